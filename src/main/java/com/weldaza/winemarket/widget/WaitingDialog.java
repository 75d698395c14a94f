/*
 * Adds nothing to LoadingDialog; it only passes the context to its constructor.
 */
package com.weldaza.winemarket.widget;

import android.content.Context;

/**
 * Waiting spinner; looks and behaves like LoadingDialog.
 */
public class WaitingDialog extends LoadingDialog {

    public WaitingDialog(Context context) {
        super(context);
    }
}
