/*
 * Declares an abstract base binding for a pager layout with avatar, header, middle and bottom
 * sections and a ViewPager. Its only member is the constructor, which takes those views and passes
 * the component, root and local field count on to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public abstract class PagerLayoutBinding extends ViewDataBinding {

    protected PagerLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , RoundedImageView avatarImage
            , RelativeLayout bottomLayout
            , RelativeLayout headerLayout
            , RelativeLayout middleLayout
            , View lineView
            , TextView orderNumText
            , TextView stateText
            , TextView topUpText
            , TextView translateText
            , View unpaidMsgView
            , View unreceivedMsgView
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount
        );
    }
}
