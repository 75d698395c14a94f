/*
 * Holds the three text views of a wine coin history row as public final fields. The bound
 * WineCoinHistory lives in mWineCoinHistory, which the getter returns and the abstract setter
 * writes.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.mine.model.WineCoinHistory;

/**
 * Base binding for one wine coin history row (activity_wine_coin_history_item): what the change
 * was for, when it happened and by how much.
 */
public abstract class WineCoinHistoryBinding extends ViewDataBinding {
    public final TextView remarksText;
    public final TextView timeText;
    public final TextView changeText;
    protected WineCoinHistory mWineCoinHistory;

    /**
     * The parameter order (change, remarks, time) differs from the field order. The subclass
     * passes its slots 3, 1 and 2 in exactly this order, so the two must stay aligned.
     */
    protected WineCoinHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView changeText
        , TextView remarksText
        , TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remarksText = remarksText;
        this.timeText = timeText;
        this.changeText = changeText;
    }

    public WineCoinHistory getWineCoinHistory() {
        return mWineCoinHistory;
    }

    public abstract void setWineCoinHistory(WineCoinHistory wineCoinHistory);
}
