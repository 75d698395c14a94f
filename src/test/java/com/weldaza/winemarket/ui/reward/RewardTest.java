package com.weldaza.winemarket.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.RankActivity;
import com.weldaza.winemarket.ui.reward.activity.AddCashCardActivity;
import com.weldaza.winemarket.ui.reward.activity.CashToCardActivity;
import com.weldaza.winemarket.ui.reward.activity.ExchangeHistoryActivity;
import com.weldaza.winemarket.ui.reward.activity.ExchangeResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reward tab of the main screen: the user's prize, turning prize into wine coins, cashing
 * prize out to a bank card added on the way, and the ranks; cards and cash-outs the stand-in
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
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

    private Activity mainAt(int tab) throws Exception {
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 800);
        ((MainActivity) main).selectPage(tab);
        return runner.settle(main, 2000);
    }

    private String prize() {
        return runner.api().store().user("10001").get("prize").getAsString();
    }

    /** Cash-out screen from the reward tab, with a card added through the add-card screen. */
    private Activity cashOutWithCard() throws Exception {
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_reward_to_cash).performClick();
        Activity cash = runner.settle(main, 1500);
        assertTrue(cash instanceof CashToCardActivity);
        cash.findViewById(R.id.tv_card_add).performClick();
        Activity add = runner.settle(cash, 800);
        assertTrue(add instanceof AddCashCardActivity);
        ((EditText) add.findViewById(R.id.et_card_owner_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_card_no)).setText("6222020200001234567");
        ((EditText) add.findViewById(R.id.et_card_bank)).setText("工商银行");
        add.findViewById(R.id.tv_add).performClick();
        runner.settle(add, 1500);
        return runner.settle(cash, 1000);
    }

    /** The text of the newest toast (the app's toasts carry it in their own view). */
    @Test
    public void theRewardTabShowsTheUsersPrize() throws Exception {
        Activity main = mainAt(4);
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.reward_account, "50万")));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.reward_my_integral, "10万")));
    }

    private void prizeOfLevel(String level, String amount) {
        JsonObject log = new JsonObject();
        log.addProperty("nickname", "酒友");
        log.addProperty("change", amount);
        log.addProperty("prize_level", level);
        log.addProperty("over", 1);
        log.addProperty("create_time", "2026-01-02 10:00:00");
        runner.api().store().addUserRecord("10001", "prize_logs", log);
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void eachLevelShowsItsPrizeAndGetNowReceivesTheLevelsTheIntegralReaches() throws Exception {
        prizeOfLevel("1", "20000");
        prizeOfLevel("2", "30000");
        prizeOfLevel("3", "40000");
        prizeOfLevel("4", "50000");
        Activity main = mainAt(4);
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2万", "3万", "4万",
                main.getString(R.string.reward_wait, "5万"), main.getString(R.string.reward_scale, "10%"))));
        // integral 100000 reaches the silver (0) and gold (50000) thresholds, not the diamond's (200000);
        // each button receives its own level
        View getNow = main.findViewById(R.id.tv_silver_getandnow);
        touch(getNow, MotionEvent.ACTION_DOWN);
        touch(getNow, MotionEvent.ACTION_UP);
        runner.settle(main, 1500);
        assertEquals("领取成功", AppRunner.toast());
        assertEquals("520000", prize());
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains(main.getString(R.string.reward_account, "52万")));
        View diamond = main.findViewById(R.id.tv_diamond_getandnow);
        TextView limit = main.findViewById(R.id.tv_reward_diamond_pop);
        touch(diamond, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, limit.getVisibility());
        assertEquals(main.getString(R.string.reward_limit, "10万"), limit.getText().toString());
        touch(diamond, MotionEvent.ACTION_UP);
        runner.settle(main, 1500);
        assertEquals(View.GONE, limit.getVisibility());
        assertEquals("520000", prize());
    }

    @Test
    public void prizeTurnedIntoWineCoinsMovesOntoTheCoinBalance() throws Exception {
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_reward_to_winecoin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.et_reward_dialog_amount);
        // more than the prize is cut back to the prize
        amount.setText("600000");
        assertEquals("500000", amount.getText().toString());
        amount.setText("30000");
        dialog.findViewById(R.id.tv_reward_dialog_confirm).performClick();
        runner.settle(main, 1500);
        assertEquals("470000", prize());
        assertEquals("80000", runner.api().store().user("10001").get("wine_currency").getAsString());
    }

    @Test
    public void cashingOutToANewCardShowsTheResult() throws Exception {
        Activity cash = cashOutWithCard();
        assertEquals(1, runner.api().store().userList("10001", "bank_cards").size());
        ((EditText) cash.findViewById(R.id.et_num)).setText("5");
        cash.findViewById(R.id.tv_submit).performClick();
        runner.settle(cash, 300);
        runner.tapInDialog(R.id.btn_ok);
        Activity result = runner.settle(cash, 1500);
        assertTrue(result instanceof ExchangeResultActivity);
        assertEquals("450000", prize());
        assertEquals("4.90", runner.api().store().userList("10001", "cash_outs").get(0)
                .getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void theCashOutHistoryListsAnEarlierCashOut() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("in_account", "6222020200001234567");
        row.addProperty("in_bank", "工商银行");
        row.addProperty("change", "50000");
        row.addProperty("money", "4.90");
        row.addProperty("status", "0");
        row.addProperty("create_time", "2026-01-02 10:00:00");
        runner.api().store().addUserRecord("10001", "cash_outs", row);
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_reward_to_cash).performClick();
        Activity cash = runner.settle(main, 1500);
        cash.findViewById(R.id.tv_detail).performClick();
        Activity history = runner.settle(cash, 1500);
        assertTrue(history instanceof ExchangeHistoryActivity);
        List<String> texts = AppRunner.texts(history);
        assertTrue(texts.toString(), texts.contains("提现到银行卡\n工商银行(6222020200001234567)"));
    }

    @Test
    public void aCashOutAtAnOldRateIsRefusedAndKeepsThePrize() throws Exception {
        Activity cash = cashOutWithCard();
        JsonObject config = runner.api().store().globalObject("cash_out");
        config.addProperty("rate", 0.9);
        runner.api().store().putGlobal("cash_out", config);
        ((EditText) cash.findViewById(R.id.et_num)).setText("5");
        cash.findViewById(R.id.tv_submit).performClick();
        runner.settle(cash, 300);
        runner.tapInDialog(R.id.btn_ok);
        runner.settle(cash, 1500);
        assertEquals("500000", prize());
        assertEquals(0, runner.api().store().userList("10001", "cash_outs").size());
    }

    @Test
    public void aCardWithoutItsOwnersNameIsNotAdded() throws Exception {
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_reward_to_cash).performClick();
        Activity cash = runner.settle(main, 1500);
        cash.findViewById(R.id.tv_card_add).performClick();
        Activity add = runner.settle(cash, 800);
        ((EditText) add.findViewById(R.id.et_card_no)).setText("6222020200001234567");
        ((EditText) add.findViewById(R.id.et_card_bank)).setText("工商银行");
        add.findViewById(R.id.tv_add).performClick();
        runner.settle(add, 800);
        assertEquals(add.getString(R.string.name_not_empty), AppRunner.toast());
        assertEquals(0, runner.api().store().userList("10001", "bank_cards").size());
    }
}
