/*
 * Describes a titled dialog warning that the app was not installed from Google Play, with Quit and
 * Open Google Play buttons. The constructor fixes every text, color and action once. The theme
 * color is picked from the offline mode state at that moment, so a later switch of that mode does
 * not change an already built warning. show passes this object and the host activity to
 * TitledDialogHost.TitledDialogs.show, and the getters here supply the title, message, labels,
 * colors, cancel flag and positive action.
 */
package com.privelio.itranslate.app.views;

import android.app.Activity;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.TitledDialogHost;
import com.privelio.itranslate.app.offline.OfflineRepository;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePlayWarning implements TitledDialogHost {
    private final int bannerColor;
    private final boolean visible;
    private final int disabledTintColor;
    private String title;
    private String message;
    private String quitLabel;
    private String openPlayLabel;

    /**
     * Positive-button action. The constructor sets it to the shared OpenPlayStoreAction, which
     * starts the app-store intent for the activity it receives.
     */
    private Function1<? super Activity, Unit> action;

    private final OfflineRepository offlineRepository;

    @Inject
    public GooglePlayWarning(OfflineRepository offlineRepository) {
        Intrinsics.checkNotNullParameter(offlineRepository, "offlineRepository");

        this.offlineRepository = offlineRepository;
        this.title = "App was not installed from Google Play!";
        this.message = "Please install from Google Play to avoid unexpected behavior.";
        this.quitLabel = "Quit";
        this.openPlayLabel = "Open Google Play";

        action = OpenPlayStoreAction.instance;

        this.visible = true;
        this.disabledTintColor = R.color.tint_color_text_disabled;
        // Read only once: offline_color when offline mode is active, online_color otherwise.
        this.bannerColor = (offlineRepository.isOfflineModeActive()) ? R.color.offline_color : R.color.online_color;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    // region TitledDialogHost
    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int getDialogThemeColor() {
        return this.bannerColor;
    }

    @Override
    public String getNegativeText() {
        return this.quitLabel;
    }

    @Override
    public String getPositiveText() {
        return this.openPlayLabel;
    }

    @Override
    public Function1<Activity, Unit> getPositiveAction() {
        // Unchecked cast that narrows the stored wildcard function type to the Function1<Activity,
        // Unit> the interface returns.
        return (Function1<Activity, Unit>) action;
    }

    @Override
    public void show(Activity host) {
        TitledDialogHost.TitledDialogs.show(this, host);
    }

    @Override
    public boolean isCancelable() {
        // Backed by the visible flag, which the constructor sets to true, so the warning reports
        // itself as cancelable.
        return this.visible;
    }

    @Override
    public int getButtonColor() {
        // Returns the disabled-text tint resource id that the constructor stores.
        return this.disabledTintColor;
    }
    // endregion
}
