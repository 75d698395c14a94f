/*
 * Abstract base binding that holds a VersionBean in mVersion and declares no accessor for it.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.VersionBean;

/**
 * Base binding for the version dialog; only the cancel area and the forced-update text are kept.
 */
public abstract class VersionDialogBinding extends ViewDataBinding {
  public final LinearLayout cancelLayout;
  
  public final TextView forceLayout;
  
  protected VersionBean mVersion;
  
  /**
   * Of the seven views only the LinearLayout and the second text view are stored.
   */
  protected VersionDialogBinding(Object paramObject, View paramView, int paramInt, View paramView1, LinearLayout paramLinearLayout, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5) {
    super(paramObject, paramView, paramInt);
    this.cancelLayout = paramLinearLayout;
    this.forceLayout = paramTextView2;
  }
}
