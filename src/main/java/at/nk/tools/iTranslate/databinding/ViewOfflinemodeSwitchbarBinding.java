/*
 * Binds a switch bar layout whose only bound value is the root layout's visibility, read from a
 * visibility view model. setViewModel and onFieldChange set bits in mDirtyFlags, and
 * executeBindings takes and clears them and applies getBottomAdVisibility() to the root. The
 * label, icon and switch are exposed as typed fields with no bound expressions.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ViewOfflinemodeSwitchbarBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offline_view, 1);
        sViewsWithIds.put(R.id.label_container, 2);
        sViewsWithIds.put(R.id.offline_mode_icon, 3);
        sViewsWithIds.put(R.id.offlinemode_switch, 4);
    }
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout labelContainer;
    @NonNull
    public final android.widget.ImageView statusIcon;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel mViewModel;

    public ViewOfflinemodeSwitchbarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots: the root at 0 and the four id-mapped views at 1 to 4. Only the root carries
        // an expression, so only its tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.labelContainer = (android.widget.LinearLayout) bindings[2];
        this.statusIcon = (android.widget.ImageView) bindings[3];
        this.switchView = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidation bit; it lies inside the 0x7 mask, so the first bind sets
                // the root's visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the only variable id this layout accepts; any other id returns false.
        if (39 == variableId) {
            setViewModel((com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel ViewModel) {
        // Replaces the observation held in slot 0, so property changes of the new view model reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole view model dirty (bit 0x1). Field id 25 marks bit 0x2, the
        // bottomAdVisibility entry in the flag mapping. Any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change that arrives during binding schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, the value of View.VISIBLE, so with a null view model the root is shown.
        int viewModelVisibilityGetBottomAdVisibility = 0;
        com.privelio.itranslate.app.viewmodel.VisibilityStateViewModel viewModel = mViewModel;

        // 0x7 covers all three bits: a new view model, a visibility change or a full invalidation
        // each re-read the value. The second test uses the same mask, so the value read here is
        // always applied.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bottomAdVisibility
                    viewModelVisibilityGetBottomAdVisibility = viewModel.getBottomAdVisibility();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rootLayout.setVisibility(viewModelVisibilityGetBottomAdVisibility);
        }
    }

    @NonNull
    public static ViewOfflinemodeSwitchbarBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_offlinemode_switchbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOfflinemodeSwitchbarBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.bottomAdVisibility
        flag 2 (0x4L): null
    flag mapping end*/
}
