/*
 * Binds a divider row of a meanings list, where the only bound data is whether the divider held by
 * the attached view model is dimmed. That state sets the root layout's alpha to 0.2 or 1.0.
 * setViewModel and invalidateAll set bits in mDirtyFlags, the listeners routed by onFieldChange
 * for the view model (slot 1) and its divider (slot 0) add more, and executeBindings clears them
 * and applies the alpha. The bits are 0x1 divider changed as a whole, 0x2 view model set or
 * changed, 0x4 divider property 33 changed, and 0x8 full refresh.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import at.nk.tools.iTranslate.BR;
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsDivider;
import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsDividerViewModel;

public class ItemRecyclerviewMeaningsDividerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs an id-based slot; the single root is resolved at index 0 of an array of size
     * 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout dividerLayout;
    @Nullable
    private TranslationMeaningsDividerViewModel mViewModel;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor narrows it
     * to 0x8 and a bind clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewMeaningsDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observer slots: 0 holds the divider and 1 the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.dividerLayout = (LinearLayout) bindings[0];
        this.dividerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any partial state with the full-refresh bit, which falls inside the 0xf
                // mask checked by executeBindings.
                mDirtyFlags = 0x8L;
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
        // 38 is the binding id of the view model variable
        if (38 == variableId) {
            setViewModel((TranslationMeaningsDividerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TranslationMeaningsDividerViewModel viewModel) {
        // Re-points the slot-1 listener at the new view model before storing it, then marks 0x2
        // and schedules a rebind.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot number used in updateRegistration; unknown slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDivider((TranslationMeaningsDivider) object, fieldId);
            case 1 :
                return onChangeViewModel((TranslationMeaningsDividerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDivider(TranslationMeaningsDivider ViewModelDivider, int fieldId) {
        // A whole-object change and a property-33 change lead to the same alpha update, because
        // the only check below uses mask 0xf.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only all-properties notifications from the view model mark it dirty.
     */
    private boolean onChangeViewModel(TranslationMeaningsDividerViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        // Takes a snapshot and clears the flags under the lock; changes arriving during the bind
        // set fresh bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TranslationMeaningsDividerViewModel ViewModel = mViewModel;
        TranslationMeaningsDivider ViewModelDivider = null;
        float rootAlpha = 0.0f;
        boolean ViewModelDividerDimmed = false;

        if ((dirtyFlags & 0xfL) != 0) {
                // The divider is looked up again on each pass and slot 0 is re-registered on it,
                // so a view model that swaps dividers is followed. A null view model or divider
                // counts as not dimmed, giving alpha 1.0.
                ViewModelDivider = (ViewModel != null) ? ViewModel.getDivider() : null;
                updateRegistration(0, ViewModelDivider);

                        ViewModelDividerDimmed = (ViewModelDivider != null) ? ViewModelDivider.isDimmed() : false;
                    // The 0x10 and 0x20 bits only record the branch in the local copy, and both
                    // fall outside the 0xf mask.
                    if((dirtyFlags & 0xfL) != 0) {
                        if(ViewModelDividerDimmed) {
                            dirtyFlags |= 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                        }
                    }

                        // dimmed items are drawn at 20% opacity
                        rootAlpha = ViewModelDividerDimmed ? 0.2f : 1.0f;
        }
        // Example: invalidateAll gives 0x8 & 0xf = 8, so a dimmed divider is drawn with alpha 0.2.
        if ((dirtyFlags & 0xfL) != 0) {
            // Alpha on views needs API level 11 or later.
            if (getBuildSdkInt() >= 11) {
                        this.dividerLayout.setAlpha(rootAlpha);
            }
        }
    }

    @NonNull
    public static ItemRecyclerviewMeaningsDividerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag and reports the tag it found.
        if (!"layout/item_recyclerview_meanings_divider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        ItemRecyclerviewMeaningsDividerBinding viewBinding = new ItemRecyclerviewMeaningsDividerBinding(bindingComponent, view);
        return viewBinding;
    }
}
