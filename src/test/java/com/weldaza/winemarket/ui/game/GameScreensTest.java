/*
 * Drives the exchange shop end to end through the running app, then checks both the screens and
 * the server store that the runner exposes. Each test sets the seed user's game coins with
 * setCoins, opens the shop from the main screen, taps a good to get its exchange dialog and moves
 * that dialog forward with ok, one tap per stage. Results are read back from the store: the
 * balance through coins and the sent exchanges from the user's "game_exchanges" list. A fresh
 * runner is made before each test and stopped after it, so no store or screen state carries over
 * between tests.
 */
package com.weldaza.winemarket.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.game.activity.GoodExchangeDetailActivity;
import com.weldaza.winemarket.ui.game.activity.GoodExchangeHistoryActivity;
import com.weldaza.winemarket.ui.game.activity.NewGameGoodListActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that the games tab opens: the exchange shop, where game coins buy goods (a phone
 * top-up, goods sent to an address), its exchange records and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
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

    /**
     * Writes the balance as a string into user "10001", the user that signInSeedUser signs in, so
     * the server's later checks use this amount.
     */
    private void setCoins(String coins) {
        JsonObject fields = new JsonObject();
        fields.addProperty("game_currency", coins);
        runner.api().store().updateUser("10001", fields);
    }

    /**
     * Reads the stored balance back as a string, so the tests compare it to strings such as
     * "50000".
     */
    private String coins() {
        return runner.api().store().user("10001").get("game_currency").getAsString();
    }

    /** Main screen, games tab, the shop button: the exchange shop with its goods drawn. */
    private Activity shop() throws Exception {
        // Each settle runs the clock for the given milliseconds and returns the activity in front
        // at that point.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1000);
        main.findViewById(WineMarketViewIds.ll_dynamic).performClick();
        main = runner.settle(main, 2500);
        main.findViewById(R.id.btn_shop).performClick();
        Activity shop = runner.settle(main, 2000);
        // The list must be measured and laid out before tapGood. RecyclerView only creates view
        // holders for rows that are laid out, so findViewHolderForAdapterPosition would otherwise
        // return null.
        layOut(shop.findViewById(R.id.game_good_list));
        return shop;
    }

    private static void layOut(View list) {
        AppRunner.layOut(list, 1080, 1920);
    }

    /** Taps the good at the position (0 is the list's header) and returns the exchange dialog. */
    private Dialog tapGood(Activity shop, int position) {
        RecyclerView list = shop.findViewById(R.id.game_good_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The main looper's pending work runs first, so the dialog the click opens is shown before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's OK button, past the button's double-tap guard. */
    private void ok(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idles again, so whatever the tap caused, such as the next stage or a toast, has happened
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhoneTopUpTakesItsCoinsAndShowsInTheRecordsAndItsDetail() throws Exception {
        // Starts with 150000 coins. The top-up costs 100000, which leaves the 50000 checked below.
        setCoins("150000");
        Activity shop = shop();
        assertTrue(shop instanceof NewGameGoodListActivity);
        assertTrue(AppRunner.texts(shop).toString(), AppRunner.texts(shop).contains("话费充值10元"));

        // Position 1 is the first good, the phone top-up. The first ok moves the dialog to its
        // phone form.
        Dialog dialog = tapGood(shop, 1);
        ok(dialog);
        ((EditText) dialog.findViewById(R.id.et_phone1)).setText("13912345678");
        // The second ok takes the number and shows it back for confirmation. The third ok sends
        // the exchange.
        ok(dialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_show_phone)).getText().toString().contains("13912345678"));
        ok(dialog);
        // The server call finishes while the clock runs. Only then are the toast, the balance and
        // the stored record checked.
        runner.settle(shop, 1500);
        assertEquals("兑换成功", AppRunner.toast());
        assertEquals("50000", coins());
        // The newest exchange is at index 0 of the user's list, and it keeps the number exactly as
        // typed.
        assertEquals("13912345678", runner.api().store().userList("10001", "game_exchanges").get(0)
                .getAsJsonObject().get("phone").getAsString());

        // The title bar's right button opens the exchange records. Their list is laid out so that
        // the first row exists to be tapped.
        shop.findViewById(R.id.btn_tv_right).performClick();
        Activity history = runner.settle(shop, 1500);
        assertTrue(history instanceof GoodExchangeHistoryActivity);
        RecyclerView rows = history.findViewById(R.id.history_list);
        layOut(rows);
        assertTrue(AppRunner.texts(history).contains("手机号：13912345678"));
        rows.getChildAt(0).performClick();
        Activity detail = runner.settle(history, 1500);
        assertTrue(detail instanceof GoodExchangeDetailActivity);
        List<String> shown = AppRunner.texts(detail);
        // The record's detail shows the good's name and the state "等待发放".
        assertTrue(shown.toString(), shown.contains("话费充值10元") && shown.contains("等待发放"));
    }

    @Test
    public void goodsPastTheCoinsHeldAreRefusedByTheDialogAndByTheServer() throws Exception {
        setCoins("150000");
        Activity shop = shop();
        // Position 2 costs 300000 (the address test below spends that much), which is more than
        // the 150000 held. So the first ok toasts "金币不足" and the dialog stays on the good's
        // detail.
        Dialog dialog = tapGood(shop, 2);
        ok(dialog);
        assertEquals("金币不足", AppRunner.toast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.c_good_detail).getVisibility());

        // The phone top-up passes the dialog's check on the balance listed, then the coins are
        // spent elsewhere before it is sent.
        dialog = tapGood(shop, 1);
        ok(dialog);
        ((EditText) dialog.findViewById(R.id.et_phone1)).setText("13912345678");
        ok(dialog);
        // The balance drops to 1000 after the confirm stage, so only the server can refuse the
        // third ok. It must leave the 1000 untouched and write no exchange.
        setCoins("1000");
        ok(dialog);
        runner.settle(shop, 1500);
        assertEquals("金币不足", AppRunner.toast());
        assertEquals("1000", coins());
        assertEquals(0, runner.api().store().userList("10001", "game_exchanges").size());
    }

    @Test
    public void theAddressFormChecksTheReceiverPhoneAndAddress() throws Exception {
        // Starts with 500000 coins. This good costs 300000, leaving the 200000 checked after it is
        // sent.
        setCoins("500000");
        Activity shop = shop();
        Dialog dialog = tapGood(shop, 2);
        // The first ok opens the address form. Each later ok checks the fields in order, and the
        // toast for the first failing field is read.
        ok(dialog);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张");
        // A one-character name fails the 2 to 25 character rule before the phone or address is
        // looked at.
        ok(dialog);
        assertEquals("请填写收货人姓名（2-25个字符）", AppRunner.toast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("12345");
        // Once the name is valid, a five-digit phone number is the next field refused.
        ok(dialog);
        assertEquals("请输入正确手机号码", AppRunner.toast());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) dialog.findViewById(R.id.et_address)).setText("北京市朝阳区一号");
        // With all three fields valid, this ok passes the form to the confirm stage and the next
        // ok sends it.
        ok(dialog);
        ok(dialog);
        runner.settle(shop, 1500);
        assertEquals("200000", coins());
        JsonObject sent = runner.api().store().userList("10001", "game_exchanges").get(0).getAsJsonObject();
        assertEquals("张三", sent.get("receiver").getAsString());
        // The stored exchange keeps the receiver and the address as typed.
        assertEquals("北京市朝阳区一号", sent.get("address").getAsString());
    }
}
