/*
 * Uses the second onResume of one instance as the sign that the user has come back from another
 * app, and closes itself at that point.
 */
package com.peltetix.majiang.wxapi;

import android.app.Activity;

/**
 * Empty, transparent step started just before a WeChat pay request (API 27 and later). WeChat
 * opens above it; when the user comes back from WeChat it is resumed a second time and closes, so
 * the game is on top again.
 */
public class WXPayMiddleActivity extends Activity {
    private boolean mResumedOnce = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (mResumedOnce) {
            finish();
        } else {
            mResumedOnce = true;
        }
    }
}
