/*
 * Holds a section header row of the list, finding its title TextView once when the holder is
 * created.
 */
package com.privelio.itranslate.app.dialectpicker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R

class SectionViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById<View>(R.id.language_list_section_item_title) as TextView
}
