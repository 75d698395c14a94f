/*
 * Abstract base for goods item bindings. It keeps the price, image and title views passed in by a
 * subclass, plus a Goods variable that subclasses set through setGoods and that getGoods returns.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.Goods;

public abstract class GoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected Goods mGoods;

  protected GoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceText, ImageView goodsImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.goodsImage = goodsImage;
    this.titleText = titleText;
  }

  /**
   * Accepts null, per the annotation. GoodsCartItemBinding's version stores the item, marks it
   * dirty and requests a rebind.
   */
  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    return mGoods;
  }
}
