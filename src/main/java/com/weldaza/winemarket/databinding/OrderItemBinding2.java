/*
 * Shows the first goods entry of an OrderItem as a cover image and a title. setOrderItem stores
 * the order, sets dirty bit 1 and requests a rebind. executeBindings walks from the order to its
 * goods list to the first element, stopping at the first null, and writes the image URL and title.
 * The constructor keeps the root, coverImage and titleText as private fields and passes the five
 * id-only views to OrderItemBinding.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.Goods;
import com.weldaza.winemarket.ui.order.model.OrderItem;

import java.util.List;

public class OrderItemBinding2 extends OrderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 7 are the id-only views; slots 1 and 2 are the bound image and title.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final ImageView coverImage;
    private final TextView titleText;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refund_method_1, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.refund_method_2, 5);
        sViewsWithIds.put(R.id.tv2, 6);
        sViewsWithIds.put(R.id.show_rules, 7);
    }

    public OrderItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, two bound views and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass runs with no order set, which clears the image and title.
        invalidateAll();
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
            // Bit 2 is invalidate-all and bit 1 a new order; mask 3 covers both.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOrderItem(OrderItem OrderItem) {
        // Stored before the flag is set, so the scheduled pass reads this order.
        this.mOrderItem = OrderItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setOrderItem call made during binding marks the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderItem orderItem = mOrderItem;
        List<Goods> orderItemGoods = null;
        java.lang.String goodsInt0Img = null;
        Goods goodsInt0 = null;
        java.lang.String goodsInt0Title = null;

        // Each step is guarded, so a null order or a null goods list yields a null image and title
        // instead of an exception.
        if ((dirtyFlags & 3) != 0) {

            if (orderItem != null) {
                // read orderItem.goods
                orderItemGoods = orderItem.getGoods();
            }


            // getFromList returns null when index 0 is out of range, so an order with an empty
            // goods list also ends up with null values.
            if (orderItemGoods != null) {
                // read orderItem.goods[0]
                goodsInt0 = ViewDataBinding.getFromList(orderItemGoods, 0);
            }


            if (goodsInt0 != null) {
                // read orderItem.goods[0].img
                goodsInt0Img = goodsInt0.getImg();
                // read orderItem.goods[0].title
                goodsInt0Title = goodsInt0.getTitle();
            }
        }
        // Only goods[0] is displayed; later entries never reach these views.
        if ((dirtyFlags & 3) != 0) {

            ViewBindingAdapters.loadImageWithCache(this.coverImage, goodsInt0Img, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, goodsInt0Title);
        }
    }
}
