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
 * (GameActInfoBean), "game_popups" (GamePopWindowBean list), "game_activity" (GameIndexActBean),
 * "yx_turntables" (see TurntableRoutes); per user "game_mails" (GameMsgItemBean records: change
 * is the game coins a mail gives, status "0" to take, "1" taken), user field "game_currency".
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
                request.requireUserId();
                JsonObject info = store.globalObject("game_activity");
                JsonObject data = new JsonObject();
                data.add("info", info == null ? new JsonObject() : info);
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
