// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the game rewards of
// api.GameApi (controller Api/YxPrizeLogs, through api2.PrizeApi): the user's game prizes by level
// (1 silver, 2 gold, 3 diamond), receiving a level's prizes onto the game coins, clearing expired
// ones, the players the user invited with what they brought, the new-member and bound-phone game
// coins, and the check before a game club table opens (Api/YxGame/clubCheckGame).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubs.api.ExchangeRoutes.asLong;
import static stubs.api.ExchangeRoutes.balance;
import static stubs.api.ExchangeRoutes.now;
import static stubs.api.ExchangeRoutes.setBalance;
import static stubs.api.ExchangeRoutes.text;

/**
 * Store keys used here:
 * per user "game_prizes" (rows as RewardDetailLists reads them: level "1".."3", change (game
 * coins), nickname / from_member_id (the player it came from), create_time, over 1 waiting,
 * 2 received, 3 cleared, optional expire_time "yyyy-MM-dd HH:mm:ss"); global
 * "game_reward_config" ({cq1..cq3: the game integral a level needs to be received, c1..c3: its
 * scale text}); user fields "game_currency", "game_integral", "game_prize_history"; per user
 * "new_member_game_currency" (the new-member coins once taken), "mobile_game_currency" (the
 * bound-phone coins of global "game_activity" once taken); global "game_currency_config"
 * (give_open, give_game_currency) and "club_games"; per user "user_game_token" (as checkGame).
 */
final class GameRewardRoutes {

    private static final int WAITING = 1;
    private static final int RECEIVED = 2;
    private static final int CLEARED = 3;

    private GameRewardRoutes() {
    }

