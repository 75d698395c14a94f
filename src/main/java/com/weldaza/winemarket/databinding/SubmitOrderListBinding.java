/*
 * Base binding for an order list screen. It keeps the price and count text views as fields, and a
 * SubmitOrderBean readable through getOrder and set by subclasses through setOrder. The
 * constructor also receives the container, RecyclerView and footer view but does not store them.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.bean.SubmitOrderBean;

public abstract class SubmitOrderListBinding extends ViewDataBinding {
  public final TextView priceView;

  public final TextView countView;

  protected SubmitOrderBean mOrder;

  protected SubmitOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView recyclerView, TextView priceView, TextView countView,
      TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceView = priceView;
    this.countView = countView;
  }

  public SubmitOrderBean getOrder() {
    return mOrder;
  }

  public abstract void setOrder(SubmitOrderBean order);
}
