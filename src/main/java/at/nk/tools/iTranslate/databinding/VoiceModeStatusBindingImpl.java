/*
 * Binds a MeaningHeaderItem, set as the language variable, to a ConstraintLayout with two text
 * views and a divider. setLanguage and invalidateAll set dirty bits, and changes to the item's
 * isEnabled LiveData come back through onFieldChange. executeBindings copies and clears the bits,
 * then sets the texts and the visibilities of the divider and description from the item's fields.
 * It also sets the root's alpha from isEnabled. Bits: 0x1 isEnabled changed, 0x2 language set, 0x4
 * full invalidate.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem;

public class VoiceModeStatusBindingImpl extends VoiceModeLanguageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VoiceModeStatusBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No view is looked up by id here; mapBindings fills all 4 slots, with slot 0 the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VoiceModeStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives one observable slot, used for the isEnabled LiveData.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.divider.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 16 is accepted and cast to MeaningHeaderItem; a value of another type throws
        // ClassCastException, and any other id returns false.
        if (16 == variableId) {
            setLanguage((com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLanguage(@Nullable com.privelio.itranslate.app.voicemode.model.MeaningHeaderItem Language) {
        this.mLanguage = Language;
        synchronized (this) {
            // 0x2 falls in both masks 0x6 and 0x7, so a new item updates texts, divider,
            // description visibility and alpha together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets 0x1, which is only in mask 0x7: an isEnabled change updates the alpha but
     * not the texts.
     */
    private boolean onLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a null language with dirtyFlags 0x4 gives null texts, an INVISIBLE divider and
        // description, and alpha 0.2 from a false unbox.
        MeaningHeaderItem language = mLanguage;
        java.lang.String languageMeaningContext = null;
        int languageShowDividerViewVISIBLEViewINVISIBLE = 0;
        float liveDataEnabledViewAlphaLiveData;
        int languageShowWordClassViewVISIBLEViewINVISIBLE;
        java.lang.String languageWordClass;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 = 0x4 | 0x2, so texts and visibilities are recomputed only on invalidation or a
            // new item, not on an isEnabled change alone.
            long languageDirtyFlags = dirtyFlags & 0x6L;
            if (languageDirtyFlags != 0) {
                boolean languageShowDivider;
                boolean languageShowWordClass;
                if (language != null) {
                    languageShowDivider = language.getShowDivider();
                    languageMeaningContext = language.getMeaningContext();
                    languageShowWordClass = language.getShowWordClass();
                    languageWordClass = language.getWordClass();
                } else {
                    languageMeaningContext = null;
                    languageWordClass = null;
                    languageShowDivider = false;
                    languageShowWordClass = false;
                }
                if (languageDirtyFlags != 0) {
                    if (languageShowDivider) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (languageShowWordClass) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // INVISIBLE rather than GONE keeps the space of the divider and description when
                // they are hidden.
                languageShowDividerViewVISIBLEViewINVISIBLE = languageShowDivider ? View.VISIBLE : View.INVISIBLE;
                languageShowWordClassViewVISIBLEViewINVISIBLE = languageShowWordClass ? View.VISIBLE : View.INVISIBLE;
            } else {
                languageMeaningContext = null;
                languageWordClass = null;
                languageShowWordClassViewVISIBLEViewINVISIBLE = 0;
                languageShowDividerViewVISIBLEViewINVISIBLE = 0;
            }

            // The isEnabled LiveData is re-fetched and re-registered in slot 0 on every pass with
            // any bit of 0x7 set, so a new item moves the observer to that item's LiveData.
            androidx.lifecycle.LiveData<java.lang.Boolean> liveDataEnabled;
            if (language != null) {
                liveDataEnabled = language.getIsEnabled();
            } else {
                liveDataEnabled = null;
            }
            updateLiveDataRegistration(0, liveDataEnabled);
            boolean androidxDatabindingViewDataBindingSafeUnboxLiveDataEnabled = androidx.databinding.ViewDataBinding.safeUnbox((liveDataEnabled != null) ? liveDataEnabled.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLiveDataEnabled) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // An enabled item makes the row fully opaque; disabled, a null item or a null value
            // gives 0.2.
            liveDataEnabledViewAlphaLiveData = androidxDatabindingViewDataBindingSafeUnboxLiveDataEnabled ? 1.0f : 0.2f;
        } else {
            // These defaults are never written to views, since every setter below needs a bit of
            // 0x7.
            liveDataEnabledViewAlphaLiveData = 0.0f;
            languageWordClass = null;
            languageShowWordClassViewVISIBLEViewINVISIBLE = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setAlpha is guarded by build SDK 11, the API level that added View.setAlpha.
            if (getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(liveDataEnabledViewAlphaLiveData);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // nameText shows the meaning context and descriptionText shows the word class.
            TextViewBindingAdapter.setText(this.nameText, languageMeaningContext);
            this.divider.setVisibility(languageShowDividerViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.descriptionText, languageWordClass);
            this.descriptionText.setVisibility(languageShowWordClassViewVISIBLEViewINVISIBLE);
        }
    }
}
