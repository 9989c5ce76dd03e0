/*
 * Draws one questionnaire row: its text, its icon, and a background and text colour that depend on
 * whether the item is selected. Each call to bind fully resets the row's look and click target, so
 * a recycled view shows only the state of the item now bound to it.
 */
package com.privelio.itranslate.app.onboarding.adapters

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.QuestionnaireItemBinding
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.extensions.resolveThemeAttribute
import com.privelio.itranslate.app.onboarding.QuestionnaireViewModel

class QuestionnaireViewHolder(private val binding: QuestionnaireItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: QuestionnaireViewModel.QuestionnaireItem, onItemClicked: (id: Int) -> Unit) {

        itemView.context?.let { context ->

            binding.titleText.text = context.getString(item.textResource)
            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    item.imageResource
                )
            )

            // Both branches set the background filter and the text colour, so a recycled row never
            // keeps a previous item's selection look. SRC_ATOP tints the background drawable's
            // opaque pixels with one colour. resolveThemeAttribute gives a colour resource id for
            // ContextCompat.getColor, while getThemeColor gives the colour itself.
            if (item.isSelected) {
                binding.rootLayout.background.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        context.resolveThemeAttribute(R.attr.itranslateAccent3_Neutral4Color)
                    ), PorterDuff.Mode.SRC_ATOP
                )
                binding.titleText.setTextColor(context.getThemeColor(R.attr.itranslateWhite_Neutral6Color))
            } else {
                binding.rootLayout.background.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        context.resolveThemeAttribute(R.attr.itranslateWhite_Neutral2Color)
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
                binding.titleText.setTextColor(context.getThemeColor(R.attr.itranslateNeutral2_6Color))
            }
        }

        // The listener is replaced on every bind, so a tap always reports the id of the item
        // currently shown in this row.
        binding.rootLayout.setOnClickListener {
            onItemClicked(item.id)
        }
    }
}
