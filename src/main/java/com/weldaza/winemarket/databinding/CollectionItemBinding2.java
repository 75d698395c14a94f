/*
 * Binds a CollectionBusinessBean onto one list row: a cover image, a line made of distance and
 * full address, the business name and its phone. setBusiness stores the bean and sets dirty bit
 * 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings later takes and
 * clears the flags under the lock and, when either bit is set, reads the bean once and pushes its
 * values into the views. With a null bean the name and phone are bound as null and a null picture
 * is handed to the image loader.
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
import com.weldaza.winemarket.bean.CollectionBusinessBean;

public class CollectionItemBinding2 extends CollectionItemBinding {
  /**
   * There are no included layouts, so mapBindings gets null here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps view ids that carry no binding expression to their slot in the array mapBindings fills;
   * iv_collection lands in slot 5.
   */
  private static final SparseIntArray sViewsWithIds;
  
  private final ConstraintLayout rootLayout;
  
  /**
   * Starts with every bit set, though the constructor's invalidateAll overwrites it with 0x2
   * before the first pass.
   */
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_collection, 5);
  }
  
  public CollectionItemBinding2(DataBindingComponent paramBindingComponent, View paramView) {
    // mapBindings walks the view tree into 6 slots: 0 is the root, 1 to 4 are the tagged bound
    // views, 5 is iv_collection.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  private CollectionItemBinding2(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The superclass gets slot 1 as the image, slot 5 as iv_collection and slots 2, 4 and 3 as the
    // three texts, in that order.
    super(paramBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[1], (ImageView)paramArrayOfObject[5], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[3]);
    // Clearing the tags removes the markers mapBindings used to find these views.
    this.imageView.setTag(null);
    this.rootLayout = (ConstraintLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.priceText.setTag(null);
    this.countText.setTag(null);
    // Links the root view to this binding so the binding can be looked up from the view later.
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long l1;
    // Flags are copied and reset under the lock, so a setter that runs during this pass sets a
    // fresh bit and gets its own later pass.
    synchronized (this) {
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    CollectionBusinessBean collectionBusinessBean = this.business;
    // Mask 0x3 joins the bean bit 0x1 and the full-invalidate bit 0x2, so either one refreshes
    // every bound view.
    long l3 = l1 & 0x3L;
    String name;
    String coverPic;
    String tel;
    String addressLine;
    if (l3 != 0L) {
      String distance;
      String fullAddress;
      if (collectionBusinessBean != null) {
        distance = collectionBusinessBean.getDistance();
        name = collectionBusinessBean.getName();
        coverPic = collectionBusinessBean.getCover_pic();
        fullAddress = collectionBusinessBean.getFull_address();
        tel = collectionBusinessBean.getTel();
      } else {
        distance = null;
        name = null;
        coverPic = null;
        fullAddress = null;
        tel = null;
      } 
      // For distance "1.2km" and address "Main St" the line becomes "1.2km | Main St".
      String str5 = distance + " | ";
      addressLine = str5 + fullAddress;
    } else {
      addressLine = null;
      name = null;
      coverPic = null;
      tel = null;
    } 
    if (l3 != 0L) {
      ImageView imageView = this.imageView;
      ViewBindingAdapters.loadImage(imageView, coverPic, ViewDataBinding.getDrawableFromResource(imageView, R.drawable.icon_pic_holder), null, false);
      // titleText shows the distance and address line, priceText the name and countText the phone,
      // whatever the field names suggest.
      TextViewBindingAdapter.setText(this.titleText, addressLine);
      TextViewBindingAdapter.setText(this.priceText, name);
      TextViewBindingAdapter.setText(this.countText, tel);
    } 
  }
  
  @Override
  public void setBusiness(CollectionBusinessBean paramCollectionBusinessBean) {
    this.business = paramCollectionBusinessBean;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of property id 52 before scheduling the rebind.
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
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
      // Overwrites rather than ORs: 0x2 alone passes the 0x3 test, so every view is rebound.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
}
