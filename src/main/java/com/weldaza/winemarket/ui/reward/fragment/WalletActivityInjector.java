/*
 * Injects a RewardIndexFragment's dependencies from three providers: a ViewModelProvider.Factory
 * into viewModelFactory, a SchedulerProvider into schedulerProvider and an ApiUploader into
 * miscRepository. Unlike the injectors in this document whose injectMembers is empty, this
 * injectMembers fetches each provider and calls the three static setters in turn. Those setters
 * can also be called on their own.
 */
package com.weldaza.winemarket.ui.reward.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivityInjector implements MembersInjector<RewardIndexFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SchedulerProvider> apiProvider;

  private final Provider<ApiUploader> sessionProvider;

  public WalletActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SchedulerProvider> apiProvider, Provider<ApiUploader> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(RewardIndexFragment instance) {
    // Each call asks every provider once, so the fragment gets whatever instance each provider
    // returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectSession(instance, sessionProvider.get());
  }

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
