// Part of the stand-in for the app's HTTP API server (see ApiStandIn): each user's favourite
// merchants (api.SellerApi, controller Api/sellerCollect) and the cities merchants deliver in
// (Api/Seller/delivery_city_list). The merchants themselves are SellerRoutes' global "sellers".
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Store keys used here:
 * per user "seller_collect" (records {id: the merchant's id, time}; SellerRoutes reads it for a
 * merchant page's is_follow);
 * global "sellers" (read: id, name, tel, full_address, lat, lng, cover_pic, status, and city /
 * area for the delivery cities).
 */
final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void register(Router router, final Store store) {

        // SellerApi.getCollectionList (query lng, lat, pagesize, curpage) ->
        // HttpResponse<ArrayList<CollectionBusinessBean>>: the merchants the user follows, the
        // latest first, with their distance from the place when one was sent.
        router.get("/Api/sellerCollect", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int pageSize = request.intParam("pagesize", 10);
                int page = request.intParam("curpage", 1);
                if (pageSize < 1 || page < 1) throw ApiException.badRequest("分页参数错误");
                double[] at = place(request);
                JsonArray followed = new JsonArray();
                JsonArray records = store.userList(userId, SellerRoutes.COLLECTED);
                for (int i = records.size() - 1; i >= 0; i--) {
                    String id = SellerRoutes.text(records.get(i).getAsJsonObject(), "id");
                    for (JsonObject s : SellerRoutes.open(store)) {
                        if (id.equals(SellerRoutes.text(s, "id"))) followed.add(item(s, at));
                    }
                }
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(followed.size(), page * pageSize); i++) {
                    out.add(followed.get(i));
                }
                return Reply.ok(out);
            }
        });

        // SellerApi.addCollect (form id) -> HttpResponse<Object>: follows an open merchant.
        router.post("/Api/sellerCollect/add", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject s = SellerRoutes.seller(store, request.requireParam("id"));
                String id = SellerRoutes.text(s, "id");
                synchronized (store) {
                    if (store.userRecord(userId, SellerRoutes.COLLECTED, id) != null) {
                        throw ApiException.badRequest("已收藏该商家");
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("id", id);
                    record.addProperty("time", System.currentTimeMillis() / 1000);
                    store.addUserRecord(userId, SellerRoutes.COLLECTED, record);
                }
                return Reply.ok(new JsonObject(), "收藏成功");
            }
        });

        // SellerApi.deleteCollectedSeller (form id) -> HttpResponse<Object>: stops following.
        router.post("/Api/sellerCollect/delete", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                if (!store.removeUserRecord(userId, SellerRoutes.COLLECTED, id)) {
                    throw ApiException.badRequest("未收藏该商家");
                }
                return Reply.ok(new JsonObject(), "取消收藏");
            }
        });

        // SellerApi.getDeliveryCityList -> HttpResponse<CityListBean>: the cities of the open
        // merchants that deliver, each with its districts {area, poi_search, city}.
        router.get("/Api/Seller/delivery_city_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) {
                Map<String, JsonArray> cities = new LinkedHashMap<String, JsonArray>();
                for (JsonObject s : SellerRoutes.open(store)) {
                    if (!"1".equals(SellerRoutes.text(s, "delivery"))) continue;
                    String city = SellerRoutes.text(s, "city");
                    if (city.isEmpty()) continue;
                    JsonArray areas = cities.get(city);
                    if (areas == null) {
                        areas = new JsonArray();
                        cities.put(city, areas);
                    }
                    String area = SellerRoutes.text(s, "area");
                    boolean known = false;
                    for (JsonElement a : areas) {
                        known |= area.equals(SellerRoutes.text(a.getAsJsonObject(), "area"));
                    }
                    if (known) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("area", area);
                    a.addProperty("poi_search", city + area);
                    a.addProperty("city", city);
                    areas.add(a);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> e : cities.entrySet()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("city", e.getKey());
                    c.add("area_list", e.getValue());
                    list.add(c);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return Reply.ok(out);
            }
        });
    }

    /** The merchant in the CollectionBusinessBean shape. */
    private static JsonObject item(JsonObject s, double[] at) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"id", "name", "tel", "full_address", "lat", "lng", "cover_pic"}) {
            out.addProperty(f, SellerRoutes.text(s, f));
        }
        boolean located = !SellerRoutes.text(s, "lat").isEmpty() && !SellerRoutes.text(s, "lng").isEmpty();
        out.addProperty("has_location", located);
        out.addProperty("distance", at == null || !located ? ""
                : String.format(Locale.ROOT, "%.1fkm", distanceKm(at, s)));
        return out;
    }

    /** The sent place {lat, lng}, or null when none (or an unreadable one, e.g. "null") was sent. */
    private static double[] place(ApiRequest request) {
        try {
            return new double[] {Double.parseDouble(request.param("lat", "").trim()),
                    Double.parseDouble(request.param("lng", "").trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] at, JsonObject s) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(Double.parseDouble(SellerRoutes.text(s, "lat")));
        double dLng = Math.toRadians(Double.parseDouble(SellerRoutes.text(s, "lng")) - at[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
