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
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val bar = HighlightedCenterBottomNavigationView(context)
        val selected = mutableListOf<NavigationItem?>()
        val reselected = mutableListOf<NavigationItem?>()
        bar.setOnNavigationItemSelectedListener { id -> selected.add(NavigationItem.fromItemId(id)); true }
        bar.setOnNavigationItemReselectedListener { id -> reselected.add(NavigationItem.fromItemId(id)) }
        val tab = { item: NavigationItem -> bar.findViewById<View>(item.itemId) }
        val more = bar.findViewById<View>(R.id.navigation_item_more)

        tab(NavigationItem.LENS).performClick()
        tab(NavigationItem.DORBENO).performClick()
        tab(NavigationItem.DORBENO).performClick()
        assertEquals(listOf(NavigationItem.LENS, NavigationItem.DORBENO), selected)
        assertEquals(listOf(NavigationItem.DORBENO), reselected)
        assertTrue(tab(NavigationItem.DORBENO).isSelected)
        assertFalse(tab(NavigationItem.LENS).isSelected)
        assertFalse(more.isSelected)

        // Website and bookmarks live in the more panel: the more button lights up with them.
        tab(NavigationItem.WEBSITE_TRANSLATION).performClick()
        assertEquals(NavigationItem.WEBSITE_TRANSLATION, bar.selectedItem)
        assertTrue(more.isSelected)
        assertFalse(tab(NavigationItem.DORBENO).isSelected)

        // Setting the item from outside only moves the highlight; no listener hears of it.
        bar.selectedItem = NavigationItem.TEXT_TRANSLATION
        assertTrue(tab(NavigationItem.TEXT_TRANSLATION).isSelected)
        assertFalse(more.isSelected)
        assertEquals(3, selected.size)
    }
}
