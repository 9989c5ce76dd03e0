/*
 * Binds a more-panel layout whose 26 child views are found only by resource id and handed to the
 * base class; it has no variables, observables or click handlers. mapBindings fills a 27-slot
 * array from root using the sViewsWithIds table, and the constructor passes the entries on in a
 * fixed order. Dirty-flag bookkeeping follows the same pattern as the other bindings, but
 * executeBindings has nothing to write, so a pass only clears the flags.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class MorePanelBinding extends at.nk.tools.iTranslate.binding.MorePanelBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // slots run from 1 to 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_shadow, 1);
        sViewsWithIds.put(R.id.background_more_panel, 2);
        sViewsWithIds.put(R.id.more_panel_title, 3);
        sViewsWithIds.put(R.id.navigation_item_bookmarks, 4);
        sViewsWithIds.put(R.id.icon_bookmarks, 5);
        sViewsWithIds.put(R.id.label_bookmarks, 6);
        sViewsWithIds.put(R.id.navigation_item_website, 7);
        sViewsWithIds.put(R.id.icon_website, 8);
        sViewsWithIds.put(R.id.label_website, 9);
        sViewsWithIds.put(R.id.group_more_panel, 10);
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.navigation_item_text, 13);
        sViewsWithIds.put(R.id.icon_text, 14);
        sViewsWithIds.put(R.id.label_text, 15);
        sViewsWithIds.put(R.id.navigation_item_lens, 16);
        sViewsWithIds.put(R.id.icon_lens, 17);
        sViewsWithIds.put(R.id.label_lens, 18);
        sViewsWithIds.put(R.id.navigation_item_voice, 19);
        sViewsWithIds.put(R.id.icon_voice, 20);
        sViewsWithIds.put(R.id.navigation_item_phrasebook, 21);
        sViewsWithIds.put(R.id.icon_phrasebook, 22);
        sViewsWithIds.put(R.id.label_phrasebook, 23);
        sViewsWithIds.put(R.id.navigation_item_more, 24);
        sViewsWithIds.put(R.id.icon_more, 25);
        sViewsWithIds.put(R.id.label_more, 26);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public MorePanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 slots cover the root plus the 26 id-mapped views; the count must reach past the
        // highest slot, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private MorePanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, since the layout binds no LiveData or observable values.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[12]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[5]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[17]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[25]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[22]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[13]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[19]
                , (android.widget.LinearLayout) bindings[7]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's binding marker is cleared here; the children were located through the id
        // table.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses, and it only keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables; the method returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, which makes hasPendingBindings false again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
