/*
 * Binds a favorite-button toolbar row to an output-translation view model. It observes both the
 * view model and the translation fragment that the view model currently exposes. Change callbacks
 * from either object set dirty bits through onFieldChange and ask for a rebind. executeBindings
 * reads the current fragment and re-registers it as the observed fragment. It then sets the
 * favorite button's image from the fragment's favorite state. Other views are only collected so
 * callers can reach them.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel;

public class ItemRecyclerviewActionsToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 2 to 7 are found by key here; slots 0 and 1 come from their tags.
        viewIds.put(2131296534, 2);
        viewIds.put(2131296396, 3);
        viewIds.put(2131296486, 4);
        viewIds.put(2131296691, 5);
        viewIds.put(2131296970, 6);
        viewIds.put(2131296692, 7);
    }
    // views
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton copyButton;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton favoriteButton;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton shareButton;
    @NonNull
    public final android.widget.LinearLayout actionsContainer;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton;
    // variables
    @Nullable
    private com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel mViewModel;
    /**
     * Bit 0x1 means the fragment changed, 0x2 the view model, 0x4 the fragment's field 9, and 0x8
     * a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewActionsToolbarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: slot 0 watches the fragment and slot 1 watches the view model.
        // onFieldChange dispatches on these slot numbers.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.copyButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[3];
        this.favoriteButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[1];
        this.favoriteButton.setTag(null);
        this.shareButton = (com.privelio.itranslate.app.views.TintableImageButton) bindings[4];
        this.actionsContainer = (android.widget.LinearLayout) bindings[2];
        this.iconView = (android.widget.ImageView) bindings[5];
        this.labelText = (android.widget.TextView) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speakerButton = (com.cynolor.speechkit.view.SpeakerButton) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x8, which executeBindings accepts through its 0xf mask, so the favorite image is
     * always reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only variable id 38 belongs to this layout. For any other id it returns false and nothing
     * changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model in slot 1, so its change callbacks reach onChangeViewModel.
     * Registering replaces any earlier view model in that slot.
     */
    public void setViewModel(@Nullable com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Slot 0 carries the fragment and slot 1 the view model. An unknown slot returns false,
     * meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((com.privelio.itranslate.app.voicemode.model.TranslationFragment) object, fieldId);
            case 1 :
                return onChangeViewModel((com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for changes that can affect the favorite image. Any other field id returns
     * false and schedules nothing.
     */
    private boolean onChangeFragment(com.privelio.itranslate.app.voicemode.model.TranslationFragment Fragment, int fieldId) {
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == 9) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * A change in the view model's field 32 sets the fragment bit 0x1, so the next pass fetches
     * the fragment again from the view model and re-registers it.
     */
    private boolean onChangeViewModel(com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel ViewModel, int fieldId) {
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
            return true;
        }
        else if (fieldId == 32) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    /**
     * Every dirty bit falls inside mask 0xf, so any recorded change rereads the fragment and
     * reapplies the image.
     */
    @Override
    protected void executeBindings() {
        TranslationFragment fragment = null;
        Drawable fragmentFavoriteDrawable = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OutputTranslationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
                if (viewModel != null) {
                    // read viewModel.fragment
                    fragment = viewModel.getFragment();
                }
                // Moves the fragment slot to whatever fragment the view model holds now. A null
                // fragment leaves slot 0 with nothing observed, and a replaced fragment stops
                // being watched.
                updateRegistration(0, fragment);

                boolean fragmentFavorite = false;
                if (fragment != null) {
                    // read fragment.favorite()
                    fragmentFavorite = fragment.isFavorite();
                }
                if ((dirtyFlags & 0xfL) != 0) {
                    if(fragmentFavorite) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // Picks one of two drawables by the favorite flag. A null view model or null
                // fragment counts as not favorite and gets the second drawable.
                fragmentFavoriteDrawable = ((fragmentFavorite) ? (getDrawableFromResource(favoriteButton, 2131231025)) : (getDrawableFromResource(favoriteButton, 2131231026)));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, fragmentFavoriteDrawable);
        }
    }
    /**
     * Throws on a view whose tag is missing or names another layout, and otherwise creates a new
     * binding.
     */
    @NonNull
    public static ItemRecyclerviewActionsToolbarBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_recyclerview_actions_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecyclerviewActionsToolbarBinding(bindingComponent, view);
    }
}
