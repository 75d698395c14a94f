/*
 * Holds the rank entry's views as public fields and the RankInfo that a subclass binds into them,
 * through getRankInfo and an abstract setRankInfo.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.mine.model.RankInfo;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

/**
 * Binding for one rank entry showing avatar, nickname, game coins, medal icon or rank text,
 * signature text and signature button.
 */
public abstract class RankInfoBinding3 extends ViewDataBinding {
  public final RoundedImageView avatarView;

  public final TextView btnToQianming;

  public final TextView gameCoin;

  public final TextView coinView;

  public final ImageView rankIcon;

  public final TextView rankText;

  public final TextView textView3;

  protected RankInfo mRankInfo;

  /**
   * The constructor receives nine views, including the medal FrameLayout and the tips
   * LinearLayout, but stores only the other seven as fields.
   */
  protected RankInfoBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView btnToQianming, TextView gameCoin, TextView coinView,
      FrameLayout medal, ImageView rankIcon, TextView rankText, TextView textView3,
      LinearLayout tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.btnToQianming = btnToQianming;
    this.gameCoin = gameCoin;
    this.coinView = coinView;
    this.rankIcon = rankIcon;
    this.rankText = rankText;
    this.textView3 = textView3;
  }

  public RankInfo getRankInfo() {
    return mRankInfo;
  }

  public abstract void setRankInfo(RankInfo rankInfo);
}
