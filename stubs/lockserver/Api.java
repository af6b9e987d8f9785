/* Replacement server for the app's own server (not available here): the app API endpoints (/app/v2/<name>), each
   computing its answer from Store's state and the request's form fields (the @Field names of RetrofitService). */
package lockserver;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import lockserver.Store.Advice;
import lockserver.Store.Article;
import lockserver.Store.Claim;
import lockserver.Store.Comment;
import lockserver.Store.Exchange;
import lockserver.Store.Good;
import lockserver.Store.Line;
import lockserver.Store.Msg;
import lockserver.Store.Point;
import lockserver.Store.Prize;
import lockserver.Store.Theme;
import lockserver.Store.User;

import static lockserver.Wire.Fail;
import static lockserver.Wire.GSON;
import static lockserver.Wire.RND;
import static lockserver.Wire.dbl;
import static lockserver.Wire.fail;
import static lockserver.Wire.maskMobile;
import static lockserver.Wire.md5;
import static lockserver.Wire.metres;
import static lockserver.Wire.obj;
import static lockserver.Wire.page;
import static lockserver.Wire.reversed;

final class Api {
    private static final String[] POINT_FIELDS = {"merchantsName", "merchantsMobile", "contact", "serviceId", "brandImage",
            "province", "city", "county", "street", "longitude", "latitude", "openTime", "closeTime", "note"};

    interface H {
        Object run(Q q);
    }

    /** One request: its form fields, token and user (null when the token is unknown). */
    static final class Q {
        final Map<String, String> f;
        final String token;
        final User u;
        String msg = "请求成功";

