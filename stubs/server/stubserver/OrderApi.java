package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.State.AfterSale;
import stubserver.State.Goods;
import stubserver.State.Order;
import stubserver.State.Product;
import stubserver.State.Sku;
import stubserver.State.User;

import static stubserver.State.filter;
import static stubserver.State.m;
import static stubserver.State.o;
import static stubserver.State.page;

/**
 * Orders of both kinds and their after-sales. Market order: 0 待付款, 1 待发货, 2 待收货, 3 已完成, 4 已取消.
 * Mall order: 0-2 the same, 3 待评价, 4 已完成, 6 已取消, 7 售后. After-sale: 0 待确认, 1 待退货, 2 待收货,
 * 3 待退款, 4 已处理. Money paid waits as the seller's outstanding balance until the buyer confirms receipt.
 */
class OrderApi {
    static final String[] MARKET = {"待付款", "待发货", "待收货", "已完成", "已取消"};
    static final String[] MALL = {"待付款", "待发货", "待收货", "待评价", "已完成", "", "已取消", "售后中"};
    static final String[] AFTER = {"待确认", "待退货", "待收货", "待退款", "已处理"};

    static void register(BackendServer s) {
        s.on("/api/market/order/create", r -> {
            User u = r.user();
            Goods g = r.st.goods.get(r.i("gid", 0));
            if (g == null || g.deleted || g.type != 0) throw new Fail(404, "商品不存在");
            if (g.status != 1) throw new Fail(400, "商品已下架或已售出");
            if (g.uid == u.id) throw new Fail(400, "不能购买自己的商品");
            Order o = newOrder(r, u, g.uid, g.id, g.desc, g.cover, g.price, 1);
            o.pinkage = g.pinkage;
            r.msg = "下单成功";
            return o("id", o.id, "order_sn", o.sn);
        });
        s.on("/api/mall/order/confirm", r -> {
            Product p = product(r);
            Sku k = sku(p, r.i("attrId", 0));
            return o("goods", o("id", p.id, "cover", r.st.url(p.cover), "desc", p.desc, "price", m(k.price), "is_pinkage", p.pinkage,
                    "spec", k.spec(), "inventory", k.inventory, "user", r.st.brief(p.uid)));
        });
        s.on("/api/mall/order/create", r -> {
            User u = r.user();
            Product p = product(r);
            if (p.uid == u.id) throw new Fail(400, "不能购买自己的商品");
            Sku k = sku(p, r.i("attrId", 0));
            int num = r.i("num", 1);
            if (num < 1) throw new Fail(400, "购买数量不正确");
            if (num > k.inventory) throw new Fail(400, "库存不足");
            Order o = newOrder(r, u, p.uid, p.id, p.desc, p.cover, k.price, num);
            o.mall = true;
            o.skuId = k.id;
            o.spec = k.spec();
            o.pinkage = p.pinkage;
            o.remark = r.s("remark", "");
            k.inventory -= num;
            r.msg = "下单成功";
            return o("id", o.id, "order_sn", o.sn);
        });
        BackendServer.Handler pay = r -> {
            User u = r.user();
            Order o = bought(r, u);
            if (o.status != 0) throw new Fail(400, "订单不是待付款状态");
            String pass = r.s("paypass");
            if (pass == null) {
                r.msg = "请在支付应用中完成支付";
                // In this stub the Alipay order string carries an empty app_id and no sign field,
                // while the Alipay app payment API expects a signed order string from the
                // merchant. The order also stays at status 0 on this path, since nothing here
                // marks it paid.
                if (r.i("type", 1) == 3) return o("params", "app_id=&method=alipay.trade.app.pay&out_trade_no=" + o.sn + "&total_amount=" + m(o.payPrice));
                // In this stub the WeChat Pay set has empty appid, partnerid and sign, and its
                // prepayid is just "wx" plus the order number. The WeChat Pay app payment API
                // instead expects a prepayid issued by WeChat Pay and a sign computed over these
                // fields.
                return o("params", o("appid", "", "partnerid", "", "prepayid", "wx" + o.sn, "noncestr", State.random(16),
                        "timestamp", String.valueOf(State.now() / 1000), "packageX", "Sign=WXPay", "sign", ""));
            }
            UserApi.checkPayPassword(u, pass);
            if (u.balance.compareTo(o.payPrice) < 0) throw new Fail(400, "余额不足");
            Goods g = o.mall ? null : r.st.goods.get(o.gid);
            if (g != null && g.status != 1) throw new Fail(400, "商品已售出");
            u.balance = u.balance.subtract(o.payPrice);
            r.st.bill(u, 1, o.payPrice, "购买：" + o.desc);
            User seller = r.st.users.get(o.seller);
            seller.outstanding = seller.outstanding.add(o.payPrice);
            o.status = 1;
            o.payType = 1;
            o.paid = State.now();
            if (g != null) {
                g.status = 2;
                r.st.orders.values().stream().filter(x -> !x.mall && x.gid == g.id && x.status == 0).forEach(x -> x.status = 4);
            } else {
                r.st.products.get(o.gid).sales += o.num;
            }
            r.st.notify(o.seller, 1, "买家已付款", "订单 " + o.sn + "（" + o.desc + "）买家已付款，请尽快发货。");
            r.msg = "支付成功";
            return null;
        };
        s.on("/api/market/order/pay", pay);
        s.on("/api/mall/order/pay", pay);

        BackendServer.Handler cancel = r -> {
            User u = r.user();
            Goods g = r.st.goods.get(r.id());
            if (g != null && g.type == 1 && g.uid == u.id && !g.deleted) {
                if (g.status != 1 && g.status != 0) throw new Fail(400, "商品已寄出，不能取消");
                g.status = 4;
                r.msg = "已取消";
                return null;
            }
            Order o = bought(r, u);
            if (o.status != 0) throw new Fail(400, "只有待付款的订单可以取消");
            o.status = o.mall ? 6 : 4;
            if (o.mall) sku(r.st.products.get(o.gid), o.skuId).inventory += o.num;
            r.msg = "订单已取消";
            return null;
        };
        s.on("/api/market/my/buy/order/cancel", cancel);
        s.on("/api/mall/my/buy/order/cancel", cancel);
        BackendServer.Handler received = r -> {
            User u = r.user();
            Order o = bought(r, u);
            if (o.status != 2) throw new Fail(400, "订单不是待收货状态");
            o.status = 3;
            o.received = State.now();
            settle(r.st, o);
            r.msg = "已确认收货";
            return null;
        };
        s.on("/api/market/my/buy/order/received", received);
        s.on("/api/mall/my/buy/order/received", received);
        BackendServer.Handler delete = r -> {
            User u = r.user();
            AfterSale a = r.st.afterSales.get(r.id());
            if (a != null && a.uid == u.id) {
                if (a.status != 4) throw new Fail(400, "售后处理中，不能删除");
                a.hidden = true;
            } else {
                Order o = r.st.orders.get(r.id());
                if (o == null || o.buyer != u.id && o.seller != u.id) throw new Fail(404, "订单不存在");
                if (o.status < 3 || openAfterSale(r.st, o) != null) throw new Fail(400, "交易未完成，不能删除");
                o.hidden.add(u.id);
            }
            r.msg = "删除成功";
            return null;
        };
        s.on("/api/market/my/buy/order/delete", delete);
        s.on("/api/mall/my/buy/order/delete", delete);

        s.on("/api/market/my/buy/order/list", r -> list(r, false, true));
        s.on("/api/mall/my/buy/order/list", r -> list(r, true, true));
        s.on("/api/market/my/sale/order/list", r -> list(r, false, false));
        s.on("/api/mall/my/sale/order/list", r -> list(r, true, false));
        BackendServer.Handler detail = r -> {
            User u = r.user();
            Order o = r.st.orders.get(r.id());
            if (o == null || o.buyer != u.id && o.seller != u.id) throw new Fail(404, "该订单不存在");
            return order(r.st, o, u.id);
        };
        s.on("/api/market/order/detail", detail);
        s.on("/api/mall/order/detail", detail);
        s.on("/api/market/my/sale/order/detail", detail);
        s.on("/api/market/my/sale/order/edit/price", r -> {
            Order o = sold(r, r.user());
            if (o.status != 0) throw new Fail(400, "只有待付款的订单可以改价");
            o.payPrice = o.total = r.money("pay_price", "请输入正确的价格");
            r.st.notify(o.buyer, 1, "卖家已改价", "订单 " + o.sn + " 的价格已改为 " + m(o.payPrice) + " 元。");
            r.msg = "改价成功";
            return null;
        });
        BackendServer.Handler send = r -> {
            Order o = sold(r, r.user());
            if (o.status != 1) throw new Fail(400, "订单不是待发货状态");
            State.Item c = r.st.courier(r.i("eid", 0));
            if (c == null) throw new Fail(400, "请选择快递公司");
            o.expNumber = r.need("exp_number", "请填写快递单号");
            o.expSub = c.code;
            o.expName = c.name;
            o.sent = State.now();
            o.status = 2;
            r.st.notify(o.buyer, 1, "卖家已发货", "订单 " + o.sn + " 已由" + o.expName + "发出，运单号 " + o.expNumber + "。");
            r.msg = "发货成功";
            return null;
        };
        s.on("/api/market/my/sale/order/send", send);
        s.on("/api/mall/my/sale/order/send", send);
        s.on("/api/mall/my/order/comment", r -> {
            User u = r.user();
            Order o = bought(r, u);
            if (!o.mall || o.status != 3) throw new Fail(400, "订单不是待评价状态");
            State.Comment c = new State.Comment();
            c.id = r.st.id();
            c.gid = o.gid;
            c.uid = u.id;
            c.content = r.need("content", "评价内容不能为空");
            int star = r.i("star", 5);
            c.star = String.valueOf(Math.max(1, Math.min(5, star)));
            for (String i : r.s("images", "").split(",")) if (!i.isEmpty()) c.images.add(i);
            r.st.comments.add(c);
            o.status = 4;
            r.msg = "评价成功";
            return o("id", c.id, "src", c.images);
        });
        s.on("/api/express/detail", r -> {
            String sub = r.s("exp_sub"), no = r.s("exp_number");
            List<Object[]> steps = new ArrayList<>();
            for (Order o : r.st.orders.values())
                if (o.expNumber.equals(no) && o.expSub.equals(sub)) trace(steps, o.expName, o.sent, o.received, o.rec.city);
            for (AfterSale a : r.st.afterSales.values())
                if (a.expNumber.equals(no) && a.expSub.equals(sub)) trace(steps, sub, a.sent, a.status == 4 ? a.sent : 0, "卖家");
            for (Goods g : r.st.goods.values())
                if (g.expNumber.equals(no) && g.expSub.equals(sub)) trace(steps, g.expName, g.sent, 0, r.st.data.warehouse.get("city"));
            if (steps.isEmpty()) throw new Fail(404, "暂无物流信息");
            steps.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
            return steps.stream().map(x -> o("time", State.time((Long) x[0]), "context", x[1])).collect(Collectors.toList());
        });

        s.on("/api/market/my/buy/aftersale/form", r -> o("reasonName", r.st.data.refund_reasons.stream()
                .map(x -> o("id", x.id, "name", x.name)).collect(Collectors.toList())));
        s.on("/api/market/my/buy/aftersale/apply", r -> {
            User u = r.user();
            Order o = bought(r, u);
            if (o.status < 1 || o.status > 3) throw new Fail(400, "该订单不能申请售后");
            if (openAfterSale(r.st, o) != null) throw new Fail(400, "该订单已有售后申请");
            String number = r.i("type", 0) == 1 ? r.s("exp_number") : null;
            State.Item courier = r.st.courier(r.i("eid", 0));
            if (number != null && courier == null) throw new Fail(400, "请选择快递公司");
            AfterSale a = new AfterSale();
            a.id = r.st.id();
            a.orderId = o.id;
            a.uid = u.id;
            a.type = r.i("type", 0) == 1 ? 1 : 0;
            a.reason = r.i("reason", 0);
            a.explain = r.s("explain", "");
            a.images = r.s("images", "");
            r.st.afterSales.put(a.id, a);
            o.statusBefore = o.status;
            if (o.mall) o.status = 7;
            r.st.notify(o.seller, 1, "买家申请售后", "订单 " + o.sn + " 买家申请" + (a.type == 1 ? "退货退款" : "退款") + "。");
            // No seller audit screen exists, so the request is agreed at once.
            if (number != null) {
                a.status = 1;
                sendReturn(r, u, o, courier, number);
            } else if (a.type == 1) {
                a.status = 1;
                r.st.notify(u.id, 1, "售后已同意", "订单 " + o.sn + " 的退货申请已同意，请寄回商品。");
            } else {
                refund(r.st, o, a);
            }
            r.msg = "申请已提交";
            return o("id", a.id, "status", a.status);
        });
        s.on("/api/market/my/buy/aftersale/list", r -> afterList(r, false, true));
        s.on("/api/mall/my/buy/aftersale/list", r -> afterList(r, true, true));
        s.on("/api/market/my/sale/aftersale/list", r -> afterList(r, false, false));
        s.on("/api/mall/my/sale/aftersale/list", r -> afterList(r, true, false));
        s.on("/api/market/my/buy/aftersale/cancel", r -> {
            AfterSale a = r.st.afterSales.get(r.id());
            User u = r.user();
            if (a == null || a.uid != u.id) throw new Fail(404, "售后不存在");
            if (a.status > 1) throw new Fail(400, "退货已寄出，不能撤销");
            a.status = 4;
            a.explain = a.explain + "（已撤销）";
            Order o = r.st.orders.get(a.orderId);
            o.status = o.statusBefore;
            r.msg = "已撤销";
            return null;
        });
        s.on("/api/market/my/buy/aftersale/detail", r -> {
            AfterSale a = r.st.afterSales.get(r.id());
            User u = r.user();
            if (a == null || a.uid != u.id && r.st.orders.get(a.orderId).seller != u.id) throw new Fail(404, "售后不存在");
            return after(r.st, a, u.id);
        });
        s.on("/api/market/my/sale/aftersale/received", r -> {
            User u = r.user();
            AfterSale a = r.st.afterSales.get(r.id());
            if (a == null) a = r.st.afterSales.values().stream().filter(x -> x.orderId == r.id() && x.status == 2).findFirst().orElse(null);
            if (a == null || r.st.orders.get(a.orderId).seller != u.id) throw new Fail(404, "售后不存在");
            if (a.status != 2) throw new Fail(400, "买家尚未寄回商品");
            refund(r.st, r.st.orders.get(a.orderId), a);
            r.msg = "已确认收货并退款";
            return null;
        });
    }

