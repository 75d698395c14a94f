// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the promotions of
// api.ActivityApi that are not turntables: an activity's detail (Api/NewYearActivity/getDetail for
// the activities of type 6, Api/PackActivity/getDetail for the one-to-four packs of type 7), the
// goods of an activity at their activity prices, and the one-to-four order: its settlement and its
// submission, which keeps one order (waiting for payment, paid as OrderRoutes' orders are) that
// sends the chosen goods to the addresses given, one delivery per address.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Store keys used here:
 * global "promotions": activities {id, activity_type ("6" or "7"), title, detail_img, tip,
 * start_time, end_time ("yyyy-MM-dd HH:mm:ss"), limit_new_user, buy_num (the bottles an order must
 * hold in all), freight (per delivery), goods: [{goods_id, price_activity}]}; the goods' other
 * fields come from global "goods" (see ShopRoutes); global "config" wine_currency_rate and "shop"
 * pay_limit_minutes (as OrderRoutes); per user "addresses" (read) and "orders" (the order is added
 * there in OrderRoutes' layout, with activity_id, activity_type and deliveries: [{address_id,
 * receiver, tel, address, goods_list}]).
 */
final class PromotionRoutes {

    /** The code on which the app's order screens settle afresh (as OrderRoutes). */
    private static final int CODE_MONEY_CHANGED = 110;

    private PromotionRoutes() {
    }

