/*
 * Creates ViewModels from a map of classes to injected providers, first by exact class and then by
 * the first registered class assignable to the requested one.
 */
package com.cynolor.appkit.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
        private val app: Application,
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<out ViewModel>>)
    : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        // Fallback: the first entry whose key is the requested class or a subclass of it, so with
        // several matches the map's iteration order decides.
        if (creator == null) {
            // Find matching value
            creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        }

        // Exceptions from the provider are wrapped in RuntimeException; a class with no matching
        // entry throws IllegalArgumentException.
        return creator?.let {
            try {
                it.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } ?: throw IllegalArgumentException("unknown model class $modelClass")
    }

}
