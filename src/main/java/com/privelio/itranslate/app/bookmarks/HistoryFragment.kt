/*
 * Shows the saved translation history as a list and lets the user reopen an entry, delete one
 * entry or clear the whole history, each deletion behind a yes/no dialog. The adapter is built
 * from the injected history store in onCreate and bound to the list in onCreateView. Taps pass the
 * chosen entry to the host activity, which must implement BookmarksFragment.Listener. Every change
 * to the adapter notifies the list and invalidates the options menu, so the trash action is
 * rebuilt and then hidden while the list is empty.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theme.ThemeProvider
import com.privelio.itranslate.app.history2.TranslationHistoryStore
import com.privelio.itranslate.app.model.BookmarkEntry
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.theme.applyOfflineStyle
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Open, with an open adapter and open dialog methods, so a subclass can supply another data source
 * or confirmation step and reuse the protected removeEntry.
 */
open class HistoryFragment : DaggerFragment() {

    @Inject lateinit var historyStore: TranslationHistoryStore
    @Inject lateinit var appkitHelper: ThemeProvider
    @Inject lateinit var offlineRepository: OfflineRepository

    /**
     * Stays null if onCreate ran without a context; every use goes through a safe call, so clicks
     * and menu checks then do nothing.
     */
    protected open var adapter: BookmarksAdapter? = null
    /**
     * Set in onAttach and cleared in onDetach, so taps arriving while detached are dropped.
     */
    private var listener: BookmarksFragment.Listener? = null

    /* ---------------------------------------------------------
       Lifecycle
       --------------------------------------------------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to a host that lacks the interface throws at once, so the listener is non-null
        // for the whole attached period.
        listener = when (context) {
            is BookmarksFragment.Listener -> context
            else -> throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance, so the same adapter is rebound if the view is
        // recreated.
        context?.let { ctx ->
            adapter = TranslationHistoryBookmarkSource(ctx, historyStore)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.fragment_history, container, false)

        val listView = rootView.findViewById<View>(R.id.history_list_view) as ListView
        listView.adapter = adapter
        listView.emptyView = rootView.findViewById(R.id.history_empty_layout)

        // Set on item click listener
        listView.setOnItemClickListener { _, _, position, _ ->
            val entry: BookmarkEntry? = adapter?.getItem(position)
            entry?.let {
                val textRecord = it.textRecord
                // The result falls back in order: text record result, then favorite record result,
                // then entry.response. With no text record but a favorite holding a result, the
                // favorite's result is sent.
                val result = textRecord?.result ?: it.favoriteRecord?.result
                listener?.onBookmarkSelected(
                    it.inputLanguageKey,
                    it.inputText,
                    it.outputLanguageKey,
                    it.outputText,
                    result ?: it.response
                )
            }
        }

        // Set on item long click listener
        listView.setOnItemLongClickListener { _, _, position, _ ->
            adapter?.getItem(position)?.let { confirmDeleteEntry(it, position) }
            // Returning true consumes the long press, so the normal item click does not also fire.
            true
        }

        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_trash -> {
                confirmClearHistory()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Removes items already in the menu, so it holds only the history menu's items.
        menu.clear()
        inflater.inflate(R.menu.history, menu)

        // A freshly inflated menu shows trash, so it is hidden only while the adapter has no
        // items.
        adapter?.let {
            if (it.isEmpty) {
                menu.findItem(R.id.action_trash)?.isVisible = false
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        adapter?.let {
            if (it.isEmpty) {
                menu.findItem(R.id.action_trash)?.isVisible = false
            }
        }
    }

    /* ---------------------------------------------------------
       / Dialogs / Actions
       --------------------------------------------------------- */

    protected open fun confirmClearHistory() {
        val title = resources.getString(R.string.clear_history)
        val message = resources.getString(R.string.are_you_sure_you_want_to_clear_history)

        try {
            // Without an attached activity no dialog is shown.
            val activity = activity ?: return
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.yes ) { dialog, _ ->
                clearHistory()
                dialog.cancel()
            }
            builder.setNegativeButton(android.R.string.no, ClearCancelListener)
            builder.setIcon(R.drawable.ic_warning_gray)

            val dialog = builder.show()
            // Styled after show, using the repository's offline state at that moment.
            dialog.applyOfflineStyle(offlineRepository.offlineState())
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is passed to n.a.b.f with a tag and
            // swallowed, so no dialog appears.
            n.a.b.f(e, "HistoryFragm atch")
        }

    }

    /**
     * Public, so callers outside the dialog can clear too; the menu invalidation makes the trash
     * action disappear afterwards.
     */
    fun clearHistory() {
        adapter?.clear()
        adapter?.notifyDataSetInvalidated()

        activity?.invalidateOptionsMenu()
    }

    /**
     * The position is captured at long-press time and used unchanged when the user confirms.
     */
    protected open fun confirmDeleteEntry(entry: BookmarkEntry, position: Int) {
        try {
            val activity = activity ?: return
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(resources.getString(R.string.clear_history))
            builder.setMessage(resources.getString(R.string.are_you_sure_you_want_to_delete_this_entry))
            builder.setPositiveButton(android.R.string.yes ) { dialog, _ ->
                removeEntry(position)

                dialog.cancel()
            }
            builder.setNegativeButton(android.R.string.no, DeleteCancelListener)
            builder.setIcon(R.drawable.ic_warning_gray)

            val dialog = builder.show()
            dialog.applyOfflineStyle(offlineRepository.offlineState())
        } catch (e: Exception) {
            n.a.b.f(e, "HistoryFragm hlp")
        }

    }

    /**
     * Removes by list index; the menu invalidation hides trash once the last entry is gone.
     */
    protected fun removeEntry(position: Int) {
        adapter?.removeItem(position)
        adapter?.notifyDataSetChanged()

        activity?.invalidateOptionsMenu()
    }

    /* ---------------------------------------------------------
       Listeners
       --------------------------------------------------------- */

    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }

    private object ClearCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }
}
