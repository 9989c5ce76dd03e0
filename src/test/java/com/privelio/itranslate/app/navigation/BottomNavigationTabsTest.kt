/*
 * Exercises HighlightedCenterBottomNavigationView by clicking its tab views under Robolectric. A
 * click on a new tab goes to the selected listener, and a click on the current tab goes to the
 * reselected listener. The selection moves the highlight. Tabs kept in the more panel light up the
 * more button instead of a bar tab. Setting selectedItem directly moves the highlight without
 * calling either listener.
 */
package com.privelio.itranslate.app.navigation

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomNavigationTabsTest {

    @Test
    fun tappedTabsAreSelectedAndReportedOnceAndTheMoreButtonMarksPanelTabs() {
        // The bar is built from a context wrapped in an AppCompat theme rather than from the bare
        // application.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val bar = HighlightedCenterBottomNavigationView(context)
        val selected = mutableListOf<NavigationItem?>()
        val reselected = mutableListOf<NavigationItem?>()
        // Listener ids are turned back into NavigationItem values, which are held as nullable
        // since fromItemId may give null.
        bar.setOnNavigationItemSelectedListener { id -> selected.add(NavigationItem.fromItemId(id)); true }
        bar.setOnNavigationItemReselectedListener { id -> reselected.add(NavigationItem.fromItemId(id)) }
        // Each item's itemId is also the id of its view inside the bar.
        val tab = { item: NavigationItem -> bar.findViewById<View>(item.itemId) }
        val more = bar.findViewById<View>(R.id.navigation_item_more)

        tab(NavigationItem.LENS).performClick()
        tab(NavigationItem.PHRASEBOOK).performClick()
        // A second tap on the same tab counts as a reselection, not a new selection.
        tab(NavigationItem.PHRASEBOOK).performClick()
        assertEquals(listOf(NavigationItem.LENS, NavigationItem.PHRASEBOOK), selected)
        assertEquals(listOf(NavigationItem.PHRASEBOOK), reselected)
        assertTrue(tab(NavigationItem.PHRASEBOOK).isSelected)
        assertFalse(tab(NavigationItem.LENS).isSelected)
        assertFalse(more.isSelected)

        // Website and bookmarks live in the more panel: the more button lights up with them.
        tab(NavigationItem.WEBSITE_TRANSLATION).performClick()
        assertEquals(NavigationItem.WEBSITE_TRANSLATION, bar.selectedItem)
        // The more button is marked for the panel item, and the bar tab selected before loses its
        // highlight.
        assertTrue(more.isSelected)
        assertFalse(tab(NavigationItem.PHRASEBOOK).isSelected)

        // Setting the item from outside only moves the highlight; no listener hears of it.
        bar.selectedItem = NavigationItem.TEXT_TRANSLATION
        assertTrue(tab(NavigationItem.TEXT_TRANSLATION).isSelected)
        assertFalse(more.isSelected)
        // Still three, LENS, PHRASEBOOK and WEBSITE_TRANSLATION, all from clicks; the direct
        // assignment adds none.
        assertEquals(3, selected.size)
    }
}
