/*
 * Abstract binding base that holds a UserInfo for its subclass; the view passed as set is not
 * stored, and assigning the value is left to setUserInfo.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.comment.UserInfo;

public abstract class CommentUserBinding extends ViewDataBinding {

    protected UserInfo mUserInfo;

    protected CommentUserBinding(Object bindingComponent, View root, int localFieldCount
            , View set
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public abstract void setUserInfo(UserInfo userInfo);

}
