/*
 * Drives the bottom tab bar's selected look from one Integer tab index. The constructor gathers 22
 * views with mapBindings, clears the binding tags on slots 0 to 9 and forces a first pass.
 * setTabIndex stores the index, sets dirty bit 0, notifies listeners and requests a rebind.
 * executeBindings then compares the index with 0 to 4 and calls setSelected on each tracked icon
 * and label. Every tracked view is set on every pass, so the previously selected tab is cleared
 * without extra bookkeeping.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class MainTabBarBindingImpl extends MainTabBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Views without bound expressions are found by id and placed in slots 10 to 21. Slots 0 to 9
    // hold the root and the nine views whose selected state is bound.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_drag, 10);
    sViewsWithIds.put(R.id.vp_index, 11);
    sViewsWithIds.put(R.id.rl_bottom, 12);
    sViewsWithIds.put(R.id.bottom_bar, 13);
    sViewsWithIds.put(R.id.ll_main, 14);
    sViewsWithIds.put(R.id.ll_reward, 15);
    sViewsWithIds.put(R.id.ll_dynamic, 16);
    sViewsWithIds.put(R.id.ll_shopcar, 17);
    sViewsWithIds.put(R.id.ll_mine, 18);
    sViewsWithIds.put(R.id.iv_datewine, 19);
    sViewsWithIds.put(R.id.btn_to_replace_drive, 20);
    sViewsWithIds.put(R.id.btn_to_debug, 21);
  }

  // views
  private final FrameLayout mboundView0;

  /**
   * Slot 5 holds the icon selected for tab index 2. It has no label among the bound views and no
   * public field in the superclass.
   */
  private final ImageView mboundView5;

  // dirty flag
  private long mDirtyFlags = -1L;

  public MainTabBarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private MainTabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order, so each slot number must
    // stay paired with the right parameter when the layout changes.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.Button) bindings[21]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[11]
        );
    this.tabIconHome.setTag(null);
    this.tabIconReward.setTag(null);
    this.tabIconShopcar.setTag(null);
    this.tabIconMine.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.tabTextHome.setTag(null);
    this.tabTextReward.setTag(null);
    this.tabTextShopcar.setTag(null);
    this.tabTextMine.setTag(null);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTabIndex(Integer TabIndex) {
    this.mTabIndex = TabIndex;
    synchronized(this) {
      // OR-ing keeps any bit already pending, such as bit 1 from invalidateAll, so both causes
      // survive until the next pass.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setTabIndex call that arrives during
      // binding starts another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer tabIndex = mTabIndex;
    int tabIndexInt0 = 0;
    boolean tabIndexInt4 = false;
    boolean tabIndexInt2 = false;
    boolean tabIconHomeTabIndex0 = false;
    boolean tabIndexInt3 = false;
    boolean tabIconShopcarTabIndexInt1 = false;

    if ((dirtyFlags & 3L) != 0) {



				// A null index unboxes to 0, which selects the home tab.
				tabIndexInt0 = ViewDataBinding.safeUnbox(tabIndex);


        // Example: index 2 makes only the slot 5 icon true, and index 4 selects the reward icon
        // and label. Any value outside 0 to 4 leaves every view unselected.
        tabIconHomeTabIndex0 = (tabIndexInt0) == (0);



        tabIndexInt4 = (tabIndexInt0) == (4);



        tabIndexInt2 = (tabIndexInt0) == (2);



        tabIndexInt3 = (tabIndexInt0) == (3);


        tabIconShopcarTabIndexInt1 = (tabIndexInt0) == (1);
    }
    if ((dirtyFlags & 3L) != 0) {

      this.tabIconHome.setSelected(tabIconHomeTabIndex0);
      this.tabIconReward.setSelected(tabIndexInt4);
      this.tabIconShopcar.setSelected(tabIconShopcarTabIndexInt1);
      this.tabIconMine.setSelected(tabIndexInt3);
      this.mboundView5.setSelected(tabIndexInt2);
      this.tabTextHome.setSelected(tabIconHomeTabIndex0);
      this.tabTextReward.setSelected(tabIndexInt4);
      this.tabTextShopcar.setSelected(tabIconShopcarTabIndexInt1);
      this.tabTextMine.setSelected(tabIndexInt3);
    }
  }
  /* flag mapping
      flag 0 (0x1L): tabIndex
      flag 1 (0x2L): null
    flag mapping end*/
}
