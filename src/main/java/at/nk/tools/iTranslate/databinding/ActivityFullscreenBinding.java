/*
 * Binds the fullscreen overlay layout: a root FrameLayout whose background follows one
 * FeatureState variable, plus an AutoResizeTextView found by id. setFeatureState, or setVariable
 * with id 10, stores the state, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * reads isOfflineTranslationEnabled and gives the root one of two colors as its background. Bit
 * 0x2, set by invalidateAll, forces the same pass when the state has not changed.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.feature.FeatureState;
import com.privelio.itranslate.app.utils.AutoResizeTextView;

public class ActivityFullscreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; only the text view is found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullscreen_text_view, 1);
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final AutoResizeTextView textView;

    public ActivityFullscreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root, 1 the view with id fullscreen_text_view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag string that bind matched on the root view.
        this.rootLayout.setTag(null);
        this.textView = (AutoResizeTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id that setFeatureState notifies; any other id
        // returns false and changes nothing.
        if (10 == variableId) {
            setFeatureState((FeatureState) variable);
        }
        else {
            variableSet = false;
        }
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Holds the chosen background color. Example: a null featureState gives false, so the
            // root gets R.color.fullscreenOverlay; a state with offline translation enabled gives
            // R.color.fullscreenOverlay_text.
            int featureStateIsOfflineTranslationEnabledViewAttrAndroidColorWhiteFullscreenOverlayFullscreenOverlayRootLayoutAndroidColorBlack = 0;
            com.privelio.itranslate.app.feature.FeatureState featureState = this.featureState;
            boolean featureStateIsOfflineTranslationEnabled = false;

        // True when the state changed (0x1) or everything was invalidated (0x2); the mask 0x3
        // covers both.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read featureState != null ? featureState.isOfflineTranslationEnabled() : false
                    featureStateIsOfflineTranslationEnabled = (featureState != null) ? featureState.isOfflineTranslationEnabled() : false;
            // Only the local copy gains 0x8 when enabled or 0x4 otherwise; mDirtyFlags is left
            // untouched.
            if((dirtyFlags & 0x3L) != 0) {
                if(featureStateIsOfflineTranslationEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // pick the background color depending on whether offline translation is enabled
                featureStateIsOfflineTranslationEnabledViewAttrAndroidColorWhiteFullscreenOverlayFullscreenOverlayRootLayoutAndroidColorBlack = ((featureStateIsOfflineTranslationEnabled) ? (getColorFromResource(rootLayout, R.color.fullscreenOverlay_text)) : (getColorFromResource(rootLayout, R.color.fullscreenOverlay)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The color int is wrapped in a drawable because setBackground takes a Drawable; this
            // runs only in a pass where bit 0x1 or 0x2 was set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(featureStateIsOfflineTranslationEnabledViewAttrAndroidColorWhiteFullscreenOverlayFullscreenOverlayRootLayoutAndroidColorBlack));
        }
    }
    /**
     * Throws unless the view carries the exact tag that the mapper's tag lookup maps to this
     * layout.
     */
    @NonNull
    public static ActivityFullscreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if the tag is correct
        if (!"layout/activity_fullscreen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFullscreenBinding(bindingComponent, view);
    }
    /**
     * Null until set; executeBindings treats null as offline translation disabled.
     */
    @Nullable
    private FeatureState featureState;

    /**
     * The value is stored before the flag is set under the lock, so the next executeBindings reads
     * the new state. notifyPropertyChanged(10) tells listeners about property 10, and
     * requestRebind schedules the pass.
     */
    public void setFeatureState(@Nullable FeatureState FeatureState) {
        this.featureState = FeatureState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
