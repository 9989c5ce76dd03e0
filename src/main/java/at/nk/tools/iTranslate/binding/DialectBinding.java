/*
 * Abstract data-binding base for a dialect row: it holds the flag image view and name text view
 * passed in by a subclass, plus a protected dialect field, and leaves setDialect for subclasses to
 * implement.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.translationkit.dialects.Dialect;

public abstract class DialectBinding extends ViewDataBinding {
    public final ImageView flagView;
    public final TextView nameView;
    protected Dialect dialect;

    protected DialectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView flagView, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagView = flagView;
        this.nameView = nameView;
    }

    public abstract void setDialect(Dialect dialect);
}
