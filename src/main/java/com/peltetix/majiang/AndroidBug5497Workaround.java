/*
 * Shrinks the topmost Cocos2dx WebView so its bottom stays inside the visible window frame while
 * something such as the soft keyboard covers the screen, then restores its height. The constructor
 * hooks a global layout listener on the content's first child, so every layout pass runs
 * possiblyResizeChildOfContent. The three fields carry keyboard state between passes and are
 * cleared when no WebView exists or the gap disappears.
 */
package com.peltetix.majiang;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;

public class AndroidBug5497Workaround {
    private View mFrameLayout;
    private boolean mIsKeyboardShown = false;
    private int webViewOriginHeight;
    private int mLastViewHeight;

    private AndroidBug5497Workaround(Activity activity) {
        // 监听布局变化，键盘弹起时调整顶层 WebView 的高度，使其保持在键盘上方
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mFrameLayout = content.getChildAt(0);
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    /**
     * Each call registers another listener, and that listener is the only reference keeping the
     * instance alive.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        WebView topWebView = Cocos2dxWebViewHelper.getTopWebView();
        if (null == topWebView) {
            mIsKeyboardShown = false;
            webViewOriginHeight = 0;
            mLastViewHeight = 0;
            return;
        }

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) topWebView.getLayoutParams();
        Rect r = new Rect();
        mFrameLayout.getWindowVisibleDisplayFrame(r);
        // A positive gap means the bottom of the root view is hidden; for example, a root bottom
        // of 1920 and a visible bottom of 1200 give 720.
        int heightDifference = mFrameLayout.getRootView().getBottom() - r.bottom;
        if (heightDifference > 0) {
            if (!mIsKeyboardShown) {
                mIsKeyboardShown = true;
                mLastViewHeight = heightDifference;

                // The unshrunk height is saved so that later passes and the hide branch can
                // restore it.
                webViewOriginHeight = frameLayoutParams.height;
                int frameLayoutHeight = frameLayoutParams.topMargin + frameLayoutParams.height;
                if (frameLayoutHeight > r.bottom) {
                    // Cuts off the overflow: with topMargin 100, height 1500 and visible bottom
                    // 1200, the height becomes 1500 - 400 = 1100.
                    frameLayoutParams.height = frameLayoutParams.height - (frameLayoutHeight - r.bottom);
                } else {
                    return; //WebView 位于键盘上方，无需处理
                }
            } else {
                if (heightDifference == mLastViewHeight) {
                    return; //界面可见高度没变，键盘完全显示的状态下禁止再触发 requestLayout
                }
                mLastViewHeight = heightDifference;

                // Works from the saved height rather than the current one, so a change in keyboard
                // size can either shrink or grow the view.
                int webViewTargetHeight = frameLayoutParams.topMargin + webViewOriginHeight;
                int webViewCurHeight = frameLayoutParams.topMargin + frameLayoutParams.height;
                if (webViewTargetHeight > r.bottom) {
                    frameLayoutParams.height = webViewOriginHeight - (webViewTargetHeight - r.bottom);
                } else {
                    if (webViewCurHeight != webViewTargetHeight) {
                        frameLayoutParams.height = webViewOriginHeight;
                    } else {
                        return; // 原本就在键盘上面，无需 requestLayout
                    }
                }
            }

            topWebView.requestLayout();
        } else if (mIsKeyboardShown) {
            frameLayoutParams.height = webViewOriginHeight;
            topWebView.requestLayout();

            mIsKeyboardShown = false;
            mLastViewHeight = 0;
            webViewOriginHeight = 0;
        }
    }
}
