/*
 * Concrete binding for a voice translation toolbar that keeps its buttons, icon, label and root
 * layout in step with one VoiceTranslationItem model. setModel stores the model and marks bit 0x8.
 * Three LiveData values read from the model occupy observer slots 0 to 2, whose change callbacks
 * mark bits 0x1, 0x2 and 0x4, and invalidateAll marks bit 0x10. executeBindings takes the flags
 * and recomputes only the values whose mask matches, re-registering each LiveData it reads. It
 * then writes the alpha, tints, speaker style, favourite drawable and visibility to the views.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import app.livedata.NonNullLiveData;
import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;

public class VoiceModeBindingImpl extends VoiceTranslationToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider in slot 7 is found by id; slots 0 to 6 hold the views whose tags the
        // constructor clears, so mapBindings needs eight slots.
        sViewsWithIds.put(R.id.toolbar_divider, 7);
    }

    public VoiceModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VoiceModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observer slots 0, 1 and 2, which executeBindings
        // passes to updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (TintableImageButton) bindings[4]
            , (TintableImageButton) bindings[5]
            , (TintableImageButton) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (SpeakerButton) bindings[1]
            , (View) bindings[7]
            );
        // Clears the tags of the seven views in slots 0 to 6, including rootLayout, which is the
        // root view itself.
        this.micButton.setTag(null);
        this.swapButton.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x10, and every mask in executeBindings includes that bit, so the
        // first pass computes all values; with no model set, each value takes its default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 makes every branch run, because it is part of 0x19, 0x1a, 0x18 and 0x1c.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37 is handled; a value that is not a VoiceTranslationItem throws
        // ClassCastException, and any other id returns false.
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
        // The model is stored before bit 0x8 is set, so the scheduled pass sees it, and 0x8 alone
        // reruns every branch because it is in all four masks.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by observer slot: slot 0 holds the value from getIsEnabled,
        // slot 1 the value from getUseOfflineColorScheme and slot 2 the value from getIsLoading,
        // as registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onPrimaryStateChanged((NonNullLiveData) object, fieldId);
            case 1 :
                return onSecondaryStateChanged((LiveData) object, fieldId);
            case 2 :
                return onFavoriteStateChanged((NonNullLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryStateChanged(NonNullLiveData model, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled, and it marks bit 0x1, which reruns just the enabled
            // branch and the alpha write; any other field id marks nothing and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondaryStateChanged(LiveData model, int fieldId) {
        switch (fieldId) {
            // Marks 0x2, which only the mask 0x1a covers: the three button tints and the speaker
            // button style.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFavoriteStateChanged(NonNullLiveData model, int fieldId) {
        switch (fieldId) {
            // Marks 0x4, which only the mask 0x1c covers: the drawable on swapButton.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets bits again and leads to a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean modelShowSourceGetValue = null;
        boolean modelUseOfflineColorSchemeGetValueUnbox = false;
        LiveData modelUseOfflineColorScheme = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsEnabledGetValueUnbox = false;
        float modelIsEnabledFloat = 0f;
        int androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInvisibleViewGONE = 0;
        NonNullLiveData modelShowSource = null;
        boolean modelUseOfflineColorSchemeGetValueUnboxModelIsTtsAvailable = false;
        // Reading the model once into a local keeps the whole pass on one reference; a null model
        // leaves every LiveData null and every computed value at its default.
        VoiceTranslationItem model = this.model;
        boolean modelIsTtsAvailable = false;
        Drawable modelShowSourceAndroidxDatabindingViewDataBindingSafeUnboxModelShowSourceViewAndroidDrawableIcFavorite24dpViewAndroidDrawableIcFavoriteBorder24dp = null;
        Boolean modelUseOfflineColorSchemeGetValue = null;
        Boolean modelIsEnabledGetValue1 = null;
        NonNullLiveData modelIsEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelShowSource = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInputControlInputControlMut1 = false;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Mask 0x19 covers the enabled LiveData, setModel and invalidateAll.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (model != null) {
                            // read model.isEnabled
                            modelIsEnabled = model.getIsEnabled();
                        }
                        // Re-registers slot 0 on the current LiveData; when the model or its
                        // getter gives null, null is passed and slot 0 follows nothing.
                        updateLiveDataRegistration(0, modelIsEnabled);


                        // safeUnbox turns a null LiveData or a null value into false; for example,
                        // a value of true gives an alpha of 1.0f, while false or null gives 0.2f.
                        if (modelIsEnabled != null) {
                            // read model.isEnabled.getValue()
                            modelIsEnabledGetValue1 = (Boolean) modelIsEnabled.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.isEnabled.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxModelIsEnabledGetValueUnbox = ViewDataBinding.safeUnbox(modelIsEnabledGetValue1);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxModelIsEnabledGetValueUnbox) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.isEnabled.getValue()) ? 1.0f : 0.2f
                        modelIsEnabledFloat = ((androidxDatabindingViewDataBindingSafeUnboxModelIsEnabledGetValueUnbox) ? (1.0f) : (0.2f));
                }
                // Mask 0x1a covers the offline color scheme slot, setModel and invalidateAll.
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (model != null) {
                            // read model.useOfflineColorScheme
                            modelUseOfflineColorScheme = model.getUseOfflineColorScheme();
                        }
                        // Registering slot 1 on this LiveData means later value changes reach
                        // onSecondaryStateChanged.
                        updateLiveDataRegistration(1, modelUseOfflineColorScheme);


                        // Example: an offline scheme value of true makes the tint flag false and
                        // the speaker style flag true, while a null value gives a tint flag of
                        // true and a style flag of false.
                        if (modelUseOfflineColorScheme != null) {
                            // read model.useOfflineColorScheme.getValue()
                            modelUseOfflineColorSchemeGetValue = (Boolean) modelUseOfflineColorScheme.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.useOfflineColorScheme.getValue())
                        modelUseOfflineColorSchemeGetValueUnbox = ViewDataBinding.safeUnbox(modelUseOfflineColorSchemeGetValue);


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(model.useOfflineColorScheme.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInputControlInputControlMut1 = ViewDataBinding.safeUnbox(!modelUseOfflineColorSchemeGetValueUnbox);
                }
                // isTtsAvailable is a plain getter that is not observed, so it is read again only
                // on setModel or invalidateAll; a later change inside the item shows only after
                // one of those.
                if ((dirtyFlags & 0x18L) != 0) {
                        // Example: true makes speakerButton VISIBLE and passes false to setVisible
                        // for the icon and label; false makes it INVISIBLE and passes true; a null
                        // model counts as false.
                        if (model != null) {
                            // read model.isTtsAvailable
                            modelIsTtsAvailable = model.isTtsAvailable();
                        }
                    if((dirtyFlags & 0x18L) != 0) {
                        if(modelIsTtsAvailable) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read model.isTtsAvailable ? View.VISIBLE : View.INVISIBLE
                        androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInvisibleViewGONE = ((modelIsTtsAvailable) ? (View.VISIBLE) : (View.INVISIBLE));


                        // read !model.isTtsAvailable
                        modelUseOfflineColorSchemeGetValueUnboxModelIsTtsAvailable = !modelIsTtsAvailable;
                }
                // Mask 0x1c covers the slot 2 LiveData that getIsLoading supplies, setModel and
                // invalidateAll.
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (model != null) {
                            // read model.showSource
                            modelShowSource = model.getIsLoading();
                        }
                        // Slot 2 sends later changes to onFavoriteStateChanged, which marks 0x4.
                        updateLiveDataRegistration(2, modelShowSource);


                        // Example: a value of true selects ic_favorite_24dp, and false or null
                        // selects ic_favorite_border_24dp; both drawables are loaded with the
                        // context of swapButton.
                        if (modelShowSource != null) {
                            // read model.showSource.getValue()
                            modelShowSourceGetValue = (Boolean) modelShowSource.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.showSource.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxModelShowSource = ViewDataBinding.safeUnbox(modelShowSourceGetValue);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxModelShowSource) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(model.showSource.getValue()) ? @drawable/ic_favorite_24dp : @drawable/ic_favorite_border_24dp
                        modelShowSourceAndroidxDatabindingViewDataBindingSafeUnboxModelShowSourceViewAndroidDrawableIcFavorite24dpViewAndroidDrawableIcFavoriteBorder24dp = ((androidxDatabindingViewDataBindingSafeUnboxModelShowSource) ? (AppCompatResources.getDrawable(swapButton.getContext(), R.drawable.ic_favorite_24dp)) : (AppCompatResources.getDrawable(swapButton.getContext(), R.drawable.ic_favorite_border_24dp)));
                }
            }
        // The three buttons receive the negated offline value and the speaker button receives the
        // raw value, all computed in this same pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.setTintColor(this.micButton, androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInputControlInputControlMut1);
            BindingAdapters.setTintColor(this.swapButton, androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInputControlInputControlMut1);
            BindingAdapters.setTintColor(this.clearButton, androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInputControlInputControlMut1);
            BindingAdapters.setSpeakerButtonStyle(this.speakerButton, modelUseOfflineColorSchemeGetValueUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Uses the same 0x1c mask as the computation, so the drawable written here was chosen
            // in this pass.
            ImageViewBindingAdapter.setImageDrawable(this.swapButton, modelShowSourceAndroidxDatabindingViewDataBindingSafeUnboxModelShowSourceViewAndroidDrawableIcFavorite24dpViewAndroidDrawableIcFavoriteBorder24dp);
        }
        // setAlpha needs API 11
        if ((dirtyFlags & 0x19L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

                // The alpha is applied to rootLayout and therefore to all of its children.
                this.rootLayout.setAlpha(modelIsEnabledFloat);
        }
        // This mask matches the isTtsAvailable computation, so the icon, label and speaker button
        // change only on setModel or invalidateAll.
        if ((dirtyFlags & 0x18L) != 0) {

            BindingAdapters.setVisible(this.iconView, modelUseOfflineColorSchemeGetValueUnboxModelIsTtsAvailable);
            BindingAdapters.setVisible(this.labelView, modelUseOfflineColorSchemeGetValueUnboxModelIsTtsAvailable);
            // INVISIBLE, unlike GONE, keeps the space of the speaker button in the layout.
            this.speakerButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelIsTtsAvailableInvisibleViewGONE);
        }
    }
    // dirty flags; all bits set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
