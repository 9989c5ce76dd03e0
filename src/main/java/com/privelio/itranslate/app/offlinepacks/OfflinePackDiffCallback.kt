package com.privelio.itranslate.app.offlinepacks

import androidx.recyclerview.widget.DiffUtil
import com.privelio.itranslate.app.offlinepacks.OfflinePackStateAdapter.BannerItem
import com.privelio.itranslate.app.offlinepacks.OfflinePackStateAdapter.CardBottomItem
import com.privelio.itranslate.app.offlinepacks.OfflinePackStateAdapter.CardTopItem
import com.privelio.itranslate.app.offlinepacks.OfflinePackStateAdapter.SectionTitleItem

/**
 * The lists mix marker items with Pair rows whose first part identifies a pack.
 */
class OfflinePackDiffCallback(
    private val oldRecyclerItems: List<Any>,
    private val newRecyclerItems: List<Any>,
) : DiffUtil.Callback() {

    /**
     * Contents are plain equality, so a Pair whose second part changes is rebound.
     */
    override fun areContentsTheSame(oldPosition: Int, newItemPosition: Int): Boolean =
        oldRecyclerItems[oldPosition] == newRecyclerItems[newItemPosition]

    override fun getOldListSize(): Int = oldRecyclerItems.size

    override fun getNewListSize(): Int = newRecyclerItems.size

    /**
     * Marker types match by type alone, and section titles must also match by title. Pairs compare
     * only first. Any other type never matches, so it is always treated as a new item.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        when (val newItem = newRecyclerItems[newPosition]) {
            is BannerItem ->
                oldRecyclerItems[oldPosition] is BannerItem

            is CardTopItem ->
                oldRecyclerItems[oldPosition] is CardTopItem

            is SectionTitleItem ->
                oldRecyclerItems[oldPosition] is SectionTitleItem &&
                    newItem.title == (oldRecyclerItems[oldPosition] as SectionTitleItem).title

            is CardBottomItem ->
                oldRecyclerItems[oldPosition] is CardBottomItem

            is Pair<*, *> ->
                oldRecyclerItems[oldPosition].let { it is Pair<*, *> && it.first == newItem.first }

            else ->
                false
        }
}
