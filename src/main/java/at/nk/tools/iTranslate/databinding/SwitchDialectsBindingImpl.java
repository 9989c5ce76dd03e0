/*
 * Builds the dialect switcher binding from an inflated FrameLayout. mapBindings fills five slots:
 * the root at 0 and the four id-mapped views at 1 to 4. The private constructor passes slots 1 to
 * 4 to the parent in the same order. Nothing is observed, so the local field count is zero.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class SwitchDialectsBindingImpl extends SwitchDialectsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts in this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here must match the cast order in the constructor; changing one without the
        // other hands the wrong view over or throws ClassCastException.
        sViewsWithIds.put(R.id.dialect_switcher_motion_layout, 1);
        sViewsWithIds.put(R.id.source_label, 2);
        sViewsWithIds.put(R.id.swap_icon, 3);
        sViewsWithIds.put(R.id.target_label, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public SwitchDialectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SwitchDialectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MotionLayout) bindings[1]
            , (TextView) bindings[2]
            , (MaterialButton) bindings[3]
            , (TextView) bindings[4]
            );
        // The root must be a FrameLayout or this cast throws.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
