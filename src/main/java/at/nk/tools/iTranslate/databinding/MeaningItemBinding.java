/*
 * Declares the views of a meaning row as final fields set once by the constructor: an outer
 * container, a ConstraintLayout, title and subtitle texts and a spacer. The item to show sits in
 * the protected mModel field, which subclasses fill through setMeaning.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.voicemode.model.MeaningBodyItem;

public abstract class MeaningItemBinding extends ViewDataBinding {

    public final View container;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Space spacer;
    protected MeaningBodyItem mModel;

    protected MeaningItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View container, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, Space spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.spacer = spacer;
    }

    /**
     * Implementations take the MeaningBodyItem the row renders; MeaningItemBindingImpl stores it
     * in mModel and schedules a rebind.
     */
    public abstract void setMeaning(MeaningBodyItem Meaning);
}
