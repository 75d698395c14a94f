/*
 * Fills a product title and two price texts from the inherited goodDetail bean. The constructor
 * maps four views by their binding tags, clears those tags and calls markDirty, which schedules
 * executeBindings. That method takes a snapshot of dirtyFlags and resets it under the lock, then
 * writes all three texts whenever a bit in the 0x3 mask is set. onFieldChange reports no changes,
 * so the views refresh on a full rebind.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.bean.GoodDetailBean;

public class GoodDetailInfoBinding extends GoodDetailBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Null means no views are looked up by plain id; all four slots come from binding tags.
    sViewsWithIds = null;
  }
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public GoodDetailInfoBinding(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root layout and slots 1 to 3 are the bound text views, hence the count 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GoodDetailInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    this.priceOther.setTag(null);
    this.price.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        // 0x2 is the full-rebind bit; it falls inside the 0x3 mask in executeBindings, so the
        // first pass writes every view.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock so that a change flagged during binding sets fresh bits for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String goodDetailTitle0 = null;
    GoodDetailBean goodDetail = this.goodDetail;
    float goodDetailPrice2 = 0;
    float goodDetailPriceOther = 0;

    // If goodDetail is null the title stays null and both prices stay 0 before
    // ValueFormatKt.toStringOrEmpty formats them.
    if ((dirtyFlags & 0x3L) != 0 && goodDetail != null) {
      goodDetailTitle0 = goodDetail.getTitle();
      goodDetailPrice2 = goodDetail.getPrice();
      goodDetailPriceOther = goodDetail.getPrice_other();
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.title, goodDetailTitle0);
      TextViewBindingAdapter.setText(this.priceOther, ValueFormatKt.toStringOrEmpty(goodDetailPriceOther));
      TextViewBindingAdapter.setText(this.price, ValueFormatKt.toStringOrEmpty(goodDetailPrice2));
    }
  }
}
