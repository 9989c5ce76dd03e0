/*
 * Wraps a RecyclerView row and keeps its root as a FrameLayout; a root of any other type throws
 * ClassCastException.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    FrameLayout container;

    public FooterViewHolder(View itemView) {
        super(itemView);
        container = (FrameLayout) itemView;
    }
}
