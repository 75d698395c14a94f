/*
 * One runner serves one test. The constructor starts the API server and points the app's setting
 * at it. start builds each activity and records its controller. settle and until drive the main
 * looper and follow newly started screens. stop destroys every recorded activity that is still
 * alive, clears the setting and stops the server. The static helpers read texts and toasts or draw
 * a window and need no runner. Call stop after each test, or the setting and the server outlive
 * it.
 */
package com.weldaza.winemarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.weldaza.winemarket.app.AppContext;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.Member_info;
import com.weldaza.winemarket.network.ApiRedirectInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a person would under Robolectric: the API stand-in up on loopback and the app's
 * one setting pointed at it, the app started from an intent, every screen it starts followed, the
 * main looper run while the background calls answer, and what a screen shows read or drawn.
 */
public final class AppRunner {
    private final ApiStandIn api;
    /**
     * Every controller that start built, in order, so stop can tear down what is still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppRunner() throws IOException {
        api = ApiStandIn.start(0);
        // Set before any activity starts, so the app's first request already goes to the server;
        // stop clears it.
        System.setProperty(ApiRedirectInterceptor.SETTING, api.baseUrl());
    }

    public ApiStandIn api() {
        return api;
    }

    /** The launcher intent of the manifest. */
    public static Intent launcherIntent() {
        // setPackage limits the query to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<android.content.pm.ResolveInfo> found = RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(intent, 0);
        // The first match is used; with no launcher activity the list is empty and get(0) throws
        // IndexOutOfBoundsException.
        return intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** Signs in the seeded user 10001 (token "demo-token-10001") as the sign-in screens do. */
    public static void signInSeedUser() {
        AppContext.login(RuntimeEnvironment.getApplication(),
                new LoginBean("demo-token-10001", "10001", 0, "", "13800000001", new Member_info("", "1", ""), false));
    }

    /** Starts the activity that the intent names and returns it. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible, so it is
        // on screen when returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper for about the given time, so that answers from the API reach the
     * screens, and starts each activity that a screen starts. Returns the newest activity.
     */
    public Activity settle(Activity current, long millis) throws Exception {
        // Wall-clock time is used because the API answers on real background threads, so one idle
        // would not be enough.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // followed once; only the current activity's started intents are checked.
            Intent next = shadowOf(current).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are not followed, because start
            // needs a class name.
            if (next != null && next.getComponent() != null) {
                current = start(next);
                // Skipping the sleep lets a chain of screens be followed at once.
                continue;
            }
            // The pause gives background threads time to post their answers to the looper.
            Thread.sleep(50);
        }
        // A last idle runs whatever the final sleep let in before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs the app until the condition holds (at most about ten seconds); returns the newest screen. */
    public Activity until(Activity current, BooleanSupplier done) throws Exception {
        // At most 50 rounds of 200 ms, which gives the ten seconds. The condition is checked
        // before each round, so if it already holds, current is returned unchanged.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) current = settle(current, 200);
        return current;
    }

    /** Taps the view with the id in the dialog that shows now, if one does. */
    public boolean tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so isShowing is checked as well as null.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View view = dialog.findViewById(id);
        if (view == null) {
            return false;
        }
        view.performClick();
        // Idling runs what the click posted, such as dismissing the dialog or starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Measures and lays out the view at the size, as a screen of that size would. */
    public static void layOut(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the layout asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The texts that the activity's window shows, one line each. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The latest toast's text (of the app's own toast view where it has one), or null if none showed. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            // Without a custom view, the text recorded for the latest toast is returned; it is
            // null when no toast showed.
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        // R here is the app's R; a custom view without this id falls back to joining all of its
        // visible texts with spaces.
        TextView text = toast.getView().findViewById(R.id.text);
        if (text != null) {
            return text.getText().toString();
        }
        List<String> out = new ArrayList<>();
        collect(toast.getView(), out);
        return String.join(" ", out);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. The walk is depth-first: a parent comes before its children,
        // and children come in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has size 0, and createBitmap rejects 0, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        for (ActivityController<?> controller : started) {
            // Activities that are already destroyed are skipped, since their lifecycle has already
            // ended.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        System.clearProperty(ApiRedirectInterceptor.SETTING);
        api.stop();
    }
}
