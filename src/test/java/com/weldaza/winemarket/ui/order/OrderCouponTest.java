/*
 * Checks that a coupon chosen on the order-confirm screen comes off the order: a coupon worth
 * 20.00 on orders of at least 100.00 is seeded, the buy-now screen is opened, and the coupon list
 * is reached through the row in the screen's bottom binding. After the first coupon is picked and
 * confirmed, the shown total must fall from 138 to 118, and the submitted order must store that
 * total and the coupon id, with the coupon marked used.
 */
package com.weldaza.winemarket.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.OrderSettlementRequestBean;
import com.weldaza.winemarket.databinding.SubmitOrderBinding2;
import com.weldaza.winemarket.ui.mine.view.OrderCouponListActivity;
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing a coupon on the order-confirm screen; its money comes off the submitted order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderCouponTest {
    /**
     * Built for each test in setUp and stopped in tearDown.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Signs the user in before any screen starts.
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** A coupon of the user: the money off an order reaching the limit. */
    private String addCoupon(String money, String limit) {
        JsonObject c = new JsonObject();
        // The title is built from the arguments, so ("20.00", "100.00") gives the title the test
        // looks for in the coupon list.
        c.addProperty("title", "满" + limit + "减" + money);
        c.addProperty("desc", "全场通用");
        c.addProperty("money", money);
        c.addProperty("limit", limit);
        c.addProperty("coupon_type", 1);
        c.addProperty("use_start_time", "2024-01-01 00:00:00");
        // The use window is kept wide so the coupon counts as valid whenever the test runs.
        c.addProperty("use_end_time", "2099-12-31 23:59:59");
        // Unused coupons are stored with "0"; after the order goes through the test expects "1".
        c.addProperty("used", "0");
        return runner.api().store().addUserRecord("10001", "coupons", c).get("id").getAsString();
    }

    /** The order-confirm screen for one bottle of goods 1001, opened as the goods detail's buy-now does. */
    private Activity settlement() throws Exception {
        ArrayList<OrderSettlementRequestBean> list = new ArrayList<>();
        // One bottle of goods 1001, as buy-now sends it.
        list.add(new OrderSettlementRequestBean(1001, 1));
        // The extra key is used exactly as it stands.
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("orderSettlemetList", list)), 1500);
    }

    /** The bottom part of the confirm screen's list, with the coupon row. */
    private static SubmitOrderBinding2 bottom(View v) {
        // Only direct children of a RecyclerView are tried, as those are the list's row roots.
        if (v.getParent() instanceof RecyclerView) {
            try {
                // bind throws IllegalArgumentException for a view not inflated from a binding
                // layout, and that row is skipped.
                ViewDataBinding b = DataBindingUtil.bind(v);
                if (b instanceof SubmitOrderBinding2) return (SubmitOrderBinding2) b;
            } catch (IllegalArgumentException notBound) {
                // another row
            }
        }
        // Depth first, returning the first SubmitOrderBinding2 found, or null if the tree holds
        // none.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SubmitOrderBinding2 b = bottom(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private static String shown(Activity a) {
        // Joins all texts with spaces so contains can match part of a label.
        return String.join(" ", AppRunner.texts(a));
    }

    @Test
    public void aChosenCouponComesOffTheSubmittedOrder() throws Exception {
        String couponId = addCoupon("20.00", "100.00");
        Activity submit = settlement();
        // 138 is the 128.00 bottle plus 10.00 freight.
        assertTrue(shown(submit), shown(submit).contains("138"));

        bottom(submit.getWindow().getDecorView()).llReturnSelect.performClick();
        Activity coupons = runner.settle(submit, 1500);
        assertTrue(String.valueOf(coupons), coupons instanceof OrderCouponListActivity);
        assertTrue(shown(coupons), shown(coupons).contains("满100.00减20.00"));
        ((RecyclerView) coupons.findViewById(R.id.rl_coupon_list)).getChildAt(0).performClick();
        runner.settle(coupons, 300);
        coupons.findViewById(R.id.tv_confirm).performClick();
        runner.settle(submit, 1500);
        // Confirming closes the coupon list and returns to the confirm screen.
        assertTrue(coupons.isFinishing());
        // 138 reaches the 100.00 limit, so 20.00 comes off: 138 − 20 = 118.
        assertTrue(shown(submit), shown(submit).contains("118"));

        submit.findViewById(R.id.tv_pay).performClick();
        runner.settle(submit, 300);
        // The submit confirm dialog is found by its "confirm_dialog" tag.
        DialogFragment ok = (DialogFragment) ((FragmentActivity) submit).getSupportFragmentManager()
                .findFragmentByTag("confirm_dialog");
        ok.getDialog().findViewById(R.id.btn_ok).performClick();
        runner.settle(submit, 2000);

        JsonArray orders = runner.api().store().userList("10001", "orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        // compareTo ignores scale, so 118 and 118.00 count as equal.
        assertEquals(0, new java.math.BigDecimal("118.00").compareTo(order.get("total_money").getAsBigDecimal()));
        assertEquals(couponId, order.get("coupon_id").getAsString());
        // The coupon record now shows it as used.
        assertEquals("1", runner.api().store().userRecord("10001", "coupons", couponId).get("used").getAsString());
    }
}
