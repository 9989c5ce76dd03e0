/*
 * Concrete binding for the lens speaker overlay. It reads the speaking and playing LiveData of a
 * LensViewModel and turns them into visibility and background updates. It also routes clicks on
 * the copy, clear and swap icons to the view model. Setting the view model, a LiveData change or
 * invalidateAll each set a bit in dirtyFlags and request a rebind. executeBindings then snapshots
 * and clears those bits under the lock and recomputes only the parts they touch.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class SpeakerBindingImpl extends SpeakerBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null, so mapBindings gets no include or id lookups for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout speakerContainer;
    private final android.view.View.OnClickListener copyClickListener;
    private final android.view.View.OnClickListener swapClickListener;
    private final android.view.View.OnClickListener speakClickListener;
    private long dirtyFlags = -1;

    public SpeakerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five view slots: 0 container, 1 clear icon, 2 speaker button, 3 swap icon, 4 copy icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SpeakerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable field slots: 0 for the speaking LiveData, 1 for the playing LiveData.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (SpeakerButton) bindings[2]
        );
        // Each view's tag is cleared once the view has been mapped into its field.
        this.copyIcon.setTag(null);
        this.speakerContainer = (ConstraintLayout) bindings[0];
        this.speakerContainer.setTag(null);
        this.swapIcon.setTag(null);
        this.clearIcon.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        // The source id picks the action, not the field name: 3 calls onCopyClicked, 1
        // onClearClicked, 2 onSwapClicked.
        this.copyClickListener = new ClickListener(this, 3);
        this.swapClickListener = new ClickListener(this, 1);
        this.speakClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. Only this bit attaches the click listeners, and it sits
            // in both the 0xd and 0xe masks, so every part is recomputed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 31 is the view model's variable id; any other id returns false so the caller knows it
        // was not handled.
        if (31 == variableId) {
            setViewModel((LensViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LensViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 falls in both the 0xd and 0xe masks, so a new view model makes both LiveData
            // values be read again and observed again.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
                // speaking, 1 is playing.
                return onSpeakingChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onPlayingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onSpeakingChanged(androidx.lifecycle.LiveData<Boolean> SpeakingBoolean, int fieldId) {
        // Only field id 0 sets the speaking bit 0x1, and the playing handler below sets 0x2 the
        // same way; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlayingChanged(androidx.lifecycle.MutableLiveData<Boolean> PlayingBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying the flags and zeroing them under the lock means a change that arrives during
            // this pass sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LensViewModel viewModel = mViewModel;
        // visibility values: 0x0 is View.VISIBLE, 0x8 is View.GONE
        int iconsVisibility = 0;
        Drawable containerBackground = null;
        int speakerButtonVisibility = 0;

        // 0xd covers a speaking change, a new view model or a full rebind; 0xe covers a playing
        // change, a new view model or a full rebind.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> isSpeakingBoolean = null;
                if (viewModel != null) {
                    isSpeakingBoolean = viewModel.isSpeaking();
                }
                // Registering slot 0 again moves the observer to the current view model's
                // LiveData, or drops it when the view model or its LiveData is null.
                updateLiveDataRegistration(0, isSpeakingBoolean);
                // A null view model, LiveData or value unboxes to false; for example, with no view
                // model isSpeaking is false and the speaker button gets 0x8.
                boolean isSpeaking = ViewDataBinding.safeUnbox(isSpeakingBoolean != null ? isSpeakingBoolean.getValue() : null);
                dirtyFlags |= isSpeaking ? 0x80L : 0x40L;
                speakerButtonVisibility = isSpeaking ? 0x0 : 0x8;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> isPlayingBoolean = null;
                if (viewModel != null) {
                    isPlayingBoolean = viewModel.isPlaying();
                }
                updateLiveDataRegistration(1, isPlayingBoolean);
                Boolean isPlayingValue = isPlayingBoolean != null ? isPlayingBoolean.getValue() : null;
                boolean isPlaying = ViewDataBinding.safeUnbox(isPlayingValue);
                dirtyFlags |= isPlaying ? 0x20L : 0x10L;
                // When idle, the window background is loaded from the container's context; while
                // playing it stays null, which clears the background.
                if (!isPlaying) {
                    containerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.speakerContainer.getContext(), R.drawable.background_lens_windows);
                }
                dirtyFlags |= !isPlaying ? 0x200L : 0x100L;
                // While playing, the copy, swap and clear icons are hidden; when idle they are
                // shown.
                iconsVisibility = isPlaying ? 0x8 : 0x0;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind because they never change; the clear
            // icon gets source id 1 and the swap icon source id 2.
            this.copyIcon.setOnClickListener(this.copyClickListener);
            this.clearIcon.setOnClickListener(this.swapClickListener);
            this.swapIcon.setOnClickListener(this.speakClickListener);
        }
        // Views are written only under the same mask used to compute their values, so the default
        // 0 and null are never applied on unrelated rebinds.
        if ((dirtyFlags & 0xeL) != 0) {
            this.copyIcon.setVisibility(iconsVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.speakerContainer, containerBackground);
            this.swapIcon.setVisibility(iconsVisibility);
            this.clearIcon.setVisibility(iconsVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.speakerButton.setVisibility(speakerButtonVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The view model is read at click time, and each case does nothing while no view model is
        // set.
        LensViewModel viewModel = mViewModel;
        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    viewModel.onClearClicked();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onSwapClicked();
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onCopyClicked();
                }
                break;
        }
    }
}
