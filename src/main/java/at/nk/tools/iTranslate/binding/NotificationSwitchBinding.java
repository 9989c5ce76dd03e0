/*
 * Gives typed access to a switch bar layout: two LinearLayout containers and a SwitchCompat
 * toggle. It also declares a protected VisibilityState model that concrete subclasses set through
 * setViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.translation.VisibilityState;

public abstract class NotificationSwitchBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout offlinemodeSwitchbar;
    @NonNull
    public final LinearLayout labelContainer;
    @NonNull
    public final SwitchCompat offlinemodeSwitch;
    /**
     * Never written in this class, so it stays null until a subclass assigns it.
     */
    protected VisibilityState viewModel;

    /**
     * offlinemodeSwitchbar is the last argument although it is the first field declared. Both
     * containers are LinearLayouts, so swapping them still compiles.
     */
    protected NotificationSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label1, LinearLayout labelContainer, ImageView secondaryButton, SwitchCompat offlinemodeSwitch, LinearLayout offlinemodeSwitchbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelContainer = labelContainer;
        this.offlinemodeSwitch = offlinemodeSwitch;
        this.offlinemodeSwitchbar = offlinemodeSwitchbar;
    }

    /**
     * Abstract entry point for the model; storing it and updating the views is left to the
     * concrete binding.
     */
    public abstract void setViewModel(@Nullable VisibilityState viewModel);
}
