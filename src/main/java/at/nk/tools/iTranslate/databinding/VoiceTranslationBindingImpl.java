/*
 * Binds one voice-mode input row to a VoiceTranslationItem model. Input text, enabled state,
 * translation result, color scheme, speaking and loading states come from model LiveData, while
 * ASR availability is read once per model. Each observed value has its own bit in mDirtyFlags, set
 * by setModel, invalidateAll or the change handlers. executeBindings takes the bits, re-reads only
 * the values whose masks they hit, re-registers those LiveData observers and writes the results to
 * the views. The included toolbar header gets the invalidation, pending checks, lifecycle owner
 * and model forwarded to it.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import app.livedata.NonNullLiveData;
import com.cynolor.translationkit.translation.TextTranslation;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;

public class VoiceTranslationBindingImpl extends VoiceModeInputBinding  {

    /**
     * Eight slots: the root (index 0) contains the header include at index 6, indexes 1 to 5 are
     * tagged views, and the dummy focus view is found by id at index 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0, new String[] {"item_recyclerview_voice_translation_toolbar"}, new int[] {6}, new int[] {R.layout.item_recyclerview_voice_translation_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dummy_focus_view, 7);
    }

    public VoiceTranslationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VoiceTranslationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed slots, 0 to 6, one for each case in onFieldChange: slot 1 is the header
        // binding and the others hold model LiveData.
        super(bindingComponent, root, 7
            , (View) bindings[7]
            , (TintableImageButton) bindings[2]
            , (TranslationInputEditText) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (VoiceTranslationToolbarBinding) bindings[6]
            );
        // Clears the binding tags that mapBindings read from the tagged views.
        this.micButton.setTag(null);
        this.inputField.setTag(null);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setContainedBinding(this.includedHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the flag mapping's null bit; every mask in executeBindings includes it,
                // so a full invalidation re-reads and rewrites every value.
                mDirtyFlags = 0x100L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's own pending work counts too, so the row reads as settled only when both
        // bindings are clean.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 37 is the variable id for model; any other id is left unset and returns false.
            if (37 == variableId) {
                setModel((VoiceTranslationItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setModel(VoiceTranslationItem Model) {
        this.model = Model;
        synchronized(this) {
            // 0x80 (model) is also in every mask, so a new model causes all its LiveData to be
            // re-read and each observer slot to be re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelText((NonNullLiveData) object, fieldId);
            case 1 :
                return onChangeIncludedHeader((VoiceTranslationToolbarBinding) object, fieldId);
            case 2 :
                return onChangeModelEnabled((NonNullLiveData) object, fieldId);
            case 3 :
                return onChangeModelResult((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeModelUseOfflineColorScheme((LiveData) object, fieldId);
            case 5 :
                return onChangeModelIsSpeaking((NonNullLiveData) object, fieldId);
            case 6 :
                return onChangeModelIsLoading((NonNullLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * A header change sets 0x2, which lies outside 0x1fd, so it leads only to
     * executeBindingsOn(includedHeader) at the end of executeBindings.
     */
    private boolean onChangeIncludedHeader(VoiceTranslationToolbarBinding IncludedHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each LiveData handler below sets the one bit listed for its property in the flag mapping,
     * and only for fieldId 0; any other field id returns false and reports no change.
     */
    private boolean onChangeModelText(NonNullLiveData ModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeModelEnabled(NonNullLiveData ModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeModelResult(MutableLiveData ModelResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeModelUseOfflineColorScheme(LiveData ModelUseOfflineColorScheme, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeModelIsSpeaking(NonNullLiveData ModelIsSpeaking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(NonNullLiveData ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being written sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoiceTranslationItem model = this.model;
        float modelEnabledAlpha = 0.0f;
        String modelTextGet = null;
        boolean modelResultValueNotNull = false;
        int subtitleTextColor = 0;
        int loadingIconColor = 0;
        boolean notUseOfflineColorScheme = false;
        boolean notAsrAvailable = false;
        boolean modelIsLoadingValueBoolean = false;
        String modelResultTargetText = null;
        boolean modelIsSpeakingValueBoolean = false;

        // 0x1fd is every bit except the header's 0x2. Each inner mask except 0x180 pairs one
        // LiveData bit with model (0x80) and the null bit (0x100).
        if ((dirtyFlags & 0x1fdL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                NonNullLiveData modelText = null;
                if (model != null) {
                    // read model.text
                    modelText = model.getInputText();
                }
                // Slot 0 now follows the current model's input text; when the model is null, null
                // is passed and modelTextGet stays null.
                updateLiveDataRegistration(0, modelText);

                if (modelText != null) {
                    // read model.text.value
                    modelTextGet = (String) modelText.getValue();
                }
            }
            // Example: with enabled false, or with no model, safeUnbox yields false and the alpha
            // is 0.2f; with enabled true it is 1.0f. The alpha is applied to rootLayout further
            // down.
            if ((dirtyFlags & 0x184L) != 0) {
                NonNullLiveData modelEnabled = null;
                if (model != null) {
                    // read model.enabled
                    modelEnabled = model.getIsEnabled();
                }
                updateLiveDataRegistration(2, modelEnabled);

                // read model.enabled.value
                boolean modelEnabledValueBoolean = safeUnbox(modelEnabled != null ? (Boolean) modelEnabled.getValue() : null);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (modelEnabledValueBoolean) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read model.enabled.value ? 1.0f : 0.2f
                modelEnabledAlpha = modelEnabledValueBoolean ? 1.0f : 0.2f;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData modelResult = null;
                if (model != null) {
                    // read model.result
                    modelResult = model.getTranslationResultLiveData();
                }
                updateLiveDataRegistration(3, modelResult);

                TextTranslationResult modelResultValue = null;
                if (modelResult != null) {
                    // read model.result.value
                    modelResultValue = (TextTranslationResult) modelResult.getValue();
                }
                // read model.result.value != null
                modelResultValueNotNull = modelResultValue != null;
                // The subtitle shows result.target.text and is visible only when the result value
                // is non-null; a null target leaves the text null but keeps the view visible.
                TextTranslation modelResultValueTarget = null;
                if (modelResultValue != null) {
                    // read model.result.value.target
                    modelResultValueTarget = modelResultValue.getTarget();
                }
                if (modelResultValueTarget != null) {
                    // read model.result.value.target.text
                    modelResultTargetText = modelResultValueTarget.getText();
                }
            }
            // Example: useOfflineColorScheme true selects offline_color for the subtitle text and
            // the icon tint, and passes false as the mic button's tint flag; false or an unset
            // value selects online_color and passes true.
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData modelUseOfflineColorScheme = null;
                if (model != null) {
                    // read model.useOfflineColorScheme
                    modelUseOfflineColorScheme = model.getUseOfflineColorScheme();
                }
                updateLiveDataRegistration(4, modelUseOfflineColorScheme);

                // read model.useOfflineColorScheme.value
                boolean modelUseOfflineColorSchemeValueBoolean = safeUnbox(modelUseOfflineColorScheme != null ? (Boolean) modelUseOfflineColorScheme.getValue() : null);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (modelUseOfflineColorSchemeValueBoolean) {
                        dirtyFlags |= 0x1400L;
                    }
                    else {
                        dirtyFlags |= 0xa00L;
                    }
                }

                if (modelUseOfflineColorSchemeValueBoolean) {
                    // read model.useOfflineColorScheme.value ? @color/offline_color : @color/online_color
                    subtitleTextColor = getColorFromResource(subtitleText, R.color.offline_color);
                }
                else {
                    subtitleTextColor = getColorFromResource(subtitleText, R.color.online_color);
                }
                if (modelUseOfflineColorSchemeValueBoolean) {
                    loadingIconColor = getColorFromResource(iconImage, R.color.offline_color);
                }
                else {
                    loadingIconColor = getColorFromResource(iconImage, R.color.online_color);
                }

                // read !model.useOfflineColorScheme.value
                notUseOfflineColorScheme = safeUnbox(Boolean.valueOf(!modelUseOfflineColorSchemeValueBoolean));
            }
            // Only 0x180 triggers this, because isAsrAvailable is a plain method rather than
            // LiveData; it is re-read when the model is set or everything is invalidated, not on
            // later changes inside the model.
            if ((dirtyFlags & 0x180L) != 0) {
                boolean modelAsrAvailable = false;
                if (model != null) {
                    // read model.isAsrAvailable()
                    modelAsrAvailable = model.isAsrAvailable();
                }
                // read !model.isAsrAvailable()
                notAsrAvailable = !modelAsrAvailable;
            }
            // Speaking and loading are single booleans read through safeUnbox, so a null model or
            // a null value counts as false.
            if ((dirtyFlags & 0x1a0L) != 0) {
                NonNullLiveData modelIsSpeaking = null;
                if (model != null) {
                    // read model.isSpeaking
                    modelIsSpeaking = model.getIsSpeaking();
                }
                updateLiveDataRegistration(5, modelIsSpeaking);

                // read model.isSpeaking.value
                modelIsSpeakingValueBoolean = safeUnbox(modelIsSpeaking != null ? (Boolean) modelIsSpeaking.getValue() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                NonNullLiveData modelIsLoading = null;
                if (model != null) {
                    // read model.isLoading
                    modelIsLoading = model.getIsLoading();
                }
                updateLiveDataRegistration(6, modelIsLoading);

                // read model.isLoading.value
                modelIsLoadingValueBoolean = safeUnbox(modelIsLoading != null ? (Boolean) modelIsLoading.getValue() : null);
            }
        }

        // Writes happen only after all reads, and each one is guarded by the same mask as the
        // value it uses.
        if ((dirtyFlags & 0x1a0L) != 0) {
            BindingAdapters.setVisible(this.micButton, modelIsSpeakingValueBoolean);
            this.inputField.setEnabled(modelIsSpeakingValueBoolean);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.setTintColor(this.micButton, notUseOfflineColorScheme);
            this.subtitleText.setTextColor(subtitleTextColor);
            // The icon tint is applied only on API 21 and above; below that, the loading color is
            // computed but not applied.
            if(getBuildSdkInt() >= 21) {
                this.iconImage.setImageTintList(Converters.convertColorToColorStateList(loadingIconColor));
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, modelTextGet);
        }
        // setAlpha is called only on API 11 and above; older builds skip the dimming.
        if ((dirtyFlags & 0x184L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(modelEnabledAlpha);
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            BindingAdapters.setVisible(this.iconImage, modelIsLoadingValueBoolean);
        }
        // The header receives the model only when the model or null bit is set, not on LiveData
        // changes, the same as the ASR title check.
        if ((dirtyFlags & 0x180L) != 0) {
            BindingAdapters.setVisible(this.titleText, notAsrAvailable);
                this.includedHeader.setModel(model);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelResultTargetText);
            BindingAdapters.setVisible(this.subtitleText, modelResultValueNotNull);
        }
        // Runs the header's pending bindings after this row's views are written, including the
        // model just pushed to it.
        executeBindingsOn(includedHeader);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.text
        flag 1 (0x2L): includedHeader
        flag 2 (0x4L): model.enabled
        flag 3 (0x8L): model.result
        flag 4 (0x10L): model.useOfflineColorScheme
        flag 5 (0x20L): model.isSpeaking
        flag 6 (0x40L): model.isLoading
        flag 7 (0x80L): model
        flag 8 (0x100L): null
    flag mapping end*/
}
