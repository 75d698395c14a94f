package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

/**
 * Base binding for a safe box record row showing primary, secondary and tag text.
 */
public abstract class SafeBoxRecordBinding2 extends ViewDataBinding {
  public final TextView primaryText;
  
  public final TextView secondaryText;
  
  protected SafeBoxRecord safeBoxRecord;
  
  public final TextView tagText;
  
  protected SafeBoxRecordBinding2(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    super(paramObject, paramView, paramInt);
    this.primaryText = paramTextView1;
    this.secondaryText = paramTextView2;
    // The fourth text view is taken but not kept.
    this.tagText = paramTextView3;
  }
  
  public abstract void setSafeBoxRecord(SafeBoxRecord paramSafeBoxRecord);
}
