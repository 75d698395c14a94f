/*
 * Abstract binding base for a pull-to-refresh list. It receives the refresh layout, list view and
 * empty-text view but stores none of them, and leaves setPageIndex, which takes a boxed Integer,
 * to its subclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.widget.IRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    protected RefreshListBinding(Object bindingComponent, View root, int localFieldCount
            , TwinklingRefreshLayout refreshLayout
            , IRecyclerView listView
            , TextView tvEmpty
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setPageIndex(Integer pageIndex);

}
