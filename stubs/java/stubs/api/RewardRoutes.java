// Part of the stand-in for the app's HTTP API server (see ApiStandIn): the reward tab (api.PrizeApi,
// controllers Api/prizeLogs and Api/cashOut): the user's prize balance and prize log, turning
// prize into wine coins, bank cards and cash-outs to them, and the member ranks (MineApi).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static stubs.api.ExchangeRoutes.asLong;
import static stubs.api.ExchangeRoutes.balance;
import static stubs.api.ExchangeRoutes.now;
import static stubs.api.ExchangeRoutes.setBalance;
import static stubs.api.ExchangeRoutes.text;

/**
 * Store keys used here:
 * user fields "prize" (the user's prize balance in prize units, 10000 to the yuan as
 * CashToCardActivity counts them), "prize_history" (all prize the user ever had), "integral",
 * "wine_currency", "invite_code" / "inviter_code" (who invited whom, see MineRoutes); per user "prize_logs" (the
 * prize log, rows as RewardDetailLists reads them, listed by their "prize_level": 1..3 silver, gold,
 * diamond, 4 waiting to open; over 1 waiting, 2 received, 3 cleared), "wine_currency_logs" (WineCoinHistory rows),
 * "integral_logs" (MyIntergralListItem rows), "bank_cards" ({id, name, bank_card,
 * bank_name}) and "cash_outs" (as ExchangeResultBean reads them, status "0" under review);
 * global "cash_out" ({max, min, rate, user_limit_quota, notice}), "reward_options" (the
 * Options of prizeLogs/defalt) and "reward_config" ({cq1..cq3: the integral a level needs to be
 * received, c1..c3: its scale text}).
 * Turning prize into wine coins is one to one. A cash-out takes the prize off at once; more than
 * the user holds, below the minimum, above the limit, to a card not the user's, or at a rate
 * other than the current one (code 111) is refused.
 */
final class RewardRoutes {

    /** The code the app reads as "the rate changed" (RateChangeException). */
    private static final int RATE_CHANGED = 111;
    private static final long UNITS_PER_YUAN = 10000;
    private static final int RECEIVED = 2;
    private static final int CLEARED = 3;

    private RewardRoutes() {
    }

