/*
 * Assembles the AppComponent graph at runtime by reflection. The constructor registers module
 * methods as lazily called, cached providers keyed by their return type. Dependencies are resolved
 * on demand through get, which falls back to constructing concrete classes from the app's own
 * package. Screens are injected by reflecting over their @Inject fields and any generated members
 * injector. The builder must be given the application before build creates the graph.
 */
package com.weldaza.winemarket.di.component;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.app.MKApplicationLike_MembersInjector;
import com.weldaza.winemarket.database.SafeBoxRecordDao;
import com.weldaza.winemarket.di.ViewModelFactory;
import com.weldaza.winemarket.di.ViewModelFactoryProvider;
import com.weldaza.winemarket.di.module.DatabaseModule;
import com.weldaza.winemarket.di.module.GsonModule;
import com.weldaza.winemarket.di.module.HttpClientModule;
import com.weldaza.winemarket.di.module.SafeBoxDaoModule;
import com.weldaza.winemarket.di.module.ServiceModule;
import com.weldaza.winemarket.di.module.ServiceProvider;
import com.weldaza.winemarket.model.viewmodel.GoodsViewModel;
import com.weldaza.winemarket.model.viewmodel.SettingViewModel;
import com.weldaza.winemarket.scheduler.SchedulerProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The graph of AppComponent. Each public providing method of the component's modules is one
 * singleton binding of its return type, its parameters taken from the other bindings; a view model
 * or another class of the app's own that no method provides is built from its constructor on each
 * request; a screen of
 * {@link ComponentScreens} gets its @Inject fields from the bindings through the dispatching
 * injectors.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Keyed by exact class. put overwrites, so if two module methods return the same type, the one
   * scanned later replaces the earlier one.
   */
  private final Map<Class<?>, Provider<?>> bindings = new LinkedHashMap<>();

  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjectorProvider;

  /**
   * Providers are only registered here, never called. A module method first runs when its type is
   * requested, so the order of the modules does not matter for dependencies.
   */
  private DaggerAppComponent(MKApplicationLike application, Object... modules) {
    bindings.put(MKApplicationLike.class, () -> application);
    for (Object module : modules) {
      for (Method method : module.getClass().getMethods()) {
        // getMethods also lists inherited public methods, so the declaring-class check drops those
        // from Object and from superclasses. Static, synthetic and void methods are skipped as
        // well.
        if (method.getDeclaringClass() == module.getClass() && method.getReturnType() != void.class
            && !Modifier.isStatic(method.getModifiers()) && !method.isSynthetic()) {
          // DoubleCheck caches the first result, which makes every module method a singleton.
          bindings.put(method.getReturnType(), DoubleCheck.provider(() -> call(method, module)));
        }
      }
    }
    Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    for (Class<? extends ViewModel> viewModel : ComponentScreens.VIEW_MODELS) {
      // No caching here: every factory request runs construct again and yields a new view model.
      viewModels.put(viewModel, () -> construct(viewModel));
    }
    final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap = Collections.unmodifiableMap(viewModels);
    bindings.put(ViewModelFactory.class, DoubleCheck.provider(ViewModelFactoryProvider.create(() -> viewModelMap)));
    // Both keys share one provider object, so asking for either type returns the same cached
    // factory.
    bindings.put(ViewModelProvider.Factory.class, bindings.get(ViewModelFactory.class));
    activityInjectorProvider = dispatching(ComponentScreens.ACTIVITIES);
    fragmentInjectorProvider = dispatching(ComponentScreens.FRAGMENTS);
    serviceInjectorProvider = dispatching(new Class<?>[0]);
    receiverInjectorProvider = dispatching(new Class<?>[0]);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private Object call(Method method, Object module) {
    try {
      return method.invoke(module, arguments(method.getParameterTypes(), method));
    } catch (ReflectiveOperationException e) {
      // A module method that throws arrives wrapped in InvocationTargetException, so its own
      // exception is kept as the cause.
      throw new IllegalStateException("cannot provide " + method.getReturnType().getName(), e);
    }
  }

  private Object[] arguments(Class<?>[] types, Object owner) {
    Object[] values = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      values[i] = get(types[i], owner);
    }
    return values;
  }

  private Object get(Class<?> type, Object owner) {
    Provider<?> provider = bindings.get(type);
    if (provider != null) {
      return provider.get();
    }
    // Unbound concrete classes under the app's package are built uncached, so two requests give
    // two instances. Interfaces, abstract classes and library types need a binding.
    if (type.getName().startsWith("com.weldaza.winemarket.") && !type.isInterface()
        && !Modifier.isAbstract(type.getModifiers())) {
      return construct(type);
    }
    throw new IllegalStateException(type.getName() + " has no binding, needed by " + owner);
  }

  @SuppressWarnings("unchecked")
  private <T> T construct(Class<T> type) {
    Constructor<?> chosen = null;
    for (Constructor<?> constructor : type.getDeclaredConstructors()) {
      // Keeps the first non-synthetic constructor listed, but any constructor annotated @Inject
      // replaces it. With several @Inject constructors, the last one listed wins.
      if (!constructor.isSynthetic() && (chosen == null || constructor.isAnnotationPresent(Inject.class))) {
        chosen = constructor;
      }
    }
    try {
      chosen.setAccessible(true);
      return (T) chosen.newInstance(arguments(chosen.getParameterTypes(), type));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot build " + type.getName(), e);
    }
  }

  /**
   * Sets the @Inject fields of instance and of its superclasses, and calls the static inject methods
   * of the class's generated members injector where there is one.
   */
  private void injectMembers(Object instance) {
    // Walks up to Object, excluding it, so inherited @Inject fields are filled too. Subclass
    // fields are set before superclass fields.
    for (Class<?> type = instance.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (field.isAnnotationPresent(Inject.class)) {
          try {
            field.setAccessible(true);
            // getGenericType keeps the type arguments, so a DispatchingAndroidInjector field
            // reaches the injector lookup below instead of a class binding.
            field.set(instance, get(field.getGenericType(), instance));
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
    }
    for (String suffix : new String[] {"_MembersInjector", "Injector"}) {
      try {
        for (Method method : Class.forName(instance.getClass().getName() + suffix).getMethods()) {
          if (Modifier.isStatic(method.getModifiers()) && method.getName().startsWith("inject")
              && method.getParameterCount() == 2 && method.getParameterTypes()[0].isInstance(instance)) {
            method.invoke(null, instance, get(method.getGenericParameterTypes()[1], instance));
          }
        }
      } catch (ClassNotFoundException e) {
        // no generated injector under this name: the fields above are all
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** A dispatching injector by its kind, else the binding of the type's class. */
  private Object get(Type type, Object owner) {
    if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == DispatchingAndroidInjector.class) {
      Object kind = ((ParameterizedType) type).getActualTypeArguments()[0];
      // Activity selects the activity injector; every other type argument selects the fragment
      // injector.
      return kind == Activity.class ? activityInjectorProvider.get() : fragmentInjectorProvider.get();
    }
    return get(type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type, owner);
  }

  @SuppressWarnings("unchecked")
  private <T> Provider<DispatchingAndroidInjector<T>> dispatching(Class<?>[] screens) {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new LinkedHashMap<>();
    for (Class<?> screen : screens) {
      // The provider yields a factory that ignores its argument and returns an injector whose
      // inject runs injectMembers on the screen it is given.
      factories.put(screen, () -> instance -> this::injectMembers);
    }
    final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> byClass = Collections.unmodifiableMap(factories);
    // The map keyed by class name is empty, so dispatch is by class only, and a screen that is not
    // listed finds no factory.
    return DispatchingAndroidInjector_Factory.create(() -> byClass,
        () -> Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void inject(MKApplicationLike application) {
    // The scheduler and dao providers are taken straight from module bindings. The two view models
    // are built fresh on each get, bypassing ViewModelFactory.
    MKApplicationLike_MembersInjector.create(
        (Provider<SchedulerProvider>) bindings.get(SchedulerProvider.class), activityInjectorProvider,
        serviceInjectorProvider, receiverInjectorProvider,
        () -> construct(SettingViewModel.class), () -> construct(GoodsViewModel.class),
        (Provider<SafeBoxRecordDao>) bindings.get(SafeBoxRecordDao.class)).injectMembers(application);
  }

  private static final class Builder implements AppComponent.Builder {
    private MKApplicationLike application;

    @Override
    public Builder application(MKApplicationLike application) {
      // Null is rejected here, so the check in build catches only a builder whose application was
      // never set.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, MKApplicationLike.class);
      return new DaggerAppComponent(application, new HttpClientModule(), new GsonModule(), new ServiceProvider(),
          new ServiceModule(), new DatabaseModule(), new SafeBoxDaoModule());
    }
  }
}
