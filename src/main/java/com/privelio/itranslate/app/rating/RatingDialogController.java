/*
 * Shows a star rating dialog and routes the answer. showRatingDialog inflates the layout, wires
 * the seek bar through setupSeekBar and attaches two actions: "not now" only logs an unrated
 * prompt, while "rate" calls handleRatingResult. The seek bar listener stores each progress the
 * user sets in selectedRating, and handleRatingResult reads it to choose between the Play Store
 * and the feedback fragment. The dialog's theme follows the offline-mode flag from
 * OfflineRepository.
 */
package com.privelio.itranslate.app.rating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.theme.DialogHelper;
import com.privelio.itranslate.app.offline.OfflineRepository;

/**
 * Shows the star rating dialog. A rating above 60 opens the Play Store, a lower one the feedback dialog.
 */
public final class RatingDialogController {
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final RatingReminderPolicy ratingController;
    private final OfflineRepository offlineRepository;
    /**
     * Holds the raw progress the user last set. It stays 0 if the bar is never moved, and
     * handleRatingResult sends 0 to the feedback path.
     */
    private int selectedRating;

    public RatingDialogController(
            Activity activity,
            FragmentManager fragmentManager,
            RatingReminderPolicy ratingController,
            OfflineRepository offlineRepository) {
        super();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.ratingController = ratingController;
        this.offlineRepository = offlineRepository;
    }

    private final void setupSeekBar(View view) {
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.rating_dialog_seekBar);
        // Setting this listener means the bar's own handling never sees the press event that the
        // filter consumes.
        seekBar.setOnTouchListener(SeekBarTouchFilter.INSTANCE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // From the first user change on, the maximum is forced to 100, so the snapping
                    // bands below always work on a 0 to 100 scale.
                    if(seekBar != null) seekBar.setMax(100);
                    // The raw value is stored before snapping, and calls to setProgress from code
                    // report fromUser as false, so they do not overwrite it. Dragging to 65 shows
                    // 80 but stores 65, which still falls in 61 to 100.
                    setSelectedRating(progress);
                    // Snap the progress to steps of 20
                    if (81 > progress || 100 < progress) {
                        if (61 > progress || 80 < progress) {
                            if (41 > progress || 60 < progress) {
                                if (21 > progress || 40 < progress) {
                                    // Each band snaps up to its upper bound; for example, 33 lies
                                    // in 21 to 40 and becomes 40. A progress of 0 matches no band
                                    // and is left as it is.
                                    if (1 <= progress && 20 >= progress && seekBar != null) {
                                        seekBar.setProgress(20);
                                    }
                                } else if (seekBar != null) {
                                    seekBar.setProgress(40);
                                }
                            } else if (seekBar != null) {
                                seekBar.setProgress(60);
                            }
                        } else if (seekBar != null) {
                            seekBar.setProgress(80);
                        }
                    } else if (seekBar != null) {
                        seekBar.setProgress(100);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void showRatingDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.alertdialog_star_rating, (ViewGroup) null);
        androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(activity);
        setupSeekBar(view);
        builder.t(view);
        builder.l(activity.getString(R.string.not_now), (DialogInterface.OnClickListener) (dialog, which) -> ratingController.logRatingPrompt(false));
        builder.o(activity.getString(R.string.rate), (DialogInterface.OnClickListener) (dialog, which) -> handleRatingResult());
        builder.d(false);
        androidx.appcompat.app.b dialog = builder.u();
        DialogHelper.applyTheme(dialog, offlineRepository.isOfflineModeEnabled(), false, 2, null);
    }

    private final void handleRatingResult() {
        // Only a stored value from 61 through 100 opens the Play Store. Anything else, 0 and 60
        // included, takes the feedback path.
        if (61 > selectedRating || 100 < selectedRating) {
            showFeedbackDialog();
        } else {
            openPlayStore();
        }
    }

    private final void showFeedbackDialog() {
        // The prompt is logged as unrated first. The feedback fragment then opens only if the
        // settings already record the user as having rated.
        ratingController.logRatingPrompt(false);
        if (ratingController.hasUserRated()) {
            new RatingDialogFragment().show(fragmentManager, "FEEDBACK_DIALOG_FRAGMENT_TAG");
        }
    }

    private final void openPlayStore() {
        try {
            // If no activity can handle the market URI, startActivity throws and the catch skips
            // logRatingPrompt(true), so a prompt is logged as rated only when the store actually
            // launched.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(goToMarket);
            ratingController.logRatingPrompt(true);
        } catch (ActivityNotFoundException e) {
            n.a.b.f(e, "This device does not have the play store");
        }
    }

    public final void setSelectedRating(int i) {
        selectedRating = i;
    }
}
