// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the user's delivery
// addresses and the area tree they are picked from (api.AddressApi: getArea, list, add, update,
// delete).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Store keys: global "areas" (AreaBean records: id, name, parentid "0" for a province, level
 * 1 province .. 4 street); per user "addresses" (Address_info records: id, tel, receiver, province,
 * provinceid, city, cityid, area, areaid, street, streetid, addr, is_default 1 for the one default).
 * Added and changed addresses name their areas; the ids are looked up in the area tree.
 */
final class AddressRoutes {

    private static final String ADDRESSES = "addresses";
    private static final int MAX_ADDRESSES = 20;

    private AddressRoutes() {
    }

    static void register(Router router, final Store store) {

        // AddressApi.getAreaData(type province|city|area|street, parentid) -> [AreaBean]
        router.get("/Api/address/getArea", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String type = request.requireParam("type");
                String parent = request.param("parentid", "");
                if (type.equals("province")) {
                    parent = "0";
                } else if (parent.isEmpty()) {
                    throw ApiException.badRequest("请先选择上一级地区");
                }
                JsonArray children = new JsonArray();
                for (JsonElement e : store.globalList("areas")) {
                    if (ShopRoutes.text(e.getAsJsonObject(), "parentid").equals(parent)) children.add(e);
                }
                return Reply.ok(children);
            }
        });

        // AddressApi.getAddressList -> [AddressListBean]
        router.get("/Api/address/list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(store.userList(request.requireUserId(), ADDRESSES));
            }
        });

        // AddressApi.addAddress(tel, receiver, province, city, area, street, addr, is_default)
        // -> Add_address_info {address_info}
        router.post("/Api/address/add", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject fields = fields(store, request);
                synchronized (store) {
                    JsonArray all = store.userList(userId, ADDRESSES);
                    if (all.size() >= MAX_ADDRESSES) throw ApiException.badRequest("最多只能添加20个收货地址");
                    if (all.size() == 0) fields.addProperty("is_default", 1);
                    if (fields.get("is_default").getAsInt() == 1) clearDefault(store, userId);
                    JsonObject added = store.addUserRecord(userId, ADDRESSES, fields);
                    JsonObject data = new JsonObject();
                    data.add("address_info", added);
                    return Reply.ok(data, "添加成功");
                }
            }
        });

        // AddressApi.updateAddress(tel, receiver, province, city, area, street, addr, is_default, id)
        router.post("/Api/address/update", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                JsonObject fields = fields(store, request);
                synchronized (store) {
                    JsonObject old = store.userRecord(userId, ADDRESSES, id);
                    if (old == null) throw ApiException.badRequest("地址不存在");
                    if (fields.get("is_default").getAsInt() == 1) clearDefault(store, userId);
                    store.updateUserRecord(userId, ADDRESSES, id, fields);
                    return Reply.ok(new JsonObject(), "修改成功");
                }
            }
        });

        // AddressApi.deleteAddress(id); the first one left becomes the default if it was
        router.post("/Api/address/delete", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                synchronized (store) {
                    JsonObject old = store.userRecord(userId, ADDRESSES, id);
                    if (old == null || !store.removeUserRecord(userId, ADDRESSES, id)) {
                        throw ApiException.badRequest("地址不存在");
                    }
                    JsonArray left = store.userList(userId, ADDRESSES);
                    if (ShopRoutes.text(old, "is_default").equals("1") && left.size() > 0) {
                        JsonObject def = new JsonObject();
                        def.addProperty("is_default", 1);
                        store.updateUserRecord(userId, ADDRESSES,
                                left.get(0).getAsJsonObject().get("id").getAsString(), def);
                    }
                    return Reply.ok(new JsonObject(), "删除成功");
                }
            }
        });
    }

    /** The address fields sent, checked as the edit screen is, with the area ids looked up. */
    private static JsonObject fields(Store store, ApiRequest request) throws ApiException {
        String receiver = request.param("receiver", "").trim();
        String tel = request.param("tel", "").trim();
        String addr = request.param("addr", "").trim();
        if (receiver.length() < 2) throw ApiException.badRequest("请输入收货人姓名");
        if (!tel.matches("1\\d{10}")) throw ApiException.badRequest("请输入正确的手机号");
        if (addr.isEmpty()) throw ApiException.badRequest("请输入详细地址");
        JsonObject f = new JsonObject();
        f.addProperty("tel", tel);
        f.addProperty("receiver", receiver);
        String parent = "0";
        String[] levels = {"province", "city", "area", "street"};
        for (String level : levels) {
            String name = request.param(level, "").trim();
            if (name.isEmpty()) {
                if (!level.equals("street")) throw ApiException.badRequest("请选择所在地区");
                f.addProperty("street", "");
                f.addProperty("streetid", 0);
                continue;
            }
            JsonObject found = null;
            for (JsonElement e : store.globalList("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (ShopRoutes.text(a, "parentid").equals(parent) && ShopRoutes.text(a, "name").equals(name)) found = a;
            }
            if (found == null) throw ApiException.badRequest("地区不存在: " + name);
            parent = ShopRoutes.text(found, "id");
            f.addProperty(level, name);
            f.addProperty(level + "id", Long.parseLong(parent));
        }
        f.addProperty("addr", addr);
        f.addProperty("is_default", "1".equals(request.param("is_default")) ? 1 : 0);
        return f;
    }

    private static void clearDefault(Store store, String userId) {
        JsonObject notDefault = new JsonObject();
        notDefault.addProperty("is_default", 0);
        for (JsonElement e : store.userList(userId, ADDRESSES)) {
            store.updateUserRecord(userId, ADDRESSES, e.getAsJsonObject().get("id").getAsString(), notDefault);
        }
    }
}