    static void register(Router router, final Store store) {

        // getPrizeLogs(pagesize, curpage, prize: the level, start_time, end_time) -> RewardDetailsBean
        router.get("/Api/YxPrizeLogs", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String level = request.requireParam("prize");
                String start = request.param("start_time", "");
                String end = request.param("end_time", "");
                if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
                    throw ApiException.badRequest("开始时间不能大于结束时间");
                }
                JsonArray rows = store.userList(userId, "game_prizes");
                JsonArray shown = new JsonArray();
                long sum = 0;
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    String day = text(row, "create_time");
                    day = day.length() >= 10 ? day.substring(0, 10) : day;
                    if (!level.equals(text(row, "level"))) continue;
                    if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                    if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                    sum += asLong(row.get("change"));
                    shown.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("sumScore", String.valueOf(sum));
                data.addProperty("content", "");
                data.add("list", ApiRequest.page(shown, request.intParam("curpage", 1), request.intParam("pagesize", 20)));
                return Reply.ok(data);
            }
        });

        // getSubPrizeLogs(pagesize, curpage, effective: 1 invited by the user, 2 invited by those)
        // -> PrizeInvitedPeopleList, each with the game prizes the user had from them
        router.get("/Api/YxPrizeLogs/sub", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int level = request.intParam("effective", 1);
                if (level != 1 && level != 2) throw ApiException.badRequest("参数错误: effective");
                JsonArray people = invitedBy(store, userId);
                if (level == 2) {
                    JsonArray second = new JsonArray();
                    for (JsonElement p : people) second.addAll(invitedBy(store, text(p.getAsJsonObject(), "member_id")));
                    people = second;
                }
                JsonArray prizes = store.userList(userId, "game_prizes");
                JsonArray rows = new JsonArray();
                int effective = 0;
                for (JsonElement p : people) {
                    JsonObject u = p.getAsJsonObject();
                    long all = 0;
                    long waiting = 0;
                    for (JsonElement e : prizes) {
                        JsonObject prize = e.getAsJsonObject();
                        if (!text(u, "member_id").equals(text(prize, "from_member_id"))) continue;
                        all += asLong(prize.get("change"));
                        if (asLong(prize.get("over")) == WAITING) waiting += asLong(prize.get("change"));
                    }
                    if (all > 0) effective++;
                    JsonObject row = new JsonObject();
                    row.addProperty("nickname", text(u, "nickname"));
                    row.addProperty("nicknames", text(u, "nickname"));
                    row.addProperty("headimgurl", text(u, "headimgurl"));
                    row.addProperty("prize_history", String.valueOf(all));
                    row.addProperty("prize", String.valueOf(waiting));
                    rows.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("allShareCount", String.valueOf(people.size()));
                data.addProperty("effectiveShareCount", String.valueOf(effective));
                data.add("list", ApiRequest.page(rows, request.intParam("curpage", 1), request.intParam("pagesize", 20)));
                return Reply.ok(data);
            }
        });

        // receivePrize(level): the level's waiting prizes onto the game coins, once the user's game
        // integral reaches the level's threshold
        router.get("/Api/YxPrizeLogs/receive_prize", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String level = request.requireParam("level");
                if (!level.equals("1") && !level.equals("2") && !level.equals("3")) {
                    throw ApiException.badRequest("参数错误: level");
                }
                synchronized (store) {
                    long sum = 0;
                    JsonArray waiting = new JsonArray();
                    for (JsonElement e : store.userList(userId, "game_prizes")) {
                        JsonObject row = e.getAsJsonObject();
                        if (level.equals(text(row, "level")) && asLong(row.get("over")) == WAITING) {
                            waiting.add(row);
                            sum += asLong(row.get("change"));
                        }
                    }
                    if (waiting.size() == 0) throw ApiException.badRequest("暂无可领取的奖励");
                    long need = asLong(config(store).get("cq" + level));
                    long integral = balance(store, userId, "game_integral");
                    if (integral < need) throw ApiException.badRequest("积分不足，还差" + (need - integral));
                    for (JsonElement e : waiting) {
                        JsonObject done = new JsonObject();
                        done.addProperty("over", RECEIVED);
                        done.addProperty("is_get", 1);
                        done.addProperty("reply_time", now());
                        store.updateUserRecord(userId, "game_prizes", text(e.getAsJsonObject(), "id"), done);
                    }
                    setBalance(store, userId, "game_currency", balance(store, userId, "game_currency") + sum);
                    setBalance(store, userId, "game_prize_history", balance(store, userId, "game_prize_history") + sum);
                }
                return Reply.ok(null, "领取成功");
            }
        });

        // autoCompleteAllPrizes: waiting prizes whose expire_time has passed are cleared
        router.get("/Api/YxPrizeLogs/auto_complete_all", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String now = now();
                synchronized (store) {
                    for (JsonElement e : store.userList(userId, "game_prizes")) {
                        JsonObject row = e.getAsJsonObject();
                        String expires = text(row, "expire_time");
                        if (asLong(row.get("over")) != WAITING || expires.isEmpty() || expires.compareTo(now) > 0) continue;
                        JsonObject cleared = new JsonObject();
                        cleared.addProperty("over", CLEARED);
                        store.updateUserRecord(userId, "game_prizes", text(row, "id"), cleared);
                    }
                }
                return Reply.ok(null);
            }
        });

        // getNewMemberGameCurrency: the new-member game coins (game_currency_config), once per user
        router.get("/Api/YxPrizeLogs/new_member_get_game_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject gift = store.globalObject("game_currency_config");
                if (gift == null || asLong(gift.get("give_open")) <= 0) throw ApiException.badRequest("活动未开启");
                return giveOnce(store, userId, "new_member_game_currency", asLong(gift.get("give_game_currency")), "新用户奖励已领取");
            }
        });

        // getMobileGameCurrency: the game activity's binding_game_currency for a bound phone, once
        // per user
        router.get("/Api/YxPrizeLogs/mobile_get_game_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject act = store.globalObject("game_activity");
                if (act == null || asLong(act.get("is_mobile")) <= 0) throw ApiException.badRequest("活动未开启");
                if (text(store.user(userId), "user_mobile").isEmpty()) throw ApiException.badRequest("请先绑定手机号");
                return giveOnce(store, userId, "mobile_game_currency", asLong(act.get("binding_game_currency")), "绑定手机奖励已领取");
            }
        });

        // checkClubGame(game_id, room_type) -> GameStatus: an open club table the user's game
        // integral can pay for, with the user's game token
        router.get("/Api/YxGame/clubCheckGame", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String gameId = request.requireParam("game_id");
                String roomType = request.requireParam("room_type");
                JsonObject table = null;
                for (JsonElement e : store.globalList("club_games")) {
                    JsonObject t = e.getAsJsonObject();
                    if (gameId.equals(text(t, "game_id")) && roomType.equals(text(t, "room_type"))) table = t;
                }
                if (table == null || !"1".equals(text(table, "is_open"))) throw ApiException.badRequest("游戏未开放");
                long need = asLong(table.get("need_integral"));
                long integral = balance(store, userId, "game_integral");
                if (integral < need) throw ApiException.badRequest("积分不足，进入需要" + need + "积分");
                String token;
                synchronized (store) {
                    JsonElement kept = store.userValue(userId, "user_game_token");
                    token = kept == null ? String.valueOf(100000 + store.nextId()) : kept.getAsString();
                    store.putUserValue(userId, "user_game_token", new JsonPrimitive(token));
                }
                JsonObject server = new JsonObject();
                server.addProperty("server_addr", "game.example");
                server.addProperty("port", "9000");
                server.addProperty("game_id", gameId);
                server.addProperty("game_type", text(table, "game_type"));
                server.addProperty("room_type", roomType);
                server.addProperty("room_id", "");
                JsonObject data = new JsonObject();
                data.addProperty("need_return_game", false);
                data.addProperty("user_game_token", token);
                data.addProperty("game_name", text(table, "game_name"));
                data.addProperty("game_res_id", text(table, "game_res_id"));
                data.addProperty("namespace", text(table, "namespace"));
                data.add("game_server_info", server);
                return Reply.ok(data);
            }
        });
    }

    /**
     * Adds to Api/YxPrizeLogs/defalt's info the user's waiting game prizes by level (p1..p3), the
     * levels' thresholds and scales (cq1..cq3, c1..c3) and the game prizes received so far.
     */
    static void addPrizeInfo(Store store, String userId, JsonObject info) {
        long[] waiting = new long[4];
        long received = 0;
        for (JsonElement e : store.userList(userId, "game_prizes")) {
            JsonObject row = e.getAsJsonObject();
            long change = asLong(row.get("change"));
            long over = asLong(row.get("over"));
            int level = (int) asLong(row.get("level"));
            if (over == WAITING && level >= 1 && level <= 3) waiting[level] += change;
            if (over == RECEIVED) received += change;
        }
        JsonObject config = config(store);
        for (int level = 1; level <= 3; level++) {
            info.addProperty("p" + level, waiting[level]);
            info.addProperty("cq" + level, asLong(config.get("cq" + level)));
            info.addProperty("c" + level, text(config, "c" + level));
        }
        info.addProperty("game_prize_history", String.valueOf(received));
    }

    private static JsonObject config(Store store) {
        JsonObject c = store.globalObject("game_reward_config");
        return c == null ? new JsonObject() : c;
    }

    /** The users whose inviter_code is this user's invite_code. */
    static JsonArray invitedBy(Store store, String userId) {
        JsonArray out = new JsonArray();
        String code = text(store.user(userId), "invite_code");
        if (code.isEmpty()) return out;
        for (JsonElement e : store.users()) {
            if (code.equals(text(e.getAsJsonObject(), "inviter_code"))) out.add(e);
        }
        return out;
    }

    /** Adds the coins to the user's game coins once, recorded under key; a second time is refused. */
    private static Reply giveOnce(Store store, String userId, String key, long coins, String takenMessage) throws ApiException {
        synchronized (store) {
            if (store.userValue(userId, key) != null) throw ApiException.badRequest(takenMessage);
            setBalance(store, userId, "game_currency", balance(store, userId, "game_currency") + coins);
            JsonObject taken = new JsonObject();
            taken.addProperty("game_currency", coins);
            taken.addProperty("create_time", now());
            store.putUserValue(userId, key, taken);
        }
        return Reply.ok(null, "领取成功");
    }
}
