/*
 * Reports whether a TurnTableLogBean has an empty address, names and mobile all at once;
 * isInfoEmpty just delegates to checkAllEmpty.
 */
package com.weldaza.winemarket.ui.promotion.adapter;

import com.weldaza.winemarket.bean.TurnTableLogBean;

public final class TurnTableLogValidator {
  public static final boolean isInfoEmpty(TurnTableLogBean bean) {
    return checkAllEmpty(bean);
  }

  private static final boolean checkAllEmpty(TurnTableLogBean bean) {
    if (bean == null) {
      return false;
    }
    // Each getter must return non-null, since length is called on it directly.
    return bean.getAddress().length() == 0 && bean.getNames().length() == 0 && bean.getMobile().length() == 0;
  }
}
