/*
 * Base binding that only passes its component, root and field count on to ViewDataBinding. The
 * RecyclerView and the other views it receives are kept in no field, so subclasses cannot reach
 * any of them through this class.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding2 extends ViewDataBinding {
  protected RecyclerLayoutBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView goodsList, View placeholder, TextView tvGoodsName,
      TextView tvNum, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
