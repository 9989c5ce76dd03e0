/*
 * Binds an offline pack row whose layout includes offlinepack_status_view as a nested
 * DownloadProgressBinding, offlinePackStatus. The row has no expressions of its own. Its job is to
 * keep the nested binding in step: invalidation, the pending check, the lifecycle owner and
 * execution are all passed on to offlinePackStatus. A change reported by the nested binding marks
 * this row dirty. mDirtyFlags holds the bits under the object's lock: 0x1 means the nested binding
 * changed and 0x2 means a full invalidation.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class OfflinePackItemBinding3 extends OfflinePackItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 8 binding indexes. The include inside the view at index 1, the status
        // container, puts the nested binding at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[] {"offlinepack_status_view"},
                new int[] {2},
                new int[] {R.layout.offlinepack_status_view});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take indexes 3 to 7.
        sViewsWithIds.put(R.id.offlinepack_item_flag_framelayout, 3);
        sViewsWithIds.put(R.id.offlinepack_item_flag_imageview, 4);
        sViewsWithIds.put(R.id.main_background_layout, 5);
        sViewsWithIds.put(R.id.offlinepack_item_target_language_title, 6);
        sViewsWithIds.put(R.id.offlinepack_size_textview, 7);
    }

    public OfflinePackItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OfflinePackItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0 to the nested status binding, so its change
        // notifications reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (at.nk.tools.iTranslate.binding.DownloadProgressBinding) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.statusContainer.setTag(null);
        // Links the included binding to this parent, so the two are rebound together.
        setContainedBinding(this.offlinePackStatus);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidates the nested binding too, so a full refresh of the row also refreshes
                // the status view.
                mDirtyFlags = 0x2L;
        }
        offlinePackStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row also counts as pending while the nested binding still has work, so callers that
        // wait for bindings wait for both.
        if (offlinePackStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner so it can observe its own LiveData.
        offlinePackStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((at.nk.tools.iTranslate.binding.DownloadProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(at.nk.tools.iTranslate.binding.DownloadProgressBinding Status, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the nested binding sets bit 0x1; any other id returns false and
            // triggers no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass clears the flags and then runs the
            // nested binding at once.
            mDirtyFlags = 0;
        }
        executeBindingsOn(offlinePackStatus);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offlinePackStatus
        flag 1 (0x2L): null
    flag mapping end*/
}
