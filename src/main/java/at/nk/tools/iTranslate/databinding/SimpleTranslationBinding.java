/*
 * Abstract binding for the simple translation screen. It stores two included container bindings
 * and four buttons, and keeps a view model and a screen reference that subclasses assign through
 * the abstract setters. The getters only return those fields, so both are null until set. The
 * @Bindable marks let the data binding library generate property ids for the two variables.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.lightweightui.TranslationView;
import com.privelio.itranslate.app.lightweightui.TranslationViewModel;

/**
 * Binding of activity_simple_translation: the source and target containers and the screen's
 * buttons, with the view model and the screen (view) as variables.
 */
public abstract class SimpleTranslationBinding extends ViewDataBinding {
    /**
     * Source and target are both TranslationContainerBinding, so they are nested bindings of the
     * same kind and are told apart only by field.
     */
    @NonNull
    public final TranslationContainerBinding translationSourceContainer;
    @NonNull
    public final TranslationContainerBinding translationTargetContainer;
    @NonNull
    public final ImageButton switchDialectsButton;
    @NonNull
    public final ImageButton copyButton;
    @NonNull
    public final Button openNavigationButton;
    @NonNull
    public final ImageButton closeButton;

    @Bindable
    protected TranslationViewModel mViewModel;
    @Bindable
    protected TranslationView mView;

    protected SimpleTranslationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TranslationContainerBinding translationSourceContainer
            , TranslationContainerBinding translationTargetContainer
            , ImageButton switchDialectsButton
            , ImageButton copyButton
            , Button openNavigationButton
            , ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.translationSourceContainer = translationSourceContainer;
        this.translationTargetContainer = translationTargetContainer;
        this.switchDialectsButton = switchDialectsButton;
        this.copyButton = copyButton;
        this.openNavigationButton = openNavigationButton;
        this.closeButton = closeButton;
    }

    /**
     * Implementations must store the value in mViewModel, because getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(@Nullable TranslationViewModel viewModel);

    @Nullable
    public TranslationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The same holds here: getView returns mView, so the setter has to assign it.
     */
    public abstract void setView(@Nullable TranslationView view);

    @Nullable
    public TranslationView getView() {
        return mView;
    }
}
