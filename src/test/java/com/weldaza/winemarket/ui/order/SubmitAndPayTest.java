/*
 * Walks buy-now from the settlement screen to payment: submitOneBottle opens the order-confirm
 * screen for one bottle of goods 1001, taps submit and OK, and returns the screen that follows.
 * The tests then check the stored unpaid order, paying it with wine coins from the user's
 * wine_currency, the refusal when the balance is too low, and that nothing is submitted without an
 * address.
 */
package com.weldaza.winemarket.ui.order;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.OrderSettlementRequestBean;
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity;
import com.weldaza.winemarket.ui.pay.activity.PayActivity;
import com.weldaza.winemarket.ui.pay.activity.PayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settling and submitting an order as buy-now starts it, then paying it with wine coins. */
@RunWith(RobolectricTestRunner.class)
public class SubmitAndPayTest {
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

    /** Opens the settlement for one bottle of goods 1001 as the goods detail does and taps submit, then OK. */
    private Activity submitOneBottle() throws Exception {
        ArrayList<OrderSettlementRequestBean> list = new ArrayList<>();
        list.add(new OrderSettlementRequestBean(1001, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("orderSettlemetList", list);
        Activity submit = runner.settle(runner.start(intent), 1500);
        // 138 is the 128.00 bottle plus 10.00 freight; the message lists the screen's texts when
        // it is missing.
        assertTrue(AppRunner.texts(submit).toString(), String.join(" ", AppRunner.texts(submit)).contains("138"));
        submit.findViewById(R.id.tv_pay).performClick();
        // Lets the confirm dialog attach before OK is looked up.
        Activity now = runner.settle(submit, 300);
        tapOk(now);
        // Returns the screen in front after submitting, PayActivity when the order was placed.
        return runner.settle(now, 2000);
    }

    private static void tapOk(Activity activity) {
        // Looked up by the "confirm_dialog" tag on the activity's support manager.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("confirm_dialog");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    private JsonObject onlyOrder() {
        JsonArray orders = runner.api().store().userList("10001", "orders");
        // Every test here places at most one order, so anything other than exactly one fails.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    private String balance() {
        // The balance is read as the string the store keeps.
        return runner.api().store().user("10001").get("wine_currency").getAsString();
    }

    @Test
    public void submittingTheSettlementKeepsAnUnpaidOrderAndOpensPayment() throws Exception {
        Activity pay = submitOneBottle();
        assertTrue(pay instanceof PayActivity);
        JsonObject order = onlyOrder();
        assertEquals(1, order.get("status").getAsInt());
        // need_wine_currency is the 138.00 total times 100, and the address comes from the user's
        // stored one.
        assertEquals("13800", order.get("need_wine_currency").getAsString());
        assertTrue(order.get("address").getAsString().contains("文三路100号"));
    }

    @Test
    public void payingWithWineCoinsTakesTheBalanceAndShowsTheResult() throws Exception {
        Activity pay = submitOneBottle();
        pay.findViewById(R.id.tv_pay).performClick();
        Activity result = runner.settle(pay, 2000);
        assertTrue(result instanceof PayResultActivity);
        // Paying moves the order from status 1 to 2 and deducts the order's 13800 coins, so the
        // balance is expected at 36200 afterwards.
        assertEquals(2, onlyOrder().get("status").getAsInt());
        assertEquals("36200", balance());
    }

    @Test
    public void payingPastTheBalanceIsRefused() throws Exception {
        JsonObject fields = new JsonObject();
        // A balance of 100 is far below the 13800 coins the order needs.
        fields.addProperty("wine_currency", "100");
        runner.api().store().updateUser("10001", fields);
        Activity pay = submitOneBottle();
        pay.findViewById(R.id.tv_pay).performClick();
        Activity after = runner.settle(pay, 1500);
        // The payment screen stays, the order stays unpaid and the balance stays 100.
        assertTrue(after instanceof PayActivity);
        assertEquals(1, onlyOrder().get("status").getAsInt());
        assertEquals("100", balance());
    }

    @Test
    public void withoutAnAddressNothingIsSubmitted() throws Exception {
        // Empties the user's stored addresses before the settlement screen opens.
        runner.api().store().putUserValue("10001", "addresses", new JsonArray());
        ArrayList<OrderSettlementRequestBean> list = new ArrayList<>();
        list.add(new OrderSettlementRequestBean(1001, 1));
        Activity submit = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(),
                SubmitOrderActivity.class).putExtra("orderSettlemetList", list)), 1500);
        submit.findViewById(R.id.tv_pay).performClick();
        Activity after = runner.settle(submit, 800);
        // Submit does nothing visible: the settlement screen stays in front and no order is
        // stored.
        assertTrue(after instanceof SubmitOrderActivity);
        assertEquals(0, runner.api().store().userList("10001", "orders").size());
    }
}
