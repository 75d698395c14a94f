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
 * pay_deadline (epoch seconds), need_wine_currency, hide_wine, temp_storage, activity_type;
 * and, set by the shop's shipping, express_code, express_name, express_no, send_time,
 * delivery_info_time / delivery_info_context (the carrier's latest step), receiving_time),
 * global "refund_reasons" ({id, content, create_time}), "delivery_companies" ({code, name, phone}),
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
                Priced priced = price(store, userId, body.get("goods"));
                JsonObject coupon = applyCoupon(store, userId, body, priced);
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
                m.addProperty("consume_coupon_money", priced.couponMoney);
                m.addProperty("total_money_no_coupon", priced.total.add(priced.couponMoney).toPlainString());
                data.add("order_money_list", m);
                data.add("goods_list", priced.settleLines);
                data.addProperty("useable_coupon_count", usableCoupons(store, userId, priced.total.add(priced.couponMoney)).size());
                data.addProperty("coupon_id", coupon == null ? "0" : coupon.get("id").getAsString());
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
                synchronized (store) {
                    Priced priced = price(store, userId, body.get("goods"));
                    JsonObject coupon = applyCoupon(store, userId, body, priced);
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
                    order.addProperty("consume_coupon_money", priced.couponMoney);
                    order.addProperty("coupon_id", coupon == null ? "0" : coupon.get("id").getAsString());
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
                    order.addProperty("create_time", ExchangeRoutes.now());
                    order.addProperty("pay_deadline", now + 60L * intOf(shop(store), "pay_limit_minutes"));
                    JsonObject config = store.globalObject("config");
                    if (config != null && config.has("allow_refund")) order.add("allow_refund", config.get("allow_refund"));
                    JsonObject saved = store.addUserRecord(userId, ORDERS, order);
                    if (coupon != null) {
                        JsonObject used = new JsonObject();
                        used.addProperty("used", "1");
                        store.updateUserRecord(userId, "coupons", coupon.get("id").getAsString(), used);
                    }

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
                    fields.addProperty("pay_success_time", ExchangeRoutes.now());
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
        registerService(router, store);
        registerCoupons(router, store);
        registerComments(router, store);
    }

    /** The user's own changes to an order: cancel, delete, confirm receipt, apply for a refund. */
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
                    fields.addProperty("cancel_time", ExchangeRoutes.now());
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    return Reply.ok(new JsonObject());
                }
            }
        });

        // OrderApi.deleteOrder(order_id) -> HttpResponse<OrderId>: a cancelled order (0) leaves the user's orders
        router.get("/Api/order/delete", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    JsonObject order = order(store, userId, request.requireParam("order_id"));
                    if (intOf(order, "status") != 0) throw ApiException.badRequest("只能删除已取消的订单");
                    store.removeUserRecord(userId, ORDERS, order.get("id").getAsString());
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", order.get("id").getAsLong());
                    return Reply.ok(data);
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
                    fields.addProperty("receive_time", ExchangeRoutes.now());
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
                    fields.addProperty("refund_apply_time", ExchangeRoutes.now());
                    fields.add("service_log", withLog(store, order, 1, intOf(body, "refund_apply_type") == 1 ? "申请退货退款" : "申请仅退款",
                            ShopRoutes.text(body, "reason"), ShopRoutes.text(body, "detail_reason"), fields.get("refund_proof_img").getAsJsonArray()));
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    return Reply.ok(new JsonObject());
                }
            }
        });
    }

    /** The coupons an order can use. */
    private static void registerCoupons(Router router, final Store store) {

        // CouponApi.getOrderCouponsV2(goods_ids, order_money, activity_type, activity_id, curpage, pagesize)
        // -> HttpResponse<CouponListBean>: the user's coupons usable on an order of that money
        router.get("/Api/Order/getCouponList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String money = request.param("order_money", "").trim();
                if (money.isEmpty() || !isNumber(money)) throw ApiException.badRequest("参数错误: order_money");
                return Reply.ok(ShopRoutes.page(usableCoupons(store, userId, new BigDecimal(money)), request));
            }
        });
    }

    /** Comments on a completed order's goods, shown with the goods (global "goods_comments") too. */
    private static void registerComments(Router router, final Store store) {

        // OrderApi.createOrderComment(JSON CreateOrderCommentRequest) -> HttpResponse<Any>: one comment
        // per goods line (ogs_id) of a completed order not commented yet, and the order's three grades
        router.post("/Api/goodsComments", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject body = body(request);
                synchronized (store) {
                    JsonObject order = order(store, userId, ShopRoutes.text(body, "order_id"));
                    int status = intOf(order, "status");
                    if (status != 4 && status != 5) throw ApiException.badRequest("订单完成后才能评价");
                    if ("true".equals(ShopRoutes.text(order, "is_comment"))) throw ApiException.badRequest("该订单已评价");
                    JsonElement sent = body.get("comment");
                    if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                        throw ApiException.badRequest("请填写评价");
                    }
                    JsonObject user = store.user(userId);
                    JsonArray list = new JsonArray();
                    for (JsonElement e : sent.getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        JsonObject line = null;
                        for (JsonElement g : order.getAsJsonArray("goods_list")) {
                            if (ShopRoutes.text(g.getAsJsonObject(), "ogs_id").equals(ShopRoutes.text(c, "ogs_id"))) {
                                line = g.getAsJsonObject();
                            }
                        }
                        if (line == null) throw ApiException.badRequest("订单中没有该商品");
                        if (ShopRoutes.text(c, "content").trim().isEmpty()) throw ApiException.badRequest("必须输入评价");
                        JsonObject item = new JsonObject();
                        item.addProperty("c_id", store.nextId());
                        item.add("goods_id", line.get("goods_id"));
                        item.add("order_id", order.get("id"));
                        item.add("ogs_id", line.get("ogs_id"));
                        item.addProperty("member_id", Long.parseLong(userId));
                        item.addProperty("deleted", 0);
                        item.addProperty("grade", c.has("grade") ? c.get("grade").getAsFloat() : 5f);
                        item.addProperty("content", ShopRoutes.text(c, "content"));
                        item.addProperty("title", ShopRoutes.text(line, "title"));
                        item.addProperty("pic_url", ShopRoutes.text(line, "pic_url"));
                        item.addProperty("reply", "");
                        JsonElement imgs = c.get("imgs");
                        item.add("imgs", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
                        item.addProperty("reply_time", "");
                        item.addProperty("create_time", ExchangeRoutes.now());
                        boolean anonymous = "true".equals(ShopRoutes.text(c, "anonymous"));
                        item.addProperty("anonymous", anonymous ? 1 : 0);
                        String nickname = user == null ? "" : ShopRoutes.text(user, "nickname");
                        item.addProperty("nickname", anonymous ? "匿名用户" : nickname);
                        item.addProperty("nicknames", anonymous ? "匿名用户" : nickname);
                        item.addProperty("headimgurl", user == null ? "" : ShopRoutes.text(user, "headimgurl"));
                        list.add(item);
                    }
                    for (JsonElement e : list) store.addToGlobalList("goods_comments", e.getAsJsonObject());
                    JsonObject info = new JsonObject();
                    info.addProperty("packing_grade", intOf(body, "packing_grade"));
                    info.addProperty("speed_grade", intOf(body, "speed_grade"));
                    info.addProperty("attitude_grade", intOf(body, "attitude_grade"));
                    info.addProperty("nickname", user == null ? "" : ShopRoutes.text(user, "nickname"));
                    info.addProperty("headimgurl", user == null ? "" : ShopRoutes.text(user, "headimgurl"));
                    JsonObject comment = new JsonObject();
                    comment.add("info", info);
                    comment.add("list", list);
                    JsonObject fields = new JsonObject();
                    fields.addProperty("is_comment", true);
                    fields.add("comment", comment);
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    return Reply.ok(new JsonObject());
                }
            }
        });

        // OrderApi.getOrderComment(order_id in the path) -> HttpResponse<Comment>: {info, list}
        router.get("/Api/goodsComments/{order_id}", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String path = request.path();
                JsonObject order = order(store, request.requireUserId(), path.substring(path.lastIndexOf('/') + 1));
                JsonElement comment = order.get("comment");
                if (comment == null || !comment.isJsonObject()) throw ApiException.badRequest("该订单还没有评价");
                return Reply.ok(comment);
            }
        });
    }

    /** After-sale service: its log, the user's withdrawal of it, the return parcel's express number. */
    private static void registerService(Router router, final Store store) {

        // CommonApi.getDeliveryCompanies() -> HttpResponse<List<ExpressCompany>>: the global "delivery_companies"
        router.get("/Api/posts/delivery_company", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) {
                return Reply.ok(store.globalList("delivery_companies"));
            }
        });

        // OrderApi.getServiceLog(order_id) -> HttpResponse<ServiceLog>: {order_id, log_list}, oldest first
        router.get("/Api/order/service_log", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject order = order(store, request.requireUserId(), request.requireParam("order_id"));
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("id").getAsLong());
                JsonElement log = order.get("service_log");
                data.add("log_list", log != null && log.isJsonArray() ? log : new JsonArray());
                return Reply.ok(data);
            }
        });

        // OrderApi.cancelServiceApply(order_id) -> HttpResponse<OrderId>: an open service not yet
        // refunding is withdrawn
        router.post("/Api/order/cancel_service_apply", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    JsonObject order = order(store, userId, request.requireParam("order_id"));
                    if (intOf(order, "service_status") == 0) throw ApiException.badRequest("该订单没有售后申请");
                    if (intOf(order, "service_audit") == 5) throw ApiException.badRequest("退款中，不能取消申请");
                    JsonObject fields = new JsonObject();
                    fields.addProperty("service_status", 0);
                    fields.addProperty("service_audit", 0);
                    fields.addProperty("is_fill_express", false);
                    fields.add("service_log", withLog(store, order, 3, "取消售后申请", "", "", new JsonArray()));
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", order.get("id").getAsLong());
                    return Reply.ok(data);
                }
            }
        });

        // OrderApi.fillExpress(order_id, return_express_name, return_express_no) -> HttpResponse<OrderId>:
        // a return whose audit passed (service 2, audit 1, refund_apply_type 1) gets its parcel's number once
        router.post("/Api/order/fill_express", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String name = request.param("return_express_name", "").trim();
                String no = request.param("return_express_no", "").trim();
                if (name.isEmpty()) throw ApiException.badRequest("物流公司不能为空");
                if (no.isEmpty()) throw ApiException.badRequest("快递单号不能为空");
                synchronized (store) {
                    JsonObject order = order(store, userId, request.requireParam("order_id"));
                    if (intOf(order, "service_status") != 2 || intOf(order, "service_audit") != 1
                            || intOf(order, "refund_apply_type") != 1) {
                        throw ApiException.badRequest("该订单不需要寄回商品");
                    }
                    if (order.has("is_fill_express") && order.get("is_fill_express").getAsBoolean()) {
                        throw ApiException.badRequest("已填写过快递单号");
                    }
                    JsonObject fields = new JsonObject();
                    fields.addProperty("is_fill_express", true);
                    fields.addProperty("return_express_name", name);
                    fields.addProperty("return_express_no", no);
                    fields.add("service_log", withLog(store, order, 4, "填写退货物流", name + " " + no, "", new JsonArray()));
                    store.updateUserRecord(userId, ORDERS, order.get("id").getAsString(), fields);
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", order.get("id").getAsLong());
                    return Reply.ok(data);
                }
            }
        });

        // OrderApi.getReturnExpress(order_id) -> HttpResponse<ReturnExpress>
        router.get("/Api/order/fill_express_detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject order = order(store, request.requireUserId(), request.requireParam("order_id"));
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("id").getAsLong());
                data.addProperty("return_express_name", ShopRoutes.text(order, "return_express_name"));
                data.addProperty("return_express_no", ShopRoutes.text(order, "return_express_no"));
                return Reply.ok(data);
            }
        });

        // CommonApi.queryExpress(com, num) -> HttpResponse<Express>: the tracking of a parcel that one
        // of the user's orders recorded (the shipment's express_code / express_no, or the return's
        // return_express_name / return_express_no from fill_express), its steps taken from the
        // order's own times, newest last; a number no order recorded is refused
        router.get("/Api/deliveryCheck/info", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String com = request.requireParam("com").trim();
                String num = request.requireParam("num").trim();
                JsonObject company = null;
                for (JsonElement e : store.globalList("delivery_companies")) {
                    if (com.equals(ShopRoutes.text(e.getAsJsonObject(), "code"))) company = e.getAsJsonObject();
                }
                JsonArray steps = new JsonArray();
                boolean found = false;
                boolean signed = false;
                for (JsonElement e : orders(store, userId)) {
                    JsonObject o = e.getAsJsonObject();
                    if (com.equals(ShopRoutes.text(o, "express_code")) && num.equals(ShopRoutes.text(o, "express_no"))) {
                        found = true;
                        step(steps, ShopRoutes.text(o, "send_time"), "【" + ShopRoutes.text(o, "express_name") + "】已揽收，运单号 " + num);
                        step(steps, ShopRoutes.text(o, "delivery_info_time"), ShopRoutes.text(o, "delivery_info_context"));
                        int status = intOf(o, "status");
                        if (status == 4 || status == 5) {
                            signed = true;
                            step(steps, ShopRoutes.text(o, "receiving_time"), "已签收，签收人：" + ShopRoutes.text(o, "receiver"));
                        }
                    } else if (company != null && num.equals(ShopRoutes.text(o, "return_express_no"))
                            && ShopRoutes.text(company, "name").equals(ShopRoutes.text(o, "return_express_name"))) {
                        found = true;
                        JsonElement log = o.get("service_log");
                        if (log != null && log.isJsonArray()) {
                            for (JsonElement l : log.getAsJsonArray()) {
                                if (intOf(l.getAsJsonObject(), "op_type") == 4) {
                                    step(steps, ShopRoutes.text(l.getAsJsonObject(), "create_time"), "买家已寄出退货，运单号 " + num);
                                }
                            }
                        }
                    }
                }
                if (!found) throw ApiException.badRequest("未查询到该单号的物流信息");
                JsonObject data = new JsonObject();
                data.addProperty("com", com);
                data.addProperty("nu", num);
                data.addProperty("delivery_phone", company == null ? "" : ShopRoutes.text(company, "phone"));
                data.addProperty("ischeck", signed ? "1" : "0");
                data.addProperty("message", "ok");
                data.addProperty("status", 200);
                data.addProperty("result", true);
                data.add("data", steps);
                return Reply.ok(data);
            }
        });
    }

    /** One tracking step (ExpressResult) at a recorded time; none for a time or text not recorded. */
    private static void step(JsonArray steps, String time, String context) {
        if (time.isEmpty() || context.isEmpty()) return;
        JsonObject step = new JsonObject();
        step.addProperty("time", time);
        step.addProperty("ftime", time);
        step.addProperty("context", context);
        steps.add(step);
    }

    /** The order's service log with one more entry (LogItem: the user's own step; op_user_type 1 is the business's). */
    private static JsonArray withLog(Store store, JsonObject order, int opType, String name, String reason,
            String remark, JsonArray images) {
        JsonArray log = new JsonArray();
        JsonElement before = order.get("service_log");
        if (before != null && before.isJsonArray()) log.addAll(before.getAsJsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", store.nextId());
        entry.addProperty("name", name);
        entry.addProperty("op_type", opType);
        entry.addProperty("op_user_type", 2);
        entry.addProperty("reason", reason);
        entry.addProperty("remark", remark);
        entry.add("images", images);
        entry.addProperty("create_time", ExchangeRoutes.now());
        log.add(entry);
        return log;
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
        BigDecimal couponMoney = BigDecimal.ZERO.setScale(2);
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
            o.addProperty("ogs_id", store.nextId());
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
        if (p.couponMoney.signum() > 0) list.add(moneyLine("优惠券", "-" + p.couponMoney.toPlainString()));
        return list;
    }

    private static JsonObject moneyLine(String title, String money) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("money", money);
        return o;
    }

    /**
     * The user's coupon that the order names (none for "" or "0"), checked as it is used: unused,
     * within its dates, and the order's total reaching its limit; its money comes off the total.
     */
    private static JsonObject applyCoupon(Store store, String userId, JsonObject body, Priced priced) throws ApiException {
        String id = ShopRoutes.text(body, "coupon_id");
        if (id.isEmpty() || id.equals("0")) return null;
        JsonObject coupon = store.userRecord(userId, "coupons", id);
        if (coupon == null) throw ApiException.badRequest("优惠券不存在");
        if ("1".equals(ShopRoutes.text(coupon, "used"))) throw ApiException.badRequest("优惠券已使用");
        String now = ExchangeRoutes.now();
        if (ShopRoutes.text(coupon, "use_end_time").compareTo(now) < 0) throw ApiException.badRequest("优惠券已过期");
        if (ShopRoutes.text(coupon, "use_start_time").compareTo(now) > 0) throw ApiException.badRequest("优惠券未到使用时间");
        if (priced.total.compareTo(ShopRoutes.money(coupon, "limit")) < 0) throw ApiException.badRequest("订单金额未满足优惠券使用条件");
        priced.couponMoney = ShopRoutes.money(coupon, "money").min(priced.total);
        priced.total = priced.total.subtract(priced.couponMoney);
        return coupon;
    }

    /** The user's unused coupons within their dates, can_use set by whether the order money reaches the limit. */
    private static JsonArray usableCoupons(Store store, String userId, BigDecimal orderMoney) {
        String now = ExchangeRoutes.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.userList(userId, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(ShopRoutes.text(c, "used")) || ShopRoutes.text(c, "use_end_time").compareTo(now) < 0
                    || ShopRoutes.text(c, "use_start_time").compareTo(now) > 0) continue;
            if (orderMoney.compareTo(ShopRoutes.money(c, "limit")) < 0) continue;
            c.addProperty("can_use", true);
            c.addProperty("coupon_use_type", 0);
            out.add(c);
        }
        return out;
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
                    fields.addProperty("cancel_time", ExchangeRoutes.now());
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
        v.addProperty("status_text", statusText(order));
        return v;
    }

    /** The state the order list shows under each order. */
    private static String statusText(JsonObject order) {
        if (intOf(order, "service_status") != 0) return "售后中";
        switch (intOf(order, "status")) {
            case 0: return "已取消";
            case 1: return "待付款";
            case 2: return "待发货";
            case 3: return "待收货";
            case 4:
            case 5: return "已完成";
            case 6: return "藏单中";
            case 8: return "暂存中";
            default: return "已退款";
        }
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

}
