/*
 * One modus button; a null modus gives a nameless, unavailable button.
 */
package com.privelio.itranslate.app.conjugation.viewmodels

import com.cynolor.translationkit.translation.Verb

class VerbModusButtonViewModel(modus: Verb.Modus?) {
    val name = modus?.name
    val available = modus != null
    var selected = false
}
