/*
 * Exercises the main screen's cart tab under Robolectric against AppRunner's API store: inCart
 * writes cart lines for user 10001 before the tab opens, and cart and cartNum read the stored
 * lines back after each action. cartTab starts MainActivity, selects page 1 and returns the
 * ShopCarFragment's view. It also sets main, which tap, the string lookups and the
 * started-activity checks need, so every test calls it first. tap clicks, lets the runner settle
 * on main, then advances the main looper by 600 ms. shownIn collects only visible texts, so a
 * removed or hidden row stops counting.
 */
package com.weldaza.winemarket.ui.shopcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity;
import com.weldaza.winemarket.ui.shopcar.fragment.ShopCarFragment;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: the user's lines, their quantities, deleting, selecting with the total, settling. */
@RunWith(RobolectricTestRunner.class)
// The home tab's plain stand-in layout stacks its header rows, which fill the default 470dp screen.
@Config(qualifiers = "h1000dp")
public class ShopCarTest {
    private AppRunner runner;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void inCart(String goodsId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goodsId);
        line.addProperty("buy_num", num);
        // Writing to the store directly fills the cart without going through the goods screens.
        runner.api().store().addUserRecord("10001", "cart", line);
    }

    private JsonArray cart() {
        return runner.api().store().userList("10001", "cart");
    }

    /** The main screen's cart tab, loaded; returns its view. */
    private View cartTab() throws Exception {
        // The cast holds because the intent names MainActivity.
        main = (MainActivity) runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1500);
        // Page 1 is the cart tab; goodsScreensShowTheCartCount later returns to page 0 to read the
        // badge.
        main.selectPage(1);
        runner.settle(main, 1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment) return f.requireView();
        }
        // Failing here names the missing fragment instead of leaving a null view to fail later.
        throw new AssertionError("no ShopCarFragment");
    }

    /** A tap, the answer it waits for, then a user's pause (taps closer than 500 ms count once; row animations end). */
    private void tap(View v) throws Exception {
        v.performClick();
        runner.settle(main, 1200);
        // 600 ms is past the 500 ms window, so consecutive taps each count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void cartTabListsTheUsersLines() throws Exception {
        inCart("1001", 2);
        inCart("1003", 1);
        View tab = cartTab();
        assertTrue(shownIn(tab).toString(), shownIn(tab).contains("干红葡萄酒 750ml"));
        assertTrue(shownIn(tab).toString(), shownIn(tab).contains("浓香型白酒 500ml"));
    }

    @Test
    public void settlingWithNothingSelectedIsRefused() throws Exception {
        inCart("1001", 2);
        View tab = cartTab();
        tab.findViewById(R.id.btn_settlement).performClick();
        // The settlement click starts no activity, so the next started one is null.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.please_select_goods_to_settlement), AppRunner.toast());
    }

    @Test
    public void goodsScreensShowTheCartCount() throws Exception {
        inCart("1001", 2);
        inCart("1004", 3);
        cartTab();
        main.selectPage(0);
        runner.settle(main, 1000);
        TextView badge = main.findViewById(R.id.shop_car_size);
        // 2 + 3 = 5: the badge sums the lines' buy_num, not the count of 2 lines.
        assertEquals("5", badge.getText().toString());
        Activity d = runner.settle(runner.start(new Intent(main, GoodDetailActivity.class).putExtra("goodId", "1002")), 1500);
        // The detail screen of goods 1002, which is not in the cart, still shows 5, so it reports
        // the whole cart.
        assertTrue(AppRunner.texts(d).toString(), AppRunner.texts(d).contains("5"));
    }

    @Test
    public void cartTabReloadsMoreLinesThanItLaysOutAfterGoodsAreAdded() throws Exception {
        inCart("1004", 1);
        inCart("1003", 1);
        inCart("1001", 1);
        View tab = cartTab();
        // findViewById returns the first row's button, so the detail screen opened is that line's
        // goods.
        tab.findViewById(R.id.btn_to_good_detail).performClick();
        Activity detail = runner.settle(main, 1500);
        assertTrue(detail.getClass().getName(), detail instanceof GoodDetailActivity);
        // Adding from the detail screen raises that goods' existing line instead of writing a
        // fourth one, so the cart keeps 3 lines and the tab, reloaded once the detail screen
        // finishes, shows a quantity of 2.
        detail.findViewById(R.id.tv_inshopcar).performClick();
        runner.settle(detail, 1500);
        detail.finish();
        runner.settle(main, 1500);
        assertEquals(3, cart().size());
        assertTrue(shownIn(tab).toString(), shownIn(tab).contains("2"));
    }

    /** The texts that the cart tab itself shows. */
    private static List<String> shownIn(View root) {
        List<String> out = new java.util.ArrayList<>();
        collectShown(root, out);
        return out;
    }

    private static void collectShown(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, even if a child is itself
        // visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Texts are collected depth-first in child order.
            for (int i = 0; i < g.getChildCount(); i++) collectShown(g.getChildAt(i), out);
        }
    }

    private int cartNum(int line) {
        return cart().get(line).getAsJsonObject().get("buy_num").getAsInt();
    }

    @Test
    public void plusMinusAndTypedQuantityChangeTheLine() throws Exception {
        inCart("1001", 1);
        View tab = cartTab();
        tap(tab.findViewById(R.id.iv_add));
        tap(tab.findViewById(R.id.iv_add));
        // 1 + 1 + 1 = 3 after two adds; one minus then gives 2.
        assertEquals(3, cartNum(0));
        tap(tab.findViewById(R.id.iv_minus));
        assertEquals(2, cartNum(0));
        tap(tab.findViewById(R.id.tv_goodnum));
        // Tapping the quantity opens a dialog; the latest one is taken to type 7 into, and its
        // confirm writes 7 to the store and to the row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_goodnum)).setText("7");
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals(7, cartNum(0));
        assertEquals("7", ((TextView) tab.findViewById(R.id.tv_goodnum)).getText().toString());
    }

    @Test
    public void quantityStaysBetweenOneAndTheStock() throws Exception {
        inCart("1003", 1);
        View tab = cartTab();
        tap(tab.findViewById(R.id.iv_minus));
        // At 1, minus is refused with the already_min toast and the line stays 1.
        assertEquals(main.getString(R.string.already_min), AppRunner.toast());
        assertEquals(1, cartNum(0));
        tap(tab.findViewById(R.id.tv_goodnum));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_goodnum)).setText("99");
        tap(dialog.findViewById(R.id.tv_confirm));
        // 99 is lowered to 20, which the already_max_stock refusal at the next add shows to be the
        // stock of goods 1003.
        assertEquals(20, cartNum(0));
        tap(tab.findViewById(R.id.iv_add));
        assertEquals(main.getString(R.string.already_max_stock), AppRunner.toast());
        assertEquals(20, cartNum(0));
    }

    @Test
    public void deletingALineRemovesItFromTheCart() throws Exception {
        inCart("1001", 1);
        inCart("1002", 1);
        View tab = cartTab();
        assertTrue(shownIn(tab).toString(), shownIn(tab).contains("干红葡萄酒 750ml"));
        // The first row's delete button is the 1001 line's, so only 1002 remains, both in the
        // store and on screen.
        tap(tab.findViewById(R.id.iv_delete));
        assertEquals(1, cart().size());
        assertEquals("1002", cart().get(0).getAsJsonObject().get("goods_id").getAsString());
        assertTrue(shownIn(tab).toString(), !shownIn(tab).contains("干红葡萄酒 750ml") && shownIn(tab).contains("干白葡萄酒 750ml"));
    }

    @Test
    public void selectedLinesShowTheirTotalAndSettleOpensOrderSubmission() throws Exception {
        inCart("1001", 2);
        View tab = cartTab();
        tap(tab.findViewById(R.id.iv_good_select));
        // 256.00 is the total of the selected line with its 2 units.
        assertTrue(shownIn(tab).toString(), shownIn(tab).toString().contains("256.00"));
        tab.findViewById(R.id.btn_settlement).performClick();
        // The shadow records the started intent, so it is read right after the click without
        // settling.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds only the selected lines, here the single one.
        List<?> lines = (List<?>) next.getSerializableExtra("orderSettlemetList");
        assertEquals(1, lines.size());
    }
}
