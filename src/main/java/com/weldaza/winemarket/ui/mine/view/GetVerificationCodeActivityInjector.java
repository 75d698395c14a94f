/*
 * Dagger MembersInjector for GetVerificationCodeActivity. Its static setter puts a
 * ViewModelProvider.Factory into the activity.
 */
package com.weldaza.winemarket.ui.mine.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class GetVerificationCodeActivityInjector implements MembersInjector<GetVerificationCodeActivity> {
  @Override
  public void injectMembers(GetVerificationCodeActivity instance) {
    // Fields are set through the static inject method.
  }

  public static void injectViewModelFactory(GetVerificationCodeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because the field is assigned directly, it must stay visible to this package under this
    // name.
    instance.viewModelFactory = viewModelFactory;
  }
}
