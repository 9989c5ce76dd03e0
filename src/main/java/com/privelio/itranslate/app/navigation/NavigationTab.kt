/*
 * Ties each navigation tab to its menu item id; fromItemId rebuilds the id map on every call and
 * returns null for an unknown id.
 */
package com.privelio.itranslate.app.navigation

import at.nk.tools.iTranslate.R

/**
 * Constants for the navigation tabs.
 */
enum class NavigationTab(val itemId: Int) {
    TEXT_TRANSLATION(R.id.navigation_text),
    VOICE_TRANSLATION(R.id.navigation_voice),
    LENS(R.id.navigation_lens),
    PHRASEBOOK(R.id.navigation_phrasebook),
    MORE(R.id.navigation_more);

    companion object {

        fun fromItemId(itemId: Int): NavigationTab? = values().associateBy { it.itemId }[itemId]
    }
}
