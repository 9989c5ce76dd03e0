/*
 * Lists phrasebook categories with an icon and title, and forwards taps to the listener. Each
 * holder records its layout's default margins once. On bind, it uses larger dimension margins for
 * the first row's top and the last row's bottom. Icons are looked up by resource name at bind
 * time.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.utils.separateCamelCase
import com.privelio.itranslate.app.phrasebook.database.Category
import kotlin.math.roundToInt

class PhrasebookCategoryAdapter(
    private val context: Context,
    categories: List<Category>,
    private val interactionListener: OnCategoryClickListener
) : RecyclerView.Adapter<PhrasebookCategoryAdapter.CategoryViewHolder>() {
    /**
     * Assigned by setCategories from init, before any bind can read it.
     */
    private lateinit var categories: List<Category>

    interface OnCategoryClickListener {
        fun onCategorySelected(category: Category)
    }

    init {
        setCategories(categories)
    }

    /**
     * Private and called only from init, so the list stays fixed for the adapter's lifetime.
     */
    private fun setCategories(categories: List<Category>) {
        this.categories = categories
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val convertView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recyclerview_phrasebook_category, parent, false)
        return CategoryViewHolder(convertView, interactionListener)
    }

    inner class CategoryViewHolder(
        itemView: View,
        private val listener: OnCategoryClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured when the holder is created, before any bind changes them, so a reused holder
         * can restore them.
         */
        private val defaultTopMargin = (itemView.layoutParams as RecyclerView.LayoutParams).topMargin
        private val defaultBottomMargin = (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin

        fun bind(category: Category, position: Int) {
            val marginLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            marginLayoutParams.topMargin = if (position == 0) {
                context.resources.getDimension(R.dimen.phrasebook_recycler_first_item_top_margin).roundToInt()
            } else {
                defaultTopMargin
            }
            // itemCount is the outer adapter's count; with a single category, the row gets both
            // the first-row and last-row margins.
            marginLayoutParams.bottomMargin = if (position == itemCount - 1) {
                context.resources.getDimension(R.dimen.phrasebook_recycler_last_item_bottom_margin).roundToInt()
            } else {
                defaultBottomMargin
            }
            itemView.layoutParams = marginLayoutParams

            // The icon name is split with separateCamelCase using '_' and looked up as a drawable
            // in the app package; getIdentifier returns 0 when no such resource exists.
            val iconId = context.resources.getIdentifier(
                category.icon.separateCamelCase('_'),
                "drawable",
                context.applicationInfo.packageName
            )
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconId)
            itemView.findViewById<TextView>(R.id.title).text = category.title
            itemView.setOnClickListener { listener.onCategorySelected(category) }
        }
    }
}
