/*
 * Adapts the history list screen for favorites. The parent fragment builds the list, click
 * handling and options menu. This subclass supplies an adapter backed by the favorite store, fills
 * in the empty-state icon and text, and swaps in its own confirmation dialogs. Confirming a dialog
 * calls back into the parent's removeEntry or clearAll, so the adapter update and menu refresh
 * stay in one place. An exception while building or showing a dialog is reported as a tracked
 * error event instead of being thrown.
 */
package com.privelio.itranslate.app.fragments.favoritesandhistory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolor.appkit.tracking.Event;
import com.privelio.itranslate.app.R;
import com.privelio.itranslate.app.adapters.BaseHistoryAndFavoritesAdapter;
import com.privelio.itranslate.app.adapters.FavoritesAdapter;
import com.privelio.itranslate.app.extensions.EventKt;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.model.HistoryEntry;

import javax.inject.Inject;

/**
 * This fragment is used to display the stored favorites in a ListView.
 * Long clicking on a entry opens an delete dialog
 * It supports deleting a single favID and all favIDs
 */
public class FavoritesFragment extends HistoryFragment {

    /**
     * Must be injected before onCreateView runs, because the parent calls createAdapter from there
     * and passes this store to the adapter.
     */
    @Inject
    FavoriteStore favoriteStore;

    /**
     * Overrides the parent's factory hook, so the shared list code works against favorites instead
     * of history entries.
     */
    @Override
    protected BaseHistoryAndFavoritesAdapter createAdapter() {
        return new FavoritesAdapter(getActivity(), favoriteStore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The parent inflates the layout and wires the adapter first, so the empty-state views are
        // looked up only afterwards, in the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ImageView imageView = view.findViewById(R.id.empty_view_favorites_icon_image_view);
        TextView textView = view.findViewById(R.id.empty_view_favorites_text_text_view);

        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.emoji_red_heart));
        textView.setText(getResources().getString(R.string.fav_history_empty_favorites_text));

        return view;
    }

    /**
     * Follows the parent's remove flow with a favorites-specific title. Only the yes button
     * removes the entry at the long-pressed position, and both buttons dismiss the dialog.
     */
    @Override
    protected void showRemoveDialog(final HistoryEntry entry, final int position) {

        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(2131689620))
                    .setMessage(getResources().getString(R.string.fav_history_remove_dialog_message))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            removeEntry(entry, position);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(2131231066)
                    .show();
        } catch (Exception e) {
            EventKt.trackEvent(new Event.Error("FavoritesFragm hlp", e));
        }
    }

    /**
     * Asks before removing every favorite. Only the yes button calls the parent's clearAll, and
     * both buttons dismiss the dialog.
     */
    @Override
    protected void showClearDialog() {

        // These strings are resolved before the try, so a failed resource lookup throws out of
        // this method instead of becoming a tracked error.
        String title = getResources().getString(2131689620);
        String message = getResources().getString(2131689563);

        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            clearAll();
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(2131231066)
                    .show();
        } catch (Exception e) {
            EventKt.trackEvent(new Event.Error("FavoritesFragm atch", e));
        }
    }
}
