/*
 * Abstract binding for a message list item: it holds the content, time and title views and a
 * MessageInfoBean variable, does not keep the ll_infolayout view passed to it, and leaves the
 * setter for the variable to its subclass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.MessageInfoBean;

public abstract class MessageInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected MessageInfoBean mMessageInfo;

  protected MessageInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ll_infolayout, TextView contentText, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
