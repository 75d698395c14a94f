/*
 * Tests the exchange house's info screen, the integral bonus detail and a notice row, each reached
 * from the reward tab's exchange house page. exchangeHouse() opens that page and then gives every
 * reward page's list a size so rows exist to click. html() and find() read back the HTML that a
 * screen handed to its web view, which the tests compare with text from the runner's store.
 */
package com.weldaza.winemarket.ui.exchangehouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeIndexInfoActivity;
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeIntegralDetailActivity;
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeNoticeDetailActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.reward.fragment.RewardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exchange house's info and the integral bonus detail, reached from the reward
 * tab's exchange house page as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {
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

    /** The main screen's reward tab turned to its exchange house page, its list drawn. */
    private Activity exchangeHouse() throws Exception {
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 800);
        ((MainActivity) main).selectPage(4);
        runner.settle(main, 300);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardFragment) {
                ((ViewPager) f.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
            }
        }
        // The settle's result is kept, since it may be a different activity from the one started.
        main = runner.settle(main, 1500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // Pages whose view is not created yet are skipped; the pages that have a list
                    // are laid out so their RecyclerViews bind rows.
                    View list = page.getView() == null ? null : page.getView().findViewById(R.id.list_view);
                    if (list != null) layOut(list);
                }
            }
        }
        return main;
    }

    /**
     * A 1080 × 1920 size, enough for the rows these tests look for to be bound.
     */
    private static void layOut(View list) {
        AppRunner.layOut(list, 1080, 1920);
    }

    /** The HTML that the screen's web view was given. */
    private static String html(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first, parent before children, returning the first match or null when the tree has
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theExplainButtonShowsTheExchangeHouseDescription() throws Exception {
        Activity main = exchangeHouse();
        main.findViewById(R.id.tv_reward_explain).performClick();
        Activity info = runner.settle(main, 1500);
        assertTrue(info instanceof ExchangeIndexInfoActivity);
        // The info screen must show the exchange house description exactly as stored.
        String description = runner.api().store().globalObject("exchange_house").get("description").getAsString();
        assertTrue(html(info), html(info).contains(description));
    }

    @Test
    public void theIntegralDetailListsTheBonusesPaidAndTheirSum() throws Exception {
        // Adds two bonus records for the seed user before the screen opens, so they are in place
        // when the detail loads.
        for (String[] paid : new String[][]{{"第一期分红", "120", "2024-02-01 10:00:00"}, {"第二期分红", "80", "2024-03-01 10:00:00"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("title", paid[0]);
            row.addProperty("bonus", paid[1]);
            row.addProperty("create_time", paid[2]);
            runner.api().store().addUserRecord("10001", "integral_bonus", row);
        }
        Activity main = exchangeHouse();
        main.findViewById(R.id.btn_integral_detail).performClick();
        Activity detail = runner.settle(main, 1500);
        assertTrue(detail instanceof ExchangeIntegralDetailActivity);
        layOut(detail.findViewById(R.id.list_view));
        List<String> shown = AppRunner.texts(detail);
        assertTrue(shown.toString(), shown.contains("第一期分红") && shown.contains("第二期分红"));
        // The texts are joined with spaces because the label and the sum may be separate views;
        // 120 + 80 gives the expected 200.
        assertTrue(shown.toString(), String.join(" ", shown).contains("积奖金额 200"));
    }

    @Test
    public void tappingANoticeRowOpensThatNotice() throws Exception {
        Activity main = exchangeHouse();
        RecyclerView list = main.findViewById(R.id.list_view);
        View row = null;
        // Looks through the bound rows for the one titled as the bonus notice; rows without a
        // title view are passed over.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_notice_title);
            if (title != null && "积分分红公告".contentEquals(title.getText())) row = list.getChildAt(i);
        }
        assertTrue(AppRunner.texts(main).toString(), row != null);
        row.performClick();
        Activity notice = runner.settle(main, 1500);
        assertTrue(notice.getClass().getName(), notice instanceof ExchangeNoticeDetailActivity);
        // The notice screen must render that notice's body into its web view.
        assertTrue(html(notice), html(notice).contains("本期积分分红已发放"));
    }
}
