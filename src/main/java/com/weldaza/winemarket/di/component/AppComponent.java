/*
 * Declares the root dependency graph. Six modules supply its bindings, the builder must receive
 * the application object before build, and inject fills the application's members from the graph.
 * @Singleton ties the scoped bindings to one component instance.
 */
package com.weldaza.winemarket.di.component;

import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.di.module.DatabaseModule;
import com.weldaza.winemarket.di.module.GsonModule;
import com.weldaza.winemarket.di.module.HttpClientModule;
import com.weldaza.winemarket.di.module.SafeBoxDaoModule;
import com.weldaza.winemarket.di.module.ServiceModule;
import com.weldaza.winemarket.di.module.ServiceProvider;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The application's graph: the HTTP client, the Retrofit services and their wrappers, the
 * database, the schedulers, the view models and one injector for each screen. DaggerAppComponent
 * implements it.
 */
@Singleton
@Component(modules = {HttpClientModule.class, GsonModule.class, ServiceProvider.class, ServiceModule.class,
        DatabaseModule.class, SafeBoxDaoModule.class})
public interface AppComponent {

    void inject(MKApplicationLike application);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(MKApplicationLike application);

        AppComponent build();
    }
}
