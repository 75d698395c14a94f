/*
 * Shows an order's summary: the wine currency it needs, its total price, and either the full
 * delivery address or a prompt to choose one. setOrder sets bit 0x1 and invalidateAll sets 0x2.
 * When either is set, executeBindings reads the order's money list and has_address, records
 * has_address as bit 0x8 or 0x4 in its local flags, and reads address_info only under 0x8. All
 * three texts are then written together.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Address_info;
import com.weldaza.winemarket.bean.Order_money_list;

public class SubmitOrderBindingImpl extends SubmitOrderListBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The list, the bottom bar and the pay button have ids but no expressions, and take slots
        // 4, 5 and 6.
        viewsWithIds.put(R.id.rlv_submitOrder, 4);
        viewsWithIds.put(R.id.ll_bottom, 5);
        viewsWithIds.put(R.id.tv_pay, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView3;
    // Combined Long value
    private long dirtyFlags = -1L;
    public SubmitOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 7 slots: 0 is the root, 1 to 3 are the texts with expressions, and 4
        // to 6 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private SubmitOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.priceView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        /* flag mapping
            flag 0 (0x1L): order
            flag 1 (0x2L): null
        flag mapping end*/
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock setOrder uses, so an order set mid-pass
        // raises its bit for another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.bean.SubmitOrderBean order = mOrder;
        java.lang.String mboundView3AndroidStringNeedWine = null;
        java.lang.String countViewAndroidStringPrice = null;
        Address_info ordersAddress_info = null;
        Order_money_list ordersOrder_money_list = null;
        java.lang.String ordersOrder_money_listNeed_wine_currency = null;
        float ordersOrder_money_listTotal_money = 0.0F;
        java.lang.String ordersAddress_infoAddr = null;
        java.lang.String ordersAddress_infoArea = null;
        boolean ordersHas_address = false;
        java.lang.String ordersAddress_infoCity = null;
        java.lang.String ordersAddress_infoProvince = null;
        java.lang.String ordersAddress_infoStreet = null;
        java.lang.String ordersAddress_infoProvinceCityAreaStreetAddr = null;
        java.lang.String ordersHas_addressAddressPleaseChooseAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null order leaves has_address false and no money list, so the prompt is shown.
            if (order != null) {
                // read order.order_money_list
                ordersOrder_money_list = order.getOrder_money_list();
                // read order.has_address
                ordersHas_address = order.getHas_address();
            }


            // Without a money list the currency argument stays null and the total stays 0.0f, and
            // both still go through their string formats.
            if (ordersOrder_money_list != null) {
                // read order.order_money_list.need_wine_currency
                ordersOrder_money_listNeed_wine_currency = ordersOrder_money_list.getNeed_wine_currency();
                // read order.order_money_list.total_money
                ordersOrder_money_listTotal_money = ordersOrder_money_list.getTotal_money();
            }



            // This bit chooses the address branch below: 0x8 when has_address is true, 0x4
            // otherwise.
            if(ordersHas_address) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }

            // Each format uses the resources of the view it fills; a total of 12.5f, for example,
            // is passed as the float argument to R.string.price.
            mboundView3AndroidStringNeedWine = mboundView3.getResources().getString(R.string.need_wine, ordersOrder_money_listNeed_wine_currency);
            countViewAndroidStringPrice = countView.getResources().getString(R.string.price, ordersOrder_money_listTotal_money);
        }

        // Runs only when has_address set 0x8 above, which happens only inside a pass with 0x1 or
        // 0x2, so address_info is never read for an order without an address.
        if ((dirtyFlags & 0x8L) != 0) {
            if (order != null) {
                // read order.address_info
                ordersAddress_info = order.getAddress_info();
            }


            // A null address_info leaves all five parts null.
            if (ordersAddress_info != null) {
                // read order.address_info.city
                ordersAddress_infoCity = ordersAddress_info.getCity();
                // read order.address_info.street
                ordersAddress_infoStreet = ordersAddress_info.getStreet();
                // read order.address_info.area
                ordersAddress_infoArea = ordersAddress_info.getArea();
                // read order.address_info.province
                ordersAddress_infoProvince = ordersAddress_info.getProvince();
                // read order.address_info.addr
                ordersAddress_infoAddr = ordersAddress_info.getAddr();
            }

            // Parts join with no separator: province "A", city "B", area "C", street "D" and addr
            // "5" give "ABCD5".
            ordersAddress_infoProvinceCityAreaStreetAddr = ordersAddress_infoProvince + ordersAddress_infoCity + ordersAddress_infoArea + ordersAddress_infoStreet + ordersAddress_infoAddr;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // without an address, ask the user to choose one
            ordersHas_addressAddressPleaseChooseAddress = ordersHas_address ? ordersAddress_infoProvinceCityAreaStreetAddr : priceView.getResources().getString(R.string.please_choose_address);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringNeedWine);
            // priceView receives the address or the prompt, mboundView3 the needed currency, and
            // countView the formatted total.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, ordersHas_addressAddressPleaseChooseAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewAndroidStringPrice);
        }
    }

    @Override
    public void setOrder(com.weldaza.winemarket.bean.SubmitOrderBean Order) {
        this.mOrder = Order;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 3 names the order variable for property-change listeners.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from construction, means a pass is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes every 0x3 test, so overwriting a pending 0x1 loses nothing.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
