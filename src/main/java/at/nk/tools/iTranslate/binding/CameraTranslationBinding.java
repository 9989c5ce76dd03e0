/*
 * Binds a camera translation layout that has no data variables. The public constructor finds nine
 * views in the inflated tree and passes them to the superclass. The instance then keeps only a
 * dirty-flag word, so rebind scheduling and pending checks behave like any other data binding. Its
 * rebind pass pushes nothing into the views and only clears the flags.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class CameraTranslationBinding extends SpeakerBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the word to its single full-rebind bit.
     */
    private long dirtyFlags = -1L;
    public CameraTranslationBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root and fills a nine-slot array. Slot 0 is the tagged
        // root container, and slots 1 to 8 are the views listed in the static viewIds table. The
        // casts in the private constructor depend on that slot numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private CameraTranslationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.privelio.itranslate.app.views.TintableImageButton) bindings[8]
            , (com.privelio.itranslate.app.views.TintableImageButton) bindings[6]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Clears the tag that was used to locate the container during mapping, after the view has
        // been captured in a field.
        this.container.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Called last, after every field is assigned, so the first scheduled rebind never sees a
        // half-built object.
        invalidateAll();
    }
    static {
        includes = null;
        // Maps layout ids to array slots. Each number must agree with the cast at the same index
        // in the constructor; for example, button_speaker goes to slot 7, which is cast to
        // SpeakerButton.
        viewIds = new SparseIntArray();
        viewIds.put(at.nk.tools.iTranslate.R.id.captured_picture, 1);
        viewIds.put(at.nk.tools.iTranslate.R.id.dim_picture_overlay, 2);
        viewIds.put(at.nk.tools.iTranslate.R.id.translated_text_boundingbox, 3);
        viewIds.put(at.nk.tools.iTranslate.R.id.sizing_view, 4);
        viewIds.put(at.nk.tools.iTranslate.R.id.textview_translation, 5);
        viewIds.put(at.nk.tools.iTranslate.R.id.button_share, 6);
        viewIds.put(at.nk.tools.iTranslate.R.id.button_speaker, 7);
        viewIds.put(at.nk.tools.iTranslate.R.id.button_fullscreen_exit, 8);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. It marks a full rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * No variable ids are handled here. The method stores nothing and reports true whatever id is
     * passed.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
