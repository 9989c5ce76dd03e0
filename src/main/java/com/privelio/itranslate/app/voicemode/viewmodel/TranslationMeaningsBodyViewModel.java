/*
 * Data-binding view model for a meaning body row; setBody stores the body and calls notifyChange
 * so all bindings read it again.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import androidx.databinding.BaseObservable;

import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsBody;

public class TranslationMeaningsBodyViewModel extends BaseObservable {
    public TranslationMeaningsBody body;
    public TranslationMeaningsBody getBody() {
        return body;
    }
    public void setBody(TranslationMeaningsBody body) {
        this.body = body;
        notifyChange();
    }

}
