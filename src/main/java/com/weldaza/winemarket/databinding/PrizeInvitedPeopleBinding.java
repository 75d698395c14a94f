/*
 * Abstract binding for one invited-person row, exposing an avatar image and three text views as
 * public final fields and holding the bound PrizeInvitedPeople. getPeople returns the stored
 * value; setPeople is abstract so a concrete binding can flag the change and rebind.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeople;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public abstract class PrizeInvitedPeopleBinding extends ViewDataBinding {
  public final RoundedImageView avatarView;

  public final TextView nicknameView;

  public final TextView noRewardView;

  public final TextView rewardedView;

  /**
   * Stays null until a subclass setPeople stores a value.
   */
  protected PrizeInvitedPeople mPeople;

  protected PrizeInvitedPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, TextView nicknameView, TextView noRewardView,
      TextView rewardedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nicknameView = nicknameView;
    this.noRewardView = noRewardView;
    this.rewardedView = rewardedView;
  }

  public PrizeInvitedPeople getPeople() {
    return mPeople;
  }

  public abstract void setPeople(PrizeInvitedPeople people);
}
