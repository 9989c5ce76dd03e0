/*
 * Abstract data-binding base for a dialect list item: it keeps the flag image view and the name
 * text view passed in by a subclass, plus a protected dialect variable for that subclass to bind.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.translationkit.dialects.Dialect;

public abstract class DialectItemBinding extends ViewDataBinding {
    protected Dialect dialect;
    public final ImageView flagImage;
    public final TextView dialectName;

    protected DialectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView flagImage, TextView dialectName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
        this.dialectName = dialectName;
    }
}
