/*
 * Immutable record of one phrasebook category row, with its dialect-specific title.
 */
package com.privelio.itranslate.app.phrasebook.model

data class Category(val categoryId: Long, val priority: Int, val icon: String, val title: String)
