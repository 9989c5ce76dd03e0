/*
 * Declares the binding for a stepper control, exposing its minus button, plus button and separator
 * view as final fields set once by the constructor. Instances come from the implementation
 * subclass, which finds these views by id.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class StepperBinding extends ViewDataBinding {
    public final Button minusButton;
    public final Button plusButton;
    public final View separator;

    protected StepperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button minusButton, Button plusButton, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.separator = separator;
    }
}
