// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not on Maven
// Central): a bottom dialog with cancel/confirm and one wheel (android.widget.NumberPicker) over the
// items given to setPicker; confirm reports the chosen index to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private final int titleColor;
    private final int centerTextColor;
    private final int contentTextSize;
    private final boolean outSideCancelable;
    private final List<T> items = new ArrayList<>();
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor,
            int cancelColor, int titleColor, int centerTextColor, int contentTextSize,
            boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.titleColor = titleColor;
        this.centerTextColor = centerTextColor;
        this.contentTextSize = contentTextSize;
        this.outSideCancelable = outSideCancelable;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) items.addAll(options);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShowing()) return;
        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        String[] names = new String[Math.max(items.size(), 1)];
        // Each label here comes only from String.valueOf, unlike the library's wheel, which shows
        // getPickerViewText() for items that implement its IPickerViewData.
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        if (items.isEmpty()) names[0] = "";
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        // The centre text colour and the content size take effect only from API 29, where
        // NumberPicker gained these setters; below that the platform's default look stays. The
        // library's own wheel applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(centerTextColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(android.R.string.cancel, cancelColor);
        View space = new View(context);
        TextView submit = button(android.R.string.ok, submitColor);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog. By default the library lays the picker
        // over the activity's decor view and uses a dialog only when one is requested.
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(outSideCancelable);
        Window w = d.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            d.dismiss();
            if (listener != null && !items.isEmpty()) {
                // The second and third indexes are always 0 here because only one wheel exists.
                // The library fills them from its linked second and third wheels.
                listener.onOptionsSelect(picker.getValue(), 0, 0, v);
            }
        });
        dialog = d;
        d.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private TextView button(int textRes, int color) {
        TextView tv = new TextView(context);
        tv.setText(textRes);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
