/*
 * Callback that receives a clicked view's id and the row's adapter position.
 */
package com.weldaza.winemarket.ui.business.detail;

public interface OnItemClickListener {

    void onItemClick(int id, int position);

}
