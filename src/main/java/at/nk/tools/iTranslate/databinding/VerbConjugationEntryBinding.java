/*
 * Declares the binding for one verb conjugation entry, which exposes a single text view and can be
 * inflated into a parent view group. The three-argument inflate uses the default binding component
 * and defers to the four-argument one, which inflates the entry layout through the data binding
 * library.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public abstract class VerbConjugationEntryBinding extends ViewDataBinding {
    /**
     * The only view exposed; the entry's text is set through it directly.
     */
    public final TextView text;

    protected VerbConjugationEntryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public static VerbConjugationEntryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view itself; with true, the view is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VerbConjugationEntryBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<VerbConjugationEntryBinding>inflateInternal(inflater, R.layout.item_text_translation_verb_conjugation_entry, root, attachToRoot, component);
    }
}
