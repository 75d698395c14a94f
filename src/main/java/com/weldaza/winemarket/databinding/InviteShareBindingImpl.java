/*
 * Turns the inflated invite page into slots and keeps the root, the head image and the invite code
 * text. Setters and invalidateAll only record dirty bits and request a rebind. executeBindings
 * later takes and clears those bits under the lock, formats the code into a string resource and
 * loads the head image. Each view is touched only when its own bit or the full-rebind bit is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView;

/**
 * Binds the invite QR code page: the invite code line and the round head image. Bit 0x1 marks the
 * invite code, 0x2 the head image url and 0x4 a full rebind.
 */
public class InviteShareBindingImpl extends InviteShareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 6 are views with ids only; slots 1 and 2 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_share, 4);
        sViewsWithIds.put(R.id.ll_qrcode_info, 5);
        sViewsWithIds.put(R.id.iv_qrcode, 6);
    }
    // views
    private final LinearLayout rootLayout;
    private final RoundedImageView headView;
    private final TextView inviteCodeView;
    // Dirty Marks
    private long mDirtyFlags = -1L;

    public InviteShareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 and 2 are the tagged bound views, and 3 to 6 come from the
        // id map. The array feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private InviteShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headView = (RoundedImageView) bindings[1];
        this.headView.setTag(null);
        this.inviteCodeView = (TextView) bindings[2];
        this.inviteCodeView.setTag(null);
        setRootTag(root);
        // Starts with everything marked dirty, so the first pass fills both views even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone covers both views: each check in
            // executeBindings includes it in its mask (0x5 and 0x6).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 and 23 are the property ids for inviteCode and headImageUrl.
        if (24 == variableId) {
            setInviteCode((String) variable);
        } else if (23 == variableId) {
            setHeadImageUrl((String) variable);
        } else {
            // An unknown id returns false instead of throwing. A known id with a value of the
            // wrong type fails on the cast above.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInviteCode(String InviteCode) {
        // The value is stored before the bit is set, so the pass that the bit triggers reads the
        // new value.
        this.mInviteCode = InviteCode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setHeadImageUrl(String HeadImageUrl) {
        this.mHeadImageUrl = HeadImageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change callback
        // ever applies.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one locked step. A setter that runs during this
            // pass therefore sets a fresh bit and schedules another pass, and its change is not
            // lost.
            mDirtyFlags = 0;
        }
        String inviteCode = mInviteCode;
        String headImageUrl = mHeadImageUrl;
        String inviteCodeText = null;

        // Example: after setInviteCode alone the flags are 0x1. 0x1 & 0x5 is nonzero, so the text
        // updates. 0x1 & 0x6 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            // read @string/invitecode_title1
            inviteCodeText = inviteCodeView.getResources().getString(R.string.invitecode_title1, inviteCode);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.inviteCodeView, inviteCodeText);
        }
        // A null url leaves the image the activity set; the default head shows if loading fails.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.loadImageWithCache(this.headView, headImageUrl, null,
                    getDrawableFromResource(this.headView, R.drawable.icon_default_head), true);
        }
    }
}
