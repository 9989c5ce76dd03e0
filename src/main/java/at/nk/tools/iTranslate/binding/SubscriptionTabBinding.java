/*
 * Abstract binding base for a subscription screen built from a tab layout and a view pager. It
 * holds the title, subtitle, price, footer, close and continue views, plus two variables: a
 * tracking model and a subscription model. Subclasses implement the setters, and the getters here
 * return whatever the protected fields currently hold.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionTabBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView footerText;
    // variables
    @Bindable
    protected TextTrackable mTrackingViewModel;
    /**
     * Like mTrackingViewModel, this is written only by a subclass setter and is read through the
     * getter below.
     */
    @Bindable
    protected ProViewModel mSubscriptionViewModel;

    protected SubscriptionTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , ViewPager viewPager
            , TextView subtitleText
            , ImageButton closeButton
            , Button continueButton
            , TabLayout tabLayout
            , TextView priceText
            , TextView checkbox
            , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.tabLayout = tabLayout;
        this.priceText = priceText;
        this.footerText = footerText;
    }

    public abstract void setTrackingViewModel(@Nullable TextTrackable TrackingViewModel);

    public abstract void setSubscriptionViewModel(@Nullable ProViewModel SubscriptionViewModel);

    /**
     * Returns the protected field directly; it is null until a subclass assigns it.
     */
    public TextTrackable getTrackingViewModel() {
        return mTrackingViewModel;
    }

    /**
     * Returns the stored subscription model without any copy or lookup; it is null until a
     * subclass assigns it.
     */
    public ProViewModel getSubscriptionViewModel() {
        return mSubscriptionViewModel;
    }
}
