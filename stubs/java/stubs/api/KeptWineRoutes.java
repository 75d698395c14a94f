// Part of the stand-in for the app's HTTP API server (see ApiStandIn): paid orders whose wine the
// shop keeps. Sending out a stored order (api.SellerApi apply_sendout_storage, status 8) or a kept
// ("hidden") order (apply_sendout_v2, status 6) to an address turns it into an order waiting to be
// shipped, unless it is past its keeping time and its fee is unpaid: then the answer asks for the
// fee and the order stays. Returning a kept order (api.HideOrderApi) gives its wine currency back,
// less the service fee and any overdue fee, and takes back the points the order earned.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Store keys used here: per user "orders" (OrderRoutes' records; status 6 kept, 8 stored; read
 * here: is_hide_expired / hide_expired_storage_fee, hide_order_info {hide_start_time,
 * hide_expired_time, is_hide_expired, hide_expired_storage_fee}, is_storage_expired /
 * storage_expired_storage_fee, storage_order_info {...}, storage_fee_paid, integral (the points
 * the order earned), need_wine_currency, pay_success_time); user fields "integral" and
 * "wine_currency"; global "config" wine_currency_rate and "hide_order" {service_fee_rate: the
 * share of the order's wine currency kept on a return}.
 * A sent-out order gets status 2 with the address sent; a returned kept order status 9 (refunded).
 */
final class KeptWineRoutes {

    private static final int STATUS_KEPT = 6;
    private static final int STATUS_STORED = 8;
    private static final int STATUS_WAITING_SHIPMENT = 2;
    private static final int STATUS_RETURNED = 9;
    /** AppConfig.insufficientIntegralCode: the user's points don't cover those the order earned. */
    private static final int CODE_POINTS_SHORT = 10034;

    private KeptWineRoutes() {
    }

    static void register(Router router, final Store store) {

        // SellerApi.applySendOutOrder(order_id, full_address, tel, receiver) -> SendOutV2: a kept order
        router.post("/Api/order/apply_sendout_v2", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return sendOut(store, request, STATUS_KEPT, "hide");
            }
        });

        // SellerApi.applySendOutStorage(order_id, full_address, tel, receiver) -> SendOutV2: a stored order
        router.post("/Api/order/apply_sendout_storage", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return sendOut(store, request, STATUS_STORED, "storage");
            }
        });

        // HideOrderApi.getHideOrderDetail(order_id) -> HideOrderDetail: what a return gives back
        router.get("/Api/order/hideOrderDetail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject order = kept(store, userId, request.requireParam("order_id"));
                Return r = new Return(store, order);
                JsonObject info = info(order, "hide");
                JsonObject d = new JsonObject();
                d.addProperty("order_id", order.get("id").getAsLong());
                d.addProperty("order_no", ShopRoutes.text(order, "order_no"));
                d.addProperty("user_integral", ShopRoutes.text(store.user(userId), "integral"));
                d.addProperty("create_time", ShopRoutes.text(order, "create_time"));
                String start = ShopRoutes.text(info, "hide_start_time");
                d.addProperty("hide_start_time", start.isEmpty() ? ShopRoutes.text(order, "pay_success_time") : start);
                d.addProperty("hide_expired_time", ShopRoutes.text(info, "hide_expired_time"));
                d.addProperty("buy_winecurrency", r.bought.toPlainString());
                d.addProperty("integral", r.integral.toPlainString());
                d.addProperty("return_integral", r.integral.toPlainString());
                d.addProperty("return_winecurrency", r.bought.toPlainString());
                d.addProperty("service_fee", r.serviceFee.toPlainString());
                if (r.storageFee.signum() > 0) d.addProperty("storage_fee", r.storageFee.toPlainString());
                d.addProperty("actual_return_winecurrency", r.actual().toPlainString());
                return Reply.ok(d);
            }
        });

        // HideOrderApi.cancelHideOrder(order_id): returns the kept order
        router.get("/Api/order/hideOrderCancel", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    JsonObject order = kept(store, userId, request.requireParam("order_id"));
                    Return r = new Return(store, order);
                    JsonObject user = store.user(userId);
                    BigDecimal points = number(ShopRoutes.text(user, "integral"));
                    if (points.compareTo(r.integral) < 0) throw new ApiException(CODE_POINTS_SHORT, "积分不足，无法退此藏单");
                    JsonObject userFields = new JsonObject();
                    userFields.addProperty("integral", points.subtract(r.integral).toPlainString());
                    userFields.addProperty("wine_currency",
                            number(ShopRoutes.text(user, "wine_currency")).add(r.actual()).toPlainString());
                    store.updateUser(userId, userFields);
                    JsonObject fields = new JsonObject();
                    fields.addProperty("status", STATUS_RETURNED);
                    fields.addProperty("hide_return_time", ExchangeRoutes.now());
                    fields.addProperty("returned_wine_currency", r.actual().toPlainString());
                    store.updateUserRecord(userId, "orders", order.get("id").getAsString(), fields);
                    return Reply.ok(null);
                }
            }
        });
    }

    private static Reply sendOut(Store store, ApiRequest request, int status, String kind) throws ApiException {
        String userId = request.requireUserId();
        String orderId = request.requireParam("order_id");
        String fullAddress = request.param("full_address", "").trim();
        String receiver = request.param("receiver", "").trim();
        String tel = request.param("tel", "").trim();
        if (fullAddress.isEmpty() || receiver.isEmpty() || tel.isEmpty()) throw ApiException.badRequest("请选择收货地址");
        synchronized (store) {
            JsonObject order = store.userRecord(userId, "orders", orderId);
            if (order == null) throw ApiException.badRequest("订单不存在");
            if (intOf(order, "status") != status || intOf(order, "service_status") != 0) {
                throw ApiException.badRequest(status == STATUS_KEPT ? "该订单不是藏单" : "该订单不在暂存中");
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_id", order.get("id").getAsInt());
            BigDecimal fee = overdueFee(order, kind);
            if (fee.signum() > 0 && !"1".equals(ShopRoutes.text(order, "storage_fee_paid"))) {
                data.addProperty("need_pay_storage_fee", true);
                data.addProperty("storage_fee", fee.toPlainString());
                return Reply.ok(data);
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("status", STATUS_WAITING_SHIPMENT);
            fields.addProperty("receiver", receiver);
            fields.addProperty("tel", tel);
            fields.addProperty("address", fullAddress);
            fields.addProperty("send_out_apply_time", ExchangeRoutes.now());
            store.updateUserRecord(userId, "orders", orderId, fields);
            data.addProperty("need_pay_storage_fee", false);
            data.addProperty("storage_fee", "");
            return Reply.ok(data);
        }
    }

    /** The order's own expiry fields, or those of its *_order_info once that has a start time. */
    private static JsonObject info(JsonObject order, String kind) {
        JsonElement info = order.get(kind + "_order_info");
        if (info != null && info.isJsonObject()
                && !ShopRoutes.text(info.getAsJsonObject(), kind + "_start_time").isEmpty()) {
            return info.getAsJsonObject();
        }
        return order;
    }

    /** The overdue keeping fee in yuan, zero while the order is within its keeping time. */
    private static BigDecimal overdueFee(JsonObject order, String kind) {
        JsonObject info = info(order, kind);
        String expired = ShopRoutes.text(info, "is_" + kind + "_expired");
        if (!"true".equals(expired) && !"1".equals(expired)) return BigDecimal.ZERO;
        return ShopRoutes.money(info, kind + "_expired_storage_fee");
    }

    /** What returning a kept order gives back, in wine currency. */
    private static final class Return {
        final BigDecimal bought;
        final BigDecimal integral;
        final BigDecimal serviceFee;
        final BigDecimal storageFee;

        Return(Store store, JsonObject order) {
            bought = number(ShopRoutes.text(order, "need_wine_currency"));
            integral = number(ShopRoutes.text(order, "integral"));
            JsonObject rules = store.globalObject("hide_order");
            BigDecimal rate = rules == null ? BigDecimal.ZERO : number(ShopRoutes.text(rules, "service_fee_rate"));
            serviceFee = bought.multiply(rate).setScale(0, RoundingMode.CEILING);
            JsonObject config = store.globalObject("config");
            BigDecimal wineRate = config == null ? BigDecimal.ZERO : number(ShopRoutes.text(config, "wine_currency_rate"));
            storageFee = overdueFee(order, "hide").multiply(wineRate).setScale(0, RoundingMode.CEILING);
        }

        BigDecimal actual() {
            return bought.subtract(serviceFee).subtract(storageFee).max(BigDecimal.ZERO);
        }
    }

    private static JsonObject kept(Store store, String userId, String orderId) throws ApiException {
        JsonObject order = store.userRecord(userId, "orders", orderId);
        if (order == null) throw ApiException.badRequest("订单不存在");
        if (intOf(order, "status") != STATUS_KEPT) throw ApiException.badRequest("该订单不是藏单");
        return order;
    }

    private static BigDecimal number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int intOf(JsonObject o, String field) {
        return number(ShopRoutes.text(o, field)).intValue();
    }

}
