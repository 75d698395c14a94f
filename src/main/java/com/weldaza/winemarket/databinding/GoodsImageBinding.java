/*
 * Base binding for a layout holding one ImageView, exposed as a public field, plus a protected
 * Goods_list that subclasses read when they bind the image.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.Goods_list;

public abstract class GoodsImageBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected Goods_list mGoodsList;

  protected GoodsImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
