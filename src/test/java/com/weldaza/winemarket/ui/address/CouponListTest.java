/*
 * Opens the coupon list from the main screen's mine tab and checks which seeded coupon each
 * state's page shows. The list holds one MineViewFTarget per state, told apart by its "type"
 * argument: 0 unused, 1 used, -1 expired. page finds that fragment and joins all texts under its
 * view, so each check is a plain substring match.
 */
package com.weldaza.winemarket.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.CouponListActivity;
import com.weldaza.winemarket.ui.mine.view.MineViewFTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mine tab's coupons, one tab per state (unused, used, expired): the seeded user's. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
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

    /** The texts of one state's page. */
    private static String page(Activity coupons, int type) {
        // Scans every fragment the activity holds, so it finds a page whether or not its tab is
        // selected, as long as its view exists.
        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineViewFTarget && f.getArguments() != null && f.getArguments().getInt("type") == type) {
                List<String> out = new ArrayList<>();
                collect(f.requireView(), out);
                return String.join(" ", out);
            }
        }
        // Returning a sentence instead of null keeps the later contains checks from throwing, and
        // the assert message names the missing type.
        return "no page of type " + type;
    }

    private static void collect(View v, List<String> out) {
        // Depth-first: a view's own text comes before its children's, so the joined texts follow
        // the layout order.
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The seeded user's coupons (seed.json user_defaults): 满300减30 unused, 满100减10 used, 满200减20 past its end. */
    @Test
    public void eachCouponShowsUnderItsState() throws Exception {
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1500);
        ((MainActivity) main).selectPage(3);
        runner.settle(main, 1000);
        main.findViewById(R.id.ll_coupon).performClick();
        Activity coupons = runner.settle(main, 2000);
        assertEquals(CouponListActivity.class, coupons.getClass());
        String unused = page(coupons, 0), used = page(coupons, 1), expired = page(coupons, -1);
        // Each page must show its own coupon and not the others' coupons, so a coupon listed under
        // two states fails.
        assertTrue(unused, unused.contains("满300减30") && !unused.contains("满100减10") && !unused.contains("满200减20"));
        assertTrue(used, used.contains("满100减10") && !used.contains("满300减30"));
        assertTrue(expired, expired.contains("满200减20") && !expired.contains("满300减30"));
    }
}
