/*
 * Declares the views of a language header row as final fields set once in the constructor: a root
 * ConstraintLayout, a name text, a divider and a description text. The header item sits in the
 * protected mLanguage field, which subclasses fill through setLanguage.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem;

public abstract class VoiceModeLanguageBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView nameText;
    public final View divider;
    public final TextView descriptionText;
    protected MeaningHeaderItem mLanguage;

    protected VoiceModeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, TextView nameText, View divider, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.divider = divider;
        this.descriptionText = descriptionText;
    }

    /**
     * Implementations receive the MeaningHeaderItem whose data the header row displays.
     */
    public abstract void setLanguage(MeaningHeaderItem Language);
}
