/*
 * Binds a subscription offer screen to two variables, an offer (ProViewModel) and tracking data.
 * Setting either one stores it, raises a dirty bit and requests a rebind. executeBindings then
 * reads the offer's LiveData for monthly price, yearly availability, yearly price and trial label,
 * re-registers each one as an observed field, and updates only the views whose bits are pending.
 * When an observed LiveData changes, onFieldChange maps its local id to a bit, which triggers the
 * next pass. Three click listeners route through onClick to the offer's handlers, and an included
 * price binding receives the offer and is rebound after this one.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;
import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionPlansBinding extends SubscriptionOptionsBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 22 slots: the root at 0, six tagged views at 1 to 6, the included layout at 7 and
        // fourteen id-mapped views at 8 to 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The terms_footer layout is included under slot 1 and its binding lands in slot 7, which
        // the superclass receives as a SubscriptionPriceBinding.
        sIncludes.setIncludes(1,
                new String[] {"terms_footer"},
                new int[] {7},
                new int[] {R.layout.terms_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spacing_view_one, 8);
        sViewsWithIds.put(R.id.title_text_view, 9);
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
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public SubscriptionPlansBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SubscriptionPlansBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 observed local fields: id 0 for the included binding and ids 1 to 4 for the
        // offer's LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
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
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[8]
            , (at.nk.tools.iTranslate.binding.SubscriptionPriceBinding) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[5]
            );
        this.content.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.monthly.setTag(null);
        this.priceInfoTextView.setTag(null);
        this.progressBar.setTag(null);
        this.purchaseButton.setTag(null);
        // Makes the included binding route its rebind requests through this binding.
        setContainedBinding(this.subscriptionPrice);
        this.tryButton.setTag(null);
        setRootTag(root);
        // The numbers are the source ids that onClick switches on. executeBindings attaches 1 to
        // purchaseButton, 2 to monthly and 3 to tryButton.
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Sets the full-rebind bit 0x80, which also makes the first pass attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment drops any pending bits, which is safe because 0x80 is in every
                // mask executeBindings tests, so nothing is lost.
                mDirtyFlags = 0x80L;
        }
        // Also invalidates the included binding, so its views are recomputed in the same pass.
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
        // Pending work in the included binding counts as pending here too.
        if (subscriptionPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 30 and 31 are tracking and offer. A value of the wrong type throws
        // ClassCastException, and any other id returns false without changing anything.
        if (30 == variableId) {
            setTracking((TextTrackable) variable);
        }
        else if (31 == variableId) {
            setOffer((ProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTracking(@Nullable TextTrackable Tracking) {
        this.mTracking = Tracking;
        synchronized(this) {
            // Bit 0x20 is in no view mask, so no view changes; onClick reads the new value at the
            // next click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable ProViewModel Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Bit 0x40 is in every view mask, so a new offer recomputes all texts, the progress
            // bar and the included binding, and moves the LiveData observers to the new offer's
            // LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding's LiveData are observed for the same
        // lifecycle.
        subscriptionPrice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed object changes; the local id says which object it was. Returning
        // true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTermsChanged((at.nk.tools.iTranslate.binding.SubscriptionPriceBinding) object, fieldId);
            case 1 :
                return onPriceChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onTrialChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onYearlyChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTermsChanged(at.nk.tools.iTranslate.binding.SubscriptionPriceBinding Terms, int fieldId) {
        // Only fieldId 0, a change of the whole object, is handled. Bit 0x1 is outside every view
        // mask, so that pass only runs the included binding.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPriceChanged(androidx.lifecycle.LiveData<java.lang.String> Price, int fieldId) {
        // Bit 0x2 refreshes priceInfoTextView alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTrialChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Trial, int fieldId) {
        // Bit 0x4 refreshes the progress bar and the yearly button text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onYearlyChanged(androidx.lifecycle.LiveData<java.lang.String> Yearly, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> String, int fieldId) {
        // Bit 0x10 refreshes the monthly button text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during the pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The offer is read once, so every step of this pass uses the same object.
        ProViewModel plan = mOffer;
        String trialInfoText;
        boolean yearlyAvailable;
        int progressBarVisibility;
        String trialPriceLabelValue;
        if ((dirtyFlags & 0xdeL) != 0) {
            // 0xc2 is full rebind, plan or monthly price. A monthly price change alone (0x2)
            // updates only priceInfoTextView.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<String> price;
                if (plan != null) {
                    price = plan.getMonthlyPrice();
                } else {
                    price = null;
                }
                // Re-registers local id 1 to the current offer's LiveData. A null offer passes
                // null, which leaves id 1 unobserved.
                updateLiveDataRegistration(1, price);
                String priceValue = price != null ? price.getValue() : null;
                trialInfoText = this.priceInfoTextView.getResources().getString(R.string._7_day_free_trial_xyzmonth_after_trial_ends, priceValue);
            } else {
                trialInfoText = null;
            }
            long yearlyFlags = dirtyFlags & 0xccL;
            if (yearlyFlags != 0) {
                LiveData<Boolean> isYearlyAvailable;
                if (plan != null) {
                    isYearlyAvailable = plan.isYearlyAvailable();
                } else {
                    isYearlyAvailable = null;
                }
                updateLiveDataRegistration(2, isYearlyAvailable);
                // safeUnbox turns a null offer or an unset value into false, so the yearly option
                // then counts as unavailable.
                yearlyAvailable = ViewDataBinding.safeUnbox(isYearlyAvailable != null ? isYearlyAvailable.getValue() : null);
                if (yearlyFlags != 0) {
                    if (yearlyAvailable) {
                        // Bit 0x200 is what lets the yearly price block below run.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    dirtyFlags |= yearlyAvailable ? 0x800L : 0x400L;
                }
                // the progress bar is hidden once the yearly offer is available
                progressBarVisibility = (dirtyFlags & 0xc4L) != 0 && yearlyAvailable ? View.GONE : View.VISIBLE;
            } else {
                progressBarVisibility = 0;
                yearlyAvailable = false;
            }
            // Mask 0xd0 means full rebind, new offer or trial label change.
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> trialPriceLabel;
                if (plan != null) {
                    trialPriceLabel = plan.getTrialPriceLabel();
                } else {
                    trialPriceLabel = null;
                }
                updateLiveDataRegistration(4, trialPriceLabel);
                if (trialPriceLabel != null) {
                    trialPriceLabelValue = trialPriceLabel.getValue();
                } else {
                    trialPriceLabelValue = null;
                }
            } else {
                trialPriceLabelValue = null;
            }
        } else {
            trialInfoText = null;
            trialPriceLabelValue = null;
            progressBarVisibility = 0;
            yearlyAvailable = false;
        }
        String yearlyButtonText;
        // Example: if only the yearly price LiveData emits, onYearlyChanged sets 0x8. Since 0x8
        // matches 0xcc, availability is read and, if it is true, 0x200 is set. This block then
        // builds the label, and only tryButton is updated, because 0xc2, 0xc4, 0xd0 and 0xc0 do
        // not include 0x8.
        if ((dirtyFlags & 0x200L) != 0) {
            LiveData<String> yearlyPrice;
            if (plan != null) {
                yearlyPrice = plan.getYearlyPrice();
            } else {
                yearlyPrice = null;
            }
            updateLiveDataRegistration(3, yearlyPrice);
            String yearlyPriceValue = yearlyPrice != null ? yearlyPrice.getValue() : null;
            // The yearly price fills the format argument of the string resource; with no offer,
            // null is passed.
            yearlyButtonText = this.tryButton.getResources().getString(R.string.subscribe_yearly___xyz, yearlyPriceValue);
        } else {
            yearlyButtonText = null;
        }
        long skuTextFlags = dirtyFlags & 0xccL;
        // When yearly is unavailable the try button text is cleared. When no yearly bit is pending
        // the value is null and is not applied.
        String skuListText = skuTextFlags != 0 ? (!yearlyAvailable ? "" : yearlyButtonText) : null;
        // Only invalidateAll sets 0x80, so the listeners are attached on the first pass and after
        // each full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.monthly.setOnClickListener(mCallback2);
            this.purchaseButton.setOnClickListener(mCallback1);
            this.tryButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.monthly, trialPriceLabelValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.priceInfoTextView, trialInfoText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // The included binding gets the offer only for a new offer or a full rebind, not for
        // LiveData changes.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.subscriptionPrice.setSubscription(plan);
        }
        if (skuTextFlags != 0) {
            TextViewBindingAdapter.setText(this.tryButton, skuListText);
        }
        // Runs last, so the included binding's pass sees the offer handed over just above.
        executeBindingsOn(subscriptionPrice);
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Offer and tracking are read at click time, so the latest setter values apply. With no
        // offer the click does nothing, and a null tracking value is passed on as it is.
        ProViewModel plan = mOffer;
        boolean planJavaLangObjectNull = false;
        TextTrackable tracking = mTracking;

        switch(sourceId) {
            case 1: {
                planJavaLangObjectNull = (plan) != (null);
                if (planJavaLangObjectNull) {
                    plan.onSkipClicked(tracking);
                }
                break;
            }
            case 2: {
                planJavaLangObjectNull = (plan) != (null);
                if (planJavaLangObjectNull) {
                    plan.onMonthlyTrialClicked(tracking);
                }
                break;
            }
            case 3: {
                planJavaLangObjectNull = (plan) != (null);
                if (planJavaLangObjectNull) {
                    plan.onYearlyClicked(tracking);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terms
        flag 1 (0x2L): plan.getMonthlyPrice()
        flag 2 (0x4L): plan.isYearlyAvailable()
        flag 3 (0x8L): plan.getYearlyPrice()
        flag 4 (0x10L): plan.getTrialPriceLabel()
        flag 5 (0x20L): tracking
        flag 6 (0x40L): plan
        flag 7 (0x80L): null
        flag 8 (0x100L): yearly offer not available
        flag 9 (0x200L): yearly offer available
        flag 10 (0x400L): progress bar visible
        flag 11 (0x800L): progress bar gone
    flag mapping end*/
}
