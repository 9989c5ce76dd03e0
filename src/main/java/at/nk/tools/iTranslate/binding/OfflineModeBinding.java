/*
 * Binds a VisibilityState view model to an offline-mode switch bar, setting only the root bar's
 * visibility from getButtonVisibility(). The constructor maps the layout's views into an array,
 * hands them to the superclass and marks everything dirty. Setting the model, or a change the
 * model reports, ORs bits into mDirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits under the object lock and applies the visibility.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.translation.VisibilityState;

public class OfflineModeBinding extends NotificationSwitchBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offlinemode_clickable_linearlayout, 1);
        sViewsWithIds.put(R.id.offlinemode_plane_imageview, 2);
        sViewsWithIds.put(R.id.offlinemode_body_textview, 3);
        sViewsWithIds.put(R.id.offlinemode_switch, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public OfflineModeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills five slots, placing each view listed in sViewsWithIds at its mapped index;
        // sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OfflineModeBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (SwitchCompat) bindings[4]
                , (LinearLayout) bindings[0]
        );
        // offlinemodeSwitchbar is the root view, slot 0.
        this.offlinemodeSwitchbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, and 0x4 alone still forces a full rebind because
                // executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineModeState((VisibilityState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflineModeState(VisibilityState OfflineModeState, int fieldId) {
        // Field id 0 marks the whole observed object as changed (bit 0x1) and field id 23 sets bit
        // 0x2. Any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
            else if (fieldId == 23) {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((VisibilityState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VisibilityState ViewModel) {
        // Slot 0 matches case 0 in onFieldChange, so later notifications from this model reach
        // onChangeOfflineModeState.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means flags raised during binding go into a
            // fresh mask for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VisibilityState viewModel = this.viewModel;
        int buttonVisibilityViewModelGetButtonVisibility1 = 0;

        // Every flag bit leads to the same update; for example 0x2 & 0x7 = 0x2, so the visibility
        // is read again. With a null model it stays 0, which Android treats as VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        buttonVisibilityViewModelGetButtonVisibility1 = viewModel.getButtonVisibility();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.offlinemodeSwitchbar.setVisibility(buttonVisibilityViewModelGetButtonVisibility1);
        }
    }
}
