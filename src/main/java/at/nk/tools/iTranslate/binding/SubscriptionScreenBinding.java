/*
 * Binds a ProViewModel and a TextTrackable to the subscription screen and its included price
 * footer. Four click listeners with source ids 1 to 4 go through onClick. Each calls a view model
 * method, and all but one pass the current tracker. A rebind shows the view model's trial price
 * label on the action button, keeping that LiveData observed in slot 1. It also hands the view
 * model to the footer binding and executes the footer. Flag bits: 0x1 footer changed, 0x2 label
 * LiveData emitted, 0x4 tracker set, 0x8 view model set, 0x10 full invalidation.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionScreenBinding extends SubscriptionDialogBinding implements at.nk.tools.iTranslate.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout contentLayout;
    private final android.view.View.OnClickListener restoreListener;
    private final android.view.View.OnClickListener upgradeListener;
    private final android.view.View.OnClickListener dismissListener;
    private final android.view.View.OnClickListener termsListener;
    private long dirtyFlags = -1L;

    public SubscriptionScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots. 0 and 1 are the scroll and content containers, slot 6 is the included footer,
        // 7 to 9 are found by id, and the rest are tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private SubscriptionScreenBinding(DataBindingComponent bindingComponent,
                                      View root, Object[] bindings) {
        // The field count of 2 reserves slot 0 for the footer binding and slot 1 for the label
        // LiveData. This matches the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageButton) bindings[2]
                , (SubscriptionPriceBinding) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.closeButton.setTag(null);
        // Attaches the footer binding so that this binding's executeBindings runs it.
        setContainedBinding(this.priceBinding);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        this.restoreListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 3);
        this.upgradeListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 4);
        this.dismissListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 1);
        this.termsListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 2);
        invalidateAll();
    }

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Inside slot 1, the content layout, the terms_footer layout is included and bound into
        // slot 6.
        includes.setIncludes(1, new String[]{"terms_footer"}, new int[]{6}, new int[]{at.nk.tools.iTranslate.R.layout.terms_footer});
        viewIds = new SparseIntArray();
        // These three views carry no binding tag, so they are found by id and placed in slots 7 to
        // 9.
        viewIds.put(at.nk.tools.iTranslate.R.id.title_text_view, 7);
        viewIds.put(at.nk.tools.iTranslate.R.id.no_commitment_textview, 8);
        viewIds.put(at.nk.tools.iTranslate.R.id.cancel_any_time_textview, 9);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same owner so that its own LiveData observers follow this screen's
        // lifecycle.
        priceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the full-rebind bit. The footer is also invalidated below so that both
            // refresh together.
            dirtyFlags = 16L;
        }
        priceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen is pending if either its own flags are set or the footer has queued work.
        if (priceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the tracker id and 31 the subscription id. Any other id is rejected with false.
        if (30 == variableId) {
            setTracker((com.cynolor.foundationkit.tracking.TextTrackable) variable);

        } else if (31 == variableId) {
            setSubscription((com.cynolor.subscriptionuikit.viewmodel.ProViewModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTracker(com.cynolor.foundationkit.tracking.TextTrackable Tracker) {
        this.mTracker = Tracker;
        synchronized (this) {
            // Bit 4 appears in none of the masks used by executeBindings. The tracker changes no
            // view and is only read when a click arrives.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setSubscription(com.cynolor.subscriptionuikit.viewmodel.ProViewModel Subscription) {
        this.mSubscription = Subscription;
        synchronized (this) {
            // Bit 8 makes the next rebind re-read the label LiveData and pass the new view model
            // to the footer.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFooter((SubscriptionPriceBinding) object, fieldId);
            case 1:
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFooter(SubscriptionPriceBinding Footer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                // fieldId 0 is the catch-all property id, so only a whole-object change on the
                // footer marks bit 0x1.
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> TitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProViewModel viewModel = mSubscription;
        java.lang.String trialPriceLabel = null;

        // 0x1a is 0x2, 0x8 and 0x10 combined. For example, after setSubscription the flags are 0x8
        // and the label is recomputed. A footer-only change (0x1) skips this block.
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData trialPriceLabelData;
            if (viewModel != null) {
                trialPriceLabelData = viewModel.getTrialPriceLabel();
            } else {
                trialPriceLabelData = null;
            }
            // Replaces the LiveData watched in slot 1. A null view model stops observing the
            // previous label LiveData.
            updateLiveDataRegistration(1, trialPriceLabelData);

            if (trialPriceLabelData != null) {
                // The value is cast from a raw LiveData. If there is no LiveData or no value yet,
                // the label stays null and the button text is cleared.
                trialPriceLabel = (java.lang.String) trialPriceLabelData.getValue();
            }
        }
        // 0x10 is only set by invalidateAll(), so the listeners are attached once per full rebind
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleView.setOnClickListener(this.upgradeListener);
            this.actionButton.setOnClickListener(this.restoreListener);
            this.closeButton.setOnClickListener(this.dismissListener);
            this.subtitleView.setOnClickListener(this.termsListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, trialPriceLabel);
        }
        // 0x18 covers only a new view model or a full rebind. A label emission does not reassign
        // the footer's view model.
        if ((dirtyFlags & 0x18L) != 0) {
            this.priceBinding.setSubscription(viewModel);
        }
        // Runs on every pass, after the footer's subscription has been updated, so the footer
        // renders in the same frame.
        executeBindingsOn(priceBinding);
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Each case reads the view model and tracker at click time and does nothing when no view
        // model is set. The tracker may be null and is passed on as is.
        switch (sourceId) {
            case 1: {
                ProViewModel viewModel = mSubscription;
                TextTrackable currentTracker = mTracker;

                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onSkipClicked(currentTracker);
                }
                break;
            }
            case 2: {
                ProViewModel viewModel = mSubscription;
                TextTrackable currentTracker = mTracker;

                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onTermsClicked(currentTracker);
                }
                break;
            }
            case 3: {
                ProViewModel viewModel = mSubscription;
                TextTrackable currentTracker = mTracker;

                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onMonthlyTrialClicked(currentTracker);
                }
                break;
            }
            case 4: {
                ProViewModel viewModel = mSubscription;
                TextTrackable currentTracker = mTracker;

                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    // This is the only case that calls the view model without the tracker.
                    viewModel.onUpgradeClicked();
                }
                break;
            }
        }
    }
}
