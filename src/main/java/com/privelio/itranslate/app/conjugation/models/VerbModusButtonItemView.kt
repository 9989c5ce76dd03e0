/*
 * Button state: nullable title, fixed visibility, and a mutable selection flag.
 */
package com.privelio.itranslate.app.conjugation.models

data class VerbModusButtonItemView(val title: String?, @get:JvmName("isVisible") val visible: Boolean, @get:JvmName("isSelected") var selected: Boolean)
