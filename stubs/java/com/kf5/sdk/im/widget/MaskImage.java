// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.im.widget.MaskImage (the SDK is not served
// by Maven Central): the ImageView of a picture or video message; the bubble shape itself comes
// from BubbleTransformation, and a video shows a play mark over the picture.
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImage extends ImageView {

    public MaskImage(Context context) {
        super(context);
    }

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
