/*
 * Holds typed references to the views of an offline language pack row without binding any data.
 * With no variables or observed objects, callers must apply all content and state through the
 * public view fields. The constructor resolves 23 views, the root plus 22 id-mapped ones, in one
 * mapBindings pass and requests a first rebind; executeBindings only resets mDirtyFlags.
 * hasPendingBindings therefore reports true only until a bind runs after construction or
 * invalidateAll.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;
import com.privelio.itranslate.app.views.TintableImageButton;

public class ItemRecyclerviewOfflinelanguagepackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot in the array built by mapBindings. Slot 0 is the root, so the
        // highest slot, 22, requires the size 23 used in the constructor.
        sViewsWithIds.put(R.id.download_info_layout, 1);
        sViewsWithIds.put(R.id.download_content_layout, 2);
        sViewsWithIds.put(R.id.download_cloud_icon, 3);
        sViewsWithIds.put(R.id.pause_container, 4);
        sViewsWithIds.put(R.id.cancel_icon, 5);
        sViewsWithIds.put(R.id.resume_container, 6);
        sViewsWithIds.put(R.id.pause_icon, 7);
        sViewsWithIds.put(R.id.resume_icon, 8);
        sViewsWithIds.put(R.id.download_button_layout, 9);
        sViewsWithIds.put(R.id.check_icon, 10);
        sViewsWithIds.put(R.id.download_content_name_text, 11);
        sViewsWithIds.put(R.id.download_content_info_text, 12);
        sViewsWithIds.put(R.id.download_footer_size_text, 13);
        sViewsWithIds.put(R.id.download_footer_action_fill_view, 14);
        sViewsWithIds.put(R.id.download_footer_action_progress_text, 15);
        sViewsWithIds.put(R.id.download_footer_action_cancel_image_button, 16);
        sViewsWithIds.put(R.id.download_footer_action_delete_image_button, 17);
        sViewsWithIds.put(R.id.download_footer_action_progress_bar, 18);
        sViewsWithIds.put(R.id.download_more_action_layout, 19);
        sViewsWithIds.put(R.id.download_more_action_button, 20);
        sViewsWithIds.put(R.id.download_switch_action_layout, 21);
        sViewsWithIds.put(R.id.download_switch_action_switch, 22);
    }
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final ImageView cancelIcon;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FrameLayout downloadContainer;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final ImageView flagIcon;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final FrameLayout pauseContainer;
    @NonNull
    public final ImageView pauseIcon;
    @NonNull
    public final ImageView resumeIcon;
    @NonNull
    public final FrameLayout resumeContainer;
    /**
     * The root is kept private; callers reach it through the binding's root view.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TintableImageButton moreButton;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final FrameLayout switchContainer;
    /**
     * Starts fully set so the binding is pending from construction; invalidateAll narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewOfflinelanguagepackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed objects are registered here, so no listener slots are reserved.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Each field takes its view from the slot that mapBindings filled; the cast throws
        // ClassCastException if a slot holds another view type.
        this.actionContainer = (FrameLayout) bindings[14];
        this.cancelIcon = (ImageView) bindings[6];
        this.checkIcon = (ImageView) bindings[11];
        this.buttonLayout = (LinearLayout) bindings[9];
        this.contentLayout = (RelativeLayout) bindings[2];
        this.downloadContainer = (FrameLayout) bindings[19];
        this.deleteIcon = (ImageView) bindings[17];
        this.downloadIcon = (ImageView) bindings[16];
        this.flagIcon = (ImageView) bindings[4];
        this.infoLayout = (LinearLayout) bindings[1];
        this.nameText = (TextView) bindings[10];
        this.pauseContainer = (FrameLayout) bindings[3];
        this.pauseIcon = (ImageView) bindings[7];
        this.resumeIcon = (ImageView) bindings[8];
        this.resumeContainer = (FrameLayout) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the id-located views keep theirs.
        this.rootLayout.setTag(null);
        this.progressContainer = (FrameLayout) bindings[15];
        this.statusText = (TextView) bindings[13];
        this.progressBar = (ProgressBar) bindings[18];
        this.sizeText = (TextView) bindings[12];
        this.moreButton = (TintableImageButton) bindings[20];
        this.switchView = (SwitchCompat) bindings[22];
        this.switchContainer = (FrameLayout) bindings[21];
        setRootTag(root);
        // Requests a first pass so the pending state ends once the frame binds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding pending, and 0x1 is the only bit set here.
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
        // Accepts any variable id and reports success without storing anything, since the binding
        // holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is reported as unhandled and no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flags under the lock; with no bound expressions, a pass only ends the pending
        // state that hasPendingBindings reports.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemRecyclerviewOfflinelanguagepackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding fails at once, reporting the tag it found, when the view was not inflated from
        // this row's layout.
        if (!"layout/item_recyclerview_offlinelanguagepack_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        ItemRecyclerviewOfflinelanguagepackBinding viewBinding = new ItemRecyclerviewOfflinelanguagepackBinding(bindingComponent, view);
        return viewBinding;
    }
}
