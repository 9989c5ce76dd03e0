/*
 * Feeds a RecyclerView a mixed list of dialect-picker rows: a detect button, section headers, an
 * updates banner and dialect entries. getItemViewType picks a row kind from flags on each
 * DialectPickerItem, onCreateViewHolder builds the matching holder, and onBindViewHolder pushes
 * item data and the constructor's callbacks into it. The adapter keeps one mutable list, which
 * submitItems replaces through a DiffUtil diff and which the banner's postpone action shrinks in
 * place. Each dialect row shows its offline pack state by making one status frame visible for the
 * current install status.
 */
package com.privelio.itranslate.app.dialectpicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.DialectPickerDetectButtonBinding
import at.nk.tools.iTranslate.databinding.DialectPickerHeaderBinding
import at.nk.tools.iTranslate.databinding.DialectPickerItemBinding
import at.nk.tools.iTranslate.databinding.ItemDialectPickerBannerBinding
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.Dialect
import com.privelio.itranslate.app.animation.RecyclerAnimations

/**
 * Every user action leaves through one of these callbacks. The adapter changes its own list only
 * in submitItems and when the banner is postponed. The list is held by reference, so its clear and
 * add calls also change the list the caller passed in.
 */
class DialectPickerAdapter(
    private val dialectPickerItems: ArrayList<DialectPickerItem>,
    private val onDialectClicked: (Dialect) -> Unit,
    private val onDetectDialectButtonClicked: () -> Unit,
    private val onLanguagePackStatusClicked: (DialectItem) -> Unit,
    private val onOpenDialectConfigurationClicked: (DialectItem) -> Unit,
    private val onDownloadAllUpdatesClicked: () -> Unit,
    private val onUpdatesPostponed: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun submitItems(newDialectPickerItems: List<DialectPickerItem>) {
        // The diff is calculated while the list still holds the old rows. Clearing first would
        // compare the new rows against an empty list and report every row as inserted.
        val diffResult = DiffUtil.calculateDiff(
            DialectDiffCallback(
                this.dialectPickerItems,
                newDialectPickerItems
            )
        )
        dialectPickerItems.clear()
        dialectPickerItems.addAll(newDialectPickerItems)

        // Dispatching after the list is replaced lets the rebinds that follow read the new items.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return dialectPickerItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = dialectPickerItems[position]
        // The checks run in order, so earlier flags win: an item with both isBanner and a
        // headerText is shown as a header. An item with none of the flags falls through to a
        // dialect row, even if its dialectItem is null.
        return when {
            item.isDetectDialectButton -> DETECT_DIALECT_VIEW_TYPE
            item.headerText != null -> HEADER_VIEW_TYPE
            item.isBanner -> UPDATE_BANNER_VIEW_TYPE
            else -> DIALECT_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UpdatesBannerViewHolder -> {
                // binding done in onCreateViewHolder
            }
            is DetectDialectViewHolder -> {
                // The listener is set again on every bind, replacing the one a recycled holder
                // carried.
                holder.setOnDetectClicked(onDetectDialectButtonClicked)
            }

            is HeaderViewHolder -> {
                // With a null headerText nothing is set, and a recycled holder keeps its previous
                // text.
                dialectPickerItems[position].headerText?.let {
                    holder.setText(it)
                }
            }

            is DialectItemViewHolder -> {
                // All row flags come from the same DialectPickerItem. With a null dialectItem the
                // holder is not rebound at all.
                dialectPickerItems[position].dialectItem?.let {
                    holder.bind(
                        it,
                        dialectPickerItems[position].isCurrentSelectedDialect,
                        dialectPickerItems[position].shouldShowOfflineView,
                        dialectPickerItems[position].isWebsiteOrLens,
                        onDialectClicked,
                        onLanguagePackStatusClicked,
                        onOpenDialectConfigurationClicked
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DETECT_DIALECT_VIEW_TYPE -> {
                DetectDialectViewHolder(
                    DialectPickerDetectButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            HEADER_VIEW_TYPE -> {
                HeaderViewHolder(
                    DialectPickerHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            UPDATE_BANNER_VIEW_TYPE -> {
                UpdatesBannerViewHolder(
                    ItemDialectPickerBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    {
                        onDownloadAllUpdatesClicked()
                    },
                    {
                        // Runs only after the banner's collapse animation ends. It removes
                        // position 0 whatever that row is, so the banner must be the first item
                        // for the right row to go. notifyItemRemoved keeps RecyclerView's
                        // positions in line with the list before the outer callback runs.
                        dialectPickerItems.removeAt(0)
                        notifyItemRemoved(0)
                        onUpdatesPostponed()
                    })
            }

            else -> {
                DialectItemViewHolder(
                    DialectPickerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    class HeaderViewHolder(
        private val binding: DialectPickerHeaderBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun setText(text: String) {
            binding.headerText.text = text
        }
    }

    class DetectDialectViewHolder(
        private val binding: DialectPickerDetectButtonBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun setOnDetectClicked(onDetectDialectButtonClicked: () -> Unit) {
            binding.detectButton.setOnClickListener {
                onDetectDialectButtonClicked()
            }
        }
    }

    /**
     * Click listeners are attached once in init rather than on each bind, because the banner
     * carries no per-item data. Clicking the title postpones updates through a collapse animation,
     * and clicking the subtitle asks for all downloads at once.
     */
    class UpdatesBannerViewHolder(
        private val binding: ItemDialectPickerBannerBinding,
        private val onDownloadAllUpdatesClicked: () -> Unit,
        private val onUpdatesPostponed: () -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.titleTextView.setOnClickListener {
                onPostponeClick()
            }
            binding.subtitleTextView.setOnClickListener {
                onDownloadAllClick()
            }
        }

        private fun onPostponeClick() {
            animateOutAndRun {
                onUpdatesPostponed()
            }
        }

        private fun onDownloadAllClick() {
            onDownloadAllUpdatesClicked()
        }

        /**
         * The root is hidden while the animator is created and shown again before the animator
         * starts. Both end and cancel leave the root GONE, but the callback runs only on end, so a
         * cancelled collapse never removes the banner from the list.
         */
        private fun animateOutAndRun(callback: () -> Unit) {
            binding.root.visibility = View.GONE
            val collapseAnimator =
                RecyclerAnimations.instance.animateToMeasuredHeight(this, true)
            binding.root.visibility = View.VISIBLE
            collapseAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    binding.root.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.root.visibility = View.GONE
                    callback.invoke()
                }
            })
            collapseAnimator.start()
        }
    }

    class DialectItemViewHolder(
        private val binding: DialectPickerItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * ALWAYS_REQUIRED and INSTALLED share one frame, so that one view stands for both states.
         */
        private fun getStatusFrame(installStatus: PackState.InstallStatus): ViewGroup {
            return when (installStatus) {
                PackState.InstallStatus.DOWNLOADING -> binding.offlinePackStatus.downloadProgressFramelayout
                PackState.InstallStatus.UNPACKING -> binding.offlinePackStatus.unpackingProgressFramelayout
                PackState.InstallStatus.ALWAYS_REQUIRED -> binding.offlinePackStatus.languagepackAlwaysRequiredFramelayout
                PackState.InstallStatus.INSTALLED -> binding.offlinePackStatus.languagepackAlwaysRequiredFramelayout
                PackState.InstallStatus.UPDATE_AVAILABLE -> binding.offlinePackStatus.updateAvailableFramelayout
                PackState.InstallStatus.DOWNLOADABLE -> binding.offlinePackStatus.downloadAvailableFramelayout
            }
        }
            
        private fun bindDownloadProgress(dialectItem: DialectItem) {
            // Only the second component of offlinePackState is used, and a null pair means there
            // is no pack state.
            val offlinePackState = dialectItem.offlinePackState?.second
            updateStatusVisibility(offlinePackState)
            when (offlinePackState?.installStatus) {
                PackState.InstallStatus.DOWNLOADING -> {
                    binding.offlinePackStatus.downloadProgressBar.progress = offlinePackState.progress
                }
                PackState.InstallStatus.UNPACKING -> {
                    binding.offlinePackStatus.unpackingProgressBar.progress = offlinePackState.progress
                }
                PackState.InstallStatus.ALWAYS_REQUIRED, PackState.InstallStatus.INSTALLED -> {
                    // bind has already set a click listener, which makes the view clickable. This
                    // step must come after it to leave the status of installed packs unclickable.
                    binding.offlinePackStatus.statusViewRoot.isClickable = false
                }

                //if offlinePackState is null
                PackState.InstallStatus.DOWNLOADABLE, PackState.InstallStatus.UPDATE_AVAILABLE, null -> {
                    //no-op
                }
            }
        }

        /**
         * Uses two passes because of the shared frame. With INSTALLED current, the first pass
         * hides the shared frame when it reaches ALWAYS_REQUIRED, and the second pass shows it
         * again. A single pass could end with that frame hidden, depending on enum order. A null
         * state hides every frame.
         */
        private fun updateStatusVisibility(offlinePackState: PackState?) {
            val curInstallStatus = offlinePackState?.installStatus
            //gone for non-active stages
            PackState.InstallStatus.values().forEach { installStatus ->
                val statusFrame = getStatusFrame(installStatus)
                // Visibility is written only when it differs, so frames that are already right are
                // left alone.
                if (installStatus != curInstallStatus && statusFrame.visibility == View.VISIBLE) {
                    statusFrame.visibility = View.GONE
                }
            }
            //visible for active stage
            PackState.InstallStatus.values().forEach { installStatus ->
                val statusFrame = getStatusFrame(installStatus)
                if (installStatus == curInstallStatus && statusFrame.visibility == View.GONE) {
                    statusFrame.visibility = View.VISIBLE
                }
            }
        }

        /**
         * The callbacks capture this dialectItem, so each rebind replaces them with ones for the
         * current row.
         */
        fun bind(
            dialectItem: DialectItem,
            isCurrentSelectedDialect: Boolean,
            shouldShowOfflineView: Boolean,
            isWebsiteOrLens: Boolean,
            onDialectClicked: (Dialect) -> Unit,
            onLanguagePackStatusClicked: (DialectItem) -> Unit,
            onOpenDialectConfigurationClicked: (DialectItem) -> Unit
        ) {
            binding.secondaryButton.text = dialectItem.dialect.localizedDialectname
            binding.secondaryButton.setOnClickListener {
                onDialectClicked(dialectItem.dialect)
            }
            // For website or lens rows the status and more views are hidden, and their listeners
            // and progress are not rebound. A recycled holder's old listeners stay attached, but
            // their views are gone.
            binding.offlinePackStatus.statusViewRoot.isVisible = !isWebsiteOrLens
            binding.iconMore.isVisible = !isWebsiteOrLens
            if (!isWebsiteOrLens) {
                binding.offlinePackStatus.statusViewRoot.setOnClickListener {
                    onLanguagePackStatusClicked(dialectItem)
                }
                binding.iconMore.setOnClickListener {
                    onOpenDialectConfigurationClicked(dialectItem)
                }
                bindDownloadProgress(dialectItem)
            }

            //show selected state
            if (isCurrentSelectedDialect) {
                // Both branches assign the background, so a recycled row never keeps another row's
                // selection highlight.
                binding.rootLayout.background = itemView.context.getDrawable(
                    R.drawable.background_rounded_24_corners_blue
                )
            } else {
                binding.rootLayout.background = null
            }

            //show offline indicator
            if (shouldShowOfflineView) {
                binding.iconImageView.visibility = View.VISIBLE
            } else {
                binding.iconImageView.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * View type ids only need to differ from each other, and getItemViewType and
         * onCreateViewHolder must use the same set.
         */
        private const val DETECT_DIALECT_VIEW_TYPE = 1234
        private const val HEADER_VIEW_TYPE = 1235
        private const val DIALECT_VIEW_TYPE = 1236
        private const val UPDATE_BANNER_VIEW_TYPE = 1237
    }
}