    /** The return of an after-sale goes back to the seller (SendGoods reads it as an acquisition's receiver). */
    static Map<String, Object> returnTarget(State st, AfterSale a) {
        Order o = st.orders.get(a.orderId);
        State.Address d = st.defaultAddress(o.seller);
        User seller = st.users.get(o.seller);
        return o("id", a.id, "status", a.status, "desc", o.desc, "cover", st.url(o.cover), "price", m(o.payPrice),
                "order", o("id", o.id, "exp_sub", a.expSub, "exp_number", a.expNumber, "exp_name", "",
                        "rec_name", d == null ? seller.username : d.name, "rec_phone", d == null ? seller.phone : d.phone,
                        "rec_province", d == null ? "" : d.province, "rec_city", d == null ? "" : d.city,
                        "rec_area", d == null ? "" : d.area, "rec_address", d == null ? "" : d.address), "sendback", o());
    }

    static Object sendReturn(Req r, User u, Order o, State.Item courier, String number) {
        AfterSale a = r.st.afterSales.values().stream().filter(x -> x.orderId == o.id && x.uid == u.id && x.status == 1).findFirst()
                .orElseThrow(() -> new Fail(400, "该订单没有待退货的售后"));
        a.expSub = courier.code;
        a.expNumber = number;
        a.sent = State.now();
        a.status = 2;
        r.st.notify(o.seller, 1, "买家已寄回商品", "订单 " + o.sn + " 的退货已寄出，运单号 " + number + "。");
        r.msg = "发货成功";
        return null;
    }

