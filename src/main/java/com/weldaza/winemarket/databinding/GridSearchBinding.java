/*
 * Abstract data-binding base for a search layout; subclasses pass in every view, and callers reach
 * the price and value labels through public final fields.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GridSearchBinding extends ViewDataBinding {
  /**
   * Both public fields are assigned once in the constructor and cannot be reassigned afterwards.
   */
  public final TextView tvPrice;

  public final TextView tvValue;

  /**
   * Only tvPrice and tvValue are kept as fields; the other views are accepted and dropped.
   */
  protected GridSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etGlobalSearchView, GridView gvSearchGoods, RelativeLayout rlHotSearchGoods,
      TextView tvDelete, TextView tvPrice, TextView tvDisappearHotSearchGoods,
      TextView tvHistory, TextView tvHotSearchGoods, TextView tvValue, View vView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrice = tvPrice;
    this.tvValue = tvValue;
  }
}
