/*
 * Stand-in for the game platform's server, which is not available here: a plain HTTP server on
 * loopback (NeedChangeValue.BoxBasepath) with in-memory state, answering each request the SDK's
 * HTTP classes send, in the reply formats their callers parse. Billing answers unpaid: balances
 * start at 0, orders stay unpaid and card payments are refused; only a test's own call
 * (markPaid, credit, or a reply it sets in replies) changes that.
 */
package com.evmelor.standin;

import com.evmelor.view.common.NeedChangeValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServer {

    public static class Account {
        public long id;
        public String name, pwd, token = "", mobile = "", qq = "", email = "", realName = "", idNum = "";
        public String quesType = "", answer = "", serverNo = "", roleName = "";
        public int level, wallet, coins;
        public final List<String[]> messages = new ArrayList<>(); // id, time, info, read(0/1)
        public final List<String[]> gifts = new ArrayList<>();    // game, icon, info, code
    }

    public static class Order {
        public String no, outPayNo;
        public long userId;
        public int payType, money;
        public boolean paid;
    }

    // state a test may read or set
    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    public static final List<String> notices = new ArrayList<>();
    public static final List<String> requests = new ArrayList<>();
    /** a test's own reply to an action, in place of the stand-in's */
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    /** the init reply when set (codes 2, 3, 4, -1); otherwise 1|deviceId */
    public static volatile String initReply;
    public static volatile boolean ipLookup;
    /** the server answers nothing (connections are dropped) while set */
    public static volatile boolean down;
    /** the next download is refused (503) when set */
    public static volatile boolean breakDownloads;
    /** downloads are sent slowly (about a second a file) when set */
    public static volatile boolean slowDownloads;

    public static final int FILE_SIZE = 300_000;
    static final int GIFTS = 12, GAMES = 25;
    static final AtomicInteger ids = new AtomicInteger(10000);
    static final Random random = new Random();
    static final Map<String, Function<Map<String, String>, String>> actions = new LinkedHashMap<>();
    static final Map<Integer, List<Long>> claims = new ConcurrentHashMap<>();
    static HttpServer server;

    public static String base() {
        return "http://" + NeedChangeValue.BoxBasepath;
    }

    /** starts once; later calls only clear the state */
    public static synchronized void start() throws IOException {
        reset();
        if (server != null) return;
        String[] hostPort = NeedChangeValue.BoxBasepath.split(":");
        server = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    public static synchronized void reset() {
        accounts.clear();
        smsCodes.clear();
        orders.clear();
        notices.clear();
        requests.clear();
        claims.clear();
        replies.clear();
        initReply = null;
        ipLookup = false;
        down = false;
        breakDownloads = false;
        slowDownloads = false;
    }

    /** a new account with its system messages; password is the upper-case MD5 the SDK sends */
    public static Account newAccount(String name, String pwd) {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        a.name = name.toLowerCase();
        a.pwd = pwd;
        for (int i = 1; i <= 12; i++)
            a.messages.add(new String[] {String.valueOf(i), "2026-12-" + (10 + i % 10) + " 10:00:00", "系统消息" + i + "：欢迎来到无忧游戏", "0"});
        accounts.put(a.name, a);
        return a;
    }

    /** a test's own call: the order is paid */
    public static void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    /** a test's own call: adds platform coins */
    public static void credit(String userName, int coins) {
        accounts.get(userName.toLowerCase()).coins += coins;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (down) {
            ex.close();
            return;
        }
        try {
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/icons/")) {
                // Every /icons/ path gets the same image, whatever the game or gift number in the
                // path.
                send(ex, 200, "image/png", ICON);
                return;
            }
            String reply;
            if (path.startsWith("/Api/AliPay.ashx") || path.startsWith("/Api/YeePay.ashx")) {
                String back = path.startsWith("/Api/AliPay") ? "/AliCallBack" : "/YeeCallBack";
                // Serves a one-link page that points back to this server instead of the payment
                // provider's page. Following the link reaches the catch-all "OK" branch below,
                // which marks no order paid.
                reply = "<html><body><a id='pay' href='" + base() + back + "?" + ex.getRequestURI().getRawQuery() + "'>确认支付</a></body></html>";
            } else if (path.startsWith("/ip")) {
                reply = "您的IP是：[" + ex.getRemoteAddress().getAddress().getHostAddress() + "]";
            } else if (path.startsWith("/Api/")) {
                Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                synchronized (requests) {
                    requests.add(p.get("Action"));
                }
                Function<Map<String, String>, String> action = actions.get(p.get("Action"));
                if (action == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                reply = !signed(p) ? "-1|签名错误" : replies.containsKey(p.get("Action")) ? replies.get(p.get("Action")) : action.apply(p);
            } else {
                reply = "OK";
            }
            send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    // ---- SDK.ashx and User.ashx: pipe-separated text ----
    static {
        actions.put("Init", p -> initReply != null ? initReply : "1|" + (100000 + Math.abs(p.get("DeviceNo").hashCode() % 900000)));
        actions.put("GetIPUrl", p -> ipLookup ? base() + "/ip" : "");
        actions.put("GetNotice", p -> {
            StringBuilder json = new StringBuilder("{\"NoticeList\":[");
            for (int i = 0; i < notices.size(); i++)
                json.append(i > 0 ? "," : "").append("{\"Info\":").append(quote(notices.get(i))).append('}');
            return json.append("]}").toString();
        });
        actions.put("SendSMS", p -> {
            String mobile = p.get("Mobile");
            Account byMobile = byMobile(mobile);
            switch (p.get("Type")) {
                case "1": if (byMobile != null || accounts.containsKey(mobile)) return "-2|该手机号已注册"; break;
                case "2": if (byMobile != null) return "-2|该手机号已绑定其他账号"; break;
                default:
                    Account a = accounts.get(p.get("UserName").toLowerCase());
                    if (a == null || !mobile.equals(a.mobile)) return "-3|账号与绑定的手机号不一致";
            }
            // Keeps the six-digit code only in smsCodes, where a test can read it, and sends no
            // text message; the platform's SendSMS action delivers the code to the phone.
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            return "1|验证码已发送";
        });
        actions.put("UserReg", p -> {
            String name = p.get("UserName").toLowerCase();
            if (accounts.containsKey(name) || byMobile(name) != null) return "0";
            if (!p.get("Mobile").isEmpty() && !smsCode(p.get("Mobile"), p.get("SMSCode"))) return "-2|验证码错误";
            Account a = newAccount(name, p.get("PassWord").isEmpty() ? md5(String.valueOf(random.nextInt(1_000_000))) : p.get("PassWord"));
            a.mobile = p.get("Mobile");
            a.token = newToken();
            return a.id + "|" + a.name + "|" + a.token + "|" + a.pwd;
        });
        actions.put("UserLogin", p -> {
            String name = p.get("UserName").toLowerCase();
            Account a = accounts.containsKey(name) ? accounts.get(name) : byMobile(name);
            if (a == null) return "-1";
            if (!a.pwd.equals(p.get("PassWord"))) return "-2";
            a.token = newToken();
            return String.join("|", String.valueOf(a.id), a.name, a.token, "box" + a.token, a.mobile, a.qq, a.email,
                    a.realName, a.idNum, String.valueOf(a.wallet + a.coins));
        });
        actions.put("SMSPassUpdate", p -> {
            Account a = accounts.get(p.get("UserName").toLowerCase());
            if (a == null || !p.get("Mobile").equals(a.mobile)) return "-1|账号与绑定的手机号不一致";
            if (!smsCode(a.mobile, p.get("SMSCode"))) return "-2|验证码错误";
            a.pwd = p.get("PassWord");
            return "1";
        });
        actions.put("QuesPassUpdate", p -> {
            Account a = accounts.get(p.get("UserName").toLowerCase());
            if (a == null) return "-1|账号不存在";
            if (a.quesType.isEmpty() || !a.quesType.equals(p.get("QuesType")) || !a.answer.equals(p.get("Answer"))) return "-2|密保问题或答案错误";
            a.pwd = p.get("PassWord");
            return "1";
        });
        user("UserQuesUpdate", (a, p) -> { a.quesType = p.get("QuesType"); a.answer = p.get("Answer"); return "1"; });
        user("UserPassUpdate", (a, p) -> {
            if (!a.pwd.equals(p.get("PassWord"))) return "-2|当前密码错误";
            a.pwd = p.get("NewPassWord");
            return "1";
        });
        user("UserMobileUpdate", (a, p) -> {
            Account other = byMobile(p.get("Mobile"));
            if (other != null && other != a) return "-2|该手机号已绑定其他账号";
            if (!smsCode(p.get("Mobile"), p.get("SMSCode"))) return "-2|验证码错误";
            a.mobile = p.get("Mobile");
            return "1";
        });
        user("UserInfoUpdate", (a, p) -> {
            a.qq = p.get("QQ"); a.email = p.get("Email"); a.realName = p.get("RealName"); a.idNum = p.get("IDNum");
            return "1";
        });
        user("EnterGame", (a, p) -> { a.serverNo = p.get("ServerNo"); a.roleName = p.get("RoleName"); return "1|" + a.roleName; });
        user("UserUpLevel", (a, p) -> { a.roleName = p.get("RoleName"); a.level = Integer.parseInt(p.get("Level")); return "1|" + a.level; });
        user("UserLogout", (a, p) -> { a.token = ""; return "1"; });
        user("UserPayAction", (a, p) -> {
            Order o = new Order();
            o.no = "WY" + ids.incrementAndGet();
            o.outPayNo = p.get("OutPayNo");
            o.userId = a.id;
            o.payType = Integer.parseInt(p.get("PayType"));
            o.money = Integer.parseInt(p.get("Money"));
            orders.put(o.no, o);
            return "1|" + o.no;
        });
    }

    // ---- Pay.ashx ----
    static {
        user("GetUserMoney", (a, p) -> "1|" + a.wallet + "|" + a.coins);
        user("GetPayResult", (a, p) -> {
            Order o = orders.get(p.get("OrderNo"));
            if (o == null || o.userId != a.id) return "-1|订单不存在";
            return o.paid ? "0|支付成功" : "1|等待支付";
        });
        user("WeiXinPay", (a, p) -> orders.containsKey(p.get("OrderNo")) ? "1|wx" + p.get("OrderNo") : "-1|订单不存在");
        user("CHMoneyPay", (a, p) -> {
            int money = Integer.parseInt(p.get("Money"));
            if (a.coins + a.wallet < money) return "-1|平台币或余额不足";
            int fromCoins = Math.min(a.coins, money);
            a.coins -= fromCoins;
            a.wallet -= money - fromCoins;
            Order o = new Order();
            o.no = "WY" + ids.incrementAndGet();
            o.userId = a.id;
            o.payType = 7;
            o.money = money;
            o.paid = true;
            orders.put(o.no, o);
            return "1|" + o.no;
        });
        user("GetPayDisCount", (a, p) -> "1|0.95");
        user("CardVerifyRule", (a, p) -> "{\"CardRuleList\":["
                + rule(4, "10,20,30,50,100,200,300", "移动充值卡", 17, 18)
                + "," + rule(5, "20,30,50,100,200,300", "联通充值卡", 15, 19)
                + "," + rule(6, "10,20,30,50,100,200,300,500", "电信充值卡", 19, 18) + "]}");
        user("CardPayToAccount", (a, p) -> "-1|充值卡无效或已使用");
        user("SendSMSCode", (a, p) -> "-1|该订单无需短信验证");
        user("PaySuccess", (a, p) -> "-1|该订单无需短信验证");
    }

    // ---- Game.ashx, User.ashx lists and OtherInfo.ashx: AES-encrypted JSON ----
    static {
        actions.put("GameList", p -> encrypted(page(p, GAMES, 20, "GameList", i -> "{\"Name\":\"游戏" + i + "\",\"Icon\":\"" + base()
                + "/icons/" + i + ".png\",\"PackageName\":\"com.wuyou.game" + i + "\",\"NavInfo\":\"好玩的游戏" + i + "\",\"DownUrl\":\""
                + base() + "/files/game" + i + ".apk\"}")));
        actions.put("GameGift", p -> encrypted(page(p, GIFTS, 10, "GiftList", i -> "{\"ID\":" + i + ",\"Name\":\"新手礼包" + i
                + "\",\"Game_Icon\":\"" + base() + "/icons/" + i + ".png\",\"Info\":\"金币x" + (i * 100) + "\"}")));
        actions.put("ReceiveGift", p -> encrypted(withUser(p, a -> {
            int id = Integer.parseInt(p.get("GiftID"));
            List<Long> claimed = claims.computeIfAbsent(id, k -> new ArrayList<>());
            if (claimed.contains(a.id)) return "{\"Status\":0,\"Err_Msg\":\"您已经领取过该礼包\"}";
            claimed.add(a.id);
            String code = "GIFT" + id + "-" + a.id;
            a.gifts.add(new String[] {"游戏" + id, base() + "/icons/" + id + ".png", "新手礼包" + id, code});
            return "{\"Status\":1,\"GiftCode\":\"" + code + "\"}";
        })));
        actions.put("UserGiftList", p -> encrypted(withUser(p, a -> page(p, a.gifts.size(), 10, "GiftList", i -> {
            String[] g = a.gifts.get(i - 1);
            return "{\"Game_Name\":\"" + g[0] + "\",\"Game_Icon\":\"" + g[1] + "\",\"Gift_Info\":\"" + g[2] + "\",\"Code\":\"" + g[3] + "\"}";
        }))));
        actions.put("UserSysMsgList", p -> encrypted(withUser(p, a -> {
            List<String[]> list = new ArrayList<>();
            for (String[] m : a.messages)
                if (p.get("Type").equals("0") || (p.get("Type").equals("1") == m[3].equals("1"))) list.add(m);
            return page(p, list.size(), 10, "UserSysMsgList", i -> {
                String[] m = list.get(i - 1);
                return "{\"ID\":" + m[0] + ",\"AddDateTime\":\"" + m[1] + "\",\"Info\":" + quote(m[2]) + ",\"Type\":" + m[3] + "}";
            });
        })));
        actions.put("SysMsgDetail", p -> encrypted(withUser(p, a -> {
            for (String[] m : a.messages)
                if (m[0].equals(p.get("ID"))) {
                    m[3] = "1";
                    return "{\"Status\":1,\"Info\":" + quote(m[2]) + "}";
                }
            return "{\"Status\":0}";
        })));
        actions.put("MyService", p -> encrypted("{\"Status\":1,\"WeChatNo\":\"wuyou_kefu\",\"Mobile\":\"4008001234\",\"QQ\":\"800012345\",\"Email\":\"kefu@wuyou.example\"}"));
    }

    interface UserAction {
        String apply(Account a, Map<String, String> p);
    }

    /** an action that needs the logged-in user (PUserID and Token) */
    static void user(String name, UserAction action) {
        actions.put(name, p -> {
            Account a = byToken(p);
            return a == null ? "-9|登录已失效，请重新登录" : action.apply(a, p);
        });
    }

    static String withUser(Map<String, String> p, Function<Account, String> f) {
        Account a = byToken(p);
        return a == null ? "{\"Status\":-9}" : f.apply(a);
    }

    static Account byToken(Map<String, String> p) {
        for (Account a : accounts.values())
            if (String.valueOf(a.id).equals(p.get("PUserID")) && !a.token.isEmpty() && a.token.equals(p.get("Token"))) return a;
        return null;
    }

    static Account byMobile(String mobile) {
        for (Account a : accounts.values())
            if (!mobile.isEmpty() && mobile.equals(a.mobile)) return a;
        return null;
    }

    /** the code sent to this mobile, used once; the client only sends back what the user typed */
    static boolean smsCode(String mobile, String code) {
        return code != null && smsCodes.remove(mobile, code);
    }

    static String page(Map<String, String> p, int total, int size, String key, Function<Integer, String> item) {
        int index = Integer.parseInt(p.get("Page_Index"));
        StringBuilder json = new StringBuilder("{\"Status\":1,\"Total_Page\":" + Math.max(1, (total + size - 1) / size) + ",\"" + key + "\":[");
        for (int i = (index - 1) * size + 1; i <= Math.min(total, index * size); i++)
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(item.apply(i));
        return json.append("]}").toString();
    }

    static String rule(int id, String values, String name, int noLen, int pwdLen) {
        return "{\"ID\":" + id + ",\"CardValue\":\"" + values + "\",\"CardNoType\":\"Int\",\"CardNoMinLen\":" + noLen
                + ",\"CardNoMaxLen\":" + noLen + ",\"CardPwdType\":\"Int\",\"CardPwdMinLen\":" + pwdLen + ",\"CardPwdMaxLen\":"
                + pwdLen + ",\"CardInfo\":\"" + name + "\",\"Name\":\"" + name + "\"}";
    }

    /** the bytes of a game file */
    public static byte[] fileBytes(String name) {
        // Fills the array with pseudo-random bytes seeded by the name's hash rather than a real
        // game package. The same name always gives the same bytes, so a test can compare a
        // finished download with fileBytes(name). Nothing here can be installed, although sendFile
        // labels it an Android package.
        byte[] data = new byte[FILE_SIZE];
        new Random(name.hashCode()).nextBytes(data);
        return data;
    }

    /** a game file: FILE_SIZE bytes, Range honoured */
    static void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] data = fileBytes(name);
        int from = 0, to = data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Integer.parseInt(r[1]);
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        int length = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if (breakDownloads) {
            breakDownloads = false;
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        ex.sendResponseHeaders(range != null ? 206 : 200, length);
        OutputStream out = ex.getResponseBody();
        for (int off = from; off <= to; off += 8192) {
            out.write(data, off, Math.min(8192, to + 1 - off));
            if (slowDownloads) pause(25);
        }
        out.close();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }

    /** form fields in the order sent */
    static Map<String, String> form(String body) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Sign = MD5(values in the order sent + ApiKey_1001), as UserHttpBizBase.publicParamsPost makes it */
    static boolean signed(Map<String, String> p) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("Sign")) values.append(e.getValue());
        return md5(values + NeedChangeValue.ApiKey_1001).equals(p.get("Sign"));
    }

    static String newToken() {
        return md5("token" + random.nextLong());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC with ApiEnKey_1001 and ApiEnIV_1001, Base64 text: what AESCode.desEncrypt opens */
    public static String encrypted(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(NeedChangeValue.ApiEnKey_1001.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(NeedChangeValue.ApiEnIV_1001.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** a 2x2 green PNG for game icons */
    static final byte[] ICON = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGOwWRUFRAwQCgAilgUBzeD+dgAAAABJRU5ErkJggg==");
}
