// Part of the stand-in for the app's HTTP API server (see ApiStandIn): customer service (api.Kf5Api,
// controller Api/member/bind_kf5) and the web pages' articles (api.MemberApi.getPosts
// Api/posts/{id}, getPostsDetail Api/YxPosts/{id}). The KF5 help desk itself is an outside service; the app signs
// its user in there through the KF5 SDK stand-in and then binds that KF5 user id to its own account
// here.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * User fields used here: "kf5_uid" (the bound KF5 user id, a string) and "kefu_type" (which
 * customer-service screen the app opens: 1 the feedback tickets, anything else the chat; 0 when the
 * user has none).
 * <p>
 * Kf5Api.bindKf5 {kf5_uid} -> HttpResponse<KeFuIdBean>: {"kf5_uid": "...", "type": n}.
 * <p>
 * Global keys "posts" and "yx_posts": the articles (PostsBean: id, post_title, post_content ...)
 * that WebActivity shows by id; the game's articles are the second list.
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

        // MemberApi.getPosts(id) and getPostsDetail(id) -> HttpResponse<PostsBean>: one article
        router.get("/Api/posts/{id}", new PostHandler(store, "posts"));
        router.get("/Api/YxPosts/{id}", new PostHandler(store, "yx_posts"));
    }

    /** Answers the article of the list whose id is the last segment of the path. */
    private static final class PostHandler implements Router.Handler {
        private final Store store;
        private final String key;

        PostHandler(Store store, String key) {
            this.store = store;
            this.key = key;
        }

        @Override
        public Reply handle(ApiRequest request) throws ApiException {
            String path = request.path();
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (JsonElement e : store.globalList(key)) {
                JsonObject post = e.getAsJsonObject();
                if (post.has("id") && id.equals(post.get("id").getAsString())) {
                    return Reply.ok(post);
                }
            }
            throw ApiException.badRequest("文章不存在");
        }
    }
}
