/*
 * Builds the meaning binding from an inflated LinearLayout. mapBindings fills three slots: the
 * root and the two id-mapped views. The private constructor passes the header and the list to the
 * parent. Nothing is observed.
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

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class TranslationDictionaryMeaningBindingImpl extends TranslationDictionaryMeaningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the header and slot 2 the list; the constructor casts them in that order.
        sViewsWithIds.put(R.id.context_header_text_view, 1);
        sViewsWithIds.put(R.id.entry_list, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TranslationDictionaryMeaningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TranslationDictionaryMeaningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // The root must be a LinearLayout or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the initial binding pass.
        invalidateAll();
    }
}
