/*
 * EmptyRecyclerBinding for a layout with a list and an empty-state label; it binds no data and
 * only locates the two views for the base class's public fields. markDirty sets 0x4 and schedules
 * a pass whose executeBindings just resets dirtyFlags, after which hasPendingBindings returns
 * false.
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

public class RecyclerEmptyBinding extends EmptyRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // list_rank becomes recyclerView in slot 1 and empty_view becomes emptyView in slot 2, with
    // mapBindings sized 3 for the root plus these two.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_rank, 1);
    sViewsWithIds.put(R.id.empty_view, 2);
  }
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public RecyclerEmptyBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (IRecyclerView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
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
    // No observed fields exist, since the local field count passed up is 0, so every change
    // reports false.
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
