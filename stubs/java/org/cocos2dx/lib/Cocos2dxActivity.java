/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxActivity, the host activity of the Cocos2d-x game engine
 * (not served, not rebuilt here). There is no engine, no GL surface and no Lua: the activity only
 * shows a plain view saying that the game would run here. Work posted for the GL thread runs on the
 * main thread. Only the members that the app calls are here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

/**
 * Extends ComponentActivity, whereas Cocos2d-x's Cocos2dxActivity extends the platform Activity.
 */
public abstract class Cocos2dxActivity extends ComponentActivity {
    private static final String TAG = "Cocos2dxActivity";

    private static Cocos2dxActivity sContext = null;

    /** The layout the game view sits in; the app adds its own views on top of it. */
    protected FrameLayout mFrameLayout = null;

    /** Takes the place of the engine's GL surface view. */
    private TextView mGLSurfaceView = null;

    private boolean mIsShowVirtualButton = false;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;

        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setBackgroundColor(Color.BLACK);

        mGLSurfaceView = new TextView(this);
        mGLSurfaceView.setText("The game would run here (Cocos2d-x engine not included)");
        mGLSurfaceView.setTextColor(Color.WHITE);
        mGLSurfaceView.setGravity(Gravity.CENTER);
        mGLSurfaceView.setFocusable(true);
        mGLSurfaceView.setFocusableInTouchMode(true);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(mFrameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sContext == this) {
            sContext = null;
        }
    }

    /**
     * Returns the placeholder TextView as a View, whereas Cocos2d-x returns its
     * Cocos2dxGLSurfaceView.
     */
    public View getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /** There is no GL thread: the runnable runs on the main thread. */
    public void runOnGLThread(final Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Switches the window between a translucent and an opaque pixel format. */
    public void setFormatTranslucent(final boolean isTrans, final int direction) {
        Log.d(TAG, "setFormatTranslucent: " + isTrans + ", direction " + direction);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setFormat(isTrans ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
            }
        });
    }

    /** Shows the navigation bar, or hides it and keeps it hidden. */
    public void setIsShowVirtualButton(final boolean isShowVirtualButton) {
        mIsShowVirtualButton = isShowVirtualButton;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsShowVirtualButton) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    hideVirtualButton();
                }
            }
        });
    }

    /** Hides the navigation and status bars (immersive), unless they were asked to be shown. */
    public void hideVirtualButton() {
        if (mIsShowVirtualButton) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
