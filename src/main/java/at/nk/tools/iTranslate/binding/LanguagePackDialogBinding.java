/*
 * Abstract data-binding base for a language-pack dialog that exposes the included offline-pack
 * item binding to subclasses and callers through languagePackBinding.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LanguagePackDialogBinding extends ViewDataBinding {
    public final OfflinePackItemBinding languagePackBinding;

    protected LanguagePackDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView informationText, OfflinePackItemBinding languagePackBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languagePackBinding = languagePackBinding;
    }
}
