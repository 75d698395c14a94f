// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the calls the app makes
// while starting (VersionApi, DiscoverApi.getConfig, CartApi.getCartNum, GameApi.getGameState,
// AdvertApi.getAdverts).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Store keys used here:
 * global "version" (VersionBean), "inlet_setting" ({"data": HomeShowSubSettingBean,
 * "data_yx": GameShowBean}), "announcements" (list of AnnounceBean), "config" (ConfigBean),
 * "advert" (AdBean); per user "cart" (list of cart lines with buy_num), "game_state" (GameStatus).
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(Router router, final Store store) {

        // VersionApi.getVersion -> HttpResponse<VersionBean>
        router.get("/Api/version", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(required(store, "version"));
            }
        });

        // VersionApi.getInletSetting -> HomeShowSettingData, read whole: code, msg, data, data_yx
        router.get("/Api/version/get_inlet_setting", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject setting = store.globalObject("inlet_setting");
                if (setting == null) throw missing("inlet_setting");
                return Reply.ok(setting.get("data")).with("data_yx", setting.get("data_yx"));
            }
        });

        // VersionApi.getAnnounce -> HttpResponse<AnnounceListBean>: {"list": [AnnounceBean]}.
        // An announcement with a member_id other than 0 is for that member only.
        router.get("/Api/index/getAnnounce", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.userId();
                JsonArray list = new JsonArray();
                for (JsonElement e : store.globalList("announcements")) {
                    JsonObject a = e.getAsJsonObject();
                    String member = a.has("member_id") ? a.get("member_id").getAsString() : "0";
                    if (member.isEmpty() || member.equals("0") || member.equals(userId)) list.add(a);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return Reply.ok(data);
            }
        });

        // DiscoverApi.getConfig -> HttpResponse<ConfigBean>
        router.get("/Api/index/getConfig", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(required(store, "config"));
            }
        });

        // AdvertApi.getAdverts -> HttpResponse<AdBean>
        router.get("/Api/index/getAdvert", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(required(store, "advert"));
            }
        });

        // CartApi.getCartNum -> HttpResponse<UserCartNum>: the buy_num total of the user's cart
        router.get("/Api/cart/getGoodsCartNum", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                long total = 0;
                for (JsonElement e : store.userList(userId, "cart")) {
                    JsonElement n = e.getAsJsonObject().get("buy_num");
                    total += n == null ? 1 : n.getAsLong();
                }
                JsonObject data = new JsonObject();
                data.addProperty("user_cart_num", total);
                return Reply.ok(data);
            }
        });

        // GameApi.getGameState -> HttpResponse<GameStatus>: the user's unfinished game, if any
        router.get("/Api/YxGame/getGameState", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject state = store.userObject(userId, "game_state");
                if (state == null) throw missing("game_state");
                return Reply.ok(state);
            }
        });
    }

    private static JsonElement required(Store store, String key) throws ApiException {
        JsonElement e = store.global(key);
        if (e == null) throw missing(key);
        return e;
    }

    private static ApiException missing(String key) {
        return new ApiException(Router.CODE_SERVER_ERROR, "数据未配置: " + key);
    }
}
