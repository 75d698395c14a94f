/*
 * Builds a modal dialog through chained setters that record button texts, their listeners and a
 * message. Nothing is laid out until show(). show() clears the inflated container and adds the
 * title, the message and the list view only when each is present. It then inflates a one-button or
 * two-button row, depending on how many texts were added, and displays the dialog. A button with
 * no listener just dismisses the dialog. A button with a listener passes it this instance and
 * leaves dismissing to the listener.
 */
package com.kf5.sdk.system.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import res.ids.id;
import res.ids.layout;
import res.ids.style;

import java.util.ArrayList;
import java.util.List;

public class MessageDialog {

    private Context context;

    private LinearLayout contentView;

    private TextView titleView;

    private TextView messageView;

    /**
     * Texts are kept in the order the add calls were made. show() uses the size, 1 or 2, to choose
     * the button row.
     */
    private List<String> buttonTexts;

    /**
     * Slot 0 belongs to addFirstButton and slot 1 to addSecondButton, whatever order the calls
     * were made in.
     */
    private OnButtonClickListener[] buttonListeners;

    private LinearLayout singleButtonLayout;

    private LinearLayout doubleButtonLayout;

    private Dialog dialog;

    private String title;

    private String message;

    private ListView listView;

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @SuppressLint("InflateParams")
    public MessageDialog(Context context) {
        this.context = context;
        // Inflated without a parent, so the root LinearLayout becomes the container that show()
        // rebuilds. The title and message views are looked up here once and reattached on each
        // show.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(layout.kf5_dialog_layout, null);
        titleView = (TextView) contentView.findViewById(id.kf5_dialogTitle);
        messageView = (TextView) contentView.findViewById(id.kf5_dialogText);
        // Both stay hidden until show() finds text for them.
        messageView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        buttonTexts = new ArrayList<String>();
        buttonListeners = new OnButtonClickListener[2];
        dialog = new Dialog(context, style.kf5messagebox_style);
    }

    public MessageDialog addFirstButton(String text, OnButtonClickListener listener) {
        buttonTexts.add(text);
        buttonListeners[0] = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // Passing false blocks both a back-press cancel and a touch outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public MessageDialog addSecondButton(String text, OnButtonClickListener listener) {
        buttonTexts.add(text);
        buttonListeners[1] = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @SuppressLint("InflateParams")
    public void show() {
        // Cleared first because adding a view that still has a parent throws, which would happen
        // on a second show().
        contentView.removeAllViews();
        if (!TextUtils.isEmpty(title)) {
            contentView.addView(titleView);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            contentView.addView(messageView);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if (listView != null) {
            contentView.addView(listView);
        }
        // One text gives the single-button row and two texts give left and right buttons bound to
        // slots 0 and 1. Any other count adds no buttons.
        if (buttonTexts.size() == 1) {
            singleButtonLayout = (LinearLayout) LayoutInflater.from(context).inflate(layout.kf5_message_box_single_btn, null);
            TextView btn = (TextView) singleButtonLayout.findViewById(id.kf5_dialogBtn);
            btn.setText(buttonTexts.get(0));
            btn.setOnClickListener(new ButtonClickHandler(0));
            contentView.addView(singleButtonLayout);
        } else if (buttonTexts.size() == 2) {
            doubleButtonLayout = (LinearLayout) LayoutInflater.from(context).inflate(layout.kf5_message_box_double_btn, null);
            TextView leftBtn = (TextView) doubleButtonLayout.findViewById(id.kf5_dialogLeftBtn);
            TextView rightBtn = (TextView) doubleButtonLayout.findViewById(id.kf5_dialogRightBtn);
            leftBtn.setText(buttonTexts.get(0));
            leftBtn.setOnClickListener(new ButtonClickHandler(0));
            rightBtn.setText(buttonTexts.get(1));
            rightBtn.setOnClickListener(new ButtonClickHandler(1));
            contentView.addView(doubleButtonLayout);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    private class ButtonClickHandler implements View.OnClickListener {

        private int index;

        public ButtonClickHandler(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // With no listener the button only closes the dialog; otherwise closing is left to the
            // listener.
            if (buttonListeners[index] == null) {
                dismiss();
            } else {
                buttonListeners[index].onButtonClick(MessageDialog.this);
            }
        }
    }

    /**
     * Receives the dialog, so the handler can dismiss it or check isShowing.
     */
    public interface OnButtonClickListener {
        void onButtonClick(MessageDialog messageDialog);
    }
}
