// Stand-in for com.google.android.flexbox.JustifyContent (google/flexbox-layout), written for this
// project from how the app uses it; not the library's code.
package com.google.android.flexbox;

/** How {@link FlexboxLayout} places each row's children along the row. */
public final class JustifyContent {
    /** Rows start at the left edge. */
    public static final int FLEX_START = 0;
    /** Rows end at the right edge. */
    public static final int FLEX_END = 1;

    private JustifyContent() {
    }
}
