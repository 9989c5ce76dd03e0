/*
 * Checks the offline pack list against the pack manager, repository and connectivity that the
 * app's component injects. The first test reads one snapshot of packs from the coordinator and
 * builds the adapter over it. It then binds a row for each pack and checks that exactly one status
 * frame is visible, the one that matches that pack's install status. The second test runs DiffUtil
 * with OfflinePackDiffCallback over a one-item list whose pack keeps its identity but changes
 * state, and expects a single change event rather than a removal followed by an insertion.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleVoiceDownloader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline pack list over the pack manager the app's component builds. */
@RunWith(RobolectricTestRunner::class)
class PackListTest {

    @Test
    fun theListShowsEachPackWithItsStateFrame() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The component's own manager, repository and connectivity, as it injects them.
        val services = OfflinePacksDownloadDialogFragment.createForCurrentDialects().also { app.androidInjector().inject(it) }
        val manager = services.offlinePackCoordinator
        val viewModel = OfflinePackViewModel(manager, OfflinePackDownloader(app, manager, GoogleVoiceDownloader()))
        val packs = manager.packsLiveData.value!!
        // The same packs snapshot goes to the adapter that the expected count is computed from, so
        // the item count and the list cannot drift apart; the view model fills two of the
        // adapter's parameters.
        val adapter = OfflinePackStateAdapter(app, viewModel, manager, packs, viewModel, services.offlineRepository, services.networkState)

        // an update banner while any pack has an update, card top, section title, one row per pack, card bottom
        val banner = if (packs.any { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }) 1 else 0
        // For example, with two packs and one of them having an update: 1 banner + 2 rows + 3
        // fixed items = 6.
        assertEquals(banner + packs.size + 3, adapter.itemCount)
        val parent = FrameLayout(app)
        packs.forEachIndexed { i, (pack, state) ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(banner + i + 2)) as OfflinePackViewHolder2
            adapter.bindViewHolder(holder, banner + i + 2)
            val row = holder.binding!!
            assertEquals(pack.dialectId, row.targetLanguageTitle.text)
            val status = row.statusView
            val shown = when (state.installStatus) {
                PackState.InstallStatus.INSTALLED -> status.frameOne
                PackState.InstallStatus.DOWNLOADABLE -> status.frameTwo
                PackState.InstallStatus.DOWNLOADING -> status.frameThree
                PackState.InstallStatus.ALWAYS_REQUIRED -> status.frameFour
                PackState.InstallStatus.UNPACKING -> status.frameSix
                PackState.InstallStatus.UPDATE_AVAILABLE -> status.frameSeven
            }
            assertEquals(View.VISIBLE, shown.visibility)
            // Exactly one of the six checked frames may be visible, so a frame left visible from
            // another state fails here.
            assertEquals(1, listOf(status.frameOne, status.frameTwo, status.frameThree, status.frameFour, status.frameSix,
                status.frameSeven).count { it.visibility == View.VISIBLE })
        }
        // The seeded packs must include a downloadable one, or the DOWNLOADABLE branch above would
        // never be exercised.
        assertTrue(packs.any { it.second.installStatus == PackState.InstallStatus.DOWNLOADABLE })
    }

    @Test
    fun aPackWhoseStateChangesIsUpdatedInPlaceNotRemovedAndInserted() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val services = OfflinePacksDownloadDialogFragment.createForCurrentDialects().also { app.androidInjector().inject(it) }
        val pack = services.offlinePackCoordinator.packsLiveData.value!!.first().first
        // Both lists hold the same pack object and differ only in its state, so the callback has
        // to match the items by pack and tell them apart by their state.
        val old = listOf<Any>(pack to PackState(PackState.InstallStatus.DOWNLOADABLE))
        val new = listOf<Any>(pack to PackState(PackState.InstallStatus.DOWNLOADING, 10))
        val events = mutableListOf<String>()
        // Move detection is off, so no moves are reported and only insert, remove and change
        // events can appear.
        DiffUtil.calculateDiff(OfflinePackDiffCallback(old, new), false).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { events.add("inserted $position") }
            override fun onRemoved(position: Int, count: Int) { events.add("removed $position") }
            override fun onMoved(fromPosition: Int, toPosition: Int) { events.add("moved $fromPosition") }
            override fun onChanged(position: Int, count: Int, payload: Any?) { events.add("changed $position") }
        })
        // Treating the changed state as a new item would give "removed 0" and "inserted 0"
        // instead.
        assertEquals(listOf("changed 0"), events)
    }
}
