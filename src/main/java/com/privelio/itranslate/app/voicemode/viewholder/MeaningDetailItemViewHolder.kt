/*
 * Holds one RecyclerView row whose data-binding layout is bound once at construction. bind passes
 * a MeaningHeaderItem in as the layout's language variable.
 */
package com.privelio.itranslate.app.voicemode.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.VoiceModeLanguageBinding
import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem

class MeaningDetailItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var binding: VoiceModeLanguageBinding? = DataBindingUtil.bind(itemView)
        private set

    fun bind(meaningItem: MeaningHeaderItem) {
        // If no binding was created, the call is skipped and the row stays unchanged.
        binding?.setLanguage(meaningItem)
    }
}
