/*
 * Abstract binding base for a user-center screen with a profile header, asset counters,
 * order-status counts and menu rows. Its constructor accepts 53 views but stores only fourteen as
 * public final fields, among them the avatar, nickname, level, balance, coupon, favorite,
 * footprint and four order-status counts. It hands the component, root and field count to
 * ViewDataBinding. Three variables (user info, a login flag and an unread-message bean) live in
 * protected fields and are set only through abstract setters, so each subclass decides how a new
 * value marks the binding dirty and rebinds.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.bean.UserInfoBean;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class UserCenterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clUserHeader;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final LinearLayout llOrderStatus;
    /**
     * None of the three variables has a getter; subclasses and package code read the protected
     * fields directly.
     */
    protected UserInfoBean mUserInfo;
    @NonNull
    public final RoundedImageView ivAvatar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final TextView tvFavorite;
    @NonNull
    public final TextView tvFootprint;
    @NonNull
    public final TextView tvWaitPay;
    @NonNull
    public final TextView tvWaitSend;
    @NonNull
    public final TextView tvWaitReceive;
    @NonNull
    public final TextView tvWaitComment;
    /**
     * A boxed Boolean, so besides true and false it can be null, which is its value until
     * assigned.
     */
    protected Boolean mLoggedIn;
    protected MessageUnReadBean mUnreadMessage;

    protected UserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView ivBackground, ConstraintLayout clUserHeader, ConstraintLayout clBalance,
                                ConstraintLayout clCoupon, ConstraintLayout clFavorite, ConstraintLayout clFootprint,
                                ConstraintLayout clService, ConstraintLayout clSetting, ImageView ivMessage, ImageView ivSetting,
                                ImageView ivVip, LinearLayout llAssets, LinearLayout llTools, LinearLayout llHelp,
                                LinearLayout llOrderStatus, TwinklingRefreshLayout trlLayout, RoundedImageView ivAvatar,
                                RelativeLayout rlMenuItem1, RelativeLayout rlMenuItem2, RelativeLayout rlMenuItem3,
                                RelativeLayout rlMenuItem4, RelativeLayout rlMenuItem5, RelativeLayout rlMenuItem6,
                                RelativeLayout rlMenuItem7, RelativeLayout rlMenuItem8, RelativeLayout rlMenuItem9,
                                RelativeLayout rlMenuItem10, RelativeLayout rlMenuItem11, RelativeLayout rlMenuItem12,
                                ConstraintLayout clVip, TextView tvVersion, ScrollView svContent, TextView tvMessageUnread,
                                TextView tvNickname, TextView tvSign, TextView tvLevel, TextView tvBalance,
                                TextView tvBalanceUnit, ImageView ivAvatarFrame, TextView tvCouponUnit, TextView tvCoupon,
                                TextView tvFavorite1, TextView tvFavorite1Unit, TextView tvFavorite0Unit, TextView tvFavorite,
                                TextView tvFootprint, TextView tvWaitPay, TextView tvWaitPayUnread, TextView tvWaitSend,
                                TextView tvWaitSendUnread, TextView tvWaitReceive, TextView tvWaitReceiveUnread,
                                TextView tvWaitComment) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only these fourteen arguments are kept. The unread-count, unit, menu-row and container
        // views passed alongside them are not stored here.
        this.clUserHeader = clUserHeader;
        this.ivSetting = ivSetting;
        this.llOrderStatus = llOrderStatus;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvLevel = tvLevel;
        this.tvBalance = tvBalance;
        this.tvCoupon = tvCoupon;
        this.tvFavorite = tvFavorite;
        this.tvFootprint = tvFootprint;
        this.tvWaitPay = tvWaitPay;
        this.tvWaitSend = tvWaitSend;
        this.tvWaitReceive = tvWaitReceive;
        this.tvWaitComment = tvWaitComment;
    }

    /**
     * Each setter takes a nullable value; how it is stored and when the views refresh is left to
     * the implementing subclass.
     */
    public abstract void setUserInfo(@Nullable UserInfoBean userInfo);

    public abstract void setLoggedIn(@Nullable Boolean loggedIn);

    public abstract void setUnreadMessage(@Nullable MessageUnReadBean unreadMessage);
}
