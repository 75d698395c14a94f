/*
 * RecyclerLayoutBinding for a ranking list with an empty-state label; both views are found by id
 * and handed to the base class, and no data is bound. markDirty sets 0x4 and schedules a pass, and
 * executeBindings only clears dirtyFlags, so hasPendingBindings becomes false.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.IRecyclerView;

public class RankListBinding extends RecyclerLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // list_rank fills slot 1 as an IRecyclerView and empty_view fills slot 2 as a TextView; the
    // cast fails if the layout uses other view types.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_rank, 1);
    sViewsWithIds.put(R.id.empty_view, 2);
  }
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public RankListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RankListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (IRecyclerView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root carried a binding tag to clear; the two children were found by id.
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
        dirtyFlags = 0x4L;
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
