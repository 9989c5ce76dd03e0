/*
 * Abstract binding base holding a MeaningDivider model that a subclass sets through setModel and
 * reads when binding its views.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VoiceModeBaseBinding extends ViewDataBinding {
    protected com.privelio.itranslate.app.voicemode.model.MeaningDivider model;

    protected VoiceModeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(com.privelio.itranslate.app.voicemode.model.MeaningDivider Model);

}
