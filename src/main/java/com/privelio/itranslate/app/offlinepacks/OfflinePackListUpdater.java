/*
 * Pushes a new list of pack and state pairs into a RecyclerView. The static updateOfflinePacks
 * forwards to the Companion, which looks up the view's adapter and hands the list over only when
 * that adapter is an OfflinePackStateAdapter.
 */
package com.privelio.itranslate.app.offlinepacks;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.offlinekit.OfflinePack;
import com.cynolor.offlinekit.PackState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflinePackListUpdater {
    public static final Companion Companion = new Companion(null);

    public OfflinePackListUpdater() {
    }

    public static final void updateOfflinePacks(RecyclerView recyclerView,
                                                List<Pair<OfflinePack, PackState>> offlinePackStates) {
        Companion.updateOfflinePacks(recyclerView, offlinePackStates);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void updateOfflinePacks(RecyclerView recyclerView,
                                             List<Pair<OfflinePack, PackState>> offlinePackStates) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A null adapter, or one of any other type, becomes null here, so the call does
            // nothing instead of failing with a cast error.
            OfflinePackStateAdapter stateAdapter = (OfflinePackStateAdapter) (!(adapter instanceof OfflinePackStateAdapter) ? null : adapter);
            if (stateAdapter != null) {
                stateAdapter.setOfflinePackStates(offlinePackStates);
            }
        }
    }
}
