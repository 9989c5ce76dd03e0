/*
 * Exposes the title TextView of a list section item to callers and passes the local field count up
 * to ViewDataBinding.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LanguageListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    protected LanguageListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
