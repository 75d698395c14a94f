/*
 * Binds a BusinessBean to one business row. The constructor finds the row's views through
 * mapBindings, passes most of them to BusinessListBinding and ends with invalidateAll, so the
 * first pass fills every view. executeBindings then reads the bean in mBusinessInfo and writes its
 * cover picture and four text fields to the views. invalidateAll sets dirty bit 2, and mask 3 also
 * admits bit 1. The flags are read and written under the lock on this object, both here and in
 * hasPendingBindings.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.BusinessBean;
import com.weldaza.winemarket.widget.CustomListView;

public class BusinessItemBinding extends BusinessListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that carries no binding expression to its slot in the mapBindings array;
     * slots 1 to 5 are the bound views and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit is set, but the constructor's invalidateAll immediately narrows it
     * to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_business, 6);
        sViewsWithIds.put(R.id.line_2, 7);
        sViewsWithIds.put(R.id.clv_goods, 8);
        sViewsWithIds.put(R.id.rl_check_more, 9);
    }

    public BusinessItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, five bound views and the four id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BusinessItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (CustomListView) bindings[8]
                , (ImageView) bindings[1]
                , (View) bindings[7]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Views found through binding tags get their tag cleared once mapBindings has used it to
        // locate them.
        this.logoImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.addressText.setTag(null);
        this.priceText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Marks the whole row dirty so the first executeBindings writes every view even before a
        // bean is set.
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
            // Bit 2 is the invalidate-all bit; mask 3 in executeBindings admits it alongside bit
            // 1.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change made while binding sets a fresh
        // bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String businessInfoCover_pic = null;
        BusinessBean businessInfo = mBusinessInfo;
        java.lang.String businessInfoTel = null;
        java.lang.String businessInfoFull_address = null;
        java.lang.String businessInfoDistance = null;
        java.lang.String businessInfoName = null;

        if ((dirtyFlags & 3) != 0) {

            // With no bean every text stays null and the image gets a null URL, so the views are
            // reset rather than left showing an earlier business.
            if (businessInfo != null) {
                // read businessInfo.cover_pic
                businessInfoCover_pic = businessInfo.getCover_pic();
                // read businessInfo.tel
                businessInfoTel = businessInfo.getTel();
                // read businessInfo.full_address
                businessInfoFull_address = businessInfo.getFull_address();
                // read businessInfo.distance
                businessInfoDistance = businessInfo.getDistance();
                // read businessInfo.name
                businessInfoName = businessInfo.getName();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // The icon_pic_holder drawable is passed as the placeholder for the cover picture.
            ViewBindingAdapters.loadImage(this.logoImage, businessInfoCover_pic, ViewDataBinding.getDrawableFromResource(logoImage, R.drawable.icon_pic_holder), null, false);
            // Fields go to views as the code pairs them: full_address to titleText, distance to
            // addressText, name to priceText and tel to statusText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, businessInfoFull_address);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, businessInfoDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, businessInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, businessInfoTel);
        }
    }
}
