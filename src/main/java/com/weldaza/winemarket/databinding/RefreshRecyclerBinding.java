/*
 * Abstract binding base for a pull-to-refresh list layout. Its constructor only forwards the
 * binding component, root view and local field count to ViewDataBinding and declares no fields, so
 * subclasses must hold any view references they need.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    protected RefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount,
                                   TwinklingRefreshLayout layoutRefresh,
                                   RecyclerView rv, TextView tvTip,
                                   TextView btnActionBar) {
        super(bindingComponent, root, localFieldCount);
    }
}
