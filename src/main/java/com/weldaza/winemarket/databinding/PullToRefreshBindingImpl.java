/*
 * Binding for a pull-to-refresh header layout with a progress bar, a text view and an image view,
 * built on ProgressBarBinding. The constructor maps four slots by id, marks itself dirty and
 * requests a rebind, but no data is bound: executeBindings only clears the flags, and
 * onFieldChange reports every change as unhandled.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class PullToRefreshBindingImpl extends ProgressBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PullToRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are four slots: root 0, progress bar 1, text 2 and image 3, as set by the id map
        // in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PullToRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the progress bar, image and text, so the image slot 3 comes
        // before the text slot 2.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        scheduleRebind();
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // Marks every binding dirty and asks for a rebind.
    public void scheduleRebind() {
        synchronized (this) {
            // This bit only makes hasPendingBindings true until the next executeBindings clears
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Although this block is placed last, it runs when the class is initialized, before any
        // constructor calls mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar1, 1);
        sViewsWithIds.put(R.id.pull_to_refresh_text, 2);
        sViewsWithIds.put(R.id.pull_to_refresh_image, 3);
    }
}
