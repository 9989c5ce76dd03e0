/*
 * Data-binding view model for a meaning divider row; setDivider stores the divider and calls
 * notifyChange so all bound expressions read it again.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import androidx.databinding.BaseObservable;

import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsDivider;

public class TranslationMeaningsDividerViewModel extends BaseObservable {
    public TranslationMeaningsDivider divider;
    public TranslationMeaningsDivider getDivider() {
        return divider;
    }
    public void setDivider(TranslationMeaningsDivider divider) {
        this.divider = divider;
        notifyChange();
    }
}
