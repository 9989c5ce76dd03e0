/*
 * Shows a list of phrasebook categories as RecyclerView rows with an icon and a title, and reports
 * row taps through CategoryClickListener. onCreateViewHolder inflates a row and gives it the
 * listener. onBindViewHolder passes each category and its position to the holder's bind, which
 * sets edge margins, looks up the icon drawable by name and wires up the click. The adapter holds
 * the category list, and both getItemCount and bind read it.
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
import com.cynolor.appkit.extensions.camelCaseToSnakeCase
import com.privelio.itranslate.app.phrasebook.model.Category
import kotlin.math.roundToInt

class CategoryAdapter(
    private val context: Context,
    categories: List<Category>,
    private val listener: CategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Assigning a new list notifies the RecyclerView, so every row is bound again.
     */
    private var categories = categories
        set(categories) {
            field = categories
            notifyDataSetChanged()
        }

    /**
     * The constructor value is assigned again here so that the first list also goes through the
     * setter.
     */
    init {
        this.categories = categories
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_recyclerview_phrasebook_category, viewGroup, false)
        return CategoryViewHolder(view, listener)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) =
        holder.bind(categories[position], position)

    /**
     * The caller implements this; it receives the category of the tapped row.
     */
    interface CategoryClickListener {
        fun onCategoryClick(category: Category)
    }

    /**
     * Inner, so that bind can read the adapter's context and itemCount.
     */
    inner class CategoryViewHolder(
        itemView: View,
        private val listener: CategoryClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Read once from the newly inflated layout, so that a reused holder can put the normal
         * margins back.
         */
        private val defaultTopMargin = (itemView.layoutParams as RecyclerView.LayoutParams).topMargin
        private val defaultBottomMargin = (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin

        /**
         * Holders are reused for other positions, so both branches set each margin. Without the
         * else branches, a reused row would keep the first-item or last-item margin. With one
         * category, position 0 is both first and last, so it gets both special margins.
         */
        fun bind(category: Category, position: Int) {
            // top margin for first item
            if (position == 0) {
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    // getDimension returns pixels as a float, which is rounded to whole pixels.
                    topMargin = context.resources
                        .getDimension(R.dimen.phrasebook_recycler_first_item_top_margin).roundToInt()
                    itemView.layoutParams = this
                }
            } else {
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    topMargin = defaultTopMargin
                    itemView.layoutParams = this
                }
            }
            // bottom margin for last item
            if (position == itemCount - 1) {
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    bottomMargin = context.resources
                        .getDimension(R.dimen.phrasebook_recycler_last_item_bottom_margin).roundToInt()
                    itemView.layoutParams = this
                }
            } else {
                (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                    bottomMargin = defaultBottomMargin
                    itemView.layoutParams = this
                }
            }

            // icon resource
            val resourceId = context.resources.getIdentifier(
                category.icon.camelCaseToSnakeCase('_'), "drawable", context.applicationInfo.packageName
            )
            // The drawable is looked up by the icon name after camelCaseToSnakeCase conversion.
            // getIdentifier returns 0 when no drawable has that name.
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(resourceId)

            // title
            itemView.findViewById<TextView>(R.id.title).text = category.title

            // click
            itemView.setOnClickListener { listener.onCategoryClick(category) }
        }
    }
}
