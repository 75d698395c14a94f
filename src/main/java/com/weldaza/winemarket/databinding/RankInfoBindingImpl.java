/*
 * Binds a RankInfo into a header layout. The avatar is loaded through
 * ViewBindingAdapters.loadImageWithCache with a default head drawable, and the nickname, rank text
 * and description text go into three text views. setRankInfo raises dirty bit 0x1 and
 * invalidateAll raises 0x2. executeBindings takes and clears the bits under the object's lock
 * before writing all four views on either bit.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class RankInfoBindingImpl extends RankInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids fill slots 5 to 9. Slots 1 to 4 are the tagged avatar and three text views whose tags
     * the constructor clears, and slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rank_container, 5);
        viewsWithIds.put(R.id.rank_icon, 6);
        viewsWithIds.put(R.id.wine_coin_container, 7);
        viewsWithIds.put(R.id.wine_coin, 8);
        viewsWithIds.put(R.id.btn_to_qianming, 9);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public RankInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private RankInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the avatar in slot 2
        // comes first. Several are TextViews, so a wrong slot would still compile.
        super(bindingComponent, root, 0, (com.weldaza.winemarket.widget.roundedimageview.RoundedImageView) bindings[2], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[7]
        );
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.rankText.setTag(null);
        this.rankNumberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.ui.mine.model.RankInfo rankInfo = this.mRankInfo;
        java.lang.String rankInfoAvatar = null;
        java.lang.String rankInfoNickname = null;
        java.lang.String rankInfoDescText = null;
        java.lang.String rankInfoRankText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null RankInfo leaves all four strings null. The three texts are then set to
                // null, and the loader gets a null URL together with the default drawable.
                if (rankInfo != null) {
                    // read rankInfo.avatar
                    rankInfoAvatar = rankInfo.getAvatar();
                    // read rankInfo.nickname
                    rankInfoNickname = rankInfo.getNickname();
                    // read rankInfo.descText
                    rankInfoDescText = rankInfo.getDescText();
                    // read rankInfo.rankText
                    rankInfoRankText = rankInfo.getRankText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.weldaza.winemarket.widget.roundedimageview.RoundedImageView viewobj = this.avatarImage;
            // The default head drawable is looked up from the avatar view on each pass and handed
            // to the loader together with the avatar URL.
            com.weldaza.winemarket.databinding.ViewBindingAdapters.loadImageWithCache(viewobj, rankInfoAvatar, null, ViewDataBinding.getDrawableFromResource(this.avatarImage, R.drawable.icon_default_head), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, rankInfoNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankInfoRankText);
            // rankNumberText shows descText, while the rankText value goes to the rankText view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankNumberText, rankInfoDescText);
        }
    }

    @Override
    public void setRankInfo(com.weldaza.winemarket.ui.mine.model.RankInfo rankInfo) {
        // The value is stored outside the lock; only the flag update is synchronized.
        this.mRankInfo = rankInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
