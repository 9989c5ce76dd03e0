/*
 * Renders one MeaningBodyItem into a row. Its text and gender fill the title and subtitle, while
 * three LiveData flags pick the background, text colors, container visibility and alpha.
 * setMeaning and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits and recomputes only the values whose masks hit a set bit. The title
 * color depends on two flags: a highlighted item gets one color, otherwise a separate block reads
 * useOfflineColorScheme to choose between the offline and online colors.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import at.nk.tools.iTranslate.R;

public class MeaningItemBindingImpl extends MeaningItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the spacer is found by resource id, at slot 4; slots 0 to 3 hold the content
        // layout, container, title and subtitle.
        sViewsWithIds.put(R.id.right_margin, 4);
    }
    /**
     * Bits: 0x1 useOfflineColorScheme, 0x2 isHighlighted, 0x4 enabled, 0x8 new item, 0x10 full
     * invalidation; larger bits are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;


    public MeaningItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeaningItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three observed LiveData fields, local ids 0 to 2.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[4]
            );
        this.container.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
            this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets 0x10, which every mask contains, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 16 is routed to setMeaning, the same id it passes to notifyPropertyChanged;
        // other ids return false.
        if (16 == variableId) {
            setMeaning((com.privelio.itranslate.app.voicemode.model.MeaningBodyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMeaning(com.privelio.itranslate.app.voicemode.model.MeaningBodyItem Meaning) {
        this.mModel = Meaning;
        synchronized(this) {
            // 0x8 is in every mask, so a new item refreshes every view and re-registers all three
            // LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids: 0 useOfflineColorScheme, 1 isHighlighted, 2 enabled; each handler marks its bit and
        // returns true only when fieldId is 0.
        switch (localFieldId) {
            case 0 :
                return onChangeMeaningUseOfflineColorScheme((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMeaningIsHighlighted((app.livedata.NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMeaningEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMeaningUseOfflineColorScheme(androidx.lifecycle.LiveData<java.lang.Boolean> MeaningUseOfflineColorScheme, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeaningIsHighlighted(app.livedata.NonNullLiveData<java.lang.Boolean> MeaningIsHighlighted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeaningEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> MeaningEnabled, int fieldId) {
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
            // Copying and clearing under the lock keeps changes that arrive during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> meaningUseOfflineColorScheme = null;
        java.lang.Boolean meaningUseOfflineColorSchemeValue = null;
        app.livedata.NonNullLiveData<java.lang.Boolean> meaningIsHighlighted = null;
        int meaningIsHighlightedSubtitleTextColor = 0;
        boolean meaningHasGender = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMeaningUseOfflineColorScheme = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted = false;
        android.graphics.drawable.Drawable drawableBackgroundMeaning = null;
        com.privelio.itranslate.app.voicemode.model.MeaningBodyItem meaning = mModel;
        int meaningUseOfflineColorSchemeTitleTextColor = 0;
        int meaningIsHighlightedTitleTextColor = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> meaningEnabled = null;
        float meaningEnabledAlpha = 0f;
        java.lang.String meaningText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMeaningEnabled = false;
        java.lang.String meaningGender = null;
        int meaningHasGenderViewVISIBLEViewGONE = 0;

        // 0x19 = 0x1 | 0x8 | 0x10: the offline flag changed, a new item was set, or the binding
        // was invalidated.
        if ((dirtyFlags & 0x19L) != 0) {


                if (meaning != null) {
                    // read meaning.useOfflineColorScheme
                    meaningUseOfflineColorScheme = meaning.getUseOfflineColorScheme();
                }
                // Registers under local id 0 so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, meaningUseOfflineColorScheme);


                if (meaningUseOfflineColorScheme != null) {
                    // read meaning.useOfflineColorScheme.value
                    meaningUseOfflineColorSchemeValue = meaningUseOfflineColorScheme.getValue();
                }
                // A null item, LiveData or value unboxes to false, which selects
                // background_meaning_normal.
                androidxDatabindingViewDataBindingSafeUnboxMeaningUseOfflineColorScheme = androidx.databinding.ViewDataBinding.safeUnbox(meaningUseOfflineColorSchemeValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMeaningUseOfflineColorScheme) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMeaningUseOfflineColorScheme) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read meaning.useOfflineColorScheme.value ? @drawable/background_meaning_offline : @drawable/background_meaning_normal
                drawableBackgroundMeaning = ((androidxDatabindingViewDataBindingSafeUnboxMeaningUseOfflineColorScheme) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.background_meaning_offline)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.background_meaning_normal)));
        }
        // 0x1b = 0x1 | 0x2 | 0x8 | 0x10, because the title color built here depends on both the
        // highlight and the offline flag.
        if ((dirtyFlags & 0x1bL) != 0) {


                if (meaning != null) {
                    // read meaning.isHighlighted
                    meaningIsHighlighted = meaning.getIsHighlighted();
                }
                // Registers under local id 1.
                updateLiveDataRegistration(1, meaningIsHighlighted);


                // read meaning.isHighlighted.value
                androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted = androidx.databinding.ViewDataBinding.safeUnbox((meaningIsHighlighted != null) ? meaningIsHighlighted.getValue() : null);
            if((dirtyFlags & 0x1aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x1bL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        // When not highlighted, 0x2000 is set on the local copy so the later block
                        // computes the offline/online title color; it is skipped when the
                        // highlight color wins.
                        dirtyFlags |= 0x2000L;
                }
            }

                // 0x1a = 0x2 | 0x8 | 0x10. Example: highlighted gives text_color_primary_variant
                // for the subtitle; false or null gives text_color_primary.
                if((dirtyFlags & 0x1aL) != 0) {

                        // read meaning.isHighlighted.value ? @color/text_color_primary_variant : @color/text_color_primary
                        meaningIsHighlightedSubtitleTextColor = ((androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted) ? (getColorFromResource(subtitleText, R.color.text_color_primary_variant)) : (getColorFromResource(subtitleText, R.color.text_color_primary)));
                }
        }
        // 0x1c = 0x4 | 0x8 | 0x10. Example: enabled true gives alpha 1.0f, false or null gives
        // 0.2f.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (meaning != null) {
                    // read meaning.enabled
                    meaningEnabled = meaning.getIsEnabled();
                }
                // Registers under local id 2.
                updateLiveDataRegistration(2, meaningEnabled);


                // read meaning.enabled.value
                androidxDatabindingViewDataBindingSafeUnboxMeaningEnabled = androidx.databinding.ViewDataBinding.safeUnbox((meaningEnabled != null) ? meaningEnabled.getValue() : null);
            if((dirtyFlags & 0x1cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMeaningEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read meaning.enabled.value ? 1.0f : 0.2f
                meaningEnabledAlpha = ((androidxDatabindingViewDataBindingSafeUnboxMeaningEnabled) ? (1.0f) : (0.2f));
        }
        // 0x18 covers only a new item or invalidation, since hasGender, text and gender are plain
        // getters with no observer.
        if ((dirtyFlags & 0x18L) != 0) {


                if (meaning != null) {
                    // read meaning.hasGender
                    meaningHasGender = meaning.hasGender();
                    // read meaning.text
                    meaningText = meaning.getText();
                    // read meaning.gender
                    meaningGender = meaning.getGender();
                }
            if((dirtyFlags & 0x18L) != 0) {
                if(meaningHasGender) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read meaning.hasGender ? View.VISIBLE : View.GONE
                meaningHasGenderViewVISIBLEViewGONE = ((meaningHasGender) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // only needed when the title is not highlighted
        if ((dirtyFlags & 0x2000L) != 0) {


                // The offline flag is re-read here because this block runs whenever the item is
                // not highlighted, even when the 0x19 block was skipped this pass.
                if (meaning != null) {
                    // read meaning.useOfflineColorScheme
                    meaningUseOfflineColorScheme = meaning.getUseOfflineColorScheme();
                }
                updateLiveDataRegistration(0, meaningUseOfflineColorScheme);


                // Example: not highlighted with offline true gives offline_color; false or null
                // gives online_color.
                boolean useOfflineColorScheme = androidx.databinding.ViewDataBinding.safeUnbox((meaningUseOfflineColorScheme != null) ? meaningUseOfflineColorScheme.getValue() : meaningUseOfflineColorSchemeValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(useOfflineColorScheme) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                if(useOfflineColorScheme) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read meaning.useOfflineColorScheme.value ? @color/offline_color : @color/online_color
                meaningUseOfflineColorSchemeTitleTextColor = ((useOfflineColorScheme) ? (getColorFromResource(titleText, R.color.offline_color)) : (getColorFromResource(titleText, R.color.online_color)));
        }
        // Example: a highlighted item gets text_color_primary_variant whatever its scheme;
        // otherwise it takes the color from the 0x2000 block, 0 if that block did not run.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read meaning.isHighlighted.value ? @color/text_color_primary_variant : offline/online color
                meaningIsHighlightedTitleTextColor = ((androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted) ? (getColorFromResource(titleText, R.color.text_color_primary_variant)) : (meaningUseOfflineColorSchemeTitleTextColor));
        }
        // The background changes only on the offline flag, a new item or invalidation.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, drawableBackgroundMeaning);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The highlight flag is handed to BindingAdapters.setVisible for the container,
            // alongside the subtitle color picked from the same flag.
            com.privelio.itranslate.app.binding.BindingAdapters.setVisible(this.container, androidxDatabindingViewDataBindingSafeUnboxMeaningIsHighlighted);
            this.subtitleText.setTextColor(meaningIsHighlightedSubtitleTextColor);
        }
        // View.setAlpha exists from API 11 on, so older builds skip the alpha.
        if ((dirtyFlags & 0x1cL) != 0 && getBuildSdkInt() >= 11) {

            this.contentLayout.setAlpha(meaningEnabledAlpha);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null item, both texts get null and the subtitle is GONE, since hasGender
            // stays false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, meaningText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, meaningGender);
            this.subtitleText.setVisibility(meaningHasGenderViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Applied after both color blocks have run, so the final title color reflects
            // highlight and scheme together.
            this.titleText.setTextColor(meaningIsHighlightedTitleTextColor);
        }
    }
}
