/*
 * Holds the setters that put a SchedulerProvider into a CommentDetailActivity's schedulerProvider
 * field and an OrderApi into its repository field. Calling injectMembers alone leaves both fields
 * unset, so injectApi and injectSession must both be called.
 */
package com.weldaza.winemarket.ui.order.view.comment;

import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.api2.OrderApi;

import dagger.MembersInjector;

public final class CommentDetailActivityInjector implements MembersInjector<CommentDetailActivity> {
  @Override
  public void injectMembers(CommentDetailActivity instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectApi(CommentDetailActivity instance, SchedulerProvider api) {
    instance.schedulerProvider = api;
  }

  public static void injectSession(CommentDetailActivity instance, OrderApi session) {
    instance.repository = session;
  }
}
