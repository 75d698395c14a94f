/*
 * Robolectric tests for the lists reached from the main screen: the ranks from the home tab (index
 * 0) and the reward tab's lists (index 4). Each test signs in the seed user, uses mainAt to open
 * MainActivity at a tab, clicks one view, and takes the activity that settle returns as the screen
 * that opened. Checks run on AppRunner.texts, the texts shown on that screen. Tests that need rows
 * first add prize_logs records for user "10001" to the runner's store. tapText is used where a
 * view is found by its shown label rather than by id.
 */
package com.weldaza.winemarket.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.mine.view.EffectiveRankFragment2;
import com.weldaza.winemarket.ui.mine.view.MyCoinDetailActivity;
import com.weldaza.winemarket.ui.mine.view.RankActivity;
import com.weldaza.winemarket.ui.mine.view.WineCoinHistoryActivity;
import com.weldaza.winemarket.ui.reward.activity.MyDownPeopleActivity;
import com.weldaza.winemarket.ui.reward.activity.RewardListActivity;
import com.weldaza.winemarket.ui.reward.activity.RewardListDoubleActivity;
import com.weldaza.winemarket.ui.reward.activity.WaitOpenListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reward tab's lists: the ranks from the home screen, the friends the user invited, a prize
 * level's log, and the wine coin and integral details.
 */
