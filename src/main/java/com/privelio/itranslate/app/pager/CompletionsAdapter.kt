/*
 * Feeds a list of completions into a ListView, one row per completion showing its name and, when
 * one exists, a flag for its dialect. setCompletions swaps the whole list and triggers a redraw.
 * setSelectedDialect only stores the dialect whose flag is hidden on the next redraw. Rows reuse
 * inflated views through a holder kept in each view's tag.
 */
package com.privelio.itranslate.app.pager

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.Dialect
import com.privelio.itranslate.app.model.Completion
import com.privelio.itranslate.app.utils.AppUtils

/**
 * Adapter to display completions in an ListView.
 */
class CompletionsAdapter(context: Context?,
                         private var selectedDialect: Dialect?,
                         private var rightAligned: Boolean) : BaseAdapter() {

    private var context: Context? = null
    private var completions: ArrayList<Completion>? = ArrayList()

    init {
        this.context = context
    }

    override fun getItem(position: Int): Completion {
        return completions!![position]
    }

    /**
     * Replaces the whole list and notifies the ListView, so getCount and getView then read the new
     * entries.
     */
    fun setCompletions(completions: ArrayList<Completion>) {
        this.completions = completions
        notifyDataSetChanged()
    }

    /**
     * Does not notify the list, so the changed flag shows only when rows are next drawn.
     */
    fun setSelectedDialect(selectedDialect: Dialect?) {
        this.selectedDialect = selectedDialect
    }

    override fun getCount(): Int {
        return completions!!.size
    }

    /**
     * Ids are plain positions, so they refer to different completions after setCompletions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var list_item_view = view
        val listItemHolder: CompletionListItem
        if (list_item_view == null) {
            // Falls back to the application context when none was passed, and keeps it for later
            // rows and for the flag lookup.
            if (context == null) {
                context = parent.context.applicationContext
            }
            val inflater = context!!.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewRoot = inflater.inflate(R.layout.completion_list_item, parent, false)
            list_item_view = viewRoot
            listItemHolder = CompletionListItem()
            listItemHolder.titleView = viewRoot.findViewById(R.id.completion_list_item_title) as
                    TextView
            listItemHolder
                    .flagView = viewRoot
                    .findViewById(R.id.completion_list_item_flag_image_view) as ImageView
            viewRoot.tag = listItemHolder
        } else {
            listItemHolder = list_item_view.tag as CompletionListItem
        }

        val item = getItem(position)

        listItemHolder.titleView!!.text = item.name

        // A positive id means a flag resource exists. It is drawn only when the completion's
        // dialect differs from selectedDialect; otherwise the image is cleared, which also wipes a
        // flag left on a recycled row.
        val imageResId = AppUtils.getFlagResIdForLanguage(context!!, item.dialect.key.value)
        if (imageResId > 0) {
            if (item.dialect != selectedDialect) {
                listItemHolder.flagView!!.setImageResource(imageResId)
            } else {
                listItemHolder.flagView!!.setImageDrawable(null)
            }
        } else {
            listItemHolder.flagView!!.setImageDrawable(null)
        }

        // Gravity is set on every bind because a recycled row keeps the alignment it had before.
        if (rightAligned) {
            listItemHolder.titleView!!.gravity = Gravity.END
        } else {
            listItemHolder.titleView!!.gravity = Gravity.START
        }

        return list_item_view!!
    }

    /**
     * Stored in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class CompletionListItem {
        var titleView: TextView? = null
        var flagView: ImageView? = null
    }
}
