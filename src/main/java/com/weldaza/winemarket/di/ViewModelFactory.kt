/*
 * Builds ViewModels from a map of class to Provider. It first tries an exact class match, then
 * falls back to the first registered class the requested type is assignable from. An unknown class
 * throws IllegalArgumentException, and a provider failure is rethrown inside a RuntimeException.
 */
package com.weldaza.winemarket.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory constructor(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var create: Provider<ViewModel>? = creators[modelClass]
        if (create == null) {
            for ((key, value) in creators) {
                // Asking for a base class returns whichever registered subclass the map yields
                // first, so map order decides between several matches.
                if (modelClass.isAssignableFrom(key)) {
                    create = value
                    break
                }
            }
        }
        if (create == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            return create.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
