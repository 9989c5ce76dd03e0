/*
 * Turns the paywall layout into a binding whose two variables, subscription and tracking, are
 * stored and flagged but never written to a view. The constructor maps the views, and its
 * invalidateAll leaves bit 0x4 set. Each setter adds its own bit and requests a rebind, while
 * executeBindings only clears the flags. hasPendingBindings therefore reports true from any setter
 * or invalidation until a pass has run.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.BR;
import at.nk.tools.iTranslate.R;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

/**
 * Binding of fragment_pop10152: maps the trial text by id and keeps the view model and tracking
 * screen that the fragment sets; the layout binds no expressions.
 */
public class Pop10152BindingImpl extends Pop10152Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No layout is included, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The trial text takes slot 1 of the two-slot array, and the root takes slot 0.
        sViewsWithIds.put(R.id.trial_text, 1);
    }

    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces this with 0x4.
     */
    private long dirtyFlags = -1;

    public Pop10152BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private Pop10152BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so nothing is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than BR.subscription and BR.tracking return false and store nothing.
        if (BR.subscription == variableId) {
            setSubscription((ProViewModel) variable);
        } else if (BR.tracking == variableId) {
            setTracking((TextTrackable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubscription(ProViewModel subscription) {
        this.mSubscription = subscription;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscription);
        super.requestRebind();
    }

    @Override
    public void setTracking(TextTrackable tracking) {
        this.mTracking = tracking;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tracking);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing without reading means any pending bit, from either setter or a full refresh, is
        // consumed without changing a view.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
