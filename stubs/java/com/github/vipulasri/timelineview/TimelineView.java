// Stand-in for com.github.vipulasri.timelineview.TimelineView (Timeline-View), written for this
// project from how the app uses it; not the library's code. The app only uses the static row-type
// helper, so the view itself draws nothing of its own.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing here, unlike the library's TimelineView, which draws a marker with a line on each
 * side; only the static row-type helper works like the library's.
 */
public class TimelineView extends View {

    /** Row kinds returned by {@link #getTimeLineViewType}. */
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int BEGIN = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    public TimelineView(Context context) {
        super(context);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The kind of the row at position in a list of totalSize rows: only, first, last or middle. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.BEGIN;
        } else if (position == totalSize - 1) {
            return LineType.END;
        } else {
            return LineType.NORMAL;
        }
    }
}
