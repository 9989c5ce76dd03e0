/*
 * Hands out application-wide objects built from the one MainApplication: a coroutine scope, the
 * app as Application and as Context, a readable keyword database, and speech and theme settings.
 */
package com.privelio.itranslate.app.di

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.utils.KeywordsDatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ApplicationModule(private val app: MainApplication) {

    /**
     * Each call makes a new scope on the Default dispatcher; SupervisorJob stops one failed child
     * from cancelling the rest.
     */
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun provideApplication(): Application {
        return app
    }

    fun provideContext(): Context {
        return app
    }

    fun provideReadableDatabase(context: Context): SQLiteDatabase {
        val dbHelper = KeywordsDatabaseHelper(context)
        return dbHelper.readableDatabase
    }

    /**
     * Builds a separate UserSettings on every call, as provideThemeSettings does too.
     */
    fun provideTextToSpeechSettings(): SpeechStateHolder {
        return UserSettings(app)
    }

    fun provideThemeSettings(): ThemeSettings {
        return UserSettings(app)
    }

}
