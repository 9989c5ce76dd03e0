/*
 * Binds a ProViewModel to a single price view. The view's visibility comes from the view model's
 * auto-renewal terms LiveData, and a click calls onDismissClicked. Three flag bits drive the
 * rebind: 0x1 when the observed LiveData emits, 0x2 when a new view model is set, and 0x4 for a
 * full invalidation. During a rebind, the LiveData is re-registered in local field slot 0 and its
 * value is unboxed into a visibility. The click listener is attached only on full rebinds.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public class SubscriptionPromoBinding extends SubscriptionPriceBinding implements at.nk.tools.iTranslate.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * A single listener with source id 1. It routes clicks back to this class's onClick.
     */
    private final android.view.View.OnClickListener clickListener;
    private long dirtyFlags = -1L;


    public SubscriptionPromoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private SubscriptionPromoBinding(DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        // The field count of 1 reserves slot 0 for the visibility LiveData watched through
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
        );
        this.priceView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    static {
        includes = null;
        viewIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 31 is the subscription variable id. It matches the notifyPropertyChanged call in
        // setSubscription.
        if (31 == variableId) {
            setSubscription((com.cynolor.subscriptionuikit.viewmodel.ProViewModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubscription(com.cynolor.subscriptionuikit.viewmodel.ProViewModel Subscription) {
        this.mSubscription = Subscription;
        synchronized (this) {
            // 0x2 records that a different view model was set. This triggers re-reading and
            // re-registering its LiveData.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 always holds whichever LiveData executeBindings last registered. The
                // unchecked cast relies on that.
                return onChangeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> Visibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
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
        com.cynolor.subscriptionuikit.viewmodel.ProViewModel subscription = this.mSubscription;
        int visibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> subscriptionVisibility = null;

        // 0x7 accepts any of the three bits, so a LiveData emission, a new view model or a full
        // rebind all recompute visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (subscription != null) {
                subscriptionVisibility = subscription.getAutoRenewalTermsVisibility();
            } else {
                subscriptionVisibility = null;
            }
            // Swaps the LiveData observed in slot 0 for the current one. Passing null stops
            // observing the previous one. Later emissions arrive in onChangeVisibility, which sets
            // 0x1 and requests a rebind.
            updateLiveDataRegistration(0, subscriptionVisibility);

            // safeUnbox turns a missing value into 0, which is View.VISIBLE. With no view model,
            // or no value yet, the price view is shown.
            visibility = androidx.databinding.ViewDataBinding.safeUnbox(subscriptionVisibility != null ? subscriptionVisibility.getValue() : null);
        }
        // 0x4 is only set by invalidateAll(), so the listener is attached once per full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            this.priceView.setOnClickListener(this.clickListener);
        }
        // Visibility is applied on the same condition under which it was computed, so the default
        // of 0 is only written when the block above ran.
        if ((dirtyFlags & 0x7L) != 0) {
            this.priceView.setVisibility(visibility);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // The view model is read at click time. With none set, the click does nothing.
        ProViewModel viewModel = mSubscription;

        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onDismissClicked();
        }
    }
}
