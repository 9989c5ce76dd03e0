/*
 * Binds an offline-pack row whose content area includes a status layout that has its own binding.
 * The constructor maps the inflated views into an eight-slot array and hands them to the
 * superclass. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each handle
 * this binding's own dirty flags and then forward to the included statusView. A change reported by
 * statusView only sets a dirty bit here.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

public class OfflinePackItemBinding3 extends OfflinePackItemLayoutBinding {

    //region ViewBinding stuff
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Eight slots: index 1, the content RelativeLayout, contains one include that is inflated
        // from offlinepack_status_view and placed at index 2.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"offlinepack_status_view"}, new int[]{2}, new int[]{R.layout.offlinepack_status_view});
        viewIds = new SparseIntArray();
        // Views found by id rather than by binding tag fill indexes 3 to 7, which the private
        // constructor casts to the matching view types.
        viewIds.put(R.id.offlinepack_item_flag_framelayout, 3);
        viewIds.put(R.id.offlinepack_item_flag_imageview, 4);
        viewIds.put(R.id.main_background_layout, 5);
        viewIds.put(R.id.offlinepack_item_target_language_title, 6);
        viewIds.put(R.id.offlinepack_size_textview, 7);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public OfflinePackItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private OfflinePackItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the included statusView, which
        // onFieldChange routes to onStatusViewChanged.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[7]
                , (ItemLanguagePackBinding) bindings[2]
        );
        // Clears the binding tags that mapBindings read from these views; setContainedBinding
        // links statusView to this binding before the first rebind is requested.
        this.rootFrameLayout.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.statusView);
        setRootTag(root);
        invalidateAll();
    }
    //endregion

    //region custom variable functions
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    //endregion

    //region ViewBinding stuff
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only marks a full rebind as pending; executeBindings clears the flags without
            // testing individual bits.
            mDirtyFlags = 0x2L;
        }
        statusView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included status binding also counts, so the row reads as settled
        // only when both bindings are clean.
        if (statusView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStatusViewChanged((ItemLanguagePackBinding) object, fieldId);
        }
        return false;
    }

    private boolean onStatusViewChanged(ItemLanguagePackBinding statusView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(statusView);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
    }

    //endregion
}
