// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper
// 2.x), written for this project from how the app uses it; not the library's code.
package com.chad.library.adapter.base.entity;

/** A list item that names which of the adapter's registered layouts shows it. */
public interface MultiItemEntity {
    int getItemType();
}
