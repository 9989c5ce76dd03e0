/*
 * Binds a dialect row's view through data binding and forwards taps on the row's root to a
 * DialectClickListener, along with the holder's current adapter position. DialectAdapter passes
 * itself as the listener when it creates holders. A tap therefore reaches
 * DialectAdapter.onDialectClick and then setSelectedDialect, which rebinds the affected rows.
 */
package com.privelio.itranslate.app.dialectpicker2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.binding.ListItemBinding;

public final class DialectViewHolder extends RecyclerView.ViewHolder {
    private final ListItemBinding binding;
    private DialectClickListener listener;

    public interface DialectClickListener {
        void onDialectClick(int position, DialectViewHolder dialectViewHolder);
    }

    public final ListItemBinding getBinding() {
        return this.binding;
    }

    public final DialectClickListener getListener() {
        return this.listener;
    }

    public DialectViewHolder(View view, DialectClickListener dialectClickListener) {
        super(view);
        this.listener = dialectClickListener;
        this.binding = (ListItemBinding) DataBindingUtil.bind(view);
        ListItemBinding listItemBinding = this.binding;
        // The tap handler is attached only when the binding and its root are non-null; otherwise
        // the row ignores taps.
        if (listItemBinding != null) {
            View root = listItemBinding.getRoot();
            if (root != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialectViewHolder.this.getListener().onDialectClick(DialectViewHolder.this.getAdapterPosition(), DialectViewHolder.this);
                    }
                });
            }
        }
    }
}
