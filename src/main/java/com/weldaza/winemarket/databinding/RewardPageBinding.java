/*
 * ContentLayoutBinding for a reward page whose six bound text views show fixed format strings. The
 * constructor maps 17 slots, hands most views to the base class, keeps downPeopleText itself and
 * then calls markDirty. onFieldChange never reports a change and no other method here sets bits,
 * so the texts are written under the full-rebind bit 0x1 alone, in executeBindings.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

public class RewardPageBinding extends ContentLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 7 to 16; slots 1 to 6 are the bound text views found by binding tags, and
    // slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_title, 7);
    sViewsWithIds.put(R.id.tv_reward_explain, 8);
    sViewsWithIds.put(R.id.iv_message, 9);
    sViewsWithIds.put(R.id.ll_infolayout, 10);
    sViewsWithIds.put(R.id.iv_head, 11);
    sViewsWithIds.put(R.id.tv_refresh, 12);
    sViewsWithIds.put(R.id.tv_reward_account, 13);
    sViewsWithIds.put(R.id.tv_reward_to_winecoin, 14);
    sViewsWithIds.put(R.id.tv_reward_to_cash, 15);
    sViewsWithIds.put(R.id.ll_silver, 16);
  }
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  private final TextView downPeopleText;

  public RewardPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private RewardPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the order of the ContentLayoutBinding constructor's parameters, not slot
    // order; slot 5 is not passed up because this class keeps it as downPeopleText.
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (ImageView) bindings[9]
        , (ConstraintLayout) bindings[10]
        , (LinearLayout) bindings[16]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[8]
        , (TextView) bindings[15]
        , (TextView) bindings[14]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // downPeopleText exists only in this class, so its tag is cleared here alongside the inherited
    // bound views.
    this.downPeopleText = (TextView) bindings[5];
    this.downPeopleText.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.detailText.setTag(null);
    this.priceText.setTag(null);
    this.actionText.setTag(null);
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
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
    // Bit 0x1 is set only by markDirty, so these six texts are rewritten on each full rebind and
    // left alone otherwise.
    if ((dirtyFlags & 0x1L) != 0) {
      // Each format resource gets an empty string as its argument, so the text depends only on the
      // resource and the current configuration.
      TextViewBindingAdapter.setText(this.downPeopleText, downPeopleText.getResources().getString(R.string.reward_my_down_people, ""));
      TextViewBindingAdapter.setText(this.titleText, titleText.getResources().getString(R.string.reward_clear_count_down, ""));
      TextViewBindingAdapter.setText(this.subtitleText, subtitleText.getResources().getString(R.string.reward_my_up_people, ""));
      TextViewBindingAdapter.setText(this.detailText, detailText.getResources().getString(R.string.reward_my_integral, ""));
      TextViewBindingAdapter.setText(this.priceText, priceText.getResources().getString(R.string.rewarded, ""));
      TextViewBindingAdapter.setText(this.actionText, actionText.getResources().getString(R.string.reward_wait, ""));
    }
  }
}
