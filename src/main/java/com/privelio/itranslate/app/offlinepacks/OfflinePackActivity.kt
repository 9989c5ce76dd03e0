/*
 * Screen listing the offline language packs, open only to users with premium access: without it,
 * onCreate starts the paywall with the OFFLINE trigger and closes. The layout is bound to an
 * activity-scoped view model. Its openPackEvents lead to a delete confirmation, and its
 * updateAllEvents start downloads of every pack that has an update. The activity listens to the
 * pack manager from onCreate until onDestroy and reports failed installs in a dialog.
 */
package com.privelio.itranslate.app.offlinepacks

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.OfflinePacksBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.DialectDataSource
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadTask
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.views.InternetDialogs
import javax.inject.Inject
import timber.itranslate.TimberLogger

class OfflinePackActivity :
    ThemedActivity(),
    OfflinePackManager.PackListener {

    /**
     * Pack manager: its packsLiveData holds pack and state pairs, and it calls this activity back
     * while registered. Like the other injected fields it is set through
     * OfflinePackActivityInjector; a read before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var offlinePackCoordinator: OfflinePackManager

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    /**
     * Read once, in onCreate, to decide whether the screen may stay open.
     */
    @Inject
    lateinit var isUserPremiumUseCase: PlayPassAccessProvider

    @Inject
    lateinit var dialectRepository: DialectDataSource

    @Inject
    lateinit var offlinePackDownloader: OfflinePackDownloader

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var networkState: NetworkConnectivity

    /**
     * Created on first read and kept by ViewModelProvider across configuration changes; the first
     * read is in onCreate, so viewModelFactory must already be injected by then.
     */
    val viewModel: OfflinePackViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[OfflinePackViewModel::class.java]
    }

    lateinit var binding: OfflinePacksBinding

    private var toolbar: Toolbar? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: OfflinePackStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_offline_language_packs
        )
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.setOfflinePacks(viewModel)

        toolbar = binding.toolbar.toolbar
        toolbar?.setTitle(R.string.offline_languages)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recyclerView = binding.list
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Starts with no pack states; the view model serves both as the adapter's model and as its
        // interaction listener.
        adapter = OfflinePackStateAdapter(
            context = this,
            viewModel = viewModel,
            offlinePackCoordinator = offlinePackCoordinator,
            offlinePackState = emptyList(),
            interactionListener = viewModel,
            offlineRepository = offlineRepository,
            networkState = networkState,
        )
        recyclerView.adapter = adapter

        // Paired with removeListener in onDestroy; without that removal the manager would keep
        // calling back into a destroyed activity.
        offlinePackCoordinator.addListener(this)

        val activities = listOf<DownloadTask>(
            NavigationActivity::class.java,
            SettingsActivity::class.java,
            OfflinePackActivity::class.java,
        )
        offlinePackDownloader.enqueueTasks(activities)

        // Events reach these handlers only while this activity is at least started, and the
        // observers are dropped when it is destroyed.
        viewModel.openPackEvents.observe(this, ::onDeleteRequested)
        viewModel.updateAllEvents.observe(this, ::downloadAvailableUpdates)

        // Runs after all the setup above, so a screen that closes here still unregisters its
        // listener through onDestroy.
        openProPageIfNotPremium()
    }

    private fun openProPageIfNotPremium() {
        // hasAccess reads the entitlements the store holds right now, without syncing them; an
        // empty set counts as no access.
        if (!isUserPremiumUseCase.hasAccess()) {
            ProActivity.createIntent(
                this,
                TriggerSource.OFFLINE,
            ).also { intent ->
                startActivity(intent)
            }
            // Closing this screen means that back from the paywall does not return to the pack
            // list.
            finish()
        }
    }

    override fun onDestroy() {
        offlinePackCoordinator.removeListener(this)
        super.onDestroy()
    }

    /**
     * A null event is ignored.
     */
    private fun onDeleteRequested(offlinePack: OfflinePack?) {
        offlinePack ?: return

        showDeleteConfirmDialog(offlinePack)
    }

    private fun showDeleteConfirmDialog(offlinePack: OfflinePack) {
        // Only the Delete button passes the pack on to selectPack; Cancel just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_language_packs)
            .setMessage(R.string.do_you_really_want_to_delete_this_language_pack_from_your_device)
            .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                viewModel.selectPack(offlinePack)
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
            }
            .setIcon(R.drawable.ic_warning_gray_36dp)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // The up arrow closes the screen; the item still goes on to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPackInstalled(offlinePack: OfflinePack) {
    }

    override fun onPackUpdated(offlinePack: OfflinePack) {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        } catch (exception: Exception) {
            TimberLogger.logError(exception, "OfflineLanguagePackActivity")
        }
    }

    /**
     * The failure is logged first; posting to the main looper builds and shows the dialog on the
     * UI thread, whichever thread reports the failure.
     */
    override fun onPackFailed(offlinePack: OfflinePack, reason: String) {
        TimberLogger.logException(Exception("OfflinePackCoordinator: $reason"))
        try {
            Handler(mainLooper).post {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(
                    getString(
                        R.string.installing_offline_pack_for_xyz_failed_please_try_again_later,
                        offlinePack.dialectId
                    )
                )
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show()
            }
        } catch (exception: Exception) {
            TimberLogger.logError(exception, "OfflineLanguagePackActivity")
        }
    }

    /**
     * When showIfOffline returns true the method stops, so nothing downloads while offline.
     * Otherwise each pack whose state is UPDATE_AVAILABLE goes to downloadVoice with an empty
     * callback: of three packs with one update, one download starts. A null packsLiveData value
     * starts none.
     */
    private fun downloadAvailableUpdates(unit: Unit) {
        if (InternetDialogs.showIfOffline(this, offlineRepository, networkState)) return

        offlinePackCoordinator.packsLiveData.value
            ?.filter { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }
            ?.forEach {
                offlinePackDownloader.downloadVoice(it.first) {}
            }
    }
}
