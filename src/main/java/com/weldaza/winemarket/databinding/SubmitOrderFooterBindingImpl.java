/*
 * Shows an order's total money in the footer's total price view. The constructor maps eight slots,
 * sets the full-rebind bit 0x2 and requests a rebind. executeBindings reads total_money from the
 * SubmitOrderBean's Order_money_list and formats it through the R.string.price resource; the
 * footer's other views are only located here, not bound.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Order_money_list;
import com.weldaza.winemarket.bean.SubmitOrderBean;

public class SubmitOrderFooterBindingImpl extends SubmitOrderFooterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six ids fill slots 2 to 7; slot 1, the total price view, comes from a view that
        // carries a binding tag.
        sViewsWithIds.put(R.id.et_remark, 2);
        sViewsWithIds.put(R.id.rl_orderinvoice, 3);
        sViewsWithIds.put(R.id.tv_goodbottomprice, 4);
        sViewsWithIds.put(R.id.tv_deductionprice, 5);
        sViewsWithIds.put(R.id.tv_freight, 6);
        sViewsWithIds.put(R.id.line, 7);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SubmitOrderFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are eight slots: the root plus the seven views passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SubmitOrderFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so the slots go 2, 7, 3, 1, 5, 6, 4.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (View) bindings[7]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalPriceView.setTag(null);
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
            // This bit is within mask 0x3, so the first pass formats the total.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field count of 0 means there are no observed objects to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing under the lock lets a change that arrives during
            // binding schedule its own pass.
            mDirtyFlags = 0;
        }
        SubmitOrderBean submitOrder = mSubmitOrder;
        Order_money_list orderMoneyList = null;
        java.lang.String totalPriceText = null;
        float total_money = 0.0F;

        if ((dirtyFlags & 0x3L) != 0) {
                // A missing order or money list leaves the total at 0.0, which is still formatted
                // and shown.
                if (submitOrder != null) {
                    orderMoneyList = submitOrder.getOrder_money_list();
                }
                if (orderMoneyList != null) {
                    total_money = orderMoneyList.getTotal_money();
                }
                // A total of 12.5 is boxed and passed as the single format argument of
                // R.string.price.
                totalPriceText = totalPriceView.getResources().getString(R.string.price, Float.valueOf(total_money));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceView, totalPriceText);
        }
    }
}
