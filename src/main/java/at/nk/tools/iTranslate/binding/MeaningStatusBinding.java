/*
 * Keeps a meaning row in sync with one MeaningBodyItem. setDialect stores the item, and each
 * executeBindings pass reads its name and translation and three Boolean LiveData (offline,
 * highlighted, enabled). It registers those LiveData in observer slots 0 to 2 and updates the
 * overlay background and visibility, both text colours, the translation's visibility and the
 * container alpha. A LiveData change arrives in onFieldChange, sets that slot's dirty bit and
 * requests a rebind, so only the views that depend on it are rewritten. The dirty bits are shared
 * state guarded by synchronized(this); executeBindings takes and clears them as one step before it
 * works.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.livedata.NonNullLiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.voicemode.model.MeaningBodyItem;
import com.privelio.itranslate.app.binding.ViewBindings;

public class MeaningStatusBinding extends ContentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The right-margin Space is located by id into slot 4, the last of the five slots
        // mapBindings fills.
        viewsWithIds.put(R.id.right_margin, 4);
    }

    /**
     * Low bits: 1 offline LiveData, 2 highlighted, 4 enabled, 8 dialect set, 16 full rebind.
     * executeBindings ORs higher bits (32 to 0x10000) into its local copy only, to choose branches
     * later in the same pass.
     */
    private long dirtyFlags = -1;

    public MeaningStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private MeaningStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (View) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (Space) bindings[4]
        );
        this.pictureOverlay.setTag(null);
        this.container.setTag(null);
        this.dialectText.setTag(null);
        this.translationText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-rebind bit; every mask in executeBindings includes it, so all views
            // are rewritten.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // offline, 1 highlighted, 2 enabled. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0:
                return onChangeMeaningLiveData((LiveData<Boolean>) observable, fieldId);
            case 1:
                return onChangeEnabledState((NonNullLiveData<Boolean>) observable, fieldId);
            case 2:
                return onChangeSecondaryLiveData((LiveData<Boolean>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeMeaningLiveData(LiveData<Boolean> MeaningLiveData, int fieldId) {
        // fieldId 0 is a change to the LiveData's own value; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledState(NonNullLiveData<Boolean> enabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondaryLiveData(LiveData<Boolean> SecondaryLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 17 is the dialect variable's id; any other id returns false, so the caller knows it was
        // not taken.
        if (17 == variableId) {
            setDialect((MeaningBodyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialect(MeaningBodyItem dialect) {
        // Only stores the item and sets bit 8; its LiveData are registered on the next
        // executeBindings pass, not here.
        this.dialect = dialect;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Copy and clear under the lock, so a change that arrives during the pass sets a fresh
            // bit and triggers another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MeaningBodyItem dialect = this.dialect;
        float viewBindingsSetVisibleOrGoneDialectIsEnabled = 0.0f;
        boolean dialectShowGenderIsVisible = false;
        boolean viewBindingsSetVisibleOrGoneDialectIsHighlighted = false;

        Drawable viewBindingsGetDrawableResIdPictureOverlayContextPictureOverlayHighlightedDialectIsHighlightedViewHighlightedMeaningBackgroundPictureOverlayBackgroundMeaningNormal = null;
        int DialectTranslationTextColor = 0;
        String dialectNameValue = null;
        String dialectTranslationValue = null;
        int DialectDialectTextColor = 0;

        // 31 covers every low bit. When none is set, no value is read and every later check fails,
        // because the higher bits are only ORed in inside this block.
        if ((dirtyFlags & 31) != 0) {

            // 24 means dialect set (8) or full rebind (16); only then can the name, the
            // translation and the translation's visibility change. A null dialect leaves them null
            // and false, which hides the translation.
            if ((dirtyFlags & 24) != 0) {
                if (dialect != null) {
                    // read dialect.isTranslationVisible()
                    dialectShowGenderIsVisible = dialect.isTranslationVisible();

                    // read dialect.getDialectName()
                    dialectNameValue = dialect.getDialectName();

                    // read dialect.getTranslation()
                    dialectTranslationValue = dialect.getTranslation();
                }
                if ((dirtyFlags & 24) != 0) {
                    if (dialectShowGenderIsVisible) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
            }
            // 25 adds the offline bit (1). Reading isOffline on each pass re-registers slot 0 to
            // the current dialect's LiveData. With a null dialect, null is registered, safeUnbox
            // is never reached, the flag stays false and the background falls back to
            // background_meaning_normal.
            if ((dirtyFlags & 25) != 0) {


                // read dialect.isOffline()

                LiveData<Boolean> dialectIsOffline = dialect != null ? dialect.isOffline() : null;
                updateLiveDataRegistration(0, dialectIsOffline);
                boolean dialectIsOfflineIsEnabled = false;

                if (dialectIsOffline != null) {
                    // read dialect.isOffline().getValue()
                    dialectIsOfflineIsEnabled = ViewDataBinding.safeUnbox(dialectIsOffline.getValue());
                }


                // read AppCompatResources.getDrawable(pictureOverlay.getContext(), dialectIsOfflineIsEnabled ? R.drawable.background_meaning_offline : R.drawable.background_meaning_normal)
                viewBindingsGetDrawableResIdPictureOverlayContextPictureOverlayHighlightedDialectIsHighlightedViewHighlightedMeaningBackgroundPictureOverlayBackgroundMeaningNormal = AppCompatResources.getDrawable(pictureOverlay.getContext(), dialectIsOfflineIsEnabled ? R.drawable.background_meaning_offline : R.drawable.background_meaning_normal);
                if ((dirtyFlags & 25) != 0) {
                    if (dialectIsOfflineIsEnabled) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                    if (dialectIsOfflineIsEnabled) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            // 27 covers the offline, highlighted, dialect and full bits. The highlighted value
            // read here feeds the overlay visibility, the translation colour and, through bits
            // 0x2000 and 0x4000, the dialect text colour.
            if ((dirtyFlags & 27) != 0) {


                // read dialect.isHighlighted()
                NonNullLiveData<Boolean> dialectIsHighlighted = dialect != null ? dialect.isHighlighted() : null;
                updateLiveDataRegistration(1, dialectIsHighlighted);

                if (dialectIsHighlighted != null) {
                    // read dialect.isHighlighted().getValue()
                    viewBindingsSetVisibleOrGoneDialectIsHighlighted = ViewDataBinding.safeUnbox(dialectIsHighlighted.getValue());
                }

                // 26 leaves out the offline bit: overlay visibility and translation colour depend
                // only on the highlighted state and the dialect.
                if ((dirtyFlags & 26) != 0) {
                    if (viewBindingsSetVisibleOrGoneDialectIsHighlighted) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if ((dirtyFlags & 27) != 0) {
                    if (viewBindingsSetVisibleOrGoneDialectIsHighlighted) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        // 0x2000 marks the row as not highlighted for this pass, which makes the
                        // block after this one pick the dialect text colour from the offline
                        // state.
                        dirtyFlags |= 0x2000L;
                    }
                }
                // Highlighted gives text_color_primary_variant, otherwise text_color_primary; for
                // example, isHighlighted false gives text_color_primary.
                if ((dirtyFlags & 26) != 0) {
                    DialectTranslationTextColor = viewBindingsSetVisibleOrGoneDialectIsHighlighted
                            ? ViewDataBinding.getColorFromResource(this.translationText, R.color.text_color_primary_variant)
                            : ViewDataBinding.getColorFromResource(this.translationText, R.color.text_color_primary);
                }
            }
            // 28 covers the enabled, dialect and full bits. Enabled true gives alpha 1.0; false or
            // a missing LiveData gives 0.2, so a disabled row is drawn faded.
            if ((dirtyFlags & 28) != 0) {

                // read dialect.isEnabled()

                LiveData<Boolean> dialectIsEnabled = dialect != null ? dialect.isEnabled() : null;
                updateLiveDataRegistration(2, dialectIsEnabled);

                boolean dialectIsEnabledIsEnabled = false;
                if (dialectIsEnabled != null) {
                    // read dialect.isEnabled().getValue()
                    dialectIsEnabledIsEnabled = ViewDataBinding.safeUnbox(dialectIsEnabled.getValue());
                }
                if ((dirtyFlags & 28) != 0) {
                    if (dialectIsEnabledIsEnabled) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }

                }
                // read dialect.isEnabled() ? 1.0f : 0.2f
                viewBindingsSetVisibleOrGoneDialectIsEnabled = dialectIsEnabledIsEnabled ? 1.0f : 0.2f;
            }
        }
        // Runs only when this pass found the row not highlighted. It reads isOffline again,
        // because the earlier local is scoped to the block above, and picks offline_color or
        // online_color; for example, highlighted false and offline true gives offline_color.
        if ((dirtyFlags & 0x2000L) != 0) {

            // read dialect.isOffline()
            LiveData<Boolean> dialectIsOffline = dialect != null ? dialect.isOffline() : null;
            updateLiveDataRegistration(0, dialectIsOffline);

            boolean dialectIsOfflineIsEnabled = false;
            if (dialectIsOffline != null) {
                // read dialect.isOffline().getValue()
                dialectIsOfflineIsEnabled = ViewDataBinding.safeUnbox(dialectIsOffline.getValue());
            }
            if ((dirtyFlags & 25) != 0) {
                if (dialectIsOfflineIsEnabled) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }

            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (dialectIsOfflineIsEnabled) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            DialectDialectTextColor = dialectIsOfflineIsEnabled
                    ? ViewDataBinding.getColorFromResource(this.dialectText, R.color.offline_color)
                    : ViewDataBinding.getColorFromResource(this.dialectText, R.color.online_color);
        }
        // A highlighted row overrides the colour with text_color_primary_variant; without a
        // highlight, the colour from the previous block stands.
        if ((dirtyFlags & 27) != 0) {
            if (viewBindingsSetVisibleOrGoneDialectIsHighlighted) {
                DialectDialectTextColor = ViewDataBinding.getColorFromResource(this.dialectText, R.color.text_color_primary_variant);
            }
        }
        if ((dirtyFlags & 25) != 0) {

            ViewBindingAdapter.setBackground(this.pictureOverlay, viewBindingsGetDrawableResIdPictureOverlayContextPictureOverlayHighlightedDialectIsHighlightedViewHighlightedMeaningBackgroundPictureOverlayBackgroundMeaningNormal);
        }
        if ((dirtyFlags & 26) != 0) {

            ViewBindings.setVisibleOrGone(this.pictureOverlay, viewBindingsSetVisibleOrGoneDialectIsHighlighted);
            this.translationText.setTextColor(DialectTranslationTextColor);
        }
        if ((dirtyFlags & 28) != 0) {

            // View.setAlpha exists from API 11 onward, hence the build-version guard.
            if (getBuildSdkInt() >= 11) {
                this.container.setAlpha(viewBindingsSetVisibleOrGoneDialectIsEnabled);
            }
        }
        if ((dirtyFlags & 24) != 0) {

            TextViewBindingAdapter.setText(this.dialectText, dialectNameValue);
            TextViewBindingAdapter.setText(this.translationText, dialectTranslationValue);
            // 0 and 8 are View.VISIBLE and View.GONE, so a false translation flag removes the view
            // from layout.
            this.translationText.setVisibility((dialectShowGenderIsVisible) ? (0) : (8));
        }
        if ((dirtyFlags & 27) != 0) {
            // Written under the same mask as the highlighted read, which always computes a colour
            // through one of the two paths above.
            this.dialectText.setTextColor(DialectDialectTextColor);
        }
    }
}
