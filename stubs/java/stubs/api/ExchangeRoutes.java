// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the exchange house, where
// users offer their integral for wine coins and buy each other's offers (api.IntegralApi,
// controllers Api/ExchangeHouse and Api/IntegralExchange), and the integral and wine coin ranks
// (MineApi wine_currency_rank, IntegralApi integral_rank).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Store keys used here:
 * user fields "integral" and "wine_currency" (balances, whole numbers as strings, "0" when absent);
 * global "integral_offers": the offers {id, member_id, change (integral offered), unit_price
 * (coins per integral, a decimal), wine_currency (change x unit_price, rounded down), nickname, headimgurl, status
 * 0 open / 1 sold / 2 recalled, create_time}; per user "integral_deals": the user's deal history
 * as IntergralExchangeHistoryBean reads it (status 0 offered, 1 sold, 2 recalled, 3 bought; a
 * seller's record has the id of its offer); per user "integral_bonus" (bonus log rows
 * {title, bonus, create_time}); global "bonus_notices" ({id, title, content, create_time}) and
 * "exchange_house" ({description, integral_sell_limit, integral_buy_limit,
 * integral_sell_limit_msg}).
 * Offering takes the integral off the seller at once; buying pays the offer's coins from the
 * buyer to the seller and gives the buyer the integral; recalling gives an open offer's integral
 * back. Anything past what the user holds is refused.
 */
final class ExchangeRoutes {

    static final int OPEN = 0;
    static final int SOLD = 1;
    static final int RECALLED = 2;
    static final int BOUGHT = 3;
    private static final String OFFERS = "integral_offers";
    private static final String DEALS = "integral_deals";

    private ExchangeRoutes() {
    }

