// Part of the stand-in for the app's HTTP API server (see ApiStandIn): shop orders (api.OrderApi:
// settlement, submission, the order list and an order's detail; api.PayApi: checkout and paying
// with the user's wine currency). A submitted order waits for payment until its pay limit runs
// out, then counts as cancelled; paying takes the order's wine currency off the user's balance
// and the goods off the stock.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Store keys used here:
 * global "shop" ({freight, freight_free_max: orders from this sum on ship free (0: never),
 * return_goods_day, exchange_day, pay_limit_minutes}), "config" (its wine_currency_rate: wine
 * currency per yuan, and allow_refund), "goods" (see ShopRoutes; stock and sale_num change on
 * payment); per user "orders" (OrderItem records: id, order_no, status, service_status,
 * service_audit, goods_list, money fields, receiver, tel, address, remark, giveup_refund,
 * create_time, pay_success_time, cancel_time, pay_detail_list, money_list, and the stand-in's own
 * pay_deadline (epoch seconds), need_wine_currency, hide_wine, temp_storage, activity_type),
 * global "refund_reasons" ({id, content, create_time}),
 * "addresses" (Address_info records, is_default 1 for the default; read only), "cart" (lines of
 * ordered goods are dropped on submission); user fields "wine_currency" (the balance, as in
 * SafeBoxRoutes) and "is_vip".
 * Order status: 0 cancelled, 1 waiting for payment, 2 paid, 6 paid and kept (hide_wine 1),
 * 8 paid and stored (temp_storage 1); list filter 100 is all, 7 orders under after-sale service,
 * 4 completed (4 or 5).
 */
final class OrderRoutes {

    /** The app's NetworkErrorHandler code on which SubmitOrderActivity settles afresh. */
    private static final int CODE_MONEY_CHANGED = 110;
    private static final String ORDERS = "orders";
    private static final String WINE_PAY = "winepay";

    private OrderRoutes() {
    }

