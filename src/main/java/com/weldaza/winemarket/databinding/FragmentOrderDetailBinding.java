/*
 * Connects the order detail page's views to four inputs: the tips header, the order item, the
 * button flags and the countdown text. Each setter stores its value in the base class's field,
 * sets one dirty bit and requests a rebind. Only the tips are observed, and changes to their
 * properties arrive through onFieldChange as further bits. executeBindings takes and clears the
 * bits under the lock and redraws only the views whose mask matches. The constructor finds every
 * view through mapBindings and starts with a full rebind.
 */
package com.weldaza.winemarket.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.OrderButton;
import com.weldaza.winemarket.ui.order.model.OrderDetailTips;
import com.weldaza.winemarket.ui.order.model.OrderItem;
import com.weldaza.winemarket.widget.CustomListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Date;

/**
 * Binds the order detail page (fragment_order_detail): the status header from the tips, the
 * countdown text, the order's receiver, money and time texts, and one visibility per action
 * button from the order's buttons.
 * Dirty bits: 0x1 tips replaced or changed as a whole, 0x2 order item, 0x4 buttons, 0x8 countdown
 * text, 0x10 tips title or icon (field id 37), 0x20 tips subtitle (field id 49), 0x40 full rebind.
 */
public class FragmentOrderDetailBinding extends OrderDetailBinding {

