/*
 * Binds a ShopCarBean and a selected flag to a cart row. setShopCar sets bit 0x1, setSelected sets
 * 0x2 and invalidateAll sets 0x4. executeBindings refreshes the image, title, buy count and market
 * price when bit 0x1 or 0x4 is set. It refreshes the vip price line when any of the three bits is
 * set, because that line depends on both the bean and the flag. The vip line shows price_member
 * when selected and price_member_out otherwise.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.ShopCarBean;

import java.math.BigDecimal;

public class ShopCarItemBinding2 extends ShopCarItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x4.
   */
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 12 are found by id; slots 1 to 5 are tagged bound views and slot 0 the root.
    sViewsWithIds.put(R.id.iv_nosale, 6);
    sViewsWithIds.put(R.id.iv_good_select, 7);
    sViewsWithIds.put(R.id.tv_nosaletips, 8);
    sViewsWithIds.put(R.id.iv_minus, 9);
    sViewsWithIds.put(R.id.tv_nostock, 10);
    sViewsWithIds.put(R.id.iv_add, 11);
    sViewsWithIds.put(R.id.iv_delete, 12);
  }
  
  public ShopCarItemBinding2(DataBindingComponent paramBindingComponent, View paramView) {
    // mapBindings fills 13 slots.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 13, sIncludes, sViewsWithIds));
  }
  
  private ShopCarItemBinding2(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The root ConstraintLayout in slot 0 goes to the superclass, so this class keeps no root
    // field of its own.
    super(paramBindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[0], (ImageView)paramArrayOfObject[11], (ImageView)paramArrayOfObject[12], (ImageView)paramArrayOfObject[7], (ImageView)paramArrayOfObject[1], (ImageView)paramArrayOfObject[9], (ImageView)paramArrayOfObject[6], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4]);
    this.rootLayout.setTag(null);
    this.iconView.setTag(null);
    this.nameText.setTag(null);
    this.priceText.setTag(null);
    this.countText.setTag(null);
    this.subtotalText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long l1;
    synchronized (this) {
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    ShopCarBean shopCarBean = this.shopCar;
    Boolean bool = this.selected;
    String str2;
    String str4;
    int i;
    String str1;
    // Mask 0x5 joins the bean bit and the invalidate bit; a change of selection alone leaves these
    // views as they are.
    if ((l1 & 0x5L) != 0L) {
      BigDecimal bigDecimal1;
      if (shopCarBean != null) {
        str2 = shopCarBean.getTitle();
        str4 = shopCarBean.getPic_url();
        i = shopCarBean.getBuy_num();
        bigDecimal1 = shopCarBean.getPrice();
      } else {
        str2 = null;
        str4 = null;
        i = 0;
        bigDecimal1 = null;
      } 
      // countText gets the market_price label with the price appended, for example the label then
      // "39.90".
      str1 = this.countText.getResources().getString(R.string.market_price) + bigDecimal1;
    } else {
      str2 = null;
      str4 = null;
      str1 = null;
      i = 0;
    } 
    // Mask 0x7 covers the bean, the selection and full invalidation, since the vip line depends on
    // all of them.
    long l4 = l1 & 0x7L;
    boolean bool3;
    if (l4 != 0L) {
      // safeUnbox turns a null Boolean into false, so an unset selection counts as not selected.
      bool3 = ViewDataBinding.safeUnbox(bool);
      if (l4 != 0L)
        if (bool3) {
          // Bit 0x10 marks the selected branch and 0x8 the unselected one; only the matching price
          // string is built below.
          l1 |= 0x10L;
        } else {
          l1 |= 0x8L;
        }  
    } else {
      bool3 = false;
    } 
    String str6;
    String str7;
    // 0x10: selected, member price; 0x8: not selected, outside member price
    if ((l1 & 0x18L) != 0L) {
      if ((l1 & 0x10L) != 0L) {
        // A null bean puts a null price into the label.
        BigDecimal bigDecimal2 = (shopCarBean != null) ? shopCarBean.getPrice_member() : null;
        str6 = this.subtotalText.getResources().getString(R.string.vip_price) + bigDecimal2;
      } else {
        str6 = null;
      } 
      if ((l1 & 0x8L) != 0L) {
        BigDecimal bigDecimal2 = (shopCarBean != null) ? shopCarBean.getPrice_member_out() : null;
        str7 = this.subtotalText.getResources().getString(R.string.vip_price) + bigDecimal2;
      } else {
        str7 = null;
      } 
    } else {
      str7 = null;
      str6 = null;
    } 
    long l2 = 0x7L & l1;
    String str3;
    if (l2 != 0L) {
      // Selected with price_member 30 gives the vip_price label then "30"; unselected uses
      // price_member_out instead.
      str3 = str7;
      if (bool3)
        str3 = str6; 
    } else {
      str3 = null;
    } 
    if ((l1 & 0x5L) != 0L) {
      // iconView gets pic_url, nameText the title, priceText the buy count through setIntText,
      // countText the market price line.
      ViewBindingAdapters.loadImage(this.iconView, str4, null, null, false);
      TextViewBindingAdapter.setText(this.nameText, str2);
      ViewBindingAdapters.setIntText(this.priceText, i);
      TextViewBindingAdapter.setText(this.countText, str1);
    } 
    if (l2 != 0L)
      TextViewBindingAdapter.setText(this.subtotalText, str3); 
  }
  
  @Override
  public void setShopCar(ShopCarBean paramShopCarBean) {
    this.shopCar = paramShopCarBean;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of property id 15 before scheduling the rebind.
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are bound, so field changes are ignored.
    return false;
  }
  
  @Override
  public void setSelected(Boolean paramBoolean) {
    this.selected = paramBoolean;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    } 
    // Bit 0x2 reaches only the vip line, through the 0x7 mask.
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 passes both the 0x5 and 0x7 tests, so every view is rebound.
      this.mDirtyFlags = 4L;
    } 
    requestRebind();
  }
}
