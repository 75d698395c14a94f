/*
 * Tests the exchange house reached through the main screen's reward tab, checking both what the
 * screens show and the amounts left in the runner's store afterwards. exchangeHouse() opens the
 * page, handleScreen() goes on to the buy and sell screen, and sell and buyFirstOffer walk through
 * a popup and a confirmation dialog before settling. Users 10001 (the signed-in seed user) and
 * 10002 (the seller of the first offer) are read back through user(), so every test starts from
 * the seed amounts set up per runner.
 */
package com.weldaza.winemarket.ui.exchangehouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.exchange_house.activity.DealHistoryActivity;
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeHandleActivity;
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeWineCoinActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.reward.fragment.RewardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exchange house, the reward tab's second page: the user's integral and the open offers,
 * offering integral for wine coins, buying an offer, the deal history with its recall, and the
 * wine coin list. The stand-in refuses what the user does not hold.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHouseTest {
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

    /** The main screen's reward tab turned to its exchange house page. */
    private Activity exchangeHouse() throws Exception {
        // selectPage(4) shows the reward tab; the short settle lets its fragment attach before it
        // is searched for.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 800);
        ((MainActivity) main).selectPage(4);
        runner.settle(main, 300);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardFragment) {
                ((ViewPager) f.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
            }
        }
        return runner.settle(main, 1500);
    }

    /** The buy and sell screen, opened from the exchange house's header. */
    private Activity handleScreen() throws Exception {
        Activity main = exchangeHouse();
        main.findViewById(R.id.to_exchange_integral).performClick();
        Activity handle = runner.settle(main, 1500);
        assertTrue(handle instanceof ExchangeHandleActivity);
        return handle;
    }

    /**
     * Reads a field from the store as a string, so amounts are compared as text such as "80000".
     */
    private String user(String id, String field) {
        return runner.api().store().user(id).get(field).getAsString();
    }

    /**
     * Takes the most recent popup window; it must exist and be showing, or the test fails here.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** Taps the buy button of the first offer, then buy in the popup and OK in the confirmation. */
    private void buyFirstOffer(Activity handle) throws Exception {
        RecyclerView list = handle.findViewById(R.id.list_view);
        View row = null;
        // Stops at the first laid-out row that has a buy button, so rows without one are skipped;
        // if none has it, row stays null and the click throws.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = list.getChildAt(i).findViewById(R.id.btn_bug);
        }
        row.performClick();
        runner.settle(handle, 800);
        popup().findViewById(R.id.btn_buy).performClick();
        runner.settle(handle, 300);
        // The confirmation dialog's OK is what sends the order; the longer settle afterwards lets
        // the request and the screen update finish.
        runner.tapInDialog(R.id.btn_ok);
        runner.settle(handle, 1500);
    }

    /** Types price and count into the sell popup and confirms. */
    private void sell(Activity handle, String price, String count) throws Exception {
        handle.findViewById(R.id.btn_sell).performClick();
        runner.settle(handle, 800);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.tv_goodnum)).setText(price);
        ((EditText) popup.findViewById(R.id.tv_goodnum_wine)).setText(count);
        popup.findViewById(R.id.btn_sell).performClick();
        runner.settle(handle, 300);
        runner.tapInDialog(R.id.btn_ok);
        runner.settle(handle, 1500);
    }

    /** The text of the newest toast (the app's toasts carry it in their own view). */
    @Test
    public void theExchangeHouseShowsTheUsersIntegralAndTheOpenOffers() throws Exception {
        List<String> texts = AppRunner.texts(exchangeHouse());
        // 100000 is the seed user's integral; 0.2 and 10000 are the price and amount of the open
        // seed offer.
        assertTrue(texts.toString(), texts.contains("100000"));
        assertTrue(texts.toString(), texts.contains("0.2") && texts.contains("10000"));
    }

    @Test
    public void offeringIntegralTakesItOffTheUserAndListsTheOffer() throws Exception {
        sell(handleScreen(), "0.5", "2");
        // Count 2 at price 0.5 takes 20000 integral (100000 to 80000), and the new offer, the last
        // one in the store, asks 10000 wine coins, which is 20000 × 0.5.
        assertEquals("80000", user("10001", "integral"));
        JsonArray offers = runner.api().store().globalList("integral_offers");
        JsonObject mine = offers.get(offers.size() - 1).getAsJsonObject();
        assertEquals("10001", mine.get("member_id").getAsString());
        assertEquals("10000", mine.get("wine_currency").getAsString());
    }

    @Test
    public void buyingAnOfferPaysTheSellerInWineCoins() throws Exception {
        buyFirstOffer(handleScreen());
        // The first offer is 10000 integral at 0.2, so 2000 coins move: the buyer goes to 48000
        // coins and 110000 integral, and seller 10002 goes from 100 to 2100 coins.
        assertEquals("48000", user("10001", "wine_currency"));
        assertEquals("110000", user("10001", "integral"));
        assertEquals("2100", user("10002", "wine_currency"));
    }

    @Test
    public void theDealHistoryShowsAnOfferAndRecallsIt() throws Exception {
        Activity handle = handleScreen();
        // Count 1 at price 1 lists an offer for this user, which the history screen then shows as
        // reported.
        sell(handle, "1", "1");
        handle.findViewById(R.id.btn_search).performClick();
        Activity history = runner.settle(handle, 1500);
        assertTrue(history instanceof DealHistoryActivity);
        assertTrue(AppRunner.texts(history).toString(), AppRunner.texts(history).contains("转让已报"));
        history.findViewById(R.id.tv_recall).performClick();
        runner.settle(history, 300);
        runner.tapInDialog(R.id.btn_ok);
        runner.settle(history, 1500);
        // Recalling the offer returns the integral taken when it was listed, so the user is back
        // at the seed 100000.
        assertEquals("100000", user("10001", "integral"));
    }

    @Test
    public void theWineCoinListRanksTheUsersByCoins() throws Exception {
        Activity main = exchangeHouse();
        main.findViewById(R.id.to_exchange_wine_coin).performClick();
        Activity coins = runner.settle(main, 1500);
        assertTrue(coins instanceof ExchangeWineCoinActivity);
        List<String> texts = AppRunner.texts(coins);
        // The user with more coins must come before the other user in the list's text order.
        assertTrue(texts.toString(), texts.indexOf("测试用户") >= 0 && texts.indexOf("测试用户") < texts.indexOf("酒友"));
        // 100 coins are shown in units of ten thousand as 0.01万, and no field may show as the text
        // "null".
        assertTrue(texts.toString(), texts.contains("0.01万") && !texts.contains("null"));
    }

    @Test
    public void anOfferPastTheUsersCoinsIsRefusedAndNothingMoves() throws Exception {
        JsonObject poor = new JsonObject();
        // Cutting the buyer to 100 coins leaves far less than the 2000 the first offer costs.
        poor.addProperty("wine_currency", "100");
        runner.api().store().updateUser("10001", poor);
        buyFirstOffer(handleScreen());
        assertEquals("酒币不足", AppRunner.toast());
        assertEquals("100", user("10001", "wine_currency"));
        // After the refusal both users still hold 100 coins: no partial transfer happens.
        assertEquals("100", user("10002", "wine_currency"));
    }

    @Test
    public void anEmptyCountIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity handle = handleScreen();
        handle.findViewById(R.id.btn_sell).performClick();
        runner.settle(handle, 800);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.tv_goodnum)).setText("1");
        popup.findViewById(R.id.btn_sell).performClick();
        // The toast appears with no settle, so the check runs before any request is sent; the
        // integral is unchanged.
        assertEquals("请输入转让数额", AppRunner.toast());
        assertEquals("100000", user("10001", "integral"));
    }
}
