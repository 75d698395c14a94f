// Stand-in for the KF5 customer-service SDK's app.sdk.core.common.util.ViewClickUtils (the SDK is
// not served by Maven Central): drops a click on a view that comes too soon after the last accepted
// click on the same view.
package app.sdk.core.common.util;

import android.os.SystemClock;
import android.view.View;

import com.weldaza.winemarket.R;

public final class ViewClickUtils {

    /** Clicks on one view closer together than this are repeats. */
    private static final long INTERVAL_MS = 800;

    private ViewClickUtils() {
    }

    /** True when this click repeats the last one on the view within the interval. */
    public static boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(R.id.kf5_id_invalid_click);
        if (last instanceof Long && now - (Long) last < INTERVAL_MS) {
            return true;
        }
        view.setTag(R.id.kf5_id_invalid_click, now);
        return false;
    }
}
