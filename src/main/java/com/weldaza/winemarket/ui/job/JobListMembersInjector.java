package com.weldaza.winemarket.ui.job;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;

import d.b_2;

/**
 * Each method stores the given object straight into a field of the activity; nothing is checked or
 * copied, so a null argument leaves that field null.
 */
public final class JobListMembersInjector implements b_2<JobListActivity> {

    public static void injectPresenter(JobListActivity instance, SchedulerProvider mSchedulerProvider) {
        instance.presenter = mSchedulerProvider;
    }

    public static void injectHelper(JobListActivity instance, ApiUploader mMiscRepository) {
        instance.helper = mMiscRepository;
    }
}
