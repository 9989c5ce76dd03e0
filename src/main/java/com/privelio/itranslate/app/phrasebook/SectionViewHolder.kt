/*
 * Fills a list row from a Section: sets its title and, when requested, looks up the category
 * icon's drawable by name at bind time; otherwise it hides the icon view.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.extensions.camelCaseToSnakeCase
import com.privelio.itranslate.app.phrasebook.model.Section

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    fun bind(context: Context, section: Section, showIcon: Boolean)
    {
        val title = itemView.findViewById<TextView>(R.id.title)
        title.text = section.title

        val categoryIcon = itemView.findViewById<ImageView>(R.id.categoryIcon)
        if (showIcon)
        {
            val categoryIconResource = section.category.icon
            // Converts the camelCase icon name to snake_case so it fits drawable resource naming.
            val drawableName = categoryIconResource.camelCaseToSnakeCase('_')
            val resources = context.resources;
            // Searches the app's own package; getIdentifier returns 0 when no drawable has that
            // name.
            val imageResource = resources.getIdentifier(drawableName, "drawable", context.applicationInfo.packageName)
            categoryIcon.setImageResource(imageResource)
            categoryIcon.visibility = View.VISIBLE
        }
        else
        {
            // GONE, unlike INVISIBLE, leaves no empty space where the icon was.
            categoryIcon.visibility = View.GONE
        }
    }
}
