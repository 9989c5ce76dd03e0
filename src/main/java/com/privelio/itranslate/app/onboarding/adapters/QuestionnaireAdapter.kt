/*
 * Shows the questionnaire choices in a RecyclerView and hands each tapped item's id to the
 * caller's callback. The adapter owns the mutable list it is given. updateItems diffs that list
 * against a new one, swaps the contents, and sends only the changed rows to the view.
 */
package com.privelio.itranslate.app.onboarding.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.QuestionnaireItemBinding
import com.privelio.itranslate.app.onboarding.QuestionnaireDiffCallback
import com.privelio.itranslate.app.onboarding.QuestionnaireViewModel

class QuestionnaireAdapter(
    private val items: MutableList<QuestionnaireViewModel.QuestionnaireItem>,
    private val onItemClicked: (id: Int) -> Unit
) : RecyclerView.Adapter<QuestionnaireViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionnaireViewHolder {

        val binding =
            QuestionnaireItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return QuestionnaireViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionnaireViewHolder, position: Int) {

        holder.bind(items[position], onItemClicked)
    }

    override fun getItemCount(): Int {

        return items.size
    }

    fun updateItems(newQuestionnaireItems: List<QuestionnaireViewModel.QuestionnaireItem>) {
        // The diff runs eagerly, before items is cleared, so it compares the old contents with the
        // new list; detectMoves is true, so reordered items are animated as moves.
        val diffCallback = QuestionnaireDiffCallback(items, newQuestionnaireItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)

        items.clear()
        items.addAll(newQuestionnaireItems)

        diffResult.dispatchUpdatesTo(this)
    }
}
