/*
 * Abstract binding base for a rank row. It holds a RankInfo for its subclass and exposes the kept
 * views as public final fields, set once in the constructor. Assigning the RankInfo and updating
 * the views are left to the subclass through setRankInfo.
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
 * Base class for a rank row. It keeps five of the nine views, and levelNumberText, avatalLayout,
 * wineCoin and rankInfoLayout are passed but dropped.
 */
public abstract class RankInfoBinding extends ViewDataBinding {

    /**
     * Null until assigned; getRankInfo returns it unchanged.
     */
    protected RankInfo mRankInfo;
    public final RoundedImageView avatarImage;
    public final TextView nicknameText;
    public final ImageView rankIcon;
    public final TextView rankText;
    public final TextView rankNumberText;

    protected RankInfoBinding(Object bindingComponent, View root, int localFieldCount
            , RoundedImageView avatarImage
            , TextView levelNumberText
            , TextView nicknameText
            , FrameLayout avatalLayout
            , ImageView rankIcon
            , TextView rankText
            , TextView rankNumberText
            , TextView wineCoin
            , LinearLayout rankInfoLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.rankIcon = rankIcon;
        this.rankText = rankText;
        this.rankNumberText = rankNumberText;
    }

    public RankInfo getRankInfo() {
        return mRankInfo;
    }

    public abstract void setRankInfo(RankInfo rankInfo);

}
