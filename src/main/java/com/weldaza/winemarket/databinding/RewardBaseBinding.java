/*
 * Supplies the game reward card's subclass with thirteen text views as public final fields and one
 * PrizeLogsDefaultBean in mBean. The getter reads mBean directly; the setter is abstract, so
 * storing the bean and rebinding are left to the subclass. The constructor passes the binding
 * component, the root and the local field count up, and picks the kept texts out of thirty-seven
 * view arguments by position.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;

/**
 * Base binding for the game reward card (item_game_reward_info). The thirteen texts filled from
 * the bound PrizeLogsDefaultBean are kept as fields; the level blocks, titles, info texts and pop
 * labels are passed but not kept (the adapter reaches them by id).
 */
public abstract class RewardBaseBinding extends ViewDataBinding {
    public final TextView clearCountText;
    public final TextView diamondScaleText;
    public final TextView diamondPrizeText;
    public final TextView goldScaleText;
    public final TextView goldPrizeText;
    public final TextView downPeopleText;
    public final TextView upPeopleText;
    public final TextView gameText;
    public final TextView gameAddText;
    public final TextView integralText;
    public final TextView silverScaleText;
    public final TextView silverPrizeText;
    public final TextView prizeSubText;
    /**
     * Null until the subclass setter stores a bean, so getPrizeLogs can return null.
     */
    protected PrizeLogsDefaultBean mBean;

    /**
     * The parameter order is fixed by the subclass constructor call; same-typed texts are told
     * apart only by their position.
     */
    protected RewardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clDiamond
        , ConstraintLayout clGold
        , ConstraintLayout clReward
        , ConstraintLayout clSilver
        , ConstraintLayout clWaitOpen
        , ConstraintLayout llInfolayout
        , RelativeLayout rlDiamond
        , RelativeLayout rlGold
        , RelativeLayout rlSilver
        , TextView clearCountText
        , TextView tvDiamondGetandnow
        , TextView tvDiamondInfo
        , TextView diamondScaleText
        , TextView tvDiamondTitle
        , TextView diamondPrizeText
        , TextView tvGoldGetandnow
        , TextView tvGoldInfo
        , TextView goldScaleText
        , TextView tvGoldTitle
        , TextView goldPrizeText
        , TextView downPeopleText
        , TextView upPeopleText
        , TextView gameText
        , TextView gameAddText
        , TextView integralText
        , TextView tvRewardDiamondPop
        , TextView tvRewardGoldPop
        , TextView tvRewardShare
        , TextView tvRewardSilverPop
        , TextView tvSilverGetandnow
        , TextView tvSilverInfo
        , TextView silverScaleText
        , TextView tvSilverTitle
        , TextView silverPrizeText
        , TextView tvWaitOpenCheck
        , TextView tvWaitOpenTitle
        , TextView prizeSubText
    ) {
        // Of the 28 TextView arguments, 13 are stored. The other 15 and all 9 layout arguments go
        // out of scope when the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearCountText = clearCountText;
        this.diamondScaleText = diamondScaleText;
        this.diamondPrizeText = diamondPrizeText;
        this.goldScaleText = goldScaleText;
        this.goldPrizeText = goldPrizeText;
        this.downPeopleText = downPeopleText;
        this.upPeopleText = upPeopleText;
        this.gameText = gameText;
        this.gameAddText = gameAddText;
        this.integralText = integralText;
        this.silverScaleText = silverScaleText;
        this.silverPrizeText = silverPrizeText;
        this.prizeSubText = prizeSubText;
    }

    /**
     * The name says prize logs, but it returns mBean; setPrizeLogs is the matching writer.
     */
    public PrizeLogsDefaultBean getPrizeLogs() {
        return mBean;
    }

    public abstract void setPrizeLogs(PrizeLogsDefaultBean prizeLogs);
}
