/*
 * Binds the language-choice layout to one boolean, swapped: when it is true the second language
 * list and the swap icon are hidden, and when it is false both are shown. setSwapped or
 * setVariable stores the value, raises a dirty bit and requests a rebind. Later, executeBindings
 * reads the bits, clears them under the lock, and applies visibility only when the swapped bit or
 * the full-rebind bit is pending. All other views are only located and handed to the superclass.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class ChooseLanguageBinding extends DoubleLanguagePickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 3 to 8 of the bindings array. Slot 0 is the root and slots 1
        // and 2 are found by their binding tags, which gives the 9 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.apply_button, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.title_choose_language, 5);
        sViewsWithIds.put(R.id.left_spacer, 6);
        sViewsWithIds.put(R.id.list_source_dialect, 7);
        sViewsWithIds.put(R.id.right_spacer, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChooseLanguageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChooseLanguageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views, now that the views are held
        // in fields.
        this.secondList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swapIcon.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass applies visibility even if setSwapped
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because the full-rebind bit 0x2 alone covers every
                // view and any pending bits can be dropped.
                mDirtyFlags = 0x2L;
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
        // Id 28 is the only variable handled. The cast unboxes, so a null value throws
        // NullPointerException and a non-Boolean value throws ClassCastException; any other id
        // changes nothing and returns false.
        if (28 == variableId) {
            setSwapped((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwapped(boolean Swapped) {
        this.mSwapped = Swapped;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean swapped = mSwapped;
        int swappedVisibility = 0;
        // Mask 0x3 means swapped or full rebind; when neither bit is pending, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (swapped) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if (swapped) {
                // When swapped is false, swappedVisibility stays 0, which is View.VISIBLE, so both
                // views reappear.
                swappedVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.secondList.setVisibility(swappedVisibility);
            this.swapIcon.setVisibility(swappedVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): swapped
        flag 1 (0x2L): null
        flag 2 (0x4L): (swapped) ? (View.GONE) : (View.VISIBLE), not swapped
        flag 3 (0x8L): (swapped) ? (View.GONE) : (View.VISIBLE), swapped
    flag mapping end*/
}
