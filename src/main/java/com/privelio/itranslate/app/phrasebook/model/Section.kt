/*
 * Immutable record of one section row, linked to its parent category.
 */
package com.privelio.itranslate.app.phrasebook.model

data class Section(val sectionId: Long, val priority: Int, val title: String, val category: Category)
