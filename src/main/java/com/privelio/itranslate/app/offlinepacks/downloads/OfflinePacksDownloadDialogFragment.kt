/*
 * Shows an alert dialog that lists the offline packs picked by a download scope from the
 * arguments, and reports the user's button choice to a Listener. onCreateDialog reads the scope
 * first, because getPacksForDownloadMode, the title and the negative label all depend on it.
 * buildContentView then inflates the pack list, or returns null when nothing matches, and a null
 * view turns the dialog into a notice with only an OK button. Premium access decides the positive
 * label, the info text and whether view and tap events are tracked. A connectivity observer is
 * added in onCreateDialog and removed in onDestroyView, and while active it refreshes the info
 * text and button colours.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.PackUpdatesLayoutBinding
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.appkit.tracking.ConversionTag
import com.cynolor.appkit.tracking.PaywallTrigger
import com.cynolor.appkit.tracking.PurchaseViewTracking
import com.cynolor.appkit.tracking.UserAction
import com.cynolor.appkit.tracking.events.TapEvent
import com.cynolor.appkit.tracking.events.ViewEvent
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import timber.itranslate.TimberLogger

/**
 * Instances come from the Factory methods below, which always set downloadMode in the arguments.
 * The constructor stays public: the system builds the fragment anew when it restores a recreated
 * screen.
 */
class OfflinePacksDownloadDialogFragment : DaggerDialogFragment() {

    /**
     * Filled by Dagger injection before the dialog is built; it resolves dialect keys and the main
     * dialect pair.
     */
    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var isUserPremiumUseCase: PlayPassAccessProvider

    @Inject
    lateinit var offlinePackCoordinator: OfflinePackManager

    @Inject
    lateinit var networkState: NetworkConnectivity

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    @Inject
    lateinit var themeSettings: ThemeSettings

    /**
     * Assigned only in buildContentView when at least one pack matches, so reading it before then
     * throws.
     */
    lateinit var binding: PackUpdatesLayoutBinding

    /**
     * Optional: with no listener set, the positive and negative buttons just close the dialog.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onDownloadConfirmed()
        fun onDownloadSkipped()
    }

    /**
     * Passed to the view and skip-tap events, which are sent only for users without premium
     * access.
     */
    val confirmationTrackable = ConversionTag.DOWNLOAD_LANGUAGE_CONFIRMATION.trackable
    val purchaseTrackable = PaywallTrigger.IN_APP_PURCHASE.trackable

    private val purchaseViewTrackable = PurchaseViewTracking.PURCHASE_VIEW.trackable

    /**
     * Read on every call, so labels and info text reflect access at the moment they are built.
     */
    private fun isPremium() = isUserPremiumUseCase.hasAccess

    /**
     * Kept so stateObserver can reach the info view and buttons; stays null until onCreateDialog
     * builds an AlertDialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Used when the arguments hold no readable scope; onCreateDialog overwrites it before anything
     * reads it.
     */
    private var downloadMode: DownloadScope = DownloadScope.CURRENT_DIALECTS

