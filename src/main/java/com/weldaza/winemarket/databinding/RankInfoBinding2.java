/*
 * Declares the view fields and the RankInfo holder for a rank row, field for field like
 * RankInfoAltBinding. A subclass implements setRankInfo to store the RankInfo and bind it,
 * getRankInfo returns whatever mRankInfo holds (null until set), and the rankLayout FrameLayout
 * given to the constructor is not kept.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.mine.model.RankInfo;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public abstract class RankInfoBinding2 extends ViewDataBinding {
  /**
   * Typed as RoundedImageView, so callers get an image view from this field.
   */
  public final RoundedImageView nameText;

  public final TextView rankText;

  public final ImageView rankIcon;

  public final TextView usernameText;

  public final TextView yuanbaoText;

  protected RankInfo mRankInfo;

  /**
   * The avatarView, tvRank, ivRankIcon, tvName and tvCoin arguments fill nameText, rankText,
   * rankIcon, usernameText and yuanbaoText, so argument order must match the view indices.
   */
  protected RankInfoBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView tvRank, FrameLayout rankLayout, ImageView ivRankIcon,
      TextView tvName, TextView tvCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = avatarView;
    this.rankText = tvRank;
    this.rankIcon = ivRankIcon;
    this.usernameText = tvName;
    this.yuanbaoText = tvCoin;
  }

  public RankInfo getRankInfo() {
    return mRankInfo;
  }

  public abstract void setRankInfo(RankInfo rankInfo);
}
