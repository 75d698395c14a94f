/*
 * Resizes an activity's content view so that it ends at the top of the soft keyboard while the
 * keyboard is shown, and at the navigation bar otherwise. attach must be called once the layout is
 * set: it takes the first child of the content frame, stores its FrameLayout params and registers
 * a global layout listener. On each layout pass, updateContentHeight compares the visible window
 * height with the last one seen. When it has changed, it sets the params height and requests a new
 * layout. The navigation bar height counts only when the bar exists and a brand-specific setting
 * says it is not hidden.
 */
package com.weldaza.winemarket.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class NavigationBarHelper {

    /**
     * Only stores the activity; no views are touched until attach.
     */
    public NavigationBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * First child of android.R.id.content, whose height is adjusted. Set by attach.
     */
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Visible height from the previous pass. It starts at 0, so the first layout always resizes.
     */
    private int lastVisibleHeight;
    private Activity activity;

    /**
     * Starts from the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it. SystemProperties is read through reflection because it is not
     * public API. A value of 1 means no bar, 0 forces a bar, and anything else keeps the flag.
     */
    private boolean hasNavigationBar(Context c) {
        boolean hasNavBar = false;
        Resources resources = c.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavBar = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavBar;
    }

    private void updateContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (lastVisibleHeight != visibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDift = (rootViewHeight - visibleHeight);
            // A gap larger than a quarter of the root height is taken as the keyboard. With a root
            // of 2340 px and a visible height of 1272 px, the gap of 1068 exceeds 585, so the
            // content gets 1272 px.
            if (heightDift > (rootViewHeight / 4)) {
                // 说明键盘是弹出状态
                contentLayoutParams.height = rootViewHeight - heightDift;
            } else {
                // 说明是收缩状态
                contentLayoutParams.height = rootViewHeight - getNavigationBarHeight(activity);
            }
            // The height is recorded only after resizing, so the relayout this triggers sees the
            // same visible height and changes nothing, and the listener does not loop.
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Adds 24 dp to the visible frame height; at density 3 that is 72 px. The extra counts
        // both in the keyboard test and in the height used while the keyboard is shown.
        return rect.bottom - rect.top + ScreenUtils.dpToPx(activity, 24);
    }

    // 存在导航栏且系统设置未开启全面屏手势时返回true
    private boolean isNavigationBarShown(Context context) {
        boolean navBarShown = false;
        if (hasNavigationBar(context)) {
            String name = "";

            if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
                name = "navigationbar_is_min";
            } else if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
                name = "force_fsg_nav_bar";
            } else if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO")) {
                name = "navigation_gesture_on";
            } else {
                name = "navigationbar_is_min";
            }
            // The setting key is chosen from Build.BRAND, with the first brand's key as the
            // fallback for unlisted brands. A missing setting reads as 0, which counts as the bar
            // being shown.
            navBarShown = 0 == Settings.Global.getInt(context.getContentResolver(), name, 0);
        }
        return navBarShown;
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //检测是否有NavigationBar
        if (resourceId > 0) {
            // The system dimension is returned only when the bar is present and shown. Otherwise
            // the result is 0, and the content extends to the full root height.
            if (isNavigationBarShown(context)) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public void attach() {
        // Requires the content frame to already have a child, so attach belongs after
        // setContentView.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The listener fires on every global layout pass and is not removed here. It reads
        // contentLayoutParams, which is assigned on the next line before any layout pass can run.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateContentHeight());
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

}
