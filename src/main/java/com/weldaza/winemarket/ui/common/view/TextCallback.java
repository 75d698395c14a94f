package com.weldaza.winemarket.ui.common.view;

/**
 * Callback that delivers a single piece of text.
 */
public interface TextCallback {
    /**
     * 回调
     *
     * @param text 文案
     */
    void onText(String text);
}
