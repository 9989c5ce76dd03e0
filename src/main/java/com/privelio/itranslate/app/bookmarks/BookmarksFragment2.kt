/*
 * Shows translation history entries from a TranslationHistoryStore in a ListView. A tap forwards
 * the entry's languages, texts and result to the host activity, which must implement
 * BookmarksFragment.OnBookmarkSelectedListener. A long press deletes one entry, and the trash
 * action clears all entries, each after a confirmation dialog. onCreate builds the adapter and
 * onCreateView binds it to the list. Every read goes through the overridable getBookmarksAdapter,
 * and each removal or clear invalidates the options menu so the trash action hides once the
 * adapter is empty. onResume logs a history-opened event unless setAnalyticsPending(false) was
 * called beforehand.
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
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AlertDialog

import at.nk.tools.iTranslate.R

import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.theming.ThemeSettings
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.model.BookmarkEntry
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import timber.itranslate.TimberLogger

open class BookmarksFragment2 : dagger.android.support.DaggerFragment() {

    /**
     * Set in onAttach and nulled in onDetach, so item taps after detach are dropped by the safe
     * call.
     */
    private var listener: BookmarksFragment.OnBookmarkSelectedListener? = null

    /**
     * These lateinit fields must be assigned before use: historyStore by onCreate, the others
     * before a dialog opens or onResume runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker2
    lateinit var themeManager: ThemeSettings
    lateinit var historyStore: TranslationHistoryStore
    lateinit var offlineRepository: OfflineTranslationManager
    private var bookmarksAdapter: BookmarksAdapter? = null
    /**
     * True by default, so each resume logs the event unless a subclass clears it first.
     */
    private var analyticsPending = true

    protected open fun showClearHistoryDialog() {
        // The strings are resolved before the try, so calling this while detached throws instead
        // of being logged.
        val title = getString(R.string.clear_history)
        val message = getString(R.string.are_you_sure_you_want_to_clear_history)
        try {
            // With no host activity nothing is shown; exceptions while building or showing the
            // dialog are logged and swallowed.
            activity?.let { hostActivity ->

                AlertDialog.Builder(hostActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes) { dialog, which ->
                            refreshAfterClear()
                            dialog.cancel()
                        }
                        .setNegativeButton(android.R.string.no) { dialog, which ->
                            dialog.cancel()
                        }
                        .setIcon(R.drawable.ic_warning_gray)
                        .show()
                        .setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            }
        } catch (ex: Exception) {
            TimberLogger.d(ex, "HistoryFragm atch")
        }
    }

    /**
     * Clears the adapter's items, tells the ListView its data is invalid, then invalidates the
     * menu so onPrepareOptionsMenu hides the trash action.
     */
    fun refreshAfterClear() {
        getBookmarksAdapter()?.clear()
        getBookmarksAdapter()?.notifyDataSetInvalidated()
        activity?.invalidateOptionsMenu()
    }

    /**
     * @param position position of the entry to remove
     */
    protected fun refreshAfterRemove(position: Int) {
        // The position is the list position captured at long-press time.
        getBookmarksAdapter()?.removeItem(position)
        getBookmarksAdapter()?.notifyDataSetChanged()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Single access point for the adapter, so a subclass override changes what the list, the menu
     * and the dialogs all use.
     */
    protected open fun getBookmarksAdapter(): BookmarksAdapter? = bookmarksAdapter

    protected open fun showDeleteDialog(entry: BookmarkEntry, itemPosition: Int) {
        try {
            activity?.let { hostActivity ->

            AlertDialog.Builder(hostActivity).setTitle(resources.getString(R.string.clear_history))
                    .setMessage(resources.getString(R.string.are_you_sure_you_want_to_delete_this_entry))
                    .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, _ ->
                        refreshAfterRemove(itemPosition)
                        dialog.cancel()
                    })
                    .setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { dialog, _ ->
                        dialog.cancel()
                    })
                    .setIcon(R.drawable.ic_warning_gray)
                    .show()
                    .setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            }
        } catch (e: Exception) {
            TimberLogger.d(e, "HistoryFragm hlp")
        }
    }

    /**
     * Lets a subclass skip the analytics event on the next onResume only.
     */
    protected fun setAnalyticsPending(enabled: Boolean) {
        analyticsPending = enabled
    }

    protected open fun setBookmarksAdapter(adapter: BookmarksAdapter?) {
        bookmarksAdapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching fails with a RuntimeException.
        if (context is BookmarksFragment.OnBookmarkSelectedListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here, so it is in place before onCreateView binds it to the list.
        context?.let {
            setBookmarksAdapter(HistoryAdapter(it, historyStore))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first keeps the history menu's items from being added twice.
        menu.clear()
        inflater.inflate(R.menu.history, menu)
        // A null adapter gives null, not true, so the trash action stays visible.
        if (getBookmarksAdapter()?.isEmpty == true) {
            menu.findItem(R.id.action_trash)?.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // The root@ label lets the inner apply look up the empty view in the inflated root layout.
        return inflater.inflate(R.layout.fragment_history, container, false).apply root@{

            findViewById<ListView>(R.id.history_list_view).apply {
                adapter = getBookmarksAdapter()
                // the empty view lives in the root layout, not inside the list
                emptyView = this@root.findViewById(R.id.history_empty_layout)
                // The result passed on is the text record's result, else the favorite record's,
                // else the entry's response.
                onItemClickListener = AdapterView.OnItemClickListener { _, _, position, id ->
                    getBookmarksAdapter()?.getItem(position)?.let { item ->
                        listener?.onBookmarkSelected(
                                item.inputLanguageKey, item.inputText,
                                item.outputLanguageKey, item.outputText,
                                item.textRecord?.result ?: item.favoriteRecord?.result ?: item.response
                        )
                    }
                }

                onItemLongClickListener = AdapterView.OnItemLongClickListener { _, _, position, _ ->
                    getBookmarksAdapter()?.getItem(position)?.let { item ->
                        showDeleteDialog(item, position)
                    }
                    // Returning true consumes the long press so it is not also handled as a tap.
                    true
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_trash -> {
                showClearHistoryDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs again after each invalidateOptionsMenu, so the trash action hides once a clear or
        // removal empties the list.
        if (getBookmarksAdapter()?.isEmpty == true) {
            menu.findItem(R.id.action_trash)?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (analyticsPending)
            analyticsTracker.trackEvent(AnalyticsEvent.FeatureHistoryOpened)
        // Example: a subclass calls setAnalyticsPending(false), this resume skips the event, and
        // the next resume logs it again.
        analyticsPending = true // reset analytics pending flag
    }

    companion object
}
