/*
 * Holds the changes and password text views of one safe box record row, together with the record
 * that the implementing subclass formats into them.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;

public abstract class SafeBoxRecordItemBinding2 extends ViewDataBinding {
  public final TextView tvChanges;

  public final TextView tvPassword;

  protected GameSafeBoxRecord mRecord;

  protected SafeBoxRecordItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvChanges, TextView tvPassword, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChanges = tvChanges;
    this.tvPassword = tvPassword;
  }

  /**
   * Returns the last record passed to setRecord, or null before any call.
   */
  public GameSafeBoxRecord getRecord() {
    return mRecord;
  }

  public abstract void setRecord(GameSafeBoxRecord record);
}
