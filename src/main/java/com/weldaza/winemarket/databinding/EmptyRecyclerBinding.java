/*
 * Abstract data-binding base for a layout with a list and an empty-state label:
 * RecyclerEmptyBinding finds the two views by id and passes them in, and they stay fixed as public
 * final fields.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.widget.IRecyclerView;

public abstract class EmptyRecyclerBinding extends ViewDataBinding {
  public final TextView emptyView;

  public final IRecyclerView recyclerView;

  protected EmptyRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, IRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }
}
