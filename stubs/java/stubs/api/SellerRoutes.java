// Part of the stand-in for the app's HTTP API server (see ApiStandIn): merchants nearby and their
// goods (api.SellerApi, controller Api/Seller), which the merchant and date-wine screens ask for.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Store keys used here:
 * global "sellers" (the merchants: id, name, type, tel, wx, wx_nick, full_address, lat, lng,
 * cover_pic, shop_sign_pic, shop_license_pic, status, is_top, delivery ("1": delivers),
 * description, disclaimer, delivery_tip, goods_cate [{cate_id, name}], goods [{goods_id,
 * seller_id, cate_id, title, price, price_market, per_unit, pic_url, photos, description, ...}],
 * red_packet ({id, title, content, money, status}) or null);
 * global "seller_types" ([{type, name}]);
 * per user "seller_collect" (the merchants the user follows, records whose "id" is the merchant's:
 * read here for is_follow), "seller_red_packets" (records {id: red packet id, seller_id}: packets
 * taken) and "seller_calls" (records {seller_id, time}: calls made from a merchant's page).
 */
final class SellerRoutes {

    static final String SELLERS = "sellers";
    static final String COLLECTED = "seller_collect";
    private static final String RED_PACKETS = "seller_red_packets";
    private static final String CALLS = "seller_calls";

    private SellerRoutes() {
    }

    static void register(Router router, final Store store) {

        // SellerApi.getSellerTypeList -> HttpResponse<BusinessTypeBean>
        router.get("/Api/Seller/type_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) {
                JsonObject out = new JsonObject();
                out.add("list", store.globalList("seller_types"));
                return Reply.ok(out);
            }
        });

        // SellerApi.checkDelivery (lng, lat, type) -> HttpResponse<CheckBusiness>: how many
        // merchants of the type deliver to the place; delivery_tip empty when one does (the app
        // accepts the place), else the tip the app shows.
        router.get("/Api/Seller/check_delivery", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                double[] at = place(request, true);
                int count = delivering(store, at, request.param("type", ""));
                JsonObject out = new JsonObject();
                out.addProperty("count", String.valueOf(count));
                out.addProperty("delivery_tip", count > 0 ? "" : NO_DELIVERY_TIP);
                return Reply.ok(out);
            }
        });

        // SellerApi.getSellerList (form lng, lat, keywords, pagesize, curpage, type) ->
        // HttpResponse<BusinessListBean>: the matching merchants, top ones first, then nearest;
        // delivery_tip (as check_delivery) only when a place was sent.
        router.post("/Api/Seller/list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                final double[] at = place(request, false);
                String keywords = request.param("keywords", "").trim().toLowerCase(Locale.ROOT);
                String type = request.param("type", "");
                int pageSize = request.intParam("pagesize", 10);
                int page = request.intParam("curpage", 1);
                if (pageSize < 1 || page < 1) throw ApiException.badRequest("分页参数错误");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject s : open(store)) {
                    if (!type.isEmpty() && !type.equals(text(s, "type"))) continue;
                    if (!keywords.isEmpty() && !matches(s, keywords)) continue;
                    found.add(s);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int top = text(b, "is_top").compareTo(text(a, "is_top"));
                        return top != 0 ? top : Double.compare(distanceKm(at, a), distanceKm(at, b));
                    }
                });
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
                    list.add(listItem(found.get(i), at));
                }
                JsonObject out = new JsonObject();
                out.addProperty("curpage", page);
                out.addProperty("pagesize", pageSize);
                out.addProperty("totalrow", found.size());
                out.addProperty("totalpage", (found.size() + pageSize - 1) / pageSize);
                out.add("list", list);
                out.addProperty("delivery_tip", at == null || delivering(store, at, type) > 0 ? "" : NO_DELIVERY_TIP);
                return Reply.ok(out);
            }
        });

        // SellerApi.getSellerDetail (id, lng, lat) -> HttpResponse<BusinessDetailBean>
        router.get("/Api/Seller/detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject s = seller(store, request.requireParam("id"));
                String userId = request.userId();
                JsonObject out = new JsonObject();
                for (String f : new String[] {"id", "name", "tel", "wx", "wx_nick", "full_address", "lng", "lat",
                        "cover_pic", "status", "disclaimer", "delivery_tip", "description"}) {
                    out.addProperty(f, text(s, f));
                }
                out.add("shop_sign_pic", array(s, "shop_sign_pic"));
                out.add("shop_license_pic", array(s, "shop_license_pic"));
                out.add("goods", array(s, "goods"));
                out.add("goods_cate", array(s, "goods_cate"));
                out.addProperty("is_follow", userId != null
                        && store.userRecord(userId, COLLECTED, text(s, "id")) != null);
                out.add("redPacketInfo", redPacket(store, s, userId));
                return Reply.ok(out);
            }
        });

        // SellerApi.saveCallTelLog (id, lng, lat) -> HttpResponse<Object>: notes a call made
        // from the merchant's page.
        router.get("/Api/Seller/callTelRecord", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject s = seller(store, request.requireParam("id"));
                JsonObject call = new JsonObject();
                call.addProperty("seller_id", text(s, "id"));
                call.addProperty("time", System.currentTimeMillis() / 1000);
                store.addUserRecord(userId, CALLS, call);
                return Reply.ok(new JsonObject());
            }
        });

        // SellerApi.getGoodsDetail (goods_id) -> HttpResponse<ProductDetailBean>: the goods with
        // its merchant's name, place and phone.
        router.get("/Api/seller/goods_detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String goodsId = request.requireParam("goods_id");
                for (JsonObject s : open(store)) {
                    for (JsonElement g : array(s, "goods")) {
                        JsonObject goods = g.getAsJsonObject();
                        if (!goodsId.equals(text(goods, "goods_id"))) continue;
                        JsonObject out = goods.deepCopy();
                        for (String f : new String[] {"name", "lng", "lat", "tel", "full_address", "cover_pic"}) {
                            out.addProperty(f, text(s, f));
                        }
                        return Reply.ok(out);
                    }
                }
                throw new ApiException(404, "商品不存在");
            }
        });

        // SellerApi.getRedPacket (id, seller_id) -> HttpResponse<Object>: the signed-in user takes
        // the merchant's red packet, once.
        router.get("/Api/Seller/getRedPacket", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject s = seller(store, request.requireParam("seller_id"));
                String id = request.requireParam("id");
                JsonElement packet = s.get("red_packet");
                if (packet == null || !packet.isJsonObject() || !id.equals(text(packet.getAsJsonObject(), "id"))) {
                    throw ApiException.badRequest("红包不存在");
                }
                synchronized (store) {
                    if (store.userRecord(userId, RED_PACKETS, id) != null) throw ApiException.badRequest("已领取过该红包");
                    JsonObject got = new JsonObject();
                    got.addProperty("id", id);
                    got.addProperty("seller_id", text(s, "id"));
                    store.addUserRecord(userId, RED_PACKETS, got);
                }
                return Reply.ok(new JsonObject(), "领取成功");
            }
        });
    }

    /** How far (km) a merchant delivers. */
    private static final double DELIVERY_KM = 10;

    /** The delivery_tip of a place that no merchant of the type delivers to. */
    private static final String NO_DELIVERY_TIP = "当前位置暂不在酒行配送范围内";

    /** How many open merchants of the type (any for "") deliver to the place. */
    private static int delivering(Store store, double[] at, String type) {
        int count = 0;
        for (JsonObject s : open(store)) {
            if (!type.isEmpty() && !type.equals(text(s, "type"))) continue;
            if (!"1".equals(text(s, "delivery"))) continue;
            if (distanceKm(at, s) <= DELIVERY_KM) count++;
        }
        return count;
    }

    /** The merchants that are open (status "1"). */
    static List<JsonObject> open(Store store) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : store.globalList(SELLERS)) {
            if (e.isJsonObject() && "1".equals(text(e.getAsJsonObject(), "status"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** An open merchant by id, or a refusal. */
    static JsonObject seller(Store store, String id) throws ApiException {
        for (JsonObject s : open(store)) {
            if (id.equals(text(s, "id"))) return s;
        }
        throw new ApiException(404, "商家不存在");
    }

    private static boolean matches(JsonObject s, String keywords) {
        if (text(s, "name").toLowerCase(Locale.ROOT).contains(keywords)
                || text(s, "full_address").toLowerCase(Locale.ROOT).contains(keywords)) {
            return true;
        }
        for (JsonElement g : array(s, "goods")) {
            if (text(g.getAsJsonObject(), "title").toLowerCase(Locale.ROOT).contains(keywords)) return true;
        }
        return false;
    }

    /** The merchant in the BusinessBean shape, with its distance from the place when one was sent. */
    private static JsonObject listItem(JsonObject s, double[] at) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"id", "name", "tel", "wx", "wx_nick", "full_address", "lat", "lng",
                "cover_pic", "is_top"}) {
            out.addProperty(f, text(s, f));
        }
        boolean located = !text(s, "lat").isEmpty() && !text(s, "lng").isEmpty();
        out.addProperty("has_location", located);
        out.addProperty("distance", at == null || !located ? "" : String.format(Locale.ROOT, "%.1fkm", distanceKm(at, s)));
        JsonArray goods = new JsonArray();
        for (JsonElement g : array(s, "goods")) {
            JsonObject in = g.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String f : new String[] {"goods_id", "goods_no", "per_unit", "pic_url", "price", "seller_id", "title", "cate_id"}) {
                item.addProperty(f, text(in, f));
            }
            goods.add(item);
        }
        out.add("goods", goods);
        return out;
    }

    private static JsonObject redPacket(Store store, JsonObject s, String userId) {
        JsonElement p = s.get("red_packet");
        JsonObject out = new JsonObject();
        boolean has = p != null && p.isJsonObject();
        JsonObject packet = has ? p.getAsJsonObject() : new JsonObject();
        out.addProperty("status", has && packet.has("status") && packet.get("status").getAsBoolean());
        out.addProperty("has_get", has && userId != null
                && store.userRecord(userId, RED_PACKETS, text(packet, "id")) != null);
        out.addProperty("id", text(packet, "id"));
        out.addProperty("seller_id", text(s, "id"));
        for (String f : new String[] {"title", "content", "money"}) out.addProperty(f, text(packet, f));
        return out;
    }

    /** The sent place {lat, lng}; null when none was sent and none is required. */
    private static double[] place(ApiRequest request, boolean required) throws ApiException {
        String lng = request.param("lng", "").trim();
        String lat = request.param("lat", "").trim();
        if (lng.isEmpty() || lat.isEmpty()) {
            if (required) throw ApiException.badRequest("定位信息不能为空");
            return null;
        }
        try {
            return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("定位信息错误");
        }
    }

    /** Great-circle distance from the place to the merchant; 0 when either is unknown. */
    private static double distanceKm(double[] at, JsonObject s) {
        if (at == null || text(s, "lat").isEmpty() || text(s, "lng").isEmpty()) return 0;
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Double.parseDouble(text(s, "lat")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(text(s, "lng")) - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
