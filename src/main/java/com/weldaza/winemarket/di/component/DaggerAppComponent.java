package com.weldaza.winemarket.di.component;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.weldaza.winemarket.SplashActivity;
import com.weldaza.winemarket.api.AdvertApi;
import com.weldaza.winemarket.api.GoodsApi;
import com.weldaza.winemarket.api.VersionApi;
import com.weldaza.winemarket.api2.AdApi;
import com.weldaza.winemarket.api2.AnnounceVersionApi;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.app.MKApplicationLike_MembersInjector;
import com.weldaza.winemarket.database.AppDatabase;
import com.weldaza.winemarket.database.SafeBoxRecordDao;
import com.weldaza.winemarket.di.ViewModelFactory;
import com.weldaza.winemarket.di.ViewModelFactoryProvider;
import com.weldaza.winemarket.di.module.AdServiceFactory;
import com.weldaza.winemarket.di.module.AdvertApiFactory;
import com.weldaza.winemarket.di.module.AppDatabaseFactory;
import com.weldaza.winemarket.di.module.CreateSettingServiceFactory;
import com.weldaza.winemarket.di.module.DatabaseModule;
import com.weldaza.winemarket.di.module.GoodsApiFactory;
import com.weldaza.winemarket.di.module.GsonFactory;
import com.weldaza.winemarket.di.module.GsonModule;
import com.weldaza.winemarket.di.module.HttpClientModule;
import com.weldaza.winemarket.di.module.OkHttpClientFactory;
import com.weldaza.winemarket.di.module.ProvideAnnounceVersionApiFactory;
import com.weldaza.winemarket.di.module.ProvideGoodsApiFactory;
import com.weldaza.winemarket.di.module.RetrofitFactory;
import com.weldaza.winemarket.di.module.SafeBoxDaoModule;
import com.weldaza.winemarket.di.module.SafeBoxRecordDaoFactory;
import com.weldaza.winemarket.di.module.SchedulerProviderFactory;
import com.weldaza.winemarket.di.module.ServiceModule;
import com.weldaza.winemarket.di.module.ServiceProvider;
import com.weldaza.winemarket.model.viewmodel.AdViewModel;
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel;
import com.weldaza.winemarket.model.viewmodel.SettingViewModel;
import com.weldaza.winemarket.scheduler.SchedulerProvider;
import com.weldaza.winemarket.ui.main.activity.MainActivity;
import com.weldaza.winemarket.ui.main.activity.MainActivityInjector;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The graph of AppComponent, in the form that Dagger generates: singletons behind DoubleCheck, one
 * provider a binding, the modules' factories, the member injectors, and one injector factory for
 * each screen that the dispatching injectors serve.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<VersionApi> versionApiProvider;

  private Provider<AdvertApi> advertApiProvider;

  private Provider<GoodsApi> goodsServiceProvider;

  private Provider<AnnounceVersionApi> announceVersionApiProvider;

  private Provider<AdApi> adApiProvider;

  private Provider<com.weldaza.winemarket.api2.GoodsApi> goodsApiProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<SafeBoxRecordDao> safeBoxRecordDaoProvider;

  private Provider<SettingViewModel> settingViewModelProvider;

  private Provider<GoodsViewModel> goodsViewModelProvider;

  private Provider<AdViewModel> adViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjectorProvider;

  private DaggerAppComponent(HttpClientModule httpClientModule, GsonModule gsonModule,
      ServiceProvider serviceProvider, ServiceModule serviceModule, DatabaseModule databaseModule,
      SafeBoxDaoModule safeBoxDaoModule) {
    initialize(httpClientModule, gsonModule, serviceProvider, serviceModule, databaseModule, safeBoxDaoModule);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HttpClientModule httpClientModule, final GsonModule gsonModule,
      final ServiceProvider serviceProvider, final ServiceModule serviceModule,
      final DatabaseModule databaseModule, final SafeBoxDaoModule safeBoxDaoModule) {
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(httpClientModule));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(gsonModule));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(httpClientModule, okHttpClientProvider, gsonProvider));
    this.versionApiProvider = DoubleCheck.provider(CreateSettingServiceFactory.create(serviceProvider, retrofitProvider));
    this.advertApiProvider = DoubleCheck.provider(AdvertApiFactory.create(serviceProvider, retrofitProvider));
    this.goodsServiceProvider = DoubleCheck.provider(GoodsApiFactory.create(serviceProvider, retrofitProvider));
    this.announceVersionApiProvider = DoubleCheck.provider(ProvideAnnounceVersionApiFactory.create(serviceModule, versionApiProvider));
    this.adApiProvider = DoubleCheck.provider(AdServiceFactory.create(serviceModule, advertApiProvider));
    this.goodsApiProvider = DoubleCheck.provider(ProvideGoodsApiFactory.create(serviceModule, goodsServiceProvider));
    this.schedulerProvider = DoubleCheck.provider(SchedulerProviderFactory.create(databaseModule));
    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(databaseModule));
    this.safeBoxRecordDaoProvider = DoubleCheck.provider(SafeBoxRecordDaoFactory.create(safeBoxDaoModule, appDatabaseProvider));

    this.settingViewModelProvider = () -> new SettingViewModel(announceVersionApiProvider.get(), schedulerProvider.get());
    this.goodsViewModelProvider = () -> new GoodsViewModel(goodsApiProvider.get(), schedulerProvider.get());
    this.adViewModelProvider = () -> new AdViewModel(adApiProvider.get(), schedulerProvider.get());
    Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    viewModels.put(SettingViewModel.class, (Provider) settingViewModelProvider);
    viewModels.put(GoodsViewModel.class, (Provider) goodsViewModelProvider);
    viewModels.put(AdViewModel.class, (Provider) adViewModelProvider);
    final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap = Collections.unmodifiableMap(viewModels);
    this.viewModelFactoryProvider = ViewModelFactoryProvider.create(() -> viewModelMap);

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activities = new LinkedHashMap<>();
    activities.put(SplashActivity.class, () -> (AndroidInjector.Factory<SplashActivity>) instance -> splash -> splash.setViewModelFactory(viewModelFactoryProvider.get()));
    activities.put(MainActivity.class, () -> (AndroidInjector.Factory<MainActivity>) instance -> this::injectMainActivity);
    this.activityInjectorProvider = dispatching(activities);

    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragments = new LinkedHashMap<>();
    this.fragmentInjectorProvider = dispatching(fragments);
    this.serviceInjectorProvider = dispatching(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
    this.receiverInjectorProvider = dispatching(Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private static <T> Provider<DispatchingAndroidInjector<T>> dispatching(
      final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
    final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> byClass = Collections.unmodifiableMap(factories);
    return DispatchingAndroidInjector_Factory.create(() -> byClass,
        () -> Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private void injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MainActivityInjector.injectDatabase(instance, safeBoxRecordDaoProvider.get());
    MainActivityInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    MainActivityInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  @Override
  public void inject(MKApplicationLike application) {
    MKApplicationLike_MembersInjector.create(schedulerProvider, activityInjectorProvider,
        serviceInjectorProvider, receiverInjectorProvider, settingViewModelProvider,
        goodsViewModelProvider, safeBoxRecordDaoProvider).injectMembers(application);
  }

  private static final class Builder implements AppComponent.Builder {
    private MKApplicationLike application;

    @Override
    public Builder application(MKApplicationLike application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, MKApplicationLike.class);
      return new DaggerAppComponent(new HttpClientModule(), new GsonModule(), new ServiceProvider(),
          new ServiceModule(), new DatabaseModule(), new SafeBoxDaoModule());
    }
  }
}
