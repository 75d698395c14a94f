// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid flowlayout), written for this
// project from how the app uses it; not the library's code. The app only declares it in a layout
// and a binding, so it is the wrapping FlowLayout itself.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the library's adapter, tag selection and tag click listener.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