    private static Order newOrder(Req r, User u, int seller, int gid, String desc, String cover, BigDecimal price, int num) {
        State.Address a = r.st.addresses.get(r.i("aid", 0));
        if (a == null || a.uid != u.id) throw new Fail(400, "请选择收货地址");
        Order o = new Order();
        o.id = r.st.id();
        o.sn = State.time(State.now()).replaceAll("\\D", "") + o.id;
        o.buyer = u.id;
        o.seller = seller;
        o.gid = gid;
        o.desc = desc;
        o.cover = cover;
        o.goodsPrice = price;
        o.num = num;
        o.total = o.payPrice = price.multiply(new BigDecimal(num));
        o.rec = new State.Address();
        o.rec.name = a.name;
        o.rec.phone = a.phone;
        o.rec.province = a.province;
        o.rec.city = a.city;
        o.rec.area = a.area;
        o.rec.address = a.address;
        r.st.orders.put(o.id, o);
        return o;
    }

    /** The buyer confirmed receipt: the seller's outstanding money becomes balance. */
    private static void settle(State st, Order o) {
        User seller = st.users.get(o.seller);
        seller.outstanding = seller.outstanding.subtract(o.payPrice);
        seller.balance = seller.balance.add(o.payPrice);
        o.settled = true;
        st.bill(seller, 0, o.payPrice, "出售：" + o.desc);
        st.notify(o.seller, 1, "交易完成", "订单 " + o.sn + " 买家已确认收货，货款 " + m(o.payPrice) + " 元已入账。");
    }

