/*
 * Static helpers that push a value onto a view: speaker button colours for online or offline mode,
 * a small flag image for a dialect, visible or gone, and a blue or green tint selector. Each reads
 * its resources through the view's own context, so it needs only the view and the value.
 */
package com.privelio.itranslate.app.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.dialects.Dialect;
import com.privelio.itranslate.app.utils.AppUtils;
import com.privelio.itranslate.app.views.TintableImageButton;

public final class ViewBindings {

    public static final void applySpeakerStyle(SpeakerButton speakerButton, boolean offline) {
        Context context = speakerButton.getContext();
        // Both branches set all three colours, so a reused button never keeps colours from its
        // previous mode.
        if (offline) {
            speakerButton.setProgressColor(ContextCompat.getColor(context, R.color.default_offline_progress_color));
            speakerButton.setPlayIconColor(ContextCompat.getColor(context, R.color.default_offline_play_icon_color));
            speakerButton.setProgressBackgroundColor(ContextCompat.getColor(context, R.color.default_offline_progress_background_color));
        } else {
            speakerButton.setProgressColor(ContextCompat.getColor(context, R.color.default_online_progress_color));
            speakerButton.setPlayIconColor(ContextCompat.getColor(context, R.color.default_online_play_icon_color));
            speakerButton.setProgressBackgroundColor(ContextCompat.getColor(context, R.color.default_online_progress_background_color));
        }
    }

    public static final void setDialectImage(ImageView imageView, Dialect dialect) {
        AppUtils appUtils = AppUtils.INSTANCE;
        Context context = imageView.getContext();
        // The flag resource is found by the dialect key's value string, which AppUtils maps to a
        // drawable id.
        imageView.setImageResource(appUtils.getSmallFlagResId(context, dialect.getKey().getValue()));
    }

    public static final void setVisibleOrGone(View view, boolean visibleOrGone) {
        // False gives GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.setVisibility(visibleOrGone ? View.VISIBLE : View.GONE);
    }

    public static final void applyTintState(TintableImageButton tintableButton, boolean term) {
        // True picks the blue selector and false the green one. Because it is a colour state list,
        // the tint follows the button's drawable state.
        tintableButton.setColorFilter(ContextCompat.getColorStateList(tintableButton.getContext(), (term ? R.color.selector_state_tint_blue : R.color.selector_state_tint_green)));
    }
}
