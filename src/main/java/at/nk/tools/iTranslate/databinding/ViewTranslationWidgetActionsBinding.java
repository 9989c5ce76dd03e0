/*
 * Maps a label and four image buttons under a linear root into typed fields, with no bound
 * variables or expressions. onFieldChange and executeBindings do no view work. The dirty-flag
 * cycle still runs, so hasPendingBindings reports a pending pass until executeBindings clears the
 * single invalidation bit.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ViewTranslationWidgetActionsBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 5; the root is slot 0 and is not looked up by id.
        sViewsWithIds.put(R.id.translation_label, 1);
        sViewsWithIds.put(R.id.listen_btn, 2);
        sViewsWithIds.put(R.id.copy_btn, 3);
        sViewsWithIds.put(R.id.favorite_btn, 4);
        sViewsWithIds.put(R.id.share_btn, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton copyButton;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton speakButton;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton favoriteButton;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton shareButton;

    public ViewTranslationWidgetActionsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed-field slots, since no variable is registered for change tracking.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only view found through its binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[1];
        this.copyButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[3];
        this.speakButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[2];
        this.favoriteButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[4];
        this.shareButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        // Only clears the flags under the lock; with no expressions there are no views to update.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewTranslationWidgetActionsBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_translation_widget_actions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTranslationWidgetActionsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
