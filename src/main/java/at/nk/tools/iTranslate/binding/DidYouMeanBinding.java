/*
 * Holds the views of the suggestion card and the suggestion variable that a subclass binds to
 * them. The card has two clickable rows, each with a flag, a header and a body, and a padding view
 * between the rows. The constructor only stores the views that the generated subclass passes in
 * from the layout. setSuggestion is left to that subclass, and getSuggestion reads back the field
 * it sets.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.translation.VisibilityState;

/**
 * Base of the binding of view_didyoumean_wronglanguage: the "did you mean" and "translate from"
 * rows of a text translation result, and the card around them. The card's visibility follows the
 * suggestion's rating visibility.
 */
public abstract class DidYouMeanBinding extends ViewDataBinding {
    @NonNull
    public final TextView didyoumeanBodyTextview;
    @NonNull
    public final LinearLayout didyoumeanClickableLinearlayout;
    @NonNull
    public final ImageView didyoumeanFlagImageview;
    @NonNull
    public final TextView didyoumeanHeaderTextview;
    @NonNull
    public final LinearLayout didyoumeanLinearlayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View didyoumeanWronglanguagePaddingview;
    @NonNull
    public final TextView wronglanguageBodyTextview;
    @NonNull
    public final LinearLayout wronglanguageClickableLinearlayout;
    @NonNull
    public final ImageView wronglanguageFlagImageview;
    @NonNull
    public final TextView wronglanguageHeaderTextview;
    @NonNull
    public final LinearLayout wronglanguageLinearlayout;

    /**
     * Marked Bindable so that a change to it can be reported through notifyPropertyChanged. It
     * stays null until a value is assigned.
     */
    @Bindable
    protected VisibilityState mSuggestion;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches. Each
     * view argument is stored as given, so a subclass must pass the views in exactly this
     * parameter order or the fields will point at the wrong views.
     */
    protected DidYouMeanBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView didyoumeanBodyTextview, LinearLayout didyoumeanClickableLinearlayout, ImageView didyoumeanFlagImageview, TextView didyoumeanHeaderTextview, LinearLayout didyoumeanLinearlayout, CardView cardView, View didyoumeanWronglanguagePaddingview, TextView wronglanguageBodyTextview, LinearLayout wronglanguageClickableLinearlayout, ImageView wronglanguageFlagImageview, TextView wronglanguageHeaderTextview, LinearLayout wronglanguageLinearlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.didyoumeanBodyTextview = didyoumeanBodyTextview;
        this.didyoumeanClickableLinearlayout = didyoumeanClickableLinearlayout;
        this.didyoumeanFlagImageview = didyoumeanFlagImageview;
        this.didyoumeanHeaderTextview = didyoumeanHeaderTextview;
        this.didyoumeanLinearlayout = didyoumeanLinearlayout;
        this.cardView = cardView;
        this.didyoumeanWronglanguagePaddingview = didyoumeanWronglanguagePaddingview;
        this.wronglanguageBodyTextview = wronglanguageBodyTextview;
        this.wronglanguageClickableLinearlayout = wronglanguageClickableLinearlayout;
        this.wronglanguageFlagImageview = wronglanguageFlagImageview;
        this.wronglanguageHeaderTextview = wronglanguageHeaderTextview;
        this.wronglanguageLinearlayout = wronglanguageLinearlayout;
    }

    /**
     * Accepts null. getSuggestion returns mSuggestion, so an implementation that does not assign
     * that field leaves the getter at its previous value.
     */
    public abstract void setSuggestion(@Nullable VisibilityState suggestion);

    @Nullable
    public VisibilityState getSuggestion() {
        return mSuggestion;
    }
}
