/*
 * Binds a subscription paywall screen to a view model and a tracking object. setSubscription and
 * setTracker store the values and set dirty bits. executeBindings shows the view model's
 * trial-price label on the restore button, passes the view model to the included terms-footer
 * binding and, on a full pass, installs four click listeners. Clicks come back through onClick
 * with a source id, which calls the matching view-model action with the current tracker. The
 * footer binding is driven alongside this one: invalidation, pending checks, the lifecycle owner
 * and executeBindings are all forwarded to it.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionPaywallBinding extends SubscriptionScreenBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Each ClickListener carries a source id from 1 to 4 and calls onClick with it; the
     * constructor shows which field gets which id.
     */
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerOne;
    /**
     * Bits: 1 footer, 2 trialPriceLabel LiveData, 4 tracker, 8 view model, 16 full rebind; the
     * value stays -1 until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;

    public SubscriptionPaywallBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root scroll view (0), the content layout (1), the included footer (6),
        // the id-mapped views (7 to 9) and the other bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private SubscriptionPaywallBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (Button) bindings[4]
                , (TextView) bindings[8]
                , (ImageButton) bindings[2]
                , (SubscriptionPriceBinding) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
        );
        this.title.setTag(null);
        this.restoreButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.closeButton.setTag(null);
        // Marks the footer as contained in this binding, so the footer's rebind requests are
        // served by this binding's executeBindings.
        setContainedBinding(this.footer);
        this.cancelAnyTimeText.setTag(null);
        setRootTag(root);
        // Source ids: 1 close button → skip, 2 cancel-any-time text → terms, 3 restore button →
        // yearly trial, 4 title → restore. The wiring is in executeBindings and the actions are in
        // onClick.
        this.clickListenerFour = new ClickListener(this, 4);
        this.clickListenerTwo = new ClickListener(this, 2);
        this.clickListenerThree = new ClickListener(this, 3);
        this.clickListenerOne = new ClickListener(this, 1);
        invalidateAll();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1, the content layout, includes the terms_footer layout, whose binding lands in
        // slot 6.
        includes.setIncludes(1, new String[]{"terms_footer"}, new int[]{6}, new int[]{R.layout.terms_footer});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_text_view, 7);
        viewsWithIds.put(R.id.no_commitment_textview, 8);
        viewsWithIds.put(R.id.cancel_any_time_textview, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, then invalidates the footer as well, so the whole
            // screen is redrawn.
            this.dirtyFlags = 16;
        }
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending footer bindings count as pending here, because this binding runs them.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFooter((SubscriptionPriceBinding) observable, fieldId);
            case 1:
                // Slot 1 holds the trialPriceLabel LiveData registered in executeBindings; a new
                // label sets bit 2, and the restore button's text is rewritten.
                return onChangeSubscriptionLabel((MutableLiveData<String>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeFooter(SubscriptionPriceBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubscriptionLabel(MutableLiveData<String> SubscriptionLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The footer gets the same owner, so its LiveData-driven views follow the same lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the tracker and 31 the view model; any other id returns false.
        if (30 == variableId) {
            setTracker((TextTrackable) variable);
        } else if (31 == variableId) {
            setSubscription((ProViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTracker(TextTrackable trackingEvent) {
        this.mTracker = trackingEvent;
        synchronized (this) {
            // No mask in executeBindings tests bit 4; onClick reads mTracker when a click happens,
            // so the new tracker applies from the next click on.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setSubscription(ProViewModel viewModel) {
        this.mSubscription = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String trialPriceLabelSubscriptionLabel = null;
        LiveData<String> subscriptionLabel = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProViewModel viewModel = this.mSubscription;
        // 26 covers a label change, a new view model or a full rebind. With a null view model,
        // slot 1 is given null and the restore button text becomes null.
        if ((dirtyFlags & 26) != 0) {

            if (viewModel != null) {
                // read viewModel.trialPriceLabel
                subscriptionLabel = viewModel.getTrialPriceLabel();
            }
            updateLiveDataRegistration(1, subscriptionLabel);


            if (subscriptionLabel != null) {
                // read viewModel.trialPriceLabel.getValue()
                trialPriceLabelSubscriptionLabel = subscriptionLabel.getValue();
            }
        }
        // Listeners are attached only on a full rebind. They read mSubscription and mTracker when
        // clicked, so later changes need no re-attaching.
        if ((dirtyFlags & 16) != 0) {

            this.title.setOnClickListener(this.clickListenerFour);
            this.restoreButton.setOnClickListener(this.clickListenerThree);
            this.closeButton.setOnClickListener(this.clickListenerOne);
            this.cancelAnyTimeText.setOnClickListener(this.clickListenerTwo);
        }
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.restoreButton, trialPriceLabelSubscriptionLabel);
        }
        if ((dirtyFlags & 24) != 0) {

            // 24 covers a new view model or a full rebind; the footer receives the same view
            // model.
            this.footer.setSubscription(viewModel);
        }
        // Runs the footer's pending bindings inside this pass, after it has received the view
        // model.
        executeBindingsOn(footer);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads the current view model and tracker and does nothing when no view model
        // is set; the tracker may be null and is passed on as it is.
        switch (sourceId) {
            case 1: {
                ProViewModel viewModel = this.mSubscription;
                TextTrackable trackingEvent = this.mTracker;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSkipClicked(trackingEvent);
                }
                break;
            }
            case 2: {
                ProViewModel viewModel = this.mSubscription;
                TextTrackable trackingEvent = this.mTracker;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTermsClicked(trackingEvent);
                }
                break;
            }
            case 3: {
                ProViewModel viewModel = this.mSubscription;
                TextTrackable trackingEvent = this.mTracker;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onYearlyTrialClicked(trackingEvent);
                }
                break;
            }
            case 4: {
                ProViewModel viewModel = this.mSubscription;
                TextTrackable trackingEvent = this.mTracker;

                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRestoreClicked(trackingEvent);
                }
                break;
            }
        }
    }
}
