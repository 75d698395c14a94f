/*
 * Shows one prize-log row: the nickname as it is, and the reward and days through format string
 * resources. setPrizeLog stores the row, sets bit 0x1 and asks for a rebind; markDirty sets 0x2.
 * executeBindings takes a snapshot of the bits, clears them under the lock and rewrites all three
 * texts when either bit is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.PrizeLogList;

public class PrizeLogItemBinding extends PrizeLogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public PrizeLogItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three text views at 1 to 3, all located by binding tags
    // because sViewsWithIds is null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PrizeLogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: nickname is slot 1, reward slot 3 and days slot 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nicknameText.setTag(null);
    this.rewardText.setTag(null);
    this.daysText.setTag(null);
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setPrizeLog(PrizeLogList prizeLog) {
    this.prizeLog = prizeLog;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    // Tells property listeners on this binding that id 29 changed before the rebind is requested;
    // requestRebind defers executeBindings instead of running it now.
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String textViewAndroidStringMy_rewardPrizeLogPrize2 = null;
    java.lang.String textViewAndroidStringDays_wait_openPrizeLogDays5 = null;
    java.lang.String sPrizeLogDays0 = null;
    java.lang.String sPrizeLogPrize1 = null;
    java.lang.String sPrizeLogNickname3 = null;

    PrizeLogList b_2_1 = prizeLog;
    // Example: setPrizeLog(row) after the first pass leaves 0x1, and 0x1 & 0x3 is nonzero, so all
    // three views are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null row the nickname is cleared, and null days and prize values are still passed
      // into the format strings.
      if (b_2_1 != null) {
        sPrizeLogNickname3 = b_2_1.getNickname();
        sPrizeLogDays0 = b_2_1.getDays();
        sPrizeLogPrize1 = b_2_1.getPrize();
      }
      textViewAndroidStringDays_wait_openPrizeLogDays5 = daysText.getResources().getString(R.string.days_wait_open, sPrizeLogDays0);
      textViewAndroidStringMy_rewardPrizeLogPrize2 = rewardText.getResources().getString(R.string.my_reward, sPrizeLogPrize1);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nicknameText, sPrizeLogNickname3);
      TextViewBindingAdapter.setText(this.rewardText, textViewAndroidStringMy_rewardPrizeLogPrize2);
      TextViewBindingAdapter.setText(this.daysText, textViewAndroidStringDays_wait_openPrizeLogDays5);
    }
  }
}
