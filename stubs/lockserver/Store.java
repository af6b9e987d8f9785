/* Replacement server for the app's own server (not available here): the in-memory state, seeded from seed.json on
   the class path. Fields that go on the wire carry the app beans' JSON names; transient ones stay on the server. */
package lockserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the server's in-memory state, parsed by Gson from a seed.json resource after each
 * "{server}" placeholder is replaced with the running server's URL. On load, each seeded password
 * is hashed, each seeded token is registered to its user, and each map point gets its joined area
 * and its status text. LockServer synchronizes on the Store instance around the state it reads and
 * changes. Dates come from the system clock moved on by dayOffset, so raising it shifts daily
 * limits and sign-in streaks. Upload tokens are signed with HMAC-SHA1 under the configured secret
 * key, then checked for their signature, deadline and bucket scope.
 */
final class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Reward rules and keys (seed.json "conf"). */
    static final class Conf {
        int[] signLadder;
        int readReward, readDailyMax, readStrategy, kmToElectricity, maxElectricity, welfareLottery, shareLottery,
                inviteInstall, newUserLottery;
        double commission;
        String signSalt, qiniuAccessKey, qiniuSecretKey, qiniuBucket;
    }

    static final class User {
        int uid;
        String mobile, nickName, faceImg = "", cover = "";
        int sex;
        String signature = "", area = "", address = "", contacts = "", telephone = "", grade = "LV1";
        int integral, fan, follow;
        String openid = "", invCode, pinvCode = "";
        int is_admin, is_del, agreement;
        String cTime, login_time = "";
        int lottery_number, sign_num;
        transient String password, token, lastSign = "", welfareDay = "", shareDay = "";
        transient int electricity, shareNum;
        transient boolean strategyRead;
        transient Set<Integer> collections = new LinkedHashSet<>(), follows = new LinkedHashSet<>(), readMsgs = new HashSet<>();
        transient Map<Integer, Integer> cards = new HashMap<>();
        transient List<Elog> elog = new ArrayList<>();
        transient List<Exchange> exchanges = new ArrayList<>();
        transient List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /** One electricity credit (electricityList row). */
    static final class Elog {
        String type, desc, ctime;
        int num;
    }

    /** One withdrawal of promotion commission (invInfo's tixianLog row). */
    static final class Withdrawal {
        String money, status, ctime;
    }

    static final class Exchange {
        String ctime, name;
        int num, type;
        transient int lottery;
    }

    /** A map point; isPass 1 = approved (on the map), 2 = pending, 0 = refused. */
    static final class Point {
        int mapId, uid, isPass = 1;
        String merchantsName, merchantsMobile, contact, serviceId, brandImage, province, city, county, street, area,
                longitude, latitude, openTime, closeTime, note = "", cTime, isPassDesc;
    }

    static final class Prize {
        int id, winningnum;
        String prize, pic, title, unit;
        transient int weight;
        transient int[] points;
    }

    /** A shop good: a lottery-chance package when lottery > 0, else a gift card. */
    static final class Good {
        int id, integral;
        String name, pic;
        transient int lottery;
    }

    static final class Msg {
        int id;
        String title, msg, ctime;
        transient int uid;
    }

    /** One message of a correction thread: type 1 from the service, 2 from the user. */
    static final class Line {
        String content, picture, ctime;
        int type;
    }

    static final class Claim {
        int id;
        String goodname, status, ctime, address, contacts, telephone, courierNumber = "", courier = "";
        transient int uid, prizeId;
    }

    static final class Article {
        int articleId, uid, themeId, praiseNum, commentNum, collectNum, is_praise, is_collection;
        String nickName, faceImg, content, picture = "", ctime;
        transient Set<Integer> praisers = new HashSet<>(), collectors = new HashSet<>();
    }

    static final class Comment {
        int commentsId, articleId, uid, praiseNum;
        String nickName, content, ctime;
        transient Set<Integer> praisers = new HashSet<>();
    }

    static final class Theme {
        int themeId, articleNum;
        String name, pic;
    }

    static final class Advice {
        String content, ctime, reply = "";
        transient int uid;
    }

    // seed.json
    Conf conf;
    Map<String, JsonObject> versions;
    List<User> users;
    List<JsonObject> serviceTypes, announcements;
    List<Point> points;
    List<Good> goods;
    List<Prize> prizes;
    List<Msg> messages;
    List<Theme> themes;
    List<Article> articles;
    JsonObject weather;
    Map<String, List<JsonObject>> news;
    /** The agreement pages by path: title and paragraphs. */
    Map<String, JsonObject> pages;
    // state
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    final Map<String, List<Line>> corrections = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Set<String> readTokens = new HashSet<>();
    final List<Claim> claims = new ArrayList<>();
    final List<Map<String, Object>> wins = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Advice> advices = new ArrayList<>();
    int dayOffset, lastId = 1000;
    /** Test hook: the prize id the next draw wins (0 = drawn by weight). */
    int nextDraw;

    static Store load(String server) {
        try (InputStream in = LockServer.class.getResourceAsStream("seed.json")) {
            String text = new String(Wire.read(in), StandardCharsets.UTF_8).replace("{server}", server);
            // transient fields are read from the seed too (passwords, tokens, balances), but never written out
            Store s = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(text, Store.class);
            for (User u : s.users) {
                u.password = hash(u.password);
                if (u.token != null) {
                    s.tokens.put(u.token, u.uid);
                }
            }
            for (Point p : s.points) {
                s.fix(p);
            }
            return s;
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed.json missing next to LockServer.class", e);
        }
    }

    static String hash(String pwd) {
        return Wire.hex("SHA-256", ("lock:" + pwd).getBytes(StandardCharsets.UTF_8));
    }

    int nextId() {
        return ++lastId;
    }

    String now() {
        return LocalDateTime.now().plusDays(dayOffset).format(TIME);
    }

    String day(int plus) {
        return LocalDateTime.now().plusDays(dayOffset + plus).format(TIME).substring(0, 10);
    }

    User user(int uid) {
        for (User u : users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    User find(String field, String value) {
        for (User u : users) {
            String v = "mobile".equals(field) ? u.mobile : "openid".equals(field) ? u.openid : u.invCode;
            if (value != null && !value.isEmpty() && value.equalsIgnoreCase(v)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : user(uid);
    }

    /** Issues a new token: the login answer. */
    Map<String, Object> login(User u) {
        String token = Wire.random(32, true);
        tokens.put(token, u.uid);
        u.login_time = now();
        return Wire.obj("token", token, "userInfo", info(u));
    }

    /** The user with its derived fields brought up to date. */
    User info(User u) {
        u.integral = u.electricity;
        u.follow = u.follows.size();
        u.fan = 0;
        for (User o : users) {
            u.fan += o.follows.contains(u.uid) ? 1 : 0;
        }
        u.grade = "LV" + Math.min(10, 1 + earned(u, null, false) / 2000);
        return u;
    }

    List<User> invitees(User u) {
        List<User> l = new ArrayList<>();
        for (User o : users) {
            if (o.pinvCode != null && o.pinvCode.equalsIgnoreCase(u.invCode)) {
                l.add(o);
            }
        }
        return l;
    }

    void earn(User u, String type, String desc, int num) {
        Elog e = new Elog();
        e.type = type;
        e.desc = desc;
        e.num = num;
        e.ctime = now();
        u.elog.add(e);
        u.electricity += num;
    }

    /** Electricity earned (of one type, or all when null), today or ever. */
    int earned(User u, String type, boolean today) {
        int sum = 0;
        for (Elog e : u.elog) {
            if ((type == null || type.equals(e.type)) && (!today || e.ctime.startsWith(day(0)))) {
                sum += e.num;
            }
        }
        return sum;
    }

    /** Consecutive sign-in days, 0 once a day has been missed. */
    int signDays(User u) {
        return u.lastSign.equals(day(0)) || u.lastSign.equals(day(-1)) ? u.sign_num : 0;
    }

    Point point(int id) {
        for (Point p : points) {
            if (p.mapId == id) {
                return p;
            }
        }
        throw new Wire.Fail(2020, "服务点不存在", null);
    }

    void fix(Point p) {
        p.area = (p.province + p.city + p.county + p.street).replace("null", "");
        p.isPassDesc = p.isPass == 1 ? "审核通过" : p.isPass == 2 ? "待审核" : "审核未通过";
    }

    /** A QiNiu upload token: accessKey:urlsafeBase64(hmacSha1(policy)):urlsafeBase64(policy). */
    String upToken() {
        String policy = Wire.GSON.toJson(Wire.obj("scope", conf.qiniuBucket, "deadline", System.currentTimeMillis() / 1000 + 3600));
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return conf.qiniuAccessKey + ":" + sign(encoded) + ":" + encoded;
    }

    /** Why an upload with this token and key is refused, or null. */
    String checkUpToken(String token, String key) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(conf.qiniuAccessKey) || !t[1].equals(sign(t[2]))) {
            return "bad token";
        }
        JsonObject p = Wire.GSON.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (p.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        String scope = p.get("scope").getAsString();
        return scope.equals(conf.qiniuBucket) || scope.equals(conf.qiniuBucket + ":" + key) ? null : "scope not match";
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(conf.qiniuSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
