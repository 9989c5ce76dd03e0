/*
 * Supplies rows for a bookmark list. Subclasses provide the entries and decide what refresh and
 * deletion do, while this class inflates history_list_item rows, caches their child views in a
 * holder kept in the row's tag, and fills text and flags per position. getCount, getItem and
 * getView read entries on every call, so the list shows whatever the subclass getter returns at
 * that moment. clear and removeItem pass their changes on through refresh and onItemDeleted.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.model.BookmarkEntry
import com.privelio.itranslate.app.utils.ThemeUtils

abstract class BookmarksAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Holder for a row's four child views; it is stored in the row's tag so that a recycled row
     * skips findViewById.
     */
    class LanguageListItem {
        var inputText: TextView? = null
        var outputText: TextView? = null
        var inputFlag: ImageView? = null
        var outputFlag: ImageView? = null
    }

    abstract var entries: MutableList<BookmarkEntry>

    abstract fun refresh()
    abstract fun onItemDeleted(entry: BookmarkEntry)

    override fun getCount(): Int = entries.size
    override fun getItem(position: Int): BookmarkEntry = entries[position]
    /**
     * Ids are just positions, so an id names a different entry once the list shifts.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: LanguageListItem

        // convertView is null only when there is no row to recycle; otherwise the holder saved on
        // it at inflation is reused.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.history_list_item, parent, false)
            holder = LanguageListItem()
            holder.inputText = view.findViewById<View>(R.id.history_list_item_input_text) as TextView
            holder.outputText = view.findViewById<View>(R.id.history_list_item_output_text) as TextView
            holder.inputFlag = view.findViewById<View>(R.id.history_list_item_input_flag) as ImageView
            holder.outputFlag = view.findViewById<View>(R.id.history_list_item_output_flag) as ImageView
            view.tag = holder
        } else {
            holder = view.tag as LanguageListItem
        }

        val entry = getItem(position)
        holder.inputText?.text = entry.inputText
        holder.outputText?.text = entry.outputText

        val inputFlagResourceId = ThemeUtils.languageFlagResource(context, entry.inputLanguageKey)
        // An id of 0 or below means no flag; the image is cleared rather than left alone, so a
        // recycled row never keeps the previous entry's flag.
        if (inputFlagResourceId > 0) {
            holder.inputFlag?.setImageResource(inputFlagResourceId)
        } else {
            holder.inputFlag?.setImageDrawable(null)
        }

        val outputFlagResourceId = ThemeUtils.languageFlagResource(context, entry.outputLanguageKey)
        if (outputFlagResourceId > 0) {
            holder.outputFlag?.setImageResource(outputFlagResourceId)
        } else {
            holder.outputFlag?.setImageDrawable(null)
        }

        return view
    }

    fun clear() {
        // Assigns an empty list and then calls refresh; in both subclasses shown, refresh clears
        // every record in the backing store.
        entries = mutableListOf<BookmarkEntry>()
        this.refresh()
    }

    fun removeItem(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside 0 until the count; the
        // removed entry goes to onItemDeleted, which in the subclasses deletes its record from the
        // store.
        this.onItemDeleted(entries.removeAt(position))
    }
}
