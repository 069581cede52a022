/*
 * Part of the stand-in for the app's HTTP gateway (the real one can't be had): the in-memory
 * state and the work behind each gateway method the app calls. Every answer is built here from
 * this state; GatewayServer only carries the calls and answers over HTTP.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class GatewayState {

    /** A refusal: a non-200 status and a message for the app to show. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;

        Refusal(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final String BAD = "400", NO_SESSION = "401", FORBIDDEN = "403", UNKNOWN = "404";
    static final String LOW_BALANCE = "320800", UNDER_REVIEW = "310003";
    static final int PAGE_SIZE = 10, FREE_SMS = 10;
    static final BigDecimal SMS_PRICE = new BigDecimal("0.10");
    static final long DAY = 24L * 3600 * 1000;
    private static final AtomicLong ORDER_SEQ = new AtomicLong();
    static final List<String> PUBLIC = Arrays.asList("gateway.cryptonym.item", "users.login.login",
            "users.login.code", "users.login.register", "users.login.find", "version.version.item");

    static class User {
        String userId, phone, password, stageId, contract = "", idCard = "";
        BigDecimal wallet = BigDecimal.ZERO;
        int smsCredit = FREE_SMS;
    }

    static class Stage {
        String stageId, userId, kind, name = "", phone = "", locationId = "", locationName = "";
        String address = "", template = "", idCard = "", shopName = "", lon = "0", lat = "0";
        String checkStatus, payStatus, isAgree = "0";
        long validUntil;
        int shelfSeq;
    }

    static class Parcel {
        String id, stageId, orderCode, shipperCode, shipperName, shelf, pickCode = "", phone = "";
        String name = "", templateId = "", isWallet = "0", walletStatus = "0", codAmount = "";
        String status = "0", outType = "", outContent = ""; // 0 draft, 1 in stock, 2 handed out, 3 returned
        long putTime;
    }

    static class Sms {
        String id, senderUserId, orderPutId, to, content, status, reason; // 1 sent, 2 failed, 3 resend failed
        long time;
    }

    static class SendOrder {
        String code, stageId, sendName, sendPhone, sendAddress, recvName, recvPhone, recvAddress;
        String content, shipperCode, shipperName, orderCode = "", status = "1", walletType = "0";
        String weight = "", cost = "", stepMessage, discount = "1", indexCost = "12", extendCost = "2", member = "0";
        long time;
    }

    static class Row {
        final String owner, amount, after, remark;
        final long time;

        Row(String owner, String amount, String after, String remark, long time) {
            this.owner = owner;
            this.amount = amount;
            this.after = after;
            this.remark = remark;
            this.time = time;
        }
    }

    static class PayOrder {
        String orderId, userId, type, service, payType, skuId;
        BigDecimal amount;
        boolean applied;
    }

    final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;
    private int seq = 0;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Stage> stages = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Parcel> parcels = new LinkedHashMap<>();
    final List<Sms> smsRecords = new ArrayList<>();
    final Map<String, SendOrder> sendOrders = new LinkedHashMap<>();
    final Map<String, Map<String, String[]>> fees = new HashMap<>();
    final List<Row> incomes = new ArrayList<>(), saves = new ArrayList<>(), costs = new ArrayList<>();
    final Map<String, PayOrder> payOrders = new HashMap<>();
    String lastPayOrder;
    final Map<String, String[]> skus = new LinkedHashMap<>(), shippers = new LinkedHashMap<>();
    final Map<String, String[]> regions = new LinkedHashMap<>(), templates = new LinkedHashMap<>();
    String[] version = {"1", "1.0", "0"};

    GatewayState(String baseUrl) {
        this.baseUrl = baseUrl;
        // sku id, goods id, name, price, package days
        put(skus, new String[][] {{"2", "1", "单位金额", "1", "0"}, {"41", "4", "余额充值50元", "50", "0"},
                {"42", "4", "余额充值100元", "100", "0"}, {"43", "4", "余额充值200元", "200", "0"},
                {"44", "4", "余额充值500元", "500", "0"}, {"51", "5", "体验套餐(30天)", "9.90", "30"},
                {"52", "5", "标准套餐(365天)", "365.00", "365"}});
        put(shippers, new String[][] {{"1", "ZTO", "中通快递"}, {"2", "YTO", "圆通速递"}, {"3", "STO", "申通快递"},
                {"4", "YUNDA", "韵达快递"}, {"5", "SF", "顺丰速运"}, {"6", "EMS", "邮政EMS"}});
        // region id, parent id ("1" is the root), name
        put(regions, new String[][] {{"110000", "1", "北京市"}, {"110100", "110000", "北京市"},
                {"110101", "110100", "东城区"}, {"110105", "110100", "朝阳区"}, {"310000", "1", "上海市"},
                {"310100", "310000", "上海市"}, {"310104", "310100", "徐汇区"}, {"310115", "310100", "浦东新区"},
                {"440000", "1", "广东省"}, {"440100", "440000", "广州市"}, {"440104", "440100", "越秀区"},
                {"440106", "440100", "天河区"}, {"440300", "440000", "深圳市"}, {"440304", "440300", "福田区"},
                {"440305", "440300", "南山区"}});
        // template id, stage kinds, content; the {..} parts are filled in when the SMS goes out
        put(templates, new String[][] {{"1", "12", "【{站点}】您的{快递}包裹{单号}已到站，请凭取件码{取件码}领取。"},
                {"2", "1", "【{站点}】您有{快递}包裹已到，货架号{货架号}，取件码{取件码}，营业时间8:00-21:00。"},
                {"3", "2", "【{站点}】您的{快递}包裹{单号}已由服务点代收，取件码{取件码}，请尽快领取。"}});
    }

    private static void put(Map<String, String[]> m, String[][] rows) {
        for (String[] r : rows) {
            m.put(r[0], r);
        }
    }

    // ---------------------------------------------------------------- helpers

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advanceDays(int days) {
        clockOffset += days * DAY;
    }

    String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private String token() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    static void refuseIf(boolean bad, String msg) {
        refuseIf(bad, BAD, msg);
    }

    static void refuseIf(boolean bad, String status, String msg) {
        if (bad) {
            throw new Refusal(status, msg);
        }
    }

    static String p(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    static String need(Map<String, String> params, String key, String msg) {
        refuseIf(p(params, key).isEmpty(), msg);
        return p(params, key);
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static BigDecimal money(String s, String msg) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            refuseIf(v.signum() < 0, msg);
            return v;
        } catch (NumberFormatException e) {
            throw new Refusal(BAD, msg);
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal v) {
        BigDecimal s = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return o;
    }

    static <T> List<T> where(Collection<T> c, Predicate<T> f) {
        return c.stream().filter(f).collect(Collectors.toList());
    }

    /** {"list":[...]} of the rows, each turned into an object. */
    static <T> JsonObject listOf(Collection<T> rows, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        rows.forEach(t -> a.add(f.apply(t)));
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    /** Newest first, 10 a page, 1-based `page`; past the end an empty page. */
    static <T> List<T> page(List<T> oldestFirst, Map<String, String> q) {
        List<T> all = new ArrayList<>(oldestFirst);
        Collections.reverse(all);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p(q, "page")));
        } catch (NumberFormatException e) {
            // no page or a bad one: the first page
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    String file(String path) {
        return baseUrl + "/files/" + path;
    }

    User userByPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- sessions and dispatch

    /** Runs one gateway method for the Head's session and returns the data of a "200" answer. */
    JsonElement call(String method, String headUser, String headSign, Map<String, String> q) {
        if (PUBLIC.contains(method)) {
            return publicCall(method, headUser, headSign, q);
        }
        String uid = headSign == null ? null : sessions.get(headSign);
        User user = uid == null || !uid.equals(headUser) ? null : users.get(uid);
        refuseIf(user == null, NO_SESSION, "登录已失效，请重新登录");
        for (String k : new String[] {"user_id", "sender_user_id"}) {
            refuseIf(!p(q, k).isEmpty() && !p(q, k).equals(user.userId), FORBIDDEN, "无权操作该账号");
        }
        refuseIf(!p(q, "stage_id").isEmpty() && !p(q, "stage_id").equals(user.stageId), FORBIDDEN, "无权操作该站点");
        Stage st = stages.get(user.stageId);
        switch (method) {
            case "stages.stage.item": return updateStage(st, q);
            case "stages.stage.agree":
                st.isAgree = "1";
                return new JsonPrimitive("已同意站点规则");
            case "messages.template.filter":
                return listOf(where(templates.values(), t -> t[1].contains(st.kind)),
                    t -> obj("message_template_id", t[0], "message_template_content", t[2]));
            case "location.location.list": {
                String parent = need(q, "parent_location_id", "请选择地区");
                refuseIf(!parent.equals("1") && !regions.containsKey(parent), "地区不存在");
                return listOf(where(regions.values(), r -> r[1].equals(parent)),
                    r -> obj("location_id", r[0], "location_name", r[2], "parent_location_id", r[1]));
            }
            case "shippers.shipper.list":
                return listOf(shippers.values(), s -> obj("shipper_id", s[0], "shipper_code", s[1], "shipper_name", s[2]));
            case "goods.sku.list":
                return listOf(where(skus.values(), s -> s[1].equals(p(q, "goods_id"))),
                    s -> obj("sku_id", s[0], "sku_price", s[3], "sku_name", s[2]));
            case "wallet.wallet.item":
                return obj("wallet_excess", fmt(user.wallet), "message_balance_excess", String.valueOf(user.smsCredit));
            case "wallet.save.list":
                return listOf(page(where(saves, r -> r.owner.equals(user.userId)), q), r -> obj("wallet_save", r.amount,
                    "wallet_excess", r.after, "save_remark", r.remark, "CreateTime", time(r.time)));
            case "wallet.cost.list":
                return listOf(page(where(costs, r -> r.owner.equals(user.userId)), q), r -> obj("wallet_cost", r.amount,
                    "wallet_excess", r.after, "cost_remark", r.remark, "CreateTime", time(r.time)));
            case "orders.order.createorder": return createOrder(user, st, q);
            default:
                break;
        }
        gate(st);
        switch (method) {
            case "stages.stage.homecategory": return home(user, st);
            case "order_put.put.shipper": return putShipper(st, q);
            case "order_put.put.put": return putPut(user, st, q);
            case "order_put.put.list": return putList(st, q);
            case "order_put.put.finish": return putFinish(st, q);
            case "order_put.put.back": {
                Parcel x = inStock(st, q);
                x.outContent = need(q, "put_out_type_content", "请选择/输入退件原因！");
                x.outType = "3";
                x.status = "3";
                return new JsonPrimitive("退回成功");
            }
            case "order_put.put.push": return putPush(user, st, q);
            case "order_put.put.paycreate": return payCreate(st, q);
            case "messages.message.exception": return smsList(user, q);
            case "messages.message.delete":
                refuseIf(!smsRecords.removeIf(s -> s.id.equals(p(q, "message_id")) && s.senderUserId.equals(user.userId)),
                    "记录不存在");
                return new JsonPrimitive("删除成功");
            case "order_send.send.stage": return sendList(st, q);
            case "order_send.send.stageitem": return sendDetail(sendOrder(st, q));
            case "order_send.send.stageweight": return sendWeight(st, q);
            case "stages.receive.list":
                return listOf(fees(st).values(), f -> obj("shipper_id", f[0], "shipper_code", f[1],
                    "shipper_name", f[2], "receive_cost", f[3]));
            case "stages.receive.item": {
                String[] s = shippers.get(p(q, "shipper_id"));
                refuseIf(s == null, "请选择快递公司");
                String cost = fmt(money(p(q, "receive_cost"), "请输入正确的费用！"));
                fees(st).put(s[0], new String[] {s[0], s[1], s[2], cost});
                return new JsonPrimitive("设置成功");
            }
            case "stages.receive.delete":
                refuseIf(fees(st).remove(p(q, "shipper_id")) == null, "记录不存在");
                return new JsonPrimitive("删除成功");
            case "order_put.income.list":
                return listOf(page(where(incomes, r -> r.owner.equals(st.stageId)), q), r -> obj("income_content",
                    r.remark, "CreateTime", time(r.time), "stage_save", r.amount, "income_status", "1"));
            case "order_put.income.total": return incomeTotal(st);
            default:
                throw new Refusal(UNKNOWN, "接口不存在：" + method);
        }
    }

    /** The stage's own gates, kept on the server: profile, review, package, expiry. */
    private void gate(Stage st) {
        refuseIf(st.name.isEmpty(), "请先完善站点信息");
        refuseIf(st.kind.equals("1") && !st.checkStatus.equals("1"), UNDER_REVIEW, "站点资料审核中");
        refuseIf(st.kind.equals("2") && !st.payStatus.equals("1"), "请先购买套餐");
        refuseIf(st.kind.equals("2") && daysLeft(st) <= 0, "您的套餐已经到期，请升级后使用");
    }

    int daysLeft(Stage st) {
        return st.validUntil == 0 ? 0 : (int) Math.ceil((st.validUntil - now()) / (double) DAY);
    }

    private JsonElement publicCall(String method, String headUser, String headSign, Map<String, String> q) {
        String phone = p(q, "phone");
        switch (method) {
            case "gateway.cryptonym.item": {
                String uid = headSign == null ? null : sessions.get(headSign);
                if (uid != null && uid.equals(headUser) && users.containsKey(uid)) {
                    sessions.remove(headSign); // the same user, a fresh sign
                } else {
                    uid = "g" + (1000 + ++seq);
                }
                return obj("sign", newSign(uid), "user_id", uid);
            }
            case "users.login.code":
                refuseIf(!isPhone(phone), "请输入正确的手机号码！");
                codes.put(phone, new String[] {String.format("%06d", random.nextInt(1000000)),
                    String.valueOf(now() + 10 * 60 * 1000)});
                return new JsonPrimitive("验证码已发送");
            case "users.login.login": {
                User u = userByPhone(phone);
                refuseIf(u == null || !u.password.equals(p(q, "password"))
                        || !(p(q, "role_id").isEmpty() || p(q, "role_id").equals("3")), "账号或密码错误");
                return loginBean(u, newSign(u.userId));
            }
            case "users.login.register": return register(q);
            case "users.login.find": {
                User u = userByPhone(phone);
                refuseIf(u == null, "该手机号未注册");
                String pwd = need(q, "password", "密码或验证码不能为空！");
                refuseIf(pwd.length() < 6, "密码长度不能小于6位");
                checkCode(phone, p(q, "mobile_code"));
                u.password = pwd;
                return new JsonPrimitive("密码修改成功，请重新登录");
            }
            default: // version.version.item
                return obj("version_code", version[0], "version_name", version[1],
                    "version_status", version[2], "version_url", file("apk/" + version[1] + ".apk"));
        }
    }

    private String newSign(String userId) {
        String sign = token();
        sessions.put(sign, userId);
        return sign;
    }

    private void checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        refuseIf(c == null || Long.parseLong(c[1]) < now(), "验证码已失效，请重新获取");
        refuseIf(!c[0].equals(code), "验证码错误");
        codes.remove(phone);
    }

    String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // ---------------------------------------------------------------- accounts and stages

    private JsonElement register(Map<String, String> q) {
        String phone = p(q, "phone");
        refuseIf(!isPhone(phone), "请输入正确的手机号码！");
        String pwd = need(q, "password", "密码或验证码不能为空！");
        need(q, "mobile_code", "密码或验证码不能为空！");
        String kind = p(q, "professional_stage_id");
        refuseIf(!kind.equals("1") && !kind.equals("2"), "站点类型不正确");
        refuseIf(kind.equals("1") && (p(q, "contract_number").isEmpty() || p(q, "identity_card").isEmpty()),
            "请输入完整信息不能为空！");
        refuseIf(userByPhone(phone) != null, "该手机号已注册");
        checkCode(phone, p(q, "mobile_code"));
        User u = new User();
        u.userId = String.valueOf(10001 + users.size());
        u.phone = phone;
        u.password = pwd;
        u.contract = p(q, "contract_number");
        u.idCard = p(q, "identity_card");
        Stage st = new Stage();
        st.stageId = String.valueOf(20001 + stages.size());
        st.userId = u.userId;
        st.kind = kind;
        st.idCard = u.idCard;
        st.phone = phone;
        st.checkStatus = kind.equals("1") ? "0" : "1"; // a professional point waits for review
        st.payStatus = kind.equals("2") ? "0" : "1"; // a service point waits for a paid package
        if (!p(q, "longitude").isEmpty()) {
            st.lon = p(q, "longitude");
            st.lat = p(q, "latitude");
        }
        u.stageId = st.stageId;
        users.put(u.userId, u);
        stages.put(st.stageId, st);
        return addPackageSkus(obj("phone", phone, "user_id", u.userId, "stage_id", st.stageId,
            "sign", newSign(u.userId), "professional_stage_id", kind));
    }

    private JsonObject addPackageSkus(JsonObject o) {
        String[] e = skus.get("51"), f = skus.get("52");
        for (String[] kv : new String[][] {{"sku_id_experience", e[0]}, {"number_experience", "1"},
                {"pay_price_experience", e[3]}, {"sku_name_experience", e[2]}, {"sku_id", f[0]}, {"number", "1"},
                {"pay_price", f[3]}, {"sku_name", f[2]}}) {
            o.addProperty(kv[0], kv[1]);
        }
        return o;
    }

    private JsonObject loginBean(User u, String sign) {
        Stage st = stages.get(u.stageId);
        return addPackageSkus(obj("sign", sign, "user_id", u.userId, "phone", u.phone,
            "user_picture", file("avatar.png"), "user_name", u.contract.isEmpty() ? u.phone : u.contract,
            "status", "1", "stage_id", st.stageId, "stage_name", st.name, "stage_address", st.address,
            "stage_phone", st.phone, "location_id", st.locationId, "location_name", st.locationName,
            "stage_type_id", st.kind, "stage_check_status", st.checkStatus, "professional_stage_id", st.kind,
            "professional_stage_status", st.payStatus, "stage_template", st.template, "shipper_branch_id", "0",
            "longitude", st.lon, "latitude", st.lat, "contract_number", u.contract, "identity_card", st.idCard,
            "professional_valid", String.valueOf(daysLeft(st)), "is_agree", st.isAgree));
    }

    private JsonElement updateStage(Stage st, Map<String, String> q) {
        String name = need(q, "stage_name", "请输入完整信息！");
        String locId = need(q, "location_id", "请输入完整信息！");
        String locName = need(q, "location_name", "请输入完整信息！");
        String address = need(q, "stage_address", "请输入完整信息！");
        refuseIf(!regions.containsKey(locId), "请选择正确的地区");
        String phone = p(q, "stage_phone"), template = p(q, "stage_template");
        if (st.kind.equals("1")) {
            refuseIf(!isPhone(phone), "手机号码不正确");
            refuseIf(!template.isEmpty() && (!templates.containsKey(template)
                    || !templates.get(template)[1].contains("1")), "短信模板不存在");
        } else {
            st.idCard = need(q, "identity_card", "请输入完整信息！");
            st.shopName = need(q, "stage_shop_name", "请输入完整信息！");
        }
        st.name = name;
        st.locationId = locId;
        st.locationName = locName;
        st.address = address;
        st.phone = phone.isEmpty() ? st.phone : phone;
        st.template = template.isEmpty() ? st.template : template;
        if (!p(q, "longidute").isEmpty()) {
            st.lon = p(q, "longidute");
            st.lat = p(q, "latidute");
        }
        return obj("stage_id", st.stageId, "stage_name", st.name, "stage_phone", st.phone,
            "location_id", st.locationId, "location_name", st.locationName, "stage_address", st.address,
            "identity_card", st.idCard, "stage_template", st.template, "stage_shop_name", st.shopName,
            "professional_stage_id", st.kind);
    }

    /** A reviewer's approval of a professional station whose information has been filled in. */
    boolean approveStage(String phone) {
        User u = userByPhone(phone);
        Stage st = u == null ? null : stages.get(u.stageId);
        if (st == null || !st.kind.equals("1") || st.name.isEmpty()) {
            return false;
        }
        st.checkStatus = "1";
        return true;
    }

    /** A station that has passed every gate: information filled in, approved, paid for 30 days, rules agreed. */
    void addStation(String phone, String password, String kind) {
        User u = new User();
        u.userId = String.valueOf(10001 + users.size());
        u.phone = phone;
        u.password = password;
        Stage st = new Stage();
        st.stageId = String.valueOf(20001 + stages.size());
        st.userId = u.userId;
        st.kind = kind;
        st.phone = phone;
        st.name = "测试驿站";
        st.locationId = "110101";
        st.locationName = "东城区";
        st.address = "东城区1号";
        st.template = "1";
        st.checkStatus = "1";
        st.payStatus = "1";
        st.isAgree = "1";
        st.validUntil = now() + 30 * DAY;
        u.stageId = st.stageId;
        users.put(u.userId, u);
        stages.put(st.stageId, st);
    }

    String stageIdOf(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : u.stageId;
    }

    // ---------------------------------------------------------------- home

    private static final String[][] CATEGORIES = { // id, title, put_status_code, put_level_code
        {"2", "待取件", "1", ""}, {"6", "滞留件", "1", "2"}, {"4", "已签收", "2", ""}, {"5", "已退回", "3", ""}};

    private static JsonObject categoryParam(String id, String status, String level, String parent) {
        return obj("put_home_delivery", "", "put_status_code", status, "put_level_code", level,
            "put_source_id", "", "parent_category_id", parent, "category_id", id);
    }

    private JsonElement home(User u, Stage st) {
        JsonObject o = listOf(Arrays.asList(CATEGORIES), c -> {
            Map<String, String> f = new HashMap<>();
            f.put("put_status_code", c[2]);
            f.put("put_level_code", c[3]);
            return category(c[0], c[1], filter(st, f).size(), categoryParam(c[0], c[2], c[3], "1"));
        });
        JsonArray list = o.getAsJsonArray("list");
        if (st.kind.equals("2")) {
            list.add(category("9", "派费设置", fees(st).size(), categoryParam("9", "", "", "")));
        }
        int bad = where(smsRecords, s -> s.senderUserId.equals(u.userId) && !s.status.equals("1")).size();
        list.add(category("12", "短信异常", bad, categoryParam("12", "", "", "")));
        o.add("advert_list", listOf(Arrays.asList("1", "2"), i -> obj("advert_id", i,
            "advert_thumb_url", file("advert/" + i + ".png"), "advert_url", file("advert/" + i + ".html")))
            .get("list"));
        return o;
    }

    private JsonObject category(String id, String title, int count, JsonObject param) {
        JsonObject o = obj("category_id", id, "category_title", title, "category_number", String.valueOf(count),
            "category_thumb", file("category/" + id + ".png"));
        o.add("category_parameter", param);
        return o;
    }

    // ---------------------------------------------------------------- parcels

    private String level(Parcel x) {
        return x.status.equals("1") && now() - x.putTime > 2 * DAY ? "2" : "1";
    }

    private List<Parcel> filter(Stage st, Map<String, String> q) {
        String key = p(q, "order_code");
        return where(parcels.values(), x -> x.stageId.equals(st.stageId) && !x.status.equals("0")
            && match(q, "put_status_code", x.status) && match(q, "put_home_delivery", "0")
            && match(q, "put_level_code", level(x)) && match(q, "put_source_id", "1")
            && match(q, "order_put_id", x.id) && (key.isEmpty() || x.orderCode.contains(key)
            || x.phone.contains(key) || x.shelf.equalsIgnoreCase(key) || x.pickCode.equals(key)));
    }

    private static boolean match(Map<String, String> q, String key, String value) {
        return p(q, key).isEmpty() || p(q, key).equals(value);
    }

    private Parcel inStock(Stage st, Map<String, String> q) {
        Parcel x = parcels.get(p(q, "order_put_id"));
        refuseIf(x == null || x.status.equals("0"), "快递不存在");
        refuseIf(!x.stageId.equals(st.stageId), FORBIDDEN, "无权操作该快递");
        refuseIf(!x.status.equals("1"), "该快递已不在库中");
        return x;
    }

    private Parcel find(Stage st, String code, String status) {
        return parcels.values().stream().filter(x -> x.stageId.equals(st.stageId) && x.orderCode.equals(code)
            && x.status.equals(status)).findFirst().orElse(null);
    }

    /** The draft of this waybill number at the stage, made with a fresh shelf number if there is none. */
    private Parcel draft(Stage st, String code) {
        Parcel x = find(st, code, "0");
        if (x == null) {
            x = new Parcel();
            x.id = nextId();
            x.stageId = st.stageId;
            x.orderCode = code;
            int n = st.shelfSeq++;
            x.shelf = String.format("%c%03d", (char) ('A' + (n / 999) % 26), n % 999 + 1);
            parcels.put(x.id, x);
        }
        return x;
    }

    private JsonElement putShipper(Stage st, Map<String, String> q) {
        String code = need(q, "order_code", "请输入订单号");
        refuseIf(find(st, code, "1") != null, "该快递已入库");
        Parcel x = draft(st, code);
        x.shipperCode = need(q, "shipper_code", "请选择快递公司");
        x.shipperName = need(q, "shipper_name", "请选择快递公司");
        return obj("order_put_id", x.id, "order_stage_code", x.shelf, "shipper_code", x.shipperCode,
            "shipper_name", x.shipperName, "order_code", x.orderCode);
    }

    private JsonElement putPut(User u, Stage st, Map<String, String> q) {
        String code = need(q, "order_code", "请输入完整信息");
        String phone = need(q, "order_put_phone", "请输入完整信息");
        String shipperName = need(q, "shipper_name", "请输入完整信息");
        String shipperCode = need(q, "shipper_code", "请输入完整信息");
        String template = need(q, "message_template_id", "请输入完整信息");
        refuseIf(!templates.containsKey(template) || !templates.get(template)[1].contains(st.kind), "短信模板不存在");
        refuseIf(find(st, code, "1") != null, "该快递已入库");
        canPaySms(u, phone);
        Parcel x = parcels.get(p(q, "order_put_id"));
        if (x == null || !x.stageId.equals(st.stageId) || !x.status.equals("0") || !x.orderCode.equals(code)) {
            x = draft(st, code); // no lookup, or a stale id: the draft of this waybill number
        }
        x.shipperCode = shipperCode;
        x.shipperName = shipperName;
        x.phone = phone;
        x.name = p(q, "order_name");
        x.templateId = template;
        x.isWallet = p(q, "is_wallet").equals("1") ? "1" : "0"; // "1": goods payment to collect
        x.walletStatus = "0";
        x.status = "1";
        x.putTime = now();
        x.pickCode = String.format("%06d", random.nextInt(1000000));
        Sms s = sms(u, st, x, false);
        return new JsonPrimitive(s.status.equals("1") ? "入库成功，取件码" + x.pickCode
            : "入库成功，短信发送失败：" + s.reason);
    }

    private void canPaySms(User u, String phone) {
        refuseIf(isPhone(phone) && u.smsCredit <= 0 && u.wallet.compareTo(SMS_PRICE) < 0,
            LOW_BALANCE, "短信余量及余额不足，请充值");
    }

    /** Sends (records) the pick-up SMS of a parcel, paid from SMS credit or else from the balance. */
    private Sms sms(User u, Stage st, Parcel x, boolean resend) {
        Sms s = new Sms();
        s.id = nextId();
        s.senderUserId = u.userId;
        s.orderPutId = x.id;
        s.to = x.phone;
        s.time = now();
        s.content = templates.get(x.templateId)[2].replace("{站点}", st.name).replace("{快递}", x.shipperName)
            .replace("{单号}", x.orderCode).replace("{取件码}", x.pickCode).replace("{货架号}", x.shelf);
        s.status = isPhone(x.phone) ? "1" : resend ? "3" : "2";
        s.reason = isPhone(x.phone) ? "" : "手机号码格式错误";
        if (s.status.equals("1") && u.smsCredit > 0) {
            u.smsCredit--;
            costs.add(new Row(u.userId, "0.00", fmt(u.wallet), "短信通知 " + x.phone + "（短信余量-1）", now()));
        } else if (s.status.equals("1")) {
            u.wallet = u.wallet.subtract(SMS_PRICE);
            costs.add(new Row(u.userId, fmt(SMS_PRICE), fmt(u.wallet), "短信通知 " + x.phone + "（余额支付）", now()));
        }
        smsRecords.add(s);
        return s;
    }

    private JsonElement putList(Stage st, Map<String, String> q) {
        JsonObject o = listOf(page(filter(st, q), q), x -> {
            String b = x.status.equals("1") ? "1" : "0";
            return obj("order_put_id", x.id, "order_code", x.orderCode, "order_stage_code", x.shelf,
                "order_put_code", x.pickCode, "order_name", x.name, "order_put_phone", x.phone,
                "shipper_name", x.shipperName, "shipper_code", x.shipperCode, "CreateTime", time(x.putTime),
                "put_source_id", "1", "put_source_name", "驿站入库", "put_status_code", x.status,
                "put_status_code_name", x.status.equals("1") ? "待取件" : x.status.equals("2") ? "已签收" : "已退回",
                "put_home_delivery", "0", "put_level_code", level(x), "put_out_type_code", x.outType,
                "put_out_type_content", x.outContent, "put_button_1", b, "put_button_2", "0", "put_button_3", b,
                "put_button_4", b, "put_button_5", b, "is_wallet", x.isWallet, "wallet_type_status", x.walletStatus,
                "order_cost", x.codAmount);
        });
        List<String[]> tabs = p(q, "parent_category_id").equals("1") ? Arrays.asList(CATEGORIES)
            : Collections.<String[]>emptyList();
        o.add("category_list", listOf(tabs, c -> {
            JsonObject t = obj("category_id", c[0], "category_title", c[1]);
            t.add("category_parameter", categoryParam(c[0], c[2], c[3], "1"));
            return t;
        }).get("list"));
        return o;
    }

    private JsonElement putFinish(Stage st, Map<String, String> q) {
        Parcel x = inStock(st, q);
        String type = p(q, "put_out_type_code");
        refuseIf(!type.equals("1") && !type.equals("2"), "签收方式不正确");
        refuseIf(x.isWallet.equals("1") && !x.walletStatus.equals("1"), "该快递需先收取代收货款");
        x.status = "2";
        x.outType = type;
        x.outContent = p(q, "put_out_type_content");
        for (String[] f : fees(st).values()) { // the courier's fee for this parcel is the station's income
            if (f[1].equals(x.shipperCode) && new BigDecimal(f[3]).signum() > 0) {
                incomes.add(new Row(st.stageId, f[3], "", x.shipperName + " " + x.orderCode + " 派费", now()));
            }
        }
        return new JsonPrimitive("签收成功");
    }

    private JsonElement putPush(User u, Stage st, Map<String, String> q) {
        Parcel x = inStock(st, q);
        canPaySms(u, x.phone);
        Sms s = sms(u, st, x, true);
        refuseIf(!s.status.equals("1"), "短信补发失败：" + s.reason);
        return new JsonPrimitive("短信已重新发送");
    }

    private JsonElement payCreate(Stage st, Map<String, String> q) {
        Parcel x = inStock(st, q);
        refuseIf(!x.isWallet.equals("1") || x.walletStatus.equals("1"), "该快递无需收取货款");
        BigDecimal amount = money(p(q, "order_cost"), "价格不正确！");
        refuseIf(amount.compareTo(new BigDecimal("0.01")) < 0, "价格不正确！");
        x.codAmount = plain(amount);
        return obj("sku_id", "2", "number", x.codAmount, "order_service", x.id, "pay_price", fmt(amount));
    }

    private JsonElement smsList(User u, Map<String, String> q) {
        String status = p(q, "push_platform_status");
        List<Sms> mine = where(smsRecords, s -> s.senderUserId.equals(u.userId)
            && (status.isEmpty() || status.equals("0") || status.equals(s.status)));
        return listOf(page(mine, q), s -> obj("message_id", s.id, "CreateTime", time(s.time),
            "push_platform_status", s.status, "push_platform_status_name",
            s.status.equals("1") ? "发送成功" : s.status.equals("2") ? "短信异常" : "补发失败",
            "message_content", s.content, "message_to", s.to, "note_reason", s.reason, "message_service", s.orderPutId));
    }

    // ---------------------------------------------------------------- send orders, fees, income

    String addSendOrder(String stageId, String sendName, String sendPhone, String sendAddress,
            String receiveName, String receivePhone, String receiveAddress, String content) {
        if (!stages.containsKey(stageId)) {
            throw new IllegalArgumentException("no stage " + stageId);
        }
        SendOrder o = new SendOrder();
        o.code = "S" + (100001 + sendOrders.size());
        o.stageId = stageId;
        o.sendName = sendName;
        o.sendPhone = sendPhone;
        o.sendAddress = sendAddress;
        o.recvName = receiveName;
        o.recvPhone = receivePhone;
        o.recvAddress = receiveAddress;
        o.content = content;
        String[] s = shippers.get("1");
        o.shipperCode = s[1];
        o.shipperName = s[2];
        o.time = now();
        o.stepMessage = "下单时间 " + time(o.time);
        sendOrders.put(o.code, o);
        return o.code;
    }

    private SendOrder sendOrder(Stage st, Map<String, String> q) {
        SendOrder o = sendOrders.get(p(q, "order_send_code"));
        refuseIf(o == null || !o.stageId.equals(st.stageId), "找不到订单！");
        return o;
    }

    private JsonElement sendList(Stage st, Map<String, String> q) {
        List<SendOrder> l = where(sendOrders.values(), o -> o.stageId.equals(st.stageId)
            && o.status.equals(p(q, "send_status_code")));
        return listOf(page(l, q), o -> obj("order_send_code", o.code, "send_name", o.sendName,
            "send_address", o.sendAddress, "CreateTime", time(o.time), "CreateTimeMessage", o.stepMessage,
            "send_status_code", o.status, "send_type_id", "1"));
    }

    boolean isPaidSendOrder(String code) {
        SendOrder o = sendOrders.get(code);
        return o != null && (o.status.equals("5") || o.status.equals("9"));
    }

    private JsonElement sendDetail(SendOrder o) {
        return obj("order_send_code", o.code, "CreateTime", time(o.time), "CreateTimeMessage", o.stepMessage,
            "send_name", o.sendName, "send_phone", o.sendPhone, "send_address", o.sendAddress,
            "receive_name", o.recvName, "receive_phone", o.recvPhone, "receive_address", o.recvAddress,
            "order_send_content", o.content, "order_cost", o.cost, "fact_weight", o.weight,
            "print_url", isPaidSendOrder(o.code) ? file("waybill/" + o.code + ".png") : "",
            "wallet_type_id", o.walletType, "shipper_name", o.shipperName, "shipper_code", o.shipperCode,
            "order_code", o.orderCode, "send_status_code", o.status, "send_type_id", "1",
            "discount_rate", o.discount, "send_index_cost", o.indexCost, "send_extend_cost", o.extendCost,
            "isMember", o.member);
    }

    private JsonElement sendWeight(Stage st, Map<String, String> q) {
        SendOrder o = sendOrder(st, q);
        refuseIf(!o.status.equals("1") && !o.status.equals("3"), "该订单已支付");
        int w = p(q, "fact_weight").matches("\\d{1,6}") ? Integer.parseInt(p(q, "fact_weight")) : 0;
        refuseIf(w < 1, "输入重量不正确！");
        BigDecimal cost = new BigDecimal(o.discount).multiply(new BigDecimal(o.indexCost)
            .add(new BigDecimal(o.extendCost).multiply(BigDecimal.valueOf(w - 1))));
        o.weight = String.valueOf(w);
        o.cost = plain(o.member.equals("1") ? cost.multiply(new BigDecimal("0.8")) : cost);
        if (o.status.equals("1")) {
            o.status = "3";
            o.stepMessage = "称重时间 " + time(now());
        }
        return obj("order_cost", o.cost, "order_send_code", o.code, "fact_weight", o.weight);
    }

    private Map<String, String[]> fees(Stage st) { // shipper id -> {id, code, name, receive_cost}
        return fees.computeIfAbsent(st.stageId, k -> new LinkedHashMap<>());
    }

    private JsonElement incomeTotal(Stage st) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        int thisMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
        BigDecimal last = BigDecimal.ZERO, current = BigDecimal.ZERO;
        for (Row x : where(incomes, r -> r.owner.equals(st.stageId))) {
            c.setTimeInMillis(x.time);
            int m = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
            current = m == thisMonth ? current.add(new BigDecimal(x.amount)) : current;
            last = m == thisMonth - 1 ? last.add(new BigDecimal(x.amount)) : last;
        }
        return obj("last_month", fmt(last), "this_month", fmt(current));
    }

    // ---------------------------------------------------------------- billing

    private JsonElement createOrder(User u, Stage st, Map<String, String> q) {
        String type = p(q, "order_type_id"), payType = p(q, "pay_type_id"), service = p(q, "order_service");
        refuseIf(!payType.equals("2") && !payType.equals("3"), "支付方式不正确");
        JsonArray items;
        try {
            String json = new String(Base64.getMimeDecoder().decode(p(q, "items")), StandardCharsets.UTF_8);
            items = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(BAD, "获取商品信息失败！");
        }
        refuseIf(items.size() != 1, "获取商品信息失败！"); // every order of the app buys one SKU
        JsonObject it = items.get(0).getAsJsonObject();
        String[] sku = skus.get(it.has("sku_id") ? it.get("sku_id").getAsString() : "");
        JsonElement n = it.has("number") ? it.get("number") : it.get("sku_num");
        refuseIf(sku == null || n == null, "获取商品信息失败！");
        BigDecimal num = money(n.getAsString(), "商品数量不正确");
        refuseIf(num.signum() <= 0 || !sku[0].equals("2") && num.stripTrailingZeros().scale() > 0, "商品数量不正确");
        BigDecimal total = new BigDecimal(sku[3]).multiply(num);
        switch (type) {
            case "2": { // the station pays a send order
                gate(st);
                SendOrder o = sendOrders.get(service);
                refuseIf(o == null || !o.stageId.equals(st.stageId) || !o.status.equals("3"), "订单不存在或已支付");
                refuseIf(!sku[0].equals("2") || total.compareTo(new BigDecimal(o.cost)) != 0, "支付金额与订单不符");
                break;
            }
            case "3": { // goods payment collected at hand-out
                gate(st);
                Parcel x = parcels.get(service);
                refuseIf(x == null || !x.stageId.equals(st.stageId) || !x.status.equals("1") || !x.isWallet.equals("1")
                        || x.walletStatus.equals("1") || x.codAmount.isEmpty(), "代收货款订单不存在");
                refuseIf(!sku[0].equals("2") || total.compareTo(new BigDecimal(x.codAmount)) != 0, "支付金额与订单不符");
                break;
            }
            case "4": // recharge
                refuseIf(!service.equals(u.userId) || !sku[1].equals("4"), "充值信息不正确");
                break;
            case "5": // package
                refuseIf(!service.equals(st.stageId) || !sku[1].equals("5") || num.compareTo(BigDecimal.ONE) != 0,
                    "套餐信息不正确");
                break;
            default:
                throw new Refusal(BAD, "订单类型不正确");
        }
        PayOrder po = new PayOrder();
        po.orderId = "PO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
            + String.format("%04d", ORDER_SEQ.incrementAndGet());
        po.userId = u.userId;
        po.type = type;
        po.service = service;
        po.payType = payType;
        po.skuId = sku[0];
        po.amount = total;
        payOrders.put(po.orderId, po);
        lastPayOrder = po.orderId;
        return obj("order_id", po.orderId, "pay_price", fmt(total), "order_type_id", type,
            "order_service", service, "pay_type_id", payType);
    }

    /** A payment was confirmed: the order gets what it buys (once). */
    void onPaid(String orderId) {
        PayOrder po = payOrders.get(orderId);
        if (po == null || po.applied) {
            return;
        }
        po.applied = true;
        User u = users.get(po.userId);
        switch (po.type) {
            case "2": {
                SendOrder o = sendOrders.get(po.service);
                o.status = "5";
                o.walletType = po.payType.equals("3") ? "2" : "3"; // pay type 3 (Alipay) shows as 2, 2 (WeChat) as 3
                o.orderCode = String.format("7%011d", (long) (random.nextDouble() * 1e11));
                o.stepMessage = "支付时间 " + time(now());
                break;
            }
            case "3":
                parcels.get(po.service).walletStatus = "1";
                break;
            case "4":
                u.wallet = u.wallet.add(po.amount);
                saves.add(new Row(u.userId, fmt(po.amount), fmt(u.wallet),
                    "余额充值（" + (po.payType.equals("3") ? "支付宝" : "微信") + "）", now()));
                break;
            default: { // "5": the package starts now and lasts its days
                Stage st = stages.get(u.stageId);
                st.payStatus = "1";
                st.validUntil = now() + Integer.parseInt(skus.get(po.skuId)[4]) * DAY;
            }
        }
    }
}
