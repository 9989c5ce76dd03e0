package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class TintableButtonsBinding extends ViewDataBinding {
    public final LinearLayout buttonContainer;
    public final TextView label;
    public final TintableImageButton firstButton;
    public final TintableImageButton secondButton;
    public final TintableImageButton thirdButton;
    public final TintableImageButton fourthButton;

    /**
     * Arguments map by position. buttonView becomes firstButton, and auxButtonView, auxButton2View
     * and auxButton3View become the second, third and fourth buttons. Callers must pass them in
     * this order.
     */
    protected TintableButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonContainer, TextView label, TintableImageButton buttonView, TintableImageButton auxButtonView, TintableImageButton auxButton2View, TintableImageButton auxButton3View) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.label = label;
        this.firstButton = buttonView;
        this.secondButton = auxButtonView;
        this.thirdButton = auxButton2View;
        this.fourthButton = auxButton3View;
    }
}
