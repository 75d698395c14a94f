/*
 * Shows one message. setMessageInfo, called directly or through setVariable with id 7, stores a
 * MessageInfoBean and marks bit 0x1; executeBindings later copies the title, creation time and
 * content into three TextViews. The content view is hidden when the message type is 1. Slot 4 is
 * found by id and slots 1 to 3 come from tags, and the order of casts in the constructor must
 * follow the superclass parameters.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageInfoBean;

public class MessageItemBinding extends MessageInfoItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ll_infolayout, 4);
  }

  private final LinearLayout mboundView0;

  /**
   * Bit 0x1 (new message) or bit 0x2 (full invalidation) triggers a rebind. The starting value of
   * -1 marks everything pending at creation.
   */
  private long mDirtyFlags = -1L;

  public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MessageItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.contentText.setTag(null);
    this.timeText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setMessageInfo(@Nullable MessageInfoBean messageInfo) {
    this.mMessageInfo = messageInfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  /**
   * Returns true only for id 7, the same id setMessageInfo reports; any other id is ignored and
   * yields false. A non-null value of the wrong type makes the cast throw ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    if (7 == variableId) {
      setMessageInfo((MessageInfoBean) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flags under the lock, so a setMessageInfo made during binding schedules
    // a new pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int messageInfoMsgType = 0;
    java.lang.String messageInfoCreateTime = null;
    java.lang.String messageInfoContent = null;
    java.lang.String messageInfoTitle = null;
    boolean messageInfoMsgTypeJavaLangStringEmpty1 = false;
    int messageInfoMsgTypeJavaLangStringEmpty1ViewGONEViewVISIBLE = 0;
    com.weldaza.winemarket.bean.MessageInfoBean messageInfo = mMessageInfo;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null message leaves msg_type at 0 and all the strings null.
        if (messageInfo != null) {
          // read messageInfo.msg_type
          messageInfoMsgType = messageInfo.getMsg_type();
          // read messageInfo.create_time
          messageInfoCreateTime = messageInfo.getCreate_time();
          // read messageInfo.content
          messageInfoContent = messageInfo.getContent();
          // read messageInfo.title
          messageInfoTitle = messageInfo.getTitle();
        }


        // read messageInfo.msg_type == 1
        messageInfoMsgTypeJavaLangStringEmpty1 = (messageInfoMsgType) == (1);
      if((dirtyFlags & 0x3L) != 0) {
        if(messageInfoMsgTypeJavaLangStringEmpty1) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read messageInfo.msg_type == 1 ? View.GONE : View.VISIBLE
        messageInfoMsgTypeJavaLangStringEmpty1ViewGONEViewVISIBLE = ((messageInfoMsgTypeJavaLangStringEmpty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Type 1 uses GONE, so the content takes no space. Type 2, or a null message (type 0),
      // leaves it VISIBLE.
      this.contentText.setVisibility(messageInfoMsgTypeJavaLangStringEmpty1ViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageInfoContent);
      // create_time is already a String and is shown as it is, without date formatting.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageInfoCreateTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, messageInfoTitle);
    }
  }
}
