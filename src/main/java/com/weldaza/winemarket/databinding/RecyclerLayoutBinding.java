/*
 * Declares an abstract base binding that exposes a tip text view and an IRecyclerView list as
 * public final fields, set once through this constructor by the subclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.widget.IRecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    public final TextView tipText;
    public final IRecyclerView recyclerList;

    protected RecyclerLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tipText
            , IRecyclerView recyclerList
    ) {
        super(bindingComponent, root, localFieldCount
        );
        this.tipText = tipText;
        this.recyclerList = recyclerList;
    }
}
