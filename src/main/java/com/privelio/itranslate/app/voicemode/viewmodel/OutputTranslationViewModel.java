/*
 * Data-binding view model for an output row: setFragment stores the fragment and calls
 * notifyChange so every bound expression reads it again.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import androidx.databinding.BaseObservable;

import com.privelio.itranslate.app.voicemode.model.TranslationFragment;

public class OutputTranslationViewModel extends BaseObservable {
    public TranslationFragment fragment;
    public TranslationFragment getFragment() {
        return fragment;
    }
    public void setFragment(TranslationFragment fragment) {
        this.fragment = fragment;
        notifyChange();
    }

}
