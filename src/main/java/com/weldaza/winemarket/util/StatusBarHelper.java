/*
 * Builds a status-bar treatment for one Activity: create it with from, optionally set a drawable
 * with withBackground, then call apply. apply first sets the window flags. Then, depending on the
 * fields, it adds a colored or drawable view of status-bar height and pads the content container,
 * or wraps a DrawerLayout's content view. Heights come from system and theme resources, and every
 * view change is skipped below API 19.
 */
package com.weldaza.winemarket.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarHelper {
    /**
     * Holds the drawable set by withBackground; apply runs the drawable step whenever this is
     * non-null.
     */
    private Drawable drawerLayout;
    /**
     * Read through isDrawerLayout. When true, the color and drawable steps rebuild the
     * DrawerLayout hierarchy, and apply also calls setFitsSystemWindows.
     */
    private boolean fitsSystemWindows;
    /**
     * -2 turns the color step off. -1 is replaced with a fixed ARGB color before use.
     */
    private int statusBarColor;
    /**
     * Read through isFitsPadding. When true, apply pads the content by status-bar plus action-bar
     * height.
     */
    private boolean statusBarPadding;
    private int childViewId;

    private Activity activity;

    private void setFitsSystemWindows(Activity activity) {
        // Only the first child of that container is changed; if it has no child, nothing happens.
        View child = ((ViewGroup) activity.findViewById(16908290)).getChildAt(0);
        if (child != null && Build.VERSION.SDK_INT >= 14) {
            child.setFitsSystemWindows(true);
            if (child instanceof DrawerLayout) {
                ((DrawerLayout) child).setClipToPadding(false);
            }
        }

    }

    private void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            View view;
            if (this.isDrawerLayout()) {
                // Put a colored status bar view above the content inside the drawer
                view = ((ViewGroup) activity.findViewById(16908290)).getChildAt(0);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                View statusView = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
                statusView.setBackgroundColor(color);
                layout.addView(statusView, params);
                DrawerLayout drawer = (DrawerLayout) view;
                // view now holds the content found by childViewId. It must be a direct child of
                // the drawer so removeView detaches it; re-adding a view that still has a parent
                // would throw.
                view = activity.findViewById(this.childViewId);
                drawer.removeView(view);
                layout.addView(view, view.getLayoutParams());
                // Index 0 places the wrapper before the drawer's other children.
                drawer.addView(layout, 0);
            } else {
                // Pads the content container by status-bar height so it starts below the bar. The
                // bar is then colored natively on API 21 and up, or through an added view on 19
                // and 20. This branch reads this.activity while the drawer branch uses the
                // parameter, and apply passes the same activity to both.
                ViewGroup content = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(16908290);
                content.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = activity.getWindow();
                    if (color == -1) {
                        color = Color.parseColor("#30000000");
                    }

                    window.setStatusBarColor(color);
                } else {
                    ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    view = new View(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
                    if (color == -1) {
                        color = Color.parseColor("#30000000");
                    }

                    view.setBackgroundColor(color);
                    decorView.addView(view, params);
                }
            }
        }

    }

    private void applyStatusBarDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, getStatusBarHeight(activity));
            if (Build.VERSION.SDK_INT >= 16) {
                statusView.setBackground(drawable);
            } else {
                statusView.setBackgroundDrawable(drawable);
            }

            // Mirrors the color path's drawer and non-drawer handling, with the drawable view in
            // place of a colored one.
            if (this.isDrawerLayout()) {
                View child = ((ViewGroup) activity.findViewById(16908290)).getChildAt(0);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                layout.addView(statusView, params);
                DrawerLayout drawer = (DrawerLayout) child;
                View content = activity.findViewById(this.childViewId);
                drawer.removeView(content);
                layout.addView(content, content.getLayoutParams());
                drawer.addView(layout, 0);
            } else {
                ((ViewGroup) this.activity.getWindow().getDecorView()).addView(statusView, params);
                ((ViewGroup) this.activity.getWindow().getDecorView().findViewById(16908290)).setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            }
        }

    }

    public static int getActionBarHeight(Context context) {
        int height = 0;
        if (Build.VERSION.SDK_INT >= 14) {
            TypedValue value = new TypedValue();
            // Resolves a theme attribute and converts its dimension to pixels. Below API 14 the
            // height stays 0.
            context.getTheme().resolveAttribute(16843499, value, true);
            height = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }

        return height;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension; an identifier of 0 means it was not
        // found and yields 0 px. Each call logs the height at error level, and the Context
        // overload does the same.
        int height = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (height > 0) {
            height = activity.getResources().getDimensionPixelSize(height);
        } else {
            height = 0;
        }

        Log.e("getStatusBarHeight", "" + height);
        return height;
    }

    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (identifier > 0) {
            height = context.getResources().getDimensionPixelSize(identifier);
        } else {
            height = 0;
        }

        Log.e("getStatusBarHeight", "" + height);
        return height;
    }

    public static StatusBarHelper from(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public boolean isDrawerLayout() {
        // Returns the fitsSystemWindows field rather than checking the actual layout type.
        return this.fitsSystemWindows;
    }

    public boolean isFitsPadding() {
        return this.statusBarPadding;
    }

    private void setTranslucentStatusBar(Activity activity) {
        // From API 21 this clears and adds window flags, sets the system UI visibility, and makes
        // the status bar color 0, which is fully transparent. On 19 and 20 it ORs a flag into the
        // window attributes. Below 19 it does nothing.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 19) {
            Window window = activity.getWindow();
            if (sdk >= 21) {
                View decorView = window.getDecorView();
                window.clearFlags(67108864);
                decorView.setSystemUiVisibility(1280);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
            } else {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= 67108864;
                window.setAttributes(attributes);
            }
        }

    }

    public StatusBarHelper withBackground(Drawable drawable) {
        this.drawerLayout = drawable;
        return this;
    }

    /**
     * Order matters here. The window-flag step runs before any padding or added view. The color
     * step runs before the drawable step, so when both are set the drawable view is added after
     * the colored one.
     */
    public void apply() {
        this.setTranslucentStatusBar(this.activity);
        int color = this.statusBarColor;
        if (color != -2) {
            this.applyStatusBarColor(this.activity, color);
        }

        if (this.drawerLayout != null) {
            this.applyStatusBarDrawable(this.activity, this.drawerLayout);
        }

        if (this.isDrawerLayout()) {
            this.setFitsSystemWindows(this.activity);
        }

        if (this.isFitsPadding()) {
            if (Build.VERSION.SDK_INT >= 19) {
                ViewGroup content = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(16908290);
                // Padding covers both bars so content also starts below an action bar. It replaces
                // any top padding set earlier in apply.
                content.setPadding(0, getStatusBarHeight(this.activity) + getActionBarHeight((Context) this.activity), 0, 0);
            }
        }

    }

    public StatusBarHelper(Activity activity) {
        // Defaults: no drawer handling, no extra padding, the color step off via -2, and
        // childViewId 0.
        this.fitsSystemWindows = false;
        this.statusBarPadding = false;
        this.statusBarColor = -2;
        this.activity = activity;
    }
}
