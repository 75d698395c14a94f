/*
 * Holds startup wiring for the application. initialize builds the dependency graph from
 * DaggerAppComponent with the application instance and injects that graph into the same
 * application. A fixed list of activity classes is exposed through getActivityClasses, reached via
 * the singleton INSTANCE, while initialize is static and needs no instance.
 */
package com.weldaza.winemarket.di;

import android.app.Activity;

import com.weldaza.winemarket.SplashActivity;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.di.component.AppComponent;
import com.weldaza.winemarket.di.component.DaggerAppComponent;
import com.weldaza.winemarket.ui.game.activity.GameSafeBoxActivity;
import com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity;
import com.weldaza.winemarket.wxapi.WXEntryActivity;
import com.weldaza.winemarket.wxapi.WXPayEntryActivity;
import com.igexin.sdk.GActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

public final class StartupInitializer {

    public static final StartupInitializer INSTANCE = new StartupInitializer();

    /**
     * Six activity classes, built once when the class loads and returned as the same list to every
     * caller of getActivityClasses.
     */
    private static final List<Class<? extends Activity>> activityClasses = CollectionsKt.listOf(
            WXEntryActivity.class,
            WXPayEntryActivity.class,
            SplashActivity.class,
            SafeBoxActivity.class,
            GameSafeBoxActivity.class,
            GActivity.class
    );

    private StartupInitializer() {

    }

    @JvmStatic
    public static final void initialize(MKApplicationLike application) {
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(application);
        // The application is given to the builder before build so the resulting component can
        // inject that same object.
        builder.build().inject(application);
    }

    public final List<Class<? extends Activity>> getActivityClasses() {
        return activityClasses;
    }

}
