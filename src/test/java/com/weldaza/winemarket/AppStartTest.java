/*
 * Starts the app from its launcher intent with the API server up, agrees to the privacy dialog on
 * the splash screen and lets the app run for three seconds. It then expects the main screen with
 * the home tab selected, all four tab labels shown and page 0 current. Each test gets a new
 * runner, which is stopped afterwards.
 */
package com.weldaza.winemarket;

import android.app.Activity;
import android.view.ViewGroup;

import com.weldaza.winemarket.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void launcherLeadsThroughThePrivacyAgreementToTheMainScreenWithItsTabBar() throws Exception {
        // The half second lets the splash screen put up its privacy dialog before the tap.
        Activity activity = runner.settle(runner.start(AppRunner.launcherIntent()), 500);
        assertTrue(activity instanceof SplashActivity);
        // tapInDialog returns false when no dialog shows, so this fails if the dialog never
        // appeared.
        assertTrue(runner.tapInDialog(WineMarketViewIds.btn_ok));

        activity = runner.settle(activity, 3000);

        // The class name becomes the failure message, showing which screen was reached instead.
        assertTrue(activity.getClass().getName(), activity instanceof MainActivity);
        ViewGroup homeTab = activity.findViewById(WineMarketViewIds.ll_main);
        ViewGroup cartTab = activity.findViewById(WineMarketViewIds.ll_shopcar);
        // Each tab's first child carries the tab's selected state.
        assertTrue(homeTab.getChildAt(0).isSelected());
        assertFalse(cartTab.getChildAt(0).isSelected());
        assertTrue(AppRunner.texts(activity).containsAll(java.util.Arrays.asList("Home", "Rewards", "Cart", "Mine")));
        assertEquals(0, ((MainActivity) activity).getCurrentPage());
    }
}
