// Part of the stand-in for the app's HTTP API server (see ApiStandIn): topping up wine currency
// (api.PayApi: Api/recharge/getInfo and wineCurrencyRecharge). A top-up is paid through WeChat Pay
// or Alipay, billing services that do not run here: the stand-in keeps the top-up the app asked
// for as unpaid, and the balance changes only when a payment would be confirmed (never here).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Store keys: global "recharge" ({configs: [Recharge_config], less, more: Recharge_config for an
 * amount typed in below / from more's wine_currency}), "config" (wine_currency_rate: wine currency
 * per yuan); per user "orders" (see OrderRoutes: need_wine_currency of an unpaid order),
 * "recharges" (the top-ups asked for: id, out_trade_no, wine_currency, pay_money, pay_type,
 * status 0 unpaid, create_time); user field "wine_currency" (the balance) and "integral".
 */
final class RechargeRoutes {

    /** The most wine currency one top-up may buy (the app's own limit: 50000 in units of 10000). */
    private static final long MAX_WINE = 50000L * 10000L;

    private RechargeRoutes() {
    }

    static void register(Router router, final Store store) {

        // PayApi.getRechargeInfoByOrder(order_id, activity_type) -> HttpResponse<WineRechargeGetInfo>:
        // the top-up choices, the rate and balance; for an order, the top-up its payment still lacks
        router.get("/Api/recharge/getInfo", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                if (user == null) throw ApiException.signedOut();
                JsonObject recharge = recharge(store);
                long balance = wholeNumber(ShopRoutes.text(user, "wine_currency"));
                long defaultCharge = 0;
                String orderId = request.param("order_id", "0").trim();
                if (!orderId.isEmpty() && !orderId.equals("0")) {
                    JsonObject order = store.userRecord(userId, "orders", orderId);
                    if (order == null) throw ApiException.badRequest("订单不存在");
                    long lacking = wholeNumber(ShopRoutes.text(order, "need_wine_currency")) - balance;
                    // rounded up to the unit of 10000 that the top-up screen counts in
                    if (lacking > 0) defaultCharge = (lacking + 9999) / 10000 * 10000;
                }
                JsonObject data = new JsonObject();
                data.addProperty("wine_currency_rate", rate(store));
                data.add("recharge_config", configs(recharge));
                JsonObject between = new JsonObject();
                between.add("less", objectOf(recharge, "less"));
                between.add("more", objectOf(recharge, "more"));
                data.add("between_config", between);
                data.addProperty("wine_currency", String.valueOf(balance));
                data.addProperty("integral", ShopRoutes.text(user, "integral"));
                data.addProperty("default_charge", String.valueOf(defaultCharge));
                return Reply.ok(data);
            }
        });

        // PayApi.wineCurrencyWxRecharge / wineCurrencyAliRecharge(wine_currency, pay_type) ->
        // HttpResponse<WxPayBean | AliPayBean>: an unpaid top-up and the parameters its payment
        // service is started with
        router.post("/Api/recharge/wineCurrencyRecharge", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String payType = request.requireParam("pay_type");
                if (!payType.equals("alipay") && !payType.equals("wxpay")) {
                    throw ApiException.badRequest("不支持的支付方式: " + payType);
                }
                String sent = request.requireParam("wine_currency").trim();
                long wine;
                try {
                    wine = new BigDecimal(sent).longValueExact();
                } catch (ArithmeticException | NumberFormatException e) {
                    throw ApiException.badRequest("充值数量错误");
                }
                if (wine <= 0) throw ApiException.badRequest("充值数量错误");
                if (wine > MAX_WINE) throw ApiException.badRequest("单次充值数量超过上限");
                int rate = rate(store);
                if (rate <= 0) throw ApiException.badRequest("暂不支持充值");
                BigDecimal money = BigDecimal.valueOf(wine).divide(BigDecimal.valueOf(rate), 2, RoundingMode.CEILING);

                JsonObject topUp = new JsonObject();
                String tradeNo = "R" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + store.nextId();
                topUp.addProperty("out_trade_no", tradeNo);
                topUp.addProperty("wine_currency", String.valueOf(wine));
                topUp.addProperty("pay_money", money);
                topUp.addProperty("pay_type", payType);
                topUp.addProperty("status", 0);
                topUp.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                store.addUserRecord(userId, "recharges", topUp);

                JsonObject data = payData(payType, tradeNo, money, "wine_currency_" + wine);
                data.addProperty("wine_currency", String.valueOf(wine));
                data.addProperty("game_currency", "");
                return Reply.ok(data);
            }
        });
    }

    /**
     * Game coins (PayApi Api/recharge/getGameRechargeInfo and gameCurrencyRecharge): global
     * "game_recharge" ({configs, less, more} as "recharge", counted in game_currency), "config"
     * game_currency_rate (game coins per yuan); per user "game_recharges" (the top-ups asked for,
     * unpaid as the wine-currency ones) and user field "game_currency" (the balance).
     */
    static void registerGame(Router router, final Store store) {

        // PayApi.getRechargeInfo() -> HttpResponse<WineRechargeGetInfo>: the choices, rate and balance
        router.get("/Api/recharge/getGameRechargeInfo", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                if (user == null) throw ApiException.signedOut();
                JsonObject recharge = store.globalObject("game_recharge");
                if (recharge == null) recharge = new JsonObject();
                JsonObject data = new JsonObject();
                data.addProperty("game_currency_rate", rate(store, "game_currency_rate"));
                data.add("recharge_config", configs(recharge));
                JsonObject between = new JsonObject();
                between.add("less", objectOf(recharge, "less"));
                between.add("more", objectOf(recharge, "more"));
                data.add("between_config", between);
                data.addProperty("game_currency", String.valueOf(wholeNumber(ShopRoutes.text(user, "game_currency"))));
                data.addProperty("game_integral", ShopRoutes.text(user, "game_integral"));
                return Reply.ok(data);
            }
        });

        // PayApi.gameCurrencyWxRecharge / gameCurrencyAliRecharge(game_currency, pay_type) ->
        // HttpResponse<WxPayBean | AliPayBean>: an unpaid top-up and its payment parameters
        router.post("/Api/recharge/gameCurrencyRecharge", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String payType = request.requireParam("pay_type");
                if (!payType.equals("alipay") && !payType.equals("wxpay")) {
                    throw ApiException.badRequest("不支持的支付方式: " + payType);
                }
                long coins;
                try {
                    coins = new BigDecimal(request.requireParam("game_currency").trim()).longValueExact();
                } catch (ArithmeticException | NumberFormatException e) {
                    throw ApiException.badRequest("充值数量错误");
                }
                if (coins <= 0) throw ApiException.badRequest("充值数量错误");
                if (coins > MAX_WINE) throw ApiException.badRequest("单次充值数量超过上限");
                int rate = rate(store, "game_currency_rate");
                if (rate <= 0) throw ApiException.badRequest("暂不支持充值");
                BigDecimal money = BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(rate), 2, RoundingMode.CEILING);
                String tradeNo = "G" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + store.nextId();
                JsonObject topUp = new JsonObject();
                topUp.addProperty("out_trade_no", tradeNo);
                topUp.addProperty("game_currency", String.valueOf(coins));
                topUp.addProperty("pay_money", money);
                topUp.addProperty("pay_type", payType);
                topUp.addProperty("status", 0);
                topUp.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                store.addUserRecord(userId, "game_recharges", topUp);
                return Reply.ok(payData(payType, tradeNo, money, "game_currency_" + coins));
            }
        });
    }

    private static JsonObject payData(String payType, String tradeNo, BigDecimal money, String subject) {
        JsonObject data = new JsonObject();
        data.addProperty("pay_type", payType);
        if (payType.equals("alipay")) {
            // The Alipay order string built here holds only the trade number, the amount and the
            // subject, with no app id, method or signature, while the Alipay app SDK takes a
            // signed order string, so it cannot start a real Alipay payment.
            data.addProperty("pay_params", "out_trade_no=" + tradeNo + "&total_amount=" + money.toPlainString()
                    + "&subject=" + subject);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("appid", "");
            p.addProperty("partnerid", "");
            p.addProperty("prepayid", tradeNo);
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("noncestr", tradeNo);
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("sign", "");
            data.add("pay_params", p);
        }
        data.addProperty("pay_money", money);
        return data;
    }

    private static int rate(Store store, String name) {
        JsonObject config = store.globalObject("config");
        String r = config == null ? "" : ShopRoutes.text(config, name);
        return r.isEmpty() ? 0 : new BigDecimal(r).intValue();
    }

    private static JsonObject recharge(Store store) {
        JsonObject r = store.globalObject("recharge");
        return r == null ? new JsonObject() : r;
    }

    private static JsonArray configs(JsonObject recharge) {
        JsonElement c = recharge.get("configs");
        return c != null && c.isJsonArray() ? c.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject objectOf(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int rate(Store store) {
        JsonObject config = store.globalObject("config");
        String r = config == null ? "" : ShopRoutes.text(config, "wine_currency_rate");
        return r.isEmpty() ? 0 : new BigDecimal(r).intValue();
    }

    private static long wholeNumber(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        return new BigDecimal(s.trim()).longValue();
    }
}
