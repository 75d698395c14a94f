/*
 * Binds a refund form screen. Four variables each own a dirty bit: reasonId 0x1, refundForm 0x2,
 * remark 0x4 and refundMoney 0x8. executeBindings updates only the views that depend on the set
 * bits, and 0x10 from invalidateAll counts for every group. A positive reasonId shows two
 * sections, remark and the formatted amount fill read-only texts, and three text fields show the
 * form's detail reason, phone and reason. Edits in those fields flow back through three
 * InverseBindingListeners, which copy the current text into whichever form is set at the time.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.LaunchRefundForm;

public class LaunchRefundBindingImpl extends LaunchRefundBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The image selector and the do-refund button have ids but no expressions, so they go to
        // slots 8 and 9.
        viewsWithIds.put(R.id.upload_images, 8);
        viewsWithIds.put(R.id.tv_do_refund, 9);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.EditText mboundView5;
    private final android.widget.EditText mboundView6;
    private final android.widget.LinearLayout mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener detailEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of refundForm.detail_reason
            String refundFormDetail_reason = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // refundForm
            LaunchRefundForm refundForm = mRefundForm;
            // refundForm != null
            boolean refundFormDetail_reasonJavaLangObjectNull = false;



            refundFormDetail_reasonJavaLangObjectNull = (refundForm) != (null);
            if (refundFormDetail_reasonJavaLangObjectNull) {




                refundForm.setDetail_reason(((String) (refundFormDetail_reason)));
            }
        }
    };
    /**
     * Same pattern for mboundView6, feeding the form's refund_tel.
     */
    private androidx.databinding.InverseBindingListener telEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of refundForm.refund_tel
            String refundFormRefund_tel = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // refundForm
            LaunchRefundForm refundForm = mRefundForm;
            // refundForm != null
            boolean refundFormJavaLangObjectNull = false;



            refundFormJavaLangObjectNull = (refundForm) != (null);
            if (refundFormJavaLangObjectNull) {




                refundForm.setRefund_tel(((String) (refundFormRefund_tel)));
            }
        }
    };
    /**
     * Same pattern for reasonView, feeding the form's reason.
     */
    private androidx.databinding.InverseBindingListener reasonViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of refundForm.reason
            String refundFormReason = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reasonView);
            // localize variables for thread safety
            // refundForm
            LaunchRefundForm refundForm = mRefundForm;
            // refundForm != null
            boolean refundFormReasonJavaLangObjectNull = false;



            refundFormReasonJavaLangObjectNull = (refundForm) != (null);
            if (refundFormReasonJavaLangObjectNull) {




                refundForm.setReason(((String) (refundFormReason)));
            }
        }
    };
    // Combined Long value
    private long dirtyFlags = -1L;
    public LaunchRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 10 slots: 0 is the root ScrollView, 1 to 7 are the views with
        // expressions, and 8 and 9 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private LaunchRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes reasonView; slots 9 and 8 go to the button and the image selector, in the
        // order the base constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (com.weldaza.winemarket.widget.ImageSelectorView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.reasonView.setTag(null);
        setRootTag(root);
        /* flag mapping
            flag 0 (0x1L): reasonId
            flag 1 (0x2L): refundForm
            flag 2 (0x4L): remark
            flag 3 (0x8L): refundMoney
            flag 4 (0x10L): null
        flag mapping end*/
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the setters' lock, so a variable set during the
        // pass raises its bit again for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The four variables are read into locals once, so every group in this pass works from the
        // same values.
        int reasonId = mReasonId;
        java.lang.String remark = mRemark;
        java.lang.Float refundMoney = mRefundMoney;
        boolean reasonIdJavaLangObjectNull = false;
        com.weldaza.winemarket.ui.order.model.LaunchRefundForm refundForm = mRefundForm;
        java.lang.String refundFormReason = null;
        java.lang.String refundFormDetail_reason = null;
        java.lang.String refundFormRefund_tel = null;
        java.lang.String mboundView3RefundMoneyJavaLangObjectJavaLangStringMboundView3AndroidStringPrice = null;
        int reasonIdJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x11 is the reasonId bit or the full-invalidate bit.
        if ((dirtyFlags & 0x11L) != 0) {

            // Any reasonId above 0 counts as chosen: 3 makes both sections VISIBLE, while 0 or a
            // negative id makes both GONE.
            reasonIdJavaLangObjectNull = (reasonId) > (0);
            if ((dirtyFlags & 0x11L) != 0) {
                if(reasonIdJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }


            if (reasonIdJavaLangObjectNull) {
                reasonIdJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
            } else {
                reasonIdJavaLangObjectNullViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }

        // 0x12 means a new form or a full invalidate refreshes the three edit fields; a null form
        // leaves all three values null.
        if ((dirtyFlags & 0x12L) != 0) {
            if (refundForm != null) {
                // read refundForm.refund_tel
                refundFormRefund_tel = refundForm.getRefund_tel();
                // read refundForm.detail_reason
                refundFormDetail_reason = refundForm.getDetail_reason();
                // read refundForm.reason
                refundFormReason = refundForm.getReason();
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // The amount is passed as a boxed Float format argument to the price string, using
            // mboundView3's resources.
            mboundView3RefundMoneyJavaLangObjectJavaLangStringMboundView3AndroidStringPrice = mboundView3.getResources().getString(R.string.price, refundMoney);
        }
        // Both sections always share one visibility, so they appear and disappear together.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView1.setVisibility(reasonIdJavaLangObjectNullViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(reasonIdJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // 0x14 means remark changed or a full invalidate.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, remark);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3RefundMoneyJavaLangObjectJavaLangStringMboundView3AndroidStringPrice);
        }
        // The form's values are pushed into the fields only when setRefundForm or invalidateAll
        // runs; nothing else sets a bit in this group, so changing a value inside the same form
        // object does not reach these fields.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, refundFormDetail_reason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, refundFormRefund_tel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonView, refundFormReason);
        }
        // Only invalidateAll sets 0x10, so the text watchers are attached on the first pass and no
        // setter attaches them again.
        if ((dirtyFlags & 0x10L) != 0) {

            // The before, on and after callbacks are null, so only the inverse listener reacts to
            // typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, detailEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, telEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reasonView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reasonViewandroidTextAttrChanged);
        }
    }

    @Override
    public void setReasonId(int ReasonId) {
        this.mReasonId = ReasonId;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Each setter notifies its own property id: 27 here, 58 for refundForm, 4 for remark and
        // 10 for refundMoney.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setRefundForm(LaunchRefundForm RefundForm) {
        // A new form becomes the target of later edits at once, while its values reach the fields
        // on the next pass.
        this.mRefundForm = RefundForm;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setRemark(java.lang.String Remark) {
        this.mRemark = Remark;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRefundMoney(java.lang.Float RefundMoney) {
        this.mRefundMoney = RefundMoney;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so this never requests a rebind.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work, including 0x10 from construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough, because every group's mask includes it.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
