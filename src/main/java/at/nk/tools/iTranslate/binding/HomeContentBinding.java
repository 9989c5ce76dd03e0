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
import com.privelio.itranslate.app.views.SMScrollView;
import com.privelio.itranslate.app.views.TintableImageButton;

/**
 * Base for the home screen binding. It holds the layout's view references and two variables that
 * subclasses set.
 */
public abstract class HomeContentBinding extends ViewDataBinding {

    /**
     * subscriptionViewModel holds a VisibilityState and purchaseViewModel a
     * TranslationResultViewModel. The setters below use the same pairing.
     */
    protected VisibilityState subscriptionViewModel;
    protected TranslationResultViewModel purchaseViewModel;

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout actionsContainer;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final CardView cardOne;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ListView languageList;
    /**
     * didYouMean, primaryActions, snackbar, offlineBar, proCard and secondaryActions are bindings
     * of included layouts, not views. Their views are reached through those bindings.
     */
    @NonNull
    public final DidYouMeanBinding didYouMean;
    @NonNull
    public final CardView cardTwo;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TintableImageButton micButton;
    /**
     * primaryActions and secondaryActions are two separate instances of the same included binding
     * type.
     */
    @NonNull
    public final TintableButtonsBinding primaryActions;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final CardView cardThree;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final ListItemBinding snackbar;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final SMScrollView scrollView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final NotificationSwitchBinding offlineBar;
    @NonNull
    public final SwitchCardBinding proCard;
    @NonNull
    public final TintableImageButton tintableImageButton;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final LottieAnimationView secondaryAnimationView;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final LinearLayout rlTopLayout;
    @NonNull
    public final Button ctaButton;
    @NonNull
    public final CardView cardFour;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final RelativeLayout relativeMain;
    @NonNull
    public final TextView tvSelectedLanguage;
    @NonNull
    public final TintableButtonsBinding secondaryActions;
    @NonNull
    public final CardView cardFive;
    @NonNull
    public final View separator;
    @NonNull
    public final CardView cardSix;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final Button retryButton;

    /**
     * Arguments are matched by position only. Many share a type (View, CardView, LinearLayout,
     * FrameLayout), so swapping two of the same type compiles and then binds the wrong view.
     */
    protected HomeContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, ImageButton closeButton, View divider, LinearLayout actionsContainer, FrameLayout frameLayout, FrameLayout contentLayout, View dividerTop, CardView cardOne, LinearLayout cardLayout, Button actionButton, ListView languageList, ImageView iconView, LinearLayout labelLayout, TextView labelText, DidYouMeanBinding didYouMean, CardView cardTwo, View dividerTwo, LinearLayout footer, TintableImageButton micButton, TintableButtonsBinding primaryActions, View dividerThree, CardView cardThree, View dividerFour, View dividerMiddle, ListItemBinding snackbar, View dividerBottom, SMScrollView scrollView, CoordinatorLayout coordinatorLayout, FrameLayout overlayFrame, LinearLayout linearLayout, NotificationSwitchBinding offlineBar, View extraView, SwitchCardBinding proCard, TintableImageButton tintableImageButton, LottieAnimationView animationView, ImageView imageLogo, LottieAnimationView secondaryAnimationView, ImageView shareButton, LinearLayout rlTopLayout, Button ctaButton, CardView cardFour, LinearLayout bottomContainer, RelativeLayout relativeMain, TextView tvSelectedLanguage, TintableButtonsBinding secondaryActions, CardView cardFive, View separator, CardView cardSix, LinearLayout contentContainer, Button retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.actionsContainer = actionsContainer;
        this.contentLayout = contentLayout;
        this.dividerTop = dividerTop;
        this.cardOne = cardOne;
        this.actionButton = actionButton;
        this.languageList = languageList;
        this.didYouMean = didYouMean;
        this.cardTwo = cardTwo;
        this.dividerTwo = dividerTwo;
        this.footer = footer;
        this.micButton = micButton;
        this.primaryActions = primaryActions;
        this.dividerThree = dividerThree;
        this.cardThree = cardThree;
        this.dividerFour = dividerFour;
        this.dividerMiddle = dividerMiddle;
        this.snackbar = snackbar;
        this.dividerBottom = dividerBottom;
        this.scrollView = scrollView;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayFrame = overlayFrame;
        this.linearLayout = linearLayout;
        this.offlineBar = offlineBar;
        this.proCard = proCard;
        this.tintableImageButton = tintableImageButton;
        this.animationView = animationView;
        this.imageLogo = imageLogo;
        this.secondaryAnimationView = secondaryAnimationView;
        this.shareButton = shareButton;
        this.rlTopLayout = rlTopLayout;
        this.ctaButton = ctaButton;
        this.cardFour = cardFour;
        this.bottomContainer = bottomContainer;
        this.relativeMain = relativeMain;
        this.tvSelectedLanguage = tvSelectedLanguage;
        this.secondaryActions = secondaryActions;
        this.cardFive = cardFive;
        this.separator = separator;
        this.cardSix = cardSix;
        this.contentContainer = contentContainer;
        this.retryButton = retryButton;
    }

    /**
     * Both setters accept null.
     */
    public abstract void setPurchaseViewModel(@Nullable TranslationResultViewModel viewModel);

    public abstract void setSubscriptionViewModel(@Nullable VisibilityState viewModel);
}
