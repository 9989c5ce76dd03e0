/*
 * Declares the card view and the five included bindings of the translation card as public final
 * fields, so callers reach each included layout's views through its own binding. The constructor
 * only stores the six references after passing the local field count to ViewDataBinding.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class TextTranslationBindingBase extends ViewDataBinding {
    /**
     * All six fields are marked non-null; the concrete binding fills them from fixed slots of its
     * mapped view array.
     */
    @NonNull
    public final SingleButtonBinding alternateTranslation;
    @NonNull
    public final ButtonBinding didYouMean;
    @NonNull
    public final CorrectionLanguageButtonBinding wrongLanguage;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextTranslationFeedbackBinding feedback;
    @NonNull
    public final TranslationSourceButtonBinding translationSource;

    protected TextTranslationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , SingleButtonBinding alternateTranslation
        , ButtonBinding didYouMean
        , CorrectionLanguageButtonBinding wrongLanguage
        , MaterialCardView cardView
        , TextTranslationFeedbackBinding feedback
        , TranslationSourceButtonBinding translationSource
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alternateTranslation = alternateTranslation;
        this.didYouMean = didYouMean;
        this.wrongLanguage = wrongLanguage;
        this.cardView = cardView;
        this.feedback = feedback;
        this.translationSource = translationSource;
    }
}
