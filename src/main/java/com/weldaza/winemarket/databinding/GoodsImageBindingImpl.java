/*
 * Loads the main picture URL of a Goods_list into the layout's image view. The constructor maps
 * two slots (root and image), sets the full-rebind bit 0x2 and requests a rebind. executeBindings
 * takes a snapshot of the flags, clears them and, if bit 0x1 or 0x2 is set, passes the URL to
 * ViewBindingAdapters.loadImage.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.Goods_list;

public class GoodsImageBindingImpl extends GoodsImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are matched by id alone; both slots come from views that carry binding tags.
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public GoodsImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GoodsImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed, so onFieldChange has no slots to handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // uses.
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change arriving during binding sets
            // a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Goods_list goodsList = mGoodsList;
        java.lang.String goodsListPicUrlMain = null;

        // Mask 0x3 covers bit 0x1 and the full-rebind bit 0x2; after scheduleRebind the flags are
        // 0x2, and 0x2 & 0x3 = 2, so the image is reloaded.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null goods list leaves the URL null, and that null is still passed on to
                // loadImage.
                if (goodsList != null) {
                    goodsListPicUrlMain = goodsList.getPic_url_main();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.loadImage(this.imageView, goodsListPicUrlMain, null, null, false);
        }
    }
}
