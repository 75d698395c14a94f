// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the mine tab and its
// settings (api.MemberApi: the signed-in user's data, the signature, the invite code).
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Store keys used here:
 * user fields "user_mobile", "nickname", "sex", "headimgurl", "cumulate", "wine_currency",
 * "integral", "invite_code", "person_signature", "game_person_signature", "is_vip",
 * "inviter_code" (the code of the user who invited this one; see LoginRoutes);
 * per user "orders" (see OrderRoutes: counted by status for the mine tab) and "coupons" (counted),
 * "job_share_done" (how many shares the user was paid for, a number);
 * global "job" ({share_integral, share_integral_times, invite_integral}: what a share pays, how many
 * shares pay, what each invited user pays the inviter) and "platform" ({invite_code}: the platform's
 * own invite code, which no user holds).
 */
final class MineRoutes {

    private static final int SIGNATURE_MAX = 16;

    private MineRoutes() {
    }

    static void register(Router router, final Store store) {

        // MemberApi.getUserInfo -> HttpResponse<UserInfoBean>
        router.get("/Api/member", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(userInfo(store, request.requireUserId()));
            }
        });

        // MemberApi.updateSignature (form person_signature) -> HttpResponse<Person_sign>
        router.post("/Api/member/update_signature", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(sign(store, request, "person_signature"), "修改成功");
            }
        });

        // MemberApi.updateSignatureByQuery (query game_person_signature, game host) -> Person_sign
        router.get("/Api/YxPrizeLogs/update_signature", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(sign(store, request, "game_person_signature"), "修改成功");
            }
        });

        // CommonApi.getJobIntegral -> HttpResponse<Job>
        router.get("/Api/prizeLogs/job_integral", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(job(store, request.requireUserId()));
            }
        });

        // MemberApi.submitInvite (JSON {invitecode, member_id}) -> HttpResponse<Object>: the code
        // of the user who invited the signed-in one, or the platform's code (VipActivity's bind
        // platform), set once; it makes the user a VIP (VipActivity).
        router.post("/Api/inviteCode", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String code = request.requireParam("invitecode").trim();
                synchronized (store) {
                    JsonObject user = store.user(userId);
                    if (user.has("inviter_code")) throw ApiException.badRequest("已绑定邀请码");
                    JsonObject inviter = store.findUser("invite_code", code);
                    JsonObject own = store.globalObject("platform");
                    boolean platform = own != null && code.equals(ShopRoutes.text(own, "invite_code"));
                    if (!platform && (inviter == null || inviter.get("member_id").getAsString().equals(userId))) {
                        throw ApiException.badRequest("邀请码不存在");
                    }
                    JsonObject fields = new JsonObject();
                    fields.addProperty("inviter_code", code);
                    // the VIP screen's bind: a user bound to an inviter is a VIP
                    fields.addProperty("is_vip", 1);
                    store.updateUser(userId, fields);
                }
                return Reply.ok(new JsonObject(), "绑定成功");
            }
        });
    }

    /**
     * CommonApi.getJobIntegral -> HttpResponse<Job>: the task rules and the user's progress; the
     * invite reward counts the users who entered this user's invite code.
     */
    private static JsonObject job(Store store, String userId) throws ApiException {
        JsonObject rules = ShareRoutes.job(store);
        JsonObject user = store.user(userId);
        if (user == null) throw ApiException.signedOut();
        String code = text(user, "invite_code");
        int invited = 0;
        for (JsonElement other : store.users()) {
            if (!code.isEmpty() && code.equals(text(other.getAsJsonObject(), "inviter_code"))) invited++;
        }
        JsonElement done = store.userValue(userId, "job_share_done");
        JsonObject job = new JsonObject();
        job.addProperty("share_integral", rules.get("share_integral").getAsLong());
        job.addProperty("share_integral_times", rules.get("share_integral_times").getAsInt());
        job.addProperty("done_share_integral_times", done == null ? 0 : done.getAsInt());
        job.addProperty("invite_integral", rules.get("invite_integral").getAsLong());
        job.addProperty("member_invite_integral", invited * rules.get("invite_integral").getAsLong());
        return job;
    }

    /** Sets the user's signature field (at most 16 characters, as the app's field allows). */
    private static JsonObject sign(Store store, ApiRequest request, String field) throws ApiException {
        String userId = request.requireUserId();
        String text = request.param(field, "").trim();
        if (text.length() > SIGNATURE_MAX) throw ApiException.badRequest("签名不能超过16个字");
        JsonObject fields = new JsonObject();
        fields.addProperty(field, text);
        JsonObject user = store.updateUser(userId, fields);
        JsonObject sign = new JsonObject();
        sign.addProperty("person_signature", text(user, "person_signature"));
        sign.addProperty("game_person_signature", text(user, "game_person_signature"));
        return sign;
    }

    /** The user record in the app's UserInfoBean shape, with its order and coupon counts. */
    private static JsonObject userInfo(Store store, String userId) throws ApiException {
        JsonObject user = store.user(userId);
        if (user == null) throw ApiException.signedOut();
        JsonObject info = new JsonObject();
        info.addProperty("member_id", Long.parseLong(userId));
        for (String f : new String[] {"user_mobile", "nickname", "headimgurl", "cumulate", "invite_code",
                "person_signature"}) {
            info.addProperty(f, text(user, f));
        }
        info.addProperty("wine_currency", number(user, "wine_currency"));
        info.addProperty("integral", number(user, "integral"));
        info.addProperty("sex", (int) Long.parseLong(number(user, "sex")));
        info.addProperty("is_vip", (int) Long.parseLong(number(user, "is_vip")));

        int waitPay = 0, waitSend = 0, waitReceive = 0, service = 0, hide = 0, storage = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : store.userList(userId, "orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.has("status") ? o.get("status").getAsInt() : 0;
            if (status == 1 && !(o.has("pay_deadline") && o.get("pay_deadline").getAsLong() < now)) waitPay++;
            if (status == 2) waitSend++;
            if (status == 3) waitReceive++;
            if (status == 6) hide++;
            if (status == 8) storage++;
            if (o.has("service_status") && o.get("service_status").getAsInt() != 0) service++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("wait_pay_count", waitPay);
        counts.addProperty("wait_send_count", waitSend);
        counts.addProperty("wait_receive_count", waitReceive);
        counts.addProperty("in_service_count", service);
        counts.addProperty("in_hide_count", hide);
        counts.addProperty("in_storage_count", storage);
        info.add("order_count", counts);
        info.addProperty("useable_coupon_count", store.userList(userId, "coupons").size());
        info.addProperty("show_hider_order", hide > 0);
        return info;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A whole-number field as text, "0" when absent or blank. */
    private static String number(JsonObject o, String field) {
        String v = text(o, field).trim();
        return v.isEmpty() ? "0" : v;
    }
}
