/*
 * Concrete binding for a layout with two id-matched text views. The constructor maps the root and
 * both ids into a three-slot array, marks every binding dirty and requests a rebind. Change
 * notifications from observed field slot 0 set bit 0x1, and hasPendingBindings reports true while
 * any bit is set. executeBindings only clears the flags and writes nothing to the views.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.InputExNoForm;

public class ExNoLabelBindingImpl extends ExNoLabelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // ex_name goes to slot 1 and ex_no to slot 2 of the array that mapBindings fills; slot 0
        // is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ex_name, 1);
        sViewsWithIds.put(R.id.ex_no, 2);
    }

    private final LinearLayout rootLayout;
    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    public ExNoLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExNoLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 reserves observed slot 0, the only slot onFieldChange handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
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

    // Marks every binding dirty and asks for a rebind.
    public void scheduleRebind() {
        synchronized (this) {
            // Plain assignment rather than OR: a full rebind overrides whatever partial bits were
            // pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is treated as an InputExNoForm; any other slot reports no change.
                return onChangeForm((InputExNoForm) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForm(InputExNoForm Form, int fieldId) {
        // field id 0: the whole form changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock the setters use keeps a flag set on another thread from
            // being lost halfway through.
            mDirtyFlags = 0;
        }
    }
}
