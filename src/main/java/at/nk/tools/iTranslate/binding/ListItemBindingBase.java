/*
 * Holds the views of one list row (label, description, divider and root layout) and the
 * MeaningHeaderItem it shows. Subclasses fill these views from the item after setItem is called.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem;

public abstract class ListItemBindingBase extends ViewDataBinding {
    public final TextView description;

    public final View divider;

    public final TextView label;

    public final ConstraintLayout root;

    protected MeaningHeaderItem mItem;

    protected ListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout root, TextView label, View divider, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.label = label;
        this.divider = divider;
        this.description = description;
    }

    /**
     * PackItemBinding stores the item in mItem, marks it dirty and requests a rebind.
     */
    public abstract void setItem(MeaningHeaderItem item);
}
