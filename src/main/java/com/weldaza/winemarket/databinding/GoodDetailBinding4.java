/*
 * Binds an unread-message count to a badge text view in a layout that also holds a toolbar, tabs
 * and a ViewPager. setMessageUnRead stores the bean and sets dirty bit 0x1, and invalidateAll sets
 * 0x2. executeBindings, run later after requestRebind, copies and clears the bits under the lock
 * before it reads the bean. When either bit is present, the count goes into the badge text and the
 * badge is hidden when the count is zero. The other views are only located and handed to the
 * superclass constructor.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageUnReadBean;

public class GoodDetailBinding4 extends MainActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views located by id fill slots 2 to 14; slot 1 has no entry here, so the badge text is found
   * through its binding tag, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.fl_title, 2);
    sViewsWithIds.put(R.id.toolbar_home, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.rl_detail, 5);
    sViewsWithIds.put(R.id.tv_gooddetail, 6);
    sViewsWithIds.put(R.id.view_detail_indicator, 7);
    sViewsWithIds.put(R.id.rl_evaluate, 8);
    sViewsWithIds.put(R.id.tv_evaluate, 9);
    sViewsWithIds.put(R.id.view_evaluate_indicator, 10);
    sViewsWithIds.put(R.id.rl_message, 11);
    sViewsWithIds.put(R.id.iv_message, 12);
    sViewsWithIds.put(R.id.tv_share, 13);
    sViewsWithIds.put(R.id.vp_gooddetail, 14);
  }
  private final RelativeLayout rootLayout;

  public GoodDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fifteen slots cover indices 0 to 14, the highest index used above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private GoodDetailBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[4]
        , (ImageView) bindings[12]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[11]
        , (Toolbar) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[6]
        , (ImageView) bindings[13]
        , (TextView) bindings[1]
        , (View) bindings[7]
        , (View) bindings[10]
        , (ViewPager) bindings[14]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // The binding tags were needed only to find these views during mapBindings, so they are
    // cleared once the views are held in fields.
    this.rootLayout.setTag(null);
    this.badgeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a setter called during this pass sets fresh bits
    // for the next pass instead of having them wiped afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageUnReadBean messageUnRead = mMessageUnRead;
    int messageUnReadCount = 0;
    // 0 equals View.VISIBLE, so the badge stays visible unless the zero-count check below changes
    // it.
    int badgeVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null bean leaves the count at 0, which hides the badge.
      if (messageUnRead != null) {
        // read messageUnRead.count
        messageUnReadCount = messageUnRead.getCount();
      }
      // read messageUnRead.count == 0
      boolean messageUnReadCountEmpty = (messageUnReadCount) == (0);
      // Bits 0x4 and 0x8 only record, in the local copy, which branch was taken.
      if((dirtyFlags & 0x3L) != 0) {
        if(messageUnReadCountEmpty) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // the badge is hidden when there are no unread messages
        if (messageUnReadCountEmpty) {
            badgeVisibility = android.view.View.GONE;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: a count of 3 passes 3 to the adapter and keeps visibility at VISIBLE; a count of
      // 0 passes 0 and sets GONE.
      ViewBindingAdapters.setIntText(this.badgeText, messageUnReadCount);
      this.badgeText.setVisibility(badgeVisibility);
    }
  }

  @Override
  public void setMessageUnRead(MessageUnReadBean messageUnRead) {
    // The field is written before the lock is taken; only the dirty bit is guarded.
    this.mMessageUnRead = messageUnRead;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered for property id 41 are told of the change before a rebind is scheduled.
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * Overwrites the bits instead of ORing them; 0x2 still lies inside the 0x3 mask, so the next
   * pass rebinds the badge even when no bean was set.
   */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
