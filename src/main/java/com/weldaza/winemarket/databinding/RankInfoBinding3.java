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
 * Binding for one rank entry showing avatar, name, rank, coins, medal, tip and tag.
 */
public abstract class RankInfoBinding3 extends ViewDataBinding {
  public final RoundedImageView avatarView;

  public final TextView nameView;

  public final TextView rankView;

  public final TextView coinView;

  public final ImageView medalView;

  public final TextView tipView;

  public final TextView tagView;

  protected RankInfo mRankInfo;

  protected RankInfoBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView nameView, TextView rankView, TextView coinView,
      FrameLayout medal, ImageView medalView, TextView tipView, TextView tagView,
      LinearLayout tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.rankView = rankView;
    this.coinView = coinView;
    this.medalView = medalView;
    this.tipView = tipView;
    this.tagView = tagView;
  }

  public abstract void setRankInfo(RankInfo rankInfo);
}
