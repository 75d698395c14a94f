/*
 * Gives the KF5 code the message box style under a res.ids name, copied from R.
 */
package res.ids;

import com.weldaza.winemarket.R;

/**
 * Style ids used by the KF5 screens kept in this app. Style ids are not pinned, so they are taken
 * from R.
 */
public final class style {

    public static final int kf5messagebox_style = R.style.kf5messagebox_style;

    private style() {
    }
}
