// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the user's coupons by state
// (api.CouponApi.getCouponList: Api/Coupon/getList).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Store key: per user "coupons" (CouponBean records, as OrderRoutes reads them: id, title, desc, money, limit, coupon_type,
 * use_start_time, use_end_time "yyyy-MM-dd HH:mm:ss", used 0/1). The states the app asks for:
 * type 0 unused and still valid, 1 used, -1 unused and past its end time.
 */
final class CouponRoutes {

    private CouponRoutes() {
    }

    static void register(Router router, final Store store) {

        // CouponApi.getCouponList(type, curpage, pagesize) -> HttpResponse<CouponListBean>
        router.get("/Api/Coupon/getList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int type = request.intParam("type", 0);
                if (type != 0 && type != 1 && type != -1) throw ApiException.badRequest("参数错误: type");
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                JsonArray inState = new JsonArray();
                for (JsonElement e : store.userList(userId, "coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean used = ShopRoutes.text(c, "used").equals("1");
                    boolean expired = !used && ShopRoutes.text(c, "use_end_time").compareTo(now) < 0;
                    int state = used ? 1 : expired ? -1 : 0;
                    if (state != type) continue;
                    c.addProperty("coupon_use_type", state);
                    c.addProperty("can_use", state == 0);
                    inState.add(c);
                }
                return Reply.ok(ShopRoutes.page(inState, request));
            }
        });
    }
}
