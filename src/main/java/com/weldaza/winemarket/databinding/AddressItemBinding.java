/*
 * Base for an address row binding: holds the views for the full address, the default marker, the
 * receiver and the phone, plus the AddressListBean that a subclass writes into them on each
 * rebind.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.mine.model.AddressListBean;

public abstract class AddressItemBinding extends ViewDataBinding {
  public final TextView addressText;

  public final TextView defaultLabel;

  public final TextView receiverText;

  public final TextView phoneText;

  /**
   * Set through the subclass's setAddress and read once at the start of every binding pass.
   */
  protected AddressListBean mAddress;

  protected AddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView defaultLabel, TextView editView, TextView receiverText,
      TextView phoneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.defaultLabel = defaultLabel;
    this.receiverText = receiverText;
    this.phoneText = phoneText;
  }
}