    static void register(Router router, final Store store) {

        // IntegralApi.getExchangeHouseIndex -> ExchangeHouseIndex
        router.get("/Api/ExchangeHouse/index_v2", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject data = new JsonObject();
                data.addProperty("integral", String.valueOf(balance(store, userId, "integral")));
                long bonus = 0;
                for (JsonElement e : store.userList(userId, "integral_bonus")) {
                    bonus += asLong(e.getAsJsonObject().get("bonus"));
                }
                data.addProperty("get_bonus", String.valueOf(bonus));
                data.addProperty("description", setting(store, "description"));
                data.add("integralSellList", openOffers(store, userId, 1, 20));
                data.add("bonusNoticeData", notices(store, 1, 10));
                return Reply.ok(data);
            }
        });

        // IntegralApi.getUserIntegralInfo -> UserIntegralInfo
        router.get("/Api/IntegralExchange/get_info", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject data = new JsonObject();
                data.addProperty("integral", String.valueOf(balance(store, userId, "integral")));
                data.addProperty("wine_currency", String.valueOf(balance(store, userId, "wine_currency")));
                data.addProperty("integral_sell_limit", setting(store, "integral_sell_limit"));
                data.addProperty("integral_buy_limit", setting(store, "integral_buy_limit"));
                data.addProperty("integral_sell_limit_msg", setting(store, "integral_sell_limit_msg"));
                return Reply.ok(data);
            }
        });

        // IntegralApi.getIntegralSellList(pagesize, curpage) -> IntegralList
        router.get("/Api/IntegralExchange/sell_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject data = new JsonObject();
                data.add("list", openOffers(store, userId, request.intParam("curpage", 1),
                        request.intParam("pagesize", 20)));
                return Reply.ok(data);
            }
        });

        // IntegralApi.integralOut(unit_price, integral): offers integral for sale
        router.get("/Api/IntegralExchange/integral_out", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                BigDecimal price = decimal(request.param("unit_price"), "请填写转让单价");
                long amount = decimal(request.param("integral"), "请输入转让数额").longValue();
                if (amount <= 0) throw ApiException.badRequest("请输入转让数额");
                long total = price.multiply(BigDecimal.valueOf(amount)).longValue();
                synchronized (store) {
                    long held = balance(store, userId, "integral");
                    if (amount > held) throw ApiException.badRequest("积分不足");
                    setBalance(store, userId, "integral", held - amount);
                    JsonObject user = store.user(userId);
                    JsonObject offer = new JsonObject();
                    offer.addProperty("member_id", userId);
                    offer.addProperty("change", String.valueOf(amount));
                    offer.addProperty("unit_price", price.stripTrailingZeros().toPlainString());
                    offer.addProperty("wine_currency", String.valueOf(total));
                    offer.addProperty("nickname", text(user, "nickname"));
                    offer.addProperty("headimgurl", text(user, "headimgurl"));
                    offer.addProperty("status", OPEN);
                    offer.addProperty("create_time", now());
                    JsonObject saved = store.addToGlobalList(OFFERS, offer);
                    store.addUserRecord(userId, DEALS, deal(saved, userId, OPEN, held, held - amount));
                }
                return Reply.ok(null, "转让已报");
            }
        });

        // IntegralApi.integralIn(id): buys an open offer with wine coins
        router.get("/Api/IntegralExchange/integral_in", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                synchronized (store) {
                    JsonObject offer = offer(store, id);
                    if (offer == null || asLong(offer.get("status")) != OPEN) {
                        throw ApiException.badRequest("该转让已失效");
                    }
                    String sellerId = offer.get("member_id").getAsString();
                    if (sellerId.equals(userId)) throw ApiException.badRequest("不能受让自己的转让");
                    long cost = asLong(offer.get("wine_currency"));
                    long coins = balance(store, userId, "wine_currency");
                    if (cost > coins) throw ApiException.badRequest("酒币不足");
                    long amount = asLong(offer.get("change"));
                    long integral = balance(store, userId, "integral");
                    setBalance(store, userId, "wine_currency", coins - cost);
                    setBalance(store, userId, "integral", integral + amount);
                    setBalance(store, sellerId, "wine_currency", balance(store, sellerId, "wine_currency") + cost);
                    setOfferStatus(store, id, SOLD);
                    JsonObject sold = new JsonObject();
                    sold.addProperty("status", SOLD);
                    store.updateUserRecord(sellerId, DEALS, id, sold);
                    JsonObject bought = deal(offer, userId, BOUGHT, integral, integral + amount);
                    bought.remove("id");
                    bought.addProperty("seller_member_id", asLong(offer.get("member_id")));
                    store.addUserRecord(userId, DEALS, bought);
                }
                return Reply.ok(null, "受让成功");
            }
        });

        // IntegralApi.integralRecall(id): takes back an open offer of the user's own
        router.get("/Api/IntegralExchange/integral_recall", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                synchronized (store) {
                    JsonObject offer = offer(store, id);
                    if (offer == null || !offer.get("member_id").getAsString().equals(userId)) {
                        throw ApiException.badRequest("没有该转让");
                    }
                    if (asLong(offer.get("status")) != OPEN) throw ApiException.badRequest("该转让已无法撤回");
                    setBalance(store, userId, "integral",
                            balance(store, userId, "integral") + asLong(offer.get("change")));
                    setOfferStatus(store, id, RECALLED);
                    JsonObject recalled = new JsonObject();
                    recalled.addProperty("status", RECALLED);
                    store.updateUserRecord(userId, DEALS, id, recalled);
                }
                return Reply.ok(null, "撤回成功");
            }
        });

        // IntegralApi.getIntegralExchangeHistory(pagesize, curpage, status, start_time, end_time):
        // status 0 the user's offers, 1 what the user bought; dates "yyyy-MM-dd", both ends kept
        router.get("/Api/IntegralExchange/integral_exchange_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int status = request.intParam("status", 0);
                String start = request.param("start_time", "");
                String end = request.param("end_time", "");
                JsonArray deals = store.userList(userId, DEALS);
                JsonArray matching = new JsonArray();
                for (int i = deals.size() - 1; i >= 0; i--) {
                    JsonObject d = deals.get(i).getAsJsonObject();
                    boolean bought = asLong(d.get("status")) == BOUGHT;
                    if (bought != (status == 1)) continue;
                    String day = d.get("create_time").getAsString().substring(0, 10);
                    if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                    if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                    matching.add(d);
                }
                JsonObject data = new JsonObject();
                data.add("list", ApiRequest.page(matching, request.intParam("curpage", 1), request.intParam("pagesize", 10)));
                return Reply.ok(data);
            }
        });

        // IntegralApi.getIntegralExchangeDetailList -> IntegralExchangeDetailList: the bonus log
        router.get("/Api/ExchangeHouse/getBonusLogList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray rows = store.userList(userId, "integral_bonus");
                long total = 0;
                JsonArray newestFirst = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    total += asLong(rows.get(i).getAsJsonObject().get("bonus"));
                    newestFirst.add(rows.get(i));
                }
                int size = Math.max(1, request.intParam("pagesize", 10));
                JsonObject data = new JsonObject();
                data.addProperty("bonus", String.valueOf(total));
                data.addProperty("totalpage", (newestFirst.size() + size - 1) / size);
                data.add("list", ApiRequest.page(newestFirst, request.intParam("curpage", 1), size));
                return Reply.ok(data);
            }
        });

        // IntegralApi.getBonusNoticeList(curpage, pagesize) -> BonusNoticeData
        router.get("/Api/ExchangeHouse/getBonusNoticeList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                return Reply.ok(notices(store, request.intParam("curpage", 1), request.intParam("pagesize", 10)));
            }
        });

        // IntegralApi.getBonusNoticeDetail(id) -> BonusNoticeListBean
        router.get("/Api/ExchangeHouse/bonusNoticeDetail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String id = request.requireParam("id");
                for (JsonElement e : store.globalList("bonus_notices")) {
                    JsonObject n = e.getAsJsonObject();
                    if (n.get("id").getAsString().equals(id)) {
                        n.add("time", n.get("create_time"));
                        return Reply.ok(n);
                    }
                }
                throw ApiException.badRequest("公告不存在");
            }
        });

        // IntegralApi.getIntegralRank -> Rank by integral (my_num / num)
        router.get("/Api/IntegralExchange/integral_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(rank(store, request.requireUserId(), "integral", "my_num", "num"));
            }
        });

        // MineApi.getWineCurrencyRank -> Rank by wine coins (my_wine_currency / wine_currency)
        router.get("/Api/member/wine_currency_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(shown(rank(store, request.requireUserId(), "wine_currency", "my_wine_currency", "wine_currency"),
                        "wine_currency", "format_wine_currency"));
            }
        });
    }

    /** What a rank orders the users by. */
    interface Measure {
        long of(JsonObject user);
    }

    /** The users ordered by a balance field, highest first, as Rank reads them; the top 50 listed. */
    static JsonObject rank(Store store, String userId, final String field, String myName, String name)
            throws ApiException {
        return rank(store, userId, new Measure() {
            @Override
            public long of(JsonObject user) {
                return asLong(user.get(field));
            }
        }, myName, name);
    }

    static JsonObject rank(Store store, String userId, final Measure measure, String myName, String name)
            throws ApiException {
        if (store.user(userId) == null) throw ApiException.signedOut();
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonElement e : store.users()) users.add(e.getAsJsonObject());
        Collections.sort(users, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(measure.of(b), measure.of(a));
            }
        });
        JsonArray list = new JsonArray();
        String myRank = "未上榜";
        long mine = 0;
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = users.get(i);
            String id = u.get("member_id").getAsString();
            if (id.equals(userId)) {
                myRank = String.valueOf(i + 1);
                mine = measure.of(u);
            }
            if (i >= 50) continue;
            JsonObject row = new JsonObject();
            try {
                row.addProperty("member_id", Long.parseLong(id));
            } catch (NumberFormatException ex) {
                row.addProperty("member_id", 0);
            }
            row.addProperty("rank", i + 1);
            row.addProperty("nickname", text(u, "nickname"));
            row.addProperty("headimgurl", text(u, "headimgurl"));
            row.addProperty("person_signature", text(u, "person_signature"));
            row.addProperty(name, measure.of(u));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("my_rank", myRank);
        data.addProperty(myName, mine);
        data.add("list", list);
        return data;
    }

    /** Adds to each row of a rank its amount as the rank screens show it (in 万), under showName. */
    static JsonObject shown(JsonObject rank, String name, String showName) {
        for (JsonElement e : rank.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty(showName, new BigDecimal(asLong(row.get(name))).divide(new BigDecimal(10000))
                    .stripTrailingZeros().toPlainString() + "万");
        }
        return rank;
    }

    private static JsonArray openOffers(Store store, String userId, int curpage, int pagesize)
            throws ApiException {
        String mine = String.valueOf(balance(store, userId, "wine_currency"));
        JsonArray all = store.globalList(OFFERS);
        JsonArray open = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (asLong(o.get("status")) != OPEN) continue;
            o.addProperty("id", o.get("id").getAsString());
            o.addProperty("my_wine_currency", mine);
            open.add(o);
        }
        return ApiRequest.page(open, curpage, pagesize);
    }

    private static JsonObject notices(Store store, int curpage, int pagesize) {
        JsonArray all = store.globalList("bonus_notices");
        int size = Math.max(1, pagesize);
        JsonObject data = new JsonObject();
        data.add("list", ApiRequest.page(all, curpage, size));
        data.addProperty("totalpage", (all.size() + size - 1) / size);
        data.addProperty("totalrow", String.valueOf(all.size()));
        data.addProperty("pagesize", String.valueOf(size));
        data.addProperty("curpage", String.valueOf(curpage));
        return data;
    }

    private static JsonObject deal(JsonObject offer, String userId, int status, long before, long after) {
        JsonObject d = new JsonObject();
        d.addProperty("id", offer.get("id").getAsLong());
        d.addProperty("integral_exchange_id", offer.get("id").getAsLong());
        d.addProperty("member_id", asLong(new com.google.gson.JsonPrimitive(userId)));
        d.add("change", offer.get("change"));
        d.add("unit_price", offer.get("unit_price"));
        d.add("wine_currency", offer.get("wine_currency"));
        d.add("nickname", offer.get("nickname"));
        d.addProperty("before", String.valueOf(before));
        d.addProperty("after", String.valueOf(after));
        d.addProperty("type", status == BOUGHT ? "in" : "out");
        d.addProperty("business_type", "integral_exchange");
        d.addProperty("remarks", "");
        d.addProperty("seller_member_id", 0);
        d.addProperty("status", status);
        d.addProperty("create_time", now());
        return d;
    }

    private static JsonObject offer(Store store, String id) {
        for (JsonElement e : store.globalList(OFFERS)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static void setOfferStatus(Store store, String id, int status) {
        JsonArray all = store.globalList(OFFERS);
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) o.addProperty("status", status);
        }
        store.putGlobal(OFFERS, all);
    }

    private static String setting(Store store, String key) {
        JsonObject s = store.globalObject("exchange_house");
        return s == null ? "" : text(s, key);
    }

    /**
     * A positive amount as the app sends it: a number, or one in units of 万 / 亿 as the sell
     * popup writes the count ("5万" is 50000, "1.2345亿" is 123450000).
     */
    private static BigDecimal decimal(String v, String emptyMessage) throws ApiException {
        if (v == null || v.trim().isEmpty()) throw ApiException.badRequest(emptyMessage);
        String t = v.trim();
        BigDecimal unit = BigDecimal.ONE;
        if (t.endsWith("万")) {
            unit = BigDecimal.valueOf(10000L);
            t = t.substring(0, t.length() - 1);
        } else if (t.endsWith("亿")) {
            unit = BigDecimal.valueOf(100000000L);
            t = t.substring(0, t.length() - 1);
        }
        BigDecimal n;
        try {
            n = new BigDecimal(t.trim()).multiply(unit);
        } catch (NumberFormatException e) {
            throw ApiException.badRequest(emptyMessage);
        }
        if (n.signum() <= 0) throw ApiException.badRequest(emptyMessage);
        return n;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long asLong(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        String s = e.getAsString().trim();
        if (s.isEmpty()) return 0;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ex) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException ex2) {
                return 0;
            }
        }
    }

    /** A balance field of the user record as a whole number; absent or blank counts as 0. */
    static long balance(Store store, String userId, String field) throws ApiException {
        JsonObject user = store.user(userId);
        if (user == null) throw ApiException.signedOut();
        return asLong(user.get(field));
    }

    static void setBalance(Store store, String userId, String field, long value) {
        JsonObject fields = new JsonObject();
        fields.addProperty(field, String.valueOf(value));
        store.updateUser(userId, fields);
    }

    /** The app reads dates as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
