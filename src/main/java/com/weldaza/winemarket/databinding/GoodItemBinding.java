/*
 * Holds direct references to the picture and three text views of one goods row, plus the goods
 * bean whose fields the implementing subclass copies into those views.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.BusinessGoodBean;

public abstract class GoodItemBinding extends ViewDataBinding {
  public final ImageView ivPic;

  public final TextView tvTitle;

  public final TextView tvPrice;

  public final TextView tvPerUnit;

  /**
   * Read by the subclass on each binding pass. When it is null, all four views are bound to null
   * values.
   */
  protected BusinessGoodBean mGood;

  protected GoodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic, TextView tvTitle, TextView tvPrice, TextView tvPerunit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvPerUnit = tvPerunit;
  }
}
