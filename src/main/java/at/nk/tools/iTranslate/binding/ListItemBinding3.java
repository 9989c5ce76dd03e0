/*
 * Abstract data binding base for a list row whose single variable is a FormNavigationItem held in
 * mItem; concrete subclasses supply setItem.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.conjugation.model.FormNavigationItem;

public abstract class ListItemBinding3 extends ViewDataBinding {
    protected FormNavigationItem mItem;

    protected ListItemBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(FormNavigationItem formNavigationItem);
}
