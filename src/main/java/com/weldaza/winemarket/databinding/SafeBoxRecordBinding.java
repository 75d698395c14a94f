/*
 * Abstract binding for one safe-box record row. It exposes a primary and a secondary text view and
 * holds the GameSafeBoxRecord that a subclass applies through setRecord.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;

public abstract class SafeBoxRecordBinding extends ViewDataBinding {
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;
    protected GameSafeBoxRecord record;
    
    /**
     * Four text views arrive, but only the first and third are kept, as primaryText and
     * secondaryText.
     */
    protected SafeBoxRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView primaryText
        , android.widget.TextView textView2
        , android.widget.TextView secondaryText
        , android.widget.TextView textView4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public GameSafeBoxRecord getRecord() {
        return record;
    }

    public abstract void setRecord(GameSafeBoxRecord record);
}