    static void register(Router router, final Store store) {

        // OrderApi.settleOrder(JSON {goods, address_info, coupon_id, activity_id, activity_type})
        // -> HttpResponse<SubmitOrderBean>: the order-confirm figures
        router.post("/Api/order/settlement", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject body = body(request);
                checkCoupon(body);
                Priced priced = price(store, userId, body.get("goods"));
                JsonObject address = address(store, userId, body.get("address_info"));
                JsonObject shop = shop(store);

                JsonObject data = new JsonObject();
                data.addProperty("return_goods_day", intOf(shop, "return_goods_day"));
                data.addProperty("exchange_day", intOf(shop, "exchange_day"));
                data.addProperty("has_address", address != null);
                data.add("address_info", address == null ? new JsonObject() : address);
                data.addProperty("is_vip", priced.vip);
                JsonObject newUser = new JsonObject();
                newUser.addProperty("status", false);
                newUser.addProperty("is_new_user", false);
                newUser.addProperty("limit_num", 0);
                data.add("new_user_activity_config", newUser);
                data.addProperty("freight_free_max", ShopRoutes.money(shop, "freight_free_max"));
                data.addProperty("freight", priced.freight);
                JsonObject m = new JsonObject();
                m.addProperty("goods_money", priced.goodsMoney);
                m.addProperty("vip_discount_money", priced.vipDiscount);
                m.addProperty("new_user_discount_money", 0);
                m.addProperty("freight", priced.freight);
                m.addProperty("total_money", priced.total);
                m.addProperty("pack_discount_money", 0);
                m.addProperty("use_new_user_num", 0);
                m.addProperty("need_wine_currency", priced.needWine(store));
                m.addProperty("consume_coupon_money", 0);
                m.addProperty("total_money_no_coupon", priced.total.toPlainString());
                data.add("order_money_list", m);
                data.add("goods_list", priced.settleLines);
                data.addProperty("useable_coupon_count", 0);
                data.addProperty("coupon_id", "0");
                data.addProperty("can_use_coupon", 1);
                data.addProperty("can_change_num", 1);
                return Reply.ok(data);
            }
        });

        // OrderApi.submitOrder(JSON OrderSubmitRequestBean) -> HttpResponse<OrderSubmitResponeBean>:
        // keeps the order (waiting for payment) and drops its goods from the cart
        router.post("/Api/order/order_submit", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject body = body(request);
                checkCoupon(body);
                synchronized (store) {
                    Priced priced = price(store, userId, body.get("goods"));
                    String sent = ShopRoutes.text(body, "total_money");
                    if (sent.isEmpty() || !isNumber(sent) || new BigDecimal(sent.trim()).setScale(2, RoundingMode.HALF_UP).compareTo(priced.total) != 0) {
                        throw new ApiException(CODE_MONEY_CHANGED, "订单金额已变化，请重新确认");
                    }
                    int hideWine = intOf(body, "hide_wine");
                    JsonObject address = null;
                    JsonElement sentAddress = body.get("address_info");
                    if (sentAddress != null && sentAddress.isJsonObject()
                            && intOf(sentAddress.getAsJsonObject(), "id") != 0) {
                        address = sentAddress.getAsJsonObject();
                    }
                    if (hideWine != 1 && address == null) throw ApiException.badRequest("请选择收货地址");

                    long now = System.currentTimeMillis() / 1000;
                    JsonObject order = new JsonObject();
                    order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                            + store.nextId());
                    order.addProperty("status", 1);
                    order.addProperty("service_status", 0);
                    order.addProperty("service_audit", 0);
                    order.add("goods_list", priced.orderLines);
                    order.addProperty("freight", priced.freight);
                    order.addProperty("total_price", priced.goodsMoney);
                    order.addProperty("vip_discount_money", priced.vipDiscount);
                    order.addProperty("total_money", priced.total);
                    order.addProperty("pay_money", priced.total);
                    order.addProperty("need_wine_currency", priced.needWine(store));
                    order.add("money_list", moneyList(priced));
                    order.addProperty("receiver", address == null ? "" : ShopRoutes.text(address, "receiver"));
                    order.addProperty("tel", address == null ? "" : ShopRoutes.text(address, "tel"));
                    order.addProperty("address", address == null ? "" : addressText(address));
                    order.addProperty("remark", ShopRoutes.text(body, "order_remark"));
                    order.addProperty("giveup_refund", intOf(body, "giveup_refund"));
                    order.addProperty("hide_wine", hideWine);
                    order.addProperty("temp_storage", intOf(body, "temp_storage"));
                    order.addProperty("activity_type", ShopRoutes.text(body, "activity_type"));
                    order.addProperty("is_comment", false);
                    order.addProperty("create_time", now());
                    order.addProperty("pay_deadline", now + 60L * intOf(shop(store), "pay_limit_minutes"));
                    JsonObject config = store.globalObject("config");
                    if (config != null && config.has("allow_refund")) order.add("allow_refund", config.get("allow_refund"));
                    JsonObject saved = store.addUserRecord(userId, ORDERS, order);

                    for (JsonElement e : priced.orderLines) {
                        String goodsId = ShopRoutes.text(e.getAsJsonObject(), "goods_id");
                        JsonObject line = ShopRoutes.cartLineOf(store, userId, goodsId);
                        if (line != null) store.removeUserRecord(userId, "cart", line.get("id").getAsString());
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", saved.get("id").getAsString());
                    return Reply.ok(data);
                }
            }
        });

        // OrderApi.getOrderList(status, curpage, pagesize) -> OrderListResponse: {list: [OrderItem]},
        // newest first
        router.get("/Api/order", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int status = request.intParam("status", 100);
                JsonArray orders = orders(store, userId);
                JsonArray matching = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    JsonObject o = orders.get(i).getAsJsonObject();
                    int s = intOf(o, "status");
                    boolean in;
                    if (status == 100) in = true;
                    else if (status == 7) in = intOf(o, "service_status") != 0;
                    else if (status == 4) in = s == 4 || s == 5;
                    else in = s == status;
                    if (in) matching.add(view(o));
                }
                JsonObject data = new JsonObject();
                data.add("list", ShopRoutes.page(matching, request).get("list"));
                return Reply.ok(data);
            }
        });

        // OrderApi.getOrderDetail(order_id) -> HttpResponse<OrderItem>
        router.get("/Api/order/detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                return Reply.ok(view(order(store, userId, request.requireParam("order_id"))));
            }
        });

        // PayApi.checkoutOrder(order_id, activity_type, scene_type) -> HttpResponse<OrderCheckOutResponseBean>:
        // what the order costs in wine currency and whether the balance covers it
        router.get("/Api/order/checkout", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String scene = request.param("scene_type", "0");
                if (!scene.isEmpty() && !scene.equals("0")) throw ApiException.badRequest("不支持的支付场景: " + scene);
                JsonObject order = payable(store, userId, request.requireParam("order_id"));
                long need = Long.parseLong(ShopRoutes.text(order, "need_wine_currency"));
                long balance = balance(store, userId);
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("id").getAsLong());
                data.addProperty("pay_price", ShopRoutes.money(order, "pay_money"));
                data.addProperty("can_use_wine_pay", balance >= need);
                data.addProperty("limit_pay_time", view(order).get("limit_pay_time").getAsLong());
                data.addProperty("wine_currency", String.valueOf(balance));
                data.addProperty("need_wine_currency", String.valueOf(need));
                String type = ShopRoutes.text(order, "activity_type");
                data.addProperty("activity_type", type.isEmpty() || !isNumber(type) ? 0 : Integer.parseInt(type));
                data.addProperty("scene_type", "0");
                return Reply.ok(data);
            }
        });

        // PayApi.orderPay(order_id, pay_type, activity_type) -> HttpResponse<PayResponseBean>:
        // pays with the wine currency balance, refusing past it
        router.post("/Api/pay/orderPay", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String payType = request.requireParam("pay_type");
                if (!WINE_PAY.equals(payType)) throw ApiException.badRequest("不支持的支付方式: " + payType);
                synchronized (store) {
                    JsonObject order = payable(store, userId, request.requireParam("order_id"));
                    long need = Long.parseLong(ShopRoutes.text(order, "need_wine_currency"));
                    long balance = balance(store, userId);
                    if (need > balance) throw ApiException.badRequest("酒币余额不足");
                    Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
                    for (JsonElement e : order.getAsJsonArray("goods_list")) {
                        JsonObject line = e.getAsJsonObject();
                        String goodsId = ShopRoutes.text(line, "goods_id");
                        int num = intOf(line, "buy_num");
                        JsonObject goods = ShopRoutes.requireGoods(store, goodsId);
                        if (!ShopRoutes.onSale(goods)) throw ApiException.badRequest("商品已下架: " + ShopRoutes.text(goods, "title"));
                        if (num > ShopRoutes.stock(goods)) throw ApiException.badRequest("库存不足: " + ShopRoutes.text(goods, "title"));
                        sold.put(goodsId, num);
                    }
                    for (Map.Entry<String, Integer> e : sold.entrySet()) {
                        JsonObject goods = ShopRoutes.findGoods(store, e.getKey());
                        String saleNum = ShopRoutes.text(goods, "sale_num");
                        JsonObject fields = new JsonObject();
                        fields.addProperty("stock", ShopRoutes.stock(goods) - e.getValue());
                        fields.addProperty("sale_num", String.valueOf(
                                (saleNum.isEmpty() ? 0 : Long.parseLong(saleNum)) + e.getValue()));
                        ShopRoutes.updateGoods(store, e.getKey(), fields);
                    }
                    JsonObject balanceField = new JsonObject();
                    balanceField.addProperty("wine_currency", String.valueOf(balance - need));
                    store.updateUser(userId, balanceField);

                    int paidStatus = intOf(order, "hide_wine") == 1 ? 6 : intOf(order, "temp_storage") == 1 ? 8 : 2;
                    JsonObject fields = new JsonObject();
                    fields.addProperty("status", paidStatus);
                    fields.addProperty("pay_success_time", now());
                    fields.addProperty("pay_code", WINE_PAY);
                    fields.addProperty("pay_name", "酒币支付");
                    JsonArray payDetail = new JsonArray();
                    JsonObject method = new JsonObject();
                    method.addProperty("pay_name", "酒币");
                    method.addProperty("pay_money", need);
                    payDetail.add(method);
                    fields.add("pay_detail_list", payDetail);
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);

                    JsonObject data = new JsonObject();
                    data.addProperty("pay_money", ShopRoutes.money(order, "pay_money").toPlainString());
                    data.addProperty("order_id", order.get("id").getAsLong());
                    data.addProperty("is_pay", true);
                    data.addProperty("pay_type", payType);
                    data.addProperty("need_wine_currency", String.valueOf(need));
                    return Reply.ok(data);
                }
            }
        });

        registerAfterSale(router, store);
    }

    /** The user's own changes to an order: cancel, confirm receipt, apply for a refund. */
    private static void registerAfterSale(Router router, final Store store) {

        // CommonApi.getRefundReasons() -> HttpResponse<List<RefundReason>>: the global "refund_reasons"
        router.get("/Api/posts/refund_reason", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) {
                return Reply.ok(store.globalList("refund_reasons"));
            }
        });

        // OrderApi.cancelOrder(order_id) -> HttpResponse<Void>: an order waiting for payment is cancelled
        router.post("/Api/order/cancel", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    JsonObject order = payable(store, userId, request.requireParam("order_id"));
                    JsonObject fields = new JsonObject();
                    fields.addProperty("status", 0);
                    fields.addProperty("cancel_time", now());
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    return Reply.ok(new JsonObject());
                }
            }
        });

        // OrderApi.confirmReceive(order_id) -> HttpResponse<OrderId>: a shipped order (3) is completed (4)
        router.post("/Api/order/confirm_receive", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    JsonObject order = order(store, userId, request.requireParam("order_id"));
                    if (intOf(order, "status") != 3) throw ApiException.badRequest("订单未发货，不能确认收货");
                    JsonObject fields = new JsonObject();
                    fields.addProperty("status", 4);
                    fields.addProperty("receive_time", now());
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", order.get("id").getAsLong());
                    return Reply.ok(data);
                }
            }
        });

        // OrderApi.applyRefund(JSON LaunchRefundForm) -> HttpResponse<Void>: a paid, shipped or completed
        // order with no service open goes under after-sale service (service_status 1, waiting for audit)
        router.post("/Api/order/apply_refund", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject body = body(request);
                synchronized (store) {
                    JsonObject order = order(store, userId, ShopRoutes.text(body, "order_id"));
                    int status = intOf(order, "status");
                    if (status < 2 || status == 6 || status == 8) throw ApiException.badRequest("该订单不能申请售后");
                    if (intOf(order, "service_status") != 0) throw ApiException.badRequest("该订单已在售后中");
                    if (status == 2 && intOf(order, "giveup_refund") == 0 && "0".equals(ShopRoutes.text(order, "allow_refund"))) {
                        throw ApiException.badRequest("该订单不支持退款");
                    }
                    if (ShopRoutes.text(body, "reason").trim().isEmpty()) throw ApiException.badRequest("请选择退款原因");
                    JsonObject fields = new JsonObject();
                    fields.addProperty("service_status", 1);
                    fields.addProperty("service_audit", 0);
                    fields.addProperty("refund_apply_type", intOf(body, "refund_apply_type"));
                    fields.addProperty("refund_reason", ShopRoutes.text(body, "reason"));
                    fields.addProperty("refund_detail_reason", ShopRoutes.text(body, "detail_reason"));
                    fields.addProperty("refund_tel", ShopRoutes.text(body, "refund_tel"));
                    JsonElement imgs = body.get("refund_proof_img");
                    fields.add("refund_proof_img", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
                    fields.addProperty("refund_apply_time", now());
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    return Reply.ok(new JsonObject());
                }
            }
        });
    }

    // ---- pricing ----

    /** The priced lines of a goods list [{goods_id, buy_num}] and the order's sums. */
    private static final class Priced {
        final JsonArray settleLines = new JsonArray();
        final JsonArray orderLines = new JsonArray();
        BigDecimal goodsMoney = BigDecimal.ZERO.setScale(2);
        BigDecimal vipDiscount = BigDecimal.ZERO.setScale(2);
        BigDecimal freight = BigDecimal.ZERO.setScale(2);
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        boolean vip;

        /** The total in wine currency (config wine_currency_rate per yuan), rounded up. */
        String needWine(Store store) {
            JsonObject config = store.globalObject("config");
            BigDecimal rate = config == null ? BigDecimal.ZERO : ShopRoutes.money(config, "wine_currency_rate");
            return total.multiply(rate).setScale(0, RoundingMode.CEILING).toPlainString();
        }
    }

    private static Priced price(Store store, String userId, JsonElement goodsList) throws ApiException {
        if (goodsList == null || !goodsList.isJsonArray() || goodsList.getAsJsonArray().size() == 0) {
            throw ApiException.badRequest("请选择要购买的商品");
        }
        Priced p = new Priced();
        p.vip = ShopRoutes.isVip(store, userId);
        Map<String, Integer> nums = new LinkedHashMap<String, Integer>();
        for (JsonElement e : goodsList.getAsJsonArray()) {
            if (!e.isJsonObject()) throw ApiException.badRequest("参数错误: goods");
            JsonObject line = e.getAsJsonObject();
            String goodsId = ShopRoutes.text(line, "goods_id");
            int num = intOf(line, "buy_num");
            if (num < 1) throw ApiException.badRequest("购买数量不能小于1");
            Integer before = nums.get(goodsId);
            nums.put(goodsId, before == null ? num : before + num);
        }
        for (Map.Entry<String, Integer> e : nums.entrySet()) {
            JsonObject goods = ShopRoutes.requireGoods(store, e.getKey());
            int num = e.getValue();
            String title = ShopRoutes.text(goods, "title");
            if (!ShopRoutes.onSale(goods)) throw ApiException.badRequest("商品已下架: " + title);
            if (num > ShopRoutes.stock(goods)) throw ApiException.badRequest("库存不足: " + title);
            BigDecimal price = ShopRoutes.money(goods, "price");
            BigDecimal member = ShopRoutes.money(goods, "price_member");
            BigDecimal count = BigDecimal.valueOf(num);
            p.goodsMoney = p.goodsMoney.add(price.multiply(count));
            if (p.vip && member.signum() > 0 && member.compareTo(price) < 0) {
                p.vipDiscount = p.vipDiscount.add(price.subtract(member).multiply(count));
            }

            JsonObject s = new JsonObject();
            s.addProperty("goods_id", Long.parseLong(e.getKey()));
            s.addProperty("price", price);
            s.addProperty("price_other", ShopRoutes.money(goods, "price_other"));
            s.addProperty("price_member", member);
            s.addProperty("title", title);
            s.addProperty("stock", ShopRoutes.stock(goods));
            s.addProperty("pic_url", ShopRoutes.text(goods, "pic_url"));
            s.addProperty("buy_num", num);
            s.addProperty("is_limit_buy", 0);
            p.settleLines.add(s);

            JsonObject o = new JsonObject();
            o.addProperty("buy_num", num);
            o.addProperty("goods_id", Long.parseLong(e.getKey()));
            o.addProperty("ogs_id", 0);
            o.addProperty("goods_no", ShopRoutes.text(goods, "goods_no"));
            o.addProperty("pic_url", ShopRoutes.text(goods, "pic_url"));
            o.addProperty("price", price);
            o.addProperty("price_member", member);
            o.addProperty("price_other", ShopRoutes.money(goods, "price_other"));
            o.addProperty("title", title);
            p.orderLines.add(o);
        }
        BigDecimal afterDiscount = p.goodsMoney.subtract(p.vipDiscount);
        JsonObject shop = shop(store);
        BigDecimal freeFrom = ShopRoutes.money(shop, "freight_free_max");
        boolean free = freeFrom.signum() > 0 && afterDiscount.compareTo(freeFrom) >= 0;
        p.freight = free ? p.freight : ShopRoutes.money(shop, "freight");
        p.total = afterDiscount.add(p.freight);
        return p;
    }

    private static JsonArray moneyList(Priced p) {
        JsonArray list = new JsonArray();
        list.add(moneyLine("商品金额", p.goodsMoney.toPlainString()));
        if (p.vipDiscount.signum() > 0) list.add(moneyLine("会员优惠", "-" + p.vipDiscount.toPlainString()));
        list.add(moneyLine("运费", p.freight.toPlainString()));
        return list;
    }

    private static JsonObject moneyLine(String title, String money) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("money", money);
        return o;
    }

    /** Coupons are not kept by this stand-in: an order naming one is refused. */
    private static void checkCoupon(JsonObject body) throws ApiException {
        String coupon = ShopRoutes.text(body, "coupon_id");
        if (!coupon.isEmpty() && !coupon.equals("0")) throw ApiException.badRequest("优惠券不可用");
    }

    // ---- addresses ----

    /** The address sent (id not 0), else the user's default one, else the first; null when none. */
    private static JsonObject address(Store store, String userId, JsonElement sent) {
        if (sent != null && sent.isJsonObject() && intOf(sent.getAsJsonObject(), "id") != 0) {
            return sent.getAsJsonObject();
        }
        JsonArray all = store.userList(userId, "addresses");
        for (JsonElement e : all) {
            if (intOf(e.getAsJsonObject(), "is_default") == 1) return e.getAsJsonObject();
        }
        return all.size() == 0 ? null : all.get(0).getAsJsonObject();
    }

    private static String addressText(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"province", "city", "area", "street", "addr"}) sb.append(ShopRoutes.text(a, f));
        return sb.toString();
    }

    // ---- orders ----

    /** The user's orders, an unpaid one past its pay limit turned cancelled first. */
    private static JsonArray orders(Store store, String userId) {
        synchronized (store) {
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : store.userList(userId, ORDERS)) {
                JsonObject o = e.getAsJsonObject();
                if (intOf(o, "status") == 1 && o.get("pay_deadline").getAsLong() < now) {
                    JsonObject fields = new JsonObject();
                    fields.addProperty("status", 0);
                    fields.addProperty("cancel_time", now());
                    store.updateUserRecord(userId, ORDERS, o.get("id").getAsString(), fields);
                }
            }
            return store.userList(userId, ORDERS);
        }
    }

    private static JsonObject order(Store store, String userId, String orderId) throws ApiException {
        for (JsonElement e : orders(store, userId)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(orderId)) return o;
        }
        throw ApiException.badRequest("订单不存在");
    }

    /** An order waiting for payment. */
    private static JsonObject payable(Store store, String userId, String orderId) throws ApiException {
        JsonObject order = order(store, userId, orderId);
        int status = intOf(order, "status");
        if (status == 0) throw ApiException.badRequest("订单已取消");
        if (status != 1) throw ApiException.badRequest("订单已支付");
        return order;
    }

    /** The order as the app reads it: limit_pay_time is the seconds left to pay. */
    private static JsonObject view(JsonObject order) {
        JsonObject v = order.deepCopy();
        long left = 0;
        if (intOf(order, "status") == 1) {
            left = Math.max(0, order.get("pay_deadline").getAsLong() - System.currentTimeMillis() / 1000);
        }
        v.addProperty("limit_pay_time", left);
        return v;
    }

    // ---- helpers ----

    private static long balance(Store store, String userId) throws ApiException {
        JsonObject user = store.user(userId);
        if (user == null) throw ApiException.signedOut();
        String s = ShopRoutes.text(user, "wine_currency").trim();
        if (s.isEmpty()) return 0;
        return new BigDecimal(s).longValue();
    }

    private static JsonObject body(ApiRequest request) throws ApiException {
        JsonObject body = request.jsonObject();
        if (body == null) throw ApiException.badRequest("请求格式错误");
        return body;
    }

    private static JsonObject shop(Store store) {
        JsonObject shop = store.globalObject("shop");
        return shop == null ? new JsonObject() : shop;
    }

    private static int intOf(JsonObject o, String field) {
        String s = ShopRoutes.text(o, field);
        if (s.isEmpty() || !isNumber(s)) return 0;
        return new BigDecimal(s).intValue();
    }

    private static boolean isNumber(String s) {
        try {
            new BigDecimal(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
