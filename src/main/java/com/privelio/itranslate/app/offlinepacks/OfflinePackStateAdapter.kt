/*
 * Drives the offline pack list. It flattens the pack and state pairs into one row list framed by a
 * card top, a section title and a card bottom, with an update banner in front in some cases, and
 * diffs each rebuild against the previous rows so the RecyclerView only receives the changes.
 * getItemViewType maps each row's class to a view type, onCreateViewHolder inflates a layout for
 * it, and onBindViewHolder fills only pack rows and section titles. Pack rows show a size line and
 * one status frame chosen by install status, and pack clicks reach the InteractionListener only
 * when not offline.
 */
package com.privelio.itranslate.app.offlinepacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadConfig
import com.privelio.itranslate.app.utils.ThemeUtils
import com.privelio.itranslate.app.views.InternetDialogs
import timber.itranslate.TimberLogger

class OfflinePackStateAdapter(
        private val context: Context,
        private val viewModel: OfflinePackViewModel,
        private val offlinePackCoordinator: OfflinePackManager,
        offlinePackState: List<Pair<OfflinePack, PackState>>,
        private val interactionListener: InteractionListener,
        private val offlineRepository: OfflineTranslationManager,
        private val networkState: NetworkConnectivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OfflinePackViewHolder2.ItemClickListener, OfflinePackViewHolder.Listener {

    /**
     * Holds the banner, the marker objects and the pack pairs in display order. rebuildItems
     * rebuilds it in place and onDeleteClick shrinks it, and every position the adapter reports
     * indexes into it.
     */
    private var items = mutableListOf<Any>()

    init {
        // Runs the first build during construction, so the first diff goes from an empty list to
        // the full row list and is dispatched as insertions.
        setOfflinePackStates(offlinePackState)
    }

    /**
     * Update the list using DiffUtil so that only the changed items are recreated
     */
    fun setOfflinePackStates(offlinePackStates: List<Pair<OfflinePack, PackState>>) {

        rebuildItems(offlinePackState = offlinePackStates)
    }

    /**
     * Copies the old rows before items is cleared, because items is refilled in place and the diff
     * needs the previous contents. It then runs calculateDiff without move detection and
     * dispatches the result to this adapter. For example, with the banner path off and three
     * packs, the new list has six rows: card top at 0, title at 1, packs at 2 to 4, card bottom at
     * 5.
     */
    private fun rebuildItems(offlinePackState: List<Pair<OfflinePack, PackState>>) {


        // Make a copy of the old list
        val oldList = items.toList()

        // Clear and populate our list
        items.clear()
        // The banner is considered only when DownloadConfig.INSTANCE.enabled is false. It counts
        // the pairs in the manager's current packsLiveData value, not in the list passed in.
        if (!DownloadConfig.INSTANCE.enabled) {
            val updatesAvailableCount: Int = offlinePackCoordinator.packsLiveData.value?.count {

                // A null LiveData value gives 0 and so no banner. Two packs with UPDATE_AVAILABLE
                // give 2, which adds one banner.
                it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE } ?: 0

            if (updatesAvailableCount > 0) {
                // The banner is added before every other row, so when present it is always row 0.
                items.add(BannerItem())
            }
        }

        // rounded = true maps to TYPE_FIRST_TOP in getItemViewType.
        items.add(CardTopItem(rounded = true))
        items.add(SectionTitleItem(context.getString(R.string.available_language_packs)))
        items.addAll(offlinePackState)
        // rounded = false maps to TYPE_LAST_BOTTOM_HALFMARGIN, so the list closes with the
        // half-margin bottom layout.
        items.add(CardBottomItem(rounded = false))

        // Calculate the difference
        val diffResult = DiffUtil.calculateDiff(OfflinePackDiffCallback(oldList, items), false)

        // Dispatch the difference
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Carries no data, so only its class identifies the banner row.
     */
    class BannerItem

    override fun onDeleteClick() {
        interactionListener.onDismissBanner()
        // Removes row 0, where rebuildItems places the banner, and reports that single removal
        // directly instead of running a diff.
        items.removeAt(0)
        notifyItemRemoved(0)
    }

    override fun onDetailsClick() {
        interactionListener.onUpdateAllClicked()
    }


    /**
     * The title is the only field; rebuildItems fills it from a string resource.
     */
    class SectionTitleItem(val title: String)
    class CardTopItem(val rounded: Boolean)
    class CardBottomItem(val rounded: Boolean)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A row of no known class is logged and gets -1, and onCreateViewHolder's else branch throws
     * for that type.
     */
    override fun getItemViewType(position: Int): Int {

        val obj = items[position]
        when {
            obj is BannerItem -> {
                return TYPE_UPDATE_ALL
            }
            obj is Pair<*, *> -> {
                return TYPE_OFFLINE_PACK
            }
            obj is SectionTitleItem -> {
                return TYPE_SECTION_HEADER
            }
            obj is CardTopItem -> {
                // For example, the CardTopItem(rounded = true) added by rebuildItems gives
                // TYPE_FIRST_TOP, which is 1.
                return if (obj.rounded) TYPE_FIRST_TOP else TYPE_FIRST_TOP_HALFMARGIN
            }
            obj is CardBottomItem -> {
                return if (obj.rounded) TYPE_LAST_BOTTOM else TYPE_LAST_BOTTOM_HALFMARGIN
            }
        }

        TimberLogger.logException(RuntimeException("Error in getItemViewType($position)"))
        return -1
    }

    /**
     * Only pack rows and section headers need data. The card markers are static layouts and the
     * banner receives its texts in onCreateViewHolder, so their branches are empty. Any other type
     * is logged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_OFFLINE_PACK -> {
                @Suppress("UNCHECKED_CAST")
                val offlinePackState = items[position] as Pair<OfflinePack, PackState>
                bindPackItem(holder as OfflinePackViewHolder2, offlinePackState)
            }
            TYPE_FIRST_TOP -> {
            }
            TYPE_FOOTER -> {
            }
            TYPE_LAST_BOTTOM -> {
            }
            TYPE_UPDATE_ALL -> {

            }
            TYPE_SECTION_HEADER -> {
                // The as? cast yields null for any other row, which clears the title text instead
                // of throwing.
                val sectionItem = items[position] as? SectionTitleItem
                (holder as SectionHeaderViewHolder).titleView.text = sectionItem?.title
            }

            TYPE_FIRST_TOP_HALFMARGIN -> {
            }
            TYPE_LAST_BOTTOM_HALFMARGIN -> {
            }
            else -> {
                TimberLogger.logException(RuntimeException("onBindViewHolder failed"))
            }
        }
    }

    private fun bindPackItem(holder: OfflinePackViewHolder2, offlinePackState: Pair<OfflinePack, PackState>) {
        val pack = offlinePackState.first
        val state  = offlinePackState.second
        val binding = holder.binding

        binding?.targetLanguageTitle?.text = pack.dialectId

        binding?.flagImageView?.setImageResource(ThemeUtils.flagResourceId(context, pack.dialect.key.value))

        // These settings are reset on every bind because holders are reused. An ALWAYS_REQUIRED
        // row hides the size and disables clicks, and without this reset a reused holder would
        // carry those settings to another pack.
        updateContainerVisibility(holder, state.installStatus)
        binding?.contentLayout?.isClickable = true
        binding?.sizeTextView?.visibility = View.VISIBLE
        when (state.installStatus) {
            PackState.InstallStatus.DOWNLOADING -> {
                binding?.statusView?.progressOne?.progress = state.progress
                val downloadedMb = offlinePackCoordinator.getDownloadedMegabytes(pack)
                // Total bytes are divided by 1048576 and truncated to Int, so 52,428,800 bytes
                // shows as 50 MB next to the downloaded megabytes.
                val estimatedTotalMb = (offlinePackCoordinator.getPackTotalBytes(pack) / 1048576).toInt()
                binding?.sizeTextView?.text = context.getString(R.string.downloaded_xyz_of_xyz_mb, downloadedMb.toString(), estimatedTotalMb.toString())
            }

            PackState.InstallStatus.UNPACKING -> {
                binding?.statusView?.progressTwo?.progress = state.progress
                binding?.sizeTextView?.text = context.getString(R.string.installing)

            }

            PackState.InstallStatus.INSTALLED -> {
                // Shows the size of the complete pack, taken as the estimate at 100 percent.
                val size = offlinePackCoordinator.estimateBytesAtPercent(pack, 100)
                binding?.sizeTextView?.text = context.getString(R.string.xyz_mb, size.toString())
            }
            PackState.InstallStatus.UPDATE_AVAILABLE,

                PackState.InstallStatus.DOWNLOADABLE -> {
                val size = offlinePackCoordinator.estimateBytesAtPercent(pack, 100)
                binding?.sizeTextView?.text = context.getString(R.string.xyz_mb, size.toString())
            }

            // Packs with this status show no size and cannot be tapped.
            PackState.InstallStatus.ALWAYS_REQUIRED -> {
                binding?.sizeTextView?.visibility = View.GONE
                binding?.contentLayout?.isClickable = false
            }
        }
    }


    interface InteractionListener {
        fun onPackClicked(offlinePackWithState: Pair<OfflinePack, PackState>)
         fun onUpdateAllClicked()
        fun onDismissBanner()
    }

    /**
     * Receives a row position. A row that is not a Pair returns without effect. The listener is
     * called only when InternetDialogs.showIfOffline returns false. Any exception, such as one
     * from a position outside items, is logged instead of thrown.
     */
    override fun onItemClick(position: Int) {
        try {

            @Suppress("UNCHECKED_CAST")
            val offlinePackState = items[position] as? Pair<OfflinePack, PackState> ?: return
            val isOffline = InternetDialogs.showIfOffline(context, offlineRepository, networkState)

            if (!isOffline) {
                    interactionListener.onPackClicked(offlinePackState)
            }
        } catch (e: Exception) {
            TimberLogger.logException(e)
        }
    }

    /**
     * Maps each install status to its own frame of the status view. It returns null when the
     * holder has no binding or no status view.
     */
    private fun getStateContainer(status: PackState.InstallStatus, holder: OfflinePackViewHolder2): ViewGroup? {

        val statusView = holder.binding?.statusView
        return when (status) {
            PackState.InstallStatus.DOWNLOADING -> {
                statusView?.frameThree
            }
            PackState.InstallStatus.UNPACKING -> {
                statusView?.frameSix
            }
            PackState.InstallStatus.INSTALLED -> {
                statusView?.frameOne
            }
            PackState.InstallStatus.UPDATE_AVAILABLE -> {
                statusView?.frameSeven
            }
            PackState.InstallStatus.DOWNLOADABLE -> {
                statusView?.frameTwo
            }
            PackState.InstallStatus.ALWAYS_REQUIRED -> {
                statusView?.frameFour
            }
        }
    }

        /**
         * Walks every InstallStatus value, shows the frame for status and hides the others,
         * writing visibility only when it changes. A frame that is INVISIBLE is left as it is in
         * either case.
         */
        private fun updateContainerVisibility(holder: OfflinePackViewHolder2, status: PackState.InstallStatus) {
            PackState.InstallStatus.values().forEach {
                getStateContainer(it, holder)?.let {container ->
                    if (it == status) {
                        if (container.visibility == View.GONE)
                            container.visibility = View.VISIBLE
                    } else {
                        if (container.visibility == View.VISIBLE)
                            container.visibility = View.GONE
                    }
                }
            }
        }

    companion object {
        const val spacing = 8
        /**
         * View type ids. CardTopItem and CardBottomItem choose between the rounded variant and the
         * half-margin variant.
         */
        const val TYPE_OFFLINE_PACK = 0
        const val TYPE_FIRST_TOP = 1
        const val TYPE_FIRST_TOP_HALFMARGIN = 5
        const val TYPE_FOOTER = 2
        const val TYPE_LAST_BOTTOM = 3
        const val TYPE_LAST_BOTTOM_HALFMARGIN = 6
        const val TYPE_SECTION_HEADER = 4
        const val TYPE_UPDATE_ALL = 7
    }

    /**
     * Each view type gets its own layout and holder class, and unknown types throw. The banner
     * branch returns early with a separate local holder, whose binding is filled once here with
     * fixed strings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        val v: View
        when (viewType) {

            TYPE_OFFLINE_PACK -> {
                v = inflater.inflate(R.layout.item_recyclerview_offlinepack, parent, false)
                holder = OfflinePackViewHolder2(v, this)
            }
            TYPE_FIRST_TOP -> {
                v = inflater.inflate(R.layout.language_list_item_card_top, parent, false)
                holder = EmptyStateViewHolder(v)
            }
            TYPE_UPDATE_ALL -> {
                v = inflater.inflate(R.layout.view_banner, parent, false)
                val holder = OfflinePackViewHolder(v, this )

                holder.binding?.setOffline(false)
                holder.binding?.setVisible(true)
                holder.binding?.setUpdating(true)

                holder.binding?.setTitle(context.getString(R.string.updates_for_offline_languages_available))
                holder.binding?.setSubtitle(context.getString(R.string.update_all))
                holder.binding?.setCaption(context.getString(R.string.maybe_later))
                return holder
            }
            TYPE_FOOTER -> {
                v = inflater.inflate(R.layout.language_list_item_card_middle, parent, false)
                holder = FooterViewHolder(v)
            }
            TYPE_LAST_BOTTOM -> {
                v = inflater.inflate(R.layout.language_list_item_card_bottom, parent, false)
                holder = FooterViewHolder(v)
            }
            TYPE_SECTION_HEADER -> {
                v = inflater.inflate(R.layout.item_recyclerview_section_header, parent, false)
                holder = SectionHeaderViewHolder(v)
            }
            TYPE_FIRST_TOP_HALFMARGIN -> {
                v = inflater.inflate(R.layout.language_list_item_card_top_halfmargin, parent, false)
                holder = LoadingViewHolder(v)
            }
            TYPE_LAST_BOTTOM_HALFMARGIN -> {
                v = inflater.inflate(R.layout.language_list_item_card_bottom_halfmargin, parent, false)
                holder = HeaderViewHolder(v)
            }
            else -> throw RuntimeException("onCreateViewHolder failed: viewType $viewType not implemented")
        }
        return holder
    }
}
