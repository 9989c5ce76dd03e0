/*
 * Turns booleans and model values into view state: a speaker button's colors and a tintable
 * button's selector switch between an offline and an online set, an image gets a dialect flag, a
 * recycler view's offline pack adapter gets a new state list, and a view is shown or collapsed.
 * Each method takes its target view first and reads resources through that view's own context.
 */
package com.privelio.itranslate.app.binding

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.privelio.itranslate.app.offlinepacks.OfflinePackState
import com.privelio.itranslate.app.offlinepacks.OfflinePackStateAdapter
import com.privelio.itranslate.app.utils.ThemeUtils
import com.privelio.itranslate.app.views.TintableImageButton

object BindingAdapters {

    @JvmStatic
    fun setSpeakerButtonStyle(speakerButton: SpeakerButton, isOffline: Boolean) {
        val ctx = speakerButton.context
        // All three colors switch together, so progress, icon and background always come from the
        // same offline or online set.
        if (isOffline) {
            speakerButton.progressColor = ContextCompat.getColor(ctx, R.color.default_offline_progress_color)
            speakerButton.playIconColor = ContextCompat.getColor(ctx, R.color.default_offline_play_icon_color)
            speakerButton.progressBackgroundColor = ContextCompat.getColor(ctx, R.color.default_offline_progress_background_color)
        } else {
            speakerButton.progressColor = ContextCompat.getColor(ctx, R.color.default_online_progress_color)
            speakerButton.playIconColor = ContextCompat.getColor(ctx, R.color.default_online_play_icon_color)
            speakerButton.progressBackgroundColor = ContextCompat.getColor(ctx, R.color.default_online_progress_background_color)
        }
    }

    @JvmStatic
    fun setDialectFlag(imageView: ImageView, dialect: Dialect) {
        imageView.setImageResource(ThemeUtils.dialectFlagResource(imageView.context, dialect.key.value))
    }

    @JvmStatic
    fun setOfflinePackStates(recyclerView: RecyclerView, offlinePackStates: List<OfflinePackState>) {
        val adapter = recyclerView.adapter
        // The `is` check is false for a null adapter or any other adapter type, so the update is
        // skipped until an OfflinePackStateAdapter is attached.
        if (adapter is OfflinePackStateAdapter) {
            adapter.setOfflinePackStates(offlinePackStates)
        }
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @JvmStatic
    fun setTintColor(tintableButton: TintableImageButton, offline: Boolean) {
        // Offline picks the blue selector and online the green one; as a ColorStateList the tint
        // can follow the button's state.
        tintableButton.setColorFilter(ContextCompat.getColorStateList(tintableButton.context,
            if (offline) R.color.selector_state_tint_blue else R.color.selector_state_tint_green)
        )
    }

}
