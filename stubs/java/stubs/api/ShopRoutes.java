// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the shop's goods and cart
// (api.GoodsApi: the home tab's goods page, a goods detail and its comments; api.CartApi: the
// signed-in user's cart). CartApi.getCartNum (Api/cart/getGoodsCartNum) is served by StartRoutes
// from the same per-user "cart" list.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

/**
 * Store keys used here:
 * global "goods" (the goods: goods_id, cate_id, goods_no, title, description, price,
 * price_member, price_other, stock, sale "1" on sale, pic_url, pic_url_main, photos, sale_num,
 * vsale_num, visit_num, collect_num, vcollect_num, create_time, update_time), "goods_cates"
 * ({cate_id, name}, in the order the home tab shows them), "banners" ([Banner: file_url, url]),
 * "banners_second" (Banners_second), "goods_comments" (GoodCommentsListBean records with goods_id),
 * "new_user_activity" (New_User_Activity; absent means none), "activity_list" ([ActivityListBean]);
 * per user "cart" (lines {id, goods_id, buy_num}); user field "is_vip" (1 for a member).
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(Router router, final Store store) {

        // GoodsApi.getGoodsList(pagesize, curpage) -> HttpResponse<GoodBean> and
        // GoodsApi.getGoodsDetail(id) -> HttpResponse<GoodDetailBean>: one path, told apart by id
        router.get("/Api/goods", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String id = request.param("id");
                if (id != null && !id.isEmpty()) return Reply.ok(detail(store, request, id));
                return Reply.ok(goodsPage(store, request));
            }
        });

        // GoodsApi.getGoodsComments(goods_id, curpage, pagesize) -> HttpResponse<GoodsCommentBean>
        router.get("/Api/goodsComments", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String goodsId = request.requireParam("goods_id");
                requireGoods(store, goodsId);
                JsonArray all = commentsOf(store, goodsId);
                JsonArray newestFirst = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) newestFirst.add(all.get(i));
                return Reply.ok(page(newestFirst, request));
            }
        });

        // CartApi.getCartList(pagesize, curpage) -> HttpResponse<ShopCarListBean>
        router.get("/Api/cart/list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray lines = new JsonArray();
                for (JsonElement e : store.userList(userId, "cart")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject goods = findGoods(store, line.get("goods_id").getAsString());
                    if (goods == null) continue;
                    JsonObject item = new JsonObject();
                    item.add("id", line.get("id"));
                    item.addProperty("goods_id", line.get("goods_id").getAsLong());
                    item.addProperty("buy_num", line.get("buy_num").getAsInt());
                    item.addProperty("price", money(goods, "price"));
                    item.addProperty("price_other", money(goods, "price_other"));
                    item.addProperty("price_member", money(goods, "price_member"));
                    item.addProperty("out_number", 0);
                    item.addProperty("price_member_out", money(goods, "price_member"));
                    item.addProperty("title", text(goods, "title"));
                    item.addProperty("pic_url", text(goods, "pic_url"));
                    item.addProperty("stock", stock(goods));
                    item.addProperty("on_sale", onSale(goods) ? 1 : 0);
                    lines.add(item);
                }
                JsonObject data = page(lines, request);
                data.addProperty("is_vip", isVip(store, userId));
                return Reply.ok(data);
            }
        });

        // CartApi.addToCart(goods_id) -> HttpResponse<UserCartNum>: one more of the goods; the
        // answer is the cart's new buy_num total
        router.post("/Api/cart/add", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String goodsId = request.requireParam("goods_id");
                synchronized (store) {
                    JsonObject goods = requireGoods(store, goodsId);
                    if (!onSale(goods)) throw ApiException.badRequest("商品已下架");
                    JsonObject line = cartLineOf(store, userId, goodsId);
                    int num = line == null ? 1 : line.get("buy_num").getAsInt() + 1;
                    if (num > stock(goods)) throw ApiException.badRequest("库存不足");
                    if (line == null) {
                        JsonObject added = new JsonObject();
                        added.addProperty("goods_id", goodsId);
                        added.addProperty("buy_num", num);
                        store.addUserRecord(userId, "cart", added);
                    } else {
                        JsonObject fields = new JsonObject();
                        fields.addProperty("buy_num", num);
                        store.updateUserRecord(userId, "cart", line.get("id").getAsString(), fields);
                    }
                    return Reply.ok(cartNum(store, userId));
                }
            }
        });

        // CartApi.deleteCartItem(id: one line id or several joined by ",") and
        // CartApi.cleanCart(clean_all) -> HttpResponse<DeleteShopCarBean>: the lines left
        router.post("/Api/cart/delete", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                synchronized (store) {
                    if ("true".equalsIgnoreCase(request.param("clean_all"))
                            || "1".equals(request.param("clean_all"))) {
                        store.putUserValue(userId, "cart", new JsonArray());
                    } else {
                        String ids = request.requireParam("id");
                        Set<String> wanted = new HashSet<String>();
                        for (String id : ids.split(",")) {
                            if (!id.trim().isEmpty()) wanted.add(id.trim());
                        }
                        if (wanted.isEmpty()) throw ApiException.badRequest("缺少参数: id");
                        for (String id : wanted) {
                            if (store.userRecord(userId, "cart", id) == null) {
                                throw ApiException.badRequest("购物车中没有该商品");
                            }
                        }
                        for (String id : wanted) store.removeUserRecord(userId, "cart", id);
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("left_count", store.userList(userId, "cart").size());
                    return Reply.ok(data, "删除成功");
                }
            }
        });

        // CartApi.changeCartNum(id, buy_num) -> HttpResponse<Object>: answers the changed line
        router.post("/Api/cart/changeNum", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                int num = request.intParam("buy_num", 0);
                if (num < 1) throw ApiException.badRequest("购买数量不能小于1");
                synchronized (store) {
                    JsonObject line = store.userRecord(userId, "cart", id);
                    if (line == null) throw ApiException.badRequest("购物车中没有该商品");
                    JsonObject goods = requireGoods(store, line.get("goods_id").getAsString());
                    if (num > stock(goods)) throw ApiException.badRequest("库存不足");
                    JsonObject fields = new JsonObject();
                    fields.addProperty("buy_num", num);
                    return Reply.ok(store.updateUserRecord(userId, "cart", id, fields));
                }
            }
        });
    }

    // ---- the home tab's goods page ----

    /** GoodBean: banners, categories with their goods (buy_num: the user's cart count), a page of goods. */
    private static JsonObject goodsPage(Store store, ApiRequest request) throws ApiException {
        String userId = request.userId();
        JsonArray cart = userId == null ? new JsonArray() : store.userList(userId, "cart");
        JsonArray all = new JsonArray();
        for (JsonElement e : store.globalList("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (onSale(goods)) all.add(listItem(store, goods, cart));
        }
        JsonArray cates = new JsonArray();
        for (JsonElement e : store.globalList("goods_cates")) {
            JsonObject cate = e.getAsJsonObject();
            String cateId = text(cate, "cate_id");
            JsonArray list = new JsonArray();
            int buyNum = 0;
            for (JsonElement g : all) {
                JsonObject item = g.getAsJsonObject();
                if (text(item, "cate_id").equals(cateId)) {
                    list.add(item);
                    buyNum += item.get("buy_num").getAsInt();
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("cate_id", cateId);
            c.addProperty("name", text(cate, "name"));
            c.addProperty("buy_num", buyNum);
            c.add("list", list);
            cates.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("banners", store.globalList("banners"));
        JsonObject second = store.globalObject("banners_second");
        data.add("banners_second", second == null ? new JsonObject() : second);
        data.add("goods_list", page(all, request).get("list"));
        JsonObject activity = store.globalObject("new_user_activity");
        if (activity == null) {
            activity = new JsonObject();
            activity.addProperty("status", false);
            activity.addProperty("is_new_user", false);
            activity.addProperty("allow_buy_num", 0);
            activity.addProperty("banner", "");
            activity.add("goods_list", new JsonArray());
        }
        data.add("new_user_activity", activity);
        data.addProperty("is_vip", userId != null && isVip(store, userId) ? 1 : 0);
        data.add("activity_list", store.globalList("activity_list"));
        data.add("goods_cate_list", cates);
        return data;
    }

    /** One Goods_list entry. */
    private static JsonObject listItem(Store store, JsonObject goods, JsonArray cart) {
        String goodsId = text(goods, "goods_id");
        JsonObject item = new JsonObject();
        for (String f : new String[]{"cate_id", "goods_no", "title", "pic_url", "pic_url_main",
                "sale_num", "vsale_num", "visit_num", "collect_num", "vcollect_num"}) {
            item.addProperty(f, text(goods, f));
        }
        item.addProperty("goods_id", goodsId);
        item.addProperty("name", text(goods, "title"));
        item.addProperty("price", money(goods, "price").toPlainString());
        item.addProperty("price_member", money(goods, "price_member").toPlainString());
        item.addProperty("stock", stock(goods));
        item.add("photos", photos(goods));
        item.addProperty("cate_name", cateName(store, text(goods, "cate_id")));
        int inCart = 0;
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goods_id").getAsString().equals(goodsId)) inCart += line.get("buy_num").getAsInt();
        }
        item.addProperty("buy_num", inCart);
        return item;
    }

    // ---- a goods detail ----

    /** GoodDetailBean; user_cart_num is the signed-in user's cart total (0 signed out). */
    private static JsonObject detail(Store store, ApiRequest request, String goodsId) throws ApiException {
        JsonObject goods = requireGoods(store, goodsId);
        JsonObject d = new JsonObject();
        d.addProperty("goods_id", goodsId);
        for (String f : new String[]{"goods_no", "title", "description", "create_time", "update_time",
                "pic_url", "pic_url_main", "sale_num", "vsale_num", "visit_num", "collect_num",
                "vcollect_num", "limit_buy", "limit_person", "limit_all", "limit_price",
                "limit_start_time", "limit_end_time", "max_return_integral", "need_wine"}) {
            d.addProperty(f, text(goods, f));
        }
        d.addProperty("price", money(goods, "price"));
        d.addProperty("price_other", money(goods, "price_other"));
        d.addProperty("price_member", money(goods, "price_member"));
        d.addProperty("stock", stock(goods));
        d.addProperty("status", onSale(goods) ? "1" : "0");
        d.addProperty("sale", onSale(goods) ? "1" : "0");
        d.addProperty("order_id", "0");
        d.addProperty("show_sale_num", text(goods, "sale_num"));
        d.add("photos", photos(goods));
        JsonArray comments = new JsonArray();
        JsonArray all = commentsOf(store, goodsId);
        for (int i = all.size() - 1; i >= 0 && comments.size() < 2; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            JsonObject gc = new JsonObject();
            for (String f : new String[]{"c_id", "goods_id", "order_id", "ogs_id", "member_id", "deleted",
                    "grade", "content", "reply", "reply_time", "create_time"}) {
                gc.addProperty(f, text(c, f));
            }
            gc.addProperty("imgs", "");
            comments.add(gc);
        }
        d.add("GoodsComments", comments);
        String userId = request.userId();
        d.addProperty("user_cart_num", userId == null ? 0 : cartTotal(store, userId));
        d.addProperty("is_vip", userId != null && isVip(store, userId) ? 1 : 0);
        d.addProperty("limit_new_user", false);
        return d;
    }

    private static JsonArray commentsOf(Store store, String goodsId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.globalList("goods_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "goods_id").equals(goodsId) && !"1".equals(text(c, "deleted"))) out.add(c);
        }
        return out;
    }

    // ---- shared with OrderRoutes ----

    static JsonObject findGoods(Store store, String goodsId) {
        for (JsonElement e : store.globalList("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (text(g, "goods_id").equals(goodsId)) return g;
        }
        return null;
    }

    static JsonObject requireGoods(Store store, String goodsId) throws ApiException {
        JsonObject g = findGoods(store, goodsId);
        if (g == null) throw ApiException.badRequest("商品不存在: " + goodsId);
        return g;
    }

    /** Sets fields on a goods entry of the global "goods" list. */
    static void updateGoods(Store store, String goodsId, JsonObject fields) {
        synchronized (store) {
            JsonArray all = store.globalList("goods");
            for (JsonElement e : all) {
                JsonObject g = e.getAsJsonObject();
                if (!text(g, "goods_id").equals(goodsId)) continue;
                for (java.util.Map.Entry<String, JsonElement> f : fields.entrySet()) g.add(f.getKey(), f.getValue());
            }
            store.putGlobal("goods", all);
        }
    }

    static boolean onSale(JsonObject goods) {
        return "1".equals(text(goods, "sale"));
    }

    static int stock(JsonObject goods) {
        String s = text(goods, "stock");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** A price field as a BigDecimal with two places; absent counts as 0. */
    static BigDecimal money(JsonObject o, String field) {
        String s = text(o, field);
        return (s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s)).setScale(2, RoundingMode.HALF_UP);
    }

    static boolean isVip(Store store, String userId) {
        JsonObject user = store.user(userId);
        return user != null && "1".equals(text(user, "is_vip"));
    }

    /** The cart line holding the goods, or null. */
    static JsonObject cartLineOf(Store store, String userId, String goodsId) {
        for (JsonElement e : store.userList(userId, "cart")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goods_id").getAsString().equals(goodsId)) return line;
        }
        return null;
    }

    static long cartTotal(Store store, String userId) {
        long total = 0;
        for (JsonElement e : store.userList(userId, "cart")) total += e.getAsJsonObject().get("buy_num").getAsLong();
        return total;
    }

    private static JsonObject cartNum(Store store, String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("user_cart_num", cartTotal(store, userId));
        return data;
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonArray photos(JsonObject goods) {
        JsonElement p = goods.get("photos");
        return p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
    }

    private static String cateName(Store store, String cateId) {
        for (JsonElement e : store.globalList("goods_cates")) {
            if (text(e.getAsJsonObject(), "cate_id").equals(cateId)) return text(e.getAsJsonObject(), "name");
        }
        return "";
    }

    /** {list, totalpage, totalrow, pagesize, curpage} for the request's pagesize / curpage (1-based). */
    static JsonObject page(JsonArray all, ApiRequest request) throws ApiException {
        int pageSize = request.intParam("pagesize", 10);
        int curPage = request.intParam("curpage", 1);
        if (pageSize < 1 || curPage < 1) throw ApiException.badRequest("分页参数错误");
        JsonArray list = new JsonArray();
        for (int i = (curPage - 1) * pageSize; i < all.size() && list.size() < pageSize; i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalpage", (all.size() + pageSize - 1) / pageSize);
        data.addProperty("totalrow", all.size());
        data.addProperty("pagesize", pageSize);
        data.addProperty("curpage", curPage);
        return data;
    }
}
