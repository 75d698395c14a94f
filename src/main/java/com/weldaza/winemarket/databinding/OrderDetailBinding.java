/*
 * Abstract binding base for an order-detail screen. A concrete subclass passes in a long list of
 * views from the layout, and the constructor keeps a subset as public final fields. These cover
 * the status and order number, the goods area and list, the button and tips containers, receiver
 * and shipping details, timestamps and the price breakdown. Four bound values sit in protected
 * fields: the order item, detail tips, button model and a status string. Each has an abstract
 * setter, and only the order item and tips can be read back through getters.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.ui.order.model.OrderButton;
import com.weldaza.winemarket.ui.order.model.OrderDetailTips;
import com.weldaza.winemarket.ui.order.model.OrderItem;
import com.weldaza.winemarket.widget.CustomListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * @description 订单详情
 */
public abstract class OrderDetailBinding extends ViewDataBinding {
    /**
     * Read back by getOrderItem; it is null until the subclass's setOrderItem, or other
     * same-package code, stores one.
     */
    protected OrderItem orderItem;
    protected OrderDetailTips detailTips;
    /**
     * No getter exists for orderButton or statusText, so their values are visible only to
     * subclasses and same-package code.
     */
    protected OrderButton orderButton;
    protected String statusText;

    public final TextView orderStatusText;
    public final TextView orderNumText;
    public final ConstraintLayout itemLayout;
    public final ImageView goodsImage;
    public final View divider;
    public final LinearLayout buttonsLayout;
    public final TextView totalText;
    public final LinearLayout tipsLayout;
    public final RecyclerView goodsList;
    public final TextView payTimeText;
    public final TextView receiverText;
    public final TextView phoneText;
    public final TextView addressText;
    public final TextView remarkText;
    public final TextView shipNumText;
    public final TextView shipCompanyText;
    public final TextView countdownText;
    public final TextView createTimeText;
    public final TextView payNumText;
    public final TextView refundText;
    public final TextView couponText;
    public final TextView freightText;
    public final FrameLayout emptyLayout;
    public final TextView extraText;
    public final TextView discountText;
    public final TextView actualPayText;
    public final TextView commissionText;
    public final TextView commentText;
    /**
     * Java requires the ViewDataBinding super call to run first. The assignments that follow only
     * copy references, so each field points at the same view object the subclass found in the
     * layout.
     */
    protected OrderDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView orderStatusText, TextView orderNumText, LinearLayout topLayout, FrameLayout frameLayout,
                                 ConstraintLayout itemLayout, CustomListView listView, ImageView goodsImage, ImageView arrowImage,
                                 LinearLayout rightLayout, ImageView iconImage, View lineBottom, View assist, View divider,
                                 View spaceTop, LinearLayout buttonsLayout, LinearLayout goodsLayout, TextView totalText,
                                 LinearLayout tipsLayout, TwinklingRefreshLayout layoutRefresh, LinearLayout ll,
                                 LinearLayout layoutContent, RecyclerView goodsList, TextView payTimeText, TextView receiverText,
                                 TextView phoneText, TextView addressSubText, TextView remarkSubText, TextView addressText,
                                 TextView remarkText, TextView shipNumText, TextView shipCompanyText, TextView countdownText,
                                 TextView createTimeText, TextView payNumText, TextView refundText, TextView couponSubText,
                                 TextView couponText, TextView freightText, FrameLayout emptyLayout, TextView extraText,
                                 TextView discountText, TextView actualPayText, TextView commissionText,
                                 TextView commentText) {
        super(bindingComponent, root, localFieldCount);
        this.orderStatusText = orderStatusText;
        this.orderNumText = orderNumText;
        this.itemLayout = itemLayout;
        this.goodsImage = goodsImage;
        this.divider = divider;
        this.buttonsLayout = buttonsLayout;
        this.totalText = totalText;
        // tipsLayout is taken from the tipsLayout parameter; ll is never stored.
        this.tipsLayout = tipsLayout;
        this.goodsList = goodsList;
        this.payTimeText = payTimeText;
        this.receiverText = receiverText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.remarkText = remarkText;
        this.shipNumText = shipNumText;
        this.shipCompanyText = shipCompanyText;
        this.countdownText = countdownText;
        this.createTimeText = createTimeText;
        this.payNumText = payNumText;
        this.refundText = refundText;
        this.couponText = couponText;
        this.freightText = freightText;
        this.emptyLayout = emptyLayout;
        this.extraText = extraText;
        this.discountText = discountText;
        this.actualPayText = actualPayText;
        this.commissionText = commissionText;
        this.commentText = commentText;
    }

    /**
     * Abstract, so any view update that follows setting the button model lives in the concrete
     * binding.
     */
    public abstract void setOrderButton(OrderButton orderButton);

    public abstract void setDetailTips(OrderDetailTips detailTips);

    /**
     * Returns whatever the subclass's setDetailTips last stored, or null before that.
     */
    public OrderDetailTips getDetailTips() {
        return detailTips;
    }

    public abstract void setOrderItem(OrderItem orderItem);

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * The status string has no matching getter, unlike the order item and the tips.
     */
    public abstract void setStatusText(String statusText);
}
