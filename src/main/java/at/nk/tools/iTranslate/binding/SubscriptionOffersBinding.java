/*
 * Binds a subscription offer screen to a ProViewModel and a TextTrackable, and forwards the view
 * model to an included terms footer binding. Setters and observed LiveData set bits in mDirtyFlags
 * and request a rebind. executeBindings takes those bits, re-reads only the affected LiveData
 * values, updates the matching views, then runs the footer's own pass. Three button clicks reach
 * onClick through ClickListener ids and call the view model with the current tracking object.
 * Bits: 0x1 footer, 0x2 monthly price, 0x4 has-monthly-price, 0x8 trial price label, 0x10
 * tracking, 0x20 subscription, 0x40 full invalidation.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionOffersBinding extends SubscriptionBinding2
    implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout in slot 1 includes one terms_footer layout, whose binding lands in slot 6.
        // The 18 is the number of view slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1
            , new String[] {"terms_footer"}
            , new int[] {6}
            , new int[] {R.layout.terms_footer});
        // Slots 7 to 17 are found by id; the tagged views that carry expressions fill the lower
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spacing_view_one, 7);
        sViewsWithIds.put(R.id.title_text_view, 8);
        sViewsWithIds.put(R.id.checkmark_one_imageview, 9);
        sViewsWithIds.put(R.id.list_item_one_textview, 10);
        sViewsWithIds.put(R.id.checkmark_two_imageview, 11);
        sViewsWithIds.put(R.id.list_item_two_textview, 12);
        sViewsWithIds.put(R.id.checkmark_three_imageview, 13);
        sViewsWithIds.put(R.id.list_item_three_textview, 14);
        sViewsWithIds.put(R.id.checkmark_four_imageview, 15);
        sViewsWithIds.put(R.id.list_item_four_textview, 16);
        sViewsWithIds.put(R.id.spacing_view_four, 17);
    }
    /**
     * The root view from slot 0, kept privately; its tag is cleared in the constructor.
     */
    private final ScrollView scrollView;
    private final View.OnClickListener dismissClickListener;
    private final View.OnClickListener learnMoreClickListener;
    private final View.OnClickListener restoreClickListener;
    private long mDirtyFlags = -1L;


    public SubscriptionOffersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SubscriptionOffersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count: slot 0 the footer binding, 1 the monthly price, 2 the
        // has-monthly-price flag and 3 the trial price label.
        super(bindingComponent, root, 4
            , (ImageView) bindings[15]
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (Button) bindings[3]
            , (ProgressBar) bindings[5]
            , (ImageButton) bindings[2]
            , (View) bindings[17]
            , (View) bindings[7]
            , (SubscriptionPriceBinding) bindings[6]
            , (TextView) bindings[8]
            , (Button) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.closeButton.setTag(null);
        // Links the included footer binding to this one as its container.
        setContainedBinding(this.termsFooter);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // The number given to each ClickListener is the callback id that onClick switches on: 1
        // skip, 2 yearly trial, 3 monthly.
        this.dismissClickListener = new ClickListener(this, 3);
        this.learnMoreClickListener = new ClickListener(this, 1);
        this.restoreClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Invalidating here also invalidates the footer, so both rebind everything on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        termsFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the footer has any, even when this binding's own flags are
        // clear.
        if (termsFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 30 sets the tracking object and id 31 the view model; any other id returns false.
        if (30 == variableId) {
            setTracking((TextTrackable) variable);
        }
        else if (31 == variableId) {
            setSubscription((ProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the footer's LiveData observations follow the same lifecycle owner.
        termsFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((SubscriptionPriceBinding) object, fieldId);
            case 1 :
                return onChangeMonthlyPrice((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeHasMonthlyPrice((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeTrialPriceLabel((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Runs when the footer binding reports a change on field 0. It marks 0x1, which no mask in
     * executeBindings tests, so the pass that follows only does the footer's own work.
     */
    private boolean onChangeFooter(SubscriptionPriceBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each of these three handlers marks its LiveData's bit when that LiveData emits; fieldId 0 is
     * the only change kind handled.
     */
    private boolean onChangeMonthlyPrice(LiveData<String> MonthlyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasMonthlyPrice(LiveData<Boolean> HasMonthlyPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrialPriceLabel(androidx.lifecycle.MutableLiveData<String> TrialPriceLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProViewModel viewModel = mSubscription;
        String monthlyPriceResourcesGetStringXyzmonthMonthlyPrice = null;
        boolean hasMonthlyPrice = false;
        int progressBarVisibility = 0;
        String trialPriceLabel = null;
        String secondaryButtonText = null;

        // 0x6e covers full invalidation, a new view model and the has-monthly-price, monthly price
        // and trial label LiveData.
        if ((dirtyFlags & 0x6eL) != 0) {
            // Example: a monthly price emission sets only 0x2, which passes 0x66. hasMonthlyPrice
            // is re-read and, if true, 0x100 formats the price into the secondary button text.
            // 0x64 fails, so the progress bar is left alone.
            if ((dirtyFlags & 0x66L) != 0) {
                LiveData<Boolean> viewModelHasMonthlyPrice = null;
                if (viewModel != null) {
                    viewModelHasMonthlyPrice = viewModel.getHasMonthlyPrice();
                }
                // Re-registration moves the observation to the current view model's LiveData, or
                // drops it when there is no view model.
                updateLiveDataRegistration(2, viewModelHasMonthlyPrice);

                // A null view model, LiveData or value counts as no monthly price.
                hasMonthlyPrice = ViewDataBinding.safeUnbox(
                        viewModelHasMonthlyPrice != null ? viewModelHasMonthlyPrice.getValue() : null);
                if ((dirtyFlags & 0x66L) != 0) {
                    if (hasMonthlyPrice) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (hasMonthlyPrice) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // The progress bar shows until a monthly price is known and is removed from the
                // layout afterwards.
                progressBarVisibility = hasMonthlyPrice ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<String> viewModelTrialPriceLabel = null;
                if (viewModel != null) {
                    viewModelTrialPriceLabel = viewModel.getTrialPriceLabel();
                }
                updateLiveDataRegistration(3, viewModelTrialPriceLabel);

                if (viewModelTrialPriceLabel != null) {
                    trialPriceLabel = viewModelTrialPriceLabel.getValue();
                }
            }
        }
        // the monthly price is only observed while one is available
        if ((dirtyFlags & 0x100L) != 0) {
            LiveData<String> viewModelMonthlyPrice = null;
            if (viewModel != null) {
                viewModelMonthlyPrice = viewModel.getMonthlyPrice();
            }
            updateLiveDataRegistration(1, viewModelMonthlyPrice);

            String viewModelMonthlyPriceValue = null;
            if (viewModelMonthlyPrice != null) {
                viewModelMonthlyPriceValue = viewModelMonthlyPrice.getValue();
            }

            // Formats the price into the xyzmonth string; a null price is passed to getString as
            // it is.
            monthlyPriceResourcesGetStringXyzmonthMonthlyPrice = this.secondaryButton.getResources().getString(R.string.xyzmonth, viewModelMonthlyPriceValue);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            // Without a monthly price the button gets an empty string, and the formatted text is
            // not computed at all.
            secondaryButtonText = hasMonthlyPrice ? monthlyPriceResourcesGetStringXyzmonthMonthlyPrice : "";
        }


        // Listeners are attached only on a full rebind. They read mSubscription and mTracking at
        // click time, so later setter calls need no reattaching.
        if ((dirtyFlags & 0x40L) != 0) {
            // By callback id, actionButton calls onYearlyTrialClicked, closeButton calls
            // onSkipClicked and secondaryButton calls onMonthlyClicked.
            this.actionButton.setOnClickListener(restoreClickListener);
            this.closeButton.setOnClickListener(learnMoreClickListener);
            this.secondaryButton.setOnClickListener(dismissClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The trial price label becomes the action button's text.
            TextViewBindingAdapter.setText(this.actionButton, trialPriceLabel);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The view model is handed to the footer before executeBindingsOn, so the footer binds
            // the new model in this same pass.
            this.termsFooter.setSubscription(viewModel);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
        }

        executeBindingsOn(termsFooter);
    }

    /**
     * A null view model makes any click a no-op; the tracking object is passed on even when it is
     * null.
     */
    @Override
    public final void onClick(int callbackId, View viewArg) {
        switch (callbackId) {
        case 1: {
            ProViewModel viewModel = mSubscription;
            TextTrackable tracking = mTracking;
            if (viewModel != null) {
                viewModel.onSkipClicked(tracking);
            }
            break;
        }
        case 2: {
            ProViewModel viewModel = mSubscription;
            TextTrackable tracking = mTracking;
            if (viewModel != null) {
                viewModel.onYearlyTrialClicked(tracking);
            }
            break;
        }
        case 3: {
            ProViewModel viewModel = mSubscription;
            TextTrackable tracking = mTracking;
            if (viewModel != null) {
                viewModel.onMonthlyClicked(tracking);
            }
            break;
        }
        }
    }

    /**
     * No mask in executeBindings contains 0x10, so setting tracking redraws nothing.
     */
    @Override
    public void setTracking(TextTrackable Tracking) {
        this.mTracking = Tracking;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
        }
    /**
     * Setting 0x20 makes the next pass re-read both LiveData values, the flag and the trial label,
     * and hand the model to the footer.
     */
    @Override
    public void setSubscription(ProViewModel Subscription) {
        this.mSubscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
        }
}
