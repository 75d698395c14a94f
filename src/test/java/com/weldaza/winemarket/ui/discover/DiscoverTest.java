/*
 * Tests the discover section: the home tab's discover entry, category tabs, each category's
 * article list, opening an article, and the article's share dialog. discover() reaches the screen
 * through the main screen as a user would, and find() then locates fragments nested one level
 * inside it. Most waits use runner.until, which polls a condition while the activity runs, because
 * tabs, lists and titles fill in after loading. Lists are given a size with AppRunner.layOut
 * before rows are read by adapter position, since unlaid rows have no view holders.
 */
package com.weldaza.winemarket.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.discover.view.ArticleActivity;
import com.weldaza.winemarket.ui.discover.view.DiscoverListFragment;
import com.weldaza.winemarket.ui.discover.view.DiscoverRootActivity;
import com.weldaza.winemarket.ui.discover.view.DiscoverTabFragment;
import com.weldaza.winemarket.ui.goodslist.HomePageFragment;
import com.weldaza.winemarket.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Discover from the home tab: a tab per category, the category's articles, an article opened;
 * an article that is gone is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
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

    /** The main screen's home tab, then its discover entry. */
    private Activity discover() throws Exception {
        // If several fragments were HomePageFragment the loop keeps the last one; it only has to
        // find one and the assertion fails if none is present.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 1500);
        Fragment home = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = f;
        }
        assertNotNull(home);
        // The discover entry sits inside the home fragment's view, so it is found through
        // requireView and not through the activity.
        home.requireView().findViewById(R.id.rl_find).performClick();
        Activity discover = runner.settle(main, 2000);
        // The failure message is the class of the screen that actually opened.
        assertTrue(discover.getClass().getName(), discover instanceof DiscoverRootActivity);
        return discover;
    }

    /**
     * Searches top-level fragments, then one level of their child fragments. A top-level match
     * wins whatever its state, while a child only counts if resumed, so among pager pages kept
     * alive only the shown list fragment is returned; null if none match.
     */
    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c) && c.isResumed()) return c;
            }
        }
        return null;
    }

    @Test
    public void theCategoriesShowAsTabsAndAnArticleOpensFromItsList() throws Exception {
        Activity discover = discover();
        Fragment tabs = find((FragmentActivity) discover, DiscoverTabFragment.class);
        TabLayout tabLayout = tabs.requireView().findViewById(R.id.tabs);
        // Waits until both category tabs exist and the shown list has at least one article; either
        // can arrive later than the other.
        runner.until(discover, () -> tabLayout.getTabCount() == 2 && find((FragmentActivity) discover, DiscoverListFragment.class) != null
                && ((RecyclerView) find((FragmentActivity) discover, DiscoverListFragment.class).requireView()
                .findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("品酒知识", tabLayout.getTabAt(0).getText().toString());
        assertEquals("酒庄故事", tabLayout.getTabAt(1).getText().toString());

        Fragment list = find((FragmentActivity) discover, DiscoverListFragment.class);
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // Gives the RecyclerView a 1080 × 1920 size so it binds rows and
        // findViewHolderForAdapterPosition has holders to return.
        AppRunner.layOut(recycler, 1080, 1920);
        // newest first: the storage article, then the decanting one
        assertTrue(AppRunner.texts(discover).toString(), AppRunner.texts(discover).contains("葡萄酒的储存温度"));

        // Newest first puts the decanting article at position 1, so its row must open that
        // article.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity article = runner.settle(discover, 1500);
        assertTrue(article.getClass().getName(), article instanceof ArticleActivity);
        // The article screen loads its title after starting, so the test waits for a non-empty
        // title before comparing it.
        runner.until(article, () -> ((TextView) article.findViewById(R.id.tv_title)).getText().length() > 0);
        assertEquals("红酒醒酒的时间", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theSecondTabListsItsOwnCategory() throws Exception {
        Activity discover = discover();
        Fragment tabs = find((FragmentActivity) discover, DiscoverTabFragment.class);
        // The pager's adapter must hold both category pages before page 1 can be selected.
        runner.until(discover, () -> ((ViewPager) tabs.requireView().findViewById(R.id.view_pager)).getAdapter().getCount() == 2);
        ((ViewPager) tabs.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // setCurrentItem(1, false) switches without scrolling animation; the wait then lasts until
        // the resumed list fragment carries the second category's title and has loaded rows, so
        // the count below is not read from the first tab's list.
        runner.until(discover, () -> find((FragmentActivity) discover, DiscoverListFragment.class) != null
                && "酒庄故事".equals(String.valueOf(((com.weldaza.winemarket.ui.common.view.BaseFragment)
                find((FragmentActivity) discover, DiscoverListFragment.class)).getTitle()))
                && ((RecyclerView) find((FragmentActivity) discover, DiscoverListFragment.class).requireView()
                .findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        Fragment list = find((FragmentActivity) discover, DiscoverListFragment.class);
        assertEquals("酒庄故事", ((com.weldaza.winemarket.ui.common.view.BaseFragment) list).getTitle().toString());
        // The second category has one article where the first has two, showing each tab lists only
        // its own category.
        assertEquals(1, ((RecyclerView) list.requireView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anArticleThatIsGoneShowsNothing() throws Exception {
        // Id 9999 matches no article: the title stays empty and a toast says the article does not
        // exist.
        Activity article = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("id", 9999L)), 1500);
        assertEquals("", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("文章不存在", AppRunner.toast());
    }

    /** The text of the latest toast, plain or in the app's own toast view. */    @Test
    public void sharingAnArticleWithoutWeChatInstalledSaysSo() throws Exception {
        // Article 3201 has the winery title; the test waits for that title before sharing so the
        // dialog is built for a loaded article.
        Activity article = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("id", 3201L)), 1500);
        runner.until(article, () -> ((TextView) article.findViewById(R.id.tv_title)).getText().length() > 0);
        assertEquals("波尔多的百年酒庄", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        article.findViewById(R.id.iv_share).performClick();
        // Waits until the share dialog is both shown and holds the share-to-friend button, so the
        // tap does not reach an earlier dialog.
        runner.until(article, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_friend) != null);
        // tapInDialog must report that it found and clicked the button; with no WeChat installed
        // the app answers with the no_wx toast.
        assertTrue(runner.tapInDialog(R.id.btn_share_friend));
        runner.settle(article, 300);
        assertEquals(article.getString(R.string.no_wx), AppRunner.toast());
    }

    @Test
    public void anArticlesShareDialogOffersThePostersWithTheirPointsAndAPictureOpensItsPoster() throws Exception {
        Activity article = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("id", 3201L)), 1500);
        article.findViewById(R.id.iv_share).performClick();
        runner.until(article, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rlv_share_pic) != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog states the daily share reward and its cap as set in the seed data.
        assertEquals("每日分享获得1万积分，最多5万", ((TextView) dialog.findViewById(R.id.tv_title1)).getText().toString());
        RecyclerView pictures = dialog.findViewById(R.id.rlv_share_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Lays the picture list out at 1080 × 600 so both picture rows get view holders before
        // position 1 is clicked.
        AppRunner.layOut(pictures, 1080, 600);
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity poster = runner.settle(article, 500);
        assertTrue(poster.getClass().getName(), poster instanceof com.weldaza.winemarket.ui.share.activity.QRCodeActivity);
        // The poster loads after the screen opens, so the test waits for a drawable before
        // checking the bitmap's height.
        runner.until(poster, () -> ((android.widget.ImageView) poster.findViewById(R.id.iv_poster)).getDrawable() != null);
        // the article's second picture opens the poster of type 2 (seed: poster2.png, 600 x 600)
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) poster
                .findViewById(R.id.iv_poster)).getDrawable()).getBitmap().getHeight());
    }
}
