/*
 * Declares the invite page's two bindable values, the invite code and the head image url, as
 * protected fields that the subclass writes. The getters read the fields directly. The setters are
 * abstract, so the subclass decides how storing a value marks it dirty and schedules a rebind.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the invite QR code page (activity_my_qrcode): the user's invite code and head
 * image url. The title buttons, the QR code image and its card are passed but not kept (the
 * activity reaches them by id).
 */
public abstract class InviteShareBinding extends ViewDataBinding {
    protected String mInviteCode;
    protected String mHeadImageUrl;

    protected InviteShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , ImageView ivQrcode
        , ImageView ivShare
        , LinearLayout llQrcodeInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public abstract void setInviteCode(String inviteCode);

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public abstract void setHeadImageUrl(String headImageUrl);
}
