/*
 * Builds and shows an alert dialog whose custom view holds an icon, a title and a message, with a
 * positive button that runs a stored callback and an optional negative button. All content is
 * fixed at construction. show inflates the layout, fills it, displays the dialog through the
 * builder and keeps the returned dialog so that dismiss can close it later. Colors are applied
 * right after showing, based on whether offline mode is active in the repository.
 */
package com.privelio.itranslate.app.subscription;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.theme.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageAlertDialog {
    private final int iconResId;
    private final String titleText;
    private final String messageText;
    private final String positiveText;
    private final String negativeText;
    private final Function0<Unit> positiveAction;
    private final OfflineRepository offlineRepository;
    /**
     * Null until show runs, then the most recently shown dialog. Calling show twice leaves only
     * the newer dialog reachable by dismiss.
     */
    private AlertDialog dialog;

    public ImageAlertDialog(int iconResId, String titleText, String messageText, String positiveText, Function0<Unit> positiveAction, String negativeText, OfflineRepository offlineRepository) {
        this.iconResId = iconResId;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveText = positiveText;
        this.positiveAction = positiveAction;
        this.negativeText = negativeText;
        this.offlineRepository = offlineRepository;
    }

    /**
     * Does nothing if show was never called. The field is not cleared, so a later dismiss targets
     * the same dialog again.
     */
    public final void dismiss() {
        AlertDialog dialog = this.dialog;
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    public final Function0<Unit> getPositiveAction() {
        return this.positiveAction;
    }

    public final void show(final Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.alertdialog_imageview, null);
        TextView titleTextView = view.findViewById(R.id.title_textview);
        titleTextView.setText(this.titleText);
        TextView messageTextview = view.findViewById(R.id.message_textview);
        messageTextview.setText(this.messageText);
        Drawable drawable = ContextCompat.getDrawable(activity, this.iconResId);
        ImageView iconView = view.findViewById(R.id.imageview);
        iconView.setImageDrawable(drawable);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setPositiveButton(this.positiveText, new DialogInterface.OnClickListener(){
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Runs the callback given at construction. AlertDialog buttons close the dialog on
                // their own, so the callback does not need to dismiss it.
                ImageAlertDialog.this.getPositiveAction().invoke();
            }
        });
        String negativeText = this.negativeText;
        // A null label means the dialog has no negative button. The button given here has no
        // listener, so tapping it only closes the dialog.
        if(negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        // builder.show creates and displays the dialog in one step. The dialog object that
        // applyColors works on exists only after this call, which is why colors are applied
        // afterwards.
        AlertDialog dialog = builder.show();
        this.dialog = dialog;
        if(dialog != null) {
            // the trailing mask and marker select the default value of the last parameter
            DialogHelper.applyColors$default(dialog, this.offlineRepository.isOfflineModeActive(), false, 2, null);
        }
    }

}
