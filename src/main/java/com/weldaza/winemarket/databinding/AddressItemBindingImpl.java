/*
 * Turns one AddressListBean into an address row: receiver, phone, a joined full address, and a
 * default label that shows only when is_default is 1. setAddress, or setVariable with id 19,
 * stores the bean, sets dirty bit 0x1 and asks for a rebind. invalidateAll runs at the end of
 * construction and sets bit 0x2, so the first pass fills the views even before a bean arrives.
 * executeBindings takes and clears the bits under the lock the setters use, then rewrites all four
 * views together.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class AddressItemBindingImpl extends AddressItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The edit view has an id but no expression, so mapping it by id puts it in slot 5 of the
        // bindings array.
        viewsWithIds.put(R.id.tv_edit, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Combined Long value
    private long dirtyFlags = -1L;
    public AddressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots: 0 is the root layout, 1 to 4 are the views with expressions,
        // and 5 is the edit view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private AddressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base parameters in order: 4 to addressText, 3 to defaultLabel, 5 to the
        // edit view, 1 to receiverText and 2 to phoneText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addressText.setTag(null);
        this.defaultLabel.setTag(null);
        this.receiverText.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        /* flag mapping
            flag 0 (0x1L): address
            flag 1 (0x2L): null
        flag mapping end*/
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the same lock as setAddress, so a bean set during
        // this pass raises a fresh bit for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.ui.mine.model.AddressListBean address = mAddress;
        java.lang.String addressTel = null;
        java.lang.String addressArea = null;
        int addressIs_defaultViewGONEViewVISIBLE = 0;
        java.lang.String addressAddr = null;
        int addressIs_default1 = 0;
        java.lang.String addressIs_defaultViewGONEViewVISIBLEAddressCityAddressAddrAddressStreet = null;
        java.lang.String addressStreet = null;
        java.lang.String addressReceiver = null;
        java.lang.String addressProvince = null;
        java.lang.String addressCity = null;

        // Mask 0x3 matches either a new bean (0x1) or a full invalidate (0x2), and both rebuild
        // everything.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean every string stays null and is_default stays 0, so the label is
            // hidden.
            if (address != null) {
                // read address.is_default
                addressIs_default1 = address.is_default();
                // read address.addr
                addressAddr = address.getAddr();
                // read address.area
                addressArea = address.getArea();
                // read address.tel
                addressTel = address.getTel();
                // read address.receiver
                addressReceiver = address.getReceiver();
                // read address.province
                addressProvince = address.getProvince();
                // read address.city
                addressCity = address.getCity();
                // read address.street
                addressStreet = address.getStreet();
            }


            // Only a value of exactly 1 counts as default; 0, 2 or any negative value hides the
            // label with GONE, which also frees its space.
            boolean addressIs_defaultViewGONEViewVISIBLEAddressProvinceAddressStreetAddressAddrAddressAreaAddressCity6 = (addressIs_default1) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressIs_defaultViewGONEViewVISIBLEAddressProvinceAddressStreetAddressAddrAddressAreaAddressCity6) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read address.is_default == 1 ? View.VISIBLE : View.GONE
            addressIs_defaultViewGONEViewVISIBLE = ((addressIs_defaultViewGONEViewVISIBLEAddressProvinceAddressStreetAddressAddrAddressAreaAddressCity6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // Parts are joined with no separator: province "A", city "B", area "C", street "D" and
            // addr "12" give "ABCD12".
            addressIs_defaultViewGONEViewVISIBLEAddressCityAddressAddrAddressStreet = addressProvince + addressCity + addressArea + addressStreet + addressAddr;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, addressIs_defaultViewGONEViewVISIBLEAddressCityAddressAddrAddressStreet);
            this.defaultLabel.setVisibility(addressIs_defaultViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiverText, addressReceiver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, addressTel);
        }
    }

    public void setAddress(com.weldaza.winemarket.ui.mine.model.AddressListBean Address) {
        this.mAddress = Address;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 19 returns false, telling the caller this layout has no such variable;
        // a value of the wrong type fails the cast.
        if (19 == variableId) {
            setAddress((com.weldaza.winemarket.ui.mine.model.AddressListBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change callbacks never cause a rebind.
        return false;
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

    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because bit 0x2 alone passes every 0x3
                // test.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
