/*
 * Callback that receives the index of a selected item.
 */
package com.weldaza.winemarket.ui.dialog;

public interface SelectBottomListener {
    void onItemSelected(int index);
}
