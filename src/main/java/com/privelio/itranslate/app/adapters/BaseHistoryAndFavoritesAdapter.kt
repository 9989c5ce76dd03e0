/*
 * Supplies the rows of a list of translation entries, each showing input text, output text and a
 * flag for each language, while subclasses own the entry list and its storage. The public
 * removeEntry and clearEntries first change the in-memory list and then call the subclass hooks
 * deleteEntry and clearAll to update storage. getView reuses recycled rows through a holder kept
 * in the row's tag.
 */
package com.privelio.itranslate.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.privelio.itranslate.app.model.HistoryEntry
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.utils.Util

abstract class BaseHistoryAndFavoritesAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Backing list read by getCount and getEntry; subclasses set its initial contents, and
     * clearEntries replaces it with a new empty list.
     */
    abstract var entries: MutableList<HistoryEntry>

    abstract fun deleteEntry(item: HistoryEntry)
    abstract fun clearAll()

    override fun getItem(position: Int): Any { return getEntry(position) }

    override fun getCount(): Int { return entries.count() }

    open fun getEntry(position: Int): HistoryEntry {
        return entries[position]
    }

    /**
     * Ids are plain positions, so after removeEntry every later row gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun removeEntry(position: Int) {
        // removeAt throws for an out-of-range position before the store is touched; otherwise the
        // removed entry is what gets passed to deleteEntry.
        val entry = entries.removeAt(position)
        deleteEntry(entry)
    }

    fun clearEntries() {
        // The list is replaced before the subclass clears storage, so getCount drops to zero
        // straight away.
        entries = mutableListOf()
        clearAll()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView: View
        val holder: LanguageListItem

        // With no recycled row, a new row is inflated and its four child views are cached in a
        // holder on the tag; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = mInflater.inflate(R.layout.language_layout_item, parent, false)
            holder = LanguageListItem()
            holder.inputTextView = rowView.findViewById<View>(R.id.inputTextView) as TextView
            holder.outputTextView = rowView.findViewById<View>(R.id.outputTextView) as TextView
            holder.inputFlagView = rowView.findViewById<View>(R.id.inputLanguageImageView) as ImageView
            holder.outputFlagView = rowView.findViewById<View>(R.id.outputLanguageImageView) as ImageView
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = convertView.tag as LanguageListItem
        }

        val entry = getEntry(position)

        holder.inputTextView!!.text = entry.inputText
        holder.outputTextView!!.text = entry.outputText
        val inputFlag = Util.getFlagResourceId(context, entry.inputLanguageKey)
        // A flag id of 0 or less means no flag, and the image is cleared so a recycled row does
        // not keep the previous entry's flag.
        if (inputFlag > 0) {
            holder.inputFlagView!!.setImageResource(inputFlag)
        } else {
            holder.inputFlagView!!.setImageDrawable(null)
        }

        val outputFlag = Util.getFlagResourceId(context, entry.outputLanguageKey)
        if (outputFlag > 0) {
            holder.outputFlagView!!.setImageResource(outputFlag)
        } else {
            holder.outputFlagView!!.setImageDrawable(null)
        }

        return rowView
    }

    class LanguageListItem {
        var inputTextView: TextView? = null
        var outputTextView: TextView? = null
        var inputFlagView: ImageView? = null
        var outputFlagView: ImageView? = null
    }

}
