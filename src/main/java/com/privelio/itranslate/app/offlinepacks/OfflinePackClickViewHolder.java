/*
 * Holds one clickable pack row. The constructor takes the binding attached to the item view. When
 * both the binding and its expandable layout exist, it installs a click handler that passes the
 * value of m() to the OnPackClickListener. getBinding exposes that same binding so the row's views
 * can be filled.
 */
package com.privelio.itranslate.app.offlinepacks;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.binding.OfflinePackItemBinding2;

public final class OfflinePackClickViewHolder extends RecyclerView.ViewHolder {
    private OnPackClickListener listener;
    private OfflinePackItemBinding2 binding;

    public OfflinePackClickViewHolder(View itemView,
                                      OnPackClickListener offlinePackInteractionListener) {
        super(itemView);
        listener = offlinePackInteractionListener;
        // When no binding is attached this stays null, and the row then gets no click handler at
        // all.
        binding = DataBindingUtil.a(itemView);

        if (binding != null) {
            RelativeLayout expandableLayout = binding.expandableLayout;
            if (expandableLayout != null) {
                expandableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // m() is read when the click happens, not when the holder is built, so the
                        // value passed belongs to the holder at click time.
                        listener.onPackClick(OfflinePackClickViewHolder.this.m());
                    }
                });
            }
        }
    }

    public final OfflinePackItemBinding2 getBinding() {
        return binding;
    }

    public interface OnPackClickListener {
        void onPackClick(int position);
    }

}
