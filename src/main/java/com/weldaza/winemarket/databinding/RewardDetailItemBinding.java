/*
 * Binds one RewardDetailLists entry to a row of three text views. setRewardDetail stores the
 * entry, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings
 * refreshes all three views when either bit is set. The constructor keeps the root and passes the
 * four text views to RewardDetailBinding.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.RewardDetailLists;

public class RewardDetailItemBinding extends RewardDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_my_reward_status, in slot 4, is found by id; slots 1 to 3 are the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_my_reward_status, 4);
    }

    public RewardDetailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, three bound views and one id-only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RewardDetailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is invalidate-all; mask 3 in executeBindings also admits bit 1 from
            // setRewardDetail.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setRewardDetail(RewardDetailLists RewardDetail) {
        // Stored before the flag is set, so the pass it schedules reads this entry.
        this.mRewardDetail = RewardDetail;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setRewardDetail call made during binding marks
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rewardDetailNickname = null;
        java.lang.String rewardDetailChangeAndroidString = null;
        RewardDetailLists rewardDetail = mRewardDetail;
        java.lang.String rewardDetailCreate_time = null;
        java.lang.String rewardDetailChange = null;

        if ((dirtyFlags & 3) != 0) {

            // With no entry the three strings stay null, but the my_reward resource is still
            // formatted, with a null change value.
            if (rewardDetail != null) {
                // read rewardDetail.nickname
                rewardDetailNickname = rewardDetail.getNickname();
                // read rewardDetail.change
                rewardDetailChange = rewardDetail.getChange();
                // read rewardDetail.create_time
                rewardDetailCreate_time = rewardDetail.getCreate_time();
            }


            // read @string/my_reward
            rewardDetailChangeAndroidString = timeText.getResources().getString(R.string.my_reward, rewardDetailChange);
        }
        // Fields go to views as the code pairs them: nickname to titleText, the formatted change
        // to timeText and create_time to amountText.
        if ((dirtyFlags & 3) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rewardDetailNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, rewardDetailChangeAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, rewardDetailCreate_time);
        }
    }
}
