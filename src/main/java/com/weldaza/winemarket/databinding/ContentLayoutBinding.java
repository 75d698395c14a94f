/*
 * Declares the base binding for a content layout and keeps five of the fifteen views passed in as
 * public fields for subclasses and callers. The constructor forwards the component, root and local
 * field count to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentLayoutBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView priceText;
    public final TextView actionText;

    protected ContentLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView backImage
            , ImageView forwardImage
            , ConstraintLayout headerLayout
            , LinearLayout middleLayout
            , RelativeLayout bottomLayout
            , TextView titleText
            , TextView middleFirstText
            , TextView middleSecondText
            , TextView middleThirdText
            , TextView contentInfoText
            , TextView minuteText
            , TextView secondText
            , TextView msgMinuteText
            , TextView priceText
            , TextView extendText
    ) {
        super(bindingComponent, root, localFieldCount
        );
        // Three parameters are stored under other names: middleFirstText becomes subtitleText,
        // middleSecondText becomes detailText and extendText becomes actionText, so callers reach
        // those views through the field names.
        this.titleText = titleText;
        this.subtitleText = middleFirstText;
        this.detailText = middleSecondText;
        this.priceText = priceText;
        this.actionText = extendText;
    }
}
