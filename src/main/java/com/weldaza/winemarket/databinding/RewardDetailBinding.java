/*
 * Gives a reward detail row's subclass three text views (title, time and amount) as public final
 * fields. The bound RewardDetailLists is held in mRewardDetail, read back by the getter and
 * written through the abstract setter. The constructor keeps three of its four views and passes
 * only the standard arguments to the superclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.RewardDetailLists;

/**
 * Base binding for one reward detail row (item_reward_list_bottom). The status label is passed
 * but not kept.
 */
public abstract class RewardDetailBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView timeText;
    public final TextView amountText;
    protected RewardDetailLists mRewardDetail;

    /**
     * Same-typed parameters: the order (title, time, status, amount) is fixed by the subclass.
     */
    protected RewardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView timeText
        , TextView tvMyRewardStatus
        , TextView amountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.amountText = amountText;
    }

    /**
     * Returns whatever was last stored, or null before the first set.
     */
    public RewardDetailLists getRewardDetail() {
        return mRewardDetail;
    }

    public abstract void setRewardDetail(RewardDetailLists rewardDetail);
}
