/*
 * Drives a shopping cart screen from five bound values. A checked flag toggles the middle and
 * bottom panels, and an unread message bean sets and shows the footer count. A count of exactly 1
 * shows the top panel, and two BigDecimal values are shown after the monenyflag and discount_price
 * string resources. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind; markAllDirty sets bit 128, which every group test includes. executeBindings snapshots
 * and clears the bits, computes each group only if its bit or 128 is set, then applies results to
 * the views group by group.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.widget.IRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;

public class ShopCartBinding extends MessageUnreadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 7);
        sViewsWithIds.put(R.id.toolbar_back, 8);
        sViewsWithIds.put(R.id.rl_message, 9);
        sViewsWithIds.put(R.id.iv_message, 10);
        sViewsWithIds.put(R.id.tv_nologin, 11);
        sViewsWithIds.put(R.id.btn_login, 12);
        sViewsWithIds.put(R.id.refreshLayout, 13);
        sViewsWithIds.put(R.id.rlv_shopcar, 14);
        sViewsWithIds.put(R.id.tv_empty, 15);
        sViewsWithIds.put(R.id.iv_allselect, 16);
        sViewsWithIds.put(R.id.tv_allselect, 17);
        sViewsWithIds.put(R.id.btn_settlement, 18);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bits: 1 checked, 2 message, 4 the value stored by setBalance, 8 count, 64 the value stored
     * by setAmount, 128 full rebind; each mask in executeBindings is one input bit plus 128, e.g.
     * 130 = 2 + 128.
     */
    private long mDirtyFlags = -1L;

    public ShopCartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ShopCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 6 are tagged views that executeBindings updates; slots 7 to 18 come from the
        // id table.
        super(bindingComponent, root, 0
                , (Button) bindings[12]
                , (Button) bindings[18]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[16]
                , (ImageView) bindings[10]
                , (TwinklingRefreshLayout) bindings[13]
                , (RelativeLayout) bindings[9]
                , (IRecyclerView) bindings[14]
                , (ImageView) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[6]
                , (TextView) bindings[15]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
        );
        this.panelTop.setTag(null);
        this.panelMiddle.setTag(null);
        this.panelBottom.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // balance holds dataAmount, which setBalance writes, while dataBalance holds what
        // setAmount writes.
        final Boolean checked = data;
        final MessageUnReadBean message = dataMessage;
        final BigDecimal balance = dataAmount;
        final Integer balanceCount = dataCount;
        final BigDecimal dataBalance = this.dataBalance;

        int panelMiddleVisibility = 0;
        int panelBottomVisibility = 0;
        boolean protect = false;
        boolean trim = false;
        if ((dirtyFlags & 129) != 0) {

            // safeUnbox turns a null Boolean into false, so an unset flag hides the middle panel
            // and shows the bottom one.
            boolean dataBoolean = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 129) != 0) {
                if (dataBoolean) {
                    dirtyFlags |= 512;
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 256;
                    dirtyFlags |= 1024;
                }
            }

            panelBottomVisibility = dataBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
            panelMiddleVisibility = dataBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        int count = 0;
        if ((dirtyFlags & 130) != 0) {

            if (message != null) {
                // read message.count
                count = message.getCount();
            }


            // count is 0 when the message is null; a count of 0 hides the footer, and any other
            // value, negative included, shows it.
            protect = count == 0;
            if ((dirtyFlags & 130) != 0) {
                if (protect) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }

        }
        String stringMonenyflagBalance = null;
        if ((dirtyFlags & 132) != 0) {

            // The resource text is followed by the BigDecimal's toString form, so a balance of
            // 12.50 renders as the monenyflag text followed by 12.50.
            stringMonenyflagBalance = contentText.getResources().getString(R.string.monenyflag) + balance;
        }
        int panelTopVisibility = 0;
        if ((dirtyFlags & 136) != 0) {

            // A null count unboxes to 0; only exactly 1 shows the top panel, so counts of 0 and 2
            // both hide it.
            trim = ViewDataBinding.safeUnbox(balanceCount) == 1;
            if ((dirtyFlags & 136) != 0) {
                if (trim) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }

            panelTopVisibility = trim ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        String concatStringResourceDis = null;
        if ((dirtyFlags & 192) != 0) {

            // Same pattern as the content text, using discount_price and the value stored by
            // setAmount.
            concatStringResourceDis = titleText.getResources().getString(R.string.discount_price) + dataBalance;
        }
        // All values are computed before any view is touched; each group is then applied only
        // under its own mask.
        if ((dirtyFlags & 136) != 0) {

            this.panelTop.setVisibility(panelTopVisibility);
        }
        if ((dirtyFlags & 129) != 0) {

            this.panelMiddle.setVisibility(panelMiddleVisibility);
            this.panelBottom.setVisibility(panelBottomVisibility);
        }
        if ((dirtyFlags & 192) != 0) {

            TextViewBindingAdapter.setText(this.titleText, concatStringResourceDis);
        }
        if ((dirtyFlags & 132) != 0) {

            TextViewBindingAdapter.setText(this.contentText, stringMonenyflagBalance);
        }
        if ((dirtyFlags & 130) != 0) {

            // setIntText receives the int count, and the footer is hidden when the count is 0
            // instead of showing the number.
            ViewBindingAdapters.setIntText(this.footerText, count);
            this.footerText.setVisibility(protect ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    @Override
    public void setMessage(MessageUnReadBean message) {
        this.dataMessage = message;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Each setter notifies its own property id (41 here, then 34, 40, 54 and 43) before
        // requesting the rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setAmount(java.math.BigDecimal Amount) {
        // Stored in dataBalance, which executeBindings shows in titleText under bit 64.
        this.dataBalance = Amount;
        synchronized (this) {
            mDirtyFlags |= 64;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.data = checked;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        this.dataCount = count;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setBalance(java.math.BigDecimal balance) {
        // Stored in dataAmount, which feeds contentText under bit 4.
        this.dataAmount = balance;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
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

    public void markAllDirty() {
        synchronized (this) {
            // 128 is part of every mask, so the first bind computes and applies all five groups.
            mDirtyFlags = 128;
        }
        requestRebind();
    }
}
