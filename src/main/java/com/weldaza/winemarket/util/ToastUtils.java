/*
 * Shows messages in toasts inflated from the base_view_toast layout, writing the text into its
 * R.id.text view. showToast reuses one static Toast, and showPlainToast always builds a new one
 * and stores it in that same field. showCustomToast builds a private centered toast that never
 * touches the field. Every failure is printed and reported to the crash reporter instead of being
 * thrown.
 */
package com.weldaza.winemarket.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldaza.winemarket.R;
import com.tencent.bugly.crashreport.CrashReport;

public class ToastUtils {

    /**
     * 吐司
     */
    private static Toast toast;

    /**
     * 显示一个Toast
     *
     * @param context 应用上下文{@link Context}
     * @param msg     字符串内容
     */
    public static void showToast(final Context context, CharSequence msg) {
        try {
            // The toast is built once with the first caller's context. Later calls only replace
            // the text and show it again.
            if (toast == null) {
                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.base_view_toast, null);
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
            }
            TextView msg_content = toast.getView().findViewById(R.id.text);
            msg_content.setText(msg);
            toast.show();
        } catch (Exception e) {
            // Clearing the field makes the next call inflate a new toast instead of reusing the
            // one that failed.
            toast = null;
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("toast 异常: " + e.getMessage()));
        }
    }

    @SuppressLint("InflateParams")
    public static void showCustomToast(final Context context, String msg, int duration) {
        try {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.base_view_toast, null);
            view.setBackgroundResource(R.drawable.qmui_tip_dialog_bg1);
            // This local toast shadows the static field, so it is never reused. It is centered
            // with a 40dp downward offset and uses the caller-chosen duration.
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, ScreenUtils.dpToPx(context, 40));
            toast.setDuration(duration);
            toast.setView(view);
            TextView msg_content = toast.getView().findViewById(R.id.text);
            msg_content.setText(msg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("toast 异常: " + e.getMessage()));
        }
    }

    /**
     * 显示一个Toast
     *
     * @param context 应用上下文{@link Context}
     * @param msg     字符串内容
     */
    public static void showPlainToast(final Context context, CharSequence msg) {
        try {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.base_view_toast, null);
            // Replaces the shared toast on every call, so a following showToast reuses this one.
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            TextView msg_content = (TextView) toast.getView().findViewById(R.id.text);
            msg_content.setText(msg);
            toast.show();
        } catch (Exception e) {
            toast = null;
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("toast 异常: " + e.getMessage()));
        }
    }
}
