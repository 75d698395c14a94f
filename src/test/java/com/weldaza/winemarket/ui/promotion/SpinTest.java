/*
 * Spins the invite and game turntables and checks what the draw leaves in the store. Setting
 * prize_num to 0 on every other sector, through onlyPrize or the same loop inline, makes the draw
 * land on one prize. spin and gameWheel open the screens, and the wheel's second child, the
 * pointer, is tapped. After the spin animation is run out on the main looper, the latest dialog is
 * read and filled in. The tests then check the prize logs, the remaining chances, and the gift,
 * coupon, rules and shared-friend screens opened from the wheel page.
 */
package com.weldaza.winemarket.ui.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.game.activity.GameLuckyRotateTableActivity;
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment;
import com.weldaza.winemarket.ui.promotion.turntable.TurntableFragment2;
import com.weldaza.winemarket.widget.turntable.WheelSurfView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite turntable's spin: the server draws, the wheel turns to the prize and the prize dialog
 * opens; a gift's address given there reaches the stand-in; my gifts lists the prize drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class SpinTest {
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

    /** Leaves weight only on the sector with the given id, so the draw must land there. */
    private void onlyPrize(String id) {
        // Only the first table's sectors are changed; the whole list is written back with
        // putGlobal so that the draw uses the new weights.
        JsonArray tables = runner.api().store().globalList("turntables");
        for (JsonElement item : tables.get(0).getAsJsonObject().getAsJsonArray("list")) {
            if (!item.getAsJsonObject().get("id").getAsString().equals(id)) {
                item.getAsJsonObject().addProperty("prize_num", "0");
            }
        }
        runner.api().store().putGlobal("turntables", tables);
    }

    private static TurntableFragment2 wheelPage(Activity screen) {
        // The wheel page is a top-level fragment of the screen, and the first TurntableFragment2
        // found is used.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof TurntableFragment2) return (TurntableFragment2) f;
        }
        throw new AssertionError("no turntable page");
    }

    /** Opens the turntable as the home banner does (TurnTableActivity.start), taps the pointer, lets the wheel stop. */
    private Activity spin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnTableActivity.class)
                .putExtra("turnTableId", "1").putExtra("fromFlag", "2");
        // The long settle gives the page time to load its turntable before the wheel view is
        // looked up.
        Activity screen = runner.settle(runner.start(intent), 3000);
        WheelSurfView wheel = wheelPage(screen).requireView().findViewById(R.id.wheelSurfView2);
        // Child 1 of the WheelSurfView is the pointer. The settle lets the draw answer, and idling
        // six seconds of looper time runs the spin animation to its end, so that the prize dialog
        // has opened.
        wheel.getChildAt(1).performClick();
        runner.settle(screen, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return runner.settle(screen, 800);
    }

    @Test
    public void aGiftWonOnTheWheelOpensItsDialogAndTheAddressGivenThereIsKept() throws Exception {
        onlyPrize("101");
        spin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("*截止日期：2030年12月31日，过期作废！", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.input_phone)).setText("13800000009");
        ((EditText) dialog.findViewById(R.id.input_address)).setText("北京市朝阳区一号");
        dialog.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling both before and after a one-second wait lets work that the submit posts later
        // reach the main looper and run before the log is read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // With one spin, the first log is the only one, and it must name prize 101 along with the
        // name and address typed into the dialog.
        JsonObject log = runner.api().store().globalList("turntable_logs").get(0).getAsJsonObject();
        assertEquals("101", log.get("prize_id").getAsString());
        assertEquals("张三", log.get("names").getAsString());
        assertEquals("北京市朝阳区一号", log.get("address").getAsString());
    }

    @Test
    public void aCouponWonShowsItsValueAndMyGiftsListsIt() throws Exception {
        onlyPrize("102");
        // the coupon dialog writes a title's digits large before its other characters (GiftTipsDialog
        // type 1), which reads right for titles of the "10元券" form
        JsonArray tables = runner.api().store().globalList("turntables");
        // The tables are read again after onlyPrize has written its weights; the sector at index 1
        // must be prize 102 for the dialog to show the new title.
        tables.get(0).getAsJsonObject().getAsJsonArray("list").get(1).getAsJsonObject().addProperty("title", "10元券");
        runner.api().store().putGlobal("turntables", tables);
        Activity screen = spin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10元券", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        wheelPage(screen).requireView().findViewById(R.id.btn_my_gift).performClick();
        Activity gifts = runner.settle(screen, 1500);
        assertTrue(gifts instanceof MyGiftListActivity);
        assertTrue(AppRunner.texts(gifts).toString(), AppRunner.texts(gifts).contains("10元券"));
        // 查看优惠券: the coupon won is among the user's coupons
        ((androidx.recyclerview.widget.RecyclerView) gifts.findViewById(R.id.list_gift)).getChildAt(0)
                .findViewById(R.id.btn_ok).performClick();
        Activity coupons = runner.settle(gifts, 2000);
        assertTrue(String.valueOf(coupons), coupons instanceof com.weldaza.winemarket.ui.mine.view.CouponListActivity);
        assertTrue(AppRunner.texts(coupons).toString(), AppRunner.texts(coupons).contains("10元券"));
    }

    /** Opens a game wheel as the games tab's activity list does (GameLuckyRotateTableActivity.start). */
    private Activity gameWheel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameLuckyRotateTableActivity.class)
                .putExtra("turnTableId", "2");
        return runner.settle(runner.start(intent), 3000);
    }

    private static android.view.View gamePage(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof TurntableFragment) return f.requireView();
        }
        throw new AssertionError("no game wheel page");
    }

    @Test
    public void aGameWheelsGiftIsNamedInItsDialogTheAddressIsKeptAndMyGiftsListIt() throws Exception {
        // The same weighting as onlyPrize, applied to the game tables, so that only sector 201 can
        // be drawn.
        JsonArray tables = runner.api().store().globalList("yx_turntables");
        for (JsonElement item : tables.get(0).getAsJsonObject().getAsJsonArray("list")) {
            if (!item.getAsJsonObject().get("id").getAsString().equals("201")) {
                item.getAsJsonObject().addProperty("prize_num", "0");
            }
        }
        runner.api().store().putGlobal("yx_turntables", tables);
        Activity screen = gameWheel();
        ((WheelSurfView) gamePage(screen).findViewById(R.id.wheelSurfView2)).getChildAt(1).performClick();
        runner.settle(screen, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runner.settle(screen, 800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("获得红酒一瓶", ((TextView) dialog.findViewById(R.id.tv_game_good)).getText().toString());
        ((EditText) dialog.findViewById(R.id.input_name)).setText("李四");
        ((EditText) dialog.findViewById(R.id.input_phone)).setText("13800000008");
        ((EditText) dialog.findViewById(R.id.input_address)).setText("上海市一号");
        dialog.findViewById(R.id.btn_submit).performClick();
        runner.settle(screen, 1000);
        JsonObject log = runner.api().store().globalList("yx_turntable_logs").get(0).getAsJsonObject();
        assertEquals("李四", log.get("names").getAsString());
        // Chances are kept per turntable id as keys of this object; after one spin on wheel 2, its
        // count must stand at 2.
        assertEquals(2, runner.api().store().userObject("10001", "yx_turntable_chances").get("2").getAsInt());

        gamePage(screen).findViewById(R.id.btn_my_gift).performClick();
        Activity gifts = runner.settle(screen, 1500);
        assertTrue(gifts instanceof MyGameGiftListActivity);
        assertTrue(AppRunner.texts(gifts).toString(), AppRunner.texts(gifts).contains("红酒一瓶"));
    }

    @Test
    public void aGameWheelShowsItsRulesAndTheFriendsSharedTo() throws Exception {
        JsonObject friend = new JsonObject();
        friend.addProperty("nickname", "酒友");
        friend.addProperty("integral_num", "20");
        friend.addProperty("integral_status", 0);
        friend.addProperty("is_effective", "0");
        // The friend's 20 points must appear on the share list as 20 out of 100.
        runner.api().store().addUserRecord("10001", "share_members", friend);
        Activity screen = gameWheel();
        gamePage(screen).findViewById(R.id.btn_to_intro).performClick();
        Activity rules = runner.settle(screen, 1000);
        assertTrue(rules instanceof RotateTableIntroduceActivity);
        // This WebView's id comes from WineMarketViewIds instead of R; the HTML it loaded must
        // contain the asserted rule text.
        android.webkit.WebView page = rules.findViewById(com.weldaza.winemarket.WineMarketViewIds.web_view);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("奖品于活动结束后发放"));
        gamePage(screen).findViewById(R.id.tv_my_share_people).performClick();
        Activity people = runner.settle(screen, 1500);
        assertTrue(people instanceof MySharePersonActivity);
        assertTrue(AppRunner.texts(people).toString(), AppRunner.texts(people).contains("积分：20/100"));
    }
}
