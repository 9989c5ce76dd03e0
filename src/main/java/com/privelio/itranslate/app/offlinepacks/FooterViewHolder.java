/*
 * Wraps the given item view for RecyclerView, adding no fields, binding or behaviour of its own.
 */
package com.privelio.itranslate.app.offlinepacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);

    }
}