    private static void refund(State st, Order o, AfterSale a) {
        User seller = st.users.get(o.seller), buyer = st.users.get(o.buyer);
        if (o.settled) {
            seller.balance = seller.balance.subtract(o.payPrice);
            st.bill(seller, 1, o.payPrice, "退款：" + o.desc);
        } else {
            seller.outstanding = seller.outstanding.subtract(o.payPrice);
        }
        buyer.balance = buyer.balance.add(o.payPrice);
        st.bill(buyer, 0, o.payPrice, "退款：" + o.desc);
        a.status = 4;
        o.status = o.mall ? 7 : 4;
        Goods g = o.mall ? null : st.goods.get(o.gid);
        if (g != null && g.status == 2 && (a.type == 1 || o.statusBefore == 1)) g.status = 1;
        st.notify(o.buyer, 1, "退款成功", "订单 " + o.sn + " 已退款 " + m(o.payPrice) + " 元到余额。");
    }

    private static AfterSale openAfterSale(State st, Order o) {
        return st.afterSales.values().stream().filter(a -> a.orderId == o.id && a.status < 4).findFirst().orElse(null);
    }

    private static void trace(List<Object[]> steps, String courier, long sent, long received, String city) {
        if (sent == 0) return;
        steps.add(new Object[]{sent, "【" + courier + "】快件已揽收"});
        if (State.now() - sent > 1000) steps.add(new Object[]{sent + 1000, "快件运输中，发往" + city});
        if (received != 0) steps.add(new Object[]{received, "快件已签收"});
    }

