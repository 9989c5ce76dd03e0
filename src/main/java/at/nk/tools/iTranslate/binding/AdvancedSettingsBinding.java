/*
 * Abstract data-binding base for a settings layout that exposes only its included toolbar binding;
 * a subclass passes the root, the layout's views and the toolbar binding through the protected
 * constructor.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.cynolor.appkit.toolbar.ToolbarBinding;

public abstract class AdvancedSettingsBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    protected AdvancedSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout advancedSettingsPreferencesFramelayout, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
