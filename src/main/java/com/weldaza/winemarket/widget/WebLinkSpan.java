/*
 * Clickable text span that opens WebActivity with the link type passed to its constructor.
 */
package com.weldaza.winemarket.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weldaza.winemarket.ui.web.WebActivity;

public class WebLinkSpan extends ClickableSpan {

    private Context context;
    /**
     * The initial 8 is always replaced by the constructor argument.
     */
    private int linkType = 8;

    public WebLinkSpan(Context context, int linkType) {
        this.context = context;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View widget) {
        WebActivity.Companion.start(context, linkType);
    }
}