    private static Order bought(Req r, User u) {
        Order o = r.st.orders.get(r.id());
        if (o == null || o.buyer != u.id) throw new Fail(404, "该订单不存在");
        return o;
    }

    private static Order sold(Req r, User u) {
        Order o = r.st.orders.get(r.id());
        if (o == null || o.seller != u.id) throw new Fail(404, "该订单不存在");
        return o;
    }

    private static Product product(Req r) {
        Product p = r.st.products.get(r.i("gid", 0));
        if (p == null || p.deleted || p.status != 1) throw new Fail(404, "商品不存在或已下架");
        return p;
    }

    private static Sku sku(Product p, int id) {
        return p.skus.stream().filter(k -> k.id == id).findFirst().orElseThrow(() -> new Fail(400, "请选择规格"));
    }

    private static Object list(Req r, boolean mall, boolean buyer) {
        int uid = r.user().id;
        Integer status = r.s("status") == null ? null : r.i("status", 0);
        List<Order> l = State.newestFirst(filter(r.st.orders.values(), o -> o.mall == mall && (buyer ? o.buyer : o.seller) == uid
                && !o.hidden.contains(uid) && (status == null || o.status == (status == -1 ? (mall ? 6 : 4) : status))), o -> o.created);
        return page(l.stream().map(o -> order(r.st, o, uid)).collect(Collectors.toList()), r.page());
    }

