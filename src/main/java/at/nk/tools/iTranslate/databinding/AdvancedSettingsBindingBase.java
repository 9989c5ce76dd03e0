/*
 * Holds the two views of the settings layout that callers reach directly, the preferences
 * FrameLayout and the included toolbar binding, and passes the local field count up to
 * ViewDataBinding.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdvancedSettingsBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout advancedSettingsFrame;
    @NonNull
    public final ToolbarBaseBinding toolbar;

    protected AdvancedSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout advancedSettingsFrame
        , ToolbarBaseBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advancedSettingsFrame = advancedSettingsFrame;
        this.toolbar = toolbar;
    }
}
