/*
 * Provides an EditText whose position and size are set in pixels through FrameLayout margins, so
 * it can float over a full-screen view at coordinates computed elsewhere.
 */
package com.dalmefen.lua;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Native text field that WREditTextHelper lays over the game view at the rectangle Lua gives.
 */
public class WREditText extends AppCompatEditText {
    /** The tag WREditTextHelper knows this field by. */
    private final int mTag;

    public WREditText(Context context, int tag) {
        super(context);
        mTag = tag;
    }

    /**
     * Places the field at x, y (px from the parent's top left) with the given size.
     */
    public void setViewRect(int x, int y, int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Existing FrameLayout params are reused so their other settings, such as gravity, are
        // kept; otherwise new ones are made, and only a FrameLayout parent reads these margins.
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) lp : new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
