/*
 * Exercises the one-to-four order through its screens. openDetail and openOrder start the screens
 * with the extras their own start methods put. chooseGoods and chooseAddress tap a row of the
 * order list, act in the picker that opens and come back, and row lays a RecyclerView out so that
 * its view holders exist. Submitting creates one order record with status 1 and a delivery per
 * address. Paying with coins moves it to status 2 and takes the coins from the seed user's 50000.
 */
package com.weldaza.winemarket.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity;
import com.weldaza.winemarket.ui.pay.activity.PayActivity;
import com.weldaza.winemarket.ui.pay.activity.PayResultActivity;
import com.weldaza.winemarket.ui.promotion.activity.ActDetailActivity;
import com.weldaza.winemarket.ui.promotion.activity.ChoiceProductListActivity;
import com.weldaza.winemarket.ui.promotion.activity.OneToFourSubmitOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An activity's detail, and its one-to-four order (goods picked per address, every
 * address picked from the user's own) submitted and paid with wine coins. The order screen is
 * opened from the detail's picture through JavaScript, which does not run here, so it is started
 * with the intent its own start builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OneToFourTest {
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

    /** The detail as the home page's activity list opens it (ActDetailActivity.start). */
    private Activity openDetail(String actId, String actType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class)
                .putExtra("actId", actId).putExtra("fromFlag", "2").putExtra("act_type", actType);
        // The actId chooses which activity the store answers with, so an id the store lacks leads
        // to the refusal test's toast.
        return runner.settle(runner.start(intent), 1500);
    }

    /** The order screen as OneToFourSubmitOrderActivity.start builds it for pack 7001. */
    private Activity openOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneToFourSubmitOrderActivity.class)
                .putExtra("actId", "7001").putExtra("actType", "7").putExtra("tips", "任选4瓶");
        return runner.settle(runner.start(intent), 800);
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView rows = activity.findViewById(listId);
        // A RecyclerView has no size until it is laid out; laying it out at 1080 by 4000 binds
        // enough rows for the lookup, which would give null for an unbound position.
        AppRunner.layOut(rows, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps choose-goods on the order at the position, adds the counts of the listed goods, taps done. */
    private void chooseGoods(Activity order, int position, int... counts) throws Exception {
        row(order, R.id.rlv_one_to_four, position).findViewById(R.id.rl_choose_good).performClick();
        Activity choice = runner.settle(order, 1500);
        assertTrue(String.valueOf(choice), choice instanceof ChoiceProductListActivity);
        // counts[i] is the number of add taps on goods row i, so chooseGoods(order, 1, 1, 1) takes
        // one each of the first two goods.
        for (int i = 0; i < counts.length; i++) {
            View goods = row(choice, R.id.rv_list, i);
            for (int n = 0; n < counts[i]; n++) goods.findViewById(R.id.iv_add).performClick();
        }
        // The right title button confirms the choice and must finish the picker before the order
        // screen is settled with the new goods.
        choice.findViewById(R.id.btn_tv_right).performClick();
        assertTrue(choice.isFinishing());
        runner.settle(order, 1200);
    }

    /** Taps the address of the order at the position and picks the user's address in the row. */
    private void chooseAddress(Activity order, int position, int addressRow) throws Exception {
        row(order, R.id.rlv_one_to_four, position).findViewById(R.id.rl_address).performClick();
        Activity list = runner.settle(order, 1500);
        assertTrue(String.valueOf(list), list instanceof ReceiveAddressActivity);
        // addressRow indexes the user's addresses as the list shows them, so row 1 is the second
        // address once addSecondAddress has run.
        row(list, R.id.rlv_address, addressRow).performClick();
        assertTrue(list.isFinishing());
        runner.settle(order, 1200);
    }

    /** A second address of the user, as the address editor keeps one. */
    private void addSecondAddress() {
        JsonObject a = new JsonObject();
        a.addProperty("id", 9002);
        a.addProperty("tel", "13900000002");
        a.addProperty("receiver", "李四");
        a.addProperty("province", "浙江省");
        a.addProperty("provinceid", 330000);
        a.addProperty("city", "宁波市");
        a.addProperty("cityid", 330200);
        a.addProperty("area", "海曙区");
        a.addProperty("areaid", 330203);
        a.addProperty("street", "");
        a.addProperty("streetid", 0);
        a.addProperty("addr", "中山西路88号");
        a.addProperty("is_default", 0);
        runner.api().store().addUserRecord("10001", "addresses", a);
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has shown, so a comparison with expected text fails instead of
        // throwing.
        if (t == null) return null;
        // ToastUtils puts its text in a view with id text; a plain toast has no such view, so the
        // shadow's recorded text is used instead.
        TextView text = t.getView() == null ? null : t.getView().findViewById(R.id.text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private JsonArray orders() {
        return runner.api().store().userList("10001", "orders");
    }

    @Test
    public void theDetailShowsTheActivitysPicture() throws Exception {
        Activity detail = openDetail("7001", "7");
        // The detail adds its WebView as the first child of root_container and fills it with
        // loadDataWithBaseURL, whose last data the shadow keeps.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.root_container)).getChildAt(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("https://app.shop.example/uploads/activity/pack7001.jpg"));
    }

    @Test
    public void anUnknownActivityShowsTheRefusal() throws Exception {
        openDetail("6999", "6");
        assertEquals("活动不存在", toast());
    }

    @Test
    public void twoAddressesOfTwoBottlesEachAreSubmittedAndPaid() throws Exception {
        addSecondAddress();
        Activity order = openOrder();
        // Address 0 gets two of the first goods and address 1 gets one each of the first two
        // goods, four bottles in all, which the order needs before it will submit.
        chooseGoods(order, 0, 2);
        chooseGoods(order, 1, 1, 1);
        chooseAddress(order, 0, 0);
        chooseAddress(order, 1, 1);
        String shown = String.join(" ", AppRunner.texts(order));
        // 2 x 99.00 + 99.00 + 79.00 at the pack's prices
        assertTrue(shown, shown.contains("376.00"));

        order.findViewById(R.id.tv_pay).performClick();
        Activity pay = runner.settle(order, 2000);
        assertTrue(String.valueOf(pay), pay instanceof PayActivity);
        // Submitting creates the single order before payment with status 1; its need_wine_currency
        // of 37600 is the 376.00 total at 100 coins a yuan.
        assertEquals(1, orders().size());
        JsonObject kept = orders().get(0).getAsJsonObject();
        assertEquals(1, kept.get("status").getAsInt());
        assertEquals("37600", kept.get("need_wine_currency").getAsString());
        assertEquals(2, kept.getAsJsonArray("deliveries").size());
        // The order's address field includes the second address's street, showing that the address
        // picked for row 1 reached the record.
        assertTrue(kept.get("address").getAsString().contains("中山西路88号"));

        pay.findViewById(R.id.tv_pay).performClick();
        Activity result = runner.settle(pay, 2000);
        assertTrue(String.valueOf(result), result instanceof PayResultActivity);
        assertEquals(2, orders().get(0).getAsJsonObject().get("status").getAsInt());
        // 50000 − 37600 = 12400 coins remain after paying, and the order has moved to status 2.
        assertEquals("12400", runner.api().store().user("10001").get("wine_currency").getAsString());
    }

    @Test
    public void fewerThanFourBottlesAreNotSubmitted() throws Exception {
        Activity order = openOrder();
        // Two bottles on one address are fewer than four, so pay stays on the order screen, shows
        // only_buy_four and writes no record.
        chooseGoods(order, 0, 2);
        chooseAddress(order, 0, 0);
        order.findViewById(R.id.tv_pay).performClick();
        Activity after = runner.settle(order, 800);
        assertTrue(String.valueOf(after), after instanceof OneToFourSubmitOrderActivity);
        assertEquals(order.getString(R.string.only_buy_four), toast());
        assertEquals(0, orders().size());
    }
}