@RunWith(RobolectricTestRunner.class)
public class RankAndListsTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        // Every list here belongs to a signed-in user, so sign-in runs before each test.
        AppRunner.signInSeedUser();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity mainAt(int tab) throws Exception {
        // Waits 800 ms for the main screen, switches to the tab, then waits 2000 ms for that tab's
        // data.
        Activity main = runner.settle(runner.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), 800);
        ((MainActivity) main).selectPage(tab);
        return runner.settle(main, 2000);
    }

    /** Taps the shown view whose text is the given one, as a user would. */
    private static boolean tapText(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so a hidden copy
        // of the label is never tapped.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Android's performClick returns false when the view has no click listener, so the tap
            // falls back to the parent, where the row's listener usually sits.
            return view.performClick() || ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            // Searches depth first and stops at the first match; false means no visible text view
            // had exactly that text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theRanksFromTheHomeScreenListTheMembersByPrize() throws Exception {
        Activity main = mainAt(0);
        main.findViewById(R.id.rl_rank_list).performClick();
        Activity rank = runner.settle(main, 2500);
        assertTrue(rank instanceof RankActivity);
        List<String> texts = AppRunner.texts(rank);
        // A nickname held in the store must appear among the rank rows.
        assertTrue(texts.toString(), texts.contains("测试用户"));
    }

    @Test
    public void theRanksScreensThreeTabsOpen() throws Exception {
        Activity main = mainAt(0);
        main.findViewById(R.id.rl_rank_list).performClick();
        RankActivity rank = (RankActivity) runner.settle(main, 2500);
        TabLayout tabs = rank.findViewById(R.id.tabs);
        // Starts at 1 because tab 0 is selected when the screen opens; each tab is settled so its
        // fragment is created and loads.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            runner.settle(rank, 1500);
        }
        // Index 2 assumes the fragment manager lists the tab fragments in tab order. The third one
        // exists only because its tab was selected above.
        Fragment third = rank.getSupportFragmentManager().getFragments().get(2);
        assertTrue(third.getClass().getName(), third instanceof EffectiveRankFragment2 && third.isResumed());
        RecyclerView list = third.requireView().findViewById(R.id.list_rank);
        // More than one item is required, which shows the list filled from the store rather than
        // staying empty.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void myInvitedFriendsListTheUserIBroughtIn() throws Exception {
        Activity main = mainAt(4);
        assertTrue(AppRunner.texts(main).toString(),
                tapText(main.getWindow().getDecorView(), main.getString(R.string.reward_my_down_people, "1")));
        Activity people = runner.settle(main, 2000);
        assertTrue(people instanceof MyDownPeopleActivity);
        assertTrue(AppRunner.texts(people).toString(), AppRunner.texts(people).contains("酒友"));
    }

    @Test
    public void aPrizeLevelsListShowsTheFriendWhoseRewardItIs() throws Exception {
        // A finished (over 1) level-1 record with a nickname, which the list opened from rl_silver
        // is expected to show.
        JsonObject log = new JsonObject();
        log.addProperty("nickname", "酒友");
        log.addProperty("change", "2000");
        log.addProperty("prize_level", "1");
        log.addProperty("over", 1);
        log.addProperty("create_time", "2026-01-02 10:00:00");
        runner.api().store().addUserRecord("10001", "prize_logs", log);
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_silver).performClick();
        Activity list = runner.settle(main, 2000);
        assertTrue(list instanceof RewardListActivity);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("酒友"));
    }

    /** A prize of the given level that the stand-in holds for the seed user. */
    private void prizeOfLevel(String level, String nickname) {
        // Sets both change and prize to 3000, plus days "3", which the wait-open list formats into
        // its row.
        JsonObject log = new JsonObject();
        log.addProperty("nickname", nickname);
        log.addProperty("change", "3000");
        log.addProperty("prize", "3000");
        log.addProperty("prize_level", level);
        log.addProperty("days", "3");
        log.addProperty("create_time", "2026-01-03 10:00:00");
        runner.api().store().addUserRecord("10001", "prize_logs", log);
    }

    @Test
    public void theGoldListsShowOnlyTheirLevelsPrizes() throws Exception {
        // Two records at different levels, so the gold list must filter by level 2 and leave out
        // the level-1 nickname.
        prizeOfLevel("2", "金牌酒友");
        prizeOfLevel("1", "银牌酒友");
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_gold).performClick();
        Activity list = runner.settle(main, 2000);
        assertTrue(list instanceof RewardListDoubleActivity);
        List<String> texts = AppRunner.texts(list);
        assertTrue(texts.toString(), texts.contains("金牌酒友"));
        assertFalse(texts.toString(), texts.contains("银牌酒友"));
        // its 返奖金额 is the level's sum, not the user's all-time prize
        assertTrue(texts.toString(), texts.contains("返奖金额 0.3万"));
    }

    @Test
    public void theWaitOpenListShowsThePrizesWaitingToOpen() throws Exception {
        prizeOfLevel("4", "待开酒友");
        Activity main = mainAt(4);
        main.findViewById(R.id.tv_wait_open_check).performClick();
        Activity list = runner.settle(main, 2000);
        assertTrue(list instanceof WaitOpenListActivity);
        List<String> texts = AppRunner.texts(list);
        assertTrue(texts.toString(), texts.contains("待开酒友"));
        // The row text is R.string.days_wait_open formatted with the record's days value "3".
        assertTrue(texts.toString(), texts.contains(list.getString(R.string.days_wait_open, "3")));
    }

    @Test
    public void prizeTurnedIntoCoinsShowsInTheWineCoinHistory() throws Exception {
        Activity main = mainAt(4);
        main.findViewById(R.id.rl_reward_to_winecoin).performClick();
        // The dialog shown by the click above; the amount 30000 is prize turned into wine coins.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_reward_dialog_amount)).setText("30000");
        dialog.findViewById(R.id.tv_reward_dialog_confirm).performClick();
        runner.settle(main, 1500);
        // After the conversion the wine label reads 8万. RewardTest sees the same conversion leave
        // wine_currency at 80000 in the store.
        assertTrue(tapText(main.getWindow().getDecorView(), main.getString(R.string.reward_my_wine, "8万")));
        Activity history = runner.settle(main, 2000);
        assertTrue(history instanceof WineCoinHistoryActivity);
        // The coin history must list the row for the prize-to-coin conversion.
        assertTrue(AppRunner.texts(history).toString(), AppRunner.texts(history).contains("奖励兑换酒币"));
    }

    @Test
    public void theIntegralDetailsShowTheBalance() throws Exception {
        Activity main = mainAt(4);
        // The integral label formats 10万, the seed user's integral of 100000.
        assertTrue(tapText(main.getWindow().getDecorView(), main.getString(R.string.reward_my_integral, "10万")));
        Activity detail = runner.settle(main, 2000);
        assertTrue(detail instanceof MyCoinDetailActivity);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("10万"));
    }
}
