/*
 * Dagger members injector that fills two fields of a JobListActivity. injectMembers takes one
 * instance from each provider per call and hands it to the matching static setter. Either setter
 * can also be called alone to assign its field directly.
 */
package com.weldaza.winemarket.ui.job;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class JobListMembersInjector implements MembersInjector<JobListActivity> {
  private final Provider<SchedulerProvider> mSchedulerProviderProvider;
  private final Provider<ApiUploader> mMiscRepositoryProvider;

  public JobListMembersInjector(Provider<SchedulerProvider> mSchedulerProviderProvider, Provider<ApiUploader> mMiscRepositoryProvider) {
    this.mSchedulerProviderProvider = mSchedulerProviderProvider;
    this.mMiscRepositoryProvider = mMiscRepositoryProvider;
  }

  @Override
  public void injectMembers(JobListActivity instance) {
    // Whether get returns a new or a shared instance depends on the provider's binding scope.
    injectPresenter(instance, mSchedulerProviderProvider.get());
    injectHelper(instance, mMiscRepositoryProvider.get());
  }


    public static void injectPresenter(JobListActivity instance, SchedulerProvider mSchedulerProvider) {
        instance.schedulerProvider = mSchedulerProvider;
    }

    public static void injectHelper(JobListActivity instance, ApiUploader mMiscRepository) {
        instance.miscRepository = mMiscRepository;
    }
}
