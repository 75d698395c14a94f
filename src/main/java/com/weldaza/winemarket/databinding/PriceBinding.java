/*
 * Abstract binding base for a price row. It exposes the icon, name, price, tip and unit views and
 * three bound variables: a price, a VIP flag and a description. The getters return the stored
 * fields directly. The setters are abstract, so each subclass decides how storing a value marks
 * the binding dirty and triggers a rebind.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.math.BigDecimal;

public abstract class PriceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvTip;
  @NonNull
  public final TextView tvUnit;
  protected BigDecimal mPrice;
  protected Boolean mVip;
  protected String mDescription;
  protected PriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, RelativeLayout rlContent, TextView tvName, TextView tvPrice, TextView tvTip,
      TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
  }

  public BigDecimal getPrice() {
    return mPrice;
  }

  public abstract void setPrice(@Nullable BigDecimal price);

  /**
   * Returns the boxed field as stored, so it is null unless something has assigned mVip, and
   * unboxing it unchecked can throw.
   */
  public Boolean isVip() {
    return mVip;
  }

  public abstract void setVip(@Nullable Boolean vip);

  public String getDescription() {
    return mDescription;
  }

  public abstract void setDescription(@Nullable String description);

}
