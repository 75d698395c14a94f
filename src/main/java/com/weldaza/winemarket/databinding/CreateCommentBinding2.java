/*
 * Two-way binds a comment editing form to a CreateComment object. Content, product image, product
 * title, grade and the anonymous flag flow from the object into the views, and three inverse
 * listeners write user edits back. setComment stores the object, sets dirty bit 1 and requests a
 * rebind; markAllDirty, called from the constructor, sets bit 2. executeBindings applies values
 * when either bit is set but attaches the listeners only under bit 2. They are therefore attached
 * on the first bind and not attached again when only the comment changes.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.comment.CreateComment;
import com.weldaza.winemarket.widget.ImageSelectorView;
import com.weldaza.winemarket.widget.SimpleRatingBar;

public class CreateCommentBinding2 extends CreateCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.images, 7);
        sViewsWithIds.put(R.id.rate_lable, 8);
    }

    private final ConstraintLayout rootLayout;
    /**
     * The rating bar and check box are held only in this class; the inverse listeners below read
     * their current state from these fields.
     */
    private final SimpleRatingBar ratingBar;
    private final CheckBox anonymousCheckBox;
    /**
     * Reads the edit box text and stores it as the comment's content; when no comment is set, the
     * edit is dropped.
     */
    private InverseBindingListener contentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String contentString = TextViewBindingAdapter.getTextString(editContent);
            CreateComment comment = CreateCommentBinding2.this.comment;
            if (comment != null) {

                comment.setContent(contentString);
            }
        }
    };
    /**
     * Copies the bar's float rating into the comment's grade, so a bar showing 3.5 stars sets
     * grade 3.5; a null comment is skipped.
     */
    private InverseBindingListener ratingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            float rating = ratingBar.getRating();
            CreateComment comment = CreateCommentBinding2.this.comment;
            if (comment != null) {

                comment.setGrade(rating);
            }
        }
    };
    /**
     * Writes the check box state into the comment's anonymous flag when the box changes, again
     * skipping a null comment.
     */
    private InverseBindingListener anonymousListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = anonymousCheckBox.isChecked();
            CreateComment comment = CreateCommentBinding2.this.comment;
            if (comment != null) {

                comment.setAnonymous(isChecked);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public CreateCommentBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, five tagged views in slots 1 to 5 and three id-mapped views
        // in slots 6 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CreateCommentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[3]
                , (ImageView) bindings[1]
                , (ImageSelectorView) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
        );
        this.editContent.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 4 and 5 are kept in this class instead of being passed to the superclass
        // constructor.
        this.ratingBar = (SimpleRatingBar) bindings[4];
        this.ratingBar.setTag(null);
        this.anonymousCheckBox = (CheckBox) bindings[5];
        this.anonymousCheckBox.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        final CreateComment data = comment;
        // These defaults of 0, false and null are what the views receive when the comment is null.
        float grade = 0;
        boolean anonymous = false;
        String productTitle = null;
        String productImg = null;
        String content = null;
        if ((dirtyFlags & 3) != 0) {

            if (data != null) {
                // read comment.anonymous
                anonymous = data.getAnonymous();
                // read comment.product_title
                productTitle = data.getProduct_title();
                // read comment.product_img
                productImg = data.getProduct_img();
                // read comment.content
                content = data.getContent();
                // read comment.grade
                grade = data.getGrade();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // Values are set before the listeners are attached below, so the first bind does not
            // write its initial values back into the comment through them.
            TextViewBindingAdapter.setText(this.editContent, content);
            ViewBindingAdapters.loadImageWithCache(this.imageView, productImg, null,
                    null, false);
            RatingBindingAdapters.setRatingValue(this.ratingBar, grade);
            CompoundButtonBindingAdapter.setChecked(this.anonymousCheckBox, anonymous);
            // The product title is written into the view held as textCount.
            TextViewBindingAdapter.setText(this.textCount, productTitle);
        }
        if ((dirtyFlags & 2) != 0) {

            // With null before, on and after callbacks, only the inverse listener remains, and it
            // runs when the text changes.
            TextViewBindingAdapter.setTextWatcher(this.editContent, null, null, null, contentListener);
            RatingBindingAdapters.bindRatingListener(this.ratingBar, null, ratingListener);
            CompoundButtonBindingAdapter.setListeners(this.anonymousCheckBox, null, anonymousListener);
        }
    }

    @Override
    public void setComment(CreateComment comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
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
            // Bit 2 forces the value pass and enables listener attachment, which no later
            // setComment call repeats.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
