/*
 * Abstract data-binding base for a product's title and two prices; GoodDetailInfoBinding maps the
 * three TextViews in and reads goodDetail each time it binds.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.GoodDetailBean;

public abstract class GoodDetailBinding3 extends ViewDataBinding {
  public final TextView title;

  public final TextView priceOther;

  public final TextView price;

  /**
   * When this is null, GoodDetailInfoBinding writes a null title and formats zero for both prices.
   */
  protected GoodDetailBean goodDetail;

  protected GoodDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView priceOther, TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.priceOther = priceOther;
    this.price = price;
  }
}
