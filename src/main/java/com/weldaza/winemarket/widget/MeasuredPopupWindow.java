package com.weldaza.winemarket.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow that wraps its content and closes on an outside touch. Its content view exists from
 * the start, so callers can measure it before the popup is first shown.
 */
public class MeasuredPopupWindow extends PopupWindow {

    public MeasuredPopupWindow(Context context) {
        super(context);
        setContentView(new FrameLayout(context));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
