/*
 * Abstract base for the lightweight translation widget binding. It keeps references to the action
 * buttons and to the two included input bindings, and it declares the presenter and view-model
 * variables whose setters a subclass implements. TranslationWidgetBinding fills these fields from
 * its bindings array and reads mPresenter at the moment a click arrives, so a presenter set later
 * still receives clicks.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.lightweightui.LightweightViewModel;
import com.privelio.itranslate.app.lightweightui.SimpleTranslationListener;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class LightweightUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton speakButton;

    @NonNull
    public final ImageButton swapButton;

    @NonNull
    public final Button translateButton;

    @NonNull
    public final ImageButton copyButton;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final TintableImageButton switchDialectsButton;

    @NonNull
    public final TranslationInputBaseBinding inputContainerTop;

    @NonNull
    public final TranslationInputBaseBinding inputContainerBottom;
    // variables
    @Bindable
    protected SimpleTranslationListener mPresenter;
    /**
     * Supplies the LiveData that the subclass observes: loading state, input and translated text,
     * and the two dialect names. Replacing it causes all of them to be read again.
     */
    @Bindable
    protected LightweightViewModel mViewModel;

    /**
     * Receives every view the subclass located, including the dividers and the card view; only the
     * views assigned below are kept as fields.
     */
    protected LightweightUiBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View bottomDivider
            , ImageButton speakButton
            , ImageButton swapButton
            , Button translateButton
            , ImageButton copyButton
            , View middleDivider1
            , View middleDivider2
            , ImageButton clearButton
            , TintableImageButton switchDialectsButton
            , TranslationInputBaseBinding inputContainerTop
            , TranslationInputBaseBinding inputContainerBottom
            , CardView translationWidgetCardview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speakButton = speakButton;
        this.swapButton = swapButton;
        this.translateButton = translateButton;
        this.copyButton = copyButton;
        this.clearButton = clearButton;
        this.switchDialectsButton = switchDialectsButton;
        this.inputContainerTop = inputContainerTop;
        this.inputContainerBottom = inputContainerBottom;
    }

    /**
     * In TranslationWidgetBinding this stores the presenter and requests a rebind; passing null
     * makes later clicks do nothing.
     */
    public abstract void setPresenter(@Nullable SimpleTranslationListener Presenter);

    public abstract void setViewModel(@Nullable LightweightViewModel ViewModel);
}
