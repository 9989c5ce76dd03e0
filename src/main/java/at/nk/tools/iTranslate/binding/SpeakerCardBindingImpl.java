/*
 * Keeps three views of a speaker card in step with a LensViewModel: the progress bar, the label
 * text view and the speaker button are shown or hidden according to three LiveData values. Dirty
 * bits record what changed: 1, 2 and 4 for the LiveData, 8 for the model and 16 for a full
 * invalidate. executeBindings then updates only the views whose inputs changed. LiveData is
 * observed in slots 0 to 2 through updateLiveDataRegistration, and changes come back through
 * onFieldChange.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class SpeakerCardBindingImpl extends SpeakerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        // Slots 4 to 7 hold views found only by id. Slots 1 to 3 are the three views whose
        // visibility is bound, and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.background, 4);
        viewsWithIds.put(R.id.share_button, 5);
        viewsWithIds.put(R.id.close_object_area, 6);
        viewsWithIds.put(R.id.label_list, 7);
    }

    public SpeakerCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, SpeakerCardBindingImpl.includes, SpeakerCardBindingImpl.viewsWithIds));
    }

    private SpeakerCardBindingImpl(DataBindingComponent component, View v, Object[] bindings) {
        // 3 is the number of LiveData slots that onFieldChange handles.
        super(component, v, 3, (ImageView) bindings[4], (ImageView) bindings[6], (RecyclerView) bindings[7], (ImageView) bindings[5], (SpeakerButton) bindings[2], (TextView) bindings[3], (ProgressBar) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speakerButton.setTag(null);
        this.labelTextView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 falls within all three masks 25, 26 and 28, so the next executeBindings updates
            // every view.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 31, the id that setItemViewModel notifies, is accepted; any other id returns
        // false.
        if (31 != variableId) {
            return false;
        }
        setItemViewModel((LensViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int sourceId) {
        // index is the slot given to updateLiveDataRegistration: 0 for the processing state, 1 for
        // the label text, 2 for the translate flag. Each handler only marks its bit. When true is
        // returned, ViewDataBinding schedules the rebind that changes the views.
        switch (index) {
            case 0:
                return onChangeLoadingLiveData((MutableLiveData) obj, sourceId);
            case 1:
                return onChangeTextLiveData((MutableLiveData) obj, sourceId);
            case 2:
                return onChangeFlagLiveData((LiveData) obj, sourceId);
            default:
                return false;
        }
    }

    private boolean onChangeLoadingLiveData(MutableLiveData<Boolean> loadingData, int sourceId) {
        // Only sourceId 0 marks the binding dirty; any other id returns false and causes no
        // rebind.
        if (sourceId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTextLiveData(MutableLiveData<String> textLiveData, int sourceId) {
        if (sourceId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFlagLiveData(LiveData<Boolean> flagLiveData, int sourceId) {
        if (sourceId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setItemViewModel(@Nullable LensViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int progressBarVisibility;
        int textLiveDataVISIBLE;
        int speakerButtonVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LensViewModel itemViewModel = this.mItemViewModel;
        // 31 is 1+2+4+8+16, so this block runs when anything is dirty. Each inner mask is 8+16
        // plus one LiveData bit; for example, 25 is 1+8+16 for the processing state.
        if ((31 & dirtyFlags) != 0) {
            long flag;
            if ((25 & dirtyFlags) != 0) {
                LiveData liveData;
                if (itemViewModel != null) {
                    liveData = itemViewModel.getIsProcessing();
                } else {
                    liveData = null;
                }
                // With no model, null is registered, which removes the slot 0 observer so the
                // previous LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns null into false. A missing model or unset value therefore hides
                // the progress bar (8, GONE), and true shows it (0, VISIBLE).
                boolean isProcessing = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if ((25 & dirtyFlags) != 0) {
                    if (isProcessing) {
                        flag = 64;
                    } else {
                        flag = 32;
                    }
                    dirtyFlags |= flag;
                }
                if (!isProcessing) {
                    progressBarVisibility = 8;
                } else {
                    progressBarVisibility = 0;
                }
            } else {
                progressBarVisibility = 0;
            }
            if ((dirtyFlags & 26) != 0) {
                LiveData liveData;
                if (itemViewModel != null) {
                    liveData = itemViewModel.getSelectedLabelText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                // The label is visible whenever the text is non-null, so an empty string still
                // keeps it shown.
                boolean hasLabelText = (liveData != null ? (String) liveData.getValue() : null) != null;
                if ((26 & dirtyFlags) != 0) {
                    if (hasLabelText) {
                        flag = 256;
                    } else {
                        flag = 128;
                    }
                    dirtyFlags |= flag;
                }
                if (!hasLabelText) {
                    textLiveDataVISIBLE = 8;
                } else {
                    textLiveDataVISIBLE = 0;
                }
            } else {
                textLiveDataVISIBLE = 0;
            }
            if ((28 & dirtyFlags) != 0) {
                LiveData liveData2;
                if (itemViewModel != null) {
                    liveData2 = itemViewModel.getIsTranslateEnabled();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(2, liveData2);
                // Example: true gives speakerButtonVisibility 0; false or null gives 8 and hides
                // the speaker button.
                boolean isTranslateEnabled = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if ((28 & dirtyFlags) != 0) {
                    if (isTranslateEnabled) {
                        flag = 1024;
                    } else {
                        flag = 512;
                    }
                    dirtyFlags |= flag;
                }
                if (!isTranslateEnabled) {
                    speakerButtonVisibility = 8;
                } else {
                    speakerButtonVisibility = 0;
                }
            } else {
                speakerButtonVisibility = 0;
            }
        } else {
            // These defaults never reach a view: this branch means no bit is dirty, so every
            // setVisibility check below fails.
            progressBarVisibility = 0;
            textLiveDataVISIBLE = 0;
            speakerButtonVisibility = 0;
        }
        // Each view is updated only when its own mask matched. A change to the label text alone
        // (bit 2) leaves the speaker button and progress bar untouched.
        if ((28 & dirtyFlags) != 0) {
            this.speakerButton.setVisibility(speakerButtonVisibility);
        }
        if ((dirtyFlags & 26) != 0) {
            this.labelTextView.setVisibility(textLiveDataVISIBLE);
        }
        if ((dirtyFlags & 25) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
