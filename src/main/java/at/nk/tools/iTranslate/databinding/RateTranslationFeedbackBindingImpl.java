/*
 * Concrete binding that maps the rating layout into five slots and passes four of them to the base
 * constructor. Slot 0, the root, is kept privately. Nothing is observed. Construction ends by
 * clearing the root tag and requesting the first binding pass.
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
import com.google.android.material.button.MaterialButton;

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class RateTranslationFeedbackBindingImpl extends RateTranslationFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from the constructor's argument order. The container is slot 4 but
        // the first argument, and the up button is slot 2 while the down button is slot 3.
        sViewsWithIds.put(R.id.rating_title, 1);
        sViewsWithIds.put(R.id.thumbs_up_button, 2);
        sViewsWithIds.put(R.id.thumbs_down_button, 3);
        sViewsWithIds.put(R.id.feedback_message_container, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public RateTranslationFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers slot indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RateTranslationFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
