/*
 * Abstract binding base for the invite list screen. The constructor accepts its ten views, from
 * the title bar and back button to the refresh layout, list and empty view, but stores none of
 * them. It passes only the component, root and local field count to ViewDataBinding, and it
 * declares no variables or setters.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.widget.IRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class InviteBaseBinding extends ViewDataBinding {

    protected InviteBaseBinding(Object bindingComponent, View root, int localFieldCount
            , TextView emptyView
            , FrameLayout flTitle
            , ImageView ivBack
            , TwinklingRefreshLayout refreshLayout
            , RelativeLayout rlCount
            , IRecyclerView rlvMyInvited
            , Toolbar toolbarHome
            , TextView tvEffectivePeople
            , TextView tvItemInvite
            , TextView tvMyinvitePeople
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
