/*
 * Binds a UserInfo to three rating bars in both directions: packing, speed and attitude grades.
 * setUserInfo stores the value, raises a dirty bit and requests a rebind. executeBindings later
 * takes and clears the dirty bits under the object's lock and pushes the three grades into the
 * bars. On a full invalidation it also attaches listeners that write each bar's rating back into
 * whichever UserInfo is current.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.comment.UserInfo;

public class CommentRatingBindingImpl extends CommentUserBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The untagged div view is mapped to slot 4, after the root and three bars in slots 0 to 3,
     * which is why mapBindings is sized 5.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.div, 4);
    }
    private final android.widget.LinearLayout containerLayout;
    private final com.weldaza.winemarket.widget.SimpleRatingBar attitudeRatingBar;
    private final com.weldaza.winemarket.widget.SimpleRatingBar packingRatingBar;
    private final com.weldaza.winemarket.widget.SimpleRatingBar speedRatingBar;
    /**
     * Bit 0x1 marks a new UserInfo and bit 0x2 a full invalidation. Starting at -1 keeps every bit
     * set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    public CommentRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private CommentRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[4]
        );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.packingRatingBar = (com.weldaza.winemarket.widget.SimpleRatingBar) bindings[1];
        this.packingRatingBar.setTag(null);
        this.speedRatingBar = (com.weldaza.winemarket.widget.SimpleRatingBar) bindings[2];
        this.speedRatingBar.setTag(null);
        this.attitudeRatingBar = (com.weldaza.winemarket.widget.SimpleRatingBar) bindings[3];
        this.attitudeRatingBar.setTag(null);
        setRootTag(root);
        // Called last so that the first rebind applies every binding, including the rating
        // listeners that depend on bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in. The 0x3 mask in executeBindings
                // still treats this bit as covering the grade update.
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
        // No observable fields are registered. Changes made inside an already bound UserInfo do
        // not trigger a rebind; only setUserInfo or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock the setters use, so a flag
            // raised during this pass is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.ui.order.model.comment.UserInfo userInfo = this.mUserInfo;
        // Grades default to 0, so a null UserInfo sets all three bars to zero.
        float userInfoPacking_grade = 0;
        float userInfoSpeed_grade = 0;
        float userInfoAttitude_grade = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (userInfo != null) {
                    // read userInfo.packing_grade
                    userInfoPacking_grade = userInfo.getPacking_grade();
                    // read userInfo.speed_grade
                    userInfoSpeed_grade = userInfo.getSpeed_grade();
                    // read userInfo.attitude_grade
                    userInfoAttitude_grade = userInfo.getAttitude_grade();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.weldaza.winemarket.databinding.RatingBindingAdapters.setRatingValue(this.packingRatingBar, userInfoPacking_grade);
            com.weldaza.winemarket.databinding.RatingBindingAdapters.setRatingValue(this.speedRatingBar, userInfoSpeed_grade);
            com.weldaza.winemarket.databinding.RatingBindingAdapters.setRatingValue(this.attitudeRatingBar, userInfoAttitude_grade);
        }
        // Only a full invalidation reattaches the listeners; they read mUserInfo at the moment
        // they fire. Example: after setUserInfo alone dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so
        // this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.weldaza.winemarket.databinding.RatingBindingAdapters.bindRatingListener(this.packingRatingBar, null, packingRatingBarandroidRatingAttrChangedJavaLangObject);
            com.weldaza.winemarket.databinding.RatingBindingAdapters.bindRatingListener(this.speedRatingBar, null, speedRatingBarandroidRatingAttrChangedJavaLangObject);
            com.weldaza.winemarket.databinding.RatingBindingAdapters.bindRatingListener(this.attitudeRatingBar, null, attitudeRatingBarandroidRatingAttrChangedJavaLangObject);
        }
    }
    // two-way bindings: copy each bar's rating back into the user info
    private InverseBindingListener packingRatingBarandroidRatingAttrChangedJavaLangObject = new InverseBindingListener() {
        @Override
        public void onChange() {
            float ratingBarAndroidGetRating = CommentRatingBindingImpl.this.packingRatingBar.getRating();
            UserInfo userInfo = CommentRatingBindingImpl.this.mUserInfo;
            // With no UserInfo bound, the bar's new rating is dropped.
            if (userInfo != null) {
                userInfo.setPacking_grade(ratingBarAndroidGetRating);
            }
        }
    };
    private InverseBindingListener speedRatingBarandroidRatingAttrChangedJavaLangObject = new InverseBindingListener() {
        @Override
        public void onChange() {
            float ratingBarAndroidGetRating = CommentRatingBindingImpl.this.speedRatingBar.getRating();
            UserInfo userInfo = CommentRatingBindingImpl.this.mUserInfo;
            if (userInfo != null) {
                userInfo.setSpeed_grade(ratingBarAndroidGetRating);
            }
        }
    };
    private InverseBindingListener attitudeRatingBarandroidRatingAttrChangedJavaLangObject = new InverseBindingListener() {
        @Override
        public void onChange() {
            float ratingBarAndroidGetRating = CommentRatingBindingImpl.this.attitudeRatingBar.getRating();
            UserInfo userInfo = CommentRatingBindingImpl.this.mUserInfo;
            if (userInfo != null) {
                userInfo.setAttitude_grade(ratingBarAndroidGetRating);
            }
        }
    };

    @Override
    public void setUserInfo(com.weldaza.winemarket.ui.order.model.comment.UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested, so they see the new mUserInfo
        // before the bars are updated.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
}
