/*
 * Tells DiffUtil how the questionnaire list changed, comparing QuestionnaireItem entries field by
 * field and any other entry by equality. DiffUtil asks areContentsTheSame only for pairs that
 * areItemsTheSame matched.
 */
package com.privelio.itranslate.app.onboarding

import androidx.recyclerview.widget.DiffUtil

class QuestionnaireDiffCallback(
    private val oldRecyclerItems: List<Any?>,
    private val newRecyclerItems: List<Any?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldRecyclerItems.size

    override fun getNewListSize(): Int = newRecyclerItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (val newItem = newRecyclerItems[newItemPosition]) {
            is QuestionnaireViewModel.QuestionnaireItem -> {
                when (val oldItem = oldRecyclerItems[oldItemPosition]) {
                    is QuestionnaireViewModel.QuestionnaireItem -> {
                        // Identity includes isSelected, so a change in selection makes DiffUtil
                        // see a removal plus an insertion rather than a change to the same item.
                        newItem.id == oldItem.id &&
                                newItem.imageResource == oldItem.imageResource &&
                                newItem.textResource == oldItem.textResource &&
                                newItem.isSelected == oldItem.isSelected
                    }
                    else -> oldRecyclerItems[oldItemPosition] == newRecyclerItems[newItemPosition]
                }
            }
            else -> oldRecyclerItems[oldItemPosition] == newRecyclerItems[newItemPosition]
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newRecyclerItems[newItemPosition]
        val oldItem = oldRecyclerItems[oldItemPosition]
        return when {
            // Mixed pairs, or pairs of other types, always report changed contents, so they are
            // rebound even when equal.
            oldItem is QuestionnaireViewModel.QuestionnaireItem &&
            newItem is QuestionnaireViewModel.QuestionnaireItem -> {
                // For matched QuestionnaireItem pairs this repeats the identity check, so it is
                // true for every pair that reaches it. Neither check looks at trackableName.
                newItem.id == oldItem.id &&
                        newItem.imageResource == oldItem.imageResource &&
                        newItem.textResource == oldItem.textResource &&
                        newItem.isSelected == oldItem.isSelected
            }
            else -> false
        }
    }

}
