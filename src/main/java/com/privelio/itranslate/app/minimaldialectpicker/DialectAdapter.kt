package com.privelio.itranslate.app.minimaldialectpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.privelio.itranslate.app.utils.ThemeUtils
import timber.itranslate.TimberLogger

class DialectAdapter(
    private val context: Context,
    includeAuto: Boolean,
    private val dialectDataSource: DialectDataSource,
    currentDialect: Dialect,
    private val feature: Dialect.Feature?,
    availableOnly: Boolean
) :
    RecyclerView.Adapter<DialectViewHolder>(),
    DialectViewHolder.DialectInteractionListener {

    /**
     * The internal list of items to be displayed by the adapter.
     */
    private val items = wrapItems(loadDialects(includeAuto, availableOnly))

    /**
     * The index of the selected item in the [items] list.
     */
    var selectedIndex = 0
        private set

    /**
     * The currently selected dialect in the list or null if none is selected.
     */
    val selectedDialect: Dialect?
        get() = items.getOrNull(selectedIndex)?.dialect

    /**
     * While items was built, selectedIndex still held 0, so index 0 was flagged. This call moves
     * the flag to the current dialect.
     */
    init {
        setSelectedDialect(currentDialect)
    }

    private fun indexOfDialect(dialect: Dialect): Int {
        // Looks for an exact key match first, then the first dialect with the same language. If
        // neither matches it returns -1, which leaves nothing flagged and selectedDialect null.
        return items.indexOfFirst { it.dialect.key == dialect.key }.takeIf { it != -1 } ?: run {
            items.forEachIndexed { index, it ->
                if (it.dialect.language == dialect.language) return index
            }
            return -1
        }
    }

    /**
     * Transforms the given [list] of [Dialect] objects into a list of [DialectItem] objects,
     * marking the one at [selectedIndex] as selected.
     *
     * @param list The list of [Dialect] objects to be transformed.
     * @return The wrapped list of [DialectItem] objects where the selected flag is set.
     */
    private fun wrapItems(list: List<Dialect>): List<DialectItem> {
        val items = mutableListOf<DialectItem>()
        // Only the item at selectedIndex is flagged, so at most one item starts selected.
        list.forEachIndexed { index, dialect ->
            items.add(DialectItem(dialect, index == selectedIndex))
        }
        return items
    }

    /**
     * Loads the list of dialects according to the provided criteria.
     *
     * @param includeAuto If true, includes a pseudo-dialect (e.g. "auto") at the beginning of the list.
     * @param availableOnly If true, only returns the available dialects with the feature.
     * @return A list of [Dialect] objects that match the provided criteria.
     */
    private fun loadDialects(includeAuto: Boolean, availableOnly: Boolean): List<Dialect> {
        return mutableListOf<Dialect>().apply {
            // With no feature, every dialect in the repository is listed. availableOnly only
            // matters when a feature is given.
            val dialects = feature?.let {
                if (availableOnly) {
                    dialectDataSource.getDialectsWithFeature(it)
                } else {
                    dialectDataSource.allDialects.values.filter { dialect -> it in dialect.features }
                }
            } ?: dialectDataSource.allDialects.values.toList()
            addAll(dialects.sortedWith(LocalizedNameComparator()))

            if (includeAuto) {
                // Auto is inserted after sorting so it always stays at index 0.
                add(0, dialectDataSource.getDialect(DialectKey.AUTO))
            }
        }
    }

    /**
     * Sets the selected dialect in the list.
     *
     * @param dialect The [Dialect] object to be selected.
     */
    fun setSelectedDialect(dialect: Dialect) {
        val oldIndex = selectedIndex
        selectedIndex = indexOfDialect(dialect)
        TimberLogger.log("LENS adapter oldIndex: $oldIndex")
        TimberLogger.log("LENS adapter newIndex: $selectedIndex")
        val oldItem = items.getOrNull(oldIndex)
        oldItem?.selected = false
        val newItem = items.getOrNull(selectedIndex)
        newItem?.selected = true

        // Both rows are notified so the old mark hides and the new one shows. When the index is
        // unchanged, the same row is notified twice.
        notifyItemChanged(oldIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A comparator for sorting [Dialect] objects by their localized names.
     */
    class LocalizedNameComparator : Comparator<Dialect> {
        /**
         * Plain String comparison: the order is case-sensitive and by character code, not locale
         * collation.
         */
        override fun compare(a: Dialect, b: Dialect): Int = compareValues(a.localizedDialectname, b.localizedDialectname)
    }

    /**
     * Class that represents a Dialect, enhancing the primary Dialect entity with additional properties.
     * It includes a [dialect] property that encapsulates the central Dialect object, and a [selected] property
     * which denotes whether this dialect item has been chosen or not.
     */
    class DialectItem(
        val dialect: Dialect,
        var selected: Boolean
    )

    override fun onDialectSelected(position: Int, viewHolder: DialectViewHolder) {
        /**
         * A stale or -1 position from the holder finds no item and is ignored.
         */
        items.getOrNull(position)?.dialect?.let {
            setSelectedDialect(it)
        }
    }

    /**
     * Binds the data at the given [position] in the dialect list to the provided [holder].
     * This includes setting the dialect's localized name and flag icon.
     *
     * @param holder The [DialectViewHolder] to be updated with the new data.
     * @param position The position of the data in your dialect list.
     */
    override fun onBindViewHolder(holder: DialectViewHolder, position: Int) {
        val item = items[position]
        val text = item.dialect.localizedDialectname
        val binding = holder.binding
        binding?.dialectTitle?.text = text

        val flagId = ThemeUtils.getFlagResId(context, item.dialect.key.value)

        // A non-positive id means there is no flag resource. Clearing the image stops a recycled
        // row from keeping another dialect's flag.
        if (flagId > 0) {
            binding?.backgroundSelector?.setImageResource(flagId)
        } else {
            binding?.backgroundSelector?.setImageDrawable(null)
        }

        // Both branches set visibility because rows are recycled and may carry the previous state.
        if (item.selected) {
            binding?.flagIcon?.visibility = View.VISIBLE
        } else {
            binding?.flagIcon?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_minimal_dialect_picker, parent, false)
        return DialectViewHolder(view, this)
    }

}
