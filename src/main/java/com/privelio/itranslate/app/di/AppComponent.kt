/*
 * Singleton-scoped component that injects dependencies into MainApplication.
 */
package com.privelio.itranslate.app.di

import com.privelio.itranslate.app.MainApplication

import javax.inject.Singleton

@Singleton
interface AppComponent {

    fun inject(app: MainApplication)
}
