/*
 * Binds a dialog layout that has no bindable variables, so its binding pass only clears the
 * pending flag. The public constructor runs mapBindings over two slots: the FrameLayout root goes
 * in slot 0 and the view with id btn_ok in slot 1. Slot 1 is passed to the superclass as its
 * TextView. invalidateAll marks the binding dirty, and hasPendingBindings reports true until
 * executeBindings resets the flag.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class DialogOkBinding extends TextContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the index mapBindings fills with the btn_ok view, and the constructor casts
        // that same slot to TextView.
        sViewsWithIds.put(R.id.btn_ok, 1);
    }

    private final FrameLayout mRoot;
    /**
     * The -1 start value does not last: invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public DialogOkBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogOkBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
