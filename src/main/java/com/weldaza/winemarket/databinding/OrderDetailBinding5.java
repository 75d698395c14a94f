/*
 * Binds an order's total, price, date, remark and a set of action flags to an order view. Each
 * setter stores its value and sets one dirty bit (total 0x1, price 0x2, remark 0x8, date 0x10,
 * button 0x20), and invalidateAll sets 0x40. executeBindings then updates only the views whose
 * mask meets a set bit, and every mask includes 0x40. The OrderButton flags each switch one of
 * thirteen action text views between VISIBLE and GONE. The total and price are formatted through
 * string resources of the views' Resources.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.OrderButton;

import java.util.Date;

public class OrderDetailBinding5 extends OrderItemBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the product container is found by id, at slot 18; the root is slot 0 and slots 1 to 17
    // are found through binding tags.
    sViewsWithIds.put(R.id.order_prouect_container, 18);
  }
  private final TextView totalView;

  public OrderDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nineteen slots cover indices 0 to 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private OrderDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the superclass constructor, for example bindings[16] becomes
    // changeHideView and bindings[3] becomes priceView.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[18]
        , (TextView) bindings[16]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[10]
        , (TextView) bindings[6]
        , (TextView) bindings[15]
        , (TextView) bindings[17]
        , (TextView) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[14]
        , (TextView) bindings[3]
        );
    // The total text view at slot 4 is held here because the superclass has no field for it.
    this.totalView = (TextView) bindings[4];
    this.totalView.setTag(null);
    // Every tag-found view has its binding tag cleared; the product container was found by id, so
    // it is not in this list.
    this.orderRoot.setTag(null);
    this.changeHideView.setTag(null);
    this.returnWineView.setTag(null);
    this.buyAgainView.setTag(null);
    this.cancelRefundView.setTag(null);
    this.dateView.setTag(null);
    this.deleteView.setTag(null);
    this.goCommentView.setTag(null);
    this.payView.setTag(null);
    this.hideWineView.setTag(null);
    this.inputExNoView.setTag(null);
    this.receiveView.setTag(null);
    this.commentView.setTag(null);
    this.exListView.setTag(null);
    this.remarkView.setTag(null);
    this.tempStorageView.setTag(null);
    this.priceView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a setter called mid-pass leave its bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int elementTotal = mTotal;
    float elementPrice = mPrice;
    java.lang.CharSequence elementRemark = mRemark;
    Date elementDate = mDate;
    OrderButton elementButton = mButton;
    java.lang.String totalText = null;
    java.lang.String priceText = null;
    int changeHideVisibility = 0;
    int returnWineVisibility = 0;
    int buyAgainVisibility = 0;
    int cancelRefundVisibility = 0;
    int deleteVisibility = 0;
    int goCommentVisibility = 0;
    int payVisibility = 0;
    int hideWineVisibility = 0;
    int inputExNoVisibility = 0;
    int receiveVisibility = 0;
    int commentVisibility = 0;
    int exListVisibility = 0;
    int tempStorageVisibility = 0;

    // Example: a total of 3 formats order_list_item_total with the int 3; this runs after setTotal
    // (0x1) or invalidateAll (0x40).
    if ((dirtyFlags & 0x41L) != 0) {

        // read @string/order_list_item_total(total)
        totalText = totalView.getResources().getString(R.string.order_list_item_total, elementTotal);
    }
    // Example: setPrice(12.5f) sets only 0x2, so only this block and the price setText below run,
    // with 12.5 as the format argument.
    if ((dirtyFlags & 0x42L) != 0) {

        // read @string/price(price)
        priceText = priceView.getResources().getString(R.string.price, elementPrice);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        boolean elementButtonTempstorge = false;
        boolean elementButtonHideWine = false;
        boolean elementButtonShowComment = false;
        boolean elementButtonCancelRefund = false;
        boolean elementButtonShowChangeHideBtn = false;
        boolean elementButtonInputExNo = false;
        boolean elementButtonPay = false;
        boolean elementButtonDelete = false;
        boolean elementButtonShowExByList = false;
        boolean elementButtonGoGomment = false;
        boolean elementButtonReceive = false;
        boolean elementButtonHideReturnWine = false;
        boolean elementButtonAgainBuy = false;

        // A null button leaves all thirteen flags false, so every action view is hidden.
        if (elementButton != null) {
            // read element.button flags
            elementButtonTempstorge = elementButton.getTempstorge();
            elementButtonHideWine = elementButton.getHideWine();
            elementButtonShowComment = elementButton.getShowComment();
            elementButtonCancelRefund = elementButton.getCancelRefund();
            elementButtonShowChangeHideBtn = elementButton.getShowChangeHideBtn();
            elementButtonInputExNo = elementButton.getInputExNo();
            elementButtonPay = elementButton.getPay();
            elementButtonDelete = elementButton.getDelete();
            elementButtonShowExByList = elementButton.getShowExByList();
            elementButtonGoGomment = elementButton.getGoGomment();
            elementButtonReceive = elementButton.getReceive();
            elementButtonHideReturnWine = elementButton.getHideReturnWine();
            elementButtonAgainBuy = elementButton.getAgainBuy();
        }
        // Each pair of bits from 128 upward records, in the local copy, which branch a flag took;
        // they lie above 0x7F, so they cannot match any of the update masks tested below.
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonTempstorge ? 4096L : 2048L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonHideWine ? 1024L : 512L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonShowComment ? 67108864L : 33554432L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonCancelRefund ? 16777216L : 8388608L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonShowChangeHideBtn ? 268435456L : 134217728L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonInputExNo ? 65536L : 32768L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonPay ? 4194304L : 2097152L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonDelete ? 16384L : 8192L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonShowExByList ? 1048576L : 524288L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonGoGomment ? 256L : 128L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonReceive ? 262144L : 131072L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonHideReturnWine ? 4294967296L : 2147483648L;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            dirtyFlags |= elementButtonAgainBuy ? 1073741824L : 536870912L;
        }

        // each button is shown only when its flag is set
        tempStorageVisibility = elementButtonTempstorge ? android.view.View.VISIBLE : android.view.View.GONE;
        hideWineVisibility = elementButtonHideWine ? android.view.View.VISIBLE : android.view.View.GONE;
        commentVisibility = elementButtonShowComment ? android.view.View.VISIBLE : android.view.View.GONE;
        cancelRefundVisibility = elementButtonCancelRefund ? android.view.View.VISIBLE : android.view.View.GONE;
        changeHideVisibility = elementButtonShowChangeHideBtn ? android.view.View.VISIBLE : android.view.View.GONE;
        inputExNoVisibility = elementButtonInputExNo ? android.view.View.VISIBLE : android.view.View.GONE;
        payVisibility = elementButtonPay ? android.view.View.VISIBLE : android.view.View.GONE;
        deleteVisibility = elementButtonDelete ? android.view.View.VISIBLE : android.view.View.GONE;
        exListVisibility = elementButtonShowExByList ? android.view.View.VISIBLE : android.view.View.GONE;
        goCommentVisibility = elementButtonGoGomment ? android.view.View.VISIBLE : android.view.View.GONE;
        receiveVisibility = elementButtonReceive ? android.view.View.VISIBLE : android.view.View.GONE;
        returnWineVisibility = elementButtonHideReturnWine ? android.view.View.VISIBLE : android.view.View.GONE;
        buyAgainVisibility = elementButtonAgainBuy ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x41L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalView, totalText);
    }
    // All thirteen action views are rewritten together whenever the button or invalidateAll bit is
    // set, even if only one flag changed.
    if ((dirtyFlags & 0x60L) != 0) {
      this.changeHideView.setVisibility(changeHideVisibility);
      this.returnWineView.setVisibility(returnWineVisibility);
      this.buyAgainView.setVisibility(buyAgainVisibility);
      this.cancelRefundView.setVisibility(cancelRefundVisibility);
      this.deleteView.setVisibility(deleteVisibility);
      this.goCommentView.setVisibility(goCommentVisibility);
      this.payView.setVisibility(payVisibility);
      this.hideWineView.setVisibility(hideWineVisibility);
      this.inputExNoView.setVisibility(inputExNoVisibility);
      this.receiveView.setVisibility(receiveVisibility);
      this.commentView.setVisibility(commentVisibility);
      this.exListView.setVisibility(exListVisibility);
      this.tempStorageView.setVisibility(tempStorageVisibility);
    }
    // Reached by setDate (0x10) or invalidateAll (0x40).
    if ((dirtyFlags & 0x50L) != 0) {
      ViewBindingAdapters.setDate(this.dateView, elementDate, false, null);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      // Reached by setRemark (0x8) or invalidateAll (0x40).
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkView, elementRemark);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, priceText);
    }
  }

  @Override
  public void setPrice(float price) {
    // Only the dirty bit is written under the lock; the field is assigned before it.
    this.mPrice = price;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public void setExtra(long extra) {
  }

  @Override
  public void setButton(OrderButton button) {
    this.mButton = button;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    // Callbacks registered for property id 12 are notified, then the rebind is scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setRemark(CharSequence remark) {
    this.mRemark = remark;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setDate(Date date) {
    this.mDate = date;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTotal(int total) {
    this.mTotal = total;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * 0x40 is part of every mask, so the next pass rewrites the total, price, date, remark and all
   * action views.
   */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
