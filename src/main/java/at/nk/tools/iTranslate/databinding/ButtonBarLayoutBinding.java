/*
 * Holds references to a bar of four MaterialButtons, a cancel Button and their LinearLayout
 * container, so callers can reach those views directly once the layout is inflated; the binding
 * logic itself belongs to a subclass.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;

    /**
     * Each view is stored as given in a final field, and the three leading arguments go unchanged
     * to ViewDataBinding; subclasses must pass the views in exactly this order.
     */
    protected ButtonBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout buttonBar
            , Button cancelButton
            , MaterialButton firstButton
            , MaterialButton secondButton
            , MaterialButton thirdButton
            , MaterialButton fourthButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBar = buttonBar;
        this.cancelButton = cancelButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }
}
