/*
 * Turns a ProViewModel offer into button texts, a progress bar state and the nested price
 * binding's data, and forwards three button clicks back to the offer along with the current
 * tracking object. Setters and LiveData changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads the offer's LiveData, registers it as observed local fields 1 to 3,
 * and writes only the views whose bits are set. The included price binding is invalidated, checked
 * for pending work, given the lifecycle owner and executed alongside this one.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

public class SubscriptionOptionsBindingImpl extends Pop10152Binding implements ClickListener.ClickHandler {

    /**
     * Declares that the view at slot 1 contains one included terms_footer layout, whose binding
     * lands in slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * The three click listeners are built in the constructor with ids 1 to 3, and each id routes
     * to one case in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback1;

    /**
     * The root ScrollView from slot 0, kept so its tag can be cleared.
     */
    private final ScrollView mboundView0;

    private final View.OnClickListener mCallback2;

    // long field representing the state of properties of the variables
    // that need to be fired when a change occurs.
    // each bit in the long corresponds to a unique invalidate call.
    // If the bit is 0, then the associated invalidate call doesn't need to be fired.
    private long mDirtyFlags = -1L;

    static {
        // 22 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(
            1
            , new String[] {"terms_footer"}
            , new int[] {6}
            , new int[] {R.layout.terms_footer});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 7 to 21. Slots 0 to 6 hold the root, the tagged views and
        // the included layout.
        sViewsWithIds.put(R.id.spacing_view_one, 7);
        sViewsWithIds.put(R.id.title_text_view, 8);
        sViewsWithIds.put(R.id.price_info_text_view, 9);
        sViewsWithIds.put(R.id.checkmark_one_imageview, 10);
        sViewsWithIds.put(R.id.list_item_one_textview, 11);
        sViewsWithIds.put(R.id.checkmark_two_imageview, 12);
        sViewsWithIds.put(R.id.list_item_two_textview, 13);
        sViewsWithIds.put(R.id.checkmark_three_imageview, 14);
        sViewsWithIds.put(R.id.list_item_three_textview, 15);
        sViewsWithIds.put(R.id.checkmark_four_imageview, 16);
        sViewsWithIds.put(R.id.list_item_four_textview, 17);
        sViewsWithIds.put(R.id.checkmark_five_imageview, 18);
        sViewsWithIds.put(R.id.list_item_five_textview, 19);
        sViewsWithIds.put(R.id.cancel_info_text_view, 20);
        sViewsWithIds.put(R.id.spacing_view_four, 21);
    }

    public SubscriptionOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SubscriptionOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 is the price binding, 1 the monthly price, 2 the monthly-price flag
        // and 3 the trial label, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[7]
            , (at.nk.tools.iTranslate.binding.SubscriptionPriceBinding) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.progressBar.setTag(null);
        this.purchaseButton.setTag(null);
        // Registers the price binding as a child of this binding.
        setContainedBinding(this.subscriptionPrice);
        this.tryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit. Every mask in executeBindings includes it, so the
                // first pass fills all views and attaches the listeners.
                mDirtyFlags = 0x40;
        }
        // The nested binding keeps its own flags, so it is invalidated separately.
        subscriptionPrice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the nested price binding has dirty flags.
        if (subscriptionPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 is tracking and 31 is offer; other ids return false.
        if (30 == variableId) {
            setTracking((com.cynolor.foundationkit.tracking.TextTrackable) variable);
        }
        else if (31 == variableId) {
            setOffer((com.cynolor.subscriptionuikit.viewmodel.ProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTracking(com.cynolor.foundationkit.tracking.TextTrackable Tracking) {
        // Sets bit 0x10, which no mask in executeBindings tests. Clicks still use the new value
        // because the click handler reads mTracking when it runs.
        this.mTracking = Tracking;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setOffer(com.cynolor.subscriptionuikit.viewmodel.ProViewModel Offer) {
        // Bit 0x20 appears in every offer-dependent mask, so a new offer re-reads all of its
        // LiveData and is passed on to the price binding.
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names the observed object that changed. Each handler accepts only field id
        // 0, sets one bit and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFooter((at.nk.tools.iTranslate.binding.SubscriptionPriceBinding) object, fieldId);
            case 1 :
                return onChangePriceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTrialFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooter(at.nk.tools.iTranslate.binding.SubscriptionPriceBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceText(androidx.lifecycle.LiveData<java.lang.String> PriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-reads the monthly-price flag, which drives both the progress bar and the try
     * button text.
     */
    private boolean onChangeTrialFlag(androidx.lifecycle.LiveData<java.lang.Boolean> TrialFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads the trial label shown on the primary button.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding's LiveData observers use the same lifecycle owner.
        subscriptionPrice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set during binding wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subscribeMonthlyWithPrices___xyz = null;
        java.lang.String monthlyPrice = null;
        boolean hasMonthlyPrice = false;
        int progressBarVfms = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> hasMonthlyPriceFlag3 = null;
        java.lang.String trialPriceLabel___xyz = null;
        androidx.lifecycle.LiveData<java.lang.String> trialPriceLabel = null;
        androidx.lifecycle.LiveData<java.lang.String> monthlyPrice_1 = null;

        com.cynolor.subscriptionuikit.viewmodel.ProViewModel offer = mOffer;
    java.lang.String monthlyPrice_1___xyz = null;

        // 0x6e covers every bit that needs the offer's LiveData: full rebind, offer, monthly
        // price, monthly-price flag and trial label. Tracking and the nested binding's bit are
        // left out.
        if ((dirtyFlags & 0x6eL) != 0) {



                if ((dirtyFlags & 0x66L) != 0) {
                if (offer != null) {
                    // read offer.getHasMonthlyPrice()
                    hasMonthlyPriceFlag3 = offer.getHasMonthlyPrice();
                }
                // Keeps observed slot 2 pointed at the current offer's flag, even when that flag
                // is null.
                updateLiveDataRegistration(2, hasMonthlyPriceFlag3);


                // safeUnbox turns a null value into false, so a missing flag counts as no monthly
                // price.
                if (hasMonthlyPriceFlag3 != null) {
                    // read safeUnbox(offer.getHasMonthlyPrice().getValue())
                    hasMonthlyPrice = androidx.databinding.ViewDataBinding.safeUnbox(hasMonthlyPriceFlag3.getValue());
                }


                // Records the branch taken as extra bits: 0x100 when a monthly price exists, 0x80
                // otherwise. 0x100 gates the monthly price read below.
                if((dirtyFlags & 0x66L) != 0) {
                    if(hasMonthlyPrice) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(hasMonthlyPrice) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                // Example: a true flag gives GONE and hides the progress bar; a false or unset
                // flag shows it.
                if((dirtyFlags & 0x64L) != 0) {
                    // read hasMonthlyPrice ? GONE : VISIBLE
                    progressBarVfms = ((hasMonthlyPrice) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }


                // Only the trial label's own bit, a new offer or a full rebind triggers this read.
                if ((dirtyFlags & 0x68L) != 0) {
                if (offer != null) {
                    // read offer.getTrialPriceLabel()
                    trialPriceLabel = offer.getTrialPriceLabel();
                }
                updateLiveDataRegistration(3, trialPriceLabel);


                if (trialPriceLabel != null) {
                    // read offer.getTrialPriceLabel().getValue()
                    trialPriceLabel___xyz = trialPriceLabel.getValue();
                }
            }


                // Runs only when the flag was true in this pass. Only then is the monthly price
                // LiveData read, registered as slot 1 and formatted into the subscribe string; its
                // value, which may be null, is passed as the format argument.
                if ((dirtyFlags & 0x100L) != 0) {
                if (offer != null) {
                    // read offer.getMonthlyPrice()
                    monthlyPrice_1 = offer.getMonthlyPrice();
                }
                updateLiveDataRegistration(1, monthlyPrice_1);


                if (monthlyPrice_1 != null) {
                    // read offer.getMonthlyPrice().getValue()
                    monthlyPrice_1___xyz = monthlyPrice_1.getValue();
                }
            subscribeMonthlyWithPrices___xyz = tryButton.getResources().getString(R.string.subscribe_monthly___xyz, monthlyPrice_1___xyz);
        }
    }
        if ((dirtyFlags & 0x66L) != 0) {



                // Example: with the flag true, the try button shows the formatted subscribe
                // string; with the flag false, it shows an empty string.
                if (hasMonthlyPrice) {

                    monthlyPrice = subscribeMonthlyWithPrices___xyz;
                }
                else {

                    monthlyPrice = "";
                }
        }
        // Listeners are attached only on a full rebind, which happens after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.primaryButton.setOnClickListener(mCallback2);
            this.purchaseButton.setOnClickListener(mCallback1);
            this.tryButton.setOnClickListener(mCallback3);
        }
        // The trial label text goes on the primary button.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, trialPriceLabel___xyz);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.progressBar.setVisibility(progressBarVfms);
        }
        // The nested binding receives the offer whenever the offer changes or a full rebind runs.
        if ((dirtyFlags & 0x60L) != 0) {

            this.subscriptionPrice.setSubscription(offer);
        }
        if ((dirtyFlags & 0x66L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tryButton, monthlyPrice);
        }
        // Runs the nested binding's pending work after this binding's own views are set.
        executeBindingsOn(subscriptionPrice);
    }

    /**
     * Reads mOffer and mTracking once per click into locals. A null offer turns the click into a
     * no-op. Id 1 is the purchase button, 2 the primary button and 3 the try button.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cynolor.subscriptionuikit.viewmodel.ProViewModel offer = mOffer;
        com.cynolor.foundationkit.tracking.TextTrackable tracking = mTracking;


        switch(sourceId) {
            case 2: {
                if (offer != null) {
                    offer.onPrimaryButtonClicked(tracking);
                }
                break;
            }
            case 3: {
                if (offer != null) {
                    offer.onTryButtonClicked(tracking);
                }
                break;
            }
            case 1: {
                if (offer != null) {
                    offer.onPurchaseButtonClicked(tracking);
                }
                break;
            }
        }
    }
}
