/*
 * Holds four static setters. Each copies one dependency straight into a MainActivity field: the
 * ViewModel factory, a SafeBoxRecordDao, a SchedulerProvider and a Dagger fragment injector. Each
 * setter writes one field and reads none, so they can run in any order.
 */
package com.weldaza.winemarket.ui.main.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.database.SafeBoxRecordDao;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDatabase(MainActivity instance,
      SafeBoxRecordDao database) {
    // The DAO is stored in a field named database, so this name and not the parameter's must match
    // the activity.
    instance.database = database;
  }

  public static void injectSchedulerProvider(MainActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectFragmentInjector(MainActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    // Because the injector is typed for Fragment, it dispatches only to Fragment instances.
    instance.fragmentInjector = fragmentInjector;
  }
}
