/*
 * Serves the market (second-hand listings) and mall (product) endpoints of the stub backend from
 * the shared in-memory State. Each handler registered on BackendServer reads its parameters
 * through Req, filters and sorts State's goods, products, comments and tracks, and returns maps
 * built with o() and page() for the server to send back. Listings carry a status and, for type 1,
 * an acquisition order and shipment fields, while products carry SKUs parsed from the attrs JSON.
 * Publishing a listing calls review() straight away, so it reaches status 1 and its owner gets a
 * notice. Rejected requests throw Fail with a code and a message.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.State.Comment;
import stubserver.State.Goods;
import stubserver.State.Product;
import stubserver.State.Sku;
import stubserver.State.User;

import static stubserver.State.filter;
import static stubserver.State.m;
import static stubserver.State.o;
import static stubserver.State.page;

/** Market listings (second-hand, incl. official acquisition) and mall products. */
class MarketApi {
    static final String[] GOODS_STATUS = {"审核未通过", "待审核", "在售中", "已售出", "已下架"};
    static final Map<Integer, String> ACQ_STATUS = new LinkedHashMap<>();

    static {
        String[] s = {"-2", "验收未通过，已寄回", "-1", "审核未通过", "0", "待审核", "1", "待确认", "2", "待验收", "3", "已完成", "4", "已取消"};
        for (int i = 0; i < s.length; i += 2) ACQ_STATUS.put(Integer.parseInt(s[i]), s[i + 1]);
    }

