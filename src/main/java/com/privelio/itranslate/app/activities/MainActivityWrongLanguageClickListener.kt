/*
 * Click handler that saves a new dialect pair on the main activity, retranslates the input and
 * logs a custom analytics event.
 */
package com.privelio.itranslate.app.activities

import android.view.View

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.Translation

internal class MainActivityWrongLanguageClickListener(
    private val saveDialect: Dialect,
    private val activity: MainActivity,
    private val currentDialect: Dialect
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val target = activity.dialectDataSource.dialectPair(Translation.App.MAIN).target
        // If the current dialect equals the one being saved, the activity's input dialect becomes
        // the second argument to saveDialects; otherwise the main pair's current target is kept.
        val outDialect = if (currentDialect == saveDialect) activity.inputDialect else target
        activity.saveDialects(saveDialect, outDialect)
        activity.translateInput("showMeaningsAndCorrections on WrongLanguage Click")
        Answers.getInstance().logCustom(CustomEvent("WrongLanguage Translation"))
    }
}
