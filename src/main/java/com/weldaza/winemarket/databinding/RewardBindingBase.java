/*
 * Supplies the reward card's subclass with fifteen text views as public final fields and one
 * PrizeLogsDefaultBean in the protected field bean, which is written only through the abstract
 * setBean. Unlike the game reward card base, this class has no getter. The constructor passes the
 * binding component, the root and the local field count up, and keeps fifteen of its forty-four
 * view arguments, chosen by position.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;

/**
 * Base binding for the reward card (item_reward_info). The fifteen texts filled from the bound
 * PrizeLogsDefaultBean are kept as fields; the level blocks, exchange rows, titles, info texts and
 * pop labels are passed but not kept.
 */
public abstract class RewardBindingBase extends ViewDataBinding {
    public final TextView clearCountDownView;
    public final TextView scale3View;
    public final TextView p3View;
    public final TextView scale2View;
    public final TextView p2View;
    public final TextView downPeopleView;
    public final TextView upPeopleView;
    public final TextView integralView;
    public final TextView wineView;
    public final TextView accountView;
    public final TextView rewardedView;
    public final TextView scale1View;
    public final TextView p1View;
    public final TextView prizeSubView;
    public final TextView waitView;
    /**
     * Null until a subclass stores a bean. No method here reads it back, so code outside the class
     * hierarchy cannot see it.
     */
    protected PrizeLogsDefaultBean bean;

    /**
     * The parameter order is fixed by the subclass constructor call; same-typed texts are told
     * apart only by their position.
     */
    protected RewardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clDiamond
        , ConstraintLayout clGold
        , ConstraintLayout clReward
        , ConstraintLayout clSilver
        , ConstraintLayout clWaitOpen
        , ConstraintLayout llInfolayout
        , RelativeLayout rlDiamond
        , RelativeLayout rlGold
        , RelativeLayout rlRewardToCash
        , RelativeLayout rlRewardToWinecoin
        , RelativeLayout rlSilver
        , TextView clearCountDownView
        , TextView tvDiamondGetandnow
        , TextView tvDiamondInfo
        , TextView scale3View
        , TextView tvDiamondTitle
        , TextView p3View
        , TextView tvGoldGetandnow
        , TextView tvGoldInfo
        , TextView scale2View
        , TextView tvGoldTitle
        , TextView p2View
        , TextView downPeopleView
        , TextView upPeopleView
        , TextView integralView
        , TextView wineView
        , TextView accountView
        , TextView tvRewardDiamondPop
        , TextView tvRewardGoldPop
        , TextView tvRewardShare
        , TextView tvRewardSilverPop
        , TextView tvRewardToCash
        , TextView tvRewardToWinecoin
        , TextView rewardedView
        , TextView tvSilverGetandnow
        , TextView tvSilverInfo
        , TextView scale1View
        , TextView tvSilverTitle
        , TextView p1View
        , TextView tvWaitOpenCheck
        , TextView tvWaitOpenTitle
        , TextView prizeSubView
        , TextView waitView
        , TextView tvWineScale
    ) {
        // Stores 15 of the 33 TextView arguments. The 11 layouts and the remaining texts, such as
        // tvWineScale and the exchange labels, are not kept, so they can be reached only through
        // the root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearCountDownView = clearCountDownView;
        this.scale3View = scale3View;
        this.p3View = p3View;
        this.scale2View = scale2View;
        this.p2View = p2View;
        this.downPeopleView = downPeopleView;
        this.upPeopleView = upPeopleView;
        this.integralView = integralView;
        this.wineView = wineView;
        this.accountView = accountView;
        this.rewardedView = rewardedView;
        this.scale1View = scale1View;
        this.p1View = p1View;
        this.prizeSubView = prizeSubView;
        this.waitView = waitView;
    }

    /**
     * Abstract, so what setting the bean does is defined entirely by the subclass.
     */
    public abstract void setBean(PrizeLogsDefaultBean bean);
}
