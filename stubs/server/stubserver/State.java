/*
 * Holds the stub server's data in memory: categories, banners, couriers and other fixed entries
 * loaded from data.json when the object is built, plus maps and lists of users, listings,
 * products, comments, orders, bills, notices, chat rooms and uploads, with one counter that id()
 * draws every new id from. Static and instance helpers build response maps (o, page, goodsCard,
 * productCard), filter and sort lists, format times and money, hash passwords with PBKDF2 and
 * manage login tokens and SMS codes. The public synchronized methods let an operator or a test
 * credit balances, add banners, release app versions and read orders and records.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Everything the server knows, in memory; callers hold its lock. Ids come from one sequence. */
public class State {
    static final BigDecimal ZERO = new BigDecimal("0.00");
    static final String[] SOURCES = {"通知消息", "交易消息", "互动消息", "系统消息"};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    String baseUrl;
    boolean log;
    final Data data = loadData();
    private int nextId = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Map<Integer, Long>> tracks = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, AfterSale> afterSales = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Map<String, Object>> records = new ArrayList<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();

    static class Data {
        List<Cate> categories;
        List<Item> banners, couriers, refund_reasons, faq;
        List<Map<String, Object>> areas;
        Map<String, String> agreements, warehouse;
        Map<String, Object> version;
    }

    /** A banner, courier, refund reason or FAQ entry of data.json. */
    static class Item {
        int id, type;
        String name, code, title, content, image, link;
    }

    static class Cate {
        int id;
        String name, image;
        List<Cate> children = new ArrayList<>();
    }

    static class Sms {
        String code;
        long at;
    }

    static class User {
        int id, sex, identified;
        String phone, password, payPassword, username, portrait = "", signature = "", realname, idcode;
        Long birth;
        BigDecimal balance = ZERO, outstanding = ZERO;
    }

    static class Address {
        int id, uid, status;
        String name, phone, province, city, area, address;
    }

    /** A market listing; type 1 is one offered to the platform's official acquisition. */
    static class Goods {
        int id, uid, type, cid, pinkage, status, views, acqOrder, returnAid;
        String cover, desc, promise, province, city, area, longitude, latitude, reason = "";
        String expSub = "", expNumber = "", expName = "";
        List<String> images = new ArrayList<>();
        BigDecimal price, refPrice;
        long created = now(), sent;
        Set<Integer> likes = new HashSet<>(), collects = new HashSet<>();
        boolean deleted;
    }

    /** A mall product with its SKUs. */
    static class Product {
        int id, uid, cid, status, sales, pinkage = 1;
        String desc, cover, promise;
        List<String> images = new ArrayList<>(), details = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        Set<Integer> collects = new HashSet<>();
        long created = now();
        boolean deleted;
    }

    static class Sku {
        int id, inventory;
        BigDecimal price, salesPrice;
        List<String[]> specs = new ArrayList<>();

        String spec() {
            return specs.stream().map(s -> s[0] + ":" + s[1]).collect(Collectors.joining(" "));
        }
    }

    static class Comment {
        int id, gid, uid;
        String content, star = "5";
        List<String> images = new ArrayList<>();
        long created = now();
    }

    static class Order {
        int id, buyer, seller, gid, skuId, num = 1, status, payType, pinkage, statusBefore;
        boolean mall, settled;
        String sn, desc, cover, spec = "", remark = "", expSub = "", expNumber = "", expName = "";
        BigDecimal goodsPrice, total, payPrice;
        Address rec;
        long created = now(), paid, sent, received;
        Set<Integer> hidden = new HashSet<>();
    }

    static class AfterSale {
        int id, orderId, uid, type, reason, status;
        String explain = "", images = "", expSub = "", expNumber = "";
        long created = now(), sent;
        boolean hidden;
    }

    static class Bill {
        int id, uid, type;
        BigDecimal money;
        String desc;
        long created = now();
    }

    static class Notice {
        int id, uid, source;
        String title, content;
        boolean read;
        long created = now();
    }

    static class Room {
        int id, a, b, gid;
    }

    static class Msg {
        int id, rid, uid;
        String content;
        boolean read;
        long created = now();
    }

