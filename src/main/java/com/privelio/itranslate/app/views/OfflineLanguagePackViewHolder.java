/*
 * A RecyclerView row holder for an offline language pack. It binds the item view through data
 * binding and forwards two clicks to a listener with the holder's adapter position. A content tap
 * goes to onItemClicked and the more button goes to onActionClicked. The position can be
 * NO_POSITION if the holder is no longer bound.
 */
package com.privelio.itranslate.app.views;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewOfflinelanguagepackBinding;

public class OfflineLanguagePackViewHolder extends RecyclerView.ViewHolder {

    public ItemRecyclerviewOfflinelanguagepackBinding binding;
    public OfflineLanguagePackInteractionListener listener;

    public interface OfflineLanguagePackInteractionListener {

        void onItemClicked(int position, OfflineLanguagePackViewHolder holder);

        void onActionClicked(int position, OfflineLanguagePackViewHolder holder);
    }

    public OfflineLanguagePackViewHolder(View itemView, OfflineLanguagePackInteractionListener listener) {
        super(itemView);
        // The generated binding gives typed access to contentLayout and moreButton. The item view
        // must come from the matching layout, or the binding fields used below are not available.
        binding = DataBindingUtil.bind(itemView);
        this.listener = listener;

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineLanguagePackViewHolder.this.listener.onItemClicked(getAdapterPosition(),
                        OfflineLanguagePackViewHolder.this);
            }
        });

        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineLanguagePackViewHolder.this.listener.onActionClicked(getAdapterPosition(),
                        OfflineLanguagePackViewHolder.this);
            }
        });
    }
}
