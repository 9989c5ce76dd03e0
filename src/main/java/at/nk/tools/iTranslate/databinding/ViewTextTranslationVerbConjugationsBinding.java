/*
 * Concrete binding for the text translation verb conjugation layout. It maps the root and seven
 * views into an eight-slot array and passes the seven views to VerbConjugationsBinding in that
 * constructor's parameter order. It keeps the root LinearLayout itself as mboundView0. It
 * registers zero observer slots.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class ViewTextTranslationVerbConjugationsBinding extends VerbConjugationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All seven non-root views are found by id in slots 1 to 7. The root takes slot 0 through
        // its layout tag.
        sViewsWithIds.put(R.id.verb_conjugations_container, 1);
        sViewsWithIds.put(R.id.source_verbs_card, 2);
        sViewsWithIds.put(R.id.source_dialect_name, 3);
        sViewsWithIds.put(R.id.source_conjugations_recycler_view, 4);
        sViewsWithIds.put(R.id.target_verbs_card, 5);
        sViewsWithIds.put(R.id.target_dialect_name, 6);
        sViewsWithIds.put(R.id.target_conjugations_recycler_view, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewTextTranslationVerbConjugationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewTextTranslationVerbConjugationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4, the source
        // list, comes first and slot 1, the container, comes last. Swapping two of the same type
        // would compile but attach the wrong views to the fields.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (MaterialCardView) bindings[2]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[6]
            , (MaterialCardView) bindings[5]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was needed only to locate it during mapBindings, so it is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
