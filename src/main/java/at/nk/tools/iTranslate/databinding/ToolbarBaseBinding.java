/*
 * Abstract binding base that keeps the MaterialToolbar view passed in by its subclass; it declares
 * no binding variables.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;

    protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
