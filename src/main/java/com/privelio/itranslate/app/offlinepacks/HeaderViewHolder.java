/*
 * Wraps the given item view for RecyclerView; being final, it cannot be subclassed to add binding.
 */
package com.privelio.itranslate.app.offlinepacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
