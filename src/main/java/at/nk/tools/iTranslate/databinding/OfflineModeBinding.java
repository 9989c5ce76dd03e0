/*
 * Gives direct field access to the two views of an offline-mode card, a Material switch and a text
 * view with the offline_mode_not_available_text_view id; OfflineModeBindingImpl resolves them
 * through mapBindings and the constructor stores them unchanged.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class OfflineModeBinding extends ViewDataBinding {
    @NonNull
    public final TextView offlineModeNotAvailableText;
    @NonNull
    public final com.google.android.material.materialswitch.MaterialSwitch offlineModeSwitch;

    protected OfflineModeBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView offlineModeNotAvailableText
        , @NonNull com.google.android.material.materialswitch.MaterialSwitch offlineModeSwitch
        ) {
        super(bindingComponent, root, localFieldCount);
        this.offlineModeNotAvailableText = offlineModeNotAvailableText;
        this.offlineModeSwitch = offlineModeSwitch;
    }
}
