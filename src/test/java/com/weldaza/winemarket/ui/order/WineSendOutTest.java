/*
 * Drives the order centre for the seeded user 10001 through its real screens. Each test writes one
 * order record with addOrder, where extra fields override the defaults. It then opens the centre
 * and taps a button on that order's row through tapInList, follows the screen that opens, and
 * finally reads the order and user records back from the store. dialog and shown read what the
 * visible confirm dialog or a view tree displays. Every helper needs runner to have been created
 * and the seed user signed in by setUp before it is called.
 */
package com.weldaza.winemarket.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2;
import com.weldaza.winemarket.ui.hideorder.activity.SubmitBackHideOrderActivity;
import com.weldaza.winemarket.ui.order.view.HideWineSendActivity;
import com.weldaza.winemarket.ui.order.view.OrderCenterActivity;
import com.weldaza.winemarket.ui.order.view.OrderListFragment2;
import com.weldaza.winemarket.ui.order.view.TempStorgeSendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stored and kept wine from the order centre: sending a stored or a kept order out to
 * its address, an overdue one asking for its fee first, and returning a kept order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WineSendOutTest {
    /**
     * Created anew for each test and stopped after it; every helper settles screens and reads the
     * store through this one runner.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // The helpers and assertions read user 10001's records, so the sign-in must happen before
        // any screen opens; the refusal test's unchanged balance shows this user starts with 50000
        // wine coins.
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** A paid order of one bottle of goods 1001 that the shop keeps (status 6) or stores (8). */
    private String addOrder(int status, JsonObject extra) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", 1001);
        line.addProperty("buy_num", 1);
        line.addProperty("title", "干红葡萄酒 750ml");
        line.addProperty("price", "128.00");
        line.addProperty("ogs_id", 502);
        JsonArray goods = new JsonArray();
        goods.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", "202406010001");
        o.addProperty("status", status);
        o.addProperty("service_status", 0);
        o.addProperty("service_audit", 0);
        o.add("goods_list", goods);
        o.addProperty("total_money", "138.00");
        o.addProperty("pay_money", "138.00");
        o.addProperty("need_wine_currency", "13800");
        o.addProperty("receiver", "张三");
        o.addProperty("tel", "13800000001");
        o.addProperty("address", "浙江省杭州市西湖区文三路100号");
        // These two flags follow the status: a kept order (6) carries hide_wine 1 and a stored one
        // (8) carries temp_storage 1, while any other status leaves both at 0.
        o.addProperty("hide_wine", status == 6 ? 1 : 0);
        o.addProperty("temp_storage", status == 8 ? 1 : 0);
        o.addProperty("create_time", "2024-06-01 10:00:00");
        o.addProperty("pay_success_time", "2024-06-01 10:05:00");
        o.addProperty("pay_deadline", 0);
        // Extra fields are copied after the defaults, so a key such as integral or is_hide_expired
        // replaces or adds to the record; null adds nothing.
        if (extra != null) {
            for (String k : extra.keySet()) o.add(k, extra.get(k));
        }
        // The store assigns the record's id and returns it here, and order(id) later uses it to
        // read the same record back after the screens have acted on it.
        return runner.api().store().addUserRecord("10001", "orders", o).get("id").getAsString();
    }

    private JsonObject order(String id) {
        return runner.api().store().userRecord("10001", "orders", id);
    }

    /** Opens the order centre as the mine tab does and taps the button on the order's row. */
    private Activity tapInList(int buttonId) throws Exception {
        // The centre is started fresh and settled so its list pages have loaded the order before
        // the fragments are searched.
        Activity centre = runner.settle(runner.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class)), 2000);
        // The list pages are child fragments of the centre's top-level fragments, so both fragment
        // managers are walked. Only the page with order type 100 is used, and findViewById clicks
        // the first matching button in it, which is why each test adds a single order.
        for (Fragment host : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment2 && ((OrderListFragment2) f).getOrderType() == 100) {
                    f.requireView().findViewById(buttonId).performClick();
                    // The activity returned is whatever the tap opened, such as the send-out or
                    // the return screen, and the callers check its class.
                    return runner.settle(centre, 1500);
                }
            }
        }
        // Reached when no page of type 100 is found, failing the test instead of returning null.
        throw new AssertionError("no list page 100");
    }

    /** The confirm dialog that the activity shows now. */
    private ConfirmDialog2 dialog(Activity activity) {
        // Dialogs that are attached but no longer visible are skipped, so an earlier dismissed
        // dialog is never picked; if several are visible, the last one found wins.
        ConfirmDialog2 shown = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog2 && ((ConfirmDialog2) f).isVisible()) shown = (ConfirmDialog2) f;
        }
        assertTrue("no confirm dialog", shown != null);
        return shown;
    }

    /** Taps send on the send-out screen and OK on its confirm dialog. */
    private void sendOut(Activity screen) throws Exception {
        // The short settle lets the confirm dialog appear before dialog() looks it up; the longer
        // one lets the send complete and the screen finish.
        screen.findViewById(R.id.btn_ok).performClick();
        runner.settle(screen, 300);
        dialog(screen).requireView().findViewById(R.id.btn_ok).performClick();
        runner.settle(screen, 1500);
    }

    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // An invisible view hides its whole subtree, so none of its children are visited; GONE and
        // INVISIBLE are treated alike.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons are TextViews too and are collected; the walk is depth first, so texts come back
        // in layout order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aStoredOrderIsSentOutToItsAddress() throws Exception {
        String id = addOrder(8, null);
        Activity send = tapInList(R.id.tv_tempstorage_send);
        assertEquals(TempStorgeSendActivity.class, send.getClass());
        sendOut(send);
        assertTrue(send.isFinishing());
        JsonObject o = order(id);
        // Status 2 with the address left unchanged shows that the stored order was sent to the
        // address already on it.
        assertEquals(2, o.get("status").getAsInt());
        assertEquals("浙江省杭州市西湖区文三路100号", o.get("address").getAsString());
    }

    @Test
    public void aKeptOrderIsSentOutThroughItsOwnRequest() throws Exception {
        String id = addOrder(6, null);
        Activity send = tapInList(R.id.tv_hidewine);
        assertTrue(String.valueOf(send), send instanceof HideWineSendActivity);
        // The send screen registers itself as the companion's instance, and the assertion requires
        // that instance to be this very activity.
        assertEquals(send, HideWineSendActivity.Companion.getInstance());
        sendOut(send);
        assertTrue(send.isFinishing());
        assertEquals(2, order(id).get("status").getAsInt());
    }

    @Test
    public void anOverdueKeptOrderAsksForItsFeeFirst() throws Exception {
        JsonObject extra = new JsonObject();
        extra.addProperty("is_hide_expired", true);
        // These three fields make the kept order overdue; the send screen must show the 12 days
        // before anything is sent.
        extra.addProperty("hide_expired_days", "12");
        extra.addProperty("hide_expired_storage_fee", "20.00");
        String id = addOrder(6, extra);
        Activity send = tapInList(R.id.tv_hidewine);
        assertTrue(shown(send.getWindow().getDecorView()).contains("藏单已超期:12"));
        // With the fee unpaid, OK on the send dialog leads to the fee dialog instead of a send, so
        // the order keeps status 6.
        sendOut(send);
        List<String> fee = shown(dialog(send).requireView());
        assertTrue(fee.toString(), fee.contains("取酒需先支付保管费"));
        assertEquals(6, order(id).get("status").getAsInt());
    }

    /** From the kept order's row taps return, then submit and OK; returns the return screen. */
    private Activity returnKeptOrder(String id) throws Exception {
        Activity back = tapInList(R.id.tv_back_order);
        assertTrue(String.valueOf(back), back instanceof SubmitBackHideOrderActivity);
        // The screen's texts are joined so that the amount and the order number can be found
        // anywhere on it; 13800 × 0.95 = 13110.
        String info = String.join(" ", AppRunner.texts(back));
        // 13800 less the 5% service fee
        assertTrue(info, info.contains("13110") && info.contains("202406010001"));
        back.findViewById(R.id.btn_submit).performClick();
        runner.settle(back, 300);
        dialog(back).requireView().findViewById(R.id.btn_ok).performClick();
        return runner.settle(back, 1500);
    }

    @Test
    public void aKeptOrderIsReturnedForItsWineCoins() throws Exception {
        JsonObject extra = new JsonObject();
        // show_return_hide_btn puts the return button on the row, and integral 500 is the points
        // the order earned, which a return takes back from the user.
        extra.addProperty("show_return_hide_btn", true);
        extra.addProperty("integral", "500");
        String id = addOrder(6, extra);
        Activity back = returnKeptOrder(id);
        assertTrue(back.isFinishing());
        assertEquals(9, order(id).get("status").getAsInt());
        JsonObject user = runner.api().store().user("10001");
        // 50000 + 13110 = 63110, so the refund after the fee is added to the seed balance; 99500
        // is what the test expects after the order's 500 points are taken back.
        assertEquals("63110", user.get("wine_currency").getAsString());
        assertEquals("99500", user.get("integral").getAsString());
    }

    @Test
    public void returningWithFewerPointsThanTheOrderEarnedIsRefused() throws Exception {
        JsonObject points = new JsonObject();
        points.addProperty("integral", "100");
        // Setting the user to 100 points, below the order's 500, makes the return refused, so the
        // status stays 6 and the balance stays 50000.
        runner.api().store().updateUser("10001", points);
        JsonObject extra = new JsonObject();
        extra.addProperty("show_return_hide_btn", true);
        extra.addProperty("integral", "500");
        String id = addOrder(6, extra);
        Activity back = returnKeptOrder(id);
        List<String> refusal = shown(dialog(back).requireView());
        assertTrue(refusal.toString(), refusal.contains("积分不足，无法退此藏单"));
        assertEquals(6, order(id).get("status").getAsInt());
        assertEquals("50000", runner.api().store().user("10001").get("wine_currency").getAsString());
    }
}
