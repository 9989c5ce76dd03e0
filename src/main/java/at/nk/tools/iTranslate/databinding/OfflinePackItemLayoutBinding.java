/*
 * Abstract data-binding base for a single offline pack row. A subclass finds the row's views and
 * the included status binding, then hands them to the protected constructor, which stores each one
 * once in a public final field. Callers then reach the views directly through these fields. The
 * class declares no variables and holds no binding logic of its own.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base holder for one offline pack row. It keeps the views, plus the binding of the included
 * status layout.
 */
public abstract class OfflinePackItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrameLayout;
    @NonNull
    public final LinearLayout backgroundLayout;
    @NonNull
    public final FrameLayout flagFrameLayout;
    @NonNull
    public final ImageView flagImageView;
    @NonNull
    public final TextView targetLanguageTitle;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView sizeTextView;
    /**
     * This field holds a binding object rather than a view, so the views of the included status
     * layout are reached one level deeper, through it.
     */
    @NonNull
    public final ItemLanguagePackBinding statusView;

    protected OfflinePackItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout rootFrameLayout
            , LinearLayout backgroundLayout
            , FrameLayout flagFrameLayout
            , ImageView flagImageView
            , TextView targetLanguageTitle
            , RelativeLayout contentLayout
            , TextView sizeTextView
            , ItemLanguagePackBinding statusView
    ) {
        // _localFieldCount sizes the observed-field slots. The subclass passes 1, used for the
        // status child.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrameLayout = rootFrameLayout;
        this.backgroundLayout = backgroundLayout;
        this.flagFrameLayout = flagFrameLayout;
        this.flagImageView = flagImageView;
        this.targetLanguageTitle = targetLanguageTitle;
        this.contentLayout = contentLayout;
        this.sizeTextView = sizeTextView;
        this.statusView = statusView;
    }
}
