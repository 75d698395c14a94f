/*
 * Abstract binding base for one product-comment row that keeps the avatar and three text views
 * handed in by a concrete subclass, alongside a protected GoodCommentsListBean slot for the row's
 * data.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.GoodCommentsListBean;
import com.weldaza.winemarket.widget.CustomGridView;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

public abstract class GoodCommentBinding extends ViewDataBinding {
    /**
     * No setter or getter is declared here, so the bean is reachable only from subclasses or code
     * in the same package.
     */
    protected GoodCommentsListBean comment;
    public final RoundedImageView avatar;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView contentText;
    protected GoodCommentBinding(Object bindingComponent, View root, int localFieldCount,
                                 CustomGridView gridImage, LinearLayout linearLayout,
                                 RoundedImageView avatar, TextView nickname, TextView time,
                                 TextView content) {
        // The text views arrive under different parameter names: nickname becomes nameText, time
        // becomes timeText and content becomes contentText.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameText = nickname;
        this.timeText = time;
        this.contentText = content;
    }
}
