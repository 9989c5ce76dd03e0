/*
 * Declares the views of the promotional layout and the two nullable strings that the concrete
 * binding copies into headerView and bodyView. Subclasses must implement the two setters; the one
 * shown does so by storing the string, marking it dirty and requesting a rebind.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ConjugationsProBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button learnMoreButton;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final TextView bodyView;
    /**
     * Written only by setHeaderText and read by the subclass's executeBindings; null until first
     * set.
     */
    @Nullable
    protected String headerText;
    @Nullable
    protected String bodyText;

    protected ConjugationsProBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView image
        , TextView subtitleView
        , TextView titleView
        , Button learnMoreButton
        , TextView headerView
        , TextView bodyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.learnMoreButton = learnMoreButton;
        this.headerView = headerView;
        this.bodyView = bodyView;
    }

    public abstract void setHeaderText(@Nullable String headerText);

    public abstract void setBodyText(@Nullable String bodyText);
}
