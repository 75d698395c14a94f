/*
 * Binds a goods row layout to a BusinessGoodBean, pushing its picture URL, title, price and
 * per-unit text into the views. The constructor collects the views with mapBindings, clears their
 * binding tags and marks everything dirty. requestRebind then leads to executeBindings, which
 * reads mDirtyFlags under a lock and resets it. When bit 0 or 1 is set, it copies the bean's four
 * getters into the image adapter and the three text views, with a placeholder drawable passed
 * alongside the URL.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class GoodItemBindingImpl extends GoodItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // views
  private final ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public GoodItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a five-slot array. Slot 0 is the root layout, and slots 1 to 4 are the
    // image and three text views, which the private constructor casts in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GoodItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.ivPic.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    this.tvPrice.setTag(null);
    this.tvPerUnit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (value 2) falls inside the 3L mask that executeBindings tests, so 2 & 3 = 2 is
      // nonzero and the next pass rebinds all four views.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are cleared before any view is touched, so a change that lands during this pass sets
      // fresh bits and is picked up by a later pass.
      mDirtyFlags = 0;
    }
    com.weldaza.winemarket.bean.BusinessGoodBean good = mGood;
    java.lang.String goodPer_unit = null;
    java.lang.String goodTitle = null;
    java.lang.String goodPrice = null;
    java.lang.String goodPic_url = null;

    if ((dirtyFlags & 3L) != 0) {



        // With a null bean all four locals stay null. The image adapter then receives a null URL
        // next to the placeholder, and each text view is given null.
        if (good != null) {
            // read good.per_unit
            goodPer_unit = good.getPer_unit();
            // read good.title
            goodTitle = good.getTitle();
            // read good.price
            goodPrice = good.getPrice();
            // read good.pic_url
            goodPic_url = good.getPic_url();
        }
    }
    if ((dirtyFlags & 3L) != 0) {

      com.weldaza.winemarket.databinding.ViewBindingAdapters.loadImage(this.ivPic, goodPic_url, getDrawableFromResource(this.ivPic, R.drawable.icon_pic_holder), null, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, goodTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodPrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPerUnit, goodPer_unit);
    }
  }
}
