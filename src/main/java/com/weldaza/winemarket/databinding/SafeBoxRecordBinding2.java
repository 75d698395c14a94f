/*
 * Abstract base binding that holds a SafeBoxRecord, which a subclass stores through
 * setSafeBoxRecord and getSafeBoxRecord returns.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

/**
 * Base binding for a safe box record row showing the change, the coffer password and its copy
 * action.
 */
public abstract class SafeBoxRecordBinding2 extends ViewDataBinding {
  public final TextView changesView;
  
  public final TextView copyPasswordView;
  
  protected SafeBoxRecord mSafeBoxRecord;
  
  public final TextView passwordView;
  
  /**
   * Keeps the first three text views, in order, as changes, copy-password and password; the fourth
   * is accepted but not kept.
   */
  protected SafeBoxRecordBinding2(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    super(paramObject, paramView, paramInt);
    this.changesView = paramTextView1;
    this.copyPasswordView = paramTextView2;
    this.passwordView = paramTextView3;
  }
  
  public SafeBoxRecord getSafeBoxRecord() {
    return mSafeBoxRecord;
  }

  public abstract void setSafeBoxRecord(SafeBoxRecord paramSafeBoxRecord);
}
