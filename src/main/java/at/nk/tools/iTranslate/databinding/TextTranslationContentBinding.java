/*
 * Declares the binding for the content area of the text translation screen: a no-internet banner
 * view plus four nested bindings, for the input-and-result panel, the extra actions, the
 * dictionary entries and the verb conjugations. The constructor stores each once in a final field;
 * the implementation subclass maps them from the layout and links them for rebinding.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextTranslationContentBinding extends ViewDataBinding {
    public final View bannerNoInternet;
    /**
     * Nested bindings, not views; each gives typed access to one included layout's views.
     */
    public final EntryListBinding dictionary;
    public final TranslationInputAndResultBinding inputAndResult;
    public final TextTranslationBindingBase actionsExtra;
    public final VerbConjugationsBinding verbConjugations;

    protected TextTranslationContentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View bannerNoInternet, EntryListBinding dictionary,
            TranslationInputAndResultBinding inputAndResult, TextTranslationBindingBase actionsExtra,
            VerbConjugationsBinding verbConjugations) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerNoInternet = bannerNoInternet;
        this.dictionary = dictionary;
        this.inputAndResult = inputAndResult;
        this.actionsExtra = actionsExtra;
        this.verbConjugations = verbConjugations;
    }
}
