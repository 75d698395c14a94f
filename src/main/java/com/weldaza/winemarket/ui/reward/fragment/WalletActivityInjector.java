package com.weldaza.winemarket.ui.reward.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import dagger.MembersInjector;

/**
 * Dagger member injector for RewardFragment, despite its name; it writes the fragment's fields
 * directly.
 */
public final class WalletActivityInjector implements MembersInjector<RewardIndexFragment> {
  public static void injectViewModelFactory(RewardIndexFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApi(RewardIndexFragment instance, SchedulerProvider api) {
    instance.schedulerProvider = api;
  }

  /**
   * The ApiUploader is stored in the field miscRepository.
   */
  public static void injectSession(RewardIndexFragment instance, ApiUploader session) {
    instance.miscRepository = session;
  }
}
