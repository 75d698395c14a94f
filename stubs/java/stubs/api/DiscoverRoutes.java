// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the discover pages
// (api.DiscoverApi: category_list, article_list, article_detail), from seed.json.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Store keys: global "discover_categories" (Category: id, category_name, img_url, type "1" for a
 * picture page, else a list of articles) and "discover_articles" (Article: id, category_id, title,
 * cover_pic, cover_pic_width, cover_pic_height, content). Lists give articles without content,
 * newest (last added) first; the detail gives one with its content.
 */
final class DiscoverRoutes {

    private DiscoverRoutes() {
    }

    static void register(Router router, final Store store) {

        // DiscoverApi.getCategoryList -> HttpResponse<CategoryResult>: {list}
        router.get("/Api/discover/category_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) {
                JsonObject data = new JsonObject();
                data.add("list", store.globalList("discover_categories"));
                return Reply.ok(data);
            }
        });

        // DiscoverApi.articleList(category_id, curpage, pagesize) -> PageResponse<Article>
        router.get("/Api/discover/article_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String categoryId = request.requireParam("category_id");
                if (find(store.globalList("discover_categories"), categoryId) == null) {
                    throw ApiException.badRequest("分类不存在");
                }
                JsonArray all = store.globalList("discover_articles");
                JsonArray inCategory = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject a = all.get(i).getAsJsonObject();
                    if (a.has("category_id") && a.get("category_id").getAsString().equals(categoryId)) {
                        a.remove("content");
                        inCategory.add(a);
                    }
                }
                return Reply.ok(ShopRoutes.page(inCategory, request));
            }
        });

        // DiscoverApi.getArticleDetail(id) -> HttpResponse<Article>
        router.get("/Api/discover/article_detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject article = find(store.globalList("discover_articles"), request.requireParam("id"));
                if (article == null) throw ApiException.badRequest("文章不存在");
                return Reply.ok(article);
            }
        });
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }
}
