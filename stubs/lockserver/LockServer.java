/* Replacement server for the app's own server (not available here), the JiSu news/weather API, the update check and
   QiNiu's upload host, in one JDK HttpServer with in-memory state (Store, seeded from seed.json). Tests start it in
   process with start(0); main(port) runs it alone. The app reaches it through the system property lock.server = url().
   Paths: /app/v2/<endpoint> (wrapped answers, see Api), /v2/appVersionUpdate and /app/v2/appVersionUpdate (plain JSON),
   /news/get and /weather/query (JiSu's shape), /index.php/yinsixieyi and /index.php/yonghuxieyi (the agreement pages,
   HTML from the seed's "pages"), POST / (QiNiu form upload), GET /<key> (uploaded files; other image paths get a plain
   generated picture, for the seed's logo and prize URLs). */
package lockserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import static lockserver.Wire.GSON;
import static lockserver.Wire.obj;

public final class LockServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "lockserver");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Api api;

    private LockServer(HttpServer http) {
        this.http = http;
        this.store = Store.load(url());
        this.api = new Api(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static LockServer start(int port) {
        try {
            LockServer s = new LockServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            s.http.start();
            log("listening on " + s.url());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    /** The last SMS code "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** Moves the server's calendar on by n days (daily limits, sign-in ladder). */
    public void advanceDays(int n) {
        synchronized (store) {
            store.dayOffset += n;
        }
    }

    /** Makes the user with this mobile an admin (is_admin 1), as the seed's admin is. */
    public void makeAdmin(String mobile) {
        synchronized (store) {
            store.find("mobile", mobile).is_admin = 1;
        }
    }

    /** Publishes a release of appType for the update check (its notes kept, its link too unless given); mustUpdate 1 = forced. */
    public void publishVersion(String appType, String versionName, int mustUpdate, String... downloadUrl) {
        synchronized (store) {
            store.versions.get(appType).addProperty("versionName", versionName);
            store.versions.get(appType).addProperty("mustUpdate", mustUpdate);
            if (downloadUrl.length > 0) {
                store.versions.get(appType).addProperty("downloadUrl", downloadUrl[0]);
            }
        }
    }

    /** Gives the user with this mobile n cards of a lottery prize, as n winning draws would. */
    public void giveCards(String mobile, int prizeId, int n) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (u.mobile.equals(mobile)) {
                    u.cards.merge(prizeId, n, Integer::sum);
                }
            }
        }
    }

    /** Makes the next lottery draw (of any user) win this prize. */
    public void drawNext(int prizeId) {
        synchronized (store) {
            store.nextDraw = prizeId;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.out.println("[lockserver] " + s);
    }

    private void handle(HttpExchange ex) {
        try {
            byte[] body = Wire.read(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> f = Wire.form(query == null ? "" : query);
            if (!String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
                f.putAll(Wire.form(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.equals("/v2/appVersionUpdate") || path.equalsIgnoreCase("/app/v2/appVersionUpdate")) {
                json(ex, 200, update(f));
            } else if (path.startsWith("/app/v2/")) {
                String out = api.call(path.substring(8), f, ex.getRequestHeaders().getFirst("token"));
                log(path + " " + (out == null ? "-> 404" : out.length() > 300 ? out.substring(0, 300) + "..." : out));
                send(ex, out == null ? 404 : 200, "text/plain; charset=utf-8", (out == null ? "no such endpoint" : Wire.wrap(out)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/news/get")) {
                json(ex, 200, news(f));
            } else if (path.equals("/weather/query")) {
                json(ex, 200, weather(f));
            } else if (store.pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", page(store.pages.get(path)));
            } else if (ex.getRequestMethod().equals("POST") && path.equals("/")) {
                upload(ex, body);
            } else {
                byte[] data;
                synchronized (store) {
                    data = store.uploads.get(Wire.decode(path.substring(1)));
                }
                boolean picture = data == null && path.matches("(?i).*\\.(png|jpe?g|gif|webp)");
                data = picture ? picture(path) : data;
                send(ex, data == null ? 404 : 200, picture ? "image/png" : "application/octet-stream", data == null ? "not found".getBytes() : data);
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            try {
                send(ex, 500, "text/plain", "server error".getBytes());
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The update check: plain JSON, recognised by the app through "interfaceName":"appversionupdate". */
    private String update(Map<String, String> f) {
        JsonObject v;
        synchronized (store) {
            v = store.versions.get(f.get("appType"));
        }
        return GSON.toJson(v == null ? obj("code", 2020, "msg", "未找到该应用的版本信息", "interfaceName", "appversionupdate")
                : obj("code", 2000, "msg", "请求成功", "interfaceName", "appversionupdate", "data", v));
    }

    private static String jisu(int status, String msg, Object result) {
        return GSON.toJson(obj("status", status, "msg", msg, "result", result));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** JiSu news/get: num articles of the channel from start (rounded down to a multiple of num: the app adds 0-9 at random). */
    private String news(Map<String, String> f) {
        List<JsonObject> all = store.news.get(String.valueOf(f.get("channel")));
        if (f.get("appkey") == null || f.get("appkey").trim().isEmpty()) {
            return jisu(101, "APPKEY为空或不存在", "");
        } else if (all == null) {
            return jisu(201, "新闻频道不存在", "");
        }
        int n = Math.max(1, Math.min(40, num(f.get("num"), 10))), start = Math.max(0, num(f.get("start"), 0));
        int from = start - start % n;
        List<JsonObject> l = Wire.page(all.subList(Math.min(from, all.size()), all.size()), 1, n);
        return jisu(0, "ok", obj("channel", f.get("channel"), "num", String.valueOf(l.size()), "list", l));
    }

    /** JiSu weather/query: today's weather of the city (default from the seed), from the seed's climate table. */
    private String weather(Map<String, String> f) {
        if (f.get("appkey") == null || f.get("appkey").trim().isEmpty()) {
            return jisu(101, "APPKEY为空或不存在", "");
        }
        JsonObject w = store.weather;
        String city = f.get("city") == null || f.get("city").trim().isEmpty() ? w.get("defaultCity").getAsString() : f.get("city").trim();
        LocalDate d = LocalDate.now().plusDays(store.dayOffset);
        JsonArray kinds = w.getAsJsonArray("kinds");
        JsonObject k = kinds.get(Math.floorMod(d.getDayOfYear() + city.hashCode(), kinds.size())).getAsJsonObject();
        int t = w.getAsJsonArray("monthTemp").get(d.getMonthValue() - 1).getAsInt() + d.getDayOfMonth() % 5 - 2;
        return jisu(0, "ok", obj("city", city, "date", d.toString(), "week", "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1),
                "weather", k.get("weather"), "img", k.get("img"), "temp", String.valueOf(t), "temphigh", String.valueOf(t + 5),
                "templow", String.valueOf(t - 4), "humidity", k.get("humidity"), "winddirect", k.get("winddirect"),
                "windpower", k.get("windpower"), "updatetime", store.now()));
    }

    /** QiNiu form upload: fields token, key, crc32, file; answers 200 + X-Reqid + {"key","hash"} as the SDK expects. */
    private void upload(HttpExchange ex, byte[] body) throws Exception {
        Map<String, byte[]> parts = Wire.multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        String err = file == null ? "file not specified"
                : store.checkUpToken(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null, key);
        CRC32 crc = new CRC32();
        crc.update(file == null ? new byte[0] : file);
        if (err == null && parts.containsKey("crc32") && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
            err = "crc32 not match";
        }
        ex.getResponseHeaders().set("X-Reqid", Wire.random(16, false));
        if (err != null) {
            log("upload refused: " + err);
            json(ex, err.contains("token") ? 401 : err.startsWith("crc") ? 406 : 400, GSON.toJson(obj("error", err)));
            return;
        }
        String hash = etag(file);
        key = key == null ? hash : key;
        synchronized (store) {
            store.uploads.put(key, file);
        }
        log("upload " + key + " (" + file.length + " bytes)");
        json(ex, 200, GSON.toJson(obj("key", key, "hash", hash)));
    }

    /** QiNiu's etag: urlsafe Base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    private static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length || off == 0; off += block) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(data, off, Math.min(block, data.length - off));
            out.write(sha1.digest());
        }
        byte[] sha = out.toByteArray();
        if (data.length > block) {
            sha = MessageDigest.getInstance("SHA-1").digest(sha);
        }
        byte[] tag = new byte[21];
        tag[0] = (byte) (data.length > block ? 0x96 : 0x16);
        System.arraycopy(sha, 0, tag, 1, 20);
        return Base64.getUrlEncoder().encodeToString(tag);
    }

    /** An agreement page as plain HTML: its title as heading, then its paragraphs. */
    private static byte[] page(JsonObject p) {
        String title = p.get("title").getAsString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>");
        for (JsonElement para : p.getAsJsonArray("text")) {
            html.append("<p>").append(para.getAsString()).append("</p>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain picture in a colour taken from the path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.95f);
        for (int i = 0; i < 96 * 96; i++) {
            img.setRGB(i % 96, i / 96, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
