/*
 * Binds an order checkout response and an order number to the checkout screen's text views. Two
 * setters store their values and set separate dirty bits, and executeBindings rewrites only the
 * views that depend on the changed input. The bean drives the wine-value, price and needed-wine
 * texts, while the order number drives the payment timeout text. The wine-value, price and timeout
 * strings are built only when their source value is non-null and become empty strings otherwise.
 * invalidateAll sets a third bit that refreshes both groups.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.OrderCheckOutResponseBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;

public class OrderCheckOutBinding2 extends OrderCheckOutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: order bean, bit 1: order number, bit 2: invalidate all
    private long mDirtyFlags = -1L;
    static {
        // Views that carry an id but no binding expression are located through this id-to-slot
        // table, which fills slots 5 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_storeagewine, 5);
        sViewsWithIds.put(R.id.rl_winepay, 6);
        sViewsWithIds.put(R.id.iv_wineicon, 7);
        sViewsWithIds.put(R.id.iv_iswinepay, 8);
        sViewsWithIds.put(R.id.tv_getcoin, 9);
        sViewsWithIds.put(R.id.ll_payway, 10);
        sViewsWithIds.put(R.id.rl_wxpay, 11);
        sViewsWithIds.put(R.id.tv_wxpay, 12);
        sViewsWithIds.put(R.id.iv_wxselect, 13);
        sViewsWithIds.put(R.id.rl_alipay, 14);
        sViewsWithIds.put(R.id.tv_alipay, 15);
        sViewsWithIds.put(R.id.iv_aliselect, 16);
        sViewsWithIds.put(R.id.tv_pay, 17);
    }
    public OrderCheckOutBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Collects 18 views; the private constructor passes all of them to the parent, with slot
        // 0, the root, cast to TwinklingRefreshLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private OrderCheckOutBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[16]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[10]
            , (TwinklingRefreshLayout) bindings[0]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            );
        this.payTitleView.setTag(null);
        this.wineValueView.setTag(null);
        this.payTimeoutView.setTag(null);
        this.priceView.setTag(null);
        this.needWineView.setTag(null);
        setRootTag(root);
        // Sets only bit 2, which passes both the 5 and 6 masks, so the first pass fills every
        // bound text.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock; a setter running during this pass leaves its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OrderCheckOutResponseBean orderCheckOut = mOrderCheckOut;
        final String orderNo = mOrderNo;
        String wineCurrency;
        BigDecimal payPrice;
        String needWine;
        boolean wineCurrencyIsNull;
        boolean payPriceIsNull;
        // Mask 5 is bit 0 (bean set) plus bit 2 (invalidate all).
        if ((dirtyFlags & 5) != 0) {
            String needWineCurrency;
            if (orderCheckOut != null) {
                needWineCurrency = orderCheckOut.getNeed_wine_currency();
                wineCurrency = orderCheckOut.getWine_currency();
                payPrice = orderCheckOut.getPay_price();
            } else {
                payPrice = null;
                needWineCurrency = null;
                wineCurrency = null;
            }
            // Unlike the other two texts, needWine has no null check and is formatted whenever
            // this group runs.
            needWine = this.needWineView.getResources().getString(R.string.need_wine, needWineCurrency);
            wineCurrencyIsNull = wineCurrency == null;
            payPriceIsNull = payPrice == null;
            // 0x80 or 0x100 and 0x20 or 0x40 record whether wineCurrency and payPrice are present;
            // the lines below read 0x80 and 0x20 to decide whether to format.
            dirtyFlags |= wineCurrencyIsNull ? 0x100 : 0x80;
            dirtyFlags |= payPriceIsNull ? 0x40 : 0x20;
        } else {
            payPrice = null;
            needWine = null;
            wineCurrency = null;
            wineCurrencyIsNull = false;
            payPriceIsNull = false;
        }
        boolean orderNoIsNull;
        // Mask 6 is bit 1 (order number set) plus bit 2. Example: setOrderNo alone leaves the
        // flags at 2, so 2 & 6 is nonzero and the timeout text is rebuilt, while 2 & 5 is 0 and
        // the bean texts are not touched.
        if ((dirtyFlags & 6) != 0) {
            orderNoIsNull = orderNo == null;
            dirtyFlags |= orderNoIsNull ? 0x10 : 0x8;
        } else {
            orderNoIsNull = false;
        }
        // Each string is formatted only when its present bit was set above, so a null value never
        // reaches these format calls.
        String winepayValue = ((dirtyFlags & 0x80) != 0) ? this.wineValueView.getResources().getString(R.string.winepay_value, wineCurrency) : null;
        // The timeout text is the pay_timeout_tips string followed directly by the order number,
        // with no separator.
        String value = ((dirtyFlags & 0x8) != 0) ? this.payTimeoutView.getResources().getString(R.string.pay_timeout_tips) + orderNo : null;
        String price = ((dirtyFlags & 0x20) != 0) ? this.priceView.getResources().getString(R.string.price, payPrice) : null;
        // Null inputs end as empty strings, which clear the view's text.
        if ((dirtyFlags & 6) != 0) {
            if (orderNoIsNull) {
                    value = "";
            }
        } else {
            value = null;
        }
        if ((dirtyFlags & 5) != 0) {
            if (wineCurrencyIsNull) {
                    winepayValue = "";
            }
            if (payPriceIsNull) {
                    price = "";
            }
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.wineValueView, winepayValue);
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.needWineView, needWine);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.payTimeoutView, value);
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
            // Replaces all bits with bit 2 alone, which both view groups test.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is handled.
        switch (localFieldId) {
            default :
                return false;
        }
    }
    @Override
    public void setOrderCheckOut(OrderCheckOutResponseBean OrderCheckOut) {
        this.mOrderCheckOut = OrderCheckOut;
        synchronized(this) {
            // Bit 0 refreshes only the bean-driven texts; property id 11 is announced before the
            // rebind is requested.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOrderNo(String OrderNo) {
        this.mOrderNo = OrderNo;
        synchronized(this) {
            // Bit 1 refreshes only the timeout text; property id 42 is announced before the rebind
            // is requested.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
}
