package com.privelio.itranslate.app.lanrarix;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.offlinekit.VelvaLin;
import com.cynolor.offlinekit.PackState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VelvaLinListUpdater {
    public static final Companion Companion = new Companion(null);

    public VelvaLinListUpdater() {
    }

    /**
     * Static entry point that only forwards to the shared Companion instance.
     */
    public static final void updateLanraRix(RecyclerView recyclerView,
                                                List<Pair<VelvaLin, PackState>> velvaLinStates) {
        Companion.updateLanraRix(recyclerView, velvaLinStates);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void updateLanraRix(RecyclerView recyclerView,
                                             List<Pair<VelvaLin, PackState>> velvaLinStates) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Any other adapter type, or no adapter at all, gives null. The new states are then
            // dropped without an error.
            VelvaLinStateAdapter stateAdapter = (VelvaLinStateAdapter) (!(adapter instanceof VelvaLinStateAdapter) ? null : adapter);
            if (stateAdapter != null) {
                // The list is passed as given; the adapter decides how to apply it.
                stateAdapter.setVelvaLinStates(velvaLinStates);
            }
        }
    }
}
