/*
 * Exposes the views of one large screen layout as typed final fields: text input containers,
 * language switch buttons, rating views, cards and overlay frames. Screen code can use them
 * without looking them up by id. Two abstract setters accept the view models that a concrete
 * subclass binds to the layout. The constructor is the only place the fields are assigned: it
 * hands the root view and local field count to ViewDataBinding first, then copies its arguments
 * into the same-named fields.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privelio.itranslate.app.translation.TranslationResultViewModel;
import com.privelio.itranslate.app.translation.VisibilityState;
import com.privelio.itranslate.app.views.SMInputView;
import com.privelio.itranslate.app.views.SMScrollView;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class HomeContentBinding extends ViewDataBinding {

    /**
     * Typed as VisibilityState, the type setSubscriptionViewModel takes. It is protected and never
     * written in this class, so it stays null until a subclass assigns it.
     */
    protected VisibilityState subscriptionViewModel;
    /**
     * Typed as TranslationResultViewModel, matching setPurchaseViewModel's parameter. As with the
     * field above, only a subclass can give it a value.
     */
    protected TranslationResultViewModel purchaseViewModel;

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageButton attributionButton;
    /**
     * Declared as a plain View, so only View methods are available without a cast. The same holds
     * for bannerNoInternetConnection and inputViewDividerTop.
     */
    @NonNull
    public final View attributionButtonClickArea;
    @NonNull
    public final LinearLayout attributionLinearlayout;
    @NonNull
    public final FrameLayout backgroundCancelLayout;
    @NonNull
    public final View bannerNoInternetConnection;
    @NonNull
    public final CardView bottomToolbarCardview;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final ListView completionsListView;
    /**
     * didyoumeanWronglanguageView, fakeTranslationWidget, itranslateproCardview, offlinemodeSwitchbar,
     * snackbar and translationWidget are bindings
     * of included layouts, not views. Their views are reached through those bindings.
     */
    @NonNull
    public final DidYouMeanBinding didyoumeanWronglanguageView;
    /**
     * Each field starting with fake has a field of the same type whose name lacks the prefix, such
     * as fakeUpperTextInputContainer and upperTextInputContainer. The two fields of each pair are
     * filled from separate constructor arguments.
     */
    @NonNull
    public final CardView fakeInputContainerCardview;
    @NonNull
    public final SMInputView fakeLowerTextInputContainer;
    @NonNull
    public final LinearLayout fakeMainViewDividerTop;
    @NonNull
    public final TintableImageButton fakeSwitchLanguagesButton;
    /**
     * fakeTranslationWidget and translationWidget are two separate instances of the same included binding
     * type.
     */
    @NonNull
    public final TintableButtonsBinding fakeTranslationWidget;
    @NonNull
    public final SMInputView fakeUpperTextInputContainer;
    @NonNull
    public final CardView inputContainerCardview;
    @NonNull
    public final View inputViewDividerTop;
    /**
     * Five fields share the SMInputView type: this one, the upper and lower containers, and their
     * two fake counterparts. Their constructor arguments can therefore be swapped without a
     * compile error.
     */
    @NonNull
    public final SMInputView inputViewTextInputContainer;
    @NonNull
    public final SwitchCardBinding itranslateproCardview;
    @NonNull
    public final SMInputView lowerTextInputContainer;
    @NonNull
    public final SMScrollView mainContentScrollView;
    @NonNull
    public final CoordinatorLayout mainCoordinatorLayout;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final LinearLayout mainViewDividerTop;
    @NonNull
    public final NotificationSwitchBinding offlinemodeSwitchbar;
    @NonNull
    public final ListItemBinding snackbar;
    @NonNull
    public final TintableImageButton switchLanguagesButton;
    /**
     * Each rating direction has both a LottieAnimationView field and an ImageView field, assigned
     * from separate arguments.
     */
    @NonNull
    public final LottieAnimationView thumbsDownAnimationview;
    @NonNull
    public final ImageView thumbsDownImageview;
    @NonNull
    public final LottieAnimationView thumbsUpAnimationview;
    @NonNull
    public final ImageView thumbsUpImageview;
    @NonNull
    public final LinearLayout rlTopLayout;
    @NonNull
    public final Button translateButton;
    @NonNull
    public final CardView cardFour;
    @NonNull
    public final LinearLayout translationMeaningsLinearlayout;
    @NonNull
    public final RelativeLayout translationRatingRelativelayout;
    @NonNull
    public final TextView translationRatingTextview;
    @NonNull
    public final TintableButtonsBinding translationWidget;
    @NonNull
    public final CardView translationWidgetCardview;
    @NonNull
    public final SMInputView upperTextInputContainer;
    @NonNull
    public final CardView cardSix;
    @NonNull
    public final LinearLayout verbConjugationsLinearlayout;
    @NonNull
    public final Button wrongButton;

    /**
     * Arguments bind by position, not by name. The list repeats many types (CardView,
     * LinearLayout, FrameLayout, Button, SMInputView), so a reordered call still compiles and
     * fills fields with the wrong views. _localFieldCount goes straight to ViewDataBinding
     * unchanged.
     */
    protected HomeContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, ImageButton attributionButton, View attributionButtonClickArea, LinearLayout attributionLinearlayout, FrameLayout background, FrameLayout backgroundCancelLayout, View bannerNoInternetConnection, CardView bottomToolbarCardview, LinearLayout bottomToolbarLinearlayout, Button clearButton, ListView completionsListView, ImageView conjugationsDictionaryImageview, LinearLayout conjugationsHeaderLinearlayout, TextView conjugationsHeaderTextview, DidYouMeanBinding didyoumeanWronglanguageView, CardView fakeInputContainerCardview, SMInputView fakeLowerTextInputContainer, LinearLayout fakeMainViewDividerTop, TintableImageButton fakeSwitchLanguagesButton, TintableButtonsBinding fakeTranslationWidget, SMInputView fakeUpperTextInputContainer, CardView inputContainerCardview, View inputViewDividerTop, SMInputView inputViewTextInputContainer, SwitchCardBinding itranslateproCardview, SMInputView lowerTextInputContainer, SMScrollView mainContentScrollView, CoordinatorLayout mainCoordinatorLayout, FrameLayout overlayFrame, LinearLayout mainViewDividerTop, NotificationSwitchBinding offlinemodeSwitchbar, View scrollviewBottomPaddingView, ListItemBinding snackbar, TintableImageButton switchLanguagesButton, LottieAnimationView thumbsDownAnimationview, ImageView thumbsDownImageview, LottieAnimationView thumbsUpAnimationview, ImageView thumbsUpImageview, LinearLayout rlTopLayout, Button translateButton, CardView cardFour, LinearLayout translationMeaningsLinearlayout, RelativeLayout translationRatingRelativelayout, TextView translationRatingTextview, TintableButtonsBinding translationWidget, CardView translationWidgetCardview, SMInputView upperTextInputContainer, CardView cardSix, LinearLayout verbConjugationsLinearlayout, Button wrongButton) {
        // Java requires the super call first. Every final field below must then be assigned
        // exactly once before the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.attributionButton = attributionButton;
        this.attributionButtonClickArea = attributionButtonClickArea;
        this.attributionLinearlayout = attributionLinearlayout;
        this.backgroundCancelLayout = backgroundCancelLayout;
        this.bannerNoInternetConnection = bannerNoInternetConnection;
        this.bottomToolbarCardview = bottomToolbarCardview;
        this.clearButton = clearButton;
        this.completionsListView = completionsListView;
        this.didyoumeanWronglanguageView = didyoumeanWronglanguageView;
        this.fakeInputContainerCardview = fakeInputContainerCardview;
        this.fakeLowerTextInputContainer = fakeLowerTextInputContainer;
        this.fakeMainViewDividerTop = fakeMainViewDividerTop;
        this.fakeSwitchLanguagesButton = fakeSwitchLanguagesButton;
        this.fakeTranslationWidget = fakeTranslationWidget;
        this.fakeUpperTextInputContainer = fakeUpperTextInputContainer;
        this.inputContainerCardview = inputContainerCardview;
        this.inputViewDividerTop = inputViewDividerTop;
        this.inputViewTextInputContainer = inputViewTextInputContainer;
        this.itranslateproCardview = itranslateproCardview;
        this.lowerTextInputContainer = lowerTextInputContainer;
        this.mainContentScrollView = mainContentScrollView;
        this.mainCoordinatorLayout = mainCoordinatorLayout;
        this.overlayFrame = overlayFrame;
        this.mainViewDividerTop = mainViewDividerTop;
        this.offlinemodeSwitchbar = offlinemodeSwitchbar;
        this.snackbar = snackbar;
        this.switchLanguagesButton = switchLanguagesButton;
        this.thumbsDownAnimationview = thumbsDownAnimationview;
        this.thumbsDownImageview = thumbsDownImageview;
        this.thumbsUpAnimationview = thumbsUpAnimationview;
        this.thumbsUpImageview = thumbsUpImageview;
        this.rlTopLayout = rlTopLayout;
        this.translateButton = translateButton;
        this.cardFour = cardFour;
        this.translationMeaningsLinearlayout = translationMeaningsLinearlayout;
        this.translationRatingRelativelayout = translationRatingRelativelayout;
        this.translationRatingTextview = translationRatingTextview;
        this.translationWidget = translationWidget;
        this.translationWidgetCardview = translationWidgetCardview;
        this.upperTextInputContainer = upperTextInputContainer;
        this.cardSix = cardSix;
        this.verbConjugationsLinearlayout = verbConjugationsLinearlayout;
        this.wrongButton = wrongButton;
    }

    /**
     * Abstract: this class only declares the entry point and the matching protected field, and the
     * concrete binding stores and applies the value. The parameter type is
     * TranslationResultViewModel, whatever the setter's name suggests.
     */
    public abstract void setPurchaseViewModel(@Nullable TranslationResultViewModel viewModel);

    /**
     * Counterpart for the VisibilityState model; as with setPurchaseViewModel, the behaviour lives
     * in the concrete subclass.
     */
    public abstract void setSubscriptionViewModel(@Nullable VisibilityState viewModel);
}
