/*
 * Fills an invited-person row from a PrizeInvitedPeople. The avatar URL goes into the rounded
 * image through ViewBindingAdapters.loadImageWithCache with a default head drawable, and the
 * nickname becomes text. The prize history and prize are formatted into the rewarded and no-reward
 * string resources. setPeople sets dirty bit 0x1 and invalidateAll sets 0x2; either bit makes
 * executeBindings reread the whole object and update all four views.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeople;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public class PrizeInvitedPeopleItemBinding extends PrizeInvitedPeopleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is looked up by id, so the four bound views come from binding tags in slots 1 to 4 and
   * the root from slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout rootLayout;

  public PrizeInvitedPeopleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PrizeInvitedPeopleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundedImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // These tags served only to find the views in mapBindings, so they are cleared.
    this.rootLayout.setTag(null);
    this.avatarView.setTag(null);
    this.nicknameView.setTag(null);
    this.noRewardView.setTag(null);
    this.rewardedView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a setter called mid-pass leave its bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PrizeInvitedPeople people = mPeople;
    java.lang.String peopleHeadimgurl = null;
    java.lang.String rewardedText = null;
    java.lang.String peopleNickname = null;
    java.lang.String noRewardText = null;
    java.lang.String peoplePrize_history = null;
    java.lang.String peoplePrize = null;

    if ((dirtyFlags & 0x3L) != 0) {


        // A null person leaves every value null, and both format strings are still built with a
        // null argument.
        if (people != null) {
            // read people.headimgurl
            peopleHeadimgurl = people.getHeadimgurl();
            // read people.prize_history
            peoplePrize_history = people.getPrize_history();
            // read people.nickname
            peopleNickname = people.getNickname();
            // read people.prize
            peoplePrize = people.getPrize();
        }
        // read @string/rewarded(people.prize_history)
        rewardedText = rewardedView.getResources().getString(R.string.rewarded, peoplePrize_history);
        // read @string/no_reward(people.prize)
        noRewardText = noRewardView.getResources().getString(R.string.no_reward, peoplePrize);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The default head drawable is fetched on each pass and passed along with the URL, which may
      // be null.
      ViewBindingAdapters.loadImageWithCache(this.avatarView, peopleHeadimgurl, getDrawableFromResource(avatarView, R.drawable.icon_default_head), null, true);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, peopleNickname);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noRewardView, noRewardText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardedView, rewardedText);
    }
  }

  @Override
  public void setPeople(PrizeInvitedPeople people) {
    // Only the dirty bit is written under the lock; the field is assigned before it.
    this.mPeople = people;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered for property id 47 are notified before the rebind is scheduled.
    notifyPropertyChanged(47);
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
   * 0x2 lies inside the 0x3 mask, so the next pass rebinds all four views.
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
