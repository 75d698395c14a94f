/*
 * Shows or hides the two button rows of a version dialog based on whether the bound VersionBean
 * demands a forced update. executeBindings reads the update value from the bean's option value.
 * When it equals 1, forceLayout is made visible and cancelLayout gone, and otherwise the reverse.
 * Bit 0 and bit 1, the bit set by invalidateAll, both pass the mask that triggers this refresh.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Option_value;
import com.weldaza.winemarket.bean.VersionBean;

public class VersionDialogBinding2 extends VersionDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: version bean, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    static {
        // Slots 3 to 7 are found by id and handed to the parent with no binding applied.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_versiontitle, 3);
        sViewsWithIds.put(R.id.tv_versioninfo, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.tv_update, 7);
    }
    public VersionDialogBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VersionDialogBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.cancelLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.forceLayout.setTag(null);
        setRootTag(root);
        // Bit 1 alone starts the first pass, so a dialog with no bean shows the cancel row and
        // hides the force row.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final VersionBean version = mVersion;
        Option_value versionOption_value = null;
        // Starts as 0, which equals View.VISIBLE, so the cancel row stays shown unless a forced
        // update turns it GONE.
        int cancelVisibility = 0;
        int forceVisibility;
        if ((dirtyFlags & 3) != 0) {
            if (version != null) {
                versionOption_value = version.getOption_value();
            }
            // A null bean or null option value falls back to 0, which is treated as not forced.
            final int getUpdate = (versionOption_value != null) ? versionOption_value.getUpdate() : 0;
            // update == 1 means a forced update
            final boolean forceUpdate = getUpdate == 1;
            if (forceUpdate) {
                        dirtyFlags |= 0x8 | 0x20;
            } else {
                        dirtyFlags |= 0x4 | 0x10;
            }
            forceVisibility = forceUpdate ? View.VISIBLE : View.GONE;
            if (forceUpdate) {
                cancelVisibility = View.GONE;
            }
        } else {
            // Default for passes where mask 3 fails; the view writes below are skipped in that
            // case too.
            forceVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            this.cancelLayout.setVisibility(cancelVisibility);
            this.forceLayout.setVisibility(forceVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every bit with bit 1.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so every field change returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }
}