        Q(Map<String, String> f, String token, User u) {
            this.f = f;
            this.token = token;
            this.u = u;
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String what) {
            if (s(k).isEmpty()) {
                throw fail("请输入" + what);
            }
            return s(k);
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final class Ep {
        final String name;
        final boolean anon;
        final H h;

        Ep(String name, boolean anon, H h) {
            this.name = name;
            this.anon = anon;
            this.h = h;
        }
    }

    private final Map<String, Ep> eps = new HashMap<>();
    private final Store st;
    private final Store.Conf c;

    Api(Store st) {
        this.st = st;
        this.c = st.conf;
        account();
        map();
        task();
        forum();
    }

    /** anon: answered without a known token too (else 4010). */
    private void on(String name, boolean anon, H h) {
        eps.put(name.toLowerCase(), new Ep(name, anon, h));
    }

    /** The JSON answer of one endpoint, or null when there is no such endpoint. */
    String call(String name, Map<String, String> f, String headerToken) {
        Ep ep = eps.get(name.toLowerCase());
        if (ep == null) {
            return null;
        }
        String token = f.containsKey("token") ? f.get("token") : headerToken;
        synchronized (st) {
            Q q = new Q(f, token, st.byToken(token));
            try {
                if (q.u == null && !ep.anon) {
                    throw new Fail(4010, token == null || token.isEmpty() ? "请先登录" : "登录信息已失效，请重新登录", null);
                }
                Object data = ep.h.run(q);
                return GSON.toJson(obj("code", 2000, "msg", q.msg, "interfaceName", ep.name, "data", data));
            } catch (Fail e) {
                return GSON.toJson(obj("code", e.code, "msg", e.getMessage(), "interfaceName", ep.name, "data", e.data));
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                return GSON.toJson(obj("code", 5000, "msg", "系统错误", "interfaceName", ep.name));
            }
        }
    }

    /** An empty list (a real ArrayList: Gson 2.8 cannot reflect on the JDK's own empty list). */
    private static List<Object> none() {
        return new ArrayList<>();
    }

    private void account() {
        on("mobileLogin", true, q -> {
            User u = st.find("mobile", q.need("mobile", "手机号"));
            if (u == null || !u.password.equals(Store.hash(q.s("pwd")))) {
                throw fail("手机号或密码错误");
            }
            q.msg = "登录成功";
            return st.login(u);
        });
        on("tokenLogin", false, q -> {
            q.u.login_time = st.now();
            q.msg = "登录成功";
            return obj("token", q.token, "userInfo", st.info(q.u));
        });
        on("wxLogin", true, q -> {
            User u = st.find("openid", q.need("openid", "openid"));
            if (u == null) {
                throw new Fail(2020, "该微信尚未绑定手机号", null);
            }
            q.msg = "登录成功";
            return st.login(u);
        });
        on("sendCode", true, q -> {
            String m = mobile(q), type = q.s("type").toUpperCase();
            boolean known = st.find("mobile", m) != null;
            if (!Arrays.asList("REGISTER", "FINDPWD", "BIND", "CHANGEMOBILE").contains(type)) {
                throw fail("验证码类型错误");
            } else if (known && (type.equals("REGISTER") || type.equals("CHANGEMOBILE"))) {
                throw fail("该手机号已注册");
            } else if (!known && type.equals("FINDPWD")) {
                throw fail("该手机号尚未注册");
            }
            String code = String.valueOf(100000 + RND.nextInt(900000));
            st.sms.put(m + "/" + type, code);
            st.lastSms.put(m, code);
            LockServer.log("SMS to " + m + " (" + type + "): verification code " + code);
            q.msg = "验证码已发送";
            return none();
        });
        on("mobileRegister", true, q -> {
            String m = mobile(q), pwd = pwd(q);
            if (st.find("mobile", m) != null) {
                throw fail("该手机号已注册");
            }
            User inviter = inviter(q);
            code(q, m, "REGISTER");
            q.msg = "注册成功";
            return st.login(newUser(m, pwd, inviter));
        });
        on("findPwd", true, q -> {
            String m = mobile(q), pwd = pwd(q);
            User u = st.find("mobile", m);
            if (u == null) {
                throw fail("该手机号尚未注册");
            }
            code(q, m, "FINDPWD");
            u.password = Store.hash(pwd);
            q.msg = "密码重置成功";
            return none();
        });
        on("wxBindMobile", true, q -> {
            String m = mobile(q), openid = q.need("openid", "openid");
            User u = st.find("mobile", m), other = st.find("openid", openid);
            if (other != null && other != u) {
                throw fail("该微信已绑定其他手机号");
            }
            String pwd = u == null ? pwd(q) : null;
            User inviter = u == null ? inviter(q) : null;
            code(q, m, "BIND");
            u = u == null ? newUser(m, pwd, inviter) : u;
            u.openid = openid;
            q.msg = "绑定成功";
            return st.login(u);
        });
        on("changeMobile", false, q -> {
            String m = mobile(q);
            if (st.find("mobile", m) != null) {
                throw fail("该手机号已被使用");
            }
            code(q, m, "CHANGEMOBILE");
            q.u.mobile = m;
            q.msg = "手机号修改成功";
            return none();
        });
        on("clearToken", false, q -> {
            st.tokens.remove(q.token);
            q.msg = "已退出登录";
            return none();
        });
        on("agreement", false, q -> {
            q.u.agreement = 2;
            return none();
        });
        on("userNewInfo", false, q -> obj("userInfo", st.info(q.u)));
        on("editInfo", false, q -> {
            String name = q.need("fieldName", "修改项"), v = q.s("fieldValue");
            if (name.equals("nickName") && (v.isEmpty() || v.length() > 16)) {
                throw fail("昵称长度为1-16个字");
            } else if (name.equals("sex") && !v.matches("[12]")) {
                throw fail("性别参数错误");
            } else if (name.equals("signature") && v.length() > 30) {
                throw fail("个性签名不能超过30个字");
            } else if (!Arrays.asList("nickName", "sex", "signature", "area", "faceImg", "cover").contains(name)) {
                throw fail("不支持修改该项");
            }
            if (name.equals("sex")) {
                q.u.sex = Integer.parseInt(v);
            } else {
                setField(q.u, name, v);
            }
            q.msg = "修改成功";
            return obj("userInfo", st.info(q.u));
        });
        on("addressSet", false, q -> {
            String contacts = q.need("contacts", "联系人"), tel = q.need("telephone", "联系电话"), addr = q.need("address", "详细地址");
            if (!tel.matches("1\\d{10}|0\\d{9,12}")) {
                throw fail("请输入正确的联系电话");
            }
            q.u.contacts = contacts;
            q.u.telephone = tel;
            q.u.address = addr;
            q.msg = "收货信息完善成功";
            return none();
        });
        on("addressInfo", false, q -> obj("address", q.u.address, "contacts", q.u.contacts, "telephone", q.u.telephone));
        on("addAdvice", false, q -> {
            Advice a = new Advice();
            a.uid = q.u.uid;
            a.content = q.need("content", "意见内容");
            a.ctime = st.now();
            st.advices.add(a);
            q.msg = "您的宝贵意见已经成功提交";
            return none();
        });
        on("AdviceInfo", false, q -> {
            List<Advice> l = new ArrayList<>();
            for (Advice a : st.advices) {
                if (a.uid == q.u.uid) {
                    l.add(0, a);
                }
            }
            return obj("list", l);
        });
        on("qntoken", true, q -> st.upToken());
    }

    private static String mobile(Q q) {
        String m = q.need("mobile", "手机号");
        if (!m.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return m;
    }

    private static String pwd(Q q) {
        if (q.s("pwd").length() < 6) {
            throw fail("密码长度不能少于6位");
        }
        return q.s("pwd");
    }

    /** Checks (and uses up) the SMS code sent to this mobile for this purpose. */
    private void code(Q q, String mobile, String type) {
        if (!q.need("verifyCode", "验证码").equals(st.sms.get(mobile + "/" + type))) {
            throw fail("验证码错误或已失效");
        }
        st.sms.remove(mobile + "/" + type);
    }

    private User inviter(Q q) {
        User i = st.find("invCode", q.s("invCode"));
        if (i == null && !q.s("invCode").isEmpty()) {
            throw fail("邀请码不存在");
        }
        return i;
    }

    private User newUser(String mobile, String pwd, User inviter) {
        User u = new User();
        u.uid = st.nextId();
        u.mobile = mobile;
        u.password = Store.hash(pwd);
        u.nickName = "用户" + mobile.substring(7);
        do {
            u.invCode = Wire.random(6, false).toUpperCase();
        } while (st.find("invCode", u.invCode) != null);
        u.cTime = st.now();
        u.lottery_number = c.newUserLottery;
        if (inviter != null) {
            u.pinvCode = inviter.invCode;
            inviter.lottery_number += c.inviteInstall;
        }
        st.users.add(u);
        return u;
    }

    private static void setField(Object o, String name, String v) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.set(o, v);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1|2,3" -> {1, 2, 3} */
    private static Set<String> ids(String s) {
        Set<String> r = new HashSet<>(Arrays.asList(s.split("[|,\\s]+")));
        r.remove("");
        return r;
    }

    private void map() {
        on("serviceType", true, q -> st.serviceTypes);
        on("mapList", true, q -> {
            double lon = dbl(q.s("longitude")), lat = dbl(q.s("latitude"));
            double r = q.s("raidus").isEmpty() ? 3000 : dbl(q.s("raidus"));
            if (Double.isNaN(lon + lat + r)) {
                throw fail("经纬度参数错误");
            }
            Set<String> types = q.f.containsKey("type") ? ids(q.s("type")) : null;
            List<Point> hits = new ArrayList<>();
            for (Point p : st.points) {
                if (p.isPass == 1 && metres(lat, lon, dbl(p.latitude), dbl(p.longitude)) <= r
                        && (types == null || !Collections.disjoint(types, ids(p.serviceId)))) {
                    hits.add(p);
                }
            }
            hits.sort(Comparator.comparingDouble(p -> metres(lat, lon, dbl(p.latitude), dbl(p.longitude))));
            return obj("count", hits.size(), "mapList", page(hits, q.i("page"), q.i("pageSize")));
        });
        on("mapInfo", true, q -> {
            Point p = st.point(q.i("mapId"));
            if (p.isPass != 1 && (q.u == null || p.uid != q.u.uid)) {
                throw new Fail(2020, "该服务点尚未通过审核", null);
            }
            JsonObject j = GSON.toJsonTree(p).getAsJsonObject();
            // 0 = collected, as the app's map panel reads it (and posts it after collecting)
            j.addProperty("is_collection", q.u != null && q.u.collections.contains(p.mapId) ? 0 : 1);
            return j;
        });
        on("mapCollection", true, q -> {
            int id = q.i("mapId");
            boolean had = q.u != null && q.u.collections.contains(id);
            Map<String, Object> status = obj("status", had ? "CANNEL" : "OK");
            if (q.u == null) {
                throw new Fail(4010, "请先登录", status);
            }
            try {
                st.point(id);
            } catch (Fail e) {
                throw new Fail(e.code, e.getMessage(), status);
            }
            if (!q.u.collections.remove(id)) {
                q.u.collections.add(id);
            }
            q.msg = had ? "取消收藏成功" : "收藏成功";
            return status;
        });
        on("collectionList", false, q -> {
            List<Point> l = new ArrayList<>();
            for (Point p : st.points) {
                if (q.u.collections.contains(p.mapId)) {
                    l.add(p);
                }
            }
            return l;
        });
        on("correctionList", false, q -> {
            List<Point> l = new ArrayList<>();
            for (Point p : st.points) {
                if (st.corrections.containsKey(q.u.uid + ":" + p.mapId)) {
                    l.add(p);
                }
            }
            return l;
        });
        on("correctionContent", false, q -> thread(q, false));
        on("mapCorrection", false, q -> thread(q, true));
        on("tenants", false, q -> {
            Point p = new Point();
            p.mapId = st.nextId();
            p.uid = q.u.uid;
            p.isPass = 2;
            p.cTime = st.now();
            st.points.add(edit(q, p, true));
            q.msg = "提交成功，请等待审核";
            return obj("mapId", p.mapId);
        });
        on("editMap", false, q -> {
            Point p = st.point(q.i("mapId"));
            if (p.uid != q.u.uid && q.u.is_admin != 1) {
                throw fail("只能修改自己的服务点");
            }
            st.points.set(st.points.indexOf(p), edit(q, p, false));
            q.msg = "修改成功";
            return obj("mapId", p.mapId);
        });
        on("tenantsLog", false, q -> {
            List<Point> l = new ArrayList<>();
            for (Point p : st.points) {
                if (p.uid == q.u.uid) {
                    l.add(0, p);
                }
            }
            return obj("count", l.size(), "list", page(l, q.i("page"), q.i("pageSize")));
        });
        on("delTenants", false, q -> {
            Point p = st.point(q.i("mapId"));
            if (p.uid != q.u.uid || p.isPass != 2) {
                throw fail("只能删除自己待审核的申请");
            }
            st.points.remove(p);
            q.msg = "删除成功";
            return none();
        });
        on("indexInfo", false, q -> {
            int unread = 0;
            for (Msg m : msgs(q.u)) {
                unread += q.u.readMsgs.contains(m.id) ? 0 : 1;
            }
            return obj("notRead", unread, "is_show_redWallet", q.u.lottery_number > 0 ? 1 : 0);
        });
        on("systemMsg", false, q -> {
            List<Msg> all = msgs(q.u), l = page(all, q.i("page"), q.i("pageSize"));
            for (Msg m : l) {
                q.u.readMsgs.add(m.id);
            }
            return obj("count", all.size(), "list", l);
        });
        on("announcement", true, q -> st.announcements.get(st.announcements.size() - 1));
        on("welfare", true, q -> {
            if (q.u == null) {
                throw new Fail(2020, "登录后即可领取福利", null);
            } else if (q.u.welfareDay.equals(st.day(0))) {
                throw fail("今日福利已领取，明天再来吧");
            }
            q.u.welfareDay = st.day(0);
            q.u.lottery_number += c.welfareLottery;
            q.msg = "恭喜获得" + c.welfareLottery + "次免费抽奖机会";
            return none();
        });
    }

    /** A copy of p with the request's fields (all of them when creating, the non-empty ones when editing), checked. */
    private Point edit(Q q, Point p, boolean all) {
        Point t = GSON.fromJson(GSON.toJson(p), Point.class);
        for (String k : POINT_FIELDS) {
            if (all || !q.s(k).isEmpty()) {
                setField(t, k, q.s(k));
            }
        }
        for (String k : new String[]{"merchantsName", "merchantsMobile", "contact", "serviceId", "openTime", "closeTime"}) {
            if (q.s(k).isEmpty() && all) {
                throw fail("请完善服务点信息");
            }
        }
        Set<String> known = new HashSet<>();
        for (JsonObject s : st.serviceTypes) {
            known.add(s.get("serviceId").getAsString());
        }
        if (!t.merchantsMobile.matches("1\\d{10}|0\\d{10,12}")) {
            throw fail("请输入正确的服务点电话");
        } else if (ids(t.serviceId).isEmpty() || !known.containsAll(ids(t.serviceId))) {
            throw fail("请选择正确的服务类型");
        } else if (Double.isNaN(dbl(t.longitude) + dbl(t.latitude))) {
            throw fail("请选择服务点位置");
        }
        st.fix(t);
        return t;
    }

    private Object thread(Q q, boolean add) {
        Point p = st.point(q.i("mapId"));
        String key = q.u.uid + ":" + p.mapId;
        List<Line> l = st.corrections.containsKey(key) ? st.corrections.get(key) : new ArrayList<Line>();
        if (add) {
            String text = q.s("content"), pic = q.s("picture");
            if (text.isEmpty() == pic.isEmpty()) {
                throw fail("请输入纠错内容或选择一张图片");
            }
            l.add(line(2, text, pic));
            if (l.size() == 1) {
                l.add(line(1, "感谢您的纠错，我们会尽快核实「" + p.merchantsName + "」的信息。", ""));
            }
            st.corrections.put(key, l);
            q.msg = "提交成功";
        }
        return obj("mapInfo", p, "list", l);
    }

    private Line line(int type, String content, String picture) {
        Line l = new Line();
        l.type = type;
        l.content = content;
        l.picture = picture;
        l.ctime = st.now();
        return l;
    }

    /** System messages for this user (broadcasts and their own), newest first. */
    private List<Msg> msgs(User u) {
        List<Msg> l = new ArrayList<>();
        for (Msg m : st.messages) {
            if (m.uid == 0 || m.uid == u.uid) {
                l.add(0, m);
            }
        }
        return l;
    }

    private void task() {
        on("taskPanelData", false, q -> obj("myElectrictyVal", q.u.electricity, "todayElectricity", st.earned(q.u, null, true),
                "lottery_number", q.u.lottery_number, "sign_num", st.signDays(q.u), "inviteInstall", c.inviteInstall,
                "kmToElectricity", c.kmToElectricity, "maxElectricity", c.maxElectricity, "readStrategy", c.readStrategy,
                "is_read", q.u.strategyRead ? 1 : 0));
        on("sign", false, q -> {
            if (q.u.lastSign.equals(st.day(0))) {
                throw fail("今天已经签到过了，明天再来吧");
            }
            q.u.sign_num = st.signDays(q.u) + 1;
            q.u.lastSign = st.day(0);
            int n = c.signLadder[Math.min(q.u.sign_num, c.signLadder.length) - 1];
            st.earn(q.u, "签到", "连续签到" + q.u.sign_num + "天", n);
            q.msg = "签到成功，获得" + n + "电量值";
            return none();
        });
        on("readStrategy", false, q -> {
            if (q.u.strategyRead) {
                throw fail("已经领取过攻略奖励了");
            }
            q.u.strategyRead = true;
            st.earn(q.u, "攻略", "阅读电量值攻略", c.readStrategy);
            q.msg = "获得" + c.readStrategy + "电量值";
            return none();
        });
        on("readEnergy", false, q -> {
            String ts = q.need("updateTime", "updateTime");
            String sign = md5(md5(ts) + md5(q.s("phoneModel")) + c.signSalt);
            if (!sign.equalsIgnoreCase(q.s("readToken")) || !st.readTokens.add(q.u.uid + "/" + ts)) {
                throw fail("签名校验失败");
            }
            int got = st.earned(q.u, "阅读", true);
            if (got >= c.readDailyMax) {
                throw fail("今日阅读奖励已达上限" + c.readDailyMax + "电量值");
            }
            int n = Math.min(c.readReward, c.readDailyMax - got);
            st.earn(q.u, "阅读", "阅读资讯", n);
            q.msg = "电量获取成功";
            return obj("num", n);
        });
        on("electricityList", false, q -> obj("list", reversed(q.u.elog)));
        on("circlingPanelData", false, q -> obj("allElectricity", st.earned(q.u, "骑行", false),
                "todayElectricity", st.earned(q.u, "骑行", true), "maxElectricity", c.maxElectricity, "kmToElectricity", c.kmToElectricity));
        on("circlingSub", false, q -> {
            int m, s;
            try {
                JsonObject j = GSON.fromJson(Wire.unwrap(q.need("raw", "骑行数据")), JsonObject.class);
                m = j.get("mileage").getAsInt();
                s = j.get("usetime").getAsInt();
            } catch (RuntimeException e) {
                throw fail("骑行数据无效");
            }
            if (m < 0 || s < 0 || m > s * 17) {
                throw fail("骑行数据异常");
            }
            int n = Math.min(m * c.kmToElectricity / 1000, Math.max(0, c.maxElectricity - st.earned(q.u, "骑行", true)));
            if (n > 0) {
                st.earn(q.u, "骑行", "骑行" + m + "米，用时" + s + "秒", n);
            }
            q.msg = n > 0 ? "获得" + n + "电量值" : m * c.kmToElectricity < 1000 ? "骑行距离太短" : "今日骑行电量已达上限";
            return obj("num", n);
        });
        on("luckydrawlist", false, q -> obj("prize_arr", st.prizes));
        on("luckydrawdate", false, q -> {
            List<Object> win = new ArrayList<>();
            for (Prize p : st.prizes) {
                if (p.winningnum > 0) {
                    win.add(obj("id", p.id, "num", cards(q.u, p.id), "winningnum", p.winningnum, "pic", p.pic, "title", p.title, "unit", p.unit));
                }
            }
            List<Claim> mine = new ArrayList<>();
            for (Claim cl : st.claims) {
                if (cl.uid == q.u.uid) {
                    mine.add(0, cl);
                }
            }
            return obj("lottery_number", q.u.lottery_number, "elect_val", q.u.electricity, "prize_arr_win", win,
                    "receive_good_list", page(reversed(st.wins), 1, 20), "self_receive_good_list", mine);
        });
        on("luckydraw", false, q -> {
            if (q.u.lottery_number <= 0) {
                throw fail("抽奖次数不足");
            }
            int total = 0;
            for (Prize p : st.prizes) {
                total += p.weight;
            }
            Prize won = null;
            for (Prize p : st.prizes) {
                won = p.id == st.nextDraw ? p : won;
            }
            st.nextDraw = 0;
            for (int r = RND.nextInt(total), i = 0; won == null; r -= st.prizes.get(i++).weight) {
                won = r < st.prizes.get(i).weight ? st.prizes.get(i) : null;
            }
            q.u.lottery_number--;
            int num = won.points == null ? 0 : won.points[RND.nextInt(won.points.length)];
            if (num > 0) {
                st.earn(q.u, "抽奖", "幸运转盘积分奖励", num);
            } else if (won.winningnum > 0) {
                q.u.cards.put(won.id, cards(q.u, won.id) + 1);
            }
            if (num > 0 || won.winningnum > 0) {
                st.wins.add(obj("goodname", num > 0 ? num + "积分" : won.title, "mobile", q.u.mobile, "nickName", q.u.nickName));
            }
            q.msg = num > 0 ? "抽中" + num + "积分" : won.winningnum > 0 ? "抽中" + won.prize : "很遗憾，未抽中";
            return obj("yes", won.id, "num", num, "lottery_number", q.u.lottery_number);
        });
        on("receivegood", false, q -> {
            Prize p = null;
            for (Prize x : st.prizes) {
                p = x.id == q.i("id") && x.winningnum > 0 ? x : p;
            }
            if (p == null) {
                throw new Fail(2020, "奖品不存在", null);
            } else if (q.s("address").isEmpty() || q.s("contacts").isEmpty() || q.s("telephone").isEmpty()) {
                throw fail("请先完善收货信息");
            } else if (cards(q.u, p.id) < p.winningnum) {
                throw fail("还差" + (p.winningnum - cards(q.u, p.id)) + p.unit + "才能领取" + p.title);
            }
            q.u.cards.put(p.id, cards(q.u, p.id) - p.winningnum);
            Claim cl = new Claim();
            cl.id = st.nextId();
            cl.uid = q.u.uid;
            cl.prizeId = p.id;
            cl.goodname = p.title;
            cl.status = "待发货";
            cl.ctime = st.now();
            cl.address = q.s("address");
            cl.contacts = q.s("contacts");
            cl.telephone = q.s("telephone");
            st.claims.add(cl);
            q.msg = "领取成功，请耐心等待发货";
            return obj("id", cl.id);
        });
        on("receiveGoodInfo", false, q -> {
            for (Claim cl : st.claims) {
                if (cl.id == q.i("id") && cl.uid == q.u.uid) {
                    return cl;
                }
            }
            throw new Fail(2020, "未找到该领取记录", null);
        });
        on("shopInfo", false, q -> {
            List<Good> lottery = new ArrayList<>(), cards = new ArrayList<>();
            for (Good g : st.goods) {
                (g.lottery > 0 ? lottery : cards).add(g);
            }
            return obj("myElectrictyVal", q.u.electricity, "exchange_lottery_list", lottery, "exchange_goods_list", cards);
        });
        on("exhcangegood", false, q -> {
            Good g = null;
            for (Good x : st.goods) {
                g = x.id == q.i("goodId") ? x : g;
            }
            if (g == null) {
                throw new Fail(2020, "商品不存在", null);
            } else if (q.u.electricity < g.integral) {
                throw fail("电量值不足，还差" + (g.integral - q.u.electricity) + "电量值");
            }
            q.u.electricity -= g.integral;
            q.u.lottery_number += g.lottery;
            Exchange e = new Exchange();
            e.ctime = st.now();
            e.name = g.name;
            e.num = g.integral;
            e.type = g.lottery > 0 ? 2 : 1;
            e.lottery = g.lottery;
            q.u.exchanges.add(e);
            q.msg = "兑换成功";
            return none();
        });
        on("exhcangegoodlog", false, q -> {
            int lottery = 0, cards = 0;
            for (Exchange e : q.u.exchanges) {
                lottery += e.lottery;
                cards += e.type == 1 ? 1 : 0;
            }
            return obj("lottery_number", lottery, "goods_card", cards, "list", reversed(q.u.exchanges));
        });
        on("invFriendLog", false, q -> {
            List<User> friends = st.invitees(q.u);
            List<Object> l = new ArrayList<>();
            for (User o : reversed(friends)) {
                l.add(obj("ctime", o.cTime, "faceImg", o.faceImg, "nickName", o.nickName, "num", c.inviteInstall, "type", "已注册"));
            }
            return obj("shareFriend", obj("shareNum", q.u.shareNum, "lotteryNumber", q.u.shareNum * c.shareLottery),
                    "register", obj("registerNum", friends.size(), "lotteryNumber", friends.size() * c.inviteInstall), "list", l);
        });
        on("shareFriends", false, q -> {
            if (q.u.shareDay.equals(st.day(0))) {
                throw fail("今日分享奖励已领取，明天再来吧");
            }
            q.u.shareDay = st.day(0);
            q.u.shareNum++;
            q.u.lottery_number += c.shareLottery;
            q.msg = "分享成功，获得" + c.shareLottery + "次抽奖机会";
            return none();
        });
        on("invInfo", false, q -> {
            User owner = q.s("invCode").isEmpty() ? q.u : st.find("invCode", q.s("invCode"));
            if (q.u.is_admin != 1) {
                throw fail("仅管理员可查看推广统计");
            } else if (owner == null) {
                throw new Fail(2020, "邀请码不存在", null);
            }
            List<Object> inv = new ArrayList<>();
            for (User o : reversed(st.invitees(owner))) {
                inv.add(obj("mobile", maskMobile(o.mobile), "money", String.format("%.2f", c.commission), "ctime", o.cTime));
            }
            // allowMoney in whole yuan: the app reads it back with Integer.valueOf (withdraw button)
            return obj("allowMoney", String.valueOf(Math.round(inv.size() * c.commission)), "invinfo", inv,
                    "tixianLog", reversed(owner.withdrawals));
        });
    }

    private static int cards(User u, int prizeId) {
        Integer n = u.cards.get(prizeId);
        return n == null ? 0 : n;
    }

    private void forum() {
        on("themeList", false, q -> themes());
        on("themeAllList", false, q -> obj("count", themes().size(), "list", page(themes(), q.i("page"), q.i("pageSize"))));
        on("themeArticle", false, q -> articles(q, a -> a.themeId == q.i("themeId")));
        on("articelList", false, q -> articles(q, a -> true));
        on("personalDynamic", false, q -> articles(q, a -> a.uid == q.u.uid));
        on("articelInfo", false, q -> {
            Article a = article(q);
            return obj("article", show(a, q.u), "comments", page(comments(a), 1, 20));
        });
        on("articlePraise", false, q -> {
            Article a = article(q);
            String s = toggle(a.praisers, q.u.uid);
            a.praiseNum = a.praisers.size();
            return obj("status", s, "praiseNum", a.praiseNum);
        });
        on("articleCollection", false, q -> {
            Article a = article(q);
            String s = toggle(a.collectors, q.u.uid);
            a.collectNum = a.collectors.size();
            return obj("status", s, "collectNum", a.collectNum);
        });
        on("articleComments", false, q -> {
            Article a = article(q);
            Comment cm = new Comment();
            cm.commentsId = st.nextId();
            cm.articleId = a.articleId;
            cm.uid = q.u.uid;
            cm.nickName = q.u.nickName;
            cm.content = q.need("content", "评论内容");
            cm.ctime = st.now();
            st.comments.add(cm);
            a.commentNum++;
            q.msg = "评论成功";
            return cm;
        });
        on("commentsList", false, q -> {
            List<Comment> l = comments(article(q));
            return obj("count", l.size(), "list", page(l, q.i("page"), q.i("pageSize")));
        });
        on("CommentsPraise", false, q -> {
            for (Comment cm : st.comments) {
                if (cm.commentsId == q.i("commentsId")) {
                    String s = toggle(cm.praisers, q.u.uid);
                    cm.praiseNum = cm.praisers.size();
                    return obj("status", s, "praiseNum", cm.praiseNum);
                }
            }
            throw new Fail(2020, "评论不存在", null);
        });
        on("releaseTopic", false, q -> {
            if (theme(q.i("themeId")) == null) {
                throw fail("请选择话题");
            } else if (q.s("content").isEmpty() && q.s("picture").isEmpty()) {
                throw fail("请输入帖子内容");
            }
            Article a = new Article();
            a.articleId = st.nextId();
            a.uid = q.u.uid;
            a.themeId = q.i("themeId");
            a.content = q.s("content");
            a.picture = q.s("picture");
            a.ctime = st.now();
            st.articles.add(a);
            q.msg = "发布成功";
            return show(a, q.u);
        });
        on("releaseDelete", false, q -> {
            Article a = article(q);
            if (a.uid != q.u.uid && q.u.is_admin != 1) {
                throw fail("只能删除自己的帖子");
            }
            st.articles.remove(a);
            q.msg = "删除成功";
            return none();
        });
        on("releaseRemind", false, q -> {
            User to = st.user(q.i("uid"));
            if (to == null) {
                throw new Fail(2020, "用户不存在", null);
            }
            Msg m = new Msg();
            m.id = st.nextId();
            m.uid = to.uid;
            m.title = q.u.nickName + "提醒了你";
            m.msg = (q.s("content") + " " + q.s("picture")).trim();
            m.ctime = st.now();
            st.messages.add(m);
            q.msg = "提醒已发送";
            return none();
        });
        on("searchNickname", false, q -> {
            String text = q.need("searchText", "昵称");
            List<Object> l = new ArrayList<>();
            for (User u : st.users) {
                if (u.nickName.contains(text)) {
                    l.add(card(u));
                }
            }
            return obj("list", l);
        });
        on("userCollection", false, q -> {
            User o = st.user(q.i("uid"));
            if (o == null || o == q.u) {
                throw fail("不能关注该用户");
            }
            return obj("status", toggle(q.u.follows, o.uid));
        });
        on("userCollectionList", false, q -> {
            List<Object> l = new ArrayList<>();
            for (int uid : q.u.follows) {
                l.add(card(st.user(uid)));
            }
            return obj("list", l);
        });
        on("userFanList", false, q -> {
            List<Object> l = new ArrayList<>();
            for (User u : st.users) {
                if (u.follows.contains(q.u.uid)) {
                    l.add(card(u));
                }
            }
            return obj("list", l);
        });
    }

    private static String toggle(Set<Integer> set, int id) {
        if (set.remove(id)) {
            return "CANNEL";
        }
        set.add(id);
        return "OK";
    }

    private Map<String, Object> card(User u) {
        return obj("uid", u.uid, "nickName", u.nickName, "faceImg", u.faceImg, "signature", u.signature, "grade", st.info(u).grade);
    }

    private Theme theme(int id) {
        for (Theme t : st.themes) {
            if (t.themeId == id) {
                return t;
            }
        }
        return null;
    }

    private List<Theme> themes() {
        for (Theme t : st.themes) {
            t.articleNum = 0;
            for (Article a : st.articles) {
                t.articleNum += a.themeId == t.themeId ? 1 : 0;
            }
        }
        return st.themes;
    }

    private Article article(Q q) {
        for (Article a : st.articles) {
            if (a.articleId == q.i("articleId")) {
                return a;
            }
        }
        throw new Fail(2020, "帖子不存在或已删除", null);
    }

    /** The article with its author and this reader's praise / collection flags filled in. */
    private Article show(Article a, User reader) {
        User author = st.user(a.uid);
        a.nickName = author == null ? "" : author.nickName;
        a.faceImg = author == null ? "" : author.faceImg;
        a.is_praise = a.praisers.contains(reader.uid) ? 1 : 0;
        a.is_collection = a.collectors.contains(reader.uid) ? 1 : 0;
        return a;
    }

    private Map<String, Object> articles(Q q, Predicate<Article> which) {
        List<Article> l = new ArrayList<>();
        for (Article a : st.articles) {
            if (which.test(a)) {
                l.add(0, show(a, q.u));
            }
        }
        return obj("count", l.size(), "list", page(l, q.i("page"), q.i("pageSize")));
    }

    private List<Comment> comments(Article a) {
        List<Comment> l = new ArrayList<>();
        for (Comment cm : st.comments) {
            if (cm.articleId == a.articleId) {
                l.add(0, cm);
            }
        }
        return l;
    }
}
