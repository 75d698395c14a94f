/*
 * Shows one ranking entry with a coin figure. setRankInfo stores a RankInfo and marks bit 0x1;
 * executeBindings then loads its avatar and writes its description, rank, nickname and coin text.
 * Slots 6 and 7, the rank container and icon, are found by id, slots 1 to 5 come from tags, and
 * slot 0 is the root. A null RankInfo passes null for the avatar and for every text.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.mine.model.RankInfo;

public class RankCoinItemBinding extends RankInfoAltBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rank_container, 6);
    sViewsWithIds.put(R.id.rank_icon, 7);
  }

  private final TextView mboundView2;

  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 marks a new RankInfo and bit 0x2 a full invalidation; the starting value of -1 makes
   * the first pass complete.
   */
  private long mDirtyFlags = -1L;

  public RankCoinItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RankCoinItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.weldaza.winemarket.widget.roundedimageview.RoundedImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[5]);
    this.mboundView2 = (android.widget.TextView) bindings[4];
    this.mboundView2.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameText.setTag(null);
    this.rankText.setTag(null);
    this.usernameText.setTag(null);
    this.yuanbaoText.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Routes invalidateAll to markDirty, which resets the flags to 0x2 and requests a rebind. A
   * pending 0x1 bit is replaced by 0x2, but both fall under the 0x3 mask in executeBindings, so
   * the result is the same full rebind.
   */
  @Override
  public void invalidateAll() {
    markDirty();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The field is written before the dirty bit, so the next pass reads it; 14 is the property id
   * sent to listeners.
   */
  @Override
  public void setRankInfo(@Nullable RankInfo rankInfo) {
    this.mRankInfo = rankInfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so updates made during binding schedule another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String rankInfoDescText = null;
    java.lang.String rankInfoAvatar = null;
    java.lang.String rankInfoNickname = null;
    java.lang.String rankInfoRankText = null;
    java.lang.String rankInfoCoinText = null;
    com.weldaza.winemarket.ui.mine.model.RankInfo rankInfo = mRankInfo;

    if ((dirtyFlags & 0x3L) != 0) {



        if (rankInfo != null) {
          // read rankInfo.descText
          rankInfoDescText = rankInfo.getDescText();
          // read rankInfo.avatar
          rankInfoAvatar = rankInfo.getAvatar();
          // read rankInfo.nickname
          rankInfoNickname = rankInfo.getNickname();
          // read rankInfo.rankText
          rankInfoRankText = rankInfo.getRankText();
          // read rankInfo.coinText
          rankInfoCoinText = rankInfo.getCoinText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The avatar goes into nameText, with the icon_default_head drawable as the extra image
      // argument and true as the last flag; ViewBindingAdapters decides what these do.
      ViewBindingAdapters.loadImageWithCache(this.nameText, rankInfoAvatar, null, getDrawableFromResource(this.nameText, R.drawable.icon_default_head), true);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, rankInfoDescText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankInfoRankText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, rankInfoNickname);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yuanbaoText, rankInfoCoinText);
    }
  }
}
