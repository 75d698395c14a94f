/*
 * Dagger MembersInjector for OrderCouponListActivity. Its static setter stores a
 * ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class OrderCouponListActivityInjector implements MembersInjector<OrderCouponListActivity> {
  @Override
  public void injectMembers(OrderCouponListActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectFactory(OrderCouponListActivity instance,
      ViewModelProvider.Factory factory) {
    // On this activity the field is named factory, not viewModelFactory.
    instance.factory = factory;
  }
}
