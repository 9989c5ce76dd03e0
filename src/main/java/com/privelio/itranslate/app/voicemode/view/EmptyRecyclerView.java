/*
 * Shows a separate empty view only while the adapter has no more than one item. One DataObserver,
 * moved to whichever adapter is current, calls updateEmptyView on inserts, removals and full
 * changes. setAdapter and setEmptyView also call it, so either may come first. Changes fade over
 * 300 ms using the four Runnable helpers.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyRecyclerView extends RecyclerView {

    /**
     * Created in every constructor and reused across adapters; keeping one instance lets
     * setAdapter unregister exactly what it registered.
     */
    private final DataObserver dataObserver;
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
        this.dataObserver = new DataObserver(this);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataObserver = new DataObserver(this);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.dataObserver = new DataObserver(this);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detach from the previous adapter first so its later changes no longer drive this view's
        // empty state.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
        // Recheck at once, since a new adapter may already hold items; with a null adapter
        // updateEmptyView does nothing.
        this.updateEmptyView();
    }

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        this.updateEmptyView();
    }

    public final void updateEmptyView() {
        View view = this.emptyView;
        if(view != null) {
            RecyclerView.Adapter adapter = this.getAdapter();
            if(adapter != null) {
                // An adapter with at most one item counts as empty.
                boolean isEmpty = adapter.getItemCount() <= 1;
                // Fade only when the view flips between GONE and VISIBLE. Every other case
                // switches instantly, including a view left INVISIBLE.
                if(isEmpty && view.getVisibility() == View.GONE) {
                    view.animate().alpha(1.0F).setDuration(300L).withStartAction(new ShowTransparent(view)).withEndAction(new ShowOpaque(view));
                } else if(!isEmpty && view.getVisibility() == View.VISIBLE) {
                    // For example, going from 0 to 3 items while the empty view is visible fades
                    // alpha to 0, then HideTransparent sets GONE.
                    view.animate().alpha(0.0F).setDuration(300L).withStartAction(new ResetVisibleOpaque(view)).withEndAction(new HideTransparent(view));
                } else {
                    byte visibility;
                    if(isEmpty) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }

                    view.setVisibility(visibility);
                }

            }
        }
    }

}
