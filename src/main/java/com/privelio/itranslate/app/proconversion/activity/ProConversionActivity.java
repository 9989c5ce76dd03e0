/*
 * Shows the pro conversion screen inside a purchase activity and decides when a dismissal is
 * followed by the yearly offer. Each creation of the activity raises a view counter kept in the
 * injected ProConversionViewSettings. Dismissing the screen through system back or the close
 * button first records a user action for the shown fragment and then checks that counter. Intent
 * extras choose the analytics trigger and whether the close button is visible, and both are handed
 * to the fragment placed in the container.
 */
package com.privelio.itranslate.app.proconversion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.core.Event;
import analytics.core.Tracker;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.tracking.Analytics;
import com.cynolor.appkit.tracking.events.UserActionEvent;
import com.cynolor.subscriptionkit.purchase.PurchaseActivity;
import com.cynolor.subscriptionkit.user.User;
import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment;
import com.privelio.itranslate.app.utils.ProConversionViewSettings;

import java.io.Serializable;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProConversionActivity extends PurchaseActivity {
    public static final ProConversionActivity.Companion Companion = new ProConversionActivity.Companion((DefaultConstructorMarker)null);
    @Inject
    public ProConversionViewSettings proConversionViewSettings;
    /**
     * Stays true unless the launching intent carries EXTRA_SHOW_CLOSE_BUTTON.
     */
    private boolean showCloseButton = true;

    /**
     * Returns null when the container is empty or holds another fragment type, and callers then
     * skip tracking.
     */
    private final ProConversionFragment findConversionFragment() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.pro_conversion_fragment_container_view);
        if (!(fragment instanceof ProConversionFragment)) {
            fragment = null;
        }

        return (ProConversionFragment)fragment;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pro_conversion);
        // Injection must have set this field before this line runs, because it is used without a
        // null check.
        ProConversionViewSettings settings = this.proConversionViewSettings;

        // The count rises on every creation, including recreation after a configuration change; a
        // first visit moves it from 0 to 1.
        settings.setViewCount(settings.getViewCount() + 1);
        this.showConversionFragment();
    }
    @Override
    public void onBackPressed() {
        ProConversionFragment fragment = this.findConversionFragment();
        if (fragment != null) {
            Tracker.track((Event) (new UserActionEvent(fragment.getScreenName(), Analytics.Action.SYSTEM_BACK.getValue(), null, 4, null)));
        }

        // The offer is started before the default back handling finishes this activity.
        this.maybeShowYearlyOffer();
        super.onBackPressed();
    }
    private final void showConversionFragment() {
        // No user is supplied here, so the fragment always receives null.
        User user = null;
        Analytics.Trigger t = null;
        // A missing extra, or one that is not an Analytics.Trigger, leaves the trigger null.
        if (this.getIntent().hasExtra("EXTRA_TRIGGER")) {
            Serializable extra = this.getIntent().getSerializableExtra("EXTRA_TRIGGER");
            if (!(extra instanceof Analytics.Trigger)) {
                extra = null;
            }

            t = (Analytics.Trigger) extra;
        }

        if (this.getIntent().hasExtra("EXTRA_SHOW_CLOSE_BUTTON")) {
            this.showCloseButton = this.getIntent().getBooleanExtra("EXTRA_SHOW_CLOSE_BUTTON", true);
        }

        // A fragment already in the container, such as one restored from saved state, is reused
        // instead of being built again.
        ProConversionFragment fragment = this.findConversionFragment();
        if (fragment == null) {
            fragment = ProConversionFragment.Companion.newInstance(t, user, true, showCloseButton);
        }

        this.getSupportFragmentManager().a().b(R.id.pro_conversion_fragment_container_view, (Fragment)fragment, "PRO_CONVERSION_FRAGMENT_TAG").a().c();
    }
    public final void pressedClose(View v) {
        ProConversionFragment fragment = this.findConversionFragment();
        if (fragment != null) {
            Tracker.track((Event) (new UserActionEvent(fragment.getScreenName(), Analytics.Action.SKIP.getValue(), null, 4, null)));
        }

        this.maybeShowYearlyOffer();
        this.finish();
    }
    // After the conversion screen has been dismissed three times, the counter resets and the yearly offer is shown.
    private final void maybeShowYearlyOffer() {
        ProConversionViewSettings settings = this.proConversionViewSettings;

        // On the third opening, onCreate moves the counter from 2 to 3, so the next dismissal
        // meets this threshold, resets it to 0 and opens the yearly offer; at 1 or 2 nothing
        // happens.
        if (settings.getViewCount() >= 3) {
            settings = this.proConversionViewSettings;

            settings.setViewCount(0);
            Intent yearlyOfferIntent = YearlyOfferActivity.Companion.newIntent((Context)this, Analytics.Trigger.DISMISSED_PURCHASE_VIEW_X_TIMES, false);
            this.startActivity(yearlyOfferIntent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
