/*
 * Abstract data binding base for a paywall layout. The constructor receives every view of the
 * layout in a fixed order and keeps seven of them as public fields: the close, continue and
 * restore buttons, the root layout, the price text, the progress bar and the nested price binding;
 * the rest are not stored. Two variables, tracking data and a plan, live in protected fields that
 * subclasses fill through the abstract setters and that the getters return.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class PaywallBinding2 extends ViewDataBinding {
    @NonNull
    public final Button mContinueButton;
    @NonNull
    public final ImageButton mCloseButton;
    @NonNull
    public final ConstraintLayout mRootLayout;
    @NonNull
    public final SubscriptionPriceBinding mFooter;
    /**
     * Unlike the other view fields this one is nullable, so callers must check it before use.
     */
    @Nullable
    public final Button mRestoreButton;
    @NonNull
    public final ProgressBar mProgressBar;
    @NonNull
    public final TextView mPriceText;
    @Nullable
    protected TextTrackable mTrackingData;

    @Nullable
    protected ProViewModel mPlan;

    /**
     * Arguments are positional, so a subclass must pass views in exactly this order. Many
     * neighbouring parameters share a type, so a swapped argument compiles and binds the wrong
     * view.
     */
    protected PaywallBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelInfoTextView, ImageView checkmarkFiveImageview, ImageView checkmarkFourImageview, ImageView checkmarkOneImageview, ImageView checkmarkThreeImageview, ImageView checkmarkTwoImageview, ConstraintLayout rootLayout, TextView listItemFiveTextview, TextView listItemFourTextview, TextView listItemOneTextview, TextView listItemThreeTextview, TextView listItemTwoTextview, Button restoreButton, TextView priceText, ProgressBar progressBar, ImageButton closeButton, View spacingViewFour, View spacingViewOne, SubscriptionPriceBinding footer, TextView titleTextView, Button continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRootLayout = rootLayout;
        this.mContinueButton = continueButton;
        this.mPriceText = priceText;
        this.mProgressBar = progressBar;
        this.mCloseButton = closeButton;
        this.mFooter = footer;
        this.mRestoreButton = restoreButton;
    }

    public abstract void setTrackingData(TextTrackable textTrackable);

    public abstract void setPlan(ProViewModel proViewModel);

    /**
     * Returns whatever a subclass setter last stored, or null before any such call.
     */
    public TextTrackable getTrackingData() {
        return mTrackingData;
    }

    public ProViewModel getPlan() {
        return mPlan;
    }
}
