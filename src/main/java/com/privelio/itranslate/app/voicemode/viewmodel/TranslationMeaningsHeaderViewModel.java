/*
 * Data-binding view model for a meaning header row; setHeader stores the header and calls
 * notifyChange so all bound expressions read it again.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import androidx.databinding.BaseObservable;

import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsHeader;

public class TranslationMeaningsHeaderViewModel extends BaseObservable {
    public TranslationMeaningsHeader header;
    public TranslationMeaningsHeader getHeader() {
        return header;
    }
    public void setHeader(TranslationMeaningsHeader header) {
        this.header = header;
        notifyChange();
    }

}
