/*
 * Shows one cart line for a Goods item. setGoods stores the item and marks bit 0x1 dirty;
 * executeBindings later reads the title, image, price and buy count and writes them to four views.
 * Because sViewsWithIds is null, all five slots come from tagged views, and the slot numbers in
 * the constructor casts must match those tags. A null Goods leaves zero and null values, so the
 * count reads "x0" and the price is hidden.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.Goods;

public class GoodsCartItemBinding extends GoodsItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout mboundView0;

  private final TextView countText;

  /**
   * Bit 0x1 marks a new Goods and bit 0x2 a full invalidation. The starting value of -1 sets all
   * bits, so the first pass binds everything.
   */
  private long mDirtyFlags = -1L;

  public GoodsCartItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private GoodsCartItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.countText = (android.widget.TextView) bindings[4];
    this.countText.setTag(null);
    this.priceText.setTag(null);
    this.goodsImage.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Writes the field before setting the dirty bit, so the next executeBindings reads the new
   * value; 48 is the property id passed to listeners.
   */
  @Override
  public void setGoods(@Nullable Goods goods) {
    this.mGoods = goods;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a setGoods that arrives during binding sets
    // them again and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String goodsTitle = null;
    java.lang.String goodsImg = null;
    com.weldaza.winemarket.ui.order.model.Goods goods = mGoods;
    float goodsPrice = 0;
    int goodsBuyNum = 0;
    java.lang.String priceJavaLangObjectGoodsPrice = null;
    java.lang.String buyNumJavaLangObjectNull = null;
    boolean goodsPricePositive = false;
    int goodsPricePositiveViewVISIBLEViewINVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // Without a Goods the locals keep their defaults: count 0, price 0, and null title and
        // image.
        if (goods != null) {
          // read goods.buyNum
          goodsBuyNum = goods.getBuyNum();
          // read goods.title
          goodsTitle = goods.getTitle();
          // read goods.img
          goodsImg = goods.getImg();
          // read goods.price
          goodsPrice = goods.getPrice();
        }


        // read ("x")+(String.valueOf(goods.buyNum))
        buyNumJavaLangObjectNull = ("x")+(goodsBuyNum);
        // read @string/price
        priceJavaLangObjectGoodsPrice = priceText.getResources().getString(R.string.price, goodsPrice);
        // read goods.price > 0
        goodsPricePositive = goodsPrice > 0.0F;
      if((dirtyFlags & 0x3L) != 0) {
        if(goodsPricePositive) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read goods.price > 0 ? View.VISIBLE : View.INVISIBLE
        goodsPricePositiveViewVISIBLEViewINVISIBLE = ((goodsPricePositive) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The count is prefixed with "x"; for example, buyNum 3 gives "x3".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, buyNumJavaLangObjectNull);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceJavaLangObjectGoodsPrice);
      // A price above 0, such as 12.5, keeps priceText VISIBLE. A price of 0 or below makes it
      // INVISIBLE, which hides the text but keeps its layout space.
      this.priceText.setVisibility(goodsPricePositiveViewVISIBLEViewINVISIBLE);
      ViewBindingAdapters.loadImageWithCache(this.goodsImage, goodsImg, null, null, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, goodsTitle);
    }
  }
}