    /**
     * No included layouts, so mapBindings has nothing to bind into child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 40 to 45 are views with ids only; slots 1 to 39 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 40);
        sViewsWithIds.put(R.id.cl_express, 41);
        sViewsWithIds.put(R.id.clv_moneylist, 42);
        sViewsWithIds.put(R.id.rv_goods, 43);
        sViewsWithIds.put(R.id.btn_service, 44);
        sViewsWithIds.put(R.id.tv_launch_refund, 45);
    }
    // views the base class does not keep
    private final LinearLayout rootLayout;
    /**
     * Receives the countdown string whenever bit 0x8 or a full rebind is pending.
     */
    private final TextView statusView;
    /**
     * Slot 11 is also passed to the base constructor, so this field and that base view are the
     * same TextView; the same holds for slots 12 and 21 below.
     */
    private final TextView receiverPhoneView;
    private final TextView addressView;
    private final TextView remarkView;
    // Dirty Marks
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and fills the 46-entry slot array that the
     * private constructor casts.
     */
    public FragmentOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 46 slots: the root, 39 tagged views and 6 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the parameter order of the OrderDetailBinding
        // constructor.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[44]
            , (ConstraintLayout) bindings[41]
            , (CustomListView) bindings[42]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[10]
            , (View) bindings[19]
            , (View) bindings[24]
            , (View) bindings[15]
            , (View) bindings[13]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[6]
            , (TwinklingRefreshLayout) bindings[40]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[25]
            , (RecyclerView) bindings[43]
            , (TextView) bindings[23]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[32]
            , (TextView) bindings[29]
            , (TextView) bindings[37]
            , (TextView) bindings[36]
            , (TextView) bindings[45]
            , (TextView) bindings[22]
            , (TextView) bindings[31]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[39]
            , (FrameLayout) bindings[26]
            , (TextView) bindings[18]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[38]
            , (TextView) bindings[33]
            );
        // mapBindings has already located the views through their binding tags, so each bound
        // view's tag is cleared here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
        this.receiverPhoneView = (TextView) bindings[11];
        this.receiverPhoneView.setTag(null);
        this.addressView = (TextView) bindings[12];
        this.addressView.setTag(null);
        this.remarkView = (TextView) bindings[21];
        this.remarkView.setTag(null);
        this.goodsImage.setTag(null);
        this.orderStatusText.setTag(null);
        this.refundText.setTag(null);
        this.totalText.setTag(null);
        this.couponText.setTag(null);
        this.extraText.setTag(null);
        this.orderNumText.setTag(null);
        this.createTimeText.setTag(null);
        this.payTimeText.setTag(null);
        this.emptyLayout.setTag(null);
        this.receiverText.setTag(null);
        this.remarkText.setTag(null);
        this.phoneText.setTag(null);
        this.payNumText.setTag(null);
        this.addressText.setTag(null);
        this.commentText.setTag(null);
        this.discountText.setTag(null);
        this.actualPayText.setTag(null);
        this.shipCompanyText.setTag(null);
        this.shipNumText.setTag(null);
        this.commissionText.setTag(null);
        this.freightText.setTag(null);
        // Links the root to this binding so that the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // Forces the first executeBindings to draw every view, even while all inputs are still
        // null.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of ORing it; every mask in executeBindings contains 0x40, so this one
     * flag stands for a full redraw.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; there are no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tips are observed (local field 0), so a title, icon or subtitle change made on the
     * shown tips is redrawn without setting them again.
     */
    @Override
    public void setDetailTips(OrderDetailTips DetailTips) {
        // Registering new tips under local field 0 stops observing the previously set tips, so
        // later changes to a replaced object no longer reach this binding.
        updateRegistration(0, DetailTips);
        this.detailTips = DetailTips;
        synchronized (this) {
            // 0x1 is in both the 0x51 and 0x61 masks, so a new tips object redraws the title, icon
            // and subtitle together.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Not observed: a change made inside the same OrderItem shows only after setOrderItem is
     * called again or everything is invalidated.
     */
    @Override
    public void setOrderItem(OrderItem OrderItem) {
        this.orderItem = OrderItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /**
     * Also unobserved; bit 0x4 alone redraws all thirteen action visibilities at once.
     */
    @Override
    public void setOrderButton(OrderButton OrderButton) {
        this.orderButton = OrderButton;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    /**
     * Writes the base field statusText, which ends up in statusView under mask 0x48, not in the
     * orderStatusText view.
     */
    @Override
    public void setStatusText(String StatusText) {
        this.statusText = StatusText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    /**
     * Only the tips are registered, so any other local field id is ignored; a true result lets the
     * data binding framework schedule the rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailTips((OrderDetailTips) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 refreshes the whole header; 37 (title, also sent by the icon) and 49 (subtitle)
     * refresh only their own views. Other ids are ignored.
     */
    private boolean onChangeDetailTips(OrderDetailTips DetailTips, int fieldId) {
        // Id 0 is the whole-object notification, and it marks the same bit as setDetailTips.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // False tells the caller that nothing was marked, so no rebind is requested.
        return false;
    }

    /**
     * Example: calling setOrderItem and setStatusText before one pass leaves 0xA. Then 0xA & 0x42
     * = 0x2 redraws the order texts and 0xA & 0x48 = 0x8 the countdown, while 0xA & 0x51, 0x61 and
     * 0x44 are all 0, so the header and buttons are untouched.
     */
    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock means a setter called during this pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once, so all views in this pass see the same objects.
        OrderDetailTips tips = this.detailTips;
        OrderItem item = this.orderItem;
        OrderButton button = this.orderButton;
        String countdown = this.statusText;
        // These stay null when the tips are null, so a dirty header is cleared rather than left
        // showing the old title, icon or subtitle.
        String tipsTitle = null;
        Drawable tipsIcon = null;
        String tipsSubTitle = null;
        String orderNo = null;
        Date createTime = null;
        Date paySuccessTime = null;
        String receiverPhone = null;
        String address = null;
        String remark = null;
        String totalPriceString = null;
        String discountString = null;
        String payPriceString = null;
        // These defaults are applied only when mask 0x44 matches; otherwise the views keep their
        // current visibility.
        int payVisibility = View.GONE;
        int cancelVisibility = View.GONE;
        int cancelRefundVisibility = View.GONE;
        int receiveVisibility = View.GONE;
        int commentVisibility = View.GONE;
        int showCommentVisibility = View.GONE;
        int showExVisibility = View.GONE;
        int showReturnExVisibility = View.GONE;
        int inputExNoVisibility = View.GONE;
        int launchRefundVisibility = View.GONE;
        int hideWineVisibility = View.GONE;
        int tempstorgeVisibility = View.GONE;
        int hideReturnWineVisibility = View.GONE;

        // 0x51 is the whole tips, the title/icon field and a full rebind.
        if ((dirtyFlags & 0x51L) != 0 && tips != null) {
            // read detailTips.title
            tipsTitle = tips.getTitle();
            // read detailTips.icon
            tipsIcon = tips.getIcon();
        }
        // 0x61 is the whole tips, the subtitle field and a full rebind.
        if ((dirtyFlags & 0x61L) != 0 && tips != null) {
            // read detailTips.sub_title
            tipsSubTitle = tips.getSub_title();
        }
        // 0x42 is the order item and a full rebind. A null order clears the texts and formats
        // the amounts as 0.
        if ((dirtyFlags & 0x42L) != 0) {
            // The amounts are formatted through string resources as float arguments; any of these
            // views' getResources gives the same app resources.
            float totalPrice = 0f;
            float vipDiscountMoney = 0f;
            float payPrice = 0f;
            // Receiver and tel fill the two arguments of order_detail_name_and_phone, in that
            // order.
            if (item != null) {
                orderNo = item.getOrderNo();
                createTime = item.getCreateTime();
                paySuccessTime = item.getPaySuccessTime();
                address = item.getAddress();
                remark = item.getRemark();
                totalPrice = item.getTotalPrice();
                vipDiscountMoney = item.getVipDiscountMoney();
                payPrice = item.getPayPrice();
                // read @string/order_detail_name_and_phone
                receiverPhone = receiverPhoneView.getResources().getString(R.string.order_detail_name_and_phone,
                        item.getReceiver(), item.getTel());
            } else {
                receiverPhone = "";
            }
            // read @string/price
            totalPriceString = totalText.getResources().getString(R.string.price, totalPrice);
            // read @string/miuns_money_flag
            discountString = couponText.getResources().getString(R.string.miuns_money_flag, vipDiscountMoney);
            // read @string/float_string
            payPriceString = extraText.getResources().getString(R.string.float_string, payPrice);
        }
        // 0x44 is the buttons and a full rebind. Without buttons every action stays hidden. An
        // order waiting for payment can be cancelled as well as paid.
        if ((dirtyFlags & 0x44L) != 0 && button != null) {
            payVisibility = button.getPay() ? View.VISIBLE : View.GONE;
            cancelVisibility = button.getPay() ? View.VISIBLE : View.GONE;
            cancelRefundVisibility = button.getCancelRefund() ? View.VISIBLE : View.GONE;
            receiveVisibility = button.getReceive() ? View.VISIBLE : View.GONE;
            commentVisibility = button.getGoGomment() ? View.VISIBLE : View.GONE;
            showCommentVisibility = button.getShowComment() ? View.VISIBLE : View.GONE;
            showExVisibility = button.getShowEx() ? View.VISIBLE : View.GONE;
            showReturnExVisibility = button.getShowReturnEx() ? View.VISIBLE : View.GONE;
            inputExNoVisibility = button.getInputExNo() ? View.VISIBLE : View.GONE;
            launchRefundVisibility = button.getLaunchRefund() ? View.VISIBLE : View.GONE;
            hideWineVisibility = button.getHideWine() ? View.VISIBLE : View.GONE;
            tempstorgeVisibility = button.getTempstorge() ? View.VISIBLE : View.GONE;
            hideReturnWineVisibility = button.getHideReturnWine() ? View.VISIBLE : View.GONE;
        }
        // Views are written after all values are computed and under the same masks as the reads,
        // so a view changes only when its value was recomputed.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.orderStatusText, tipsTitle);
            ImageViewBindingAdapter.setImageDrawable(this.goodsImage, tipsIcon);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.refundText, tipsSubTitle);
        }
        // 0x48 covers the countdown and a full rebind; the countdown is shown in statusView.
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, countdown);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.orderNumText, orderNo);
            // Dates go through ViewBindingAdapters.setDate with false and null as its last two
            // arguments; a null date is passed on unchanged.
            ViewBindingAdapters.setDate(this.createTimeText, createTime, false, null);
            ViewBindingAdapters.setDate(this.payTimeText, paySuccessTime, false, null);
            TextViewBindingAdapter.setText(this.receiverPhoneView, receiverPhone);
            TextViewBindingAdapter.setText(this.addressView, address);
            TextViewBindingAdapter.setText(this.remarkView, remark);
            TextViewBindingAdapter.setText(this.totalText, totalPriceString);
            TextViewBindingAdapter.setText(this.couponText, discountString);
            TextViewBindingAdapter.setText(this.extraText, payPriceString);
        }
        // Each flag drives one view. Pay and cancel drive remarkText and receiverText,
        // cancelRefund drives phoneText and receive drives payNumText. goGomment drives
        // addressText, showComment commentText, showEx discountText and showReturnEx
        // actualPayText. inputExNo drives shipCompanyText, launchRefund countdownText, hideWine
        // shipNumText, tempstorge commissionText and hideReturnWine freightText.
        if ((dirtyFlags & 0x44L) != 0) {
            this.remarkText.setVisibility(payVisibility);
            this.receiverText.setVisibility(cancelVisibility);
            this.phoneText.setVisibility(cancelRefundVisibility);
            this.payNumText.setVisibility(receiveVisibility);
            this.addressText.setVisibility(commentVisibility);
            this.commentText.setVisibility(showCommentVisibility);
            this.discountText.setVisibility(showExVisibility);
            this.actualPayText.setVisibility(showReturnExVisibility);
            this.shipCompanyText.setVisibility(inputExNoVisibility);
            this.countdownText.setVisibility(launchRefundVisibility);
            this.shipNumText.setVisibility(hideWineVisibility);
            this.commissionText.setVisibility(tempstorgeVisibility);
            this.freightText.setVisibility(hideReturnWineVisibility);
        }
    }
}
