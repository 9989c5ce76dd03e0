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

/**
 * Base binding for a switch row, holding three views and a VisibilityState variable.
 */
public abstract class NotificationSwitchBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout switchContainer;
    @NonNull
    public final LinearLayout switchRow;
    @NonNull
    public final SwitchCompat toggleSwitch;
    protected VisibilityState viewModel;

    /**
     * switchContainer is the last argument although it is the first field declared. Both
     * containers are LinearLayouts, so swapping them still compiles.
     */
    protected NotificationSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label1, LinearLayout switchRow, ImageView secondaryButton, SwitchCompat toggleSwitch, LinearLayout switchContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchRow = switchRow;
        this.toggleSwitch = toggleSwitch;
        this.switchContainer = switchContainer;
    }

    public abstract void setViewModel(@Nullable VisibilityState viewModel);
}
