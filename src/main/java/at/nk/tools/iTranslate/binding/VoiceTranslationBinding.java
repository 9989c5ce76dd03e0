/*
 * Binds a VoiceTranslationItem view model to an input row whose view fields come from the parent
 * binding class, plus an included toolbar binding. Each LiveData read from the view model is
 * registered under a local field id. A change to one sets its own bit in mDirtyFlags, and setting
 * the view model or invalidating sets a higher bit. executeBindings takes a snapshot of those bits
 * and re-reads only the sources whose bits are set. It then writes only the views that depend on
 * them, and at the end runs the toolbar's own pending bindings.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.livedata.NonNullLiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.translationkit.translation.TextTranslation;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;

public class VoiceTranslationBinding extends TranslationInputBinding2{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight view slots are mapped from the layout; the toolbar layout included inside slot 0
        // is bound into slot 6 as its own binding object.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"item_recyclerview_voice_translation_toolbar"},
                new int[]{6},
                new int[]{R.layout.item_recyclerview_voice_translation_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The dummy focus view has an ID but no binding expression; listing it here gives it slot
        // 7 so it can be passed to the parent constructor.
        sViewsWithIds.put(R.id.dummy_focus_view, 7);
    }
    /**
     * Bits: 0x1 input text (field 0), 0x2 toolbar (field 1), 0x4 getActive (field 2), 0x8
     * translation result (field 3), 0x10 getOffline (field 4), 0x20 getInputEnabled (field 5),
     * 0x40 getClearButtonVisible (field 6), 0x80 view model replaced, 0x100 full invalidation. It
     * starts with every bit set; the constructor's invalidateAll then replaces it with 0x100.
     * Reads and writes are guarded by this.
     */
    private long mDirtyFlags = -1L;

    public VoiceTranslationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the eight views and the included
        // binding by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VoiceTranslationBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Seven local fields, one per observed source dispatched in onFieldChange; each slot cast
        // must match the view type the layout declares, or construction throws ClassCastException.
        super(bindingComponent, root, 7
                , (View) bindings[7]
                , (TintableImageButton) bindings[2]
                , (TranslationInputEditText) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ConversationItemBinding) bindings[6]
        );
        // The layout marks bound views with tags during mapping; clearing them here leaves these
        // views free to carry ordinary tags afterward.
        this.micButton.setTag(null);
        this.inputEditText.setTag(null);
        this.inputContainer.setTag(null);
        this.clearButton.setTag(null);
        this.hintText.setTag(null);
        this.counterText.setTag(null);
        // Registers the toolbar as a child binding so it is tied to this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first full bind; the views show no bound values until it runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has dirty bits or the included toolbar still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment is enough because 0x100 is part of every mask tested in
                // executeBindings, so every view is rewritten.
                mDirtyFlags = 0x100L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, or slot 1 for the
        // toolbar. Returning true makes the base class schedule a rebind; unknown ids return false
        // and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeInputTextObservable((NonNullLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbarViewModel((ConversationItemBinding) object, fieldId);
            case 2 :
                return onChangeLoadingObservable((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeResultObservable((androidx.lifecycle.MutableLiveData<com.cynolor.translationkit.translation.TextTranslationResult>) object, fieldId);
            case 4 :
                return onChangeOnlineObservable((LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeTranslatingObservable((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeEnabledObservable((NonNullLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarViewModel(ConversationItemBinding ToolbarViewModel, int fieldId) {
        // fieldId 0 is what the base class passes when the whole observed object changes, which is
        // how a LiveData update arrives; any other id is ignored. The other handlers below follow
        // the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeInputTextObservable(NonNullLiveData<String> InputTextObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeTranslatingObservable(NonNullLiveData<Boolean> TranslatingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeLoadingObservable(NonNullLiveData<Boolean> LoadingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeResultObservable(androidx.lifecycle.MutableLiveData<com.cynolor.translationkit.translation.TextTranslationResult> ResultObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeOnlineObservable(LiveData<Boolean> OnlineObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeEnabledObservable(NonNullLiveData<Boolean> EnabledObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on keeps the toolbar's LiveData observers tied to the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the id of this layout's view model variable; any other id returns false without
        // storing anything.
        if (33 == variableId) {
            setViewModel((VoiceTranslationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VoiceTranslationItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask of executeBindings, so a new view model re-reads every
            // source and moves every observer over to it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock so a change that arrives mid-bind sets fresh bits and
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so a concurrent setViewModel cannot swap the model halfway
        // through this pass.
        VoiceTranslationItem viewModel = this.viewModel;
        // The defaults below (null, false, 0) are used only when the matching bit is clear, and
        // each view update is guarded by the same mask as its value, so a default never reaches a
        // view.
        boolean resultObservableNotNull;
        java.lang.String resultObservableTargetText;
        int counterTextColor;
        int clearButtonTintColor;
        boolean micButtonTinted;
        boolean hintTextVisible;
        boolean enabledObservableValue;
        java.lang.String inputTextObservableValue;
        float inputContainerAlpha;
        boolean translatingObservableValue;

        // bit 0x2 only marks the included toolbar, which rebinds itself below
        if ((dirtyFlags & 0x1fdL) != 0) {
            // Input text is re-read on field 0, a new view model or invalidation; with a null
            // model, passing null to updateLiveDataRegistration drops the old observer.
            if ((dirtyFlags & 0x181L) != 0) {
                NonNullLiveData<java.lang.String> inputTextObservable = null;
                if (viewModel != null) {
                    inputTextObservable = viewModel.getInputText();
                }
                updateLiveDataRegistration(0, inputTextObservable);
                if (inputTextObservable != null) {
                    inputTextObservableValue = inputTextObservable.getValue();
                } else {
                    inputTextObservableValue = null;
                }
            } else {
                inputTextObservableValue = null;
            }
            long loadingFlags = dirtyFlags & 0x184L;
            if (loadingFlags != 0) {
                NonNullLiveData<java.lang.Boolean> loadingObservable = null;
                if (viewModel != null) {
                    loadingObservable = viewModel.getActive();
                }
                updateLiveDataRegistration(2, loadingObservable);
                // safeUnbox turns a missing or null value into false. Example: getActive() holding
                // true gives alpha 1.0; false, null or a null model gives 0.2.
                boolean loadingObservableValue = ViewDataBinding.safeUnbox(loadingObservable != null ? loadingObservable.getValue() : null);
                if (loadingFlags != 0) {
                    dirtyFlags |= loadingObservableValue ? 0x4000L : 0x2000L;
                }
                inputContainerAlpha = loadingObservableValue ? 1.0f : 0.2f;
            } else {
                inputContainerAlpha = 0.0f;
            }
            // resultObservableNotNull checks only the result value; a result whose target is null
            // still makes the counter text visible, but with null text.
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData<TextTranslationResult> resultObservable = null;
                if (viewModel != null) {
                    resultObservable = viewModel.getTranslationResult();
                }
                updateLiveDataRegistration(3, resultObservable);
                TextTranslationResult resultObservableValue = null;
                if (resultObservable != null) {
                    resultObservableValue = resultObservable.getValue();
                }
                resultObservableNotNull = resultObservableValue != null;
                TextTranslation resultObservableTarget = null;
                if (resultObservableValue != null) {
                    resultObservableTarget = resultObservableValue.getTarget();
                }
                resultObservableTargetText = resultObservableTarget != null ? resultObservableTarget.getText() : null;
            } else {
                resultObservableTargetText = null;
                resultObservableNotNull = false;
            }
            long onlineFlags = dirtyFlags & 0x190L;
            if (onlineFlags != 0) {
                LiveData<java.lang.Boolean> onlineObservable = null;
                if (viewModel != null) {
                    onlineObservable = viewModel.getOffline();
                }
                updateLiveDataRegistration(4, onlineObservable);
                // getOffline() true selects offline_color for both the counter text and the
                // clear-button tint and leaves the mic button untinted; false or null selects
                // online_color and tints the mic button.
                boolean onlineObservableValue = ViewDataBinding.safeUnbox(onlineObservable != null ? onlineObservable.getValue() : null);
                if (onlineFlags != 0) {
                    if (onlineObservableValue) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                counterTextColor = onlineObservableValue
                        ? ViewDataBinding.getColorFromResource(this.counterText, R.color.offline_color)
                        : ViewDataBinding.getColorFromResource(this.counterText, R.color.online_color);
                clearButtonTintColor = onlineObservableValue
                        ? ViewDataBinding.getColorFromResource(this.clearButton, R.color.offline_color)
                        : ViewDataBinding.getColorFromResource(this.clearButton, R.color.online_color);
                micButtonTinted = !onlineObservableValue;
            } else {
                counterTextColor = 0;
                clearButtonTintColor = 0;
                micButtonTinted = false;
            }
            if ((dirtyFlags & 0x180L) != 0) {
                // isHintHidden is a plain method, not LiveData, so the hint is refreshed only when
                // the model is replaced or everything is invalidated; a null model leaves the hint
                // visible.
                hintTextVisible = !(viewModel != null ? viewModel.isHintHidden() : false);
            } else {
                hintTextVisible = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // getInputEnabled() drives both the mic button's visibility and whether the edit
                // text is enabled.
                NonNullLiveData<java.lang.Boolean> translatingObservable = null;
                if (viewModel != null) {
                    translatingObservable = viewModel.getInputEnabled();
                }
                updateLiveDataRegistration(5, translatingObservable);
                translatingObservableValue = ViewDataBinding.safeUnbox(translatingObservable != null ? translatingObservable.getValue() : null);
            } else {
                translatingObservableValue = false;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // getClearButtonVisible() drives only the clear button's visibility.
                NonNullLiveData<java.lang.Boolean> enabledObservable = null;
                if (viewModel != null) {
                    enabledObservable = viewModel.getClearButtonVisible();
                }
                updateLiveDataRegistration(6, enabledObservable);
                enabledObservableValue = ViewDataBinding.safeUnbox(enabledObservable != null ? enabledObservable.getValue() : null);
            } else {
                enabledObservableValue = false;
            }
        } else {
            // Only bit 0x2 or no bit was set, so no source is re-read.
            inputTextObservableValue = null;
            resultObservableTargetText = null;
            counterTextColor = 0;
            clearButtonTintColor = 0;
            translatingObservableValue = false;
            inputContainerAlpha = 0.0f;
            hintTextVisible = false;
            enabledObservableValue = false;
            micButtonTinted = false;
            resultObservableNotNull = false;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindings.setVisibleOrGone(this.micButton, translatingObservableValue);
            this.inputEditText.setEnabled(translatingObservableValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            ViewBindings.applyTintState(this.micButton, micButtonTinted);
            this.counterText.setTextColor(counterTextColor);
            // setImageTintList exists only from API 21, so on older devices the clear button keeps
            // the tint from its layout.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.clearButton.setImageTintList(Converters.convertColorToColorStateList(clearButtonTintColor));
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, inputTextObservableValue);
        }
        // View.setAlpha exists only from API 11, hence the extra check.
        if ((dirtyFlags & 0x184L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.inputContainer.setAlpha(inputContainerAlpha);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            ViewBindings.setVisibleOrGone(this.clearButton, enabledObservableValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            ViewBindings.setVisibleOrGone(this.hintText, hintTextVisible);
            // The toolbar is handed the same view model each time it is replaced or everything is
            // invalidated.
            this.toolbar.setItem(viewModel);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The counter text shows the result's target text and is visible only while a result
            // value exists.
            TextViewBindingAdapter.setText(this.counterText, resultObservableTargetText);
            ViewBindings.setVisibleOrGone(this.counterText, resultObservableNotNull);
        }
        // Runs the toolbar's pending bindings at the end of every pass, whatever bits were set
        // here, which is why bit 0x2 needs no handling above.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
