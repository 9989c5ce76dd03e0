/*
 * Declares a binding that exposes one button from its layout, assigned once by the constructor;
 * instances come from the implementation subclass, since this class has no inflate helpers.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding2 extends ViewDataBinding {
    public final Button button;

    protected SingleButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
