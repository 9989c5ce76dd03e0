package com.privelio.itranslate.app.di

import android.content.Context

import com.privelio.itranslate.app.MainApplication

import javax.inject.Singleton

class AppModule(private val app: MainApplication) {

    @Singleton
    fun provideContext(): Context {
        return app
    }
}
