/*
 * Callback that reports a category id together with a boolean flag.
 */
package com.weldaza.winemarket.ui.business.detail;

public interface OnCategorySelectedListener {

    void onCategorySelected(int id, boolean b);

}
