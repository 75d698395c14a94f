/*
 * Binding for a product detail page whose views are all located by id and handed to
 * PagerLayoutBinding; it binds no data. markDirty sets bit 0x1 and schedules a rebind, and
 * executeBindings only clears dirtyFlags, so hasPendingBindings turns false after the first pass.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public class GoodDetailPageBinding extends PagerLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps to the bindings slot the constructor reads: slot 0 is the root and slots 1 to
    // 12 are these views, so mapBindings is sized 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.rl_goods_detail, 2);
    sViewsWithIds.put(R.id.riv_good_pic, 3);
    sViewsWithIds.put(R.id.tv_good_name, 4);
    sViewsWithIds.put(R.id.tv_good_info, 5);
    sViewsWithIds.put(R.id.rl_business, 6);
    sViewsWithIds.put(R.id.tv_business_title, 7);
    sViewsWithIds.put(R.id.v_business_line, 8);
    sViewsWithIds.put(R.id.rl_goods_introduce, 9);
    sViewsWithIds.put(R.id.tv_introduce, 10);
    sViewsWithIds.put(R.id.v_introduce_line, 11);
    sViewsWithIds.put(R.id.vp_datewine_good, 12);
  }
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public GoodDetailPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private GoodDetailPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the order of the PagerLayoutBinding constructor's parameters, not in slot
    // order; each type must match the layout's view at that id or the cast throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (RoundedImageView) bindings[3]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[9]
        , (View) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (View) bindings[8]
        , (View) bindings[11]
        , (ViewPager) bindings[12]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root's tag is cleared; the other views were found by id rather than by binding tag.
    this.rootLayout.setTag(null);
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
        dirtyFlags = 0x1L;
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
    // There are no expressions to evaluate, so the pass just marks the bindings as done.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
