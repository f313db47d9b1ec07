// Stand-in for the app's own REST backend (request/HttpService), the update check (/apiv2/app/check),
// face detection (/facepp/v3/detect) and the files they serve; in-memory state, 127.0.0.1 only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    public final ChatStore chat = new ChatStore();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<HttpExchange, Map<String, String>> FORMS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");
    private static final String ROOM_OWNER = "admin";
    private static final String[][] ROOMS = {
            {"斗图大厅", "每天来斗一斗，看谁笑得最多", "ff8a3d"},
            {"冷笑话研究所", "一本正经地讲冷笑话，谁笑谁输", "3d9bff"},
            {"吐槽大会", "有什么不开心的，说出来让大家开心一下", "5ac85a"}};
    private static final String[] JOKES = {
            "老师：你为什么上课睡觉？学生：因为梦里有老师讲课，听得更清楚。",
            "我问路边的小狗借个火，它说：汪，没有。",
            "减肥第一天，我把体重秤扔了，因为它一直在说我坏话。",
            "同事问我周末干嘛了，我说在家练习躺平，已经能坚持两天了。",
            "妈妈让我去买六个包子，如果看到卖西瓜的就买一个，结果我买了一个包子回来。",
            "我不是胖，我只是对地球的引力比较忠诚。"};
    // Friend task stages (k contacts) and laugh task stages (laughs received), rewards in cents.
    private static final String[] AFD = {"fir", "sec", "thi", "foh", "fiv", "six"};
    private static final String[] LAG = {"fir", "thi", "sev", "fif"};
    private static final int[] LAG_NEED = {1, 3, 7, 15};
    private static final long[] LAG_REWARD = {20, 30, 50, 80};
    private static final double SMILE_THRESHOLD = 30.0;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final int newestBuild;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int fileSeq;

    private static class User {
        String id, userId, lid = "", username, tel, nickname, pwd, salt, avator = "", createTime, sex = "", birth = "",
                scope = "", intro = "", hpwd, secret;
        long amount, income, outlay; // cents
        int laughs;
        boolean infoFilled;
        final Set<String> claimed = new HashSet<>();
    }

    private static class Trade {
        String id, tradetime, fuserId, tuserId, fnickname, tnickname, paymode, remark, tradecode;
        long amount;
    }

    private static class GroupRequest {
        String groupname, desc, owner;
        List<String> members;
        boolean allowinvites, members_only;
    }

    private StubServer(int port, int newestBuild) throws IOException {
        this.newestBuild = newestBuild;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        chat.register(server);
        files.put(packageName(), packageFile());
        files.put("share-qr.png", qrPng(base + "/files/" + packageName()));
        chat.createAccount(ROOM_OWNER, "官方");
        for (int i = 0; i < ROOMS.length; i++) {
            String image = "room" + (i + 1) + ".png";
            files.put(image, colourPng(Integer.parseInt(ROOMS[i][2], 16)));
            rooms.add(map("owner", ROOM_OWNER, "roomname", ROOMS[i][0], "desc", ROOMS[i][1],
                    "groupid", chat.createGroup(ROOM_OWNER, ROOMS[i][0], ROOMS[i][1], false, true, new ArrayList<String>()),
                    "imgbase64", base + "/files/" + image));
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the server; newestBuild is the update check's build number. */
    public static StubServer start(int port, int newestBuild) throws IOException {
        StubServer s = new StubServer(port, newestBuild);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Query parameters of the request (and url-encoded form body, if any), decoded as UTF-8. */
    public static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> m = FORMS.get(ex);
        if (m != null) return m;
        m = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), m);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), m);
        }
        FORMS.put(ex, m);
        return m;
    }

    /** Writes body as JSON with HTTP 200. */
    public static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int build = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        start(port, build);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(7));
                }
                if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : "application/vnd.android.package-archive", file);
                return;
            }
            Map<String, String> q = query(ex);
            Object answer;
            synchronized (this) {
                answer = route(ex, path, q);
            }
            if (answer == null) send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            else json(ex, answer);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/user/register": return register(p(q, "username"), p(q, "tel"), p(q, "pwd"));
            case "/user/login": return login(p(q, "tel"), p(q, "pwd"));
            case "/user/forgetpwd": return forgetPwd(p(q, "tel"), p(q, "pwd"));
            case "/user/modifypwd": return modifyPwd(p(q, "tel"), p(q, "opwd"), p(q, "npwd"));
            case "/user/modifytel": return modifyTel(p(q, "otel"), p(q, "ntel"));
            case "/user/logOut": return ok(null);
            case "/user/modify": return modify(q, parts(ex));
            case "/file/uploadPic": return uploadPic(p(q, "id"), parts(ex));
            case "/user/person": return person(u -> u.tel.equals(p(q, "husername")));
            case "/user/personByTel": return person(u -> u.tel.equals(p(q, "tel")));
            case "/user/personByLid": return person(u -> !u.lid.isEmpty() && u.lid.equals(p(q, "lid")));
            case "/user/addcontactByTel": return addContact(p(q, "toUserTel"), p(q, "Id"));
            case "/user/getcontacts": return contacts(p(q, "id"));
            case "/group": return groups(p(q, "id"));
            case "/content/feedback": return feedback(p(q, "userId"), p(q, "opinion"));
            case "/content/getfunny": return funny();
            case "/content/getversion": return version(p(q, "vid"));
            case "/content/getsharing": return sharing(p(q, "vid"));
            case "/chatroom/getAllRooms": return ok(rooms);
            case "/group/registerGroup": return registerGroup(ex);
            case "/account/getamount": return amount(p(q, "userid"));
            case "/account/getrecord": return records(p(q, "userid"), true, true);
            case "/account/getrecordin": return records(p(q, "userid"), true, false);
            case "/account/getrecordout": return records(p(q, "userid"), false, true);
            case "/trade/transaction": return transaction(q);
            case "/novice/gettask": return noviceTask(p(q, "userId"), 0);
            case "/novice/updatetask": return noviceTask(p(q, "userId"), num(p(q, "moduleid")));
            case "/novice/getafdtask": return stageTask(p(q, "userId"), 0, true);
            case "/novice/updateafdtask": return stageTask(p(q, "userId"), num(p(q, "moduleid")), true);
            case "/novice/getlagtask": return stageTask(p(q, "userId"), 0, false);
            case "/novice/updatelagtask": return stageTask(p(q, "userId"), num(p(q, "moduleid")), false);
            case "/apiv2/app/check": return updateCheck();
            case "/facepp/v3/detect": return detect(parts(ex));
            default: return null;
        }
    }

    // ---- users and account ----

    private Object register(String username, String tel, String pwd) {
        if (tel.isEmpty()) return fail("请输入手机号");
        if (pwd.isEmpty()) return fail("请输入密码");
        if (find(u -> u.tel.equals(tel)) != null) return fail("该手机号已注册，请直接登录");
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.userId = String.valueOf(10000 + users.size() + 1);
        u.username = username.isEmpty() ? tel : username;
        u.tel = tel;
        u.nickname = u.username;
        u.createTime = LocalDateTime.now().format(TIME);
        u.secret = hex(16);
        setPwd(u, pwd);
        u.hpwd = chat.createAccount(tel, u.nickname);
        users.add(u);
        return ok(full(u));
    }

    private Object login(String tel, String pwd) {
        User u = find(x -> x.tel.equals(tel));
        if (u == null) return fail("该手机号未注册");
        if (!u.pwd.equals(hash(u.salt, pwd))) return fail("密码错误");
        return ok(full(u));
    }

    private Object forgetPwd(String tel, String pwd) {
        User u = find(x -> x.tel.equals(tel));
        if (u == null) return fail("该手机号未注册");
        if (pwd.isEmpty()) return fail("请输入新密码");
        setPwd(u, pwd);
        return ok(full(u));
    }

    private Object modifyPwd(String tel, String opwd, String npwd) {
        User u = find(x -> x.tel.equals(tel));
        if (u == null) return fail("用户不存在");
        if (!u.pwd.equals(hash(u.salt, opwd))) return fail("原密码错误");
        if (npwd.isEmpty()) return fail("请输入新密码");
        setPwd(u, npwd);
        return ok(full(u));
    }

    private Object modifyTel(String otel, String ntel) {
        User u = find(x -> x.tel.equals(otel));
        if (u == null) return fail("用户不存在");
        if (ntel.isEmpty()) return fail("请输入新手机号");
        if (find(x -> x.tel.equals(ntel)) != null) return fail("该手机号已被注册");
        // The phone is also the chat account name (husername), so the new phone gets its own chat account.
        u.tel = ntel;
        u.hpwd = chat.createAccount(ntel, u.nickname);
        return ok(full(u));
    }

    private Object modify(Map<String, String> q, List<Multipart> parts) {
        User u = find(x -> x.id.equals(p(q, "id")));
        if (u == null) return fail("用户不存在");
        String lid = q.get("lid");
        if (lid != null && !lid.isEmpty() && find(x -> x != u && x.lid.equals(lid)) != null) return fail("该ID已被他人使用，请换一个");
        if (lid != null) u.lid = lid;
        if (q.get("nickname") != null) {
            u.nickname = q.get("nickname");
            chat.setNickname(u.tel, u.nickname);
        }
        if (q.get("sex") != null) u.sex = q.get("sex");
        if (q.get("birth") != null) u.birth = q.get("birth");
        if (q.get("scope") != null) u.scope = q.get("scope");
        if (q.get("intro") != null) u.intro = q.get("intro");
        for (Multipart part : parts) {
            if (part.filename != null && part.data.length > 0) {
                String url = storeImage(part.data);
                if (url == null) return fail("头像图片无法识别");
                u.avator = url;
            }
        }
        if (!u.nickname.isEmpty() && !u.sex.isEmpty() && !u.birth.isEmpty() && !u.scope.isEmpty()) u.infoFilled = true;
        return ok(full(u));
    }

    private Object uploadPic(String id, List<Multipart> parts) {
        User u = find(x -> x.id.equals(id));
        if (u == null) return fail("用户不存在");
        Multipart part = Multipart.find(parts, "upload");
        if (part == null || part.data.length == 0) return fail("请选择图片");
        String url = storeImage(part.data);
        if (url == null) return fail("图片无法识别，请换一张");
        u.avator = url;
        return ok(url);
    }

    private Object person(Predicate<User> which) {
        User u = find(which);
        return u == null ? fail("用户不存在") : ok(open(u));
    }

    private Object addContact(String toUserTel, String id) {
        User me = find(x -> x.id.equals(id));
        if (me == null) return fail("用户不存在");
        User other = find(x -> x.tel.equals(toUserTel));
        if (other == null) return fail("该手机号未注册");
        if (other == me) return fail("不能添加自己为好友");
        if (chat.contactsOf(me.tel).contains(other.tel)) return fail("对方已经是你的好友");
        chat.addContact(me.tel, other.tel);
        return ok(null);
    }

    private Object contacts(String id) {
        User me = find(x -> x.id.equals(id));
        if (me == null) return fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : chat.contactsOf(me.tel)) {
            User c = find(x -> x.tel.equals(name));
            if (c != null) list.add(map("avator", c.avator, "husername", c.tel, "id", c.id, "lid", c.lid, "nickname", c.nickname, "userId", c.userId));
        }
        return ok(list);
    }

    private Object groups(String id) {
        User me = find(x -> x.id.equals(id));
        if (me == null) return fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String gid : chat.groupIdsOf(me.tel)) list.add(map("groupid", gid, "groupname", chat.groupName(gid)));
        return ok(list);
    }

    private Object registerGroup(HttpExchange ex) throws IOException {
        GroupRequest g = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), GroupRequest.class);
        if (g == null || g.groupname == null || g.groupname.trim().isEmpty()) return fail("请输入话题标题");
        if (g.owner == null || find(x -> x.tel.equals(g.owner)) == null) return fail("群主账号不存在，请重新登录");
        List<String> members = g.members == null ? new ArrayList<String>() : g.members;
        for (String m : members) if (find(x -> x.tel.equals(m)) == null) return fail("成员" + m + "不存在");
        return ok(chat.createGroup(g.owner, g.groupname.trim(), g.desc == null ? "" : g.desc, g.members_only, g.allowinvites, members));
    }

    // ---- content ----

    private Object feedback(String userId, String opinion) {
        if (find(x -> x.userId.equals(userId)) == null) return fail("请先登录");
        if (opinion.trim().isEmpty()) return fail("请输入反馈内容");
        feedback.add(new String[]{userId, opinion, LocalDateTime.now().format(TIME)});
        return ok(String.valueOf(feedback.size()));
    }

    private Object funny() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < JOKES.length; i++) list.add(map("id", String.valueOf(i + 1), "theme", JOKES[i]));
        return map("status", true, "tipCode", "", "tipMsg", "", "data", list); // FunnyBean.status is a boolean
    }

    private Object version(String vid) {
        return ok(map("id", String.valueOf(newestBuild), "versionid", versionName(newestBuild),
                "isnew", String.valueOf(versionName(newestBuild).equals(vid)), "url", base + "/files/" + packageName(),
                "description", updateDescription()));
    }

    private Object sharing(String vid) {
        return ok(map("id", String.valueOf(newestBuild), "versionid", vid,
                "message", "我在这里聊天斗图，笑一笑还能赚零花钱，快来加入吧！下载地址：" + base + "/files/" + packageName(),
                "qrcode", base + "/files/share-qr.png"));
    }

    // ---- wallet and tasks ----

    private Object amount(String userid) {
        User u = find(x -> x.userId.equals(userid));
        if (u == null) return fail("用户不存在");
        return ok(map("id", u.id, "accountId", u.id, "userId", u.userId, "amount", money(u.amount),
                "income", money(u.income), "outlay", money(u.outlay), "frozen", money(0)));
    }

    private Object records(String userid, boolean in, boolean out) {
        if (find(x -> x.userId.equals(userid)) == null) return fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trade t : trades) {
            if ((in && userid.equals(t.tuserId)) || (out && userid.equals(t.fuserId))) {
                list.add(map("id", t.id, "tradetime", t.tradetime, "amount", money(t.amount), "fnickname", t.fnickname,
                        "tnickname", t.tnickname, "paymode", t.paymode, "remark", t.remark, "tradecode", t.tradecode,
                        "fuserId", t.fuserId, "tuserId", t.tuserId));
            }
        }
        return ok(list);
    }

    private Object transaction(Map<String, String> q) {
        User from = find(x -> x.userId.equals(p(q, "fuserid")));
        User to = find(x -> x.userId.equals(p(q, "tuserid")));
        if (from == null || to == null) return fail("用户不存在");
        if (from == to) return fail("不能给自己转账");
        long cents;
        try {
            cents = new BigDecimal(p(q, "amount")).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return fail("金额格式不正确");
        }
        if (cents <= 0) return fail("金额必须大于0");
        if (from.amount < cents) return fail("余额不足");
        from.amount -= cents;
        from.outlay += cents;
        to.amount += cents;
        to.income += cents;
        to.laughs++;
        Trade t = record(from.userId, or(p(q, "fnickname"), from.nickname), to, or(p(q, "tnickname"), to.nickname), cents, "转账", "逗笑奖励");
        return ok(map("id", t.id, "fuserid", t.fuserId, "tuserid", t.tuserId, "amount", money(t.amount),
                "tradetime", t.tradetime, "tradecode", t.tradecode));
    }

    /** moduleid 0 only reads; 1 claims the new-user reward (2.6), 2 the profile reward (1.2). */
    private Object noviceTask(String userId, int moduleid) {
        User u = find(x -> x.userId.equals(userId));
        if (u == null) return fail("用户不存在");
        if (moduleid == 1 || moduleid == 2) {
            String refusal = claim(u, "novice" + moduleid, noviceFlags(u).get(moduleid == 1 ? "newaward" : "perfectinfo"),
                    moduleid == 1 ? 260 : 120, moduleid == 1 ? "新用户奖励" : "完善信息奖励");
            if (refusal != null) return fail(refusal);
        } else if (moduleid != 0) {
            return fail("任务不存在");
        }
        Map<String, Object> m = map("id", u.id, "userId", u.userId);
        m.putAll(noviceFlags(u));
        return ok(m);
    }

    /** Friend stages (afd, k contacts) or laugh stages (lag, laughs received): moduleid 0 only reads, k claims stage k. */
    private Object stageTask(String userId, int moduleid, boolean friends) {
        User u = find(x -> x.userId.equals(userId));
        if (u == null) return fail("用户不存在");
        String[] names = friends ? AFD : LAG;
        if (moduleid < 0 || moduleid > names.length) return fail("任务不存在");
        if (moduleid > 0) {
            String refusal = claim(u, (friends ? "afd" : "lag") + moduleid, stageFlags(u, friends).get(names[moduleid - 1]),
                    friends ? 50 : LAG_REWARD[moduleid - 1], friends ? "添加好友奖励" : "逗笑任务奖励");
            if (refusal != null) return fail(refusal);
        }
        Map<String, Object> m = map("id", u.id, "userId", u.userId);
        m.putAll(stageFlags(u, friends));
        return ok(m);
    }

    private Map<String, Integer> noviceFlags(User u) {
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("newaward", flag(u, "novice1", true));
        m.put("perfectinfo", flag(u, "novice2", u.infoFilled));
        m.put("addfriend", overall(stageFlags(u, true)));
        m.put("laughaward", overall(stageFlags(u, false)));
        m.put("topicaward", 0);
        return m;
    }

    private Map<String, Integer> stageFlags(User u, boolean friends) {
        String[] names = friends ? AFD : LAG;
        int have = friends ? chat.contactsOf(u.tel).size() : u.laughs;
        Map<String, Integer> m = new LinkedHashMap<>();
        for (int k = 1; k <= names.length; k++) {
            m.put(names[k - 1], flag(u, (friends ? "afd" : "lag") + k, have >= (friends ? k : LAG_NEED[k - 1])));
        }
        return m;
    }

    private static int flag(User u, String key, boolean reached) {
        return u.claimed.contains(key) ? 2 : reached ? 1 : 0;
    }

    /** 2 when every stage is claimed, 1 when one can be claimed, else 0. */
    private static int overall(Map<String, Integer> stages) {
        if (!stages.containsValue(0) && !stages.containsValue(1)) return 2;
        return stages.containsValue(1) ? 1 : 0;
    }

    private String claim(User u, String key, int flag, long cents, String remark) {
        if (flag == 0) return "任务尚未完成，无法领取";
        if (flag == 2) return "奖励已领取，无法重复领取";
        u.claimed.add(key);
        u.amount += cents;
        u.income += cents;
        record("", "系统奖励", u, u.nickname, cents, "奖励", remark);
        return null;
    }

    private Trade record(String fuserId, String fnickname, User to, String tnickname, long cents, String paymode, String remark) {
        Trade t = new Trade();
        t.id = String.valueOf(trades.size() + 1);
        t.tradetime = LocalDateTime.now().format(TIME);
        t.fuserId = fuserId;
        t.fnickname = fnickname;
        t.tuserId = to.userId;
        t.tnickname = tnickname;
        t.amount = cents;
        t.paymode = paymode;
        t.remark = remark;
        t.tradecode = "T" + System.currentTimeMillis() + t.id;
        trades.add(t);
        return t;
    }

    // ---- update check and face detection ----

    private Object updateCheck() {
        String url = base + "/files/" + packageName();
        return map("code", 0, "message", "", "data", map("buildVersionNo", String.valueOf(newestBuild),
                "buildVersion", versionName(newestBuild), "buildBuildVersion", String.valueOf(newestBuild),
                "buildUpdateDescription", updateDescription(), "downloadURL", url, "buildShortcutUrl", url, "needForceUpdate", "false"));
    }

    /**
     * Only the multipart field image_file is read here. The image_url and image_base64 inputs, and
     * the api_key and api_secret credentials that the real detection service requires, are neither
     * read nor checked, so any request with a readable picture gets an answer.
     */
    private Object detect(List<Multipart> parts) throws IOException {
        long started = System.currentTimeMillis();
        Multipart part = Multipart.find(parts, "image_file");
        BufferedImage img = part == null ? null : ImageIO.read(new ByteArrayInputStream(part.data));
        if (img == null) {
            return map("request_id", started + "," + hex(8), "error_message", part == null ? "MISSING_ARGUMENTS: image_file" : "INVALID_IMAGE_FILE");
        }
        // A picture of one plain colour shows no face.
        boolean plain = true;
        for (int y = 0; y < img.getHeight() && plain; y++) for (int x = 0; x < img.getWidth() && plain; x++) plain = img.getRGB(x, y) == img.getRGB(0, 0);
        // Any picture with more than one colour gets exactly one face, whose rectangle is the
        // whole picture. The real service instead finds each face in the picture and gives its own
        // bounds.
        if (plain) return map("request_id", started + "," + hex(8), "faces", new ArrayList<>(), "time_used", String.valueOf(System.currentTimeMillis() - started));
        // Smile: the spread of brightness in the mouth area (lower middle of the picture): teeth and
        // an open mouth make it high, a closed mouth or a plain picture keeps it low.
        int w = img.getWidth(), h = img.getHeight();
        double sum = 0, sq = 0;
        int n = 0;
        for (int y = h * 6 / 10; y < Math.max(h * 6 / 10 + 1, h * 85 / 100); y++) {
            for (int x = w / 4; x < Math.max(w / 4 + 1, w * 3 / 4); x++) {
                int rgb = img.getRGB(x, y);
                double lum = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                sum += lum;
                sq += lum * lum;
                n++;
            }
        }
        double mean = sum / n;
        // The smile score is not measured from a face, as the real service does. It is the
        // standard deviation of brightness in that area, scaled so that 64 gives 100, so a spread
        // of 19.2 or more reaches the threshold of 30.
        double value = Math.min(100.0, Math.sqrt(Math.max(0, sq / n - mean * mean)) * 100.0 / 64.0);
        String bytes = new String(part.data, StandardCharsets.ISO_8859_1);
        // The smile attribute is always returned here, whereas the real service returns attributes
        // only when the request's return_attributes asks for them.
        Map<String, Object> face = map("attributes", map("smile", map("value", Math.round(value * 1000) / 1000.0, "threshold", SMILE_THRESHOLD)),
                "face_rectangle", map("top", 0, "left", 0, "width", w, "height", h), "face_token", hash("face", bytes).substring(0, 32));
        // time_used is sent as a string of milliseconds here, while the real service gives it as
        // an integer.
        return map("request_id", started + "," + hex(8), "image_id", hash("image", bytes).substring(0, 24),
                "faces", Collections.singletonList(face), "time_used", String.valueOf(System.currentTimeMillis() - started));
    }

    // ---- helpers ----

    private User find(Predicate<User> which) {
        for (User u : users) if (which.test(u)) return u;
        return null;
    }

    /** The user's own record (login, register, password and profile changes). */
    private Map<String, Object> full(User u) {
        int claimable = 0;
        for (Integer f : noviceFlags(u).values()) if (f == 1) claimable++;
        Map<String, Object> m = open(u);
        m.putAll(map("tel", u.tel, "pwd", u.pwd, "salt", u.salt, "createTime", u.createTime, "birth", u.birth, "hpwd", u.hpwd,
                "hnickname", u.nickname, "secret", u.secret, "welcome", String.valueOf(claimable)));
        return m;
    }

    /** What others may see of a user. */
    private Map<String, Object> open(User u) {
        return map("id", u.id, "userId", u.userId, "lid", u.lid, "username", u.username, "nickname", u.nickname,
                "husername", u.tel, "avator", u.avator, "age", age(u.birth), "sex", u.sex, "scope", u.scope, "intro", u.intro,
                "infoStaus", u.infoFilled ? "1" : "0");
    }

    private static String age(String birth) {
        Matcher d = DATE.matcher(birth);
        if (!d.find()) return "";
        try {
            LocalDate born = LocalDate.of(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)), Integer.parseInt(d.group(3)));
            return String.valueOf(Math.max(0, Period.between(born, LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void setPwd(User u, String pwd) {
        u.salt = hex(8);
        u.pwd = hash(u.salt, pwd);
    }

    private String storeImage(byte[] data) {
        String format;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) return null;
            format = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png" : "jpg";
        } catch (IOException e) {
            return null;
        }
        String name = "img" + (++fileSeq) + "." + format;
        files.put(name, data);
        return base + "/files/" + name;
    }

    private List<Multipart> parts(HttpExchange ex) throws IOException {
        return Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
    }

    private String packageName() {
        return "app-build-" + newestBuild + ".apk";
    }

    private static String versionName(int build) {
        return "1." + (build - 1);
    }

    private String updateDescription() {
        return "发现新版本 " + versionName(newestBuild) + "（build " + newestBuild + "），是否立即更新？";
    }

    private byte[] packageFile() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("build.txt"));
            zip.write(("version " + versionName(newestBuild) + " build " + newestBuild + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < bits.getHeight(); y++)
                for (int x = 0; x < bits.getWidth(); x++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
            return png(img);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static byte[] colourPng(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> ok(Object data) {
        return answer("success", "", data);
    }

    private static Map<String, Object> fail(String tipMsg) {
        return answer("fail", tipMsg, null);
    }

    private static Map<String, Object> answer(String status, String tipMsg, Object data) {
        return map("status", status, "tipCode", "", "tipMsg", tipMsg, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private static String or(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
