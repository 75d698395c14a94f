/*
 * Abstract binding base for a refreshable list screen with a toolbar. Its constructor accepts the
 * screen's views but forwards only the component, root and local field count to ViewDataBinding.
 * It stores none of the views and declares no variables, so this type exposes nothing beyond what
 * ViewDataBinding provides.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding2 extends ViewDataBinding {

    protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivShare, FrameLayout flContainer, ImageView ivEmpty, ImageView ivTop, RecyclerView rvList, TwinklingRefreshLayout trlList, RelativeLayout rlTop, RelativeLayout rlBottom, Toolbar toolbar, TextView tvTitle, TextView tvRight) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
