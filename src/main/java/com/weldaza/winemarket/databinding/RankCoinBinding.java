/*
 * Base binding for a row that shows a name and a coin count. From the five views it receives, it
 * keeps only nameView and coinsView, and it stores mName and mCoins, which a subclass's setName
 * and setCoins assign and bind. The getters return the stored strings, which are null until set.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RankCoinBinding extends ViewDataBinding {
  public final TextView nameView;

  public final TextView coinsView;

  protected String mName;

  protected String mCoins;

  protected RankCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lbRank, TextView lnWinCoin, TextView nameView, View tag1, TextView coinsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.coinsView = coinsView;
  }

  public String getName() {
    return mName;
  }

  public abstract void setName(String name);

  public String getCoins() {
    return mCoins;
  }

  public abstract void setCoins(String coins);
}
