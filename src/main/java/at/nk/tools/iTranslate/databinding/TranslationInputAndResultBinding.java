/*
 * Declares the binding for a translation's source and target panels. Each side has a card, a text
 * view, a speaker button and a label, and a nested ButtonBarLayoutBinding holds the translation
 * actions. The constructor only stores these, each once, in final fields.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.cynolor.speechkit.view.SpeakerButton;

public abstract class TranslationInputAndResultBinding extends ViewDataBinding {
    /**
     * The source fields mirror the target fields one for one, so handling one side can be repeated
     * for the other with its counterparts.
     */
    public final MaterialCardView sourceCard;
    public final TextView sourceText;
    public final SpeakerButton sourceSpeaker;
    public final TextView sourceLabel;
    /**
     * A nested binding, not a view; its buttons are reached through its own fields.
     */
    public final ButtonBarLayoutBinding translationActions;
    public final MaterialCardView targetCard;
    public final TextView targetText;
    public final SpeakerButton targetSpeaker;
    public final TextView targetLabel;

    protected TranslationInputAndResultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialCardView sourceCard, TextView sourceText,
            SpeakerButton sourceSpeaker, TextView sourceLabel, ButtonBarLayoutBinding translationActions,
            MaterialCardView targetCard, TextView targetText, SpeakerButton targetSpeaker,
            TextView targetLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sourceCard = sourceCard;
        this.sourceText = sourceText;
        this.sourceSpeaker = sourceSpeaker;
        this.sourceLabel = sourceLabel;
        this.translationActions = translationActions;
        this.targetCard = targetCard;
        this.targetText = targetText;
        this.targetSpeaker = targetSpeaker;
        this.targetLabel = targetLabel;
    }
}
