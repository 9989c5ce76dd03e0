/*
 * Binds a lens overlay of an image, a progress bar and eight handle views to a LensViewModel
 * through its isProcessing and isSelecting LiveData. The dirty bits are 0x1 for an isProcessing
 * change, 0x2 for an isSelecting change, 0x4 for a new view model and 0x8 for invalidateAll.
 * executeBindings re-reads the processing value when a bit in 0xd is set and the selecting value
 * when a bit in 0xe is set, re-registering observers as it goes. It then shows the progress bar
 * only while processing and swaps the image background while selecting.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class LensHandlesBinding extends TranslationAreaBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.handle_tl, 3);
        viewsWithIds.put(R.id.handle_tr, 4);
        viewsWithIds.put(R.id.handle_br, 5);
        viewsWithIds.put(R.id.handle_bl, 6);
        viewsWithIds.put(R.id.handle_top, 7);
        viewsWithIds.put(R.id.handle_bottom, 8);
        viewsWithIds.put(R.id.handle_left, 9);
        // The eight handles are found by id at indices 3 to 10. Indices 0 to 2 hold the root
        // layout, an ImageView and the progress bar, giving 11 slots.
        viewsWithIds.put(R.id.handle_right, 10);
    }

    /**
     * Stays -1 until the constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public LensHandlesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private LensHandlesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local field slots: 0 for the isProcessing LiveData and 1 for isSelecting,
        // matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[2]
        );
        this.imageFirst.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(LensViewModel ViewModel) {
        // Bit 0x4 lies in both 0xd and 0xe, so both LiveData are re-read and re-registered on the
        // next pass; a null model yields false for both.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so changes arriving mid-pass set fresh
        // bits for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Drawable imageFirstViewAndroidDrawableDrawable = null;
        int ViewModelIsProcessingMUTABLEVisibility = 0;
        boolean ViewModelIsProcessingSafeUnboxIsProcessing1 = false;
        LiveData<Boolean> ViewModelIsProcessingIsProcessing = null;
        boolean ViewModelIsSelectingSafeUnboxIsSelecting1 = false;
        LiveData<Boolean> ViewModelIsSelectingIsSelecting = null;
        // read viewModel
        final LensViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the processing value changed, a new view model was set, or
            // invalidateAll ran.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    ViewModelIsProcessingIsProcessing = viewModel.getIsProcessing();
                }
                // Re-registering slot 0 points its observer at the current LiveData; with no view
                // model the LiveData is null, so the slot holds none.
                updateLiveDataRegistration(0, ViewModelIsProcessingIsProcessing);


                if (ViewModelIsProcessingIsProcessing != null) {
                    // safeUnbox turns a null value into false, so a LiveData without a value hides
                    // the progress bar.
                    ViewModelIsProcessingSafeUnboxIsProcessing1 = safeUnbox(ViewModelIsProcessingIsProcessing.getValue());
                }

                if ((dirtyFlags & 0xdL) != 0) {
                    if (ViewModelIsProcessingSafeUnboxIsProcessing1) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

            }
            // This is computed whenever any bit in 0xf is set. With only 0x2 set, it stays GONE
            // from the default false, but the 0xd check below keeps it from being applied.
            ViewModelIsProcessingMUTABLEVisibility = ViewModelIsProcessingSafeUnboxIsProcessing1 ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe is 0x2 | 0x4 | 0x8: the selecting value changed, a new view model was set, or
            // invalidateAll ran.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    ViewModelIsSelectingIsSelecting = viewModel.getIsSelecting();
                }
                updateLiveDataRegistration(1, ViewModelIsSelectingIsSelecting);


                if (ViewModelIsSelectingIsSelecting != null) {
                    ViewModelIsSelectingSafeUnboxIsSelecting1 = safeUnbox(ViewModelIsSelectingIsSelecting.getValue());
                }

                if ((dirtyFlags & 0xeL) != 0) {
                    if (ViewModelIsSelectingSafeUnboxIsSelecting1) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

            }

            if ((dirtyFlags & 0xeL) != 0) {
                // Example: isSelecting true gives background_lens_windows_transparent, while false
                // or null gives background_lens_windows.
                if (ViewModelIsSelectingSafeUnboxIsSelecting1) {
                    imageFirstViewAndroidDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageFirst.getContext(), R.drawable.background_lens_windows_transparent);
                } else {
                    imageFirstViewAndroidDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageFirst.getContext(), R.drawable.background_lens_windows);
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The background is set only under 0xe, so a processing-only change leaves it
            // untouched.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageFirst, imageFirstViewAndroidDrawableDrawable);

        }
        if ((dirtyFlags & 0xdL) != 0) {

                // Example: with only bit 0x1 set, 0xd matches but 0xe does not, so only the
                // progress bar's visibility is updated.
                this.progressBar.setVisibility(ViewModelIsProcessingMUTABLEVisibility);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies in both 0xd and 0xe, so one invalidateAll refreshes both views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onSecondLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks isProcessing dirty with 0x1; any other id returns false.
     */
    private boolean onFirstLiveDataChanged(MutableLiveData<Boolean> ViewModelIsProcessing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 1: fieldId 0 sets 0x2, which only the 0xe checks react to.
     */
    private boolean onSecondLiveDataChanged(MutableLiveData<Boolean> ViewModelIsSelecting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 31 is the only variable accepted, the same id setViewModel notifies; any other id
        // returns false.
        if (31 == variableId) {
            setViewModel((LensViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
