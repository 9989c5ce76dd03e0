/*
 * Holds direct references to the three views of a dialect list item, a background image, a title
 * text and a flag image, so callers reach them without lookups; a concrete subclass resolves the
 * views and passes them to the constructor.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialectItemBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backgroundSelector;
    @NonNull
    public final TextView dialectTitle;
    @NonNull
    public final android.widget.ImageView flagIcon;

    /**
     * DialectItemBindingImpl passes 0 for localFieldCount, so no observable slots are reserved in
     * ViewDataBinding.
     */
    protected DialectItemBinding2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView backgroundSelector
        , @NonNull android.widget.TextView dialectTitle
        , @NonNull android.widget.ImageView flagIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundSelector = backgroundSelector;
        this.dialectTitle = dialectTitle;
        this.flagIcon = flagIcon;
    }
}
