// Stand-in for the shop's backend (which can't be had): an in-memory HTTP server for the endpoints the app calls, seeded from seed.json.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: answered with code 1 and the message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static final class Part {
        String filename, type;
        byte[] bytes;
    }

    /** One request: its parameters (query, form, JSON or multipart fields), uploaded files, and reply extras. */
    static final class Req {
        final JSONObject p = new JSONObject(true);
        final Map<String, Part> files = new HashMap<>();
        final JSONObject top = new JSONObject(true);
        String msg = "操作成功";

        String s(String k) {
            Object v = p.get(k);
            return v == null ? "" : String.valueOf(v).trim();
        }

        String s(String k, String alt) {
            return s(k).isEmpty() ? s(alt) : s(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A list parameter: a JSON array, or a string such as "[a, b]" or "a,b". */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            Object v = p.get(k);
            if (v instanceof List) {
                for (Object o : (List<?>) v) if (o != null) out.add(String.valueOf(o).trim());
            } else if (v != null) {
                String t = String.valueOf(v).trim();
                if (t.startsWith("[")) {
                    try {
                        for (Object o : JSON.parseArray(t)) out.add(String.valueOf(o).trim());
                        return out;
                    } catch (RuntimeException notJson) {
                        t = t.substring(1, t.endsWith("]") ? t.length() - 1 : t.length());
                    }
                }
                for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }

        List<JSONObject> objects(String k) {
            List<JSONObject> out = new ArrayList<>();
            Object v = p.get(k);
            if (v instanceof String) v = JSON.parseArray((String) v);
            if (v instanceof List) for (Object o : (List<?>) v) if (o instanceof JSONObject) out.add((JSONObject) o);
            return out;
        }
    }

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final String base;
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    JSONObject config = new JSONObject();
    final Random random = new Random();
    private int seq = 5000;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        files.put("img.png", png());
        files.put("doc.pdf", pdf());
        UserApi.register(this);
        OrderApi.register(this);
        IncomeApi.register(this);
        loadSeed();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with fresh state from the seed. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            System.out.println("[shopserver] listening on " + s.base);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---- test hooks (SMS, shipping and back-office steps that have no app endpoint) ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user id of the account with this phone, or null. */
    public synchronized String userId(String phone) {
        JSONObject u = first("users", x -> phone.equals(x.getString("phone")));
        return u == null ? null : u.getString("id");
    }

    /** The newest order placed by the account with this phone, or null. */
    public synchronized String lastOrderId(String phone) {
        String uid = userId(phone);
        String id = null;
        for (JSONObject o : t("orders")) if (o.getString("userId").equals(uid)) id = o.getString("id");
        return id;
    }

    /** The shop ships an approved order (status 6 → 7). */
    public synchronized boolean ship(String orderId, String expressName, String expressCode) {
        return OrderApi.ship(this, find("orders", orderId), expressName, expressCode);
    }

    /** The shop accepts a returned order (status 9 → 10): stock back, its commissions void. */
    public synchronized boolean finishReturn(String orderId) {
        return OrderApi.finishReturn(this, find("orders", orderId));
    }

    /** The platform pays out pending withdrawals (of one user, or all when null); returns how many. */
    public synchronized int completeWithdrawals(String userId) {
        return IncomeApi.completeWithdrawals(this, userId);
    }

    /** The shop answers a feedback entry. */
    public synchronized boolean replyFeedback(String feedbackId, String reply) {
        JSONObject f = find("suggests", feedbackId);
        if (f == null) return false;
        f.put("reply", reply);
        return true;
    }

    /** URL of a file served here (img.png and doc.pdf are generated at start). */
    public String fileUrl(String name) {
        return base + "/files/" + name;
    }

    // ---- HTTP ----

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, contentType(path), b == null ? new byte[0] : b);
                return;
            }
            Req r = parse(ex);
            Handler h = routes.get(path);
            JSONObject out;
            int status = 200;
            if (h == null) {
                status = 404;
                out = fail("接口不存在");
            } else {
                synchronized (this) {
                    try {
                        Object data = h.handle(r);
                        out = new JSONObject(true);
                        out.put("code", 0);
                        out.put("rstFlag", 0);
                        out.put("msg", r.msg);
                        out.put("data", data);
                        out.putAll(r.top);
                    } catch (Fail f) {
                        out = fail(f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        out = fail("服务器繁忙，请稍后重试");
                    }
                }
            }
            System.out.println("[shopserver] " + path + " " + r.p.toJSONString() + " -> " + out.get("code") + " " + out.get("msg"));
            send(ex, status, "application/json;charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", "{\"code\":500,\"msg\":\"服务器繁忙\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("rstFlag", 1);
        o.put("msg", msg);
        o.put("errMsg", msg);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(r, body, m.group(1));
        } else if (type.contains("x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.p.putAll(JSON.parseObject(text));
        }
        return r;
    }

    private static void form(Req r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Part part = new Part();
                    part.filename = file.group(1);
                    part.type = ct.find() ? ct.group(1) : "";
                    part.bytes = data;
                    r.files.put(name.group(1), part);
                } else {
                    r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Keeps an uploaded file and returns its URL on this server. */
    synchronized String store(Part part) {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : ".jpg";
        String key = "u" + nextId() + ext;
        files.put(key, part.bytes);
        return fileUrl(key);
    }

    private static byte[] png() {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xE5, 0x4B, 0x4B));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] pdf() {
        String text = "BT /F1 18 Tf 20 40 Td (Shop document) Tj ET";
        String[] objs = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- seed ----

    private void loadSeed() {
        String text;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in != null) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            } else {
                File f = new File(System.getProperty("shopserver.seed", "stubs/server/shopserver/seed.json"));
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JSONObject seed = (JSONObject) withBase(JSON.parseObject(text));
        JSONArray script = (JSONArray) seed.remove("orderScript");
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray && !((JSONArray) e.getValue()).isEmpty() && ((JSONArray) e.getValue()).get(0) instanceof JSONObject) {
                List<JSONObject> rows = t(e.getKey());
                for (Object o : (JSONArray) e.getValue()) rows.add((JSONObject) o);
            }
        }
        config = seed;
        LocalDateTime now = LocalDateTime.now();
        for (JSONObject g : t("goods"))
            if (g.containsKey("activityHours")) g.put("spikeEnd", now.plusHours(g.getIntValue("activityHours")).format(TS));
        if (script != null) for (Object o : script) OrderApi.replay(this, (JSONObject) o);
    }

    /** Seed paths starting with /files/ become URLs on this server. */
    private Object withBase(Object v) {
        if (v instanceof String && ((String) v).startsWith("/files/")) return ((String) v).replaceAll("(^|,)/files/", "$1" + base + "/files/");
        if (v instanceof JSONObject) for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) e.setValue(withBase(e.getValue()));
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, withBase(a.get(i)));
        }
        return v;
    }

    // ---- shared helpers ----

    String nextId() {
        return String.valueOf(++seq);
    }

    List<JSONObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JSONObject find(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        return first(table, x -> id.equals(x.getString("id")));
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        for (JSONObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The calling user (by userId), or a refusal. */
    JSONObject user(Req r) {
        JSONObject u = find("users", r.s("userId"));
        if (u == null) throw new Fail("用户不存在，请重新登录");
        return u;
    }

    JSONObject need(String table, String id, String what) {
        JSONObject o = find(table, id);
        if (o == null) throw new Fail(what + "不存在");
        return o;
    }

    /** A page of rows as the app reads it (pageNum or pageNumber, pageSize). */
    static JSONObject page(Req r, List<?> all) {
        int size = Math.max(1, r.i("pageSize", 10));
        int num = Math.max(1, r.i("pageNumber", r.i("pageNum", 1)));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject d = new JSONObject(true);
        d.put("pageNum", num);
        d.put("pageSize", size);
        d.put("total", all.size());
        d.put("pages", (all.size() + size - 1) / size);
        d.put("hasNextPage", to < all.size());
        d.put("list", new ArrayList<>(all.subList(from, to)));
        return d;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static BigDecimal money(Object v) {
        if (v == null || String.valueOf(v).isEmpty()) return BigDecimal.ZERO.setScale(2);
        return new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP);
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String weekStart() {
        LocalDate d = LocalDate.now();
        return d.minusDays(d.getDayOfWeek().getValue() - 1).toString();
    }

    static String monthStart() {
        return LocalDate.now().withDayOfMonth(1).toString();
    }

    /** Whether a timestamp's date lies in [from, to] (either bound may be empty). */
    static boolean inDays(String ts, String from, String to) {
        String d = ts == null || ts.length() < 10 ? "" : ts.substring(0, 10);
        return (from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0);
    }

    int level(JSONObject u) {
        return u == null ? 0 : u.getIntValue("level");
    }

    /** Unit price of a product for a buyer of this level (base price times the level's rate). */
    BigDecimal unitPrice(JSONObject product, int level) {
        JSONObject rates = config.getJSONObject("levelRate");
        String rate = rates == null ? null : rates.getString(String.valueOf(level));
        return money(product.get("price")).multiply(new BigDecimal(rate == null ? "1" : rate)).setScale(2, RoundingMode.HALF_UP);
    }

    /** Users above this one, nearest first. */
    List<JSONObject> uplines(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject up = find("users", u.getString("upline"));
        while (up != null && !out.contains(up) && up != u) {
            out.add(up);
            up = find("users", up.getString("upline"));
        }
        return out;
    }

    List<JSONObject> downline(JSONObject u) {
        return where("users", x -> u.getString("id").equals(x.getString("upline")));
    }

    /** Everyone below this user, breadth first. */
    List<JSONObject> team(JSONObject u) {
        List<JSONObject> out = new ArrayList<>(downline(u));
        for (int i = 0; i < out.size(); i++)
            for (JSONObject d : downline(out.get(i))) if (!out.contains(d) && d != u) out.add(d);
        return out;
    }

    String name(String userId) {
        JSONObject u = find("users", userId);
        return u == null ? "" : u.getString("name");
    }

    static <K> Map<K, List<JSONObject>> group(List<JSONObject> rows, java.util.function.Function<JSONObject, K> key) {
        Map<K, List<JSONObject>> m = new LinkedHashMap<>();
        for (JSONObject o : rows) m.computeIfAbsent(key.apply(o), k -> new ArrayList<>()).add(o);
        return m;
    }

    /** Test data: moves an order (and its commission lines) back by some days, as if placed then. */
    public synchronized boolean backdateOrder(String orderId, int days) {
        JSONObject o = find("orders", orderId);
        if (o == null) return false;
        String at = LocalDateTime.parse(o.getString("create_at"), TS).minusDays(days).format(TS);
        o.put("create_at", at);
        for (JSONObject c : where("coms", c -> orderId.equals(c.getString("orderId")))) c.put("createAt", at);
        return true;
    }

    /** Test data: moves a user's registration back by some days, as if registered then. */
    public synchronized void backdateUser(String phone, int days) {
        JSONObject u = find("users", userId(phone));
        u.put("createAt", LocalDateTime.parse(u.getString("createAt"), TS).minusDays(days).format(TS));
    }

    /** Test data: a user (password 123456) at a level under an upline (null = top); returns its id. */
    public synchronized String addUser(String phone, String name, int level, String uplineId) {
        JSONObject u = obj("id", nextId(), "phone", phone, "password", "123456", "name", name, "wechat", "", "level", level, "upline", uplineId,
                "avator", fileUrl("img.png"), "sex", "", "sign", "", "createAt", now(), "isReal", 0, "inviteCodes", new JSONArray());
        t("users").add(u);
        return u.getString("id");
    }

    /** Test data: an order of this user's, approved by every upline (so its commissions are made); returns its id. */
    public synchronized String approvedOrder(String phone, String productId, int num) {
        JSONObject u = find("users", userId(phone)), p = find("products", productId);
        JSONObject a = obj("fullName", u.getString("name"), "phone", phone, "province", "", "city", "", "county", "", "address", "");
        JSONObject o = OrderApi.createOrder(this, u, a, find("goods", p.getString("goodsId")), p, num, "", false);
        while (OrderApi.approver(o) != null) OrderApi.decide(this, o, true);
        return o.getString("id");
    }

    /** Test hook: a new account (password 123456, level 0) under the account with uplinePhone (null = top), with one default address; returns its id. */
    public synchronized String addBuyer(String phone, String uplinePhone) {
        String id = addUser(phone, "买家" + phone.substring(7), 0, uplinePhone == null ? null : userId(uplinePhone));
        t("addresses").add(obj("id", nextId(), "userId", id, "fullName", "买家" + phone.substring(7), "phone", phone, "province", "浙江省",
                "city", "杭州市", "county", "西湖区", "address", "文三路1号", "defaultValue", 0, "opAt", now()));
        return id;
    }

    /** Test hook: the account with this phone orders a product to its default address, as a checked-out cart line does; returns the order id. */
    public synchronized String placeOrder(String phone, String productId, int num) {
        JSONObject u = find("users", userId(phone)), p = find("products", productId);
        return OrderApi.createOrder(this, u, UserApi.addresses(this, u).get(0), find("goods", p.getString("goodsId")), p, num, "", false).getString("id");
    }

    /** Test hook: the upline an order waits for collects (agree) or rejects it, as on the 收单 screen. */
    public synchronized boolean decide(String orderId, boolean agree) {
        JSONObject o = find("orders", orderId);
        if (o == null || OrderApi.approver(o) == null) return false;
        OrderApi.decide(this, o, agree);
        return true;
    }

    /** The order number (order_sn) of an order, or null. */
    public synchronized String orderSn(String orderId) {
        JSONObject o = find("orders", orderId);
        return o == null ? null : o.getString("order_sn");
    }

    /** Test hook: lists a new goods with one product (no spec); category 1 (flash sale) or 2 (group buy) ends after endSeconds. Returns its id. */
    public synchronized String addGoods(String classId, String name, String price, int stock, int category, int endSeconds) {
        String id = nextId();
        JSONArray imgs = new JSONArray(Arrays.<Object>asList(fileUrl("img.png")));
        JSONObject g = obj("id", id, "classId", classId, "name", name, "imgurl", fileUrl("img.png"), "banner", imgs, "goodsImg", imgs,
                "category", category, "numSale", 0, "kefu", "", "postInsurance", "1.00", "insuranceSel", 0, "needMsg", false,
                "specs", new JSONArray(), "params", new JSONArray());
        if (category != 0) g.put("spikeEnd", LocalDateTime.now().plusSeconds(endSeconds).format(TS));
        t("goods").add(g);
        t("products").add(obj("id", nextId(), "goodsId", id, "spec", "", "price", price, "price_group", price, "price_market", price, "stock", stock, "unit", "件"));
        return id;
    }

    /** Test hook: the goods gets one spec group of these values, and its one product the spec name:sold (e.g. only a later value is on sale). */
    public synchronized void addSpec(String goodsId, String name, String sold, String... values) {
        JSONArray vs = new JSONArray();
        for (String v : values) vs.add(obj("spec_value_name", v));
        find("goods", goodsId).put("specs", new JSONArray(Arrays.<Object>asList(obj("spec_name", name, "spec_values", vs))));
        first("products", p -> goodsId.equals(p.getString("goodsId"))).put("spec", name + ":" + sold);
    }

    /** Test hook: a new member (password 123456, level 0) with no upline, so its orders need no approval; one address per consignee, the first the default. Returns its id. */
    public synchronized String addUser(String phone, String... consignees) {
        String id = addUser(phone, "会员" + phone.substring(7), 0, null);
        for (int i = 0; i < consignees.length; i++)
            t("addresses").add(obj("id", nextId(), "userId", id, "fullName", consignees[i], "phone", phone, "province", "浙江省", "city", "杭州市",
                    "county", "西湖区", "address", "文二路" + (i + 1) + "号", "defaultValue", i == 0 ? 0 : 1, "opAt", now()));
        return id;
    }

    /** The back office's live list of one CMS table (noticeSys, aboutTxt, videos, teamIntro, materials, faq): entries are published or withdrawn on it. */
    public synchronized List<JSONObject> cms(String table) {
        return t(table);
    }
}
