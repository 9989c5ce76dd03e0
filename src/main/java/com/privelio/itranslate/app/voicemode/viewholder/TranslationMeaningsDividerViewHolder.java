/*
 * Drives a meanings divider row: the constructor creates a view model and attaches it to the row's
 * binding. getViewModel exposes that instance so its values can be set after construction.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsDividerBinding;

import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsDividerViewModel;

public class TranslationMeaningsDividerViewHolder extends RecyclerView.ViewHolder {

    private ItemRecyclerviewMeaningsDividerBinding binding;
    private TranslationMeaningsDividerViewModel viewModel;

    public TranslationMeaningsDividerViewHolder(View itemView) {
        super(itemView);

        this.binding = DataBindingUtil.a(itemView);
        // Each holder keeps one view model for its whole life, and the binding is not exposed, so
        // the row is changed only through that view model.
        this.viewModel = new TranslationMeaningsDividerViewModel();

        binding.setViewModel(viewModel);

    }

    public TranslationMeaningsDividerViewModel getViewModel() {
        return viewModel;
    }
}
