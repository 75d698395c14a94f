package com.weldaza.winemarket.ui.reward.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import dagger.MembersInjector;

/**
 * Dagger member injector for RewardFragment, despite its name; it writes the fragment's fields
 * directly.
 */
public final class WalletActivityInjector implements MembersInjector<RewardFragment> {
  public static void injectViewModelFactory(RewardFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApi(RewardFragment instance, SchedulerProvider api) {
    instance.schedulerProvider = api;
  }

  /**
   * The ApiUploader is stored in the field userSession.
   */
  public static void injectSession(RewardFragment instance, ApiUploader session) {
    instance.userSession = session;
  }
}
