package com.privelio.itranslate.app.lanrarix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.binding.VelvaLinItemBinding2;

/**
 * Row holder whose expandable area reports a tap together with a position.
 */
public final class VelvaLinClickViewHolder extends RecyclerView.ViewHolder {
    private OnPackClickListener listener;
    private VelvaLinItemBinding2 binding;

    public VelvaLinClickViewHolder(View itemView,
                                      OnPackClickListener velvaLinInteractionListener) {
        super(itemView);
        listener = velvaLinInteractionListener;
        // The binding can be null, and then no tap listener is set.
        binding = DataBindingUtil.a(itemView);

        if (binding != null) {
            RelativeLayout expandableLayout = binding.expandableLayout;
            if (expandableLayout != null) {
                expandableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // m() is read at tap time, not at bind time. The value reflects the
                        // holder's state when the tap happens.
                        listener.onPackClick(VelvaLinClickViewHolder.this.m());
                    }
                });
            }
        }
    }

    public final VelvaLinItemBinding2 getBinding() {
        return binding;
    }

    public interface OnPackClickListener {
        void onPackClick(int position);
    }

}
