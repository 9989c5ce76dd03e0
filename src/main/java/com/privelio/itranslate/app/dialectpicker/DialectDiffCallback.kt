/*
 * Tells DiffUtil how two lists of dialect picker rows differ. The lists may also hold other
 * objects. Picker items are matched by dialect key and offline pack state, and their contents are
 * compared by their display flags. Any other object falls back to equals.
 */
package com.privelio.itranslate.app.dialectpicker

import androidx.recyclerview.widget.DiffUtil

class DialectDiffCallback(
    private val oldRecyclerItems: List<Any>,
    private val newRecyclerItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldRecyclerItems.size

    override fun getNewListSize(): Int = newRecyclerItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldRecyclerItems[oldItemPosition] as? DialectPickerItem
        val newItem = newRecyclerItems[newItemPosition] as? DialectPickerItem

        return if (oldItem != null && newItem != null) {
            // If the pack state changes but the key stays the same, the items count as different,
            // so DiffUtil sees a removal and an insertion instead of a change. Two null dialect
            // items also count as the same.
            oldItem.dialectItem?.dialect?.key == newItem.dialectItem?.dialect?.key && oldItem.dialectItem?.offlinePackState == newItem.dialectItem?.offlinePackState
        } else {
            // Used when either object is not a DialectPickerItem.
            oldRecyclerItems[oldItemPosition] == newRecyclerItems[newItemPosition]
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = newRecyclerItems[newItemPosition] as? DialectPickerItem
        val newItem = oldRecyclerItems[oldItemPosition] as? DialectPickerItem

        // Any pair that is not two picker items is reported as changed, so rows matched by equals
        // are always rebound.
        return if (oldItem != null && newItem != null) {
            oldItem.isBanner == newItem.isBanner &&
            oldItem.isCurrentSelectedDialect == newItem.isCurrentSelectedDialect &&
            oldItem.isDetectDialectButton == newItem.isDetectDialectButton &&
            oldItem.shouldShowOfflineView == newItem.shouldShowOfflineView &&
            oldItem.headerText == newItem.headerText &&
            oldItem.isWebsiteOrLens == newItem.isWebsiteOrLens &&
            oldItem.dialectItem?.dialect?.key == newItem.dialectItem?.dialect?.key
        } else {
            false
        }
    }
}
