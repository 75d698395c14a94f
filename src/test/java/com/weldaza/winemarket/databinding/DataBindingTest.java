package com.weldaza.winemarket.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.WineMarketViewIds;
import com.weldaza.winemarket.ui.mine.model.RankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data-binding layer: the mapper finds a layout's binding class, and bound values reach the views. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void theMainTabBarLayoutGetsItsBindingAndShowsTheBoundTabAsSelected() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.activity_main, null, false);
        assertTrue(binding instanceof MainTabBarBindingImpl);

        ((MainTabBarBinding) binding).setTabIndex(3);
        binding.executePendingBindings();

        ViewGroup mine = binding.getRoot().findViewById(WineMarketViewIds.ll_mine);
        ViewGroup home = binding.getRoot().findViewById(WineMarketViewIds.ll_main);
        assertTrue(mine.getChildAt(0).isSelected());
        assertFalse(home.getChildAt(0).isSelected());
    }

    private static <T extends ViewDataBinding> T inflate(int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
    }

    @Test
    public void rankRowsShowTheNicknameAsTheUserNameAndTheRankAsTheRank() {
        RankInfo info = new RankInfo();
        info.setNickname("酒友");
        info.setRank(3);
        RankInfoBinding2 effective = inflate(R.layout.fragment_effective_rank_item);
        effective.setRankInfo(info);
        effective.executePendingBindings();
        assertEquals("3", effective.rankText.getText().toString());
        assertEquals("酒友", effective.usernameText.getText().toString());
        RankInfoAltBinding wineCoin = inflate(R.layout.fragment_wine_coin_rank_item);
        wineCoin.setRankInfo(info);
        wineCoin.executePendingBindings();
        assertEquals("3", wineCoin.rankText.getText().toString());
        assertEquals("酒友", wineCoin.usernameText.getText().toString());
    }

    @Test
    public void theRankHeadShowsEachTextInItsOwnView() {
        TwoTextBinding head = inflate(R.layout.fragment_integral_rank_head);
        head.setFirstText("1,000");
        head.setSecondText("8");
        head.executePendingBindings();
        assertEquals("1,000", head.firstTextView.getText().toString());
        assertEquals("8", head.secondTextView.getText().toString());
        assertEquals("1,000", head.getFirstText());
        DualTextBinding rewardHead = inflate(R.layout.fragment_reward_rank_head);
        rewardHead.setFirstTextValue("1,000");
        rewardHead.setSecondTextValue("8");
        rewardHead.executePendingBindings();
        assertEquals("1,000", rewardHead.firstText.getText().toString());
        assertEquals("8", rewardHead.secondText.getText().toString());
        assertEquals("1,000", rewardHead.getFirstTextValue());
    }
}
