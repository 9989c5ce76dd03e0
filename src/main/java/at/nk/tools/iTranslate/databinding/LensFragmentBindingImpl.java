/*
 * Drives the lens camera screen from a LensViewModel. It observes eight LiveData values of the
 * view model and turns them into visibility, clickability, drawables and text on about two dozen
 * views, and it hands the view model down to seven included layouts. setViewModel, invalidateAll
 * and the onFieldChange handlers each set bits in dirtyFlags and ask for a rebind. executeBindings
 * later takes a snapshot of those bits, reads and re-registers only the LiveData whose masks are
 * hit, writes only the views those masks cover, and then runs pending bindings on six included
 * layouts. The lock on this guards dirtyFlags between the change callbacks and the binding pass.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.otaliastudios.cameraview.CameraView;
import com.privelio.itranslate.app.lens.draggableview.TranslationAreaView;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel.InputMode;
import com.privelio.itranslate.app.views.TintableImageButton;

import java.util.List;

public class LensFragmentBindingImpl extends LensFragmentBinding2 {

    /**
     * Lists which parent slots host included layouts. sViewsWithIds maps the remaining view ids to
     * array slots; both are filled in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout from slot 0. It is kept here rather than in the base class.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Bits 1 to 8192 mark the fourteen local field slots (see onFieldChange), 16384 marks a new
     * view model, and 32768 marks a full invalidation. executeBindings also ORs much higher bits
     * into its local copy to record which branch each condition took.
     */
    private long dirtyFlags;

    public LensFragmentBindingImpl(DataBindingComponent component, View root) {
        // Thirty slots: slots 20–25 hold the included layouts and slots 26–29 the views listed by
        // id in the static block.
        this(component, root, ViewDataBinding.mapBindings(component, root, 30, sIncludes, sViewsWithIds));
    }

    private LensFragmentBindingImpl(DataBindingComponent component, View root, Object[] objs) {
        // 14 is the number of local field slots, matching ids 0 to 13 in onFieldChange.
        super(component, root, 14, (ImageView) objs[14], (ImageView) objs[12], (CameraView) objs[1], (ImageView) objs[27], (TintableImageButton) objs[15], (ImageView) objs[11], (ImageView) objs[13], (ImageView) objs[6], (ImageView) objs[8], (ImageView) objs[17], (View) objs[26], (LensBinding) objs[20], (LensControlsAltBaseBinding) objs[21], (TintableImageButton) objs[9], (ImageView) objs[29], (ImageView) objs[10], (TabLayoutBinding) objs[24], (ImageView) objs[28], (LensFragmentBinding) objs[25], (ImageView) objs[7],  (ProgressBar) objs[18], (TintableImageButton) objs[19], (TextView) objs[16], (ImageView) objs[5], (TextView) objs[4], (TranslationAreaView) objs[3], (FrameLayout) objs[2], (LensBinding2) objs[22], (LensControlsBinding2) objs[23]);
        // Replaced at once by invalidateAll, which sets only bit 32768.
        this.dirtyFlags = -1;
        this.galleryImage.setTag(null);
        this.flashButtonImage.setTag(null);
        this.cameraView.setTag(null);
        this.capturedPicture.setTag(null);
        this.closeButton.setTag(null);
        this.captureIcon.setTag(null);
        this.settingsIcon.setTag(null);
        this.flashIcon.setTag(null);
        this.helpIcon.setTag(null);
        // Links the included binding to this one as its container, so its rebinds go through this
        // binding.
        setContainedBinding(this.controlsBarHorizontal);
        setContainedBinding(this.controlsBarHorizontalReverse);
        this.objectIcon.setTag(null);
        this.textIcon.setTag(null);
        setContainedBinding(this.controlsBarVerticalReverse);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.lensTabs);
        this.openImageButton.setTag(null);
        this.progressBar.setTag(null);
        this.galleryButton.setTag(null);
        this.statusText.setTag(null);
        this.shutterButton.setTag(null);
        this.titleText.setTag(null);
        this.controlsBarVertical.setTag(null);
        this.errorMessagePlacement.setTag(null);
        setContainedBinding(this.lensControlsLeft);
        setContainedBinding(this.lensControlsRight);
        setRootTag(root);
        // Bit 32768 is part of every mask in executeBindings, so the first pass writes every bound
        // view.
        invalidateAll();
    }

    /**
     * Each handler below acts only on field id 0, which the data binding library uses for a
     * whole-object change. It sets its slot's bit and returns true so that a rebind is scheduled;
     * any other id is ignored and returns false. This one serves slot 11 with bit 2048.
     */
    private boolean onChangeControlsBarHorizontal(LensBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 2.
     */
    private boolean onChangeControlsBarHorizontalReverse(LensControlsAltBaseBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLensTabs(TabLayoutBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewObjectArea(LensFragmentBinding binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeControlsBarVertical(LensBinding2 binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeControlsBarVerticalReverse(LensControlsBinding2 binding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for slot 5, where executeBindings registers the camera-active LiveData. Its bit 32
     * feeds masks 49184 and 49188.
     */
    private boolean onChangeInactiveLiveData(LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the input-mode LiveData; bit 8 feeds mask 49160.
     */
    private boolean onChangeModeLiveData(MutableLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCaptureEnabledLiveData(MediatorLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the processing LiveData; bit 4 feeds masks 49156 and 49188.
     */
    private boolean onChangeClickableLiveData(MutableLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the show-gallery-button LiveData; bit 128 feeds mask 49280.
     */
    private boolean onChangeShutterEnabledLiveData(LiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds the objects LiveData; bit 512 feeds mask 49664.
     */
    private boolean onChangeObjectsLiveData(MutableLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the title LiveData; bit 1 feeds mask 49153.
     */
    private boolean onChangeCaptionLiveData(MediatorLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 holds the title-visibility LiveData; bit 4096 feeds mask 53248.
     */
    private boolean onChangeRotationLiveData(MediatorLiveData liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears dirtyFlags under the lock, so a change that arrives during the pass sets
     * fresh bits for the next pass instead of being lost. Every mask below is one or more slot
     * bits plus 16384 and 32768, so a new view model or a full invalidation recomputes every
     * value.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LensViewModel lensViewModel = this.mViewModel;
        int settingIconPriority;
        int textVisibilityFloat;
        int objectVisibility;
        String text;
        int progressBarVisibility;
        LiveData captureEnabledLiveData;
        Boolean captureEnabledLiveDataFinished;
        int captureEnabledVisibility;
        int galleryButtonVisibility;
        int textVisibility;
        boolean isCaptureDisabled;
        int cameraVisibility;
        boolean captureDisabled;
        int titleVisibilityFinished;
        String captionValue;
        // 53949 is the union of the eight LiveData bits (1, 4, 8, 16, 32, 128, 512 and 4096) with
        // 16384 and 32768. If none of them is set, every value keeps its default and each view
        // write below is skipped, because each write mask is a subset of this one.
        if ((53949 & dirtyFlags) != 0) {
            // 49153 = 1 + 16384 + 32768. The title is read again only if it changed, or if the
            // view model was replaced or everything was invalidated.
            if ((49153 & dirtyFlags) != 0) {
                LiveData captionLiveData;
                if (lensViewModel != null) {
                    captionLiveData = lensViewModel.getTitle();
                } else {
                    captionLiveData = null;
                }
                // Registers this LiveData in slot 0, so its later changes come back through
                // onFieldChange with id 0. With a null view model the slot is given null.
                updateLiveDataRegistration(0, captionLiveData);
                if (captionLiveData != null) {
                    captionValue = (String) captionLiveData.getValue();
                } else {
                    captionValue = null;
                }
            } else {
                captionValue = null;
            }
            // Default used when the objects branch below runs. The tabs stay GONE (8) unless that
            // LiveData holds a non-null list.
            textVisibility = 8;
            // 49188 adds the camera-active bit 32 to the processing bit 4, because the open-image
            // and shutter drawables further down depend on both values.
            if ((49188 & dirtyFlags) != 0) {
                LiveData clickableLiveData;
                if (lensViewModel != null) {
                    clickableLiveData = lensViewModel.getProcessing();
                } else {
                    clickableLiveData = null;
                }
                updateLiveDataRegistration(2, clickableLiveData);
                Boolean clickableValue;
                if (clickableLiveData != null) {
                    clickableValue = (Boolean) clickableLiveData.getValue();
                } else {
                    clickableValue = null;
                }
                long j2 = dirtyFlags & 49156;
                if (j2 != 0) {
                    // safeUnbox turns a null Boolean into false, so a missing value counts as not
                    // processing.
                    boolean processing = ViewDataBinding.safeUnbox(clickableValue);
                    if (j2 != 0) {
                        // These high bits only record the branch taken, in the local copy; they
                        // are never written back to the field.
                        dirtyFlags |= processing ? 2684354560L : 1342177280L;
                    }
                    // While processing, the help icon is VISIBLE (0); otherwise it is GONE (8).
                    // The settings, flash and gallery buttons get this value as their clickable
                    // flag, so they are clickable exactly when not processing.
                    settingIconPriority = processing ? 0 : 8;
                    isCaptureDisabled = !processing;
                } else {
                    settingIconPriority = 0;
                    isCaptureDisabled = false;
                }
                captureDisabled = ViewDataBinding.safeUnbox(clickableValue);
                // Bit 2^36 (68719476736) is set only when processing is false. The check after
                // this block reads the camera-active value only in that case, which gives
                // "processing or camera inactive" a short-circuit form.
                if ((49188 & dirtyFlags) != 0) {
                    if (captureDisabled) {
                        dirtyFlags |= 137438953472L;
                    } else {
                        dirtyFlags |= 68719476736L;
                    }
                }
            } else {
                captureDisabled = false;
                settingIconPriority = 0;
                isCaptureDisabled = false;
            }
            long j3 = dirtyFlags & 49160;
            if (j3 != 0) {
                LiveData modeLiveData;
                if (lensViewModel != null) {
                    modeLiveData = lensViewModel.getInputMode();
                } else {
                    modeLiveData = null;
                }
                updateLiveDataRegistration(3, modeLiveData);
                InputMode inputMode;
                if (modeLiveData != null) {
                    inputMode = (InputMode) modeLiveData.getValue();
                } else {
                    inputMode = null;
                }
                boolean textMode;
                // A null mode is neither TEXT nor OBJECT. Both flags are then false, and the
                // status text falls back to the scan-some-text string.
                if (inputMode == InputMode.TEXT) {
                    textMode = true;
                } else {
                    textMode = false;
                }
                boolean objectMode;
                if (inputMode == InputMode.OBJECT) {
                    objectMode = true;
                } else {
                    objectMode = false;
                }
                if (j3 != 0) {
                    dirtyFlags |= textMode ? 33554432L : 16777216L;
                }
                if ((49160 & dirtyFlags) != 0) {
                    dirtyFlags |= objectMode ? 8804682956800L : 4402341478400L;
                }
                // TEXT mode shows the settings, object and text icons, and OBJECT mode shows the
                // flash icon; in any other mode these icons are GONE (8).
                textVisibilityFloat = textMode ? 0 : 8;
                objectVisibility = objectMode ? 0 : 8;
                if (objectMode) {
                    text = this.statusText.getResources().getString(R.string.scan_an_object);
                } else {
                    text = this.statusText.getResources().getString(R.string.scan_some_text);
                }
            } else {
                text = null;
                textVisibilityFloat = 0;
                objectVisibility = 0;
            }
            long j4 = dirtyFlags & 49168;
            if (j4 != 0) {
                LiveData primaryLiveData;
                if (lensViewModel != null) {
                    primaryLiveData = lensViewModel.getShowProgress();
                } else {
                    primaryLiveData = null;
                }
                updateLiveDataRegistration(4, primaryLiveData);
                // A null LiveData or a null value unboxes to false, which makes the progress bar
                // GONE (8).
                boolean shutterEnabledFinished = ViewDataBinding.safeUnbox(primaryLiveData != null ? (Boolean) primaryLiveData.getValue() : null);
                if (j4 != 0) {
                    dirtyFlags |= shutterEnabledFinished ? 8388608L : 4194304L;
                }
                if (shutterEnabledFinished) {
                    progressBarVisibility = 0;
                } else {
                    progressBarVisibility = 8;
                }
            } else {
                progressBarVisibility = 0;
            }
            long j5 = dirtyFlags & 49184;
            if (j5 != 0) {
                if (lensViewModel != null) {
                    captureEnabledLiveData = lensViewModel.getCameraActive();
                } else {
                    captureEnabledLiveData = null;
                }
                updateLiveDataRegistration(5, captureEnabledLiveData);
                if (captureEnabledLiveData != null) {
                    captureEnabledLiveDataFinished = (Boolean) captureEnabledLiveData.getValue();
                } else {
                    captureEnabledLiveDataFinished = null;
                }
                boolean captureEnabledLiveDataFinished2 = ViewDataBinding.safeUnbox(captureEnabledLiveDataFinished);
                if (j5 != 0) {
                    dirtyFlags |= captureEnabledLiveDataFinished2 ? 549756338176L : 274878169088L;
                }
                // When the camera is inactive, the gallery image, flash button image, captured
                // picture, close button and capture icon become GONE (8). The camera view, the
                // vertical reverse controls and the status text become INVISIBLE (4) and keep
                // their space.
                if (captureEnabledLiveDataFinished2) {
                    captureEnabledVisibility = 0;
                } else {
                    captureEnabledVisibility = 8;
                }
                if (!captureEnabledLiveDataFinished2) {
                    cameraVisibility = 4;
                } else {
                    cameraVisibility = 0;
                }
            } else {
                // The LiveData reference stays null here. If the check after this block needs it,
                // that check fetches it again from the view model.
                captureEnabledLiveData = null;
                captureEnabledLiveDataFinished = null;
                captureEnabledVisibility = 0;
                cameraVisibility = 0;
            }
            long j6 = dirtyFlags & 49280;
            if (j6 != 0) {
                LiveData galleryLiveData;
                if (lensViewModel != null) {
                    galleryLiveData = lensViewModel.getShowGalleryButton();
                } else {
                    galleryLiveData = null;
                }
                updateLiveDataRegistration(7, galleryLiveData);
                boolean showButtonFinished = ViewDataBinding.safeUnbox(galleryLiveData != null ? (Boolean) galleryLiveData.getValue() : null);
                if (j6 != 0) {
                    dirtyFlags |= showButtonFinished ? 34359738368L : 17179869184L;
                }
                if (showButtonFinished) {
                    galleryButtonVisibility = 0;
                } else {
                    galleryButtonVisibility = 8;
                }
            } else {
                galleryButtonVisibility = 0;
            }
            long j7 = dirtyFlags & 49664;
            if (j7 != 0) {
                LiveData objectsLiveData;
                if (lensViewModel != null) {
                    objectsLiveData = lensViewModel.getObjects();
                } else {
                    objectsLiveData = null;
                }
                updateLiveDataRegistration(9, objectsLiveData);
                // Only nullness matters: an empty but non-null list still shows the tabs.
                boolean hasObjects = (objectsLiveData != null ? (List) objectsLiveData.getValue() : null) != null;
                if (j7 != 0) {
                    dirtyFlags |= hasObjects ? 131072L : 65536L;
                }
                if (hasObjects) {
                    textVisibility = 0;
                }
            } else {
                textVisibility = 0;
            }
            // 53248 = 4096 + 16384 + 32768. The LiveData holds an Integer that goes straight to
            // setVisibility; null becomes 0, which means VISIBLE.
            if ((53248 & dirtyFlags) != 0) {
                LiveData rotationLiveData;
                if (lensViewModel != null) {
                    rotationLiveData = lensViewModel.getTitleVisibility();
                } else {
                    rotationLiveData = null;
                }
                updateLiveDataRegistration(12, rotationLiveData);
                titleVisibilityFinished = ViewDataBinding.safeUnbox(rotationLiveData != null ? (Integer) rotationLiveData.getValue() : null);
            } else {
                titleVisibilityFinished = 0;
            }
        } else {
            captionValue = null;
            text = null;
            captureEnabledLiveData = null;
            captureEnabledLiveDataFinished = null;
            isCaptureDisabled = false;
            cameraVisibility = 0;
            captureDisabled = false;
            settingIconPriority = 0;
            textVisibilityFloat = 0;
            objectVisibility = 0;
            progressBarVisibility = 0;
            captureEnabledVisibility = 0;
            titleVisibilityFinished = 0;
            galleryButtonVisibility = 0;
            textVisibility = 0;
        }
        boolean isFinished;
        // Reached only when processing is false. It negates the camera-active value, fetching the
        // LiveData again if the earlier branch did not. Example: with a null view model, both the
        // LiveData and the fallback value are null, safeUnbox gives false, so isFinished is true
        // and both buttons show as inactive.
        if ((dirtyFlags & 68719476736L) != 0) {
            if (lensViewModel != null) {
                captureEnabledLiveData = lensViewModel.getCameraActive();
            }
            updateLiveDataRegistration(5, captureEnabledLiveData);
            isFinished = !ViewDataBinding.safeUnbox(captureEnabledLiveData != null ? (Boolean) captureEnabledLiveData.getValue() : captureEnabledLiveDataFinished);
        } else {
            isFinished = false;
        }
        long j8 = dirtyFlags & 49188;
        Drawable drawable;
        Drawable imageId2;
        boolean buttonsClickable;
        if (j8 != 0) {
            // The buttons turn inactive while processing or while the camera is not active.
            boolean isFinished2 = ViewDataBinding.safeUnbox(Boolean.valueOf(captureDisabled ? true : isFinished));
            if (j8 != 0) {
                dirtyFlags |= isFinished2 ? 2199159570432L : 1099579785216L;
            }
            if (isFinished2) {
                drawable = AppCompatResources.getDrawable(this.openImageButton.getContext(), R.drawable.ic_open_image_inactive);
            } else {
                drawable = AppCompatResources.getDrawable(this.openImageButton.getContext(), R.drawable.ic_open_image);
            }
            if (isFinished2) {
                imageId2 = AppCompatResources.getDrawable(this.shutterButton.getContext(), R.drawable.lens_shutter_button_inactive);
            } else {
                imageId2 = AppCompatResources.getDrawable(this.shutterButton.getContext(), R.drawable.lens_shutter_button);
            }
            buttonsClickable = !isFinished2;
        } else {
            drawable = null;
            imageId2 = null;
            buttonsClickable = false;
        }
        // Applies the camera-active visibilities computed above; 49184 is bit 32 plus the
        // view-model and invalidation bits.
        if ((dirtyFlags & 49184) != 0) {
            this.galleryImage.setVisibility(captureEnabledVisibility);
            this.flashButtonImage.setVisibility(captureEnabledVisibility);
            this.cameraView.setVisibility(cameraVisibility);
            this.capturedPicture.setVisibility(captureEnabledVisibility);
            this.closeButton.setVisibility(captureEnabledVisibility);
            this.captureIcon.setVisibility(captureEnabledVisibility);
            this.controlsBarVerticalReverse.getRoot().setVisibility(cameraVisibility);
            this.statusText.setVisibility(cameraVisibility);
        }
        if ((49156 & dirtyFlags) != 0) {
            this.settingsIcon.setClickable(isCaptureDisabled);
            this.flashIcon.setClickable(isCaptureDisabled);
            this.helpIcon.setVisibility(settingIconPriority);
            this.galleryButton.setClickable(isCaptureDisabled);
        }
        if ((49160 & dirtyFlags) != 0) {
            this.settingsIcon.setVisibility(textVisibilityFloat);
            this.flashIcon.setVisibility(objectVisibility);
            this.objectIcon.setVisibility(textVisibilityFloat);
            this.textIcon.setVisibility(textVisibilityFloat);
            TextViewBindingAdapter.setText(this.statusText, text);
        }
        // Included layouts receive the view model only when it is replaced or everything is
        // invalidated, not when one of its LiveData values changes.
        if ((49152 & dirtyFlags) != 0) {
            this.controlsBarHorizontal.setViewModel(lensViewModel);
            this.controlsBarHorizontalReverse.setViewModel(lensViewModel);
            this.lensTabs.setViewModel(lensViewModel);
            this.controlsBarVertical.setViewModel(lensViewModel);
            this.controlsBarVerticalReverse.setViewModel(lensViewModel);
            this.lensControlsLeft.setViewModel(lensViewModel);
            this.lensControlsRight.setViewModel(lensViewModel);
        }
        if ((49664 & dirtyFlags) != 0) {
            // Shows the tab bar only when the objects list is non-null.
            this.lensTabs.getRoot().setVisibility(textVisibility);
        }
        // Both buttons share one state: inactive drawable and not clickable while processing or
        // while the camera is inactive.
        if ((dirtyFlags & 49188) != 0) {
            this.openImageButton.setClickable(buttonsClickable);
            ImageViewBindingAdapter.setImageDrawable(this.openImageButton, drawable);
            this.shutterButton.setClickable(buttonsClickable);
            ImageViewBindingAdapter.setImageDrawable(this.shutterButton, imageId2);
        }
        if ((49168 & dirtyFlags) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((49280 & dirtyFlags) != 0) {
            this.galleryButton.setVisibility(galleryButtonVisibility);
        }
        if ((49153 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, captionValue);
        }
        if ((53248 & dirtyFlags) != 0) {
            this.titleText.setVisibility(titleVisibilityFinished);
        }
        // Runs the pending bindings of six included layouts now, so they update in the same pass
        // as this binding.
        executeBindingsOn(this.controlsBarHorizontal);
        executeBindingsOn(this.controlsBarHorizontalReverse);
        executeBindingsOn(this.lensControlsLeft);
        executeBindingsOn(this.lensControlsRight);
        executeBindingsOn(this.controlsBarVerticalReverse);
        executeBindingsOn(this.lensTabs);
    }

    /**
     * Replaces all bits with 32768, which every mask contains. It then invalidates the same six
     * included layouts before asking for a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32768;
        }
        this.controlsBarHorizontal.invalidateAll();
        this.controlsBarHorizontalReverse.invalidateAll();
        this.lensControlsLeft.invalidateAll();
        this.lensControlsRight.invalidateAll();
        this.controlsBarVerticalReverse.invalidateAll();
        this.lensTabs.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any bit set or if any of the six included layouts still has
     * pending work.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.controlsBarHorizontal.hasPendingBindings()) {
            return true;
        }
        if (this.controlsBarHorizontalReverse.hasPendingBindings()) {
            return true;
        }
        if (this.lensControlsLeft.hasPendingBindings()) {
            return true;
        }
        if (this.lensControlsRight.hasPendingBindings()) {
            return true;
        }
        if (this.controlsBarVerticalReverse.hasPendingBindings()) {
            return true;
        }
        if (this.lensTabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the model before setting bit 16384, so the next pass reads the new value. 36 is the
     * variable id that is reported to property listeners.
     */
    @Override // at.nk.tools.iTranslate.databinding.LensFragmentBinding2
    public void setViewModel(LensViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Only id 36 is handled; any other id returns false. A value of another type with id 36 fails
     * the cast.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (36 != variableId) {
            return false;
        }
        setViewModel((LensViewModel) variable);
        return true;
    }

    /**
     * Maps each local field slot to its handler. Slots 0, 2, 3, 4, 5, 7, 9 and 12 are the LiveData
     * registered in executeBindings, and slots 1, 6, 8, 10, 11 and 13 belong to included bindings.
     * Example: the camera-active LiveData sits in slot 5, lands in case 5 and sets bit 32.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCaptionLiveData((MediatorLiveData) object, fieldId);
            case 1:
                return onChangeControlsBarHorizontalReverse((LensControlsAltBaseBinding) object, fieldId);
            case 2:
                return onChangeClickableLiveData((MutableLiveData) object, fieldId);
            case 3:
                return onChangeModeLiveData((MutableLiveData) object, fieldId);
            case 4:
                return onChangeCaptureEnabledLiveData((MediatorLiveData) object, fieldId);
            case 5:
                return onChangeInactiveLiveData((LiveData) object, fieldId);
            case 6:
                return onChangeLensTabs((TabLayoutBinding) object, fieldId);
            case 7:
                return onChangeShutterEnabledLiveData((LiveData) object, fieldId);
            case 8:
                return onChangeControlsBarVerticalReverse((LensControlsBinding2) object, fieldId);
            case 9:
                return onChangeObjectsLiveData((MutableLiveData) object, fieldId);
            case 10:
                return onChangeViewObjectArea((LensFragmentBinding) object, fieldId);
            case 11:
                return onChangeControlsBarHorizontal((LensBinding) object, fieldId);
            case 12:
                return onChangeRotationLiveData((MediatorLiveData) object, fieldId);
            case 13:
                return onChangeControlsBarVertical((LensBinding2) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Passes the owner on to the six included layouts, so that their LiveData observation follows
     * the same lifecycle as this binding's.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.controlsBarHorizontal.setLifecycleOwner(owner);
        this.controlsBarHorizontalReverse.setLifecycleOwner(owner);
        this.lensControlsLeft.setLifecycleOwner(owner);
        this.lensControlsRight.setLifecycleOwner(owner);
        this.controlsBarVerticalReverse.setLifecycleOwner(owner);
        this.lensTabs.setLifecycleOwner(owner);
    }

    static {
        // Parent slot 0 hosts the tabs (slot 24) and the object area (slot 25). Parent slot 2, the
        // FrameLayout, hosts the four controls bars in slots 20–23. The id table places four views
        // that have no binding tag in slots 26–29.
        IncludedLayouts includes = new IncludedLayouts(30);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"lens_tabs", "view_object_area"}, new int[]{24, 25}, new int[]{R.layout.lens_tabs, R.layout.view_object_area});
        includes.setIncludes(2, new String[]{"controls_bar_horizontal", "controls_bar_horizontal_reverse", "controls_bar_vertical", "controls_bar_vertical_reverse"}, new int[]{20, 21, 22, 23}, new int[]{R.layout.controls_bar_horizontal, R.layout.controls_bar_horizontal_reverse, R.layout.controls_bar_vertical, R.layout.controls_bar_vertical_reverse});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.error_message_placement, 26);
        sparseIntArray.put(R.id.captured_picture, 27);
        sparseIntArray.put(R.id.navigation_background, 28);
        sparseIntArray.put(R.id.icon_flag_primary, 29);
        sViewsWithIds = sparseIntArray;
    }
}
