package com.privelio.itranslate.app.conjugation.models

/**
 * Only selected can change after creation; title may be null.
 */
data class VerbModusButtonItemView(val title: String?, val visible: Boolean, var selected: Boolean)
