// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the games tab of
// api.GameApi (controllers Api/YxGame, Api/version/game_list, Api/yxPrizeLogs, and the game
// wheels' entries of Api/YxTurntable): the games listed, the tab's menu switches, the game
// activities, and the user's game mails, whose game coins a user takes onto their balance once.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Store keys used here:
 * global "games" (GameItemBean list), "game_menu" (GameMenuSetupDetailBean), "game_currency_config"
 * (GameActInfoBean), "game_popups" (GamePopWindowBean list), "game_activity" (GameIndexActBean,
 * whose give_game_currency is answered from game_currency_config),
 * "yx_turntables" (see TurntableRoutes); per user "game_mails" (GameMsgItemBean records: change
 * is the game coins a mail gives, status "0" to take, "1" taken), user field "game_currency";
 * global "game_exchange_goods" (GameExchangeGoodBean list), per user "game_exchanges"
 * (GameExchangeDetailBean records), user field "game_integral"; per user "user_game_token" (the
 * token checkGame gives, numeric as the game shell reads it).
 */
final class GameRoutes {

    private GameRoutes() {
    }

    static void register(Router router, final Store store) {

        // getGameList -> GameListBean {list, count: mails not taken yet, user_game_token}
        router.get("/Api/YxGame/game_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray open = new JsonArray();
                for (JsonElement e : store.globalList("games")) {
                    if (!"0".equals(str(e.getAsJsonObject(), "is_open"))) open.add(e);
                }
                int waiting = 0;
                for (JsonElement e : store.userList(userId, "game_mails")) {
                    if (!"1".equals(str(e.getAsJsonObject(), "status"))) waiting++;
                }
                JsonObject state = store.userObject(userId, "game_state");
                JsonObject data = new JsonObject();
                data.add("list", open);
                data.addProperty("count", waiting);
                data.addProperty("user_game_token", state == null ? "" : str(state, "user_game_token"));
                if (state != null && state.has("game_server_info")) data.add("game_server_info", state.get("game_server_info"));
                return Reply.ok(data);
            }
        });

        // getGameMenuSetup -> GameMenuSetupBean {inlet_setting}
        router.get("/Api/version/game_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                JsonObject menu = store.globalObject("game_menu");
                JsonObject data = new JsonObject();
                data.add("inlet_setting", menu == null ? new JsonObject() : menu);
                return Reply.ok(data);
            }
        });

        // getGameCurrencyConfig -> GameActInfoBean
        router.get("/Api/yxPrizeLogs/get_game_currency_config", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                JsonObject config = store.globalObject("game_currency_config");
                return Reply.ok(config == null ? new JsonObject() : config);
            }
        });

        // getPopWindowList -> [GamePopWindowBean]
        router.get("/Api/yxPrizeLogs/get_ad_popup_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                return Reply.ok(store.globalList("game_popups"));
            }
        });

        // getTurntableActivity -> GameIndexActDialogBean {info: GameIndexActBean}
        router.get("/Api/YxTurntable/activity", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject info = store.globalObject("game_activity");
                info = info == null ? new JsonObject() : info.deepCopy();
                // the new-member coins are those that new_member_get_game_currency pays
                JsonObject gift = store.globalObject("game_currency_config");
                info.addProperty("give_game_currency", gift == null ? 0 : parseLong(str(gift, "give_game_currency")));
                // per user: the new-member coins taken (2); the phone coins: no phone (2), taken (3)
                if (parseLong(str(info, "is_new_member")) > 0 && store.userValue(userId, "new_member_game_currency") != null) info.addProperty("is_new_member", 2);
                if (parseLong(str(info, "is_mobile")) > 0) info.addProperty("is_mobile", str(store.user(userId), "user_mobile").isEmpty() ? 2
                        : store.userValue(userId, "mobile_game_currency") != null ? 3 : 1);
                JsonObject data = new JsonObject();
                data.add("info", info);
                return Reply.ok(data);
            }
        });

        // getTurntableRotateActivity -> [GameIndexRotateDialogBean]: the open game wheels
        router.get("/Api/YxTurntable/activity_turn", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray out = new JsonArray();
                for (JsonElement e : store.globalList("yx_turntables")) {
                    JsonObject table = e.getAsJsonObject();
                    JsonObject info = table.getAsJsonObject("info");
                    if (!"1".equals(str(info, "is_open"))) continue;
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"id", "create_time", "start_time", "end_time", "is_open",
                            "pic_url_main", "people_num", "add_num_integral", "prize_description"}) {
                        item.addProperty(k, str(info, k));
                    }
                    item.addProperty("content", str(info, "title"));
                    JsonObject chances = store.userObject(userId, "yx_turntable_chances");
                    String id = str(info, "id");
                    int left = chances != null && chances.has(id) ? chances.get(id).getAsInt()
                            : table.has("chances") ? table.get("chances").getAsInt() : 0;
                    item.addProperty("yx_residue_num", String.valueOf(left));
                    JsonObject act = table.getAsJsonObject("info_activity");
                    item.addProperty("yx_finish_num", act == null ? "0" : str(act, "yx_finish_num"));
                    item.addProperty("is_popup", table.has("is_popup") ? table.get("is_popup").getAsInt() : 0);
                    out.add(item);
                }
                return Reply.ok(out);
            }
        });

        // getGameCurrencyMail -> GameMsgListBean {list}: the user's game mails, newest first
        router.get("/Api/yxPrizeLogs/get_game_currency_mail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray mails = store.userList(userId, "game_mails");
                JsonArray newestFirst = new JsonArray();
                for (int i = mails.size() - 1; i >= 0; i--) newestFirst.add(mails.get(i));
                JsonObject data = new JsonObject();
                data.add("list", newestFirst);
                return Reply.ok(data);
            }
        });

        // getGameCurrency(id): takes a mail's game coins onto the user's balance, once
        router.get("/Api/YxPrizeLogs/get_game_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                synchronized (store) {
                    JsonObject mail = store.userRecord(userId, "game_mails", id);
                    if (mail == null) throw ApiException.badRequest("邮件不存在");
                    if ("1".equals(str(mail, "status"))) throw ApiException.badRequest("已领取");
                    long change = parseLong(str(mail, "change"));
                    JsonObject user = store.user(userId);
                    long balance = parseLong(user == null ? "" : str(user, "game_currency"));
                    JsonObject fields = new JsonObject();
                    fields.addProperty("game_currency", String.valueOf(balance + change));
                    store.updateUser(userId, fields);
                    JsonObject taken = new JsonObject();
                    taken.addProperty("status", "1");
                    taken.addProperty("extract_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                    store.updateUserRecord(userId, "game_mails", id, taken);
                    return Reply.ok(null);
                }
            }
        });

        // PrizeApi.getPrizeLogs -> PrizeLogsDefaultBean {options, info}: the game rewards page, the
        // user's game prize (user fields "game_prize", "game_prize_history") and game balances
        router.get("/Api/YxPrizeLogs/defalt", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                if (user == null) throw ApiException.signedOut();
                JsonObject info = new JsonObject();
                info.addProperty("nickname", str(user, "nickname"));
                info.addProperty("nicknames", str(user, "nickname"));
                info.addProperty("headimg", str(user, "headimgurl"));
                info.addProperty("prize", String.valueOf(parseLong(str(user, "game_prize"))));
                info.addProperty("prize_history", String.valueOf(parseLong(str(user, "game_prize_history"))));
                info.addProperty("game_currency", String.valueOf(parseLong(str(user, "game_currency"))));
                info.addProperty("game_integral", String.valueOf(parseLong(str(user, "game_integral"))));
                String inviter = str(user, "inviter_code");
                JsonObject parent = inviter.isEmpty() ? null : store.findUser("invite_code", inviter);
                info.addProperty("pnickname", parent == null ? "空" : str(parent, "nickname"));
                info.addProperty("myShares", String.valueOf(GameRewardRoutes.invitedBy(store, userId).size()));
                GameRewardRoutes.addPrizeInfo(store, userId, info);
                JsonObject data = new JsonObject();
                JsonObject options = store.globalObject("reward_options");
                data.add("options", options == null ? new JsonObject() : options);
                data.add("info", info);
                return Reply.ok(data);
            }
        });

        // getClubGameList -> GameClubBean: the user's card and game coins, the club's tables
        // (global "club_games": GameClubListBean list) and the seconds until the next refresh
        router.get("/Api/YxGame/club_game_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                if (user == null) throw ApiException.signedOut();
                JsonObject data = new JsonObject();
                data.addProperty("member_id", userId);
                data.addProperty("nickname", str(user, "nickname"));
                data.addProperty("user_head_img", str(user, "head_img"));
                data.addProperty("game_currency", String.valueOf(parseLong(str(user, "game_currency"))));
                data.addProperty("game_integral", String.valueOf(parseLong(str(user, "game_integral"))));
                data.addProperty("user_game_token", str(user, "user_game_token"));
                data.addProperty("interval_time", 60);
                data.add("list", store.globalList("club_games"));
                return Reply.ok(data);
            }
        });

        // checkGame(game_id) -> GameStatus: the open game's server and the user's game token
        router.get("/Api/YxGame/checkGame", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String gameId = request.requireParam("game_id");
                JsonObject game = null;
                for (JsonElement e : store.globalList("games")) {
                    if (gameId.equals(str(e.getAsJsonObject(), "game_id"))) game = e.getAsJsonObject();
                }
                if (game == null || "0".equals(str(game, "is_open"))) throw ApiException.badRequest("游戏未开放");
                String token;
                synchronized (store) {
                    JsonElement kept = store.userValue(userId, "user_game_token");
                    token = kept == null ? String.valueOf(100000 + store.nextId()) : kept.getAsString();
                    store.putUserValue(userId, "user_game_token", new com.google.gson.JsonPrimitive(token));
                }
                JsonObject server = new JsonObject();
                server.addProperty("server_addr", "game.example");
                server.addProperty("port", "9000");
                server.addProperty("game_id", gameId);
                server.addProperty("game_type", str(game, "game_type"));
                server.addProperty("room_type", "0");
                server.addProperty("room_id", "");
                JsonObject data = new JsonObject();
                data.addProperty("need_return_game", false);
                data.addProperty("user_game_token", token);
                data.addProperty("game_name", str(game, "bg_title"));
                data.addProperty("game_res_id", str(game, "game_res_id"));
                data.addProperty("namespace", str(game, "namespace"));
                data.add("game_server_info", server);
                return Reply.ok(data);
            }
        });

        // getGameUpdateDownloadUrl(update_list "res_id,version;...", platform_type) -> GameVersion
        // JSON (no envelope): each package asked for, with the update to its published version
        // when that is newer than the one the app sends (see GamePackageRoutes.update), else an
        // empty content
        router.get("/GameDownloadV2.ashx", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                // getGameDownloadUrl(game_res_id) -> GameDownload: see GamePackageRoutes
                if (request.param("game_res_id") != null) return GamePackageRoutes.download(request, store);
                String asked = request.requireParam("update_list");
                JsonArray list = new JsonArray();
                for (String entry : asked.split(";")) {
                    String[] asks = entry.split(",");
                    String id = asks[0].trim();
                    if (id.isEmpty()) continue;
                    JsonObject version = new JsonObject();
                    version.addProperty("id", id);
                    version.addProperty("content", GamePackageRoutes.update(request, store, id, asks.length > 1 ? asks[1].trim() : ""));
                    list.add(version);
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", 1);
                data.add("list", list);
                return Reply.raw(data.toString(), "application/json; charset=utf-8");
            }
        });

        registerExchange(router, store);
    }


    /** Game-coin exchange goods (api.GameApi, Api/GameExchange/*): the goods, exchanges and their records. */
    static void registerExchange(Router router, final Store store) {

        // getExchangeGoodsList -> GameExchangeGoodListBean {game_currency, game_integral, list}
        router.get("/Api/GameExchange/goods_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                JsonObject data = new JsonObject();
                data.addProperty("game_currency", String.valueOf(parseLong(str(user, "game_currency"))));
                data.addProperty("game_integral", String.valueOf(parseLong(str(user, "game_integral"))));
                data.add("list", store.globalList("game_exchange_goods"));
                return Reply.ok(data);
            }
        });

        // getExchangeHistory(curpage, pagesize) -> GameExchangeHistoryListBean: newest first
        router.get("/Api/GameExchange/exchange_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                int page = Math.max(1, request.intParam("curpage", 1));
                int size = Math.max(1, request.intParam("pagesize", 10));
                JsonArray all = store.userList(userId, "game_exchanges");
                JsonArray list = new JsonArray();
                for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) list.add(all.get(i));
                JsonObject data = new JsonObject();
                data.addProperty("totalpage", String.valueOf((all.size() + size - 1) / size));
                data.addProperty("totalrow", String.valueOf(all.size()));
                data.addProperty("pagesize", String.valueOf(size));
                data.addProperty("curpage", String.valueOf(page));
                data.add("list", list);
                return Reply.ok(data);
            }
        });

        // getExchangeDetail(id) -> GameExchangeDetailBean
        router.get("/Api/GameExchange/exchange_detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject record = store.userRecord(userId, "game_exchanges", request.requireParam("id"));
                if (record == null) throw ApiException.badRequest("兑换记录不存在");
                return Reply.ok(record);
            }
        });

        // submitExchangeByPhone(id, phone) for a top-up (type 1); submitExchange(id, receiver, phone,
        // address) for goods sent to an address (type 2): takes the good's game coins and integral
        router.post("/Api/GameExchange/exchange_submit", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String id = request.requireParam("id");
                String phone = request.requireParam("phone");
                JsonObject good = null;
                for (JsonElement e : store.globalList("game_exchange_goods")) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) good = e.getAsJsonObject();
                }
                if (good == null) throw ApiException.badRequest("商品不存在");
                String type = str(good, "type");
                if ("2".equals(type)) {
                    request.requireParam("receiver");
                    request.requireParam("address");
                }
                synchronized (store) {
                    JsonObject user = store.user(userId);
                    long coins = parseLong(str(user, "game_currency"));
                    long integral = parseLong(str(user, "game_integral"));
                    long needCoins = parseLong(str(good, "need_game_currency"));
                    long needIntegral = parseLong(str(good, "need_game_integral"));
                    if (needCoins > coins) throw ApiException.badRequest("金币不足");
                    if (needIntegral > integral) throw ApiException.badRequest("游戏积分不足");
                    JsonObject fields = new JsonObject();
                    fields.addProperty("game_currency", String.valueOf(coins - needCoins));
                    fields.addProperty("game_integral", String.valueOf(integral - needIntegral));
                    store.updateUser(userId, fields);
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    JsonObject record = new JsonObject();
                    record.addProperty("order_no", "GE" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + store.nextId());
                    record.addProperty("goods_name", str(good, "name"));
                    record.addProperty("goods_type", type);
                    record.addProperty("img", str(good, "img"));
                    record.addProperty("game_currency", String.valueOf(needCoins));
                    record.addProperty("num", "1");
                    record.addProperty("status", "0");
                    record.addProperty("phone", phone);
                    record.addProperty("receiver", request.param("receiver", ""));
                    record.addProperty("address", request.param("address", ""));
                    record.addProperty("express_code", "");
                    record.addProperty("express_no", "");
                    record.addProperty("create_time", now);
                    store.addUserRecord(userId, "game_exchanges", record);
                    return Reply.ok(null, "兑换成功");
                }
            }
        });
    }

    private static long parseLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        if (o == null) return "";
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
