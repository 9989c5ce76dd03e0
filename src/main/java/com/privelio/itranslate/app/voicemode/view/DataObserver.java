/*
 * Forwards an adapter's insert, remove and full-change callbacks to its owning EmptyRecyclerView
 * so it can recheck whether the empty view should show.
 */
package com.privelio.itranslate.app.voicemode.view;

import androidx.recyclerview.widget.RecyclerView;

public final class DataObserver extends RecyclerView.AdapterDataObserver {

    DataObserver(EmptyRecyclerView rv) {
        this.emptyRecyclerView = rv;
    }

    @Override
    public void onChanged() {
        this.emptyRecyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.emptyRecyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.emptyRecyclerView.updateEmptyView();
    }

    /**
     * The owning list, set once at construction; every callback asks it to recompute the empty
     * view's visibility.
     */
    final EmptyRecyclerView emptyRecyclerView;
}
