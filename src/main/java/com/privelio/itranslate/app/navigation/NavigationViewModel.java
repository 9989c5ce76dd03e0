/*
 * Keeps the bottom navigation's current and pending selection, a bundle of saved state for each
 * fragment, and the latest purchase for observers. It also reads or clears an offline alert flag
 * for each feature in user settings. Fragment state is keyed by the fragment's runtime class name,
 * so a save followed by a restore for the same class hands the bundle back once. Offline flags are
 * matched by instanceof against three fragment types, and any other fragment only logs an error.
 */
package com.privelio.itranslate.app.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cynolor.subscriptionkit.status.PurchaseUpdateListener;
import com.cynolor.subscriptionkit.user.UserPurchase;
import com.cynolor.websitetranslationkit.WebsiteTranslationFragment;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.lens.view.LensFragment;
import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds the navigation item selection and the saved state of the hosted fragments.
 */
public final class NavigationViewModel extends ViewModel implements PurchaseUpdateListener {
    private final UserSettings userSettings;
    private HighlightedCenterBottomNavigationView.NavigationItem selectedItem;
    private HighlightedCenterBottomNavigationView.NavigationItem pendingItem;
    /**
     * Maps fragment class names to saved bundles; setFragmentStates swaps in a whole bundle, so
     * later saves and restores act on the replacement.
     */
    private Bundle fragmentStates = new Bundle();
    private final MutableLiveData<UserPurchase> purchase = new MutableLiveData<>();

    @Inject
    public NavigationViewModel(UserSettings userSettings) {
        super();
        this.userSettings = userSettings;
    }

    public final Bundle getFragmentStates() {
        return fragmentStates;
    }

    public final void setFragmentStates(Bundle fragmentStates) {
        this.fragmentStates = fragmentStates;
    }

    public final void setSelectedItem(HighlightedCenterBottomNavigationView.NavigationItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public final HighlightedCenterBottomNavigationView.NavigationItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * A purchase whose subscription status the hub presents; nothing is posted until one is set.
     */
    public final LiveData<UserPurchase> purchaseLiveData() {
        return purchase;
    }

    /** The subscription status notifier hands each reported purchase to the hub through here. */
    @Override
    public void onPurchaseChanged(UserPurchase userPurchase) {
        // postValue may be called from any thread; if several values arrive before the main thread
        // dispatches, observers see only the last.
        purchase.postValue(userPurchase);
    }

    public final void setPendingItem(HighlightedCenterBottomNavigationView.NavigationItem item) {
        this.pendingItem = item;
    }

    public final HighlightedCenterBottomNavigationView.NavigationItem getPendingItem() {
        return pendingItem;
    }

    // Clears the stored offline flag of the given feature fragment
    public final void saveOfflineState(Fragment fragment) {
        if(fragment instanceof VoiceModeFragment) {
            userSettings.setVoiceTranslationShowOfflineAlert(false);
        } else if(fragment instanceof WebsiteTranslationFragment) {
            userSettings.setWebsiteTranslationShowOfflineAlert(false);
        } else if(fragment instanceof LensFragment) {
            userSettings.setLensShowOfflineAlert(false);
        } else {
            // Other fragments leave settings untouched; a null fragment reaches this branch and
            // throws on getClass.
            Timber.e("Not implemented: Fragment " + fragment.getClass().getName() + " offline state can not be saved");
        }
    }

    public final boolean readOfflineState(Fragment fragment) {
        if(fragment instanceof VoiceModeFragment) {
            return userSettings.isVoiceTranslationShowOfflineAlert();
        } else if(fragment instanceof WebsiteTranslationFragment) {
            return userSettings.isWebsiteTranslationShowOfflineAlert();
        } else if(fragment instanceof LensFragment) {
            return userSettings.isLensShowOfflineAlert();
        } else {
            Timber.e("Not implemented: Fragment " + fragment.getClass().getName() + " offline state can not be read");
        }

        // Unrecognised fragments read as false, the same as a cleared flag.
        return false;
    }

    public final void saveFragmentState(Fragment fragment, Bundle data) {
        // A later save for the same class overwrites the earlier bundle.
        fragmentStates.putBundle(fragmentKey(fragment), data);
    }

    // Returns the stored state once and removes it
    public final Bundle restoreFragmentState(Fragment fragment) {
        Bundle bundle = fragmentStates.getBundle(fragmentKey(fragment));
        // After this removal, a second restore for the same class returns null until the state is
        // saved again.
        fragmentStates.remove(fragmentKey(fragment));
        return bundle;
    }

    private final String fragmentKey(Fragment fragment) {
        // Two instances of one class share a slot; two LensFragment instances both map to
        // LensFragment's fully qualified name.
        return fragment.getClass().getName();
    }

}
