/*
 * Static setters fill a CreateCommentActivity's schedulerProvider, miscRepository and repository
 * fields from a SchedulerProvider, an ApiUploader and an OrderApi. Because injectMembers is empty,
 * each of the three setters must be called explicitly, or the matching field keeps its initial
 * value.
 */
package com.weldaza.winemarket.ui.order.view.comment;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.ApiUploader;
import com.weldaza.winemarket.api2.OrderApi;

import dagger.MembersInjector;

public final class CreateCommentActivityInjector implements MembersInjector<CreateCommentActivity> {
  @Override
  public void injectMembers(CreateCommentActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectApi(CreateCommentActivity instance, SchedulerProvider api) {
    instance.schedulerProvider = api;
  }

  public static void injectRepository(CreateCommentActivity instance, ApiUploader repository) {
    instance.miscRepository = repository;
  }

  public static void injectSession(CreateCommentActivity instance, OrderApi session) {
    instance.repository = session;
  }
}
