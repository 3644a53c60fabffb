package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Req;
import stubserver.State.Address;
import stubserver.State.User;

import static stubserver.State.filter;
import static stubserver.State.m;
import static stubserver.State.o;
import static stubserver.State.page;

/** Accounts, profile, addresses, wallet, notifications, operator texts and uploads. */
class UserApi {
    static void register(BackendServer s) {
        s.on("/api/getMobileCode", r -> {
            String phone = phone(r, "phone");
            State.Sms sms = new State.Sms();
            sms.code = State.random(6);
            sms.at = State.now();
            r.st.sms.put(phone, sms);
            if (r.st.log) System.out.println("SMS to " + phone + ": " + sms.code);
            r.msg = "验证码已发送";
            return o("phone", phone);
        });
        s.on("/api/auth/register", r -> {
            String phone = phone(r, "phone");
            if (r.st.userByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
            String pwd = newPassword(r, "password", "password_confirmation");
            r.st.useSms(phone, r.s("code"));
            User u = new User();
            u.id = r.st.id();
            u.phone = phone;
            u.password = State.hash(pwd);
            u.username = "用户" + phone.substring(7);
            r.st.users.put(u.id, u);
            r.st.notify(u.id, 3, "欢迎注册", "欢迎加入，完成实名认证后即可发布商品。");
            r.msg = "注册成功";
            return o("id", u.id, "phone", phone);
        });
        s.on("/api/auth/login", r -> {
            User u = r.st.userByPhone(phone(r, "phone"));
            if (u == null) throw new Fail(400, "该手机号未注册");
            if (!State.matches(u.password, r.s("password"))) throw new Fail(400, "密码错误");
            r.msg = "登录成功";
            return o("token", r.st.newToken(u), "phone", u.phone, "identified", u.identified, "id", u.id);
        });
        s.on("/api/auth/forgetPassword", r -> {
            User u = r.st.userByPhone(phone(r, "phone"));
            if (u == null) throw new Fail(400, "该手机号未注册");
            String pwd = newPassword(r, "password", "password_confirmation");
            r.st.useSms(u.phone, r.s("code"));
            u.password = State.hash(pwd);
            r.st.tokens.values().removeIf(id -> id == u.id);
            r.msg = "密码已重置，请重新登录";
            return null;
        });
        s.on("/api/user/information", r -> {
            User u = r.user();
            List<State.Order> mine = filter(r.st.orders.values(), o -> o.buyer == u.id && !o.hidden.contains(u.id));
            return o("user", o("id", u.id, "username", u.username, "phone", u.phone, "identified", u.identified,
                    "portrait", u.portrait, "fans", 0, "follows", 0, "balance", m(u.balance), "outstanding", m(u.outstanding),
                    "codeX", String.valueOf(100000 + u.id), "sex", u.sex, "birth", u.birth == null ? null : String.valueOf(u.birth), "signature", u.signature),
                    "buy", o("notPaid", count(mine, 0), "unshipped", count(mine, 1), "notReceived", count(mine, 2),
                            "notCommented", mine.stream().filter(o -> o.mall && o.status == 3).count(),
                            "afterSale", r.st.afterSales.values().stream().filter(a -> a.uid == u.id && a.status < 4).count()));
        });
        s.on("/api/user/information/edit", r -> {
            User u = r.user();
            u.username = r.need("username", "昵称不能为空");
            u.portrait = r.s("portrait", u.portrait);
            u.sex = r.i("sex", u.sex);
            String birth = r.s("birth");
            if (birth != null && birth.matches("-?\\d+")) u.birth = Long.parseLong(birth);
            u.signature = r.s("signature", "");
            r.msg = "保存成功";
            return null;
        });
        s.on("/api/user/identify/checkIn", r -> {
            User u = r.user();
            String name = r.need("realname", "请填写真实姓名");
            String code = r.need("idcode", "请填写身份证号").toUpperCase();
            if (!code.matches("\\d{17}[\\dX]|\\d{15}")) throw new Fail(400, "身份证号格式不正确");
            u.realname = name;
            u.idcode = code;
            u.identified = 1;
            r.st.notify(u.id, 0, "实名认证通过", "您的实名认证已通过。");
            r.msg = "认证成功";
            return null;
        });
        s.on("/api/user/password/edit", r -> {
            User u = r.user();
            if (!State.matches(u.password, r.s("password"))) throw new Fail(400, "原密码错误");
            u.password = State.hash(newPassword(r, "newpass", "newpass_confirmation"));
            String token = r.s("token");
            r.st.tokens.entrySet().removeIf(e -> e.getValue() == u.id && !e.getKey().equals(token));
            r.msg = "密码修改成功";
            return null;
        });
        s.on("/api/user/paypass/edit", r -> {
            User u = r.user();
            if (!u.phone.equals(r.s("phone"))) throw new Fail(400, "手机号与账号不符");
            String p = r.need("paypass", "请输入支付密码");
            if (!p.matches("\\d{6}")) throw new Fail(400, "支付密码需为6位数字");
            if (!p.equals(r.s("paypass_confirmation"))) throw new Fail(400, "两次密码不一致");
            r.st.useSms(u.phone, r.s("code"));
            u.payPassword = State.hash(p);
            r.msg = "支付密码设置成功";
            return null;
        });
        s.on("/api/user/phone/change", r -> {
            User u = r.user();
            if (!u.phone.equals(r.s("phone"))) throw new Fail(400, "原手机号不正确");
            String phone = phone(r, "new_phone");
            if (r.st.userByPhone(phone) != null) throw new Fail(400, "该手机号已被使用");
            r.st.checkSms(u.phone, r.s("code"));
            r.st.useSms(phone, r.s("new_code"));
            r.st.useSms(u.phone, r.s("code"));
            u.phone = phone;
            r.msg = "绑定成功";
            return null;
        });

        s.on("/api/user/address/list", r -> {
            int uid = r.user().id;
            return r.st.addresses.values().stream().filter(a -> a.uid == uid).map(State::address).collect(Collectors.toList());
        });
        s.on("/api/user/address/default", r -> State.address(r.st.defaultAddress(r.user().id)));
        s.on("/api/user/address/save", r -> {
            User u = r.user();
            Address a = r.s("id") == null ? new Address() : mine(r, u);
            String phone = r.need("phone", "请输入11位手机号码");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入11位手机号码");
            String detail = r.need("address", "请输入详细地址");
            if (detail.length() < 5 || detail.length() > 50) throw new Fail(400, "请输入5-50个字符，不能包含非法字符");
            a.name = r.need("name", "请完善信息");
            a.province = r.need("province", "请选择所在地区");
            a.city = r.need("city", "请选择所在地区");
            a.area = r.need("area", "请选择所在地区");
            a.phone = phone;
            a.address = detail;
            if (a.id == 0) {
                a.id = r.st.id();
                a.uid = u.id;
                r.st.addresses.put(a.id, a);
            }
            boolean first = r.st.defaultAddress(u.id) == null;
            if (r.i("status", 0) == 1 || first) {
                r.st.addresses.values().forEach(x -> x.status = x.uid == u.id && x != a ? 0 : x.status);
                a.status = 1;
            } else {
                a.status = 0;
            }
            r.msg = "保存成功";
            return State.address(a);
        });
        s.on("/api/user/address/delete", r -> {
            User u = r.user();
            Address a = mine(r, u);
            r.st.addresses.remove(a.id);
            if (a.status == 1) r.st.addresses.values().stream().filter(x -> x.uid == u.id).findFirst().ifPresent(x -> x.status = 1);
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/areas", r -> o("list", r.st.data.areas));
        s.on("/api/express/list", r -> r.st.data.couriers.stream()
                .map(c -> o("id", c.id, "name", c.name, "code", c.code))
                .collect(Collectors.toList()));

        s.on("/api/user/wallet/bills", r -> {
            int uid = r.user().id, type = r.i("type", 0);
            List<Map<String, Object>> rows = State.newestFirst(filter(r.st.bills, b -> b.uid == uid && b.type == type), b -> b.created)
                    .stream().map(b -> o("id", b.id, "desc", b.desc, "money", (type == 0 ? "+" : "-") + m(b.money),
                            "createdAtDup", State.time(b.created))).collect(Collectors.toList());
            return page(rows, r.page());
        });
        s.on("/api/user/wallet/withdraw", r -> {
            User u = r.user();
            BigDecimal money = r.money("money", "请输入正确的提现金额");
            String account = r.need("account", "请输入收款账号");
            checkPayPassword(u, r.s("paypass"));
            if (money.compareTo(u.balance) > 0) throw new Fail(400, "提现金额超限");
            u.balance = u.balance.subtract(money);
            r.st.bill(u, 1, money, "提现");
            r.st.records.add(o("kind", "withdraw", "uid", u.id, "type", r.i("type", 1), "money", m(money), "account", account,
                    "status", 0, "created_at", State.time(State.now())));
            r.msg = "提现申请已提交";
            return null;
        });

        s.on("/api/message/index", r -> {
            int uid = r.user().id;
            long[] n = new long[4];
            r.st.notices.values().stream().filter(x -> x.uid == uid && !x.read).forEach(x -> n[x.source]++);
            return o("notification", n[0], "transaction", n[1], "interaction", n[2], "system", n[3]);
        });
        s.on("/api/message/list", r -> {
            int uid = r.user().id, source = r.i("source", 0);
            List<Map<String, Object>> rows = State.newestFirst(filter(r.st.notices.values(), x -> x.uid == uid && x.source == source),
                    x -> x.created).stream().map(UserApi::notice).collect(Collectors.toList());
            return page(rows, r.page());
        });
        s.on("/api/message/detail", r -> {
            State.Notice n = r.st.notices.get(r.id());
            if (n == null || n.uid != r.user().id) throw new Fail(404, "消息不存在");
            n.read = true;
            return notice(n);
        });
        s.on("/api/message/chat/list", r -> page(Chat.rooms(r.st, r.user().id), r.page()));
        s.on("/api/user/staff", r -> {
            int uid = r.user().id;
            List<Map<String, Object>> rows = r.i("type", 1) == 2
                    ? filter(r.st.products.values(), p -> p.uid == uid && !p.deleted && p.status == 1).stream()
                    .map(p -> { Map<String, Object> c = r.st.productCard(p); c.put("likes", p.collects.size()); return c; }).collect(Collectors.toList())
                    : filter(r.st.goods.values(), g -> g.uid == uid && !g.deleted && g.type == 0 && g.status == 1).stream()
                    .map(r.st::goodsCard).collect(Collectors.toList());
            return page(rows, r.page());
        });

        s.on("/api/user/version/last", r -> o("version", r.st.data.version.get("version"),
                "link", r.st.url((String) r.st.data.version.get("link")), "desc", r.st.data.version.get("desc"),
                "descDup", r.st.data.version.get("desc")));
        s.on("/api/getAgreeLists", r -> {
            String text = r.st.data.agreements.get(r.s("type", "0"));
            if (text == null) throw new Fail(404, "协议不存在");
            return o("type", r.s("type"), "content", text);
        });
        s.on("/api/user/problem/list", r -> r.st.data.faq.stream().map(f -> o("id", f.id, "title", f.title)).collect(Collectors.toList()));
        s.on("/api/user/problem/detail", r -> r.st.data.faq.stream().filter(f -> f.id == r.id()).map(f -> o("id", f.id, "title", f.title,
                "content", f.content)).findFirst().orElseThrow(() -> new Fail(404, "问题不存在")));
        s.on("/api/join", r -> {
            r.st.records.add(o("kind", "join", "uid", r.user().id, "name", r.need("name", "内容不能为空"),
                    "phone", r.need("phone", "内容不能为空"), "qq", r.need("qq", "内容不能为空")));
            r.msg = "提交成功";
            return null;
        });
        s.on("/api/user/opinion", r -> {
            r.st.records.add(o("kind", "opinion", "uid", r.user().id, "content", r.need("content", "内容不能为空"), "images", r.s("images", "")));
            r.msg = "感谢您的反馈";
            return null;
        });
        s.on("/api/uploads", r -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, List<byte[]>> e : r.files.entrySet()) {
                for (int i = 0; i < e.getValue().size(); i++) {
                    String orig = r.fileNames.getOrDefault(e.getKey() + (i + 1), "");
                    String ext = orig.matches(".*\\.[A-Za-z0-9]{1,5}") ? orig.substring(orig.lastIndexOf('.')).toLowerCase() : ".jpg";
                    String name = UUID.randomUUID().toString().replace("-", "") + ext;
                    r.st.uploads.put(name, e.getValue().get(i));
                    r.st.uploadTypes.put(name, ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg");
                    urls.add(r.st.url("/uploads/" + name));
                }
            }
            if (urls.isEmpty()) throw new Fail(400, "请选择图片");
            r.msg = "上传成功";
            boolean single = r.files.size() == 1 && r.files.containsKey("file") && urls.size() == 1;
            return o("src", single ? urls.get(0) : urls);
        });
    }

    static Map<String, Object> notice(State.Notice n) {
        return o("id", n.id, "title", n.title, "content", n.content, "source", n.source, "typeDup", State.SOURCES[n.source],
                "read", n.read ? 1 : 0, "created_at", State.time(n.created));
    }

    static void checkPayPassword(User u, String pass) {
        if (u.payPassword == null) throw new Fail(400, "请先设置支付密码");
        if (!State.matches(u.payPassword, pass)) throw new Fail(400, "支付密码错误");
    }

    private static long count(List<State.Order> l, int status) {
        return l.stream().filter(o -> o.status == status).count();
    }

    private static Address mine(Req r, User u) {
        Address a = r.st.addresses.get(r.id());
        if (a == null || a.uid != u.id) throw new Fail(404, "地址不存在");
        return a;
    }

    private static String phone(Req r, String key) {
        String p = r.need(key, "手机号不能为空");
        if (!p.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return p;
    }

    private static String newPassword(Req r, String key, String again) {
        String p = r.need(key, "密码不能为空");
        if (p.length() < 6 || p.length() > 16) throw new Fail(400, "密码需6-16位字符");
        if (!p.equals(r.s(again))) throw new Fail(400, "两次密码不一致");
        return p;
    }
}
