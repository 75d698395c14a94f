/*
 * Dagger factory that produces a ViewModelFactory from a provided map of ViewModel classes to
 * their providers; the constructor and create only store that map provider.
 */
package com.weldaza.winemarket.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
        this.viewModelMapProvider = viewModelMapProvider;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
        return new ViewModelFactoryProvider(viewModelMapProvider);
    }

    @Override
    public ViewModelFactory get() {
        // Each call builds a new ViewModelFactory and asks the provider for the map again, so
        // nothing is cached between calls.
        return new ViewModelFactory(viewModelMapProvider.get());
    }
}
