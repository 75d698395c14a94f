/*
 * Dagger MembersInjector for MessageCenterActivity. The static setter is the path by which the
 * activity gets its ViewModelProvider.Factory.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class MessageCenterActivityInjector implements MembersInjector<MessageCenterActivity> {
  @Override
  public void injectMembers(MessageCenterActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(MessageCenterActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The value is assigned without a check, so null is stored as null.
    instance.viewModelFactory = viewModelFactory;
  }
}
