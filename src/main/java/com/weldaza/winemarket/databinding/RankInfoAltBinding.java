/*
 * Base binding for a rank row. It keeps five of the six views it receives (the FrameLayout
 * argument is not stored) and the RankInfo last given to a subclass's setRankInfo, which binds it
 * into those views. nameText holds the RoundedImageView passed as avatarView, and usernameText
 * holds the TextView passed as tvName.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.mine.model.RankInfo;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public abstract class RankInfoAltBinding extends ViewDataBinding {
  public final RoundedImageView nameText;

  public final TextView rankText;

  public final ImageView rankIcon;

  public final TextView usernameText;

  public final TextView yuanbaoText;

  protected RankInfo mRankInfo;

  /**
   * The arguments are positional: a subclass must pass the avatar, rank text, frame, icon, name
   * and coin views in exactly this order, or the fields receive the wrong views.
   */
  protected RankInfoAltBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView avatarView, TextView tvRank, FrameLayout rankLayout,
      ImageView rankIcon, TextView tvName, TextView tvCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = avatarView;
    this.rankText = tvRank;
    this.rankIcon = rankIcon;
    this.usernameText = tvName;
    this.yuanbaoText = tvCoin;
  }

  public RankInfo getRankInfo() {
    // Returns null until a subclass's setRankInfo has stored a value.
    return mRankInfo;
  }

  public abstract void setRankInfo(RankInfo rankInfo);
}
