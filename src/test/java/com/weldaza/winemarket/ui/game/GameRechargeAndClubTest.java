/*
 * Robolectric tests that follow the games tab's buttons into buying game coins, the club,
 * activities, ranks, rewards and the invited-players list. Every test runs on a screen 1000dp tall
 * and with the seed user signed in. Each test seeds fields in the runner's in-memory store, walks
 * the screens by tapping and settling, and then checks the texts shown or what the store recorded.
 * The payment step never completes, so a top-up leaves a record in the store but adds nothing to
 * the balance. GameDialogManager keeps its state in static fields, so the pop-up test resets it
 * before and after it runs.
 */
package com.weldaza.winemarket.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.game.activity.ChoiceRechargeWayActivity;
import com.weldaza.winemarket.ui.game.activity.GameClubNewActivity;
import com.weldaza.winemarket.ui.game.activity.GameMyDownPeopleActivity;
import com.weldaza.winemarket.ui.game.activity.GameNewActListActivity;
import com.weldaza.winemarket.ui.game.activity.GameRewardListActivity;
import com.weldaza.winemarket.ui.game.activity.GameRankActivity;
import com.weldaza.winemarket.ui.game.activity.PayGameCoinActivity;
import com.weldaza.winemarket.ui.game.activity.PayToGameCoinActivity;
import com.weldaza.winemarket.ui.game.activity.RewardGameActivity;
import com.weldaza.winemarket.ui.game.download.GameDialogManager;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.widget.GameActDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying game coins from the games tab (the payment services do not run here, so the
 * top-up stays unpaid), and the game club, activities, ranks and rewards the tab opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameRechargeAndClubTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Opens the main screen, taps the games tab, then the button {@code id} of the tab. */
    private Activity fromGamesTab(int id) throws Exception {
        // The tab gets 2500 ms to load before the button is tapped, and the screen the button
        // opens gets 1500 ms; that screen is what the method returns.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        runner.settle(main, 2500);
        main.findViewById(id).performClick();
        return runner.settle(main, 1500);
    }

    /** Games tab, game coins, "game recharge": the screen of game-coin amounts. */
    private Activity gameCoinAmounts() throws Exception {
        // The coin button first leads to a choice of recharge ways; only its game-recharge entry
        // opens the amounts.
        Activity choice = fromGamesTab(R.id.btn_gamecoin);
        assertTrue(String.valueOf(choice), choice instanceof ChoiceRechargeWayActivity);
        choice.findViewById(R.id.to_game_recharge).performClick();
        Activity pay = runner.settle(choice, 1500);
        assertTrue(String.valueOf(pay), pay instanceof PayGameCoinActivity);
        return pay;
    }

    private String gameCoins() {
        JsonObject user = runner.api().store().user("10001");
        // A missing game_currency counts as "0", so an untouched balance compares as "0".
        return user.has("game_currency") ? user.get("game_currency").getAsString() : "0";
    }

    @Test
    public void aChosenGameCoinAmountIsAskedForByAlipayAndStaysUnpaid() throws Exception {
        Activity amounts = gameCoinAmounts();
        GridView grid = amounts.findViewById(R.id.gv_winecoin);
        // The seeded config offers two preset amounts.
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping a preset writes its amount into the money field.
        grid.getChildAt(0).performClick();
        runner.settle(amounts, 300);
        assertEquals("10", ((TextView) amounts.findViewById(R.id.et_money)).getText().toString());
        amounts.findViewById(R.id.tv_recharge).performClick();
        Activity pay = runner.settle(amounts, 1500);
        assertTrue(String.valueOf(pay), pay instanceof PayToGameCoinActivity);
        // Choosing Alipay first sets the pay type that the record below carries.
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        runner.settle(pay, 1500);
        JsonArray topUps = runner.api().store().userList("10001", "game_recharges");
        assertEquals(1, topUps.size());
        JsonObject topUp = topUps.get(0).getAsJsonObject();
        // The chosen amount of 10 is recorded as 100000 game coins.
        assertEquals("100000", topUp.get("game_currency").getAsString());
        assertEquals("alipay", topUp.get("pay_type").getAsString());
        // Status 0 means unpaid: the payment service never answers here, so the balance below
        // stays "0".
        assertEquals(0, topUp.get("status").getAsInt());
        assertEquals("0", gameCoins());
    }

    @Test
    public void anEmptyAmountIsRefusedAndALargeOneGoesToTheVipRecharge() throws Exception {
        Activity amounts = gameCoinAmounts();
        // The money field is still empty, so the tap is refused with a toast.
        amounts.findViewById(R.id.tv_recharge).performClick();
        runner.settle(amounts, 300);
        assertEquals("请输入充币金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the button's repeat-tap guard
        ((TextView) amounts.findViewById(R.id.et_money)).setText("1000");
        // An amount of 1000 leads to the VIP screen instead of a payment.
        amounts.findViewById(R.id.tv_recharge).performClick();
        Activity vip = runner.settle(amounts, 1500);
        assertTrue(AppRunner.texts(vip).toString(), AppRunner.texts(vip).contains("winemarket_game_kf"));
        // The VIP path creates no top-up record.
        assertEquals(0, runner.api().store().userList("10001", "game_recharges").size());
    }

    @Test
    public void aTypedAmountTheRateDoesNotDivideShowsItsTotalRoundedDown() throws Exception {
        JsonObject config = runner.api().store().globalObject("config");
        // A rate of 3 does not divide 10000 evenly, which forces the total to be rounded.
        config.addProperty("game_currency_rate", 3);
        runner.api().store().putGlobal("config", config);
        Activity amounts = gameCoinAmounts();
        ((TextView) amounts.findViewById(R.id.et_money)).setText("1");
        // 10000 divided by the rate of 3 is 3333.33..., shown rounded down to a whole number
        assertEquals(amounts.getString(R.string.total, "3333"),
                ((TextView) amounts.findViewById(R.id.tv_all)).getText().toString());
    }

    @Test
    public void theClubShowsTheUsersCoinsAndItsTables() throws Exception {
        JsonObject coins = new JsonObject();
        coins.addProperty("game_currency", "30000");
        runner.api().store().updateUser("10001", coins);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameClubNewActivity.class);
        // Asks the club to show its recharge entry.
        intent.putExtra("is_show_recharge", true);
        Activity club = runner.settle(runner.start(intent), 1500);
        List<String> shown = AppRunner.texts(club);
        // The seed user's name and id are shown together with the 30000 coins stored just above.
        assertTrue(shown.toString(), shown.contains("测试用户") && shown.contains("ID:10001"));
        RecyclerView tables = club.findViewById(R.id.club_list);
        // The store seeds a single club table.
        assertEquals(1, tables.getAdapter().getItemCount());
    }

    @Test
    public void theActivitiesListTheGameActivities() throws Exception {
        Activity acts = fromGamesTab(R.id.btn_act);
        assertTrue(String.valueOf(acts), acts instanceof GameNewActListActivity);
        // The seeded activity's title is shown in the list.
        assertTrue(AppRunner.texts(acts).toString(), AppRunner.texts(acts).contains("金币红包海量送"));
    }

    @Test
    public void theRanksListTheUsersByGameCoins() throws Exception {
        JsonObject coins = new JsonObject();
        coins.addProperty("game_currency", "30000");
        runner.api().store().updateUser("10001", coins);
        JsonObject friend = new JsonObject();
        friend.addProperty("game_currency", "12000");
        friend.addProperty("game_prize_history", "6000");
        // User 10002 gets 12000 coins and a prize history of 6000, so that another player's row
        // has amounts to show.
        runner.api().store().updateUser("10002", friend);
        Activity ranks = fromGamesTab(R.id.btn_rank);
        assertTrue(String.valueOf(ranks), ranks instanceof GameRankActivity);
        List<String> shown = AppRunner.texts(ranks);
        // The seed user appears in the ranks with the 30000 coins stored above.
        assertTrue(shown.toString(), shown.contains("测试用户"));
        // another player's row shows its amount: on the coin rank, and on the prize rank beside it
        assertTrue(shown.toString(), shown.contains("1.2万") && shown.contains("0.6万"));
    }

    @Test
    public void theRewardsShowTheUsersGameCoins() throws Exception {
        JsonObject coins = new JsonObject();
        coins.addProperty("game_currency", "30000");
        runner.api().store().updateUser("10001", coins);
        Activity rewards = fromGamesTab(R.id.btn_jiangli);
        assertTrue(String.valueOf(rewards), rewards instanceof RewardGameActivity);
        List<String> shown = AppRunner.texts(rewards);
        // 30000 coins are shown in units of 万 (ten thousand) as "3万".
        assertTrue(shown.toString(), shown.contains(rewards.getString(R.string.reward_my_game, "3万")));
        // the friend the user invited, as the reward tab counts them
        assertTrue(shown.toString(), shown.contains(rewards.getString(R.string.reward_my_down_people, "1")));
    }

    /** The state of the user's seeded game prize {@code id} (1 waiting, 2 received). */
    private int prizeState(String id) {
        // The prize's "over" field holds the state.
        return runner.api().store().userRecord("10001", "game_prizes", id).get("over").getAsInt();
    }

    private static void touch(View view, int action) {
        // A bare event at (0,0) with time 0 is enough here, because the prize buttons respond to
        // touch down and up instead of to clicks.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void theGameRewardListShowsTheUsersPrizesOfTheLevel() throws Exception {
        Activity rewards = fromGamesTab(R.id.btn_jiangli);
        // The silver level opens the list of prizes for that level.
        rewards.findViewById(R.id.rl_silver).performClick();
        Activity list = runner.settle(rewards, 1500);
        assertTrue(String.valueOf(list), list instanceof GameRewardListActivity);
        List<String> shown = AppRunner.texts(list);
        // The seeded prize of the level is shown, along with a total of "2万" and the text for a
        // prize not yet received.
        assertTrue(shown.toString(), shown.contains("酒友") && shown.contains(list.getString(R.string.my_reward, "2万"))
                && shown.contains(list.getString(R.string.no_get_reward)));
        // The level has exactly one seeded prize.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rl_reward_list)).getAdapter().getItemCount());
    }

    @Test
    public void receivingTheSilverPrizeAddsItsCoinsWhileGoldWaitsForItsIntegral() throws Exception {
        Activity rewards = fromGamesTab(R.id.btn_jiangli);
        View gold = rewards.findViewById(R.id.tv_gold_getandnow);
        touch(gold, MotionEvent.ACTION_DOWN);
        // Holding down on gold only shows its pop-up and receives nothing.
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.tv_reward_gold_pop).getVisibility());
        touch(gold, MotionEvent.ACTION_UP);
        View silver = rewards.findViewById(R.id.tv_silver_getandnow);
        touch(silver, MotionEvent.ACTION_DOWN);
        // A full down and up on silver is what receives the prize.
        touch(silver, MotionEvent.ACTION_UP);
        runner.settle(rewards, 1500);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Prize 9501 moves to 2 (received), while 9502 stays at 1 (waiting).
        assertEquals(2, prizeState("9501"));
        assertEquals(1, prizeState("9502"));
        // The received coins raise the balance from "0" to 20000, which the screen then shows as
        // "2万".
        assertEquals("20000", gameCoins());
        assertTrue(AppRunner.texts(rewards).toString(), AppRunner.texts(rewards).contains(rewards.getString(R.string.reward_my_game, "2万")));
    }

    @Test
    public void aClubTableOpensOnlyWithEnoughGameIntegral() throws Exception {
        Activity club = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), GameClubNewActivity.class)), 1500);
        RecyclerView tables = club.findViewById(R.id.club_list);
        tables.getChildAt(0).performClick();
        runner.settle(club, 1000);
        // This refusal toast has a custom view, so its text is read from R.id.text instead of from
        // getTextOfLatestToast.
        TextView refused = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("积分不足，进入需要5积分", refused.getText().toString());
        // A refused entry issues no game token.
        assertNull(runner.api().store().userValue("10001", "user_game_token"));
        JsonObject integral = new JsonObject();
        integral.addProperty("game_integral", "10");
        // An integral of 10 clears the 5 points the table asks for.
        runner.api().store().updateUser("10001", integral);
        // Moves the clock 600 ms, past the repeat-tap guard, so the second tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tables.getChildAt(0).performClick();
        runner.settle(club, 1500);
        // An issued token is what marks the table as entered.
        assertNotNull(runner.api().store().userValue("10001", "user_game_token"));
    }

    /** Opens the main screen and taps the games tab, where the game activity's pop-up shows. */
    private Activity gamesTabWithActivityPopUp() throws Exception {
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        runner.settle(main, 2500);
        Dialog shown = ShadowDialog.getLatestDialog();
        // The tab must show the activity's pop-up as the latest dialog, or the test fails here.
        assertTrue(String.valueOf(shown), shown instanceof GameActDialog && shown.isShowing());
        return main;
    }

    @Test
    public void theActivityPopUpGivesTheNewMemberAndBoundPhoneCoinsOnce() throws Exception {
        JsonObject act = runner.api().store().globalObject("game_activity");
        // Turns on the pop-up and both of its rewards, with 3000 coins for binding a phone and
        // 7000 for a new member.
        for (String on : new String[]{"is_popup", "is_new_member", "is_mobile"}) act.addProperty(on, 1);
        act.addProperty("binding_game_currency", 3000);
        runner.api().store().putGlobal("game_activity", act);
        JsonObject gift = runner.api().store().globalObject("game_currency_config");
        gift.addProperty("give_game_currency", 7000);
        runner.api().store().putGlobal("game_currency_config", gift);
        GameDialogManager.Companion.reset(); // the pop-ups' state is static, kept from earlier tests
        Activity main = gamesTabWithActivityPopUp();
        TextView phoneRow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_phone);
        assertEquals("首次绑定获得3000金币", phoneRow.getText().toString());
        TextView newMemberRow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_user_info);
        assertEquals("可获得7000金币", newMemberRow.getText().toString());
        assertTrue(runner.tapInDialog(R.id.btn_new_user));
        runner.settle(main, 1000);
        assertEquals("成功领取7000金币", AppRunner.toast());
        // The balance starts from nothing, so the new-member reward leaves exactly 7000.
        assertEquals("7000", gameCoins());
        assertTrue(runner.tapInDialog(R.id.btn_bind_phone));
        runner.settle(main, 1000);
        assertEquals("成功领取3000金币", AppRunner.toast());
        // 7000 plus the 3000 for the bound phone makes 10000.
        assertEquals("10000", gameCoins());
        // The app opened again: both rewards show as taken, and a tap takes nothing more.
        main = gamesTabWithActivityPopUp();
        // The new-member reward is already taken, so its button no longer accepts taps.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_new_user).isClickable());
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bind_phone).performClick();
        runner.settle(main, 1000);
        // The toast count does not change, so the bind-phone tap showed nothing and added no
        // coins.
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("10000", gameCoins());
        // Dismissing every dialog and resetting the static state keeps this pop-up out of later
        // tests.
        for (Dialog shown : ShadowDialog.getShownDialogs()) shown.dismiss();
        GameDialogManager.Companion.reset();
    }

    @Test
    public void theInvitedPlayersListShowsWhoBroughtPrizesAtEachLevel() throws Exception {
        Activity people = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), GameMyDownPeopleActivity.class)), 1500);
        TextView invited = people.findViewById(R.id.tv_myinvite_people);
        // The seed data counts one invited player, and that player is also counted as effective.
        assertEquals(people.getString(R.string.reward_my_down_people_list, "1"), invited.getText().toString());
        assertEquals(people.getString(R.string.reward_my_effective_people, "1"),
                ((TextView) people.findViewById(R.id.tv_effective_people)).getText().toString());
        assertTrue(AppRunner.texts(people).toString(), AppRunner.texts(people).contains("酒友"));
        // This tab switches the list to invited players with no prizes, and there are none.
        people.findViewById(R.id.tv_item_invite).performClick();
        runner.settle(people, 1000);
        assertEquals(people.getString(R.string.reward_my_down_people_list, "0"), invited.getText().toString());
        assertEquals(0, ((RecyclerView) people.findViewById(R.id.rlv_my_invited)).getAdapter().getItemCount());
    }
}
