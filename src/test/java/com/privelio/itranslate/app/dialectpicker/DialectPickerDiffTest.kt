/*
 * Checks DialectDiffCallback's item and content comparisons on German rows built by hand with
 * different pack states and selection, alongside a header string present in both lists. The old
 * list holds two entries and the new one three, and positions are compared across them.
 */
package com.privelio.itranslate.app.dialectpicker

import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DialectPickerDiffTest {
    private val german = Dialect(DialectKey.DE, emptySet(), null, null, 0)
    private val pack = OfflinePack(german, emptyList())

    /**
     * A null state gives a row without a pack; any other state is paired with the shared German
     * pack.
     */
    private fun row(state: PackState?, selected: Boolean = false) =
        DialectPickerItem(DialectItem(german, state?.let { pack to it }), isCurrentSelectedDialect = selected)

    @Test
    fun packProgressMakesANewRowWhileSelectionOnlyChangesContents() {
        val downloading = row(PackState(PackState.InstallStatus.DOWNLOADING, 10))
        val further = row(PackState(PackState.InstallStatus.DOWNLOADING, 60))
        val selected = row(PackState(PackState.InstallStatus.DOWNLOADING, 10), selected = true)
        val diff = DialectDiffCallback(listOf(downloading, "Recent"), listOf(further, selected, "Recent"))

        // The same dialect at 10% and at 60% counts as different items.
        assertFalse(diff.areItemsTheSame(0, 0))
        // With equal pack state, selection alone keeps the same item but, as the next line checks,
        // changes its contents.
        assertTrue(diff.areItemsTheSame(0, 1))
        assertFalse(diff.areContentsTheSame(0, 1))
        // a header string is matched by equals, yet always rebound
        assertTrue(diff.areItemsTheSame(1, 2))
        assertFalse(diff.areContentsTheSame(1, 2))
    }
}
