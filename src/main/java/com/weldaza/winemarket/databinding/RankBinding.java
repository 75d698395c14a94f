/*
 * Binds two strings to the two labels of a rank row in a ConstraintLayout. setFirstText sets dirty
 * bit 0x1, setSecondText sets 0x2 and invalidateAll sets 0x4. executeBindings tests masks 0x5 and
 * 0x6, so a setter updates only its own label while invalidateAll updates both. For example, after
 * setSecondText alone the flags are 0x2, only 0x6 matches, and the first label keeps its text.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class RankBinding extends TextPairBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 3 to 5 are found by id; slots 1 and 2 come from binding tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.tag1, 3);
    sViewsWithIds.put(R.id.lb_rank, 4);
    sViewsWithIds.put(R.id.ln_win_coin, 5);
  }
  private final ConstraintLayout rootLayout;

  public RankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order is fixed by the TextPairBinding constructor; bindings[1] and bindings[2]
    // are the tag-found label views.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (View) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstLabel.setTag(null);
    this.secondLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a setter called mid-pass leave its bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String firstText = mFirstText;
    java.lang.String secondText = mSecondText;

    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, firstText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel, secondText);
    }
  }

  @Override
  public void setSecondText(String secondText) {
    // Only the dirty bit is written under the lock, and property id 9 is then reported to
    // callbacks.
    this.mSecondText = secondText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setFirstText(String firstText) {
    // Only the dirty bit is written under the lock, and property id 20 is then reported to
    // callbacks.
    this.mFirstText = firstText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x4 meets both 0x5 and 0x6, so the next pass rewrites both labels.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
