/*
 * Injects three dependencies into an ArticleActivity. The constructor keeps one provider per
 * dependency. Each injectMembers call pulls a value from every provider and hands it to a static
 * setter, which writes it straight into the activity's field. The static setters can also be
 * called alone to set one field without touching the others.
 */
package com.weldaza.winemarket.ui.discover.view;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.api2.ApiUploader;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;
public final class ArticleActivity_MembersInjector
    implements MembersInjector<ArticleActivity> {
  private final Provider<SchedulerProvider> apiServiceProvider;
  private final Provider<DiscoverApi> userRepositoryProvider;
  private final Provider<ApiUploader> articleRepositoryProvider;

  public ArticleActivity_MembersInjector(Provider<SchedulerProvider> apiServiceProvider, Provider<DiscoverApi> userRepositoryProvider, Provider<ApiUploader> articleRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    // The get calls run at injection time in this order, so the scheduler is set first and the
    // uploader last; a provider that throws leaves the later fields unset.
    injectApiService(instance, apiServiceProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectArticleRepository(instance, articleRepositoryProvider.get());
  }

  public static void injectApiService(
      ArticleActivity instance, SchedulerProvider apiService) {
    instance.schedulerProvider = apiService;
  }

  public static void injectUserRepository(
      ArticleActivity instance, DiscoverApi userRepository) {
    instance.discoverService = userRepository;
  }

  public static void injectArticleRepository(
      ArticleActivity instance, ApiUploader articleRepository) {
    instance.miscRepository = articleRepository;
  }
}
