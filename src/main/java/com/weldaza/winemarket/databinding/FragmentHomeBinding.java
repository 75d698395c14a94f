/*
 * Shows the unread count from a MessageUnReadBean in titleView, which is visible only while that
 * count is nonzero. The constructor maps 26 slots, hands 25 views to MessageListBinding and keeps
 * the root LinearLayout itself. setMessage sets dirty bit 0x1 and invalidateAll sets 0x2, each
 * requesting a rebind; executeBindings takes and clears the flags under the lock and updates
 * titleView when either bit is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.widget.FeedRootRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FragmentHomeBinding extends MessageListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps ids of views with no binding expression to slots 3 to 25; slots 1 and 2 are tagged bound
   * views and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  
  private final LinearLayout rootLayout;
  
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_title, 3);
    sViewsWithIds.put(R.id.toolbar_home, 4);
    sViewsWithIds.put(R.id.iv_task, 5);
    sViewsWithIds.put(R.id.tv_wine_coin_value, 6);
    sViewsWithIds.put(R.id.rl_winecoin, 7);
    sViewsWithIds.put(R.id.tv_winecoin, 8);
    sViewsWithIds.put(R.id.tv_recharge, 9);
    sViewsWithIds.put(R.id.rl_safebox, 10);
    sViewsWithIds.put(R.id.iv_safebox, 11);
    sViewsWithIds.put(R.id.tv_safe_box_unread, 12);
    sViewsWithIds.put(R.id.rl_rank_list, 13);
    sViewsWithIds.put(R.id.iv_ranklist, 14);
    sViewsWithIds.put(R.id.rl_find, 15);
    sViewsWithIds.put(R.id.iv_find, 16);
    sViewsWithIds.put(R.id.rl_message, 17);
    sViewsWithIds.put(R.id.iv_message, 18);
    sViewsWithIds.put(R.id.ll_right, 19);
    sViewsWithIds.put(R.id.iv_share, 20);
    sViewsWithIds.put(R.id.refreshLayout, 21);
    sViewsWithIds.put(R.id.recycler_view, 22);
    sViewsWithIds.put(R.id.btn_to_vip, 23);
    sViewsWithIds.put(R.id.btn_gouwuche, 24);
    sViewsWithIds.put(R.id.shop_car_size, 25);
  }
  
  public FragmentHomeBinding(DataBindingComponent paramBindingComponent, View paramView) {
    // mapBindings fills 26 slots.
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 26, sIncludes, sViewsWithIds));
  }
  
  private FragmentHomeBinding(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Every slot from 1 to 25 goes to the superclass; only slot 0 stays here.
    super(paramBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[24], (ImageView)paramArrayOfObject[23], (FrameLayout)paramArrayOfObject[2], (FrameLayout)paramArrayOfObject[3], (ImageView)paramArrayOfObject[16], (ImageView)paramArrayOfObject[18], (ImageView)paramArrayOfObject[14], (ImageView)paramArrayOfObject[11], (ImageView)paramArrayOfObject[20], (ImageView)paramArrayOfObject[5], (LinearLayout)paramArrayOfObject[19], (FeedRootRecyclerView)paramArrayOfObject[22], (TwinklingRefreshLayout)paramArrayOfObject[21], (RelativeLayout)paramArrayOfObject[15], (RelativeLayout)paramArrayOfObject[17], (RelativeLayout)paramArrayOfObject[13], (RelativeLayout)paramArrayOfObject[10], (RelativeLayout)paramArrayOfObject[7], (TextView)paramArrayOfObject[25], (Toolbar)paramArrayOfObject[4], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[12], (TextView)paramArrayOfObject[1], (FrameLayout)paramArrayOfObject[6], (TextView)paramArrayOfObject[8]);
    // Clearing the tags removes the markers mapBindings used to find the bound views.
    this.frameLayout.setTag(null);
    this.rootLayout = (LinearLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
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
    MessageUnReadBean messageUnReadBean = this.message;
    long l2 = l1 & 0x3L;
    // Defaults leave the count and visibility at 0 when neither bit is set; in that case no view
    // is touched.
    int i = 0;
    int m = 0;
    int k = i;
    i = m;
    long l3 = l1;
    if (l2 != 0L) {
      if (messageUnReadBean != null) {
        // A null message counts as zero unread.
        m = messageUnReadBean.getCount();
      } else {
        m = 0;
      } 
      // Here i briefly means "count is zero"; it only chooses bit 0x8 or 0x4, which nothing later
      // tests.
      if (m == 0) {
        i = 1;
      } else {
        i = 0;
      } 
      k = m;
      l3 = l1;
      if (l2 != 0L) {
        if (i != 0) {
          l1 |= 0x8L;
        } else {
          l1 |= 0x4L;
        } 
        k = m;
        l3 = l1;
      } 
      // the unread badge is hidden while the count is zero
      byte b = 8;
      // After these steps i holds the count and k the visibility: count 3 gives i = 3, k = 0
      // (visible); count 0 gives k = 8 (gone).
      i = k;
      k = b;
      if (i != 0)
        k = 0; 
    } 
    // l3 is l1 plus the branch bit, so this test matches the l2 check above.
    if ((l3 & 0x3L) != 0L) {
      ViewBindingAdapters.setIntText(this.titleView, i);
      this.titleView.setVisibility(k);
    } 
  }
  
  @Override
  public void setMessage(MessageUnReadBean paramMessageUnReadBean) {
    this.message = paramMessageUnReadBean;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of property id 41 before scheduling the rebind.
    notifyPropertyChanged(41);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are bound, so field changes are ignored.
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
      // 0x2 alone passes the 0x3 test, so the next pass rebinds titleView fully.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
}
