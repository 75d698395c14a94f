/*
 * Fills MKApplicationLike's injected fields from seven providers. The constructor, or the create
 * factory, stores the providers, and injectMembers then calls get on each provider once and writes
 * the result into the matching field in a fixed order. Each static inject method sets a single
 * field, so code that already holds a value can assign it without going through a provider. The
 * fields it writes are package-private or public, which ties this class to the same package as
 * MKApplicationLike.
 */
package com.weldaza.winemarket.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import com.weldaza.winemarket.database.SafeBoxRecordDao;
import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel;
import com.weldaza.winemarket.model.viewmodel.SettingViewModel;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MKApplicationLike_MembersInjector implements MembersInjector<MKApplicationLike> {
  /**
   * Each provider is kept rather than its value, so nothing is fetched until injectMembers runs.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverDispatchingAndroidInjectorProvider;

  private final Provider<SettingViewModel> settingViewModelProvider;

  private final Provider<GoodsViewModel> goodsViewModelProvider;

  private final Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider;

  /**
   * The parameter order differs from MKApplicationLike's field order, with service before
   * receiver. Each argument has its own generic type, so swapping two of them fails to compile.
   */
  public MKApplicationLike_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
                                           Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
                                           Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
                                           Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverDispatchingAndroidInjectorProvider,
                                           Provider<SettingViewModel> settingViewModelProvider,
                                           Provider<GoodsViewModel> goodsViewModelProvider,
                                           Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    this.schedulerProvider = schedulerProvider;
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.serviceDispatchingAndroidInjectorProvider = serviceDispatchingAndroidInjectorProvider;
    this.receiverDispatchingAndroidInjectorProvider = receiverDispatchingAndroidInjectorProvider;
    this.settingViewModelProvider = settingViewModelProvider;
    this.goodsViewModelProvider = goodsViewModelProvider;
    this.safeBoxRecordDaoProvider = safeBoxRecordDaoProvider;
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<MKApplicationLike> create(Provider<SchedulerProvider> schedulerProvider,
                                                          Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
                                                          Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
                                                          Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverDispatchingAndroidInjectorProvider,
                                                          Provider<SettingViewModel> settingViewModelProvider,
                                                          Provider<GoodsViewModel> goodsViewModelProvider,
                                                          Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider) {
    return new MKApplicationLike_MembersInjector(
        schedulerProvider, 
        activityDispatchingAndroidInjectorProvider, 
        serviceDispatchingAndroidInjectorProvider, 
        receiverDispatchingAndroidInjectorProvider, 
        settingViewModelProvider, 
        goodsViewModelProvider, 
        safeBoxRecordDaoProvider);
  }

  @Override
  public void injectMembers(MKApplicationLike instance) {
    // Each get call happens once per injectMembers call, and whether it returns a new or a shared
    // object depends on how that provider is bound. Calling injectMembers again overwrites every
    // field.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
    injectServiceDispatchingAndroidInjector(instance, serviceDispatchingAndroidInjectorProvider.get());
    injectReceiverDispatchingAndroidInjector(instance, receiverDispatchingAndroidInjectorProvider.get());
    // settingViewModel has to be set before MKApplicationLike.getMarqueenData and netReceiver use
    // it, and safeBoxRecordDao and schedulerProvider before checkClipBoard, so injection must come
    // before the getMarqueenData call in onCreate.
    injectSettingViewModel(instance, settingViewModelProvider.get());
    injectGoodsViewModel(instance, goodsViewModelProvider.get());
    injectSafeBoxRecordDao(instance, safeBoxRecordDaoProvider.get());
  }

  public static void injectSchedulerProvider(MKApplicationLike instance,
      SchedulerProvider schedulerProvider) {
    // A plain field assignment with no null check, so a null argument leaves the field null.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectActivityDispatchingAndroidInjector(MKApplicationLike instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  public static void injectServiceDispatchingAndroidInjector(MKApplicationLike instance,
      DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector) {
    instance.serviceDispatchingAndroidInjector = serviceDispatchingAndroidInjector;
  }

  public static void injectReceiverDispatchingAndroidInjector(MKApplicationLike instance,
      DispatchingAndroidInjector<BroadcastReceiver> receiverDispatchingAndroidInjector) {
    instance.receiverDispatchingAndroidInjector = receiverDispatchingAndroidInjector;
  }

  public static void injectSettingViewModel(MKApplicationLike instance,
      SettingViewModel settingViewModel) {
    instance.settingViewModel = settingViewModel;
  }

  public static void injectGoodsViewModel(MKApplicationLike instance,
      GoodsViewModel goodsViewModel) {
    instance.goodsViewModel = goodsViewModel;
  }

  public static void injectSafeBoxRecordDao(MKApplicationLike instance,
      SafeBoxRecordDao safeBoxRecordDao) {
    instance.safeBoxRecordDao = safeBoxRecordDao;
  }
}
