/*
 * Exposes the views of the suggestions panel: clear and translate buttons, a divider, the
 * suggestions RecyclerView and the root ConstraintLayout. It has no bindable variables. The
 * subclass finds these views in the inflated hierarchy and passes them in, and the constructor
 * only stores them.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SuggestionsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button clearButton;
    @NonNull
    public final View suggestionsDivider;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView suggestionsList;
    /**
     * This is the layout root itself, which the subclass takes from slot 0 of its bindings array,
     * not a child view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.Button translateButton;
    protected SuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button clearButton
        , View suggestionsDivider
        , androidx.recyclerview.widget.RecyclerView suggestionsList
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.Button translateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.suggestionsDivider = suggestionsDivider;
        this.suggestionsList = suggestionsList;
        this.rootLayout = rootLayout;
        this.translateButton = translateButton;
    }
}
