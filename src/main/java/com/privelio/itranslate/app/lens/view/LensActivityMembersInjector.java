/*
 * Static setters that write a ViewModelFactory and an OfflineTranslationManager straight into two
 * LensActivity fields; each touches its own field, so call order does not matter.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.appkit.di.ViewModelFactory;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class LensActivityMembersInjector
implements MembersInjector<LensActivity> {
    public static void injectAppKit(LensActivity lensActivity, ViewModelFactory viewModelFactory) {
        lensActivity.viewModelFactory = viewModelFactory;
    }

    /**
     * The manager lands in the field named offlineRepository.
     */
    public static void injectOfflineManager(LensActivity lensActivity, OfflineTranslationManager offlineTranslationManager) {
        lensActivity.offlineRepository = offlineTranslationManager;
    }
}
