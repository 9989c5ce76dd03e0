/*
 * Drives a meanings body row: the constructor creates and binds its own view model and sends taps
 * on the content layout to the click listener, together with the adapter position read at tap
 * time.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsBodyBinding;

import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsBodyViewModel;

public class TranslationMeaningsBodyViewHolder extends RecyclerView.ViewHolder {

    private ItemRecyclerviewMeaningsBodyBinding binding;
    private TranslationMeaningsBodyViewModel viewModel;

    private TranslationMeaningsBodyClickListener clickListener;

    public TranslationMeaningsBodyViewHolder(View itemView, final TranslationMeaningsBodyClickListener clickListener) {
        super(itemView);
        this.binding = DataBindingUtil.a(itemView);
        this.viewModel = new TranslationMeaningsBodyViewModel();

        binding.setViewModel(viewModel);

        this.clickListener = clickListener;

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This calls the constructor argument directly, so a null listener fails only when
                // the row is tapped. The position can be RecyclerView.NO_POSITION while the row is
                // being removed.
                clickListener.onItemClick(getAdapterPosition(), TranslationMeaningsBodyViewHolder.this);

            }

        });
    }

    public ItemRecyclerviewMeaningsBodyBinding getBinding() {
        return binding;
    }

    public TranslationMeaningsBodyViewModel getViewModel() {
        return viewModel;
    }


    /**
     * Receives the tapped row's position and its holder, so the receiver can reach its view model.
     */
    public interface TranslationMeaningsBodyClickListener {

        void onItemClick(int position, TranslationMeaningsBodyViewHolder holder);

    }

}
