/*
 * Drives the voice mode screen from two icon variables, a view model and three LiveData values on
 * that view model. Dirty bits are 0x1, 0x2 and 0x4 for the translating, offline and show-rating
 * LiveData; 0x8, 0x10 and 0x20 for secondary icon, primary icon and view model; and 0x40 for a
 * full refresh. Each view update in executeBindings is guarded by a mask combining its own inputs
 * with 0x40, and with 0x20 for values read from the view model. The LiveData values are
 * re-registered as local fields 0 to 2 each time their branch runs, so swapping the view model
 * moves observation, and their changes return through onFieldChange.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.BindingAdapters;

public class VoiceModeBindingImpl2 extends VoiceModeBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 9 hold views found by id. Slots 0 to 5 hold the root and the five views that
        // receive values, cast in the constructor.
        sViewsWithIds.put(R.id.banner_no_internet_connection, 6);
        sViewsWithIds.put(R.id.pulltodelete_swiperefreshlayout, 7);
        sViewsWithIds.put(R.id.data_recyclerview, 8);
        sViewsWithIds.put(R.id.bottom_buttons_layout, 9);
    }

    public VoiceModeBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, five bound views and four views found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VoiceModeBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 holds getTranslatingData(), slot 1 getOfflineData(), slot 2
        // getShowRatingData().
        super(bindingComponent, root, 3
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.privelio.itranslate.app.voicemode.view.PullToClearLayout) bindings[7]
            , (com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.privelio.itranslate.app.views.SMImageButton) bindings[4]
            );
        // Only the six views that receive values have their tags reset here.
        this.leftListeningButton.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        this.rightListeningButton.setTag(null);
        this.statusText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask in executeBindings, so a full refresh reapplies
                // everything.
                mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // Ids 21, 9 and 36 match the setters' notifyPropertyChanged ids. Other ids return false.
        if (21 == variableId) {
            setSecondaryIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (9 == variableId) {
            setPrimaryIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (36 == variableId) {
            setViewModel((com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondaryIcon(@Nullable android.graphics.drawable.Drawable SecondaryIcon) {
        this.mSecondaryIcon = SecondaryIcon;
        synchronized(this) {
            // Bit 0x8 is tested through mask 0x48 before rightListeningButton is updated.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPrimaryIcon(@Nullable android.graphics.drawable.Drawable PrimaryIcon) {
        this.mPrimaryIcon = PrimaryIcon;
        synchronized(this) {
            // Bit 0x10 is tested through mask 0x50 before leftListeningButton is updated.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in masks 0x61, 0x62 and 0x64, so a new view model re-reads and re-registers
            // all three LiveData values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0
        // translating, 1 offline, 2 show rating.
        switch (localFieldId) {
            case 0 :
                return onChangeMutableData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMediatorData((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMutableData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MutableData, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // A LiveData change arrives with fieldId 0. Bit 0x2 makes the next pass recompute the
        // progress tint and the close-button background.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediatorData(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> MediatorData, int fieldId) {
        // Bit 0x4 makes the next pass recompute statusText visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a change during this pass sets a
            // new bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable SecondaryIcon = mSecondaryIcon;
        android.graphics.drawable.Drawable PrimaryIcon = mPrimaryIcon;
        com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel viewModel = mViewModel;
        boolean viewModelIsTranslating = false;
        boolean ViewModelShowRatingDataBooleanTrue = false;
        int colorProgressBar = 0;
        android.graphics.drawable.Drawable closeButtonAndroidBackgroundDrawable = null;

        // 0x67 covers the three LiveData bits, the view model and a full refresh. For example,
        // setPrimaryIcon alone gives 0x10: 0x10 & 0x67 is 0, so no LiveData is read, while 0x10 &
        // 0x50 is non-zero and the left button is updated.
        if ((dirtyFlags & 0x67L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsTranslatingLiveData = null;
                if (viewModel != null) {
                    // read viewModel.getTranslatingData()
                    viewModelIsTranslatingLiveData = viewModel.getTranslatingData();
                }
                // With no view model this registers null, which drops any earlier observer in slot
                // 0.
                updateLiveDataRegistration(0, viewModelIsTranslatingLiveData);
                java.lang.Boolean viewModelIsTranslatingValue = null;
                if (viewModelIsTranslatingLiveData != null) {
                    viewModelIsTranslatingValue = viewModelIsTranslatingLiveData.getValue();
                }
                // A null view model, null LiveData or null value all become false here.
                viewModelIsTranslating = safeUnbox(viewModelIsTranslatingValue);
            }
            long offlineDirtyFlags = dirtyFlags & 0x62L;
            if (offlineDirtyFlags != 0) {
                LiveData<java.lang.Boolean> ViewModelOfflineData = null;
                if (viewModel != null) {
                    // read viewModel.getOfflineData()
                    ViewModelOfflineData = viewModel.getOfflineData();
                }
                updateLiveDataRegistration(1, ViewModelOfflineData);
                java.lang.Boolean viewModelOfflineValue = null;
                if (ViewModelOfflineData != null) {
                    viewModelOfflineValue = ViewModelOfflineData.getValue();
                }
                // Both locals hold the same unboxed offline flag: null counts as online.
                boolean viewModelGetOfflineDataBoolean = safeUnbox(viewModelOfflineValue);
                boolean viewModelOfflineDataBooleanTrue = safeUnbox(viewModelOfflineValue);
                if (offlineDirtyFlags != 0) {
                    dirtyFlags |= viewModelGetOfflineDataBoolean ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= viewModelOfflineDataBooleanTrue ? 0x400L : 0x200L;
                }
                // offline ? @color/offline_color : @color/online_color
                colorProgressBar = getColorFromResource(progressBar, viewModelGetOfflineDataBoolean ? R.color.offline_color : R.color.online_color);
                // offline ? @drawable/background_button_close_voicemode_offline : @drawable/background_button_close_voicemode
                closeButtonAndroidBackgroundDrawable = AppCompatResources.getDrawable(closeButton.getContext(), viewModelOfflineDataBooleanTrue ? R.drawable.background_button_close_voicemode_offline : R.drawable.background_button_close_voicemode);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<java.lang.Boolean> viewModelShowRatingData = null;
                if (viewModel != null) {
                    // read viewModel.getShowRatingData()
                    viewModelShowRatingData = viewModel.getShowRatingData();
                }
                updateLiveDataRegistration(2, viewModelShowRatingData);
                java.lang.Boolean viewModelShowRating = null;
                if (viewModelShowRatingData != null) {
                    viewModelShowRating = viewModelShowRatingData.getValue();
                }
                ViewModelShowRatingDataBooleanTrue = safeUnbox(viewModelShowRating);
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.leftListeningButton, PrimaryIcon);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setVisible(this.progressBar, viewModelIsTranslating);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // setIndeterminateTintList exists only from API 21, so on older devices the progress
            // bar keeps its default tint.
            if (getBuildSdkInt() >= 21) {
                this.progressBar.setIndeterminateTintList(Converters.convertColorToColorStateList(colorProgressBar));
            }
            // The close-button background uses the same offline choice computed above.
            ViewBindingAdapter.setBackground(this.closeButton, closeButtonAndroidBackgroundDrawable);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.rightListeningButton, SecondaryIcon);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // statusText visibility follows the show-rating value, which is false whenever the
            // view model, its LiveData or the value is null.
            BindingAdapters.setVisible(this.statusText, ViewModelShowRatingDataBooleanTrue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
