/*
 * Wraps the TransactionManager singleton in a class that implements ModuleInitializer and
 * TransactionManagerApi, and passes both calls on unchanged. @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.brivirel.android.transaction.manager

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.config.Config
import com.brivirel.android.ext.TransactionManagerApi
import com.brivirel.android.module.ModuleInitializer

/**
 * An entry point for Transaction Manager implemented as [ModuleInitializer] and [TransactionManagerApi].
 */
@Keep
class TransactionManagerInitializer : ModuleInitializer, TransactionManagerApi {

    override fun initModule(app: Application, config: Config) {
        TransactionManager.initModule(app, config)
    }

    override fun setLdTrackId(ldTrack: String) {
        TransactionManager.setLdTrackId(ldTrack)
    }
}