    /**
     * The app applies for every after-sale on the market paths, so those list both kinds; the mall paths list
     * those of mall orders. The seller's market page reads its rows as sale orders: their id is the order's.
     */
    private static Object afterList(Req r, boolean mallOnly, boolean buyer) {
        int uid = r.user().id;
        Integer status = r.s("status") == null ? null : r.i("status", 0);
        List<AfterSale> l = State.newestFirst(filter(r.st.afterSales.values(), a -> {
            Order o = r.st.orders.get(a.orderId);
            return (o.mall || !mallOnly) && (buyer ? a.uid : o.seller) == uid && !(buyer && a.hidden)
                    && (status == null || a.status == (status == -1 ? 4 : status));
        }), a -> a.created);
        return page(l.stream().map(a -> {
            Map<String, Object> row = after(r.st, a, uid);
            if (!mallOnly && !buyer) row.put("id", a.orderId);
            return row;
        }).collect(Collectors.toList()), r.page());
    }

    /** An order as the viewer sees it: `saler` and its flat copies name the other party. */
    static Map<String, Object> order(State st, Order o, int viewer) {
        Map<String, Object> other = st.brief(viewer == o.seller ? o.buyer : o.seller);
        String label = o.mall ? MALL[o.status] : MARKET[o.status];
        AfterSale a = st.afterSales.values().stream().filter(x -> x.orderId == o.id).reduce((x, y) -> y).orElse(null);
        if (o.mall && o.status == 7 && a != null) label = a.status == 4 ? "已退款" : "退款中";
        return o("id", o.id, "order_sn", o.sn, "status", o.status, "statusDup", label, "gid", o.gid, "goods_desc", o.desc,
                "goods_cover", st.url(o.cover), "goods_price", m(o.goodsPrice), "total_price", m(o.total), "pay_price", m(o.payPrice),
                "num", o.num, "spec", o.spec, "remark", o.remark, "is_pinkage", o.pinkage, "pay_type", o.payType,
                "created_at", State.time(o.created), "createdAtDup", State.time(o.created), "paidAtDup", State.time(o.paid),
                "sendAtDup", State.time(o.sent),
                "exp_sub", o.expSub, "exp_number", o.expNumber, "exp_name", o.expName,
                "rec_name", o.rec.name, "rec_phone", o.rec.phone, "rec_province", o.rec.province, "rec_city", o.rec.city,
                "rec_area", o.rec.area, "rec_address", o.rec.address, "saler", other, "saler_id", other.get("id"),
                "saler_name", other.get("username"), "saler_portrait", other.get("portrait"),
                "username", other.get("username"), "portrait", other.get("portrait"));
    }

    static Map<String, Object> after(State st, AfterSale a, int viewer) {
        String reason = st.data.refund_reasons.stream().filter(x -> x.id == a.reason).map(x -> x.name).findFirst().orElse("");
        Order o = st.orders.get(a.orderId);
        return o("id", a.id, "status", a.status, "statusDup", AFTER[a.status], "type", a.type, "reason", reason,
                "explain", a.explain, "images", a.images, "exp_sub", a.expSub, "exp_number", a.expNumber,
                "createdAtDup", State.time(a.created), "order", order(st, o, viewer),
                "order_sn", o.sn, "goods_desc", o.desc, "goods_cover", st.url(o.cover), "total_price", m(o.payPrice));
    }
}
