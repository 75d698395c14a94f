/*
 * Covers the shop's goods screen, the home banner links and a comment picture preview through the
 * running app. shop() adds an empty first category to the store; its "more" button on the home tab
 * opens HomeShopDetailActivity. It then runs the clock until the screen's pager has laid out its
 * pages. From there the tests pick a category in the side list, find a goods row by its title and
 * tap its add button, then check the store's cart with cartCount and the cart badge on screen.
 * Banner tests replace the store's banners with one link and tap it, and the picture test adds a
 * comment with two images to the store.
 */
package com.weldaza.winemarket.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.game.fragment.GameHomeFragment;
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity;
import com.weldaza.winemarket.ui.goodslist.BusinessDetailFragment;
import com.weldaza.winemarket.ui.home.activity.HomeShopDetailActivity;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.previewimageview.activity.PreViewImageActivity;
import com.weldaza.winemarket.ui.web.WebActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's goods screen opened from the home tab (its goods by category, adding one to the
 * cart, the shop's introduction), the home banners' links to a web page and to the games tab, and
 * a comment's picture previewed full screen.
 */
@RunWith(RobolectricTestRunner.class)
// The home tab's plain stand-in layout stacks its header rows, which fill the default 470dp screen.
@Config(qualifiers = "h1000dp")
public class HomeShopTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity home() throws Exception {
        // The main screen opens on the home tab, and two seconds of clock let it draw its
        // categories and goods.
        return runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 2000);
    }

    /**
     * Returns every view under the root, root first and hidden views included, in depth-first
     * order.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The home tab's "more" of a category with no goods yet, which opens the shop's goods. */
    private Activity shop() throws Exception {
        // The new category goes first, ahead of the store's own categories, so the home tab draws
        // it as its first row.
        JsonObject cate = new JsonObject();
        cate.addProperty("cate_id", "99");
        cate.addProperty("name", "洋酒");
        JsonArray cates = new JsonArray();
        cates.add(cate);
        cates.addAll(runner.api().store().globalList("goods_cates"));
        runner.api().store().putGlobal("goods_cates", cates);
        Activity main = home();
        View row = null;
        // The loop keeps the last TextView that reads "洋酒". The walk up from it stops at the first
        // ancestor that holds a btn_more, which is that category's row.
        for (View v : all(main.getWindow().getDecorView())) {
            if (v instanceof TextView && "洋酒".equals(((TextView) v).getText().toString())) row = v;
        }
        assertNotNull(AppRunner.texts(main).toString(), row);
        while (row.findViewById(WineMarketViewIds.btn_more) == null) row = (View) row.getParent();
        row.findViewById(WineMarketViewIds.btn_more).performClick();
        Activity shop = runner.settle(main, 2000);
        assertTrue(shop.getClass().getName(), shop instanceof HomeShopDetailActivity);
        // the pager lays its pages out on drawn frames: let the clock run a few of them
        for (int i = 0; i < 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            runner.settle(shop, 300);
        }
        return shop;
    }

    /** The add button of the shop list's row that shows the goods title. */
    private static View addButtonOf(Activity shop, String title) {
        // Takes the first TextView that reads the title and climbs until its subtree holds a
        // btn_add or its parent is no longer a View. If the root is reached without finding one,
        // null is returned and the caller's click fails.
        for (View v : all(shop.getWindow().getDecorView())) {
            if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (row.getParent() instanceof View && row.findViewById(WineMarketViewIds.btn_add) == null) row = (View) row.getParent();
                return row.findViewById(WineMarketViewIds.btn_add);
            }
        }
        // On failure the message lists every shown text, so a title missing from the screen is
        // easy to see.
        throw new AssertionError(title + " not in " + AppRunner.texts(shop));
    }

    private int cartCount(String goodsId) {
        int n = 0;
        // Sums buy_num across every cart row of the goods. The result is 0 when the goods is
        // absent, and rows that share an id are added together.
        for (JsonElement e : runner.api().store().userList("10001", "cart")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) n += e.getAsJsonObject().get("buy_num").getAsInt();
        }
        return n;
    }

    /**
     * Taps a category in the shop's category list, which scrolls the goods list to it (the empty
     * category that shop() puts first takes a whole screen of "no goods").
     */
    private void showCategory(Activity shop, String name) throws Exception {
        for (View v : all(shop.findViewById(WineMarketViewIds.rv_sort))) {
            // The click goes to the tv_sort label's parent, the row that takes the tap.
            if (v.getId() == WineMarketViewIds.tv_sort && name.equals(((TextView) v).getText().toString())) ((View) v.getParent()).performClick();
        }
        // 600 ms of clock let the goods list finish scrolling to that category before its rows are
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        runner.settle(shop, 300);
    }

    @Test
    public void theShopListsGoodsByCategoryAndAddsOneToTheCart() throws Exception {
        AppRunner.signInSeedUser();
        Activity shop = shop();
        // "红酒" holds goods 1001, whose row must be scrolled into view past the empty first
        // category.
        showCategory(shop, "红酒");
        addButtonOf(shop, "干红葡萄酒 750ml").performClick();
        runner.settle(shop, 2000);
        // One add puts 1 of goods 1001 in the cart, and the shop_car_size badge shows the same
        // count as the text "1".
        assertEquals(1, cartCount("1001"));
        assertEquals("1", ((TextView) shop.findViewById(WineMarketViewIds.shop_car_size)).getText().toString());
    }

    @Test
    public void signedOutAddingInTheShopLeadsToSignIn() throws Exception {
        // Signed out, the add is refused and LoginChooseActivity comes to the front instead.
        Activity shop = shop();
        showCategory(shop, "红酒");
        addButtonOf(shop, "干红葡萄酒 750ml").performClick();
        Activity next = runner.settle(shop, 800);
        assertTrue(next.getClass().getName(), next instanceof LoginChooseActivity);
        assertEquals(0, cartCount("1001"));
    }

    @Test
    public void theShopsSecondTabShowsItsIntroduction() throws Exception {
        Activity shop = shop();
        ((ViewPager2) shop.findViewById(WineMarketViewIds.view_pager)).setCurrentItem(1, false);
        runner.settle(shop, 1500);
        BusinessDetailFragment intro = null;
        // The fragment list holds every page, and the last BusinessDetailFragment in it is kept.
        for (Fragment f : ((FragmentActivity) shop).getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessDetailFragment) intro = (BusinessDetailFragment) f;
        }
        assertNotNull(intro);
        WebView web = intro.requireView().findViewById(WineMarketViewIds.web_detail);
        // The introduction is loaded as HTML data rather than by URL, so the last
        // loadDataWithBaseURL call carries the text checked.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("本店只售原厂正品酒水。"));
    }

    private Activity tapBanner(String url) throws Exception {
        // The url is spliced into the JSON text as it stands, so it must contain no quote or
        // backslash.
        runner.api().store().putGlobal("banners", new JsonParser().parse(
                "[{\"file_url\":\"\",\"url\":\"" + url + "\"}]"));
        Activity main = home();
        View banner = null;
        // The last Banner in tree order is kept, and only the first clickable ImageView inside it
        // is tapped.
        for (View v : all(main.getWindow().getDecorView())) if (v instanceof com.youth.banner.Banner) banner = v;
        assertNotNull(banner);
        for (View v : all(banner)) if (v instanceof ImageView && v.hasOnClickListeners()) { v.performClick(); break; }
        return runner.settle(main, 1500);
    }

    @Test
    public void aBannerWebLinkOpensThatPage() throws Exception {
        // A plain web address as the link opens WebActivity, which loads exactly that address
        // under the gooddetail title.
        Activity web = tapBanner("http://wine.example/spring-sale");
        assertTrue(web.getClass().getName(), web instanceof WebActivity);
        assertEquals("http://wine.example/spring-sale", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.gooddetail), web.getTitle().toString());
    }

    @Test
    public void aBannerLinkOfKindFourOpensTheGamesTab() throws Exception {
        // "type/4/game/0" is a kind 4 link. The app stays on MainActivity and switches it to the
        // games tab.
        Activity main = tapBanner("type/4/game/0");
        assertTrue(main.getClass().getName(), main instanceof MainActivity);
        boolean gamesShown = false;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // A tab's fragment can stay added while another tab shows, so isVisible and !isHidden
            // must both hold.
            if (f instanceof GameHomeFragment && f.isVisible() && !f.isHidden()) gamesShown = true;
        }
        assertTrue(gamesShown);
    }

    @Test
    public void withASingleCategoryTheHomeTabShowsItAndItsGoods() throws Exception {
        JsonArray cates = new JsonArray();
        // Keeps only the store's first category, to check that a single category is still drawn
        // with its goods.
        cates.add(runner.api().store().globalList("goods_cates").get(0));
        runner.api().store().putGlobal("goods_cates", cates);
        List<String> texts = AppRunner.texts(home());
        assertTrue(texts.toString(), texts.contains("红酒"));
        assertTrue(texts.toString(), texts.contains("干红葡萄酒 750ml"));
    }

    @Test
    public void aCommentsPictureOpensFullScreen() throws Exception {
        // A comment on goods 1001 by user 10001 with two pictures, listed in "imgs" as order 1 and
        // 2.
        JsonObject comment = new JsonParser().parse("{\"goods_id\": 1001, \"member_id\": 10001, \"deleted\": 0,"
                + " \"grade\": 4, \"content\": \"瓶子很漂亮\", \"reply\": \"\", \"anonymous\": 0, \"nickname\": \"测试用户\","
                + " \"nicknames\": \"测试用户\", \"headimgurl\": \"\", \"create_time\": \"2024-02-01 12:00:00\","
                + " \"imgs\": [{\"order\": \"1\", \"key\": \"http://app.shop.example/c/1.jpg\"},"
                + " {\"order\": \"2\", \"key\": \"http://app.shop.example/c/2.jpg\"}]}").getAsJsonObject();
        // The comment is added to the store's global comments before the detail opens, so it loads
        // with the other comments.
        runner.api().store().addToGlobalList("goods_comments", comment);
        Activity detail = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("goodId", "1001")), 1500);
        // The evaluate row opens the comments, where each comment's pictures sit in a gv_pic grid.
        detail.findViewById(R.id.rl_evaluate).performClick();
        runner.settle(detail, 1500);

        android.widget.AdapterView<?> grid = null;
        for (View v : all(detail.getWindow().getDecorView())) {
            // Other comments have their own gv_pic grids, so only a shown grid with exactly two
            // items is taken. The cast runs only after the id has matched, because && stops at the
            // first false test.
            if (v.getId() == R.id.gv_pic && v.isShown() && ((android.widget.AdapterView<?>) v).getCount() == 2) grid = (android.widget.AdapterView<?>) v;
        }
        assertNotNull(AppRunner.texts(detail).toString(), grid);
        // Taps the second picture, at position 1 with id 1, handing it a newly made item view.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity preview = runner.settle(detail, 800);
        assertTrue(preview.getClass().getName(), preview instanceof PreViewImageActivity);
        // Position 1 of two pictures shows as "2/2", because the title counts from one.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_title_txt)).getText().toString());
        // The whole list of both pictures goes to the preview, not just the tapped one.
        assertEquals(2, preview.getIntent().getStringArrayListExtra("imageList").size());
    }
}
