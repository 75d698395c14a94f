/*
 * Gives each bindable property a fixed integer id, so generated bindings can report which property
 * changed.
 */
package com.weldaza.winemarket;

/**
 * Ids of the app's bindable properties, as data binding's compiler would generate them; 0 stands
 * for every property at once. The numbers are the field ids that the bindings' onFieldChange
 * compares against (InputExNoFormBindingImpl for the express form).
 */
public class BR {
  public static final int _all = 0;

  public static final int selectEx = 35;

  public static final int showOther = 32;
}