    static void register(Router router, final Store store) {

        // ActivityApi.getNewYearActivityDetail(id) -> HttpResponse<ActivityDetailBean>
        router.get("/Api/NewYearActivity/getDetail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(detail(activity(store, request.requireParam("id"), "6")));
            }
        });

        // ActivityApi.getPackActivityDetail(id) -> HttpResponse<ActivityDetailBean>
        router.get("/Api/PackActivity/getDetail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(detail(activity(store, request.requireParam("id"), "7")));
            }
        });

        // ActivityApi.getNewYearGoodsList(activity_id) -> HttpResponse<OneFourGoods>: {list: [Goods]}
        router.get("/Api/NewYearActivity/getGoodsList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject activity = activity(store, request.requireParam("activity_id"), null);
                JsonArray list = new JsonArray();
                for (JsonElement e : goodsOf(activity)) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject goods = ShopRoutes.findGoods(store, ShopRoutes.text(line, "goods_id"));
                    if (goods == null || !ShopRoutes.onSale(goods)) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("goods_id", ShopRoutes.text(goods, "goods_id"));
                    g.addProperty("on_sale", "1");
                    g.addProperty("pic_url", ShopRoutes.text(goods, "pic_url"));
                    g.addProperty("price", ShopRoutes.money(goods, "price").toPlainString());
                    g.addProperty("price_activity", ShopRoutes.money(line, "price_activity").toPlainString());
                    g.addProperty("price_member", ShopRoutes.money(goods, "price_member").toPlainString());
                    g.addProperty("stock", String.valueOf(ShopRoutes.stock(goods)));
                    g.addProperty("title", ShopRoutes.text(goods, "title"));
                    g.addProperty("buy_num", 0);
                    list.add(g);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Reply.ok(data);
            }
        });

        // ActivityApi.settleNewYearActivity(JSON {activity_id, order: [{address_info, goods}]})
        // -> HttpResponse<NewYearActivitySettlementBean>: {order_money_list}
        router.post("/Api/NewYearActivity/settlement", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                JsonObject body = body(request);
                JsonObject activity = running(activity(store, ShopRoutes.text(body, "activity_id"), null));
                Priced priced = price(store, activity, body.get("order"));
                if (priced.bottles > intOf(activity, "buy_num")) {
                    throw ApiException.badRequest("每单限购" + intOf(activity, "buy_num") + "瓶");
                }
                JsonObject data = new JsonObject();
                data.add("order_money_list", priced.moneyList(store));
                return Reply.ok(data);
            }
        });

        // ActivityApi.submitNewYearOrder(JSON {activity_id, order, order_remark, total_money})
        // -> HttpResponse<OneFourSubmitResponseBean>: the order kept, waiting for payment
        router.post("/Api/NewYearActivity/order_submit", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject body = body(request);
                synchronized (store) {
                    JsonObject activity = running(activity(store, ShopRoutes.text(body, "activity_id"), null));
                    Priced priced = price(store, activity, body.get("order"));
                    int need = intOf(activity, "buy_num");
                    if (priced.bottles != need) throw ApiException.badRequest("请选满" + need + "瓶后下单");
                    JsonArray deliveries = new JsonArray();
                    Set<String> addressIds = new HashSet<String>();
                    for (Delivery d : priced.deliveries) {
                        if (d.goods.size() == 0) throw ApiException.badRequest("每个收货地址都需选择商品");
                        JsonObject address = store.userRecord(userId, "addresses", d.addressId);
                        if (d.addressId.isEmpty() || d.addressId.equals("0") || address == null) {
                            throw ApiException.badRequest("请选择收货地址");
                        }
                        if (!addressIds.add(d.addressId)) throw ApiException.badRequest("收货地址不能重复");
                        JsonObject delivery = new JsonObject();
                        delivery.addProperty("address_id", Long.parseLong(d.addressId));
                        delivery.addProperty("receiver", ShopRoutes.text(address, "receiver"));
                        delivery.addProperty("tel", ShopRoutes.text(address, "tel"));
                        delivery.addProperty("address", addressText(address));
                        delivery.add("goods_list", d.goods);
                        deliveries.add(delivery);
                    }
                    BigDecimal total = priced.total();
                    String sent = ShopRoutes.text(body, "total_money").trim();
                    if (!isNumber(sent) || new BigDecimal(sent).setScale(2, RoundingMode.HALF_UP).compareTo(total) != 0) {
                        throw new ApiException(CODE_MONEY_CHANGED, "订单金额已变化，请重新确认");
                    }

                    long now = System.currentTimeMillis() / 1000;
                    String needWine = priced.needWine(store);
                    JsonObject first = deliveries.get(0).getAsJsonObject();
                    StringBuilder addresses = new StringBuilder();
                    for (JsonElement e : deliveries) {
                        if (addresses.length() > 0) addresses.append("；");
                        addresses.append(ShopRoutes.text(e.getAsJsonObject(), "address"));
                    }
                    JsonObject order = new JsonObject();
                    order.addProperty("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                            + store.nextId());
                    order.addProperty("status", 1);
                    order.addProperty("service_status", 0);
                    order.addProperty("service_audit", 0);
                    order.add("goods_list", priced.orderLines(store));
                    order.addProperty("freight", priced.freight);
                    order.addProperty("total_price", priced.goodsMoney);
                    order.addProperty("vip_discount_money", 0);
                    order.addProperty("consume_coupon_money", 0);
                    order.addProperty("coupon_id", "0");
                    order.addProperty("total_money", total);
                    order.addProperty("pay_money", total);
                    order.addProperty("need_wine_currency", needWine);
                    JsonArray money = new JsonArray();
                    money.add(moneyLine("商品金额", priced.goodsMoney.toPlainString()));
                    money.add(moneyLine("活动优惠", "-" + priced.discount.toPlainString()));
                    money.add(moneyLine("运费", priced.freight.toPlainString()));
                    order.add("money_list", money);
                    order.addProperty("receiver", ShopRoutes.text(first, "receiver"));
                    order.addProperty("tel", ShopRoutes.text(first, "tel"));
                    order.addProperty("address", addresses.toString());
                    order.add("deliveries", deliveries);
                    order.addProperty("remark", ShopRoutes.text(body, "order_remark"));
                    order.addProperty("hide_wine", 0);
                    order.addProperty("temp_storage", 0);
                    order.addProperty("activity_id", ShopRoutes.text(activity, "id"));
                    order.addProperty("activity_type", ShopRoutes.text(activity, "activity_type"));
                    order.addProperty("is_comment", false);
                    order.addProperty("create_time", ExchangeRoutes.now());
                    JsonObject shop = store.globalObject("shop");
                    order.addProperty("pay_deadline", now + 60L * (shop == null ? 0 : intOf(shop, "pay_limit_minutes")));
                    JsonObject saved = store.addUserRecord(userId, "orders", order);

                    JsonObject user = store.user(userId);
                    String balance = user == null ? "0" : ShopRoutes.text(user, "wine_currency");
                    if (!isNumber(balance)) balance = "0";
                    JsonObject data = new JsonObject();
                    data.addProperty("activity_order_id", saved.get("id").getAsString());
                    data.addProperty("can_use_wine_pay", new BigDecimal(balance).compareTo(new BigDecimal(needWine)) >= 0);
                    data.addProperty("need_wine_currency", needWine);
                    data.addProperty("pay_price", total.toPlainString());
                    data.addProperty("wine_currency", balance);
                    return Reply.ok(data);
                }
            }
        });
    }

    // ---- activities ----

    /** The activity of the id (and of the type, when given). */
    private static JsonObject activity(Store store, String id, String type) throws ApiException {
        for (JsonElement e : store.globalList("promotions")) {
            JsonObject a = e.getAsJsonObject();
            if (ShopRoutes.text(a, "id").equals(id) && (type == null || ShopRoutes.text(a, "activity_type").equals(type))) {
                return a;
            }
        }
        throw ApiException.badRequest("活动不存在");
    }

    /** Why the activity takes no orders now, or null while it runs. */
    private static String closedReason(JsonObject activity) {
        String now = ExchangeRoutes.now();
        String start = ShopRoutes.text(activity, "start_time");
        String end = ShopRoutes.text(activity, "end_time");
        if (!start.isEmpty() && start.compareTo(now) > 0) return "活动未开始";
        if (!end.isEmpty() && end.compareTo(now) < 0) return "活动已结束";
        return null;
    }

    private static JsonObject running(JsonObject activity) throws ApiException {
        String reason = closedReason(activity);
        if (reason != null) throw ApiException.badRequest(reason);
        return activity;
    }

    /** ActivityDetailBean: status 1 while the activity runs, else 2 with the reason in msg. */
    private static JsonObject detail(JsonObject activity) {
        String reason = closedReason(activity);
        JsonObject d = new JsonObject();
        d.addProperty("activity_id", ShopRoutes.text(activity, "id"));
        d.addProperty("activity_type", ShopRoutes.text(activity, "activity_type"));
        d.addProperty("detail_img", ShopRoutes.text(activity, "detail_img"));
        d.addProperty("tip", ShopRoutes.text(activity, "tip"));
        d.addProperty("status", reason == null ? 1 : 2);
        d.addProperty("msg", reason == null ? "" : reason);
        d.addProperty("limit_new_user", "1".equals(ShopRoutes.text(activity, "limit_new_user"))
                || "true".equals(ShopRoutes.text(activity, "limit_new_user")));
        return d;
    }

    private static JsonArray goodsOf(JsonObject activity) {
        JsonElement g = activity.get("goods");
        return g != null && g.isJsonArray() ? g.getAsJsonArray() : new JsonArray();
    }

    // ---- pricing ----

    private static final class Delivery {
        String addressId;
        final JsonArray goods = new JsonArray();
    }

    /** The sent orders priced at the activity's prices. */
    private static final class Priced {
        final java.util.List<Delivery> deliveries = new java.util.ArrayList<Delivery>();
        final Map<String, Integer> nums = new LinkedHashMap<String, Integer>();
        final Map<String, BigDecimal> activityPrices = new LinkedHashMap<String, BigDecimal>();
        BigDecimal goodsMoney = BigDecimal.ZERO.setScale(2);
        BigDecimal discount = BigDecimal.ZERO.setScale(2);
        BigDecimal freight = BigDecimal.ZERO.setScale(2);
        int bottles;

        BigDecimal total() {
            return goodsMoney.subtract(discount).add(freight);
        }

        String needWine(Store store) {
            JsonObject config = store.globalObject("config");
            BigDecimal rate = config == null ? BigDecimal.ZERO : ShopRoutes.money(config, "wine_currency_rate");
            return total().multiply(rate).setScale(0, RoundingMode.CEILING).toPlainString();
        }

        JsonObject moneyList(Store store) {
            JsonObject m = new JsonObject();
            m.addProperty("goods_money", goodsMoney.toPlainString());
            m.addProperty("discount_money", discount.toPlainString());
            m.addProperty("freight", freight.toPlainString());
            m.addProperty("total_money", total().toPlainString());
            m.addProperty("need_wine_currency", needWine(store));
            return m;
        }

        /** The order's goods, one line per goods (as OrderRoutes keeps them), at the activity price. */
        JsonArray orderLines(Store store) throws ApiException {
            JsonArray lines = new JsonArray();
            for (Map.Entry<String, Integer> e : nums.entrySet()) {
                JsonObject goods = ShopRoutes.requireGoods(store, e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("buy_num", e.getValue());
                o.addProperty("goods_id", Long.parseLong(e.getKey()));
                o.addProperty("ogs_id", store.nextId());
                o.addProperty("goods_no", ShopRoutes.text(goods, "goods_no"));
                o.addProperty("pic_url", ShopRoutes.text(goods, "pic_url"));
                o.addProperty("price", activityPrices.get(e.getKey()));
                o.addProperty("price_member", ShopRoutes.money(goods, "price_member"));
                o.addProperty("price_other", ShopRoutes.money(goods, "price"));
                o.addProperty("title", ShopRoutes.text(goods, "title"));
                lines.add(o);
            }
            return lines;
        }
    }

    private static Priced price(Store store, JsonObject activity, JsonElement orders) throws ApiException {
        if (orders == null || !orders.isJsonArray() || orders.getAsJsonArray().size() == 0) {
            throw ApiException.badRequest("请选择要购买的商品");
        }
        Map<String, BigDecimal> prices = new LinkedHashMap<String, BigDecimal>();
        for (JsonElement e : goodsOf(activity)) {
            JsonObject line = e.getAsJsonObject();
            prices.put(ShopRoutes.text(line, "goods_id"), ShopRoutes.money(line, "price_activity"));
        }
        BigDecimal freightEach = ShopRoutes.money(activity, "freight");
        Priced p = new Priced();
        for (JsonElement o : orders.getAsJsonArray()) {
            if (!o.isJsonObject()) throw ApiException.badRequest("参数错误: order");
            JsonObject sent = o.getAsJsonObject();
            Delivery d = new Delivery();
            JsonElement address = sent.get("address_info");
            d.addressId = address != null && address.isJsonObject() ? ShopRoutes.text(address.getAsJsonObject(), "id") : "";
            JsonElement goodsList = sent.get("goods");
            if (goodsList != null && goodsList.isJsonArray()) {
                for (JsonElement g : goodsList.getAsJsonArray()) {
                    JsonObject line = g.getAsJsonObject();
                    String goodsId = ShopRoutes.text(line, "goods_id");
                    int num = intOf(line, "buy_num");
                    if (num < 1) throw ApiException.badRequest("购买数量不能小于1");
                    if (!prices.containsKey(goodsId)) throw ApiException.badRequest("商品不在活动中: " + goodsId);
                    JsonObject l = new JsonObject();
                    l.addProperty("goods_id", Long.parseLong(goodsId));
                    l.addProperty("buy_num", num);
                    d.goods.add(l);
                    Integer before = p.nums.get(goodsId);
                    p.nums.put(goodsId, before == null ? num : before + num);
                    p.bottles += num;
                }
            }
            if (d.goods.size() > 0) p.freight = p.freight.add(freightEach);
            p.deliveries.add(d);
        }
        for (Map.Entry<String, Integer> e : p.nums.entrySet()) {
            JsonObject goods = ShopRoutes.requireGoods(store, e.getKey());
            String title = ShopRoutes.text(goods, "title");
            if (!ShopRoutes.onSale(goods)) throw ApiException.badRequest("商品已下架: " + title);
            if (e.getValue() > ShopRoutes.stock(goods)) throw ApiException.badRequest("库存不足: " + title);
            BigDecimal count = BigDecimal.valueOf(e.getValue());
            BigDecimal price = ShopRoutes.money(goods, "price");
            BigDecimal activityPrice = prices.get(e.getKey()).min(price);
            p.activityPrices.put(e.getKey(), activityPrice);
            p.goodsMoney = p.goodsMoney.add(price.multiply(count));
            p.discount = p.discount.add(price.subtract(activityPrice).multiply(count));
        }
        return p;
    }

    // ---- helpers ----

    private static JsonObject moneyLine(String title, String money) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("money", money);
        return o;
    }

    private static String addressText(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"province", "city", "area", "street", "addr"}) sb.append(ShopRoutes.text(a, f));
        return sb.toString();
    }

    private static JsonObject body(ApiRequest request) throws ApiException {
        JsonObject body = request.jsonObject();
        if (body == null) throw ApiException.badRequest("请求格式错误");
        return body;
    }

    private static int intOf(JsonObject o, String field) {
        String s = ShopRoutes.text(o, field);
        if (!isNumber(s)) return 0;
        return new BigDecimal(s.trim()).intValue();
    }

    private static boolean isNumber(String s) {
        if (s == null || s.trim().isEmpty()) return false;
        try {
            new BigDecimal(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
