/*
 * Abstract binding for one comment row. It exposes text, avatar, image selector and name views,
 * and holds the CommentItem that a subclass applies to them through setComment.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.comment.CommentItem;

public abstract class CommentItemBinding extends ViewDataBinding {
    public final android.widget.TextView contentText;
    public final android.widget.ImageView avatarView;
    public final com.weldaza.winemarket.widget.ImageSelectorView images;
    public final android.widget.TextView nameText;
    /**
     * Null until a subclass assigns it through setComment. getComment returns it unchanged.
     */
    protected CommentItem comment;
    
    protected CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentText
        , android.view.View div
        , android.widget.ImageView avatarView
        , com.weldaza.winemarket.widget.ImageSelectorView imageSelector
        , android.widget.TextView textView3
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.avatarView = avatarView;
        // The imageSelector argument is stored under the public name images, so callers reach that
        // view as images.
        this.images = imageSelector;
        this.nameText = nameText;
    }

    public CommentItem getComment() {
        return comment;
    }

    public abstract void setComment(CommentItem comment);
}
