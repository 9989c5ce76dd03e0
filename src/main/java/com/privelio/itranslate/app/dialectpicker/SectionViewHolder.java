/*
 * Wraps an item view in a RecyclerView.ViewHolder and adds nothing beyond passing the view to the
 * base constructor.
 */
package com.privelio.itranslate.app.dialectpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
