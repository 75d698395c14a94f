package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the reward rank header (fragment_reward_rank_head): two bound texts; the labels,
 * tips and marker are passed but not kept.
 */
public abstract class DualTextBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    protected String mFirstText;
    protected String mSecondText;

    protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView lbRank
        , TextView lnWinCoin
        , TextView firstText
        , TextView rankTips
        , View tag1
        , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Returns the value last given to setFirstTextValue, which the implementation keeps in
     * mFirstText.
     */
    public String getFirstTextValue() {
        return mFirstText;
    }

    /**
     * Returns the value last given to setSecondTextValue, which the implementation keeps in
     * mSecondText.
     */
    public String getSecondTextValue() {
        return mSecondText;
    }

    public abstract void setFirstTextValue(String value);

    public abstract void setSecondTextValue(String value);
}
