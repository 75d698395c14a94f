/*
 * Shows the delivery address block of an order from a SubmitOrderBean. When has_address is false,
 * the address container is hidden and the no-address layout is shown. Otherwise the joined
 * address, receiver and telephone are filled in, and priceText is shown only for a default
 * address. setSubmitOrder, also reached through setVariable with id 3, stores the order, sets bit
 * 1 and requests a rebind; markAllDirty sets bit 2. executeBindings reads and applies everything
 * when either bit is set, so all views update together.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Address_info;
import com.weldaza.winemarket.bean.SubmitOrderBean;

public class SubmitAddressBinding extends SubmitOrderBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are found by id in slots 7 to 10; slots 0 to 6 are tagged views, and slots 0
        // and 1 are kept in this class as the address and no-address layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_address, 7);
        sViewsWithIds.put(R.id.tv_noaddress_tips, 8);
        sViewsWithIds.put(R.id.tv_add_address, 9);
        sViewsWithIds.put(R.id.iv_next, 10);
    }

    private final ConstraintLayout addressLayout;
    private final ConstraintLayout noAddressLayout;
    private long mDirtyFlags = -1L;

    public SubmitAddressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SubmitAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        this.container.setTag(null);
        this.addressLayout = (ConstraintLayout) bindings[0];
        this.addressLayout.setTag(null);
        this.noAddressLayout = (ConstraintLayout) bindings[1];
        this.noAddressLayout.setTag(null);
        this.orderNumText.setTag(null);
        this.priceText.setTag(null);
        this.stateText.setTag(null);
        this.totalText.setTag(null);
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

        final SubmitOrderBean order = this.order;

        // These defaults are what the views get for a null order: has_address counts as false, so
        // the no-address layout shows.
        boolean isDefault = false;
        String city = null;
        String street = null;
        String area = null;
        String receiver = null;
        String tel = null;
        String province = null;
        String addr = null;
        boolean aBoolean = false;
        int containerVisibility = 0;
        int noAddressVisibility = 0;
        int integer = 0;
        if ((dirtyFlags & 3) != 0) {

            if (order != null) {
                // read data.address_info
                final Address_info addressInfo = order.getAddress_info();
                // read data.has_address
                aBoolean = order.getHas_address();

                // has_address is read from the order itself, so visibility follows it even when
                // address_info is null.
                if (addressInfo != null) {
                    // read data.address_info.is_default
                    isDefault = addressInfo.is_default() == 1;
                    // read data.address_info.city
                    city = addressInfo.getCity();
                    // read data.address_info.street
                    street = addressInfo.getStreet();
                    // read data.address_info.area
                    area = addressInfo.getArea();
                    // read data.address_info.receiver
                    receiver = addressInfo.getReceiver();
                    // read data.address_info.tel
                    tel = addressInfo.getTel();
                    // read data.address_info.province
                    province = addressInfo.getProvince();
                    // read data.address_info.addr
                    addr = addressInfo.getAddr();
                }
            }

            boolean noAddress = !aBoolean;
            if ((dirtyFlags & 3) != 0) {
                if (noAddress) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 64;
                }
            }

            // The full address joins province, city, area, street and addr with no separators, so
            // parts A, B, C, D and E yield ABCDE; the result replaces addr and is shown in
            // orderNumText.
            String dataAddressInfoProvinceCity = province + city;
            // The container and the no-address layout always get opposite visibilities, so exactly
            // one of them shows.
            containerVisibility = noAddress ? android.view.View.GONE : android.view.View.VISIBLE;
            noAddressVisibility = noAddress ? android.view.View.VISIBLE : android.view.View.GONE;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= isDefault ? 32 : 16;
            }

            // GONE rather than INVISIBLE, so priceText gives up its space when the address is not
            // the default.
            integer = isDefault ? android.view.View.VISIBLE : android.view.View.GONE;

            String dataAddressInfoArea = dataAddressInfoProvinceCity + area;
            String dataAddressInfoStreet = dataAddressInfoArea + street;
            addr = dataAddressInfoStreet + addr;
        }
        if ((dirtyFlags & 3) != 0) {

            this.container.setVisibility(containerVisibility);
            this.noAddressLayout.setVisibility(noAddressVisibility);
            // The joined address goes into orderNumText, the receiver into stateText and tel into
            // totalText.
            TextViewBindingAdapter.setText(this.orderNumText, addr);
            this.priceText.setVisibility(integer);
            TextViewBindingAdapter.setText(this.stateText, receiver);
            TextViewBindingAdapter.setText(this.totalText, tel);
        }
    }

    public void setSubmitOrder(SubmitOrderBean order) {
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Property id 3 is the same id that setVariable accepts for this variable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setSubmitOrder((SubmitOrderBean) variable);
        } else {
            // Any other id returns false and sets no dirty bit.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
            // Bit 2 makes the first executeBindings compute the address views even if
            // setSubmitOrder has not been called, so a binding bound without an order starts in
            // the no-address state.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
