/*
 * Concrete binding for one goods row on the order-submission screen, driven by two inputs. A
 * SubmitOrderBean chooses between showing ivFirst, ivThird and tvPrice and showing tvCount. A
 * GoodsList item supplies the image, title, price and quantity. setVariable and the two setters
 * store a value, set its dirty bit and ask for a rebind, and executeBindings recomputes only the
 * views tied to the changed input. Bit 0x4, set by invalidateAll, covers both inputs at once.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.GoodsList;
import com.weldaza.winemarket.bean.SubmitOrderBean;

public class SubmitOrderGoodsBinding extends OrderGoodsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slot 9 is found by id. Slots 1 to 8 are the bound views and slot 0 is the root, giving
     * the 10-slot array that mapBindings builds.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ordernum_word, 9);
    }

    private final ConstraintLayout rootLayout;

    // 0x1: submitOrder changed, 0x2: goodsList changed, 0x4: full rebind
    private long dirtyFlags = -1L;

    public SubmitOrderGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SubmitOrderGoodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tags that located the eight bound views and the root during
        // mapBindings.
        this.ivFirst.setTag(null);
        this.ivSecond.setTag(null);
        this.ivThird.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvCount.setTag(null);
        this.tvPrice.setTag(null);
        this.tvUnit.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        // Marks both inputs dirty, so the first pass already applies the can_change_num == 0
        // visibility before any setter runs, because a null order reads as 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setSubmitOrder((SubmitOrderBean) variable);
        }
        else if (56 == variableId) {
            setGoodsList((GoodsList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubmitOrder(SubmitOrderBean submitOrder) {
        this.mOrderBean = submitOrder;
        synchronized(this) {
            // 0x1 marks only the order as changed, so the next pass skips the goods work guarded
            // by 0x6 unless 0x2 or 0x4 is also set.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setGoodsList(GoodsList goodsList) {
        // 0x2 marks only the goods item, so visibility, which is guarded by 0x5, is left as it
        // was.
        this.mGoodsList = goodsList;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock; anything set during the pass waits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SubmitOrderBean submitOrder = mOrderBean;
        GoodsList goodsList = mGoodsList;
        int submitOrderCanChangeNum = 0;
        boolean submitOrderCanChangeNumEquals0 = false;
        int changeableVisibility = 0;
        int fixedVisibility = 0;
        String goodsListPicUrl = null;
        String goodsListTitle = null;
        int goodsListStock = 0;
        float goodsListPrice = 0.0f;
        int goodsListBuyNum = 0;
        String priceString = null;
        boolean goodsListStockEqualsGoodsListBuyNum = false;
        boolean goodsListBuyNumEquals1 = false;
        String buyNumString = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null order leaves can_change_num at 0. That shows tvCount and hides ivFirst,
                // ivThird and tvPrice. Example: can_change_num = 2 gives the opposite.
                if (submitOrder != null) {
                    // read submitOrder.can_change_num
                    submitOrderCanChangeNum = submitOrder.getCan_change_num();
                }

                // read submitOrder.can_change_num == 0
                submitOrderCanChangeNumEquals0 = (submitOrderCanChangeNum) == (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(submitOrderCanChangeNumEquals0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
                // read submitOrder.can_change_num == 0 ? View.GONE : View.VISIBLE
                changeableVisibility = ((submitOrderCanChangeNumEquals0) ? (View.GONE) : (View.VISIBLE));
                // read submitOrder.can_change_num == 0 ? View.VISIBLE : View.GONE
                fixedVisibility = ((submitOrderCanChangeNumEquals0) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // A null goods item leaves stock and buy_num both 0, so they compare equal and
                // ivFirst ends up selected while ivThird does not.
                if (goodsList != null) {
                    goodsListStock = goodsList.getStock();
                    goodsListPrice = goodsList.getPrice();
                    goodsListPicUrl = goodsList.getPic_url();
                    goodsListTitle = goodsList.getTitle();
                    goodsListBuyNum = goodsList.getBuy_num();
                }

                // Formats the float price into the price resource; with a null item the value
                // formatted is 0.0.
                priceString = tvUnit.getResources().getString(R.string.price, goodsListPrice);
                // read goodsList.buy_num == goodsList.stock
                goodsListStockEqualsGoodsListBuyNum = (goodsListBuyNum) == (goodsListStock);
                // read "x" + goodsList.buy_num
                buyNumString = "x" + goodsListBuyNum;
                // read goodsList.buy_num == 1
                goodsListBuyNumEquals1 = (goodsListBuyNum) == (1);
            // Example: with buy_num = 1 and stock = 5, buyNumString is "x1", ivThird is selected
            // and ivFirst is not. With buy_num = 5, ivFirst is selected instead.
            if((dirtyFlags & 0x6L) != 0) {
                if(goodsListStockEqualsGoodsListBuyNum) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(goodsListBuyNumEquals1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Visibility is applied only when the order bit or the full-rebind bit is set; a goods
        // change alone keeps the previous visibility.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivFirst.setVisibility(changeableVisibility);
            this.ivThird.setVisibility(changeableVisibility);
            this.tvCount.setVisibility(fixedVisibility);
            this.tvPrice.setVisibility(changeableVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // ivFirst is selected when buy_num equals stock, and ivThird when buy_num is 1.
            this.ivFirst.setSelected(goodsListStockEqualsGoodsListBuyNum);
            com.weldaza.winemarket.databinding.ViewBindingAdapters.loadImage(this.ivSecond, goodsListPicUrl, null, null, false);
            this.ivThird.setSelected(goodsListBuyNumEquals1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, goodsListTitle);
            // tvCount and tvRemark both receive the "x" + buy_num text, while tvPrice receives the
            // raw buy_num through setIntText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, buyNumString);
            com.weldaza.winemarket.databinding.ViewBindingAdapters.setIntText(this.tvPrice, goodsListBuyNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, priceString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, buyNumString);
        }
    }
}