    static void register(BackendServer s) {
        s.on("/api/market/index", r -> {
            List<Goods> onSale = onSale(r.st, g -> true);
            onSale.sort(Comparator.comparingInt((Goods g) -> g.views + 2 * r.st.wants(g.id) + g.likes.size()).reversed());
            return o("banner", r.st.banners(),
                    "categories", r.st.data.categories.stream().map(c -> o("id", c.id, "name", c.name, "image", r.st.url(c.image))).collect(Collectors.toList()),
                    "cateNames", r.st.data.categories.stream().map(c -> o("id", c.id, "name", c.name)).collect(Collectors.toList()),
                    "optimizations", onSale.stream().limit(6).map(r.st::goodsCard).collect(Collectors.toList()));
        });
        s.on("/api/market/index/recommendation", r -> {
            int cid = r.i("cid", 0);
            return page(cards(r.st, onSale(r.st, g -> cid == 0 || r.st.inCate(g.cid, cid))), r.page());
        });
        s.on("/api/market/cate/list", r -> {
            int pid = r.i("pid", 0);
            List<State.Cate> l = pid == 0 ? r.st.data.categories : r.st.cate(pid) == null ? new ArrayList<>() : r.st.cate(pid).children;
            return l.stream().map(c -> o("id", c.id, "name", c.name, "image", r.st.url(c.image))).collect(Collectors.toList());
        });
        s.on("/api/market/search", r -> {
            String k = r.s("keywords", "");
            List<Goods> l = onSale(r.st, g -> g.desc.contains(k));
            int order = r.i("order", 0);
            Comparator<Goods> c = order == 1 ? Comparator.comparingLong(g -> -g.created)
                    : order == 2 ? Comparator.comparingInt(g -> -(g.views + g.likes.size() + r.st.wants(g.id)))
                    : order == 3 ? Comparator.comparing(g -> g.price) : Comparator.comparingInt(g -> g.desc.startsWith(k) ? 0 : 1);
            l.sort(c.thenComparingLong(g -> -g.created));
            return page(cards(r.st, l), r.page());
        });
        s.on("/api/market/goods/detail", r -> {
            Goods g = goods(r);
            User u = r.st.userByToken(r.s("token"));
            if (u != null && u.id != g.uid) {
                g.views++;
                r.st.tracks.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(g.id, State.now());
            } else if (u == null) {
                g.views++;
            }
            Map<String, Object> goods = r.st.goodsCard(g);
            goods.putAll(o("images", urls(r.st, g.images), "beforeAt", before(g.created), "province", g.province, "area", g.area,
                    "promise", g.promise, "is_pinkage", g.pinkage, "type", g.type, "status", g.status, "cid", g.cid,
                    "isLiked", u != null && g.likes.contains(u.id) ? 1 : 0, "isCollected", u != null && g.collects.contains(u.id) ? 1 : 0,
                    "createdAtDup", State.time(g.created)));
            List<Map<String, Object>> cs = State.newestFirst(filter(r.st.comments, c -> c.gid == g.id), c -> c.created).stream()
                    .map(c -> comment(r.st, c)).collect(Collectors.toList());
            List<Goods> rec = onSale(r.st, x -> x.id != g.id && r.st.top(x.cid) == r.st.top(g.cid));
            return o("goods", goods, "comments", o("total", cs.size(), "data", cs),
                    "recommendation", rec.stream().limit(6).map(r.st::goodsCard).collect(Collectors.toList()));
        });
        s.on("/api/market/goods/settle", r -> {
            User u = r.user();
            Goods g = r.st.goods.get(r.i("gid", 0));
            if (g == null || g.deleted) throw new Fail(404, "商品不存在");
            boolean like = r.i("type", 0) == 0;
            java.util.Set<Integer> set = like ? g.likes : g.collects;
            boolean on = set.add(u.id);
            if (!on) set.remove(u.id);
            r.msg = (on ? "" : "取消") + (like ? "点赞" : "收藏") + "成功";
            return o("isLiked", g.likes.contains(u.id) ? 1 : 0, "isCollected", g.collects.contains(u.id) ? 1 : 0, "likes", g.likes.size());
        });
        s.on("/api/market/goods/comment", r -> {
            User u = r.user();
            Goods g = r.st.goods.get(r.i("gid", 0));
            if (g == null || g.deleted) throw new Fail(404, "商品不存在");
            Comment c = new Comment();
            c.id = r.st.id();
            c.gid = g.id;
            c.uid = u.id;
            c.content = r.need("content", "留言内容不能为空");
            r.st.comments.add(c);
            if (g.uid != u.id) r.st.notify(g.uid, 2, "新留言", u.username + " 在你的商品「" + g.desc + "」留言：" + c.content);
            r.msg = "留言成功";
            return comment(r.st, c);
        });
        s.on("/api/market/goods/publish", r -> {
            User u = r.user();
            if (u.identified == 0) throw new Fail(403, "请先实名认证");
            Goods g;
            if (r.s("id") != null) {
                g = mine(r, u);
                if (g.status == 2 || g.type == 1 && g.status > 1) throw new Fail(400, "交易进行中或已完成，不能修改");
            } else {
                g = new Goods();
                g.id = r.st.id();
                g.uid = u.id;
            }
            g.desc = r.need("desc", "请填写商品描述");
            g.price = r.money("price", "请填写正确的价格");
            g.refPrice = r.s("ref_price") == null ? g.price : r.money("ref_price", "请填写正确的原价");
            g.images = new ArrayList<>(Arrays.asList(r.need("images", "请上传商品图片").split(",")));
            g.images.removeIf(String::isEmpty);
            g.cover = r.s("cover", g.images.isEmpty() ? "" : g.images.get(0));
            g.cid = r.i("cid", 0);
            if (r.st.cate(g.cid) == null) throw new Fail(400, "请选择分类");
            g.type = r.i("type", 0) == 1 ? 1 : 0;
            g.pinkage = r.i("is_pinkage", 0) == 1 ? 1 : 0;
            g.promise = r.s("promise", "");
            g.province = r.s("province", "");
            g.city = r.s("city", "");
            g.area = r.s("area", "");
            g.longitude = r.s("longitude");
            g.latitude = r.s("latitude");
            r.st.goods.put(g.id, g);
            review(r.st, g);
            r.msg = "发布成功";
            return o("id", g.id, "status", g.status);
        });
        s.on("/api/market/goods/delete", r -> {
            Goods g = mine(r, r.user());
            boolean busy = r.st.orders.values().stream().anyMatch(o -> !o.mall && o.gid == g.id && o.status >= 0 && o.status < 3);
            if (busy || g.type == 1 && (g.status == 1 || g.status == 2) && g.expNumber.length() > 0) throw new Fail(400, "交易进行中，不能删除");
            g.deleted = true;
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/market/my/goods/shelve", r -> shelf(r, 3, 1, "上架成功"));
        s.on("/api/market/my/goods/unshelve", r -> shelf(r, 1, 3, "下架成功"));
        s.on("/api/market/my/goods/publish/list", r -> myGoods(r, 0));
        s.on("/api/market/my/goods/acquisition/list", r -> myGoods(r, 1));
        s.on("/api/market/my/goods/acquisition/detail", r -> {
            User u = r.user();
            State.AfterSale a = r.st.afterSales.get(r.id());
            if (a != null && a.uid == u.id) return OrderApi.returnTarget(r.st, a);
            Goods g = mine(r, u);
            return acquisition(r.st, g);
        });
        s.on("/api/market/my/goods/acquisition/send", r -> {
            User u = r.user();
            State.Item c = r.st.courier(r.i("eid", 0));
            if (c == null) throw new Fail(400, "请选择快递公司");
            String number = r.need("exp_number", "请填写快递单号");
            State.Order order = r.st.orders.get(r.id());
            if (order != null) return OrderApi.sendReturn(r, u, order, c, number);
            Goods g = r.st.goods.values().stream().filter(x -> x.type == 1 && x.acqOrder == r.id() && x.acqOrder != 0).findFirst().orElse(null);
            if (g == null || g.uid != u.id || g.deleted) throw new Fail(404, "回收订单不存在");
            if (g.status != 1) throw new Fail(400, "当前状态不能发货");
            State.Address back = r.st.addresses.get(r.i("aid", 0));
            if (back == null || back.uid != u.id) throw new Fail(400, "请选择回寄地址");
            g.returnAid = back.id;
            g.expSub = c.code;
            g.expName = c.name;
            g.expNumber = number;
            g.sent = State.now();
            g.status = 2;
            r.msg = "发货成功";
            return null;
        });
        s.on("/api/market/my/goods/collections", r -> {
            int uid = r.user().id;
            List<Map<String, Object>> rows = new ArrayList<>();
            r.st.goods.values().stream().filter(g -> !g.deleted && g.collects.contains(uid)).forEach(g -> rows.add(r.st.goodsCard(g)));
            return page(rows, r.page());
        });
        s.on("/api/market/my/goods/tracks", r -> {
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            r.st.tracks.getOrDefault(r.user().id, new LinkedHashMap<>()).entrySet().stream().filter(e -> !r.st.goods.get(e.getKey()).deleted)
                    .sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                    .forEach(e -> days.computeIfAbsent(State.time(e.getValue()).substring(0, 10), k -> new ArrayList<>())
                            .add(r.st.goodsCard(r.st.goods.get(e.getKey()))));
            return page(days.entrySet().stream().map(e -> o("date", e.getKey(), "goods", e.getValue())).collect(Collectors.toList()), r.page());
        });
        s.on("/api/market/my/goods/tracks/delete", r -> {
            if (r.st.tracks.getOrDefault(r.user().id, new LinkedHashMap<>()).remove(r.id()) == null) throw new Fail(404, "足迹不存在");
            r.msg = "删除成功";
            return null;
        });

        s.on("/api/mall/index", r -> {
            List<Product> l = onSaleProducts(r.st, p -> true);
            return o("banner", r.st.banners(),
                    "categories", r.st.data.categories.stream().map(c -> o("id", c.id, "name", c.name, "image", r.st.url(c.image))).collect(Collectors.toList()),
                    "hot", bySales(l).stream().limit(6).map(r.st::productCard).collect(Collectors.toList()),
                    "recommendation", l.stream().limit(6).map(r.st::productCard).collect(Collectors.toList()));
        });
        s.on("/api/mall/index/hot", r -> page(bySales(onSaleProducts(r.st, p -> true)).stream().map(r.st::productCard).collect(Collectors.toList()), r.page()));
        s.on("/api/mall/index/recommendation", r -> page(onSaleProducts(r.st, p -> true).stream().map(r.st::productCard).collect(Collectors.toList()), r.page()));
        s.on("/api/mall/cate/goods", r -> page(onSaleProducts(r.st, p -> r.st.inCate(p.cid, r.i("cid", 0))).stream()
                .map(r.st::productCard).collect(Collectors.toList()), r.page()));
        s.on("/api/mall/search", r -> {
            String k = r.s("keywords", "");
            List<Product> l = onSaleProducts(r.st, p -> p.desc.contains(k));
            int order = r.i("order", 0);
            if (order == 2) l = bySales(l);
            if (order == 3) l.sort(Comparator.comparing(p -> p.skus.stream().map(x -> x.price).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO)));
            return page(l.stream().map(r.st::productCard).collect(Collectors.toList()), r.page());
        });
        s.on("/api/mall/goods/detail", r -> {
            Product p = product(r);
            User u = r.st.userByToken(r.s("token"));
            Map<String, Object> g = r.st.productCard(p);
            Map<String, List<String>> groups = new LinkedHashMap<>();
            p.skus.forEach(k -> k.specs.forEach(sp -> {
                List<String> vs = groups.computeIfAbsent(sp[0], x -> new ArrayList<>());
                if (!vs.contains(sp[1])) vs.add(sp[1]);
            }));
            Map<String, Object> seller = r.st.brief(p.uid);
            seller.put("saling", onSaleProducts(r.st, x -> x.uid == p.uid).size());
            g.putAll(o("images", urls(r.st, p.images), "details", urls(r.st, p.details), "is_pinkage", p.pinkage, "promise", p.promise,
                    "isCollected", u != null && p.collects.contains(u.id) ? 1 : 0, "star", r.st.star(p.id), "user", seller, "status", p.status,
                    "attrsGroup", groups.entrySet().stream().map(e -> o("name", e.getKey(), "values", e.getValue())).collect(Collectors.toList()),
                    "attrs", p.skus.stream().map(MarketApi::sku).collect(Collectors.toList())));
            List<Map<String, Object>> cs = mallComments(r.st, p.id);
            return o("goods", g, "comments", o("total", cs.size(), "list", cs.subList(0, Math.min(3, cs.size()))),
                    "recommendation", onSaleProducts(r.st, x -> x.id != p.id && x.cid == p.cid).stream().limit(6)
                            .map(r.st::productCard).collect(Collectors.toList()));
        });
        s.on("/api/mall/goods/collection", r -> {
            User u = r.user();
            Product p = r.st.products.get(r.i("gid", 0));
            if (p == null || p.deleted) throw new Fail(404, "商品不存在");
            boolean on = p.collects.add(u.id);
            if (!on) p.collects.remove(u.id);
            r.msg = on ? "收藏成功" : "已取消收藏";
            return o("isCollected", on ? 1 : 0);
        });
        s.on("/api/mall/goods/comments/list", r -> {
            Product p = r.st.products.get(r.i("gid", 0));
            if (p == null) throw new Fail(404, "商品不存在");
            return o("star", r.st.star(p.id), "list", page(mallComments(r.st, p.id), r.page()));
        });
        s.on("/api/mall/publish", r -> {
            User u = r.user();
            if (u.identified == 0) throw new Fail(403, "请先实名认证");
            Product p = r.i("id", 0) == 0 ? new Product() : myProduct(r, u);
            p.desc = r.need("desc", "请填写商品描述");
            p.images = split(r.need("images", "请上传商品图片"));
            p.details = split(r.s("details", ""));
            p.cover = p.images.get(0);
            p.cid = r.i("cid", 0);
            if (r.st.cate(p.cid) == null) throw new Fail(400, "请选择分类");
            p.promise = r.s("promise", "");
            p.skus = skus(r);
            if (p.id == 0) {
                p.id = r.st.id();
                p.uid = u.id;
                r.st.products.put(p.id, p);
            }
            p.status = 1;
            r.st.notify(u.id, 0, "商品审核通过", "你的商品「" + p.desc + "」已通过审核，正在出售。");
            r.msg = "发布成功";
            return o("id", p.id, "status", p.status);
        });
        s.on("/api/mall/my/publish/goods/list", r -> {
            int uid = r.user().id;
            Integer status = r.s("status") == null ? null : r.i("status", 0);
            List<Product> l = State.newestFirst(filter(r.st.products.values(), p -> p.uid == uid && !p.deleted && (status == null || p.status == status)), p -> p.created);
            return page(l.stream().map(p -> {
                Map<String, Object> c = r.st.productCard(p);
                c.put("status", p.status);
                c.put("createdAtDup", State.time(p.created));
                return c;
            }).collect(Collectors.toList()), r.page());
        });
        s.on("/api/mall/my/publish/goods/on-off", r -> {
            Product p = myProduct(r, r.user());
            boolean on = r.i("type", 0) == 1;
            if (p.status != (on ? 2 : 1)) throw new Fail(400, on ? "只有已下架的商品可以上架" : "只有在售的商品可以下架");
            p.status = on ? 1 : 2;
            r.msg = on ? "上架成功" : "下架成功";
            return null;
        });
        s.on("/api/mall/my/publish/goods/delete", r -> {
            Product p = myProduct(r, r.user());
            if (r.st.orders.values().stream().anyMatch(o -> o.mall && o.gid == p.id && o.status >= 0 && o.status < 3))
                throw new Fail(400, "有未完成的订单，不能删除");
            p.deleted = true;
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/mall/my/publish/goods/detail", r -> {
            User u = r.user();
            Product p = r.s("id") != null ? myProduct(r, u) : State.newestFirst(filter(r.st.products.values(), x -> x.uid == u.id && !x.deleted), x -> x.created)
                    .stream().findFirst().orElseThrow(() -> new Fail(404, "还没有发布商品"));
            return o("id", p.id, "images", urls(r.st, p.images), "details", urls(r.st, p.details), "sort", p.cid, "desc", p.desc,
                    "promise", p.promise, "status", p.status, "attrs", p.skus.stream().map(MarketApi::sku).collect(Collectors.toList()));
        });
    }

    /** No reviewer exists, so a listing is reviewed at once: it goes on sale, or (acquisition) awaits the owner's shipment. */
    static void review(State st, Goods g) {
        g.status = 1;
        if (g.type == 1 && g.acqOrder == 0) g.acqOrder = st.id();
        st.notify(g.uid, 0, "商品审核通过", g.type == 1 ? "你的回收申请「" + g.desc + "」已通过审核，请寄出商品。" : "你的商品「" + g.desc + "」已通过审核，正在出售。");
    }

    static Map<String, Object> acquisition(State st, Goods g) {
        Map<String, String> w = st.data.warehouse;
        State.Address back = st.addresses.get(g.returnAid);
        String status = g.type == 1 ? ACQ_STATUS.get(g.status) : GOODS_STATUS[g.status + 1];
        State.Cate c = st.cate(g.cid);
        return o("id", g.id, "status", g.status, "statusrDup", status, "reason", g.reason, "desc", g.desc,
                "price", m(g.price), "ref_price", m(g.refPrice), "cover", st.url(g.cover), "images", urls(st, g.images),
                "codeX", String.valueOf(g.id), "createdAtDup", State.time(g.created), "promise", g.promise, "type", g.type,
                "is_pinkage", g.pinkage, "cate", o("id", g.cid, "name", c == null ? "" : c.name),
                "order", o("id", g.acqOrder, "exp_number", g.expNumber, "exp_name", g.expName, "exp_sub", g.expSub,
                        "rec_name", w.get("name"), "rec_phone", w.get("phone"), "rec_province", w.get("province"),
                        "rec_city", w.get("city"), "rec_area", w.get("area"), "rec_address", w.get("address")),
                "sendback", o("rec_name", back == null ? "" : back.name, "rec_phone", back == null ? "" : back.phone,
                        "rec_province", back == null ? "" : back.province, "rec_city", back == null ? "" : back.city,
                        "rec_area", back == null ? "" : back.area, "address", back == null ? "" : back.address, "exp_sub", "", "exp_number", ""));
    }

    private static Object shelf(Req r, int from, int to, String msg) {
        Goods g = mine(r, r.user());
        if (g.status != from) throw new Fail(400, from == 3 ? "只有已下架的商品可以上架" : "只有在售的商品可以下架");
        g.status = to;
        r.msg = msg;
        return null;
    }

    private static Object myGoods(Req r, int type) {
        int uid = r.user().id;
        Integer status = r.s("status") == null ? null : r.i("status", 0);
        List<Goods> l = State.newestFirst(filter(r.st.goods.values(), g -> g.uid == uid && !g.deleted && g.type == type
                && (status == null || g.status == status)), g -> g.created);
        return page(l.stream().map(g -> {
            Map<String, Object> c = r.st.goodsCard(g);
            c.putAll(o("status", g.status, "createdAtDup", State.time(g.created), "order", o("id", g.acqOrder)));
            return c;
        }).collect(Collectors.toList()), r.page());
    }

    private static Goods goods(Req r) {
        Goods g = r.st.goods.get(r.id());
        if (g == null || g.deleted) throw new Fail(404, "商品不存在");
        return g;
    }

    private static Goods mine(Req r, User u) {
        Goods g = goods(r);
        if (g.uid != u.id) throw new Fail(403, "不是你的商品");
        return g;
    }

    private static Product product(Req r) {
        Product p = r.st.products.get(r.id());
        if (p == null || p.deleted) throw new Fail(404, "商品不存在");
        return p;
    }

    private static Product myProduct(Req r, User u) {
        Product p = product(r);
        if (p.uid != u.id) throw new Fail(403, "不是你的商品");
        return p;
    }

    private static List<Goods> onSale(State st, Predicate<Goods> p) {
        return State.newestFirst(filter(st.goods.values(), g -> !g.deleted && g.type == 0 && g.status == 1 && p.test(g)), g -> g.created);
    }

    private static List<Product> onSaleProducts(State st, Predicate<Product> p) {
        return State.newestFirst(filter(st.products.values(), x -> !x.deleted && x.status == 1 && p.test(x)), x -> x.created);
    }

    private static List<Product> bySales(List<Product> l) {
        List<Product> c = new ArrayList<>(l);
        c.sort(Comparator.comparingInt((Product p) -> -p.sales));
        return c;
    }

    private static List<Map<String, Object>> cards(State st, List<Goods> l) {
        return l.stream().map(st::goodsCard).collect(Collectors.toList());
    }

    private static Map<String, Object> comment(State st, Comment c) {
        State.User u = st.users.get(c.uid);
        return o("id", c.id, "uid", c.uid, "username", u.username, "portrait", u.portrait, "content", c.content, "star", c.star,
                "images", urls(st, c.images), "createdAtDup", State.time(c.created));
    }

    private static List<Map<String, Object>> mallComments(State st, int pid) {
        return State.newestFirst(filter(st.comments, c -> c.gid == pid), c -> c.created).stream().map(c -> comment(st, c)).collect(Collectors.toList());
    }

    static Map<String, Object> sku(Sku k) {
        return o("id", k.id, "price", m(k.price), "sales_price", m(k.salesPrice), "inventory", k.inventory,
                "specifications", k.specs.stream().map(sp -> o("name", sp[0], "value", sp[1])).collect(Collectors.toList()));
    }

    /** SKUs from the app's `attrs` JSON: [{price, sales_price, inventory, specifications:[{name, value}]}]. */
    private static List<Sku> skus(Req r) {
        List<Sku> l = new ArrayList<>();
        try {
            JsonArray a = new JsonParser().parse(r.need("attrs", "请添加商品规格")).getAsJsonArray();
            for (JsonElement e : a) {
                JsonObject x = e.getAsJsonObject();
                Sku k = new Sku();
                k.id = r.st.id();
                k.price = new BigDecimal(x.get("price").getAsString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                k.salesPrice = x.has("sales_price") && !x.get("sales_price").getAsString().isEmpty()
                        ? new BigDecimal(x.get("sales_price").getAsString()) : k.price;
                k.inventory = x.get("inventory").getAsInt();
                if (x.has("specifications")) for (JsonElement sp : x.getAsJsonArray("specifications"))
                    k.specs.add(new String[]{sp.getAsJsonObject().get("name").getAsString(), sp.getAsJsonObject().get("value").getAsString()});
                if (k.price.signum() <= 0 || k.inventory < 0) throw new IllegalArgumentException();
                l.add(k);
            }
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(400, "规格的价格和库存填写不正确");
        }
        if (l.isEmpty()) throw new Fail(400, "请添加商品规格");
        return l;
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<>(Arrays.asList(s.split(",")));
        l.removeIf(String::isEmpty);
        return l;
    }

    private static List<String> urls(State st, List<String> l) {
        return l.stream().map(st::url).collect(Collectors.toList());
    }

    private static String before(long t) {
        long min = (State.now() - t) / 60000;
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
    }
}
