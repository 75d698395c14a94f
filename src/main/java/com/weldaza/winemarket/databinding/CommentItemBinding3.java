/*
 * Shows one product comment: the avatar image, nickname, content and formatted creation time are
 * read from a GoodCommentsListBean and pushed into views held by GoodCommentBinding. setComment,
 * or setVariable with id 44, stores the bean, sets dirty bit 1 and requests a rebind; markAllDirty
 * sets bit 2 for the first full bind. executeBindings copies and clears the flags under the lock,
 * then reads and applies the bean whenever either bit is set. The bean's fields are read only at
 * bind time, so later changes inside it appear only after another rebind.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.GoodCommentsListBean;
import com.weldaza.winemarket.widget.CustomGridView;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

import java.util.Date;

public class CommentItemBinding3 extends GoodCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the rating container and the picture grid are found by id; the avatar and the three
        // text views in slots 1 to 4 are found through their tags, which are cleared in the
        // constructor.
        sViewsWithIds.put(R.id.ll_rateingbar, 5);
        sViewsWithIds.put(R.id.gv_pic, 6);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the comment variable changed and bit 2 means a full rebind was requested; the
     * test against 3 in executeBindings accepts either one.
     */
    private long mDirtyFlags = -1L;

    public CommentItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomGridView) bindings[6]
                , (LinearLayout) bindings[5]
                , (RoundedImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter called during the bind sets a
            // fresh bit for a later rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        final GoodCommentsListBean comment = this.comment;
        String headimgurl = null;
        String nickname = null;
        Date create_time = null;
        String content = null;
        if ((dirtyFlags & 3) != 0) {

            // With a null comment all four values stay null and are still pushed to the views, so
            // the name and content text views are set to null as well.
            if (comment != null) {
                // read comment.headimgurl
                headimgurl = comment.getHeadimgurl();
                // read comment.nickname
                nickname = comment.getNickname();
                // read comment.create_time
                create_time = comment.getCreate_time();
                // read comment.content
                content = comment.getContent();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // The avatar is loaded from the comment's headimgurl, with the default head drawable
            // resource passed to the adapter alongside it.
            ViewBindingAdapters.loadImageWithCache(this.avatar, headimgurl,
                    ViewDataBinding.getDrawableFromResource(this.avatar, R.drawable.icon_default_head), null,
                    true);
            TextViewBindingAdapter.setText(this.nameText, nickname);
            TextViewBindingAdapter.setText(this.contentText, content);
            // The creation date is formatted into timeText; a null date is passed through to
            // the adapter.
            ViewBindingAdapters.setDate(this.timeText, create_time, true, null);
        }
    }

    public void setComment(GoodCommentsListBean comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 44 is also the id that setVariable accepts, so both paths notify the same property.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (44 == variableId) {
            setComment((GoodCommentsListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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

    public void markAllDirty() {
        synchronized (this) {
            // Bit 2 alone makes the next executeBindings read the comment even if setComment was
            // never called.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
