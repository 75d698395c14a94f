package com.weldaza.winemarket.ui.discover.view;

import com.weldaza.winemarket.api.DiscoverApi;
import com.weldaza.winemarket.api2.ApiUploader;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

import dagger.MembersInjector;
public final class ArticleActivity_MembersInjector
    implements MembersInjector<ArticleActivity> {
  /**
   * Stores the SchedulerProvider in schedulerProvider despite the method and parameter names.
   */
  public static void injectApiService(
      ArticleActivity instance, SchedulerProvider apiService) {
    instance.schedulerProvider = apiService;
  }

  /**
   * The DiscoverApi goes into discoverService.
   */
  public static void injectUserRepository(
      ArticleActivity instance, DiscoverApi userRepository) {
    instance.discoverService = userRepository;
  }

  /**
   * The ApiUploader goes into miscRepository.
   */
  public static void injectArticleRepository(
      ArticleActivity instance, ApiUploader articleRepository) {
    instance.miscRepository = articleRepository;
  }
}
