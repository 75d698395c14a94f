package com.weldaza.winemarket.ui.job;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import dagger.MembersInjector;
/**
 * Each method stores the given object straight into a field of the activity; nothing is checked or
 * copied, so a null argument leaves that field null.
 */
public final class JobListMembersInjector implements MembersInjector<JobListActivity> {

    public static void injectPresenter(JobListActivity instance, SchedulerProvider mSchedulerProvider) {
        instance.presenter = mSchedulerProvider;
    }

    public static void injectHelper(JobListActivity instance, ApiUploader mMiscRepository) {
        instance.helper = mMiscRepository;
    }
}
