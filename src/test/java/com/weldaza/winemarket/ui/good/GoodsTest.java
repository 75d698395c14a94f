/*
 * Exercises the goods screens against the runner's store: the home tab's lists and banner, the
 * goods detail with its comments, and the cart and buy-now buttons. Tests either open MainActivity
 * and move on by tapping shown text, or start GoodDetailActivity directly with a "goodId" extra.
 * Helpers walk the decor view tree to find views by their text, because many rows have no ids.
 * Each test signs in through signIn only if it needs to, so tests that skip it run signed out.
 * setGoods changes the store's goods before a screen opens, to reach the out-of-stock and off-sale
 * paths.
 */
package com.weldaza.winemarket.ui.good;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.databinding.GoodCommentBinding;
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's goods, a goods detail, adding it to the cart and buying it now. */
@RunWith(RobolectricTestRunner.class)
// The home tab's plain stand-in layout stacks its header rows, which fill the default 470dp screen.
@Config(qualifiers = "h1000dp")
public class GoodsTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void signIn() {
        AppRunner.signInSeedUser();
    }

    private Activity home() throws Exception {
        // The main screen opens on the home tab, and two seconds of clock let its categories and
        // goods load.
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 2000);
    }

    /** Opens the detail the way the home tab does (HomePageFragment.onClick(id)). */
    private Activity detail(String goodsId) throws Exception {
        // Starts the detail with the same "goodId" extra the home tab sets, so it can be tested
        // without navigating to it.
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("goodId", goodsId)), 1500);
    }

    /**
     * Searches depth-first for a visible TextView whose whole text equals the given one. An
     * invisible view is skipped along with all its children, and the first match in child order
     * wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapText(Activity activity, String text) {
        // Finds the label, and on failure the message lists every text on screen. The loop after
        // it climbs to the first clickable ancestor, because the label is usually a plain child of
        // the row that takes the tap.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + AppRunner.texts(activity), v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static boolean shows(Activity activity, String part) {
        // Matches a part of any shown text, unlike texts().contains, which needs the whole text.
        // This is how a price of "128" is found inside a longer text.
        for (String s : AppRunner.texts(activity)) if (s.contains(part)) return true;
        return false;
    }

    @Test
    public void homeTabShowsCategoriesAndGoodsAndATappedGoodsOpensItsDetail() throws Exception {
        Activity main = home();
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("红酒"));
        assertTrue(texts.toString(), texts.contains("干红葡萄酒 750ml"));
        tapText(main, "干红葡萄酒 750ml");
        Activity next = runner.settle(main, 1500);
        assertTrue(next.getClass().getName(), next instanceof GoodDetailActivity);
        // The tapped title belongs to goods "1001", which is passed on as the "goodId" extra.
        assertEquals("1001", next.getIntent().getStringExtra("goodId"));
    }

    @Test
    public void aBannerLinkOfKindOneOpensThatGoodsDetail() throws Exception {
        // Sets one banner whose link "type/1/goods/1003" is of kind 1, so tapping it opens the
        // detail of goods 1003.
        runner.api().store().putGlobal("banners", new JsonParser().parse(
                "[{\"file_url\":\"\",\"url\":\"type/1/goods/1003\"}]"));
        Activity main = home();
        View banner = null;
        // The loop keeps the last Banner in tree order, and that is the one checked and tapped.
        for (View v : all(main.getWindow().getDecorView())) {
            if (v instanceof com.youth.banner.Banner) banner = v;
        }
        assertNotNull(banner);
        // Only the first ImageView with a click listener inside the banner is tapped.
        for (View v : all(banner)) if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) { v.performClick(); break; }
        Activity next = runner.settle(main, 1500);
        assertTrue(next.getClass().getName(), next instanceof GoodDetailActivity);
        assertTrue(AppRunner.texts(next).toString(), shows(next, "浓香型白酒 500ml"));
    }

    /**
     * Returns the root and every descendant in depth-first order, hidden views included, unlike
     * find.
     */
    private static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void detailShowsTitlePriceAndComments() throws Exception {
        Activity d = detail("1001");
        assertTrue(AppRunner.texts(d).toString(), shows(d, "干红葡萄酒 750ml"));
        // The price of goods 1001 is matched as part of a shown text.
        assertTrue(AppRunner.texts(d).toString(), shows(d, "128"));
        // The evaluate row opens the comments, and settle returns whatever screen shows them then.
        d.findViewById(R.id.rl_evaluate).performClick();
        d = runner.settle(d, 1500);
        assertTrue(AppRunner.texts(d).toString(), shows(d, "口感顺滑，物流很快"));
        // the row's views have no ids: its binding names them
        GoodCommentBinding row = DataBindingUtil.bind(((ViewGroup) d.findViewById(R.id.rlv_goodsevaluate)).getChildAt(0));
        assertEquals("测试用户", row.nameText.getText().toString());
        assertEquals("口感顺滑，物流很快", row.contentText.getText().toString());
    }

    @Test
    public void addToCartPutsTheGoodsInTheUsersCart() throws Exception {
        signIn();
        Activity d = detail("1002");
        // The add is tapped twice, with a settle after each tap, so the two requests finish one
        // after the other.
        d.findViewById(R.id.tv_inshopcar).performClick();
        runner.settle(d, 1500);
        d.findViewById(R.id.tv_inshopcar).performClick();
        runner.settle(d, 1500);
        JsonArray cart = runner.api().store().userList("10001", "cart");
        assertEquals(1, cart.size());
        assertEquals("1002", cart.get(0).getAsJsonObject().get("goods_id").getAsString());
        // Two adds of the same goods merge into one cart row with buy_num 2, not two rows.
        assertEquals(2, cart.get(0).getAsJsonObject().get("buy_num").getAsInt());
    }

    @Test
    public void buyNowOpensOrderSubmissionForOneOfTheGoods() throws Exception {
        signIn();
        Activity d = detail("1004");
        d.findViewById(R.id.tv_pay).performClick();
        // The started intent is read without running the clock, so the order screen is only
        // requested, never created.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The "orderSettlemetList" extra holds exactly one entry: the single goods bought now.
        assertEquals(1, ((List<?>) next.getSerializableExtra("orderSettlemetList")).size());
    }

    @Test
    public void signedOutAddToCartAndBuyNowLeadToSignIn() throws Exception {
        // There is no signIn here, so the app runs with no user.
        Activity d = detail("1001");
        d.findViewById(R.id.tv_inshopcar).performClick();
        // getNextStartedActivity also removes the intent it returns, so the next check sees only
        // the start caused by the second tap.
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.tv_pay).performClick();
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // The store still holds user "10001"'s cart, and it must stay empty.
        assertEquals(0, runner.api().store().userList("10001", "cart").size());
    }

    @Test
    public void goodsOutOfStockOrOffSaleIsNeitherBoughtNorAdded() throws Exception {
        signIn();
        JsonObject out = new JsonObject();
        out.addProperty("stock", 0);
        // Stock 0 on goods 1003 makes buy-now refuse with the no_good_stock toast and start
        // nothing.
        setGoods("1003", out);
        Activity d = detail("1003");
        d.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(d.getString(R.string.no_good_stock), AppRunner.toast());

        JsonObject off = new JsonObject();
        off.addProperty("sale", "0");
        // "sale" set to the string "0" marks goods 1004 as off sale. Add and buy-now then each
        // refuse with their own toast.
        setGoods("1004", off);
        d = detail("1004");
        d.findViewById(R.id.tv_inshopcar).performClick();
        // The add's toast is read after 800 ms of clock, while buy-now's toast below is read at
        // once.
        runner.settle(d, 800);
        assertEquals(d.getString(R.string.good_under_tips), AppRunner.toast());
        d.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(d.getString(R.string.no_good_sale), AppRunner.toast());
        // Neither the refused add nor the refused buy wrote anything to the cart.
        assertEquals(0, runner.api().store().userList("10001", "cart").size());
    }

    private void setGoods(String id, JsonObject fields) {
        // Updates every goods whose "goods_id" equals the id, overwriting keys of the same name
        // and adding new ones. An id not in the list changes nothing, but the list is still
        // written back.
        JsonArray goods = runner.api().store().globalList("goods");
        for (int i = 0; i < goods.size(); i++) {
            JsonObject g = goods.get(i).getAsJsonObject();
            if (g.get("goods_id").getAsString().equals(id)) {
                for (String k : fields.keySet()) g.add(k, fields.get(k));
            }
        }
        runner.api().store().putGlobal("goods", goods);
    }
}
