/*
 * Abstract binding base for a safe-box record row that keeps the title and value views and one
 * SafeBoxRecord variable. getRecord returns the stored field, while setRecord is abstract and
 * leaves dirty marking and rebinding to subclasses.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

public abstract class SafeBoxRecordBinding4 extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    /**
     * Null until assigned; getRecord returns it unchanged.
     */
    protected SafeBoxRecord mRecord;

    protected SafeBoxRecordBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView tvTitle, TextView tvValue, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    public SafeBoxRecord getRecord() {
        return mRecord;
    }

    public abstract void setRecord(@Nullable SafeBoxRecord record);
}
