/*
 * Base binding for a goods row that exposes its price, image and title views as public fields.
 * Subclasses keep the bound Goods in mGoods and implement setGoods to push it into the views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.Goods;

public abstract class GoodsItemBinding2 extends ViewDataBinding {
  public final TextView priceView;

  public final ImageView imageView;

  public final TextView titleView;

  protected Goods mGoods;

  protected GoodsItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceView, ImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceView = priceView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  /**
   * Implementations store the goods and request a rebind.
   */
  public abstract void setGoods(Goods goods);
}
