/*
 * Two-way binding between an InputExNoForm and its input views. setForm registers the form as
 * observed field 0, so the form's property changes come back through onChangeForm as dirty bits:
 * 0x1 whole form, 0x2 select text, 0x4 show-other flag, 0x8 other text, 0x10 ExNo text, with 0x20
 * meaning a full rebind. executeBindings reads only the properties whose bits are set and writes
 * them to the views, while three InverseBindingListener watchers copy user edits back into the
 * form through its setters. Form changes therefore reach the views on the next rebind, and view
 * edits reach the form right away.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.InputExNoForm;

public class InputExNoFormBindingImpl extends InputExNoFormBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only btn_ok is matched by id (slot 5); the other five slots come from views that carry
        // binding tags.
        sViewsWithIds.put(R.id.btn_ok, 5);
    }

    private final LinearLayout rootLayout;
    private final LinearLayout otherExLayout;
    /**
     * Runs when exNoInput's text changes and writes the text back through setExNo; while no form
     * is set, the edit is dropped.
     */
    private InverseBindingListener exNoWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String data = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(InputExNoFormBindingImpl.this.exNoInput);
            boolean formJavaLangObjectNull = false;
            InputExNoForm form = InputExNoFormBindingImpl.this.mForm;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {
                form.setExNo(((String) (data)));
            }
        }
    };
    /**
     * Same write-back for otherExInput, through setOtherEx; it also does nothing while mForm is
     * null.
     */
    private InverseBindingListener otherExWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String data = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(InputExNoFormBindingImpl.this.otherExInput);
            boolean formJavaLangObjectNull = false;
            InputExNoForm form = InputExNoFormBindingImpl.this.mForm;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {
                form.setOtherEx(((String) (data)));
            }
        }
    };
    /**
     * Same write-back for selectExText, through setSelectEx, so text set on that view in code also
     * reaches the form.
     */
    private InverseBindingListener selectExWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String data = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(InputExNoFormBindingImpl.this.selectExText);
            boolean formJavaLangObjectNull = false;
            InputExNoForm form = InputExNoFormBindingImpl.this.mForm;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {
                form.setSelectEx(((String) (data)));
            }
        }
    };
    /**
     * All bits start set, including 0x20, so the first pass binds every view and attaches the
     * watchers.
     */
    private long mDirtyFlags = -1L;

    public InputExNoFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are six slots: root 0, selectExText 1, otherExLayout 2, otherExInput 3, exNoInput
        // 4 and btnOk 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InputExNoFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 reserves observed slot 0, where setForm registers the form.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (TextView) bindings[1]
            );
        this.exNoInput.setTag(null);
        this.otherExInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otherExLayout = (LinearLayout) bindings[2];
        this.otherExLayout.setTag(null);
        this.selectExText.setTag(null);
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
            // 0x20 is the full-rebind bit and the only bit that attaches the three text watchers
            // in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll and scheduleRebind therefore set the same full-rebind bit.
        scheduleRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 58, the same id that setForm notifies, is accepted; any other id
        // returns false so the caller knows it was not handled.
        if (58 == variableId) {
            setForm((InputExNoForm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setForm(InputExNoForm form) {
        // Moves the slot-0 listener from the previous form to this one, so a replaced form no
        // longer reaches onChangeForm.
        updateRegistration(0, form);
        this.mForm = form;
        synchronized (this) {
            // OR keeps any pending bits, such as the full rebind after construction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeForm((InputExNoForm) object, fieldId);
        }
        return false;
    }
    // Field ids: 0 whole form, 35 selectEx, 32 showOther, 36 otherEx, 63 exNo.
    private boolean onChangeForm(InputExNoForm Form, int fieldId) {
        // Field id 0 means any property may have changed; bit 0x1 is part of every mask in
        // executeBindings, so all views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken before the form is read, so a change made during binding sets
            // a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        int otherExLayoutVisibility = 0;
        InputExNoForm form = mForm;
        String formExNo = null;
        String formOtherEx = null;
        String formSelectEx = null;
        boolean formShowOther = false;

        // Mask 0x3f covers all six bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x25 is 0x20 | 0x4 | 0x1; for example, field 32 sets 0x4, and 0x4 & 0x25 is
                // nonzero, so visibility is recomputed while every text mask (0x29, 0x23, 0x31)
                // gives zero.
                if ((dirtyFlags & 0x25L) != 0) {
                        // A null form counts as false, which hides the other-input row.
                        formShowOther = (form != null) ? form.getShowOther() : false;
                    if((dirtyFlags & 0x25L) != 0) {
                        if(formShowOther) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // the "other" input row is shown only when the form asks for it
                        otherExLayoutVisibility = ((formShowOther) ? (View.VISIBLE) : (View.GONE));
                }
                // 0x29 is full rebind, other-text change or new form.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (form != null) {
                        formOtherEx = form.getOtherEx();
                    }
                }
                // 0x23 is full rebind, select-text change or new form.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (form != null) {
                        formSelectEx = form.getSelectEx();
                    }
                }
                // 0x31 is full rebind, ExNo change or new form.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (form != null) {
                                formExNo = form.getExNo();
                        }
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The TextViewBindingAdapter.setText adapter skips text that has not changed, so text
            // the watcher has just written back is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.exNoInput, formExNo);
        }
        // Watchers are attached only on a full rebind, not on every form change.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.exNoInput, null, null, null, exNoWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otherExInput, null, null, null, otherExWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.selectExText, null, null, null, selectExWatcher);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otherExInput, formOtherEx);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.otherExLayout.setVisibility(otherExLayoutVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectExText, formSelectEx);
        }
    }
}
