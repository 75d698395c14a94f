// Part of the stand-in for the app's HTTP API server (see ApiStandIn): customer service (api.Kf5Api,
// controller Api/member/bind_kf5). The KF5 help desk itself is an outside service; the app signs
// its user in there through the KF5 SDK stand-in and then binds that KF5 user id to its own account
// here.
package stubs.api;

import com.google.gson.JsonObject;

/**
 * User fields used here: "kf5_uid" (the bound KF5 user id, a string) and "kefu_type" (which
 * customer-service screen the app opens: 1 the feedback tickets, anything else the chat; 0 when the
 * user has none).
 * <p>
 * Kf5Api.bindKf5 {kf5_uid} -> HttpResponse<KeFuIdBean>: {"kf5_uid": "...", "type": n}.
 */
final class KeFuRoutes {

    private static final String KF5_UID = "kf5_uid";
    private static final String KEFU_TYPE = "kefu_type";

    private KeFuRoutes() {
    }

    static void register(Router router, final Store store) {

        // Binds the KF5 user id to the signed-in user; binding again replaces the id.
        router.post("/Api/member/bind_kf5", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String kf5Uid = request.requireParam(KF5_UID).trim();
                if (kf5Uid.isEmpty()) {
                    throw ApiException.badRequest("缺少参数: " + KF5_UID);
                }
                JsonObject fields = new JsonObject();
                fields.addProperty(KF5_UID, kf5Uid);
                JsonObject user = store.updateUser(userId, fields);
                if (user == null) {
                    throw ApiException.badRequest("用户不存在");
                }
                int type = user.has(KEFU_TYPE) && !user.get(KEFU_TYPE).isJsonNull()
                        ? user.get(KEFU_TYPE).getAsInt() : 0;
                JsonObject data = new JsonObject();
                data.addProperty("kf5_uid", kf5Uid);
                data.addProperty("type", type);
                return Reply.ok(data, "绑定成功");
            }
        });
    }
}
