package com.weldaza.winemarket.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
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

/** Issue 10: the mine tab's coupons, one tab per state (unused, used, expired). */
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

    private void addCoupon(String title, String end, String used) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("desc", "全场通用");
        c.addProperty("money", "20.00");
        c.addProperty("limit", "100.00");
        c.addProperty("coupon_type", 1);
        c.addProperty("use_start_time", "2020-01-01 00:00:00");
        c.addProperty("use_end_time", end);
        c.addProperty("used", used);
        runner.api().store().addUserRecord("10001", "coupons", c);
    }

    /** The texts of one state's page. */
    private static String page(Activity coupons, int type) {
        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineViewFTarget && f.getArguments() != null && f.getArguments().getInt("type") == type) {
                List<String> out = new ArrayList<>();
                collect(f.requireView(), out);
                return String.join(" ", out);
            }
        }
        return "no page of type " + type;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void eachCouponShowsUnderItsState() throws Exception {
        addCoupon("新人券", "2099-12-31 23:59:59", "0");
        addCoupon("已用券", "2099-12-31 23:59:59", "1");
        addCoupon("过期券", "2021-01-01 00:00:00", "0");
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1500);
        ((MainActivity) main).selectPage(3);
        runner.settle(main, 1000);
        main.findViewById(R.id.ll_coupon).performClick();
        Activity coupons = runner.settle(main, 2000);
        assertEquals(CouponListActivity.class, coupons.getClass());
        String unused = page(coupons, 0), used = page(coupons, 1), expired = page(coupons, -1);
        assertTrue(unused, unused.contains("新人券") && !unused.contains("已用券") && !unused.contains("过期券"));
        assertTrue(used, used.contains("已用券") && !used.contains("新人券"));
        assertTrue(expired, expired.contains("过期券") && !expired.contains("新人券"));
    }
}
