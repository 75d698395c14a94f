/*
 * Binds three rating bars in both directions to the packing, speed and attitude grades of an
 * ExpressRate model. setExpressRate sets dirty bit 1 and invalidateAll sets bit 2. executeBindings
 * copies the three grades into the bars when either bit is set, and attaches the inverse listeners
 * only on bit 2. Each listener reads its bar's rating on change and writes it back, truncated to
 * an int, to whatever model is current at that moment. Every read and write of the dirty flags
 * happens while holding the binding's own monitor.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.comment.ExpressRate;
import com.weldaza.winemarket.widget.SimpleRatingBar;

public class ExpressRateBinding2 extends ExpressRateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no id-only views, so mapBindings fills all four slots (the root plus three
        // rating bars) without an id table.
        sViewsWithIds = null;
    }

    private final LinearLayout mRoot;
    private final SimpleRatingBar ratingPacking;
    private final SimpleRatingBar ratingSpeed;
    private final SimpleRatingBar ratingAttitude;
    /**
     * The -1 start is overwritten with 2 by invalidateAll in the constructor, so the first pass
     * takes the full path and attaches the listeners.
     */
    private long mDirtyFlags = -1L;

    public ExpressRateBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ExpressRateBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.ratingPacking = (SimpleRatingBar) bindings[1];
        this.ratingPacking.setTag(null);
        this.ratingSpeed = (SimpleRatingBar) bindings[2];
        this.ratingSpeed.setTag(null);
        this.ratingAttitude = (SimpleRatingBar) bindings[3];
        this.ratingAttitude.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Executes pending property bindings and attaches the rating listeners.
     *
     * @see #hasPendingBindings()
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setExpressRate arriving during
        // this pass sets bit 1 again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ExpressRate expressRate = mExpressRate;
        // The grades stay 0 when the model is null, so binding a null model resets all three bars
        // to zero.
        int packingGrade = 0;
        int speedGrade = 0;
        int attitudeGrade = 0;

        // bit 1: rate changed, bit 2: full rebind requested
        long rateDirtyFlags = dirtyFlags & 3;
        if (rateDirtyFlags != 0) {

            if (expressRate != null) {
                packingGrade = expressRate.getPacking_grade();

                speedGrade = expressRate.getSpeed_grade();

                attitudeGrade = expressRate.getAttitude_grade();
            }
        }
        if (rateDirtyFlags != 0) {
            RatingBindingAdapters.setRatingValue(this.ratingPacking, packingGrade);
            RatingBindingAdapters.setRatingValue(this.ratingSpeed, speedGrade);
            RatingBindingAdapters.setRatingValue(this.ratingAttitude, attitudeGrade);
        }
        // The listeners need attaching only on a full rebind, because setExpressRate sets just bit
        // 1. They read mExpressRate each time they fire, so they follow a swapped model without
        // being reattached.
        if ((dirtyFlags & 2) != 0) {
            RatingBindingAdapters.bindRatingListener(this.ratingPacking, null, packingListener);
            RatingBindingAdapters.bindRatingListener(this.ratingSpeed, null, speedListener);
            RatingBindingAdapters.bindRatingListener(this.ratingAttitude, null, attitudeListener);
        }
    }

    @Override
    public void setExpressRate(ExpressRate expressRate) {
        // The field is written before the dirty bit is set, so the pass scheduled by requestRebind
        // reads the new model.
        this.mExpressRate = expressRate;
        synchronized (this) {
            mDirtyFlags |= 1L;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private InverseBindingListener packingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The float rating is cast to int, which drops the fraction: a rating of 3.7 is stored
            // as 3. If no model is set, the change is ignored.
            float packingGrade = ratingPacking.getRating();
            ExpressRate expressRate = mExpressRate;
            if (expressRate != null) {
                expressRate.setPacking_grade((int) packingGrade);
            }
        }
    };

    private InverseBindingListener speedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the packing listener: the speed rating is truncated toward zero
            // before it is stored, and nothing is written while the model is null.
            float speedGrade = ratingSpeed.getRating();
            ExpressRate expressRate = mExpressRate;
            if (expressRate != null) {
                expressRate.setSpeed_grade((int) speedGrade);
            }
        }
    };

    private InverseBindingListener attitudeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            float attitudeGrade = ratingAttitude.getRating();
            ExpressRate expressRate = mExpressRate;
            if (expressRate != null) {
                expressRate.setAttitude_grade((int) attitudeGrade);
            }
        }
    };
}
