// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the safe boxes, the wine
// currency one (api.SafeBoxApi2, controller Api/wineCurrencyLogs) and the game currency one
// (api.SafeBoxApi, controllers Api/YxGameCurrencyLogs and Api/YxPrizeLogs). A deposit takes the
// amount off the user's balance into a box with a new password; whoever sends that password
// takes the amount out onto their own balance, once.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Store keys used here:
 * user fields "wine_currency", "game_currency", "game_integral" (the balances, whole numbers as
 * strings, "0" when absent); per user "wine_coffer_in" / "game_coffer_in" (the user's deposits)
 * and "wine_coffer_out" / "game_coffer_out" (what the user took out), records of
 * {id, member_id, changes, coffer_password, create_time, out_time, status, out_member_id};
 * global "wine_coffer_passwords" / "game_coffer_passwords" ({coffer_password, member_id,
 * record_id}: which user's deposit a password opens).
 * Log type 1 is the deposits, type 2 what was taken out, newest first. A wine record's status is
 * a boolean (taken out or not), a game record's "0" / "1" as GameSafeBoxRecord reads it.
 */
final class SafeBoxRoutes {

    /**
     * A box password is "SF" and 16 letters or digits, neither all letters nor all digits: the form
     * the app looks for on the clipboard (MKApplicationLike.checkClipBoard).
     */
    private static final String PASSWORD_PREFIX = "SF";
    private static final String PASSWORD_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int PASSWORD_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SafeBoxRoutes() {
    }

    /** The two boxes differ in their balance field, store keys, amount parameter and status form. */
    private static final class Box {
        final String balanceField;
        final String inKey;
        final String outKey;
        final String passwordsKey;
        final String amountParam;
        final boolean textStatus;

        Box(String prefix, String balanceField, String amountParam, boolean textStatus) {
            this.balanceField = balanceField;
            this.inKey = prefix + "_coffer_in";
            this.outKey = prefix + "_coffer_out";
            this.passwordsKey = prefix + "_coffer_passwords";
            this.amountParam = amountParam;
            this.textStatus = textStatus;
        }
    }

    private static final Box WINE = new Box("wine", "wine_currency", "wine_currency", false);
    private static final Box GAME = new Box("game", "game_currency", "game_currency", true);

    static void register(Router router, final Store store) {

        // SafeBoxApi2.getWineCurrency -> HttpResponse<String>: the user's wine currency
        router.get("/Api/wineCurrencyLogs/get_wine_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                return Reply.ok(String.valueOf(ExchangeRoutes.balance(store, userId, WINE.balanceField)));
            }
        });

        // SafeBoxApi2.getCofferInfo(type) -> HttpResponse<List<SafeBoxRecord>>
        router.get("/Api/wineCurrencyLogs/coffer_info", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(log(store, request, WINE));
            }
        });

        // SafeBoxApi2.cofferIn(wine_currency) -> HttpResponse<OfferInResult>
        router.get("/Api/wineCurrencyLogs/coffer_in", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(deposit(store, request, WINE));
            }
        });

        // SafeBoxApi2.cofferOut(password) -> HttpResponse<Long>: the new balance
        router.get("/Api/wineCurrencyLogs/coffer_out", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(withdraw(store, request, WINE));
            }
        });

        // SafeBoxApi2.getCofferOutJudge -> HttpResponse<Long>: id of the newest take-out, 0 if none
        router.get("/Api/wineCurrencyLogs/coffer_info_out_judge", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(newestOutId(store, request.requireUserId(), WINE));
            }
        });

        // SafeBoxApi.getGameCurrency -> HttpResponse<MyGameMoneyData>
        router.get("/Api/YxGameCurrencyLogs/get_game_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject data = new JsonObject();
                data.addProperty("game_currency", String.valueOf(ExchangeRoutes.balance(store, userId, GAME.balanceField)));
                data.addProperty("game_integral", String.valueOf(ExchangeRoutes.balance(store, userId, "game_integral")));
                return Reply.ok(data);
            }
        });

        // SafeBoxApi.getCofferRecords(type) -> HttpResponse<List<GameSafeBoxRecord>>
        router.get("/Api/YxGameCurrencyLogs/coffer_info", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(log(store, request, GAME));
            }
        });

        // SafeBoxApi.getCofferJudge -> HttpResponse<Long>: id of the newest take-out, 0 if none
        router.get("/Api/YxGameCurrencyLogs/coffer_info_out_judge", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(newestOutId(store, request.requireUserId(), GAME));
            }
        });

        // SafeBoxApi.cofferIn(game_currency) -> HttpResponse<OfferInResult> (absolute URL in the app)
        router.get("/Api/YxPrizeLogs/coffer_in", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(deposit(store, request, GAME));
            }
        });

        // SafeBoxApi.cofferOut(password) -> HttpResponse<Long>: the new balance
        router.get("/Api/YxPrizeLogs/coffer_out", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(withdraw(store, request, GAME));
            }
        });
    }

    /** Type 1: the user's deposits; type 2: what the user took out. Newest first. */
    private static JsonArray log(Store store, ApiRequest request, Box box) throws ApiException {
        String userId = request.requireUserId();
        int type = request.intParam("type", 1);
        String key;
        if (type == 1) {
            key = box.inKey;
        } else if (type == 2) {
            key = box.outKey;
        } else {
            throw ApiException.badRequest("参数错误: type");
        }
        JsonArray records = store.userList(userId, key);
        JsonArray newestFirst = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) newestFirst.add(records.get(i));
        return newestFirst;
    }

    /** Moves the amount from the balance into a new box; answers {money: new balance, password}. */
    private static JsonObject deposit(Store store, ApiRequest request, Box box) throws ApiException {
        String userId = request.requireUserId();
        long amount = longParam(request, box.amountParam);
        if (amount <= 0) throw ApiException.badRequest("存入数量错误");
        synchronized (store) {
            long balance = ExchangeRoutes.balance(store, userId, box.balanceField);
            if (amount > balance) throw ApiException.badRequest("余额不足");
            long left = balance - amount;
            ExchangeRoutes.setBalance(store, userId, box.balanceField, left);

            String password = newPassword(store, box);
            JsonObject record = new JsonObject();
            record.add("member_id", memberIdValue(userId));
            record.addProperty("changes", amount);
            record.addProperty("coffer_password", password);
            record.addProperty("create_time", ExchangeRoutes.now());
            record.addProperty("out_time", "");
            addStatus(record, box, false);
            JsonObject saved = store.addUserRecord(userId, box.inKey, record);

            JsonObject index = new JsonObject();
            index.addProperty("coffer_password", password);
            index.addProperty("member_id", userId);
            index.addProperty("record_id", saved.get("id").getAsString());
            store.addToGlobalList(box.passwordsKey, index);

            JsonObject result = new JsonObject();
            result.addProperty("money", left);
            result.addProperty("password", password);
            return result;
        }
    }

    /** Opens the box of the password once, onto the sender's balance; answers the new balance. */
    private static long withdraw(Store store, ApiRequest request, Box box) throws ApiException {
        String userId = request.requireUserId();
        String password = request.requireParam("password").trim();
        synchronized (store) {
            JsonObject index = findPassword(store, box, password);
            if (index == null) throw ApiException.badRequest("保险箱密码错误");
            String ownerId = index.get("member_id").getAsString();
            String recordId = index.get("record_id").getAsString();
            JsonObject deposit = store.userRecord(ownerId, box.inKey, recordId);
            if (deposit == null) throw ApiException.badRequest("保险箱密码错误");
            if (isTaken(deposit, box)) throw ApiException.badRequest("该保险箱已被取出");

            long amount = deposit.get("changes").getAsLong();
            long balance = ExchangeRoutes.balance(store, userId, box.balanceField) + amount;
            ExchangeRoutes.setBalance(store, userId, box.balanceField, balance);

            String outTime = ExchangeRoutes.now();
            JsonObject taken = new JsonObject();
            taken.addProperty("out_time", outTime);
            taken.add("out_member_id", memberIdValue(userId));
            addStatus(taken, box, true);
            store.updateUserRecord(ownerId, box.inKey, recordId, taken);

            JsonObject out = new JsonObject();
            out.add("member_id", memberIdValue(userId));
            out.addProperty("changes", amount);
            out.add("coffer_password", deposit.get("coffer_password"));
            out.add("create_time", deposit.get("create_time"));
            out.addProperty("out_time", outTime);
            addStatus(out, box, true);
            store.addUserRecord(userId, box.outKey, out);
            return balance;
        }
    }

    private static long newestOutId(Store store, String userId, Box box) {
        JsonArray out = store.userList(userId, box.outKey);
        if (out.size() == 0) return 0;
        return out.get(out.size() - 1).getAsJsonObject().get("id").getAsLong();
    }

    private static JsonObject findPassword(Store store, Box box, String password) {
        for (JsonElement e : store.globalList(box.passwordsKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("coffer_password").getAsString().equals(password)) return o;
        }
        return null;
    }

    private static String newPassword(Store store, Box box) {
        while (true) {
            StringBuilder sb = new StringBuilder(PASSWORD_PREFIX);
            boolean letter = false;
            boolean digit = false;
            for (int i = 0; i < PASSWORD_LENGTH; i++) {
                char c = PASSWORD_CHARS.charAt(RANDOM.nextInt(PASSWORD_CHARS.length()));
                if (Character.isDigit(c)) digit = true;
                else letter = true;
                sb.append(c);
            }
            String password = sb.toString();
            if (letter && digit && findPassword(store, box, password) == null) return password;
        }
    }

    private static void addStatus(JsonObject record, Box box, boolean taken) {
        if (box.textStatus) {
            record.addProperty("status", taken ? "1" : "0");
        } else {
            record.addProperty("status", taken);
        }
    }

    private static boolean isTaken(JsonObject record, Box box) {
        JsonElement status = record.get("status");
        if (status == null || status.isJsonNull()) return false;
        return box.textStatus ? "1".equals(status.getAsString()) : status.getAsBoolean();
    }


    private static long longParam(ApiRequest request, String name) throws ApiException {
        String v = request.requireParam(name).trim();
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("参数错误: " + name);
        }
    }

    /** member_id as a number when it is one (the records read it as a Long). */
    private static JsonElement memberIdValue(String userId) {
        JsonObject holder = new JsonObject();
        try {
            holder.addProperty("v", Long.parseLong(userId));
        } catch (NumberFormatException e) {
            holder.addProperty("v", userId);
        }
        return holder.get("v");
    }

}