    int id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return ms == 0 ? "" : TIME.format(Instant.ofEpochMilli(ms));
    }

    static String m(BigDecimal v) {
        return v == null ? "0.00" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String random(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String hash(String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        return hash(password, salt);
    }

    private static String hash(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 4096, 128);
            byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return hex(salt) + ":" + hex(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean matches(String stored, String password) {
        if (stored == null || password == null) return false;
        byte[] salt = new byte[8];
        for (int i = 0; i < 8; i++) salt[i] = (byte) Integer.parseInt(stored.substring(2 * i, 2 * i + 2), 16);
        return hash(password, salt).equals(stored);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String newToken(User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String t = hex(b);
        tokens.put(t, u.id);
        return t;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /** Checks and uses up the SMS code last sent to this phone (valid for 10 minutes). */
    void useSms(String phone, String code) {
        checkSms(phone, code);
        sms.remove(phone);
    }

    void checkSms(String phone, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || code == null || !s.code.equals(code) || now() - s.at > 600_000)
            throw new BackendServer.Fail(400, "验证码错误或已过期");
    }

    void notify(int uid, int source, String title, String content) {
        Notice n = new Notice();
        n.id = id();
        n.uid = uid;
        n.source = source;
        n.title = title;
        n.content = content;
        notices.put(n.id, n);
    }

    void bill(User u, int type, BigDecimal money, String desc) {
        Bill b = new Bill();
        b.id = id();
        b.uid = u.id;
        b.type = type;
        b.money = money;
        b.desc = desc;
        bills.add(b);
    }

    /** An operator's top-up of a user's balance (there is no recharge screen in the app). */
    public synchronized void credit(String phone, String amount) {
        User u = userByPhone(phone);
        BigDecimal v = new BigDecimal(amount);
        u.balance = u.balance.add(v);
        bill(u, 0, v, "充值");
    }

    /** An order's status code, for tests to inspect. */
    public synchronized int orderStatus(int id) {
        return orders.get(id).status;
    }

    /** An operator's release of a new app version, its apk served under /uploads/. */
    public synchronized void release(String version, byte[] apk, String desc) {
        uploads.put("app-" + version + ".apk", apk);
        data.version.put("version", version);
        data.version.put("link", "/uploads/app-" + version + ".apk");
        data.version.put("desc", desc);
    }

    /** What users handed in of one kind (opinion, join, withdraw), for an operator to read. */
    public synchronized List<Map<String, Object>> records(String kind) {
        return records.stream().filter(r -> kind.equals(r.get("kind"))).collect(Collectors.toList());
    }

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    public synchronized String balance(String phone) {
        return m(userByPhone(phone).balance);
    }

    Address defaultAddress(int uid) {
        return addresses.values().stream().filter(a -> a.uid == uid && a.status == 1).findFirst().orElse(null);
    }

    Cate cate(int id) {
        for (Cate c : data.categories) {
            if (c.id == id) return c;
            for (Cate k : c.children) if (k.id == id) return k;
        }
        return null;
    }

    int top(int cid) {
        for (Cate c : data.categories) if (c.id == cid || c.children.stream().anyMatch(k -> k.id == cid)) return c.id;
        return cid;
    }

    /** True when the category is cid or one of its children. */
    boolean inCate(int cateOfItem, int cid) {
        if (cateOfItem == cid) return true;
        Cate c = cate(cid);
        return c != null && c.children.stream().anyMatch(k -> k.id == cateOfItem);
    }

    Item courier(int eid) {
        return data.couriers.stream().filter(c -> c.id == eid).findFirst().orElse(null);
    }

    /** A path of this server (as data.json and uploads give them) made into a full URL; other text (an id) stays. */
    String url(String path) {
        return path == null || !path.startsWith("/") ? path : baseUrl + path;
    }

    int wants(int gid) {
        return (int) rooms.values().stream().filter(r -> r.gid == gid).count();
    }

    String star(int pid) {
        List<Comment> cs = comments.stream().filter(c -> c.gid == pid).collect(Collectors.toList());
        double avg = cs.stream().mapToDouble(c -> Double.parseDouble(c.star)).average().orElse(5);
        return String.format("%.1f", avg);
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> filter(Iterable<T> all, Predicate<T> p) {
        List<T> l = new ArrayList<>();
        for (T t : all) if (p.test(t)) l.add(t);
        return l;
    }

    /** A page (from 1, 10 rows) in the paginator shape the app reads as data.data. */
    static Map<String, Object> page(List<?> rows, int page) {
        int per = 10, from = Math.min(rows.size(), (page - 1) * per);
        return o("current_page", page, "last_page", Math.max(1, (rows.size() + per - 1) / per), "per_page", per,
                "total", rows.size(), "data", rows.subList(from, Math.min(rows.size(), from + per)));
    }

    static <T> List<T> newestFirst(List<T> l, java.util.function.ToLongFunction<T> key) {
        l.sort(Comparator.comparingLong(key).reversed());
        return l;
    }

    Map<String, Object> brief(int uid) {
        User u = users.get(uid);
        return o("id", uid, "username", u.username, "portrait", u.portrait);
    }

    static Map<String, Object> address(Address a) {
        return a == null ? null : o("id", a.id, "name", a.name, "phone", a.phone, "province", a.province, "city", a.city,
                "area", a.area, "address", a.address, "status", a.status);
    }

    Map<String, Object> goodsCard(Goods g) {
        int wants = wants(g.id);
        return o("id", g.id, "desc", g.desc, "price", m(g.price), "ref_price", m(g.refPrice), "cover", url(g.cover),
                "wants", wants, "buy", wants, "likes", g.likes.size(), "views", g.views, "city", g.city, "user", brief(g.uid));
    }

    Map<String, Object> productCard(Product p) {
        Sku s = p.skus.stream().min(Comparator.comparing(k -> k.price)).orElse(null);
        return o("id", p.id, "desc", p.desc, "price", m(s == null ? null : s.price), "sales_price", m(s == null ? null : s.salesPrice),
                "sales", p.sales, "cover", url(p.cover), "user", brief(p.uid));
    }

    List<Map<String, Object>> banners() {
        return data.banners.stream().map(b -> o("image", url(b.image), "type", b.type, "link", b.type == 1 ? url(b.link) : b.link)).collect(Collectors.toList());
    }

    /** An operator's banner: type 0 opens the listing whose id is the link, type 1 a page. */
    public synchronized void banner(String image, int type, String link) {
        Item b = new Item();
        b.image = image;
        b.type = type;
        b.link = link;
        data.banners.add(b);
    }

    private static Data loadData() {
        List<File> tries = new ArrayList<>(Arrays.asList(new File("stubs/server/stubserver/data.json")));
        try {
            File code = new File(State.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            tries.add(new File(code, "stubserver/data.json"));
            tries.add(new File(code, "../../stubs/server/stubserver/data.json"));
        } catch (Exception ignored) {
            // only the working-directory path is tried
        }
        for (File f : tries) {
            if (!f.isFile()) continue;
            try {
                String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                return BackendServer.GSON.fromJson(json, new TypeToken<Data>() { }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("bad " + f, e);
            }
        }
        throw new IllegalStateException("data.json not found; run from the repository root");
    }
}
