/*
 * Binds the ranking layout without any data expressions. The constructor finds the list and the
 * empty view by id, clears the root's binding tag and marks the binding dirty. executeBindings
 * only resets the dirty flags, since there are no values to push into views.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class RankListBindingImpl extends RankListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root layout, found by tag, and the two id-mapped views take slots 1 and 2 of
    // the three-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_rank, 1);
    sViewsWithIds.put(R.id.empty_view, 2);
  }

  // views
  private final LinearLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = -1L;

  public RankListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RankListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (com.weldaza.winemarket.widget.IRecyclerView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
      // Any nonzero value would do here, because executeBindings tests no bits. It only makes
      // hasPendingBindings report true until the next pass runs.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
