/*
 * Drives a meanings header row: the constructor creates a view model and attaches it to the row's
 * binding. getViewModel returns that same instance so its values can be set later.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsHeaderBinding;

import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsHeaderViewModel;

public class TranslationMeaningsHeaderViewHolder extends RecyclerView.ViewHolder {

    private ItemRecyclerviewMeaningsHeaderBinding binding;
    private TranslationMeaningsHeaderViewModel viewModel;

    public TranslationMeaningsHeaderViewHolder(View itemView) {
        super(itemView);

        this.binding = DataBindingUtil.a(itemView);
        // The view model is created before being set on the binding; the binding stays private, so
        // it is reached only through this one instance.
        this.viewModel = new TranslationMeaningsHeaderViewModel();

        binding.setViewModel(viewModel);

    }

    public TranslationMeaningsHeaderViewModel getViewModel() {
        return viewModel;
    }
}
