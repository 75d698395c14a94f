// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the turntables of
// api.ActivityApi, the invite wheel (controller Api/Turntable) and the game wheels (controller
// Api/YxTurntable), and the share images of CommonApi (Api/share/defaltImgList). A draw spends
// one of the user's chances on the turntable and picks a sector at random, weighted by its
// prize_num; a prize sector's prize_num is also its stock and counts down with each win.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Store keys used here:
 * global "turntables" / "yx_turntables": lists of {info: TurnTableInfoBean, info_activity:
 * TurnTableInfoActBean, list: [TurnTableListBean], chances: draws each user is given};
 * list items of type "0" (gift) and "1" (coupon, of money off a limit, written to the winner's
 * "coupons") are prizes, any other type a blank sector;
 * global "turntable_logs" / "yx_turntable_logs": the prizes drawn, TurnTableLogBean fields plus
 * turntable_id, member_id, prize_id, create_time;
 * per user "turntable_chances" / "yx_turntable_chances": {turntable id: draws left};
 * the share images are ShareRoutes'.
 */
final class TurntableRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private TurntableRoutes() {
    }

    /** The two controllers differ only in their store keys. */
    private static final class Kind {
        final String tables;
        final String logs;
        final String chances;

        Kind(String prefix) {
            this.tables = prefix + "turntables";
            this.logs = prefix + "turntable_logs";
            this.chances = prefix + "turntable_chances";
        }
    }

    private static final Kind PLAIN = new Kind("");
    private static final Kind YX = new Kind("yx_");

    static void register(Router router, final Store store) {
        registerKind(router, store, "/Api/Turntable", PLAIN);
        registerKind(router, store, "/Api/YxTurntable", YX);

        // YxTurntable.add_mobile {turntable_log_id, turntable_id, mobile}
        router.post("/Api/YxTurntable/add_mobile", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String mobile = field(request, "mobile");
                if (mobile.isEmpty()) throw ApiException.badRequest("请输入手机号");
                JsonObject fields = new JsonObject();
                fields.addProperty("mobile", mobile);
                updateOwnLog(store, YX, userId, field(request, "turntable_log_id"), fields);
                return Reply.ok(null);
            }
        });

        // YxTurntable.shareMember -> MySharePersonBean: the users this user brought in
        router.get("/Api/YxTurntable/shareMember", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject table = table(store, YX, request.requireParam("turntable_id"));
                JsonArray list = store.userList(userId, "share_members");
                int effective = 0;
                for (JsonElement e : list) {
                    JsonElement v = e.getAsJsonObject().get("is_effective");
                    if (v != null && "1".equals(v.getAsString())) effective++;
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("add_num_integral", str(table.getAsJsonObject("info"), "add_num_integral"));
                data.addProperty("effective_share_sum", String.valueOf(effective));
                data.addProperty("share_sum", String.valueOf(list.size()));
                return Reply.ok(data);
            }
        });

        // CommonApi.getShareDefaultImages(type) -> ShareDefaultParam: the type's posters and points
        router.get("/Api/share/defaltImgList", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                return Reply.ok(ShareRoutes.defaultImages(store, request));
            }
        });
    }

    private static void registerKind(Router router, final Store store, String base, final Kind kind) {

        // getTurntable / getYxTurntable(turntable_id) -> TurnTableBean
        router.get(base, new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String id = request.requireParam("turntable_id");
                JsonObject table = table(store, kind, id);
                JsonObject data = new JsonObject();
                data.add("info", table.get("info"));
                data.add("info_activity", activity(store, kind, table, request.userId()));
                data.add("list", table.get("list"));
                data.add("log", winners(store, kind, id));
                return Reply.ok(data);
            }
        });

        // .../log -> TurnTableBean with log: the prizes drawn on this turntable, newest first
        router.get(base + "/log", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String id = request.requireParam("turntable_id");
                table(store, kind, id);
                JsonObject data = new JsonObject();
                data.add("log", winners(store, kind, id));
                return Reply.ok(data);
            }
        });

        // .../prize_list -> TurnTableBean with log: this user's prizes, newest first
        router.get(base + "/prize_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.param("turntable_id", "");
                JsonArray mine = new JsonArray();
                JsonArray logs = store.globalList(kind.logs);
                for (int i = logs.size() - 1; i >= 0; i--) {
                    JsonObject log = logs.get(i).getAsJsonObject();
                    if (!str(log, "member_id").equals(userId)) continue;
                    if (tableIdKnown(store, kind, id) && !str(log, "turntable_id").equals(id)) continue;
                    mine.add(log);
                }
                JsonObject data = new JsonObject();
                data.add("log", mine);
                return Reply.ok(data);
            }
        });

        // .../lottery_draw -> TurnTableResultBean {num: prize id, type 1 won / 2 not, ...}
        router.get(base + "/lottery_draw", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                return Reply.ok(draw(store, kind, userId, request.requireParam("turntable_id")));
            }
        });

        // POST base {turntable_log_id, names, mobile, address[, turntable_id]}: where a gift goes
        router.post(base, new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String names = field(request, "names");
                String mobile = field(request, "mobile");
                String address = field(request, "address");
                if (names.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
                    throw ApiException.badRequest("请填写完整的收货信息");
                }
                JsonObject fields = new JsonObject();
                fields.addProperty("names", names);
                fields.addProperty("mobile", mobile);
                fields.addProperty("address", address);
                updateOwnLog(store, kind, userId, field(request, "turntable_log_id"), fields);
                return Reply.ok(null);
            }
        });

        if (kind == PLAIN) {
            // pushLotteryMsg(turntable_id): the app reports that the user saw the draw's result
            router.get(base + "/pushLotteryMsg", new Router.Handler() {
                @Override
                public Reply handle(ApiRequest request) throws ApiException {
                    request.requireUserId();
                    table(store, kind, request.requireParam("turntable_id"));
                    return Reply.ok(null);
                }
            });
        }
    }

    private static JsonObject draw(Store store, Kind kind, String userId, String tableId) throws ApiException {
        synchronized (store) {
            JsonObject table = table(store, kind, tableId);
            JsonObject info = table.getAsJsonObject("info");
            if (!"1".equals(str(info, "is_open"))) throw ApiException.badRequest("活动未开启");
            int left = chancesLeft(store, kind, table, userId);
            if (left <= 0) throw ApiException.badRequest("抽奖次数已用完");

            JsonArray list = table.getAsJsonArray("list");
            long total = 0;
            for (JsonElement e : list) total += weight(e.getAsJsonObject());
            JsonObject picked = null;
            if (total > 0) {
                long r = (long) (RANDOM.nextDouble() * total);
                for (JsonElement e : list) {
                    long w = weight(e.getAsJsonObject());
                    if (r < w) {
                        picked = e.getAsJsonObject();
                        break;
                    }
                    r -= w;
                }
            }
            setChances(store, kind, table, userId, left - 1);

            JsonObject activity = activity(store, kind, table, userId);
            JsonObject result = new JsonObject();
            result.addProperty("yx_residue_num", String.valueOf(left - 1));
            result.addProperty("yx_finish_num", str(activity, "yx_finish_num"));
            boolean won = picked != null && isPrize(picked);
            if (!won) {
                result.addProperty("type", "2");
                result.addProperty("num", picked == null ? "" : str(picked, "id"));
                result.addProperty("turntable_log_id", "");
                return result;
            }
            picked.addProperty("prize_num", String.valueOf(weight(picked) - 1));
            store.putGlobal(kind.tables, replaceTable(store, kind, table));

            JsonObject user = store.user(userId);
            JsonObject log = new JsonObject();
            log.addProperty("turntable_id", tableId);
            log.addProperty("member_id", userId);
            log.addProperty("prize_id", str(picked, "id"));
            log.addProperty("title", str(picked, "title"));
            log.addProperty("type", str(picked, "type"));
            log.addProperty("pic_url", str(picked, "pic_url"));
            log.addProperty("pic_url_main", str(picked, "pic_url_main"));
            log.addProperty("pic_url_list", str(picked, "pic_url"));
            log.addProperty("nickname", user == null ? "" : str(user, "nickname"));
            log.addProperty("names", "");
            log.addProperty("mobile", "");
            log.addProperty("address", "");
            log.addProperty("end_time", str(info, "end_time"));
            log.addProperty("send_status", "0");
            log.addProperty("create_time", ExchangeRoutes.now());
            JsonObject saved = store.addToGlobalList(kind.logs, log);
            if (str(picked, "type").equals("1")) {
                // a coupon won is one of the user's coupons (CouponRoutes) until the turntable ends
                JsonObject coupon = new JsonObject();
                coupon.addProperty("title", str(picked, "title"));
                coupon.addProperty("desc", str(info, "title"));
                coupon.addProperty("money", str(picked, "money"));
                coupon.addProperty("limit", ExchangeRoutes.asLong(picked.get("limit")));
                coupon.addProperty("coupon_type", 0);
                coupon.addProperty("use_start_time", ExchangeRoutes.now());
                coupon.addProperty("use_end_time", str(info, "end_time"));
                coupon.addProperty("used", 0);
                coupon.addProperty("create_time", ExchangeRoutes.now());
                store.addUserRecord(userId, "coupons", coupon);
            }

            result.addProperty("type", "1");
            result.addProperty("num", str(picked, "id"));
            result.addProperty("turntable_log_id", str(saved, "id"));
            return result;
        }
    }

    /** A sector's weight in the draw: its prize_num, 0 when blank or not a number. */
    private static long weight(JsonObject item) {
        try {
            return Math.max(0, Long.parseLong(str(item, "prize_num").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isPrize(JsonObject item) {
        String type = str(item, "type");
        return type.equals("0") || type.equals("1");
    }

    /** The turntable list with the given table in place of the one of the same id. */
    private static JsonArray replaceTable(Store store, Kind kind, JsonObject table) {
        String id = str(table.getAsJsonObject("info"), "id");
        JsonArray tables = store.globalList(kind.tables);
        JsonArray out = new JsonArray();
        for (JsonElement e : tables) {
            boolean same = str(e.getAsJsonObject().getAsJsonObject("info"), "id").equals(id);
            out.add(same ? table : e);
        }
        return out;
    }

    private static JsonObject table(Store store, Kind kind, String id) throws ApiException {
        for (JsonElement e : store.globalList(kind.tables)) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("info") && str(t.getAsJsonObject("info"), "id").equals(id)) return t;
        }
        throw ApiException.badRequest("活动不存在");
    }

    private static boolean tableIdKnown(Store store, Kind kind, String id) {
        try {
            table(store, kind, id);
            return true;
        } catch (ApiException e) {
            return false;
        }
    }

    /** The table's info_activity with the user's draws left (yx_residue_num). */
    private static JsonObject activity(Store store, Kind kind, JsonObject table, String userId) {
        JsonObject act = table.has("info_activity") ? table.getAsJsonObject("info_activity").deepCopy() : new JsonObject();
        act.addProperty("yx_residue_num", userId == null ? 0 : chancesLeft(store, kind, table, userId));
        if (!act.has("people_num")) act.addProperty("people_num", str(table.getAsJsonObject("info"), "people_num"));
        if (!act.has("yx_finish_num")) act.addProperty("yx_finish_num", "0");
        return act;
    }

    private static int chancesLeft(Store store, Kind kind, JsonObject table, String userId) {
        String id = str(table.getAsJsonObject("info"), "id");
        JsonObject chances = store.userObject(userId, kind.chances);
        if (chances != null && chances.has(id)) return chances.get(id).getAsInt();
        JsonElement given = table.get("chances");
        return given == null ? 0 : given.getAsInt();
    }

    private static void setChances(Store store, Kind kind, JsonObject table, String userId, int left) {
        JsonObject chances = store.userObject(userId, kind.chances);
        if (chances == null) chances = new JsonObject();
        chances.addProperty(str(table.getAsJsonObject("info"), "id"), left);
        store.putUserValue(userId, kind.chances, chances);
    }

    /** The prizes drawn on the turntable, newest first. */
    private static JsonArray winners(Store store, Kind kind, String id) {
        JsonArray logs = store.globalList(kind.logs);
        JsonArray out = new JsonArray();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (str(logs.get(i).getAsJsonObject(), "turntable_id").equals(id)) out.add(logs.get(i));
        }
        return out;
    }

    /** Sets fields on one of the user's own prize logs; refuses a log that is not theirs. */
    private static void updateOwnLog(Store store, Kind kind, String userId, String logId, JsonObject fields)
            throws ApiException {
        synchronized (store) {
            JsonArray logs = store.globalList(kind.logs);
            for (JsonElement e : logs) {
                JsonObject log = e.getAsJsonObject();
                if (str(log, "id").equals(logId) && str(log, "member_id").equals(userId)) {
                    for (String k : fields.keySet()) log.add(k, fields.get(k));
                    store.putGlobal(kind.logs, logs);
                    return;
                }
            }
            throw ApiException.badRequest("中奖记录不存在");
        }
    }

    /** A field of the JSON body (the app posts these as JSON), else a form or query parameter. */
    private static String field(ApiRequest request, String name) {
        String v = request.param(name);
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String name) {
        if (o == null) return "";
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

}
