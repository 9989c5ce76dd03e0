/*
 * Turns the bookmarks list page into a favorites page. At creation it gives the parent a
 * FavoritesAdapter over the injected favorite store, and it gives the empty state its own text and
 * a tinted icon. It also replaces the clear-all and delete-one confirmation dialogs with favorites
 * wording. Either dialog acts only on a yes tap, calling refreshAfterClear or refreshAfterRemove,
 * and styles its buttons by whether offline translation is enabled. Each resume records a
 * favorites-opened analytics event.
 */
package com.privelio.itranslate.app.bookmarks

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.model.BookmarkEntry
import javax.inject.Inject
import timber.itranslate.TimberLogger

class FavoritesFragment : BookmarksFragment2() {
    /**
     * Must be injected before onCreate builds the adapter from it, or the lateinit read throws.
     */
    @Inject
    lateinit var favoriteStore: FavoriteStore

    override fun showClearHistoryDialog() {
        val dialogTitle = getResources().getString(R.string.clear_favorites)
        val message = getResources().getString(R.string.are_you_sure_you_want_to_clear_favorites)
        try {
            val activity = getActivity()
            // With no activity, no dialog is built.
            if (activity != null) {
                // Yes calls refreshAfterClear and no does nothing else; either way the dialog is
                // then cancelled.
                val builder = AlertDialog.Builder(activity)
                        .setTitle(dialogTitle)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, _ ->
                            this.refreshAfterClear()
                            dialog.cancel()
                        })
                        .setNegativeButton(android.R.string.no, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.cancel()
                        })
                        .setIcon(R.drawable.ic_warning_gray)
                val alertDialog = builder.show()
                // Button colors are set after show(), because an AlertDialog's buttons exist only
                // once it is shown.
                alertDialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            }
        } catch (e: Exception) {
            // Any exception while building, showing or styling the dialog is logged at debug level
            // and not rethrown.
            TimberLogger.d(e, "FavoritesFragm atch")
        }
    }

    override fun showDeleteDialog(
        entry: BookmarkEntry,
        position: Int
    ) {
        try {
            val activity = getActivity()
            if (activity != null) {
                // The yes handler captures position and passes it to refreshAfterRemove, so the
                // position must still point to the same row when the user confirms.
                val builder = AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.clear_favorites))
                        .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delete_this_entry))
                        .setPositiveButton(
                                android.R.string.yes,
                                DialogInterface.OnClickListener { dialog, _ ->
                                    this.refreshAfterRemove(position)
                                    dialog.cancel()
                                }
                        )
                        .setNegativeButton(
                                android.R.string.no,
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.cancel()
                                }
                        )
                        .setIcon(R.drawable.ic_warning_gray)
                val alertDialog = builder.show()
                alertDialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
            }
        } catch (e: Exception) {
            TimberLogger.d(e, "FavoritesFragm hlp")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = getContext()
        // Without a context, no adapter is handed to the parent.
        if (context != null) {
            setBookmarksAdapter(FavoritesAdapter(context, favoriteStore))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent's view must contain history_empty_image and history_empty_text; v!! throws if
        // the parent returns no view.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        val imageView: ImageView = v!!.findViewById(R.id.history_empty_image)
        val textView: TextView = v.findViewById(R.id.history_empty_text)
        textView.text = resources.getString(R.string.your_favorites_are_empty)
        val context = getContext()
        if (context != null) {
            // If getDrawable returns null, no tint is applied and the image view is cleared.
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_favourite)
            drawable?.setTint(context.getThemeColor(R.attr.itranslateColorNeutral8))
            imageView.setImageDrawable(drawable)
        }

        return v
    }

    companion object {}

    override fun onResume() {
        // The pending flag is cleared before super.onResume() runs, and this page then tracks its
        // own opened event.
        setAnalyticsPending(false)
        super.onResume()
        analyticsTracker.trackEvent(AnalyticsEvent.FeatureFavoritesOpened)
    }
}
