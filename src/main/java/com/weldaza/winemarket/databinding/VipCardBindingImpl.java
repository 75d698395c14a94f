/*
 * Switches a VIP card between two layouts from one Boolean. setIsVip, or setVariable with id 55,
 * stores the flag, sets dirty bit 0, notifies listeners and requests a rebind. executeBindings
 * then unboxes the flag and gives each bound view either GONE or VISIBLE. The slot 1 text shows
 * only for a VIP. The code input, the slot 2 text and the four detail fields show only for a
 * non-VIP.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class VipCardBindingImpl extends VipCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 8 to 11 hold views with no bound expressions and are found by id. Slots 0 to 7 are the
    // root and the seven views whose visibility is set.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_title, 8);
    sViewsWithIds.put(R.id.iv_back, 9);
    sViewsWithIds.put(R.id.cl_vipinfo, 10);
    sViewsWithIds.put(R.id.tv_vipname, 11);
  }

  // views
  private final ConstraintLayout mboundView0;

  private final TextView mboundView1;

  private final TextView mboundView2;

  // dirty flag
  private long mDirtyFlags = -1L;

  public VipCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private VipCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, so slots are out of sequence; for example,
    // slot 7 becomes tvVipLevel and slot 5 becomes tvVipTitle.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        );
    this.etCode.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvVipLevel.setTag(null);
    this.tvVipExpire.setTag(null);
    this.tvVipPoints.setTag(null);
    this.tvVipTitle.setTag(null);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, so the caller knows this binding has no such variable. A
    // non-Boolean value for id 55 fails the cast with a ClassCastException.
    if (55 == variableId) {
      setIsVip((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setIsVip(Boolean IsVip) {
    this.mIsVip = IsVip;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are snapshotted and reset under the lock, so a setIsVip call during this pass
      // triggers another pass.
      mDirtyFlags = 0;
    }
    Boolean isVip = mIsVip;
    int ifVisibleGoneIsVip0 = 0;
    int isVipBooleanTrueViewGONEVISIBLE = 0;
    boolean isVipBooleanFalse_isVip_1_1 = false;

    // A null flag unboxes to false, so the non-VIP layout is the default.
    if ((dirtyFlags & 3L) != 0) {


                // read isVip.booleanValue()
                isVipBooleanFalse_isVip_1_1 = ViewDataBinding.safeUnbox(isVip);
        if((dirtyFlags & 3L) != 0) {
            if(isVipBooleanFalse_isVip_1_1) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
            }
            else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
            }
        }


        // read isVip.booleanValue() ? View.GONE : View.VISIBLE
        isVipBooleanTrueViewGONEVISIBLE = ((isVipBooleanFalse_isVip_1_1) ? (View.GONE) : (View.VISIBLE));
        // read isVip.booleanValue() ? View.VISIBLE : View.GONE
        ifVisibleGoneIsVip0 = ((isVipBooleanFalse_isVip_1_1) ? (View.VISIBLE) : (View.GONE));
    }
    // Example: isVip true gives GONE to the six non-VIP views and VISIBLE to the slot 1 text;
    // false or null reverses both. Every bound view is set on each pass, so toggling fully swaps
    // the layouts.
    if ((dirtyFlags & 3L) != 0) {

      this.etCode.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
      this.mboundView1.setVisibility(ifVisibleGoneIsVip0);
      this.mboundView2.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
      this.tvVipLevel.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
      this.tvVipExpire.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
      this.tvVipPoints.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
      this.tvVipTitle.setVisibility(isVipBooleanTrueViewGONEVISIBLE);
    }
  }
  /* flag mapping
      flag 0 (0x1L): isVip
      flag 1 (0x2L): null
      flags 2-5 (0x4L-0x20L): isVip branch
    flag mapping end*/
}
