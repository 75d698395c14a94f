/*
 * Dagger members injector for the collection business list activity. injectMembers takes a
 * ViewModel factory from the provider and stores it in the activity's viewModelFactory field. The
 * static helper does the same assignment with a factory already in hand.
 */
package com.weldaza.winemarket.ui.business.activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionBusinessListMembersInjector implements MembersInjector<CollectionBusinessListActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CollectionBusinessListMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CollectionBusinessListActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CollectionBusinessListActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