    /**
     * An empty result here makes buildContentView return null, which selects the notice-only
     * dialog.
     */
    private fun getPacksForDownloadMode(): List<OfflinePack> {
        return when (downloadMode) {
            DownloadScope.SINGLE_DIALECT -> {
                // A missing argument becomes an empty string; when DialectKey.fromValue yields
                // null for the string, the list is empty.
                val dialectKeyStr = arguments?.getString("velvaLinDialect") ?: ""
                val key = DialectKey.fromValue(dialectKeyStr)
                if (key != null) {
                    val dialect = dialectDataSource.getDialect(key)
                    val pack = offlinePackCoordinator.findPackForDialect(dialect)
                    // listOfNotNull drops a dialect with no pack, giving zero or one entry.
                    listOfNotNull(pack)
                } else {
                    emptyList()
                }
            }
            DownloadScope.CURRENT_DIALECTS -> {
                // Each side of the main translation pair contributes at most one pack; if only the
                // target has a pack, the list holds just that one.
                val sourceDialectKey = dialectDataSource.getDialectPair(Translation.App.MAIN)
                val sourcePack = offlinePackCoordinator.findPackForDialect(sourceDialectKey.source)
                val targetPack = offlinePackCoordinator.findPackForDialect(sourceDialectKey.target)

                listOfNotNull(sourcePack, targetPack)
            }
            DownloadScope.ALL_UPDATES -> {
                // Snapshot taken when the dialog is built, with a null value treated as no packs;
                // the pack half of each pair is kept only when its state is UPDATE_AVAILABLE.
                offlinePackCoordinator.packsLiveData.value
                    .orEmpty().mapNotNull { pack ->
                        if (pack.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE) {
                            pack.first
                        } else {
                            null
                        }
                    }
            }
        }
    }

