/*
 * Gives direct access to the ranking list and its empty-state text view. It declares no bound
 * variable, so it carries only view references.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.widget.IRecyclerView;

public abstract class RankListBinding2 extends ViewDataBinding {
  public final TextView emptyView;

  public final IRecyclerView listRank;

  protected RankListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, IRecyclerView listRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.listRank = listRank;
  }
}
