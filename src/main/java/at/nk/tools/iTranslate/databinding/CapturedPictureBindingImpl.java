/*
 * Builds the captured picture binding from an inflated view tree. mapBindings fills a seven-slot
 * array: slot 0 holds the tagged root and slots 1 to 6 come from the id table. The private
 * constructor then hands those slots to the base class, cast by type.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cynolor.speechkit.view.SpeakerButton;

import at.nk.tools.iTranslate.R;

/**
 * Takes the views of its layout out of the inflated tree: the root by its tag, the others by id.
 */
public class CapturedPictureBindingImpl extends CapturedPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are slot indexes in the mapped array, not view order. The constructor must
        // read the same indexes; for example, button_share is slot 5 and becomes buttonShare.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.captured_picture, 1);
        sViewsWithIds.put(R.id.sizing_view, 2);
        sViewsWithIds.put(R.id.textview_translation, 3);
        sViewsWithIds.put(R.id.button_speaker, 4);
        sViewsWithIds.put(R.id.button_share, 5);
        sViewsWithIds.put(R.id.button_fullscreen_exit, 6);
    }

    public CapturedPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CapturedPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[5]
            , (SpeakerButton) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tag that marked the root for lookup, links the root to this binding, and
        // schedules the first binding pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
