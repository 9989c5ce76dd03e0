/*
 * Builds the binding for one verb conjugation item from four slots. It passes the container, the
 * title text view and the entry list up to the superclass, ties the root view to this binding and
 * requests a first pass.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class ItemVerbConjugationBindingImpl extends ItemVerbConjugationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes cast in the private constructor: 1 becomes the
        // ConstraintLayout, 2 the TextView and 3 the RecyclerView.
        sViewsWithIds.put(R.id.verb_conjugations_view, 1);
        sViewsWithIds.put(R.id.verb_conjugations_text_view, 2);
        sViewsWithIds.put(R.id.verb_conjugations_entry_list, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemVerbConjugationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root at 0 plus the three ids. sIncludes is null because the
        // layout includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVerbConjugationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing is observed. The views are passed in list, text, container
        // order, not in slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root has been resolved, its binding tag is cleared; setRootTag then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
