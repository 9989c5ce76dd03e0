/*
 * Holds one section header row and finds its title view once, so binding code can set the text
 * directly.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R

/**
 * Simple [RecyclerView.ViewHolder] for a section header item.
 */
class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The item layout must contain this id, or construction fails because a null lookup can't fill
     * this non-null field.
     */
    val titleView: TextView = itemView.findViewById(R.id.language_list_section_item_title)
}
