// Stand-in for the hospital server, which can't be had here: a small HTTP server on loopback that
// answers the app's backend calls (HttpApi) from in-memory data seeded from seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HospitalBackend {
    private static HospitalBackend current;

    private final String baseUrl;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JSONObject db;
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JSONObject> referrals = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> diagnoses = new HashMap<>();
    private final Set<String> signed = new HashSet<>();
    private final Random random = new SecureRandom();
    private int seq = 100;

    private HospitalBackend(String url, JSONObject db) throws IOException {
        this.baseUrl = url.endsWith("/") ? url : url + "/";
        this.db = db;
        int port = URI.create(url).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** (Re)loads the seed and starts listening; a backend already running in this JVM is stopped first. */
    public static synchronized HospitalBackend start() {
        if (current != null) current.stop();
        try {
            String path = System.getProperty("backend.seed", "stubs/backend/backend/seed.json");
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), UTF_8));
            current = new HospitalBackend(System.getProperty("backend.url", "http://127.0.0.1:8089"), seed);
            return current;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (HospitalBackend.class) {
            if (current == this) current = null;
        }
    }

    /** The last sms code sent to that mobile (null if none), for tests. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        HospitalBackend b = start();
        System.out.println("Hospital backend stand-in listening on " + b.baseUrl);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            boolean get = "GET".equals(ex.getRequestMethod());
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean getPath = path.startsWith("files/") || path.equals("referral") || path.startsWith("referral/")
                    || path.matches("agreement/[^/]+\\.html");
            boolean postPath = path.startsWith("app/") || path.startsWith("sign/");
            if (!getPath && !postPath) {
                sendJson(ex, 404, fail("接口不存在"));
            } else if (get != getPath) {
                sendJson(ex, 405, fail("不支持的请求方法"));
            } else if (path.startsWith("files/")) {
                byte[] data;
                synchronized (this) { data = files.get(path.substring(6)); }
                if (data == null) sendJson(ex, 404, fail("文件不存在"));
                else send(ex, 200, contentType(data), data);
            } else if (getPath) {
                String html;
                synchronized (this) { html = path.startsWith("referral") ? referralPage() : agreementPage(path); }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
            } else {
                JSONObject answer;
                synchronized (this) {
                    if (path.equals("app/uploadImage")) answer = upload(body);
                    else {
                        JSONObject req = parse(body);
                        answer = req == null ? fail("请求格式错误") : call(path, req);
                    }
                }
                if (answer == null) sendJson(ex, 404, fail("接口不存在"));
                else sendJson(ex, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static JSONObject parse(byte[] body) {
        String text = new String(body, UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject ok(String msg) {
        return new JSONObject().fluentPut("code", "0").fluentPut("msgBox", msg);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", "1").fluentPut("msgBox", msg);
    }

    private static JSONObject table(Object list) {
        return ok("查询成功").fluentPut("data", new JSONObject().fluentPut("table", list));
    }

    private static JSONObject signAnswer(String status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JSONObject find(String list, String key, String value) {
        if (value == null) return null;
        for (Object o : db.getJSONArray(list)) {
            if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    private JSONArray listIn(String map, String key) {
        JSONArray a = key == null ? null : db.getJSONObject(map).getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private JSONObject call(String path, JSONObject req) {
        switch (path) {
            case "app/login": {
                JSONObject u = find("users", "mobile", req.getString("mobile"));
                if (u == null || !u.getString("password").equals(req.getString("password"))) return fail("手机号或密码错误");
                u.put("uniqueId", UUID.randomUUID().toString());
                return userAnswer(u);
            }
            case "app/loginById": {
                String id = req.getString("uniqueId");
                JSONObject u = empty(id) ? null : find("users", "uniqueId", id);
                return u == null ? fail("登录已失效，请重新登录") : userAnswer(u);
            }
            case "app/sendCode": {
                String m = req.getString("mobile");
                if (empty(m)) return fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1_000_000));
                pendingCodes.put(m, code);
                lastCodes.put(m, code);
                System.out.println("SMS to " + m + ": " + code);
                return ok("验证码已发送");
            }
            case "app/saveReferral": {
                String m = req.getString("mobile"), code = req.getString("msgCode");
                if (empty(code) || m == null || !code.equals(pendingCodes.get(m))) return fail("验证码错误");
                pendingCodes.remove(m);
                String id = "RF" + (++seq);
                referrals.put(id, req.fluentPut("id", id));
                return ok("提交成功").fluentPut("data", new JSONObject().fluentPut("id", id));
            }
            case "app/findHospitalList":
                return table(db.getJSONArray("hospitals"));
            case "app/getExpense": {
                JSONObject e = find("expenses", "id", req.getString("inquiryId"));
                return e == null ? fail("未找到费用清单") : ok("查询成功").fluentPut("data", e);
            }
            case "app/getConsume": {
                String name = req.getString("consumableName");
                JSONArray out = new JSONArray();
                for (Object o : listIn("consumables", req.getString("serviceId"))) {
                    JSONObject c = (JSONObject) o;
                    if (empty(name) || c.getString("consumableName").contains(name.trim())) {
                        out.add(c.clone().fluentPut("consNumber", 1));
                    }
                }
                return table(out);
            }
            case "app/sendExpense":
                return sendExpense(req);
            case "app/findChatRecordList": {
                List<Object> all = new ArrayList<>(listIn("chats", req.getString("visitId")));
                all.sort(Comparator.comparingLong(o -> ((JSONObject) o).getLongValue("time")));
                int from = (Math.max(1, req.getIntValue("page")) - 1) * 20;
                List<Object> page = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + 20));
                return table(new JSONArray(page));
            }
            case "app/addGroupInfo": {
                if (empty(req.getString("icdName"))) return fail("诊断不能为空");
                diagnoses.computeIfAbsent(req.getString("groupId"), k -> new ArrayList<>()).add(req);
                return ok("添加诊断成功");
            }
            case "app/findByIsFirstVisit": {
                int n = 0;
                for (Object o : db.getJSONArray("visits")) {
                    JSONObject v = (JSONObject) o;
                    if (Objects.equals(v.getString("doctorId"), req.getString("doctorId"))
                            && Objects.equals(v.getString("visitId"), req.getString("visitId"))) n++;
                }
                return ok("查询成功").fluentPut("inquiryJson", new JSONObject().fluentPut("isFirstVisit", n <= 1 ? "1" : "0"));
            }
            case "app/getNormal":
                return ok("查询成功").fluentPut("table", listIn("phrases", req.getString("doctorId")));
            case "app/getRecipeSignStatus": {
                JSONObject r = find("recipes", "id", req.getString("recipeId"));
                if (r == null) return fail("未找到处方");
                return ok("查询成功").fluentPut("data", new JSONObject().fluentPut("signStatus", r.getString("signStatus")));
            }
            case "sign/downloadCert": {
                JSONArray certs = db.getJSONArray("certificates");
                if (!certs.contains(req.getString("clientId"))) certs.add(req.getString("clientId"));
                return signAnswer("0", "证书下载成功");
            }
            case "sign/sign":
                return sign(req);
            default:
                return null;
        }
    }

    private JSONObject userAnswer(JSONObject u) {
        JSONObject d = u.clone();
        d.remove("password");
        return ok("登录成功").fluentPut("data", d);
    }

    private JSONObject upload(byte[] body) {
        if (body.length == 0) return fail("上传失败");
        String sign = UUID.randomUUID().toString().replace("-", "");
        files.put(sign, body);
        return ok("上传成功").fluentPut("data", new JSONObject().fluentPut("url", baseUrl + "files/" + sign).fluentPut("sign", sign));
    }

    private static final String[] EXPENSE_TEXT = {"serviceDate", "serviceTime", "patientId", "visitAge", "visitSex",
            "patientHeadUrl", "serviceName", "patAccount", "openIdSmall", "visitName", "visitId", "serviceId"};
    private static final String[] EXPENSE_FEES = {"basicFee", "laborFee", "serviceFee", "consumableFee", "totalFee", "trafficFee"};

    private JSONObject sendExpense(JSONObject req) {
        JSONObject e = find("expenses", "id", req.getString("id"));
        if (e == null) return fail("未找到费用清单");
        for (String k : EXPENSE_TEXT) if (req.containsKey(k)) e.put(k, req.getString(k));
        for (String k : EXPENSE_FEES) if (req.containsKey(k)) e.put(k, req.getDoubleValue(k));
        if (req.containsKey("isCons")) {
            String c = req.getString("isCons");
            e.put("isCons", "1".equals(c) || "true".equals(c) ? "1" : "0");
        }
        if (req.containsKey("consList")) {
            JSONArray list = new JSONArray();
            for (Object o : req.getJSONArray("consList")) {
                JSONObject c = (JSONObject) o;
                list.add(new JSONObject().fluentPut("id", c.getString("id")).fluentPut("consumableName", c.getString("consumableName"))
                        .fluentPut("standard", c.getString("standard")).fluentPut("price", c.getDoubleValue("price"))
                        .fluentPut("consNumber", c.getIntValue("consNumber")));
            }
            e.put("consList", list);
        }
        JSONObject card = new JSONObject();
        for (String k : new String[]{"serviceUrl", "serviceName", "nurseName", "academicTitleName", "serviceDate", "serviceTime"}) {
            card.put(k, e.getString(k));
        }
        card.put("serviceFee", e.getDoubleValue("serviceFee"));
        card.put("trafficFee", e.getDoubleValue("trafficFee"));
        card.put("consumableFee", String.valueOf(e.getDoubleValue("consumableFee")));
        card.put("totalFee", e.getDoubleValue("totalFee"));
        card.put("consList", e.getJSONArray("consList") == null ? new JSONArray() : e.getJSONArray("consList"));
        String session = e.getString("patAccount");
        JSONObject chats = db.getJSONObject("chats");
        if (chats.getJSONArray(session) == null) chats.put(session, new JSONArray());
        chats.getJSONArray(session).add(new JSONObject().fluentPut("id", "M" + (++seq)).fluentPut("visitId", session)
                .fluentPut("fromAccount", req.getString("docAccount")).fluentPut("toAccount", session)
                .fluentPut("msgType", "consumeCard").fluentPut("content", card).fluentPut("time", System.currentTimeMillis()));
        return ok("发送成功");
    }

    private JSONObject sign(JSONObject req) {
        String clientId = req.getString("clientId");
        if (clientId == null || !db.getJSONArray("certificates").contains(clientId)) {
            return signAnswer("0x12200000", "未找到证书，请先下载证书");
        }
        JSONArray raw = req.getJSONArray("signIds");
        List<String> ids = raw == null ? new ArrayList<>() : raw.toJavaList(String.class);
        Set<String> known = new HashSet<>();
        for (Object o : db.getJSONArray("recipes")) known.addAll(((JSONObject) o).getJSONArray("signIds").toJavaList(String.class));
        if (ids.isEmpty() || !known.containsAll(ids)) return signAnswer("0x81200003", "签名数据不存在");
        signed.addAll(ids);
        for (Object o : db.getJSONArray("recipes")) {
            JSONObject r = (JSONObject) o;
            if (signed.containsAll(r.getJSONArray("signIds").toJavaList(String.class))) r.put("signStatus", "1");
        }
        return signAnswer("0", "签名成功");
    }

    // ---------------------------------------------------------------- pages

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private String referralPage() {
        StringBuilder sb = new StringBuilder();
        if (referrals.isEmpty()) sb.append("<p>暂无转诊记录</p>");
        for (JSONObject r : referrals.values()) {
            sb.append("<p>编号 ").append(esc(r.getString("id"))).append("：患者 ").append(esc(r.getString("patName")))
                    .append("，医院 ").append(esc(r.getString("hosId"))).append("，就诊日期 ").append(esc(r.getString("jzDate")))
                    .append(" ").append(esc(r.getString("jzTime"))).append("</p>");
        }
        return page("转诊详情", sb.toString());
    }

    private String agreementPage(String path) {
        String name = path.substring("agreement/".length(), path.length() - 5);
        return page("用户服务协议", "<p>协议编号：" + esc(name) + "</p><p>欢迎使用本院互联网护理服务。使用前请仔细阅读本协议及隐私政策，"
                + "我们将依法保护您的个人信息。</p>");
    }
}
