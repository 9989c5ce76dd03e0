/*
 * Declares the binding for the text translation screen. It exposes a no-internet banner, the input
 * field and its layout, a horizontal guideline, the content layout, and three nested bindings for
 * included layouts: dialect switcher, offline mode and suggestions. The constructor only stores
 * what it is given, each in a final field; the implementation subclass maps these from the layout
 * and links the nested bindings so they rebind with this one.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextTranslationBinding2 extends ViewDataBinding {
    public final View bannerNoInternet;
    /**
     * A nested binding, not a view; its own fields give access to the included layout's views.
     */
    public final SwitchDialectsBinding dialectSwitcher;
    public final Guideline guidelineHorizontal;
    public final TextInputEditText inputEditText;
    public final TextInputLayout inputLayout;
    /**
     * Parent layout that holds the three included layouts as well as the other content.
     */
    public final ConstraintLayout contentLayout;
    public final OfflineModeBinding offlineMode;
    public final SuggestionsBinding suggestions;

    protected TextTranslationBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            View bannerNoInternet, SwitchDialectsBinding dialectSwitcher,
            Guideline guidelineHorizontal, TextInputEditText inputEditText,
            TextInputLayout inputLayout, ConstraintLayout contentLayout,
            OfflineModeBinding offlineMode, SuggestionsBinding suggestions) {
        // The local field count is passed through to the base class, which sizes its
        // observed-field slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerNoInternet = bannerNoInternet;
        this.dialectSwitcher = dialectSwitcher;
        this.guidelineHorizontal = guidelineHorizontal;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.contentLayout = contentLayout;
        this.offlineMode = offlineMode;
        this.suggestions = suggestions;
    }
}
