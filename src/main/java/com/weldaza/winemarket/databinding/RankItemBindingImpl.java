/*
 * Fills a rank row from a RankInfo. setRankInfo sets dirty bit 0x1, and invalidateAll, run at the
 * end of construction, sets 0x2. If either bit is set, executeBindings copies and clears the bits
 * under a lock, rereads avatar_game, nickname and rankText, and writes them out. The avatar goes
 * to ViewBindingAdapters.loadImageWithCache together with a default head drawable.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

/**
 * Shows one rank entry: avatar, nickname in coinView and rank text in rankText.
 */
public class RankItemBindingImpl extends RankInfoBinding3  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Six views have ids but no expressions and take slots 4 to 9.
        viewsWithIds.put(R.id.rank_container, 4);
        viewsWithIds.put(R.id.rank_icon, 5);
        viewsWithIds.put(R.id.textView3, 6);
        viewsWithIds.put(R.id.wine_coin_container, 7);
        viewsWithIds.put(R.id.game_coin, 8);
        viewsWithIds.put(R.id.btn_to_qianming, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Combined Long value
    private long dirtyFlags = -1L;
    public RankItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 10 slots: 0 is the root, 1 to 3 are the views with expressions, and 4
        // to 9 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private RankItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldaza.winemarket.widget.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coinView.setTag(null);
        this.rankText.setTag(null);
        setRootTag(root);
        /* flag mapping
            flag 0 (0x1L): rankInfo
            flag 1 (0x2L): null
        flag mapping end*/
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the setter's lock, so a RankInfo set mid-pass
        // raises its bit for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.ui.mine.model.RankInfo rankInfo = mRankInfo;
        java.lang.String rankInfoAvatar_game = null;
        java.lang.String rankInfoNickname = null;
        java.lang.String rankInfoRankText = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null RankInfo leaves all three values null, so both texts are set to null and the
            // loader gets a null address.
            if (rankInfo != null) {
                // read rankInfo.avatar_game
                rankInfoAvatar_game = rankInfo.getAvatar_game();
                // read rankInfo.nickname
                rankInfoNickname = rankInfo.getNickname();
                // read rankInfo.rankText
                rankInfoRankText = rankInfo.getRankText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The default head drawable is resolved from avatarView's resources on every pass and
            // passed along with the address.
            ViewBindingAdapters.loadImageWithCache(this.avatarView, rankInfoAvatar_game, null, ViewDataBinding.getDrawableFromResource(this.avatarView, R.drawable.icon_default_head), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinView, rankInfoNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankInfoRankText);
        }
    }

    @Override
    public void setRankInfo(com.weldaza.winemarket.ui.mine.model.RankInfo RankInfo) {
        this.mRankInfo = RankInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 14 names the rankInfo variable for property-change listeners.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from construction, means a pass is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes both 0x3 tests, so assigning it over a pending 0x1 loses
                // nothing.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