    /**
     * Not stored in the arguments, so a fragment recreated by the system has no listener until
     * this is called again.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("StringFormatInvalid")
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // API 33 offers the typed getSerializable; older levels use the untyped call with a safe
        // cast, so a value of another type leaves the default scope.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("downloadMode", DownloadScope::class.java)?.let {
                downloadMode = it
            }
        } else {
            (arguments?.getSerializable("downloadMode") as? DownloadScope)?.let {
                downloadMode = it
            }
        }

        // Built before the builder so a null view can select the message-only variant below.
        val contentView = buildContentView()
        val contextActivity = activity
        // Without a host activity, the base dialog is returned and no connectivity observer is
        // registered.
        if (contextActivity != null) {
            val positiveLabel = if (isPremium()) getString(R.string.download) else getString(R.string._continue)
            val negativeLabel = if (downloadMode == DownloadScope.ALL_UPDATES) getString(R.string.maybe_later) else getString(R.string.cancel)

            val title: String = if (downloadMode == DownloadScope.ALL_UPDATES) {
                getString(R.string.available_updates)
            } else {
                getString(R.string.download_to_translate_offline)
            }

            val builder = AlertDialog.Builder(contextActivity)

            if (contentView != null) {
                builder.setView(buildContentView())
                    .setTitle(title)
                    .setPositiveButton(positiveLabel) { di, i -> onPositiveClicked(di, i) }
                    .setNegativeButton(negativeLabel) { di, i -> onNegativeClicked(di, i) }
            } else {
                // No matching packs: the dialog shows a message and one OK button, and the
                // listener is never called.
                builder.setMessage(R.string.not_available_for_selected_languages).setPositiveButton(getString(R.string.ok)) { di, i -> onOkClicked(di, i)}
            }

            // The view is tracked only for users without premium access; premium users generate no
            // event.
            if (!isPremium()) {
                TimberLogger.track(ViewEvent(confirmationTrackable, purchaseTrackable, purchaseViewTrackable))
            }

            val d = builder.create()
            // Colours depend on the offline setting and current connectivity; stateObserver
            // repaints them on later changes.
            setButtonColors(d, offlineRepository.isOfflineTranslationEnabled(), networkState.isConnected)
            dialog = d

            // observeForever is not tied to a lifecycle, so only the removal in onDestroyView
            // stops it; LiveData delivers the current value at once if one is set.
            networkState.connectivity.observeForever (stateObserver)

            return d
        } else {
            return super.onCreateDialog(bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        networkState.connectivity.removeObserver(stateObserver)
    }

    private fun onOkClicked(di: DialogInterface, i: Int) {
        // nothing to do; the dialog closes itself
    }

    @SuppressLint("StringFormatMatches")
    private fun buildContentView(): View? {
        // Returns null when no pack matches, before anything is inflated.
        val packs = getPacksForDownloadMode()
        if (packs.isEmpty()) {
            return null
        }

        // Inflated without a parent; the AlertDialog attaches it through setView.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.download_offline_pack_updates_summary_dialog,
            null,
            false
        )
        val context = context
        if (downloadMode == DownloadScope.ALL_UPDATES) {
            // Sums each pack's estimate at 100 percent, e.g. 12 and 30 give 42, and puts the sum
            // into the string unformatted.
            val totalSize = packs.sumOf { offlinePackCoordinator.estimateBytesAtPercent(it, 100) }
            binding.downloadSizeText.text = context?.getString(R.string.total_size_xyz_mb, totalSize.toString())
        } else {
            // Only the all-updates scope shows a total size.
            binding.downloadSizeText.visibility = View.GONE
        }

        updateInfoText(binding.infoText)
        // Without a context no adapter can be built, and returning null here also leads to the
        // notice-only dialog.
        if (context != null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = OfflinePackAdapter(context, offlinePackCoordinator, packs)
            return binding.root
        }
        return null
    }

    /**
     * Non-premium users always get the upgrade text. Premium users with offline translation off
     * and a connection get an empty text, which hides the view. Every other premium case, for
     * example offline translation on while connected, shows the internet notice.
     */
    private fun updateInfoText(view: TextView?) {
        val infoText = if (!isPremium()) {
            context?.getString(R.string.this_feature_is_not_supported_in_the_standard_version_upgrade_now_to_a_pro_subscription)
        } else if (!offlineRepository.isOfflineTranslationEnabled() && networkState.isConnected) {
            ""
        } else {
            context?.getString(R.string.requires_internet_connection)
        }

        // A null context gives a null text, which hides the view like an empty one.
        if (!infoText.isNullOrEmpty()) {
            view?.visibility = View.VISIBLE
            view?.text = infoText
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * Only informs the listener; any download is left to it.
     */
    private fun onPositiveClicked(di: DialogInterface, i: Int) {
        listener?.onDownloadConfirmed()
    }

    /**
     * The skip tap is tracked only for users without premium access, then the listener is told.
     */
    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        if (!isPremium()) {
            TimberLogger.track(
                TapEvent(confirmationTrackable, UserAction.SKIP.trackable)
            )
        }
        listener?.onDownloadSkipped()
    }

    /**
     * Reaches the info view through the dialog, so when there is no dialog or no such view,
     * updateInfoText gets null and changes nothing.
     */
    private val stateObserver = Observer<Boolean> { online ->
        updateInfoText(dialog?.findViewById(R.id.info_Text))
        // This uses the emitted value, not networkState.isConnected, so the colours follow the
        // latest connectivity change.
        dialog?.let { setButtonColors(it, offlineRepository.isOfflineTranslationEnabled(), online) }
    }

    /**
     * Each builder sets downloadMode, and only the single-dialect builder adds the dialect key
     * read by getPacksForDownloadMode.
     */
    companion object Factory {
        fun createForCurrentDialects(): OfflinePacksDownloadDialogFragment {
            val args = Bundle(1)
            args.putSerializable("downloadMode", DownloadScope.CURRENT_DIALECTS)
            return newInstance(args)
        }

        fun createForSingleDialect(offlinePack: OfflinePack): OfflinePacksDownloadDialogFragment {
            val args = Bundle(2)
            // Stores the dialect key string rather than the pack, and the pack is looked up again
            // when the dialog is built.
            args.putString("velvaLinDialect", offlinePack.dialect.key.value)
            args.putSerializable("downloadMode", DownloadScope.SINGLE_DIALECT)
            return newInstance(args)
        }

        fun createForAllUpdates(): OfflinePacksDownloadDialogFragment {
            val args = Bundle(1)
            args.putSerializable("downloadMode", DownloadScope.ALL_UPDATES)
            return newInstance(args)
        }

        private fun newInstance(args: Bundle): OfflinePacksDownloadDialogFragment {
            return OfflinePacksDownloadDialogFragment().apply {
                arguments = args
            }
        }
    }
}
