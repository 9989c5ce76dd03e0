/*
 * Lists saved translation entries and lets the user open one, delete one after a long press, or
 * delete all of them from a menu item. onCreateView must run first, because it builds the adapter
 * through the overridable createAdapter hook and takes the hosting activity as the callback, and
 * the later handlers use both. After each deletion the options menu is rebuilt, so the clear item
 * is hidden once the list is empty.
 */
package com.privelio.itranslate.app.fragments.favoritesandhistory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynolor.appkit.tracking.Event;
import com.privelio.itranslate.app.R;
import com.privelio.itranslate.app.adapters.BaseHistoryAndFavoritesAdapter;
import com.privelio.itranslate.app.adapters.HistoryAdapter;
import com.privelio.itranslate.app.extensions.EventKt;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.model.HistoryEntry;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * This fragment is used to display the history in a ListView.
 * Long clicking on a entry opens an delete dialog
 * It supports deleting a single entry and all history
 */
public class HistoryFragment extends DaggerFragment {

    /**
     * Stays null until onCreateView creates it, so the menu and dialog handlers assume the view
     * has been built.
     */
    private BaseHistoryAndFavoritesAdapter adapter;
    /**
     * The hosting activity, cast in onCreateView. That cast throws ClassCastException if the
     * activity does not implement HistoryFragmentCallback.
     */
    private HistoryFragmentCallback callback;

    @Inject
    TranslationHistoryStore historyStore;

    /**
     * Factory hook called on each onCreateView. Subclasses override it to list a different store.
     */
    protected BaseHistoryAndFavoritesAdapter createAdapter() {
        return new HistoryAdapter(getActivity(), historyStore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu would not run for this fragment and the clear
        // item would never appear.
        setHasOptionsMenu(true);
        View view =  inflater.inflate(R.layout.fragment_fav_history, container, false);
        callback = (com.privelio.itranslate.app.fragments.favoritesandhistory.HistoryFragment.HistoryFragmentCallback) getActivity();
        adapter = createAdapter();
        ListView listView = view.findViewById(R.id.history_entry_list_view);
        listView.setAdapter(adapter);
        // The list shows the empty view instead of rows whenever the adapter has no items.
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is turned into an entry through the adapter and handed to
                // the activity to open.
                HistoryEntry entry = adapter.getEntry(position);
                callback.openEntry(entry);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryEntry entry = adapter.getEntry(position);
                showRemoveDialog(entry, position);
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
        return view;
    }

    //
    // Dialogs
    //

    /**
     * This function opens a AlertDialogue to confirm the deletion of an entry
     */
    protected void showRemoveDialog(final HistoryEntry entry, final int position) {

        // Only the yes button removes the entry. Both buttons dismiss the dialog, and a failure
        // while building or showing it becomes a tracked error event.
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(2131689621))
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
            EventKt.trackEvent(new Event.Error("HistoryFragm hlp", e));
        }
    }

    /**
     * Removal goes by list position, so the position must still match the adapter's order when the
     * dialog is confirmed. The rows and the menu are refreshed afterwards.
     */
    protected void removeEntry(HistoryEntry entry, int position) {
        adapter.removeEntry(position);
        adapter.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * This function clears the history.
     */
    public void clearAll() {

        adapter.clearEntries();

        // The data is marked invalid as a whole rather than merely changed, because every entry
        // has just been removed.
        adapter.notifyDataSetInvalidated();
        // Rebuilding the menu lets onCreateOptionsMenu hide the clear item now that the adapter is
        // empty.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * This function opens a AlertDialogue to confirm the deletion of all entries
     */
    protected void showClearDialog() {

        // Read outside the try, so a failed lookup is not caught here.
        String title = getResources().getString(2131689621);
        String message = getResources().getString(2131689564);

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
            EventKt.trackEvent(new Event.Error("HistoryFragm atch", e));
        }
    }

    //
    // Options Menu
    //

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history, menu);

        // Hides clear when nothing is listed. This relies on onCreateView having already created
        // the adapter.
        if (adapter.isEmpty()) {
            menu.findItem(R.id.menu_clear).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the clear item is handled here; any other item falls through to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.menu_clear:
                showClearDialog();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * The hosting activity must implement this to receive the entry the user tapped.
     */
    public interface HistoryFragmentCallback {
        void openEntry(HistoryEntry entry);
    }
}