    static void register(Router router, final Store store) {

        // PrizeApi.autoCompleteOrder: the tab calls it before each reload; nothing is due here
        router.get("/Api/prizeLogs/auto_complete_order", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                request.requireUserId();
                return Reply.ok(null);
            }
        });

        // PrizeApi.getRewardDefault -> PrizeLogsDefaultBean {options, info}
        router.get("/Api/prizeLogs/defalt", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject user = store.user(userId);
                JsonObject info = new JsonObject();
                info.addProperty("nickname", text(user, "nickname"));
                info.addProperty("nicknames", text(user, "nickname"));
                info.addProperty("headimg", text(user, "headimgurl"));
                info.addProperty("prize", String.valueOf(balance(store, userId, "prize")));
                info.addProperty("prize_history", String.valueOf(balance(store, userId, "prize_history")));
                info.addProperty("integral", String.valueOf(balance(store, userId, "integral")));
                info.addProperty("wine_currency", String.valueOf(balance(store, userId, "wine_currency")));
                info.addProperty("game_currency", String.valueOf(balance(store, userId, "game_currency")));
                info.addProperty("game_integral", String.valueOf(balance(store, userId, "game_integral")));
                info.addProperty("myShares", String.valueOf(invited(store, userId).size()));
                String inviter = text(user, "inviter_code");
                JsonObject parent = inviter.isEmpty() ? null : store.findUser("invite_code", inviter);
                info.addProperty("pnickname", parent == null ? "空" : text(parent, "nickname"));
                addLevels(store, userId, info);
                JsonObject data = new JsonObject();
                JsonObject options = store.globalObject("reward_options");
                data.add("options", options == null ? new JsonObject() : options);
                data.add("info", info);
                return Reply.ok(data);
            }
        });

        // PrizeApi.getRewardDetails / getPrizeLogs(pagesize, curpage, prize, ...): the prize log,
        // only the rows of the prize level sent in "prize" when one is sent
        router.get("/Api/prizeLogs", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String level = request.param("prize", "").trim();
                JsonArray rows = store.userList(userId, "prize_logs");
                JsonArray newestFirst = new JsonArray();
                long levelSum = 0;
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (level.isEmpty() || level.equals(text(rows.get(i).getAsJsonObject(), "prize_level"))) {
                        newestFirst.add(rows.get(i));
                        levelSum += amount(rows.get(i).getAsJsonObject());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("sumScore", String.valueOf(level.isEmpty() ? balance(store, userId, "prize_history") : levelSum));
                data.addProperty("content", "");
                data.add("list", ApiRequest.page(newestFirst, request.intParam("curpage", 1), request.intParam("pagesize", 10)));
                return Reply.ok(data);
            }
        });

        // PrizeApi.getSubRewardLogs -> PrizeInvitedPeopleList: the users this user invited
        router.get("/Api/prizeLogs/sub", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray people = invited(store, userId);
                JsonObject data = new JsonObject();
                data.addProperty("allShareCount", String.valueOf(people.size()));
                data.addProperty("effectiveShareCount", String.valueOf(people.size()));
                data.add("list", ApiRequest.page(people, request.intParam("curpage", 1), request.intParam("pagesize", 10)));
                return Reply.ok(data);
            }
        });

        // PrizeApi.prizeToWineCurrency(prize): prize onto the wine coin balance, one to one
        router.any("/Api/prizeLogs/prize_wine_currency", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                long amount = positive(request.param("prize"), "请输入兑换数量");
                synchronized (store) {
                    long prize = balance(store, userId, "prize");
                    if (amount > prize) throw ApiException.badRequest("奖励不足");
                    setBalance(store, userId, "prize", prize - amount);
                    long coins = balance(store, userId, "wine_currency");
                    setBalance(store, userId, "wine_currency", coins + amount);
                    JsonObject log = new JsonObject();
                    log.addProperty("change", "-" + amount);
                    log.addProperty("before", prize);
                    log.addProperty("after", prize - amount);
                    log.addProperty("remarks", "兑换酒币");
                    log.addProperty("type", "wine_currency");
                    log.addProperty("prize", String.valueOf(amount));
                    log.addProperty("wine_currency", String.valueOf(amount));
                    log.addProperty("create_time", now());
                    store.addUserRecord(userId, "prize_logs", log);
                    JsonObject coinLog = new JsonObject();
                    coinLog.addProperty("change", amount);
                    coinLog.addProperty("before", coins);
                    coinLog.addProperty("after", coins + amount);
                    coinLog.addProperty("member_id", Long.parseLong(userId));
                    coinLog.addProperty("remarks", "奖励兑换酒币");
                    coinLog.addProperty("type", "prize");
                    coinLog.addProperty("prize", String.valueOf(amount));
                    coinLog.addProperty("create_time", now());
                    store.addUserRecord(userId, "wine_currency_logs", coinLog);
                }
                return Reply.ok(null, "兑换成功");
            }
        });

        // PrizeApi.receiveRewardPrize(level) / getIntegral(prize: a level): the waiting prizes of
        // the level sent onto the prize balance (with an empty level, those of each level 1..3),
        // where the user's integral reaches the level's threshold (reward_config cq1..cq3)
        Router.Handler receive = new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String sent = request.param("level", request.param("prize", "")).trim();
                synchronized (store) {
                    long integral = balance(store, userId, "integral");
                    JsonObject config = rewardConfig(store);
                    long sum = 0;
                    int received = 0;
                    long missing = Long.MAX_VALUE;
                    for (JsonElement e : store.userList(userId, "prize_logs")) {
                        JsonObject row = e.getAsJsonObject();
                        String level = text(row, "prize_level");
                        if (!level.matches("[123]") || !(sent.isEmpty() || sent.equals(level)) || !waiting(row)) continue;
                        long need = asLong(config.get("cq" + level));
                        if (integral < need) {
                            missing = Math.min(missing, need - integral);
                            continue;
                        }
                        JsonObject done = new JsonObject();
                        done.addProperty("over", RECEIVED);
                        done.addProperty("is_get", 1);
                        done.addProperty("update_time", now());
                        store.updateUserRecord(userId, "prize_logs", text(row, "id"), done);
                        sum += amount(row);
                        received++;
                    }
                    if (received == 0) {
                        if (missing != Long.MAX_VALUE) throw ApiException.badRequest("积分不足，还差" + missing);
                        throw ApiException.badRequest("暂无可领取的奖励");
                    }
                    setBalance(store, userId, "prize", balance(store, userId, "prize") + sum);
                    setBalance(store, userId, "prize_history", balance(store, userId, "prize_history") + sum);
                }
                return Reply.ok(null, "领取成功");
            }
        };
        router.get("/Api/prizeLogs/receive_prize", receive);
        router.get("/Api/prizeLogs/get_integral", receive);

        // PrizeApi.getCashIndex -> RewardCashIndex
        router.get("/Api/CashOut/index", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject config = cashConfig(store);
                JsonObject exchange = new JsonObject();
                exchange.add("max", config.get("max"));
                exchange.add("min", config.get("min"));
                exchange.add("rate", config.get("rate"));
                exchange.add("user_limit_quota", config.get("user_limit_quota"));
                JsonObject data = new JsonObject();
                data.add("bank_card_list", store.userList(userId, "bank_cards"));
                data.add("exchange_config", exchange);
                data.addProperty("notice", text(config, "notice"));
                data.addProperty("user_prize", String.valueOf(balance(store, userId, "prize")));
                return Reply.ok(data);
            }
        });

        // PrizeApi.addBankCard(name, bank_card, bank_name) -> RewardCashAddCard
        router.post("/Api/CashOut/addBankCard", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String name = request.param("name", "").trim();
                String card = request.param("bank_card", "").trim();
                String bank = request.param("bank_name", "").trim();
                if (name.isEmpty()) throw ApiException.badRequest("请输入持卡人姓名");
                if (bank.isEmpty()) throw ApiException.badRequest("请输入开户银行");
                if (!card.matches("[0-9]{16,19}")) throw ApiException.badRequest("请输入正确的银行卡号");
                for (JsonElement e : store.userList(userId, "bank_cards")) {
                    if (card.equals(text(e.getAsJsonObject(), "bank_card"))) {
                        throw ApiException.badRequest("该银行卡已添加");
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(store.nextId()));
                row.addProperty("name", name);
                row.addProperty("bank_card", card);
                row.addProperty("bank_name", bank);
                store.addUserRecord(userId, "bank_cards", row);
                JsonObject data = new JsonObject();
                data.add("bank_card_list", store.userList(userId, "bank_cards"));
                return Reply.ok(data, "添加成功");
            }
        });

        // PrizeApi.deleteBankCard(id)
        router.get("/Api/CashOut/delBankCard", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                if (!store.removeUserRecord(userId, "bank_cards", request.requireParam("id"))) {
                    throw ApiException.badRequest("银行卡不存在");
                }
                return Reply.ok(null, "删除成功");
            }
        });

        // PrizeApi.applyCashOut(prize, rate, bank_id) -> RewardSubmitResult {id}
        router.post("/Api/CashOut/apply", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                long amount = positive(request.param("prize"), "请输入兑换金额");
                JsonObject config = cashConfig(store);
                BigDecimal rate = new BigDecimal(config.get("rate").getAsString());
                String sentRate = request.param("rate", "");
                try {
                    if (new BigDecimal(sentRate).compareTo(rate) != 0) throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    throw new ApiException(RATE_CHANGED, "兑换比例已调整为" + rate.toPlainString());
                }
                synchronized (store) {
                    JsonObject card = store.userRecord(userId, "bank_cards", request.param("bank_id", ""));
                    if (card == null) throw ApiException.badRequest("请选择银行卡");
                    if (amount < asLong(config.get("min"))) throw ApiException.badRequest("低于最小兑换金额");
                    long limit = Math.min(asLong(config.get("max")), asLong(config.get("user_limit_quota")));
                    if (amount > limit) throw ApiException.badRequest("超过兑换额度");
                    long prize = balance(store, userId, "prize");
                    if (amount > prize) throw ApiException.badRequest("奖励不足");
                    setBalance(store, userId, "prize", prize - amount);
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(store.nextId()));
                    row.addProperty("in_account", text(card, "bank_card"));
                    row.addProperty("in_bank", text(card, "bank_name"));
                    row.addProperty("change", String.valueOf(amount));
                    row.addProperty("money", new BigDecimal(amount).multiply(rate)
                            .divide(new BigDecimal(UNITS_PER_YUAN), 2, BigDecimal.ROUND_DOWN).toPlainString());
                    row.addProperty("status", "0");
                    row.addProperty("create_time", now());
                    row.addProperty("reply_time", "");
                    row.addProperty("words", "");
                    JsonObject saved = store.addUserRecord(userId, "cash_outs", row);
                    JsonObject data = new JsonObject();
                    data.add("id", saved.get("id"));
                    return Reply.ok(data, "申请成功");
                }
            }
        });

        // PrizeApi.getCashOutLog(curpage) -> ExchangeHistoryBean, newest first
        router.get("/Api/cashOut/log_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray rows = store.userList(userId, "cash_outs");
                JsonArray newestFirst = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
                int size = 10;
                int curpage = request.intParam("curpage", 1);
                JsonObject data = new JsonObject();
                data.add("list", ApiRequest.page(newestFirst, curpage, size));
                data.addProperty("totalpage", (newestFirst.size() + size - 1) / size);
                data.addProperty("totalrow", newestFirst.size());
                data.addProperty("pagesize", size);
                data.addProperty("curpage", curpage);
                return Reply.ok(data);
            }
        });

        // PrizeApi.getCashOutDetail(id) -> ExchangeResultBean
        router.get("/Api/cashOut/detail", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonObject row = store.userRecord(userId, "cash_outs", request.requireParam("id"));
                if (row == null) throw ApiException.badRequest("记录不存在");
                return Reply.ok(row);
            }
        });

        // MineApi.wineCoinHistory(curpage, pagesize) -> [WineCoinHistory]: the wine coin log, newest first
        router.get("/Api/wineCurrencyLogs", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray rows = store.userList(userId, "wine_currency_logs");
                JsonArray newestFirst = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
                return Reply.ok(ApiRequest.page(newestFirst, request.intParam("curpage", 1), request.intParam("pagesize", 30)));
            }
        });

        // MineApi.getIntegralList(curpage, pagesize) -> MyIntergralList {integral, list}: the integral log
        router.get("/Api/IntegralExchange/integral_list", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                JsonArray rows = store.userList(userId, "integral_logs");
                JsonArray newestFirst = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
                JsonObject data = new JsonObject();
                data.addProperty("integral", String.valueOf(balance(store, userId, "integral")));
                data.add("list", ApiRequest.page(newestFirst, request.intParam("curpage", 1), request.intParam("pagesize", 10)));
                return Reply.ok(data);
            }
        });

        // MineApi ranks: by all prize ever had, by invited users, by game currency and game prize
        router.get("/Api/member/prize_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(ExchangeRoutes.rank(store, request.requireUserId(), "prize_history",
                        "my_prize_history", "prize_history"));
            }
        });
        router.get("/Api/YxPrizeLogs/game_currency_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(ExchangeRoutes.shown(ExchangeRoutes.rank(store, request.requireUserId(), "game_currency",
                        "my_num", "game_currency"), "game_currency", "game_currency_show"));
            }
        });
        router.get("/Api/YxPrizeLogs/game_prize_history_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                return Reply.ok(ExchangeRoutes.shown(ExchangeRoutes.rank(store, request.requireUserId(), "game_prize_history",
                        "my_prize_history", "game_prize_history"), "game_prize_history", "game_prize_history_show"));
            }
        });
        router.get("/Api/member/effective_share_rank", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                final String userId = request.requireUserId();
                JsonObject rank = ExchangeRoutes.rank(store, userId, new ExchangeRoutes.Measure() {
                    @Override
                    public long of(JsonObject user) {
                        return invited(store, user.get("member_id").getAsString()).size();
                    }
                }, "my_num", "num");
                return Reply.ok(rank);
            }
        });
    }

    /** The users whose inviter_code is this user's invite_code, as PrizeInvitedPeople reads them. */
    private static JsonArray invited(Store store, String userId) {
        JsonArray out = new JsonArray();
        String code = text(store.user(userId), "invite_code");
        if (code.isEmpty()) return out;
        for (JsonElement e : store.users()) {
            JsonObject u = e.getAsJsonObject();
            if (!code.equals(text(u, "inviter_code"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("nickname", text(u, "nickname"));
            row.addProperty("nicknames", text(u, "nickname"));
            row.addProperty("headimgurl", text(u, "headimgurl"));
            row.addProperty("prize_history", String.valueOf(asLong(u.get("prize_history"))));
            row.addProperty("prize", String.valueOf(asLong(u.get("prize"))));
            out.add(row);
        }
        return out;
    }

    /**
     * Adds to prizeLogs/defalt's info the user's waiting prizes of levels 1..3 (p1..p3), the
     * levels' thresholds and scales (cq1..cq3, c1..c3) and the level-4 prizes waiting to open
     * (integral_sub, the tab's "wait").
     */
    private static void addLevels(Store store, String userId, JsonObject info) {
        long[] waiting = new long[5];
        for (JsonElement e : store.userList(userId, "prize_logs")) {
            JsonObject row = e.getAsJsonObject();
            long level = asLong(row.get("prize_level"));
            if (level >= 1 && level <= 4 && waiting(row)) waiting[(int) level] += amount(row);
        }
        JsonObject config = rewardConfig(store);
        for (int level = 1; level <= 3; level++) {
            info.addProperty("p" + level, waiting[level]);
            info.addProperty("cq" + level, asLong(config.get("cq" + level)));
            info.addProperty("c" + level, text(config, "c" + level));
        }
        info.addProperty("integral_sub", String.valueOf(waiting[4]));
    }

    /** A prize log row not yet received nor cleared (over 2 / 3, as RewardDetailAdapter reads it). */
    private static boolean waiting(JsonObject row) {
        long over = asLong(row.get("over"));
        return over != RECEIVED && over != CLEARED;
    }

    /** A prize log row's amount: its change, or its prize where it has no change. */
    private static long amount(JsonObject row) {
        return asLong(row.has("change") ? row.get("change") : row.get("prize"));
    }

    private static JsonObject rewardConfig(Store store) {
        JsonObject c = store.globalObject("reward_config");
        return c == null ? new JsonObject() : c;
    }

    private static JsonObject cashConfig(Store store) {
        JsonObject c = store.globalObject("cash_out");
        if (c == null) c = new JsonObject();
        if (!c.has("max")) c.addProperty("max", 0);
        if (!c.has("min")) c.addProperty("min", 0);
        if (!c.has("rate")) c.addProperty("rate", 1);
        if (!c.has("user_limit_quota")) c.addProperty("user_limit_quota", 0);
        return c;
    }

    private static long positive(String v, String emptyMessage) throws ApiException {
        if (v == null || v.trim().isEmpty()) throw ApiException.badRequest(emptyMessage);
        long n;
        try {
            n = Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest(emptyMessage);
        }
        if (n <= 0) throw ApiException.badRequest(emptyMessage);
        return n;
    }

}
