/*
 * Abstract data-binding base for a comment-entry layout. A concrete subclass passes the inflated
 * views into the constructor and implements setComment. This class keeps four of those views as
 * public final fields and exposes the bound CreateComment through getComment.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.comment.CreateComment;
import com.weldaza.winemarket.widget.ImageSelectorView;

public abstract class CreateCommentBinding extends ViewDataBinding {
    /**
     * This class never assigns the bound model, so it stays null until setComment's implementation
     * or other code in the same package writes it.
     */
    protected CreateComment comment;
    public final EditText editContent;
    public final ImageView imageView;
    public final ImageSelectorView imageSelector;
    public final TextView textCount;
    protected CreateCommentBinding(Object bindingComponent, View root, int localFieldCount,
                                 EditText editContent, ImageView imageView, ImageSelectorView imageSelector,
                                 LinearLayout buttons, TextView hintContent, TextView textCount) {
        super(bindingComponent, root, localFieldCount);
        this.editContent = editContent;
        this.imageView = imageView;
        this.imageSelector = imageSelector;
        this.textCount = textCount;
    }

    /**
     * Implemented by the concrete binding; getComment only sees a value if that implementation
     * stores it in the comment field.
     */
    public abstract void setComment(CreateComment comment);

    public CreateComment getComment() {
        return comment;
    }

}
