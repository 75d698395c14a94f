/*
 * Fills a goods row from a Goods: the title, the image URL, the price formatted through the
 * R.string.price resource, and the quantity shown as "x" followed by the buy count. setGoods
 * stores the object, ORs in dirty bit 0x1 and requests a rebind, while the constructor sets the
 * full-rebind bit 0x2 through scheduleRebind. executeBindings takes a snapshot of the flags and
 * clears them; if either bit is set, it reads all four values and writes them to the four views.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.Goods;

public class GoodsItemBindingImpl extends GoodsItemBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    /**
     * The buy-count view is held only here, in slot 3; the base class does not expose it.
     */
    private final TextView buyNumView;
    private long mDirtyFlags = -1L;

    public GoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are five slots: root 0, image 1, title 2, buy count 3 and price 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes price, image and title, so the slots are passed in the order
        // 4, 1, 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buyNumView = (TextView) bindings[3];
        this.buyNumView.setTag(null);
        this.priceView.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setGoods(Goods goods) {
        this.mGoods = goods;
        synchronized (this) {
            // OR rather than assignment keeps a pending full-rebind bit 0x2 if one is set.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are notified under property id 48.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int goodsBuyNum = 0;
        java.lang.String priceText = null;
        Goods goods = mGoods;
        java.lang.String goodsImg = null;
        java.lang.String stringXGoodsBuyNum = null;
        float goodsPrice = 0.0F;
        java.lang.String goodsTitle = null;

        // Mask 0x3 matches a new Goods (0x1) or a full rebind (0x2); either one recomputes every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {
                if (goods != null) {
                    goodsBuyNum = goods.getBuyNum();
                    goodsTitle = goods.getTitle();
                    goodsImg = goods.getImg();
                    goodsPrice = goods.getPrice();
                }

                // A buy count of 3 gives "x3"; a null goods leaves the count at 0 and gives "x0".
                stringXGoodsBuyNum = ("x") + (goodsBuyNum);
                // The float price is boxed as the format argument of R.string.price; a null goods
                // formats 0.0.
                priceText = priceView.getResources().getString(R.string.price, Float.valueOf(goodsPrice));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buyNumView, stringXGoodsBuyNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, priceText);
            // Unlike the single-image binding, this row goes through loadImageWithCache.
            ViewBindingAdapters.loadImageWithCache(this.imageView, goodsImg, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, goodsTitle);
        }
    }
}
