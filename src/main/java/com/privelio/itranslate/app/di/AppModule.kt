/*
 * Supplies application-wide singletons: the application as Context, the Oracle settings store, the
 * Legal object and the secret menu entry. Legal is built from the Oracle instance and the request
 * executor, so both must be available before it is created.
 */
package com.privelio.itranslate.app.di

import android.app.Application
import android.content.Context

import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.secretmenu.SecretMenuEntry
import com.dormevan.spidersense.FlagSetter
import com.privelio.itranslate.app.MainApplication

import javax.inject.Singleton

class AppModule(private val app: MainApplication) {

    /**
     * The MainApplication instance itself serves as the Context.
     */
    @Singleton
    fun provideContext(): Context {
        return app
    }

    /** The backend settings store, fed by the request executor. */
    @Singleton
    fun oracleResponseStore(
        application: Application,
        flagSetter: FlagSetter,
        executor: OracleRequestExecutor,
        secretMenu: SecretMenuEntry,
    ): Oracle = Oracle(executor)

    /**
     * Legal combines the Oracle, the executor and a PrivacyManager created from the application
     * and the flag setter.
     */
    @Singleton
    fun legal(
        application: Application,
        oracle: Oracle,
        executor: OracleRequestExecutor,
        flagSetter: FlagSetter,
        secretMenu: SecretMenuEntry,
        pico: PicoConfigHolder,
    ): Legal = Legal(oracle, executor, PrivacyManager.create(application, flagSetter))

    @Singleton
    fun secretMenu(application: Application, flagSetter: FlagSetter): SecretMenuEntry = SecretMenuEntry()
}
