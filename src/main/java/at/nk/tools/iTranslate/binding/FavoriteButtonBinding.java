/*
 * Binds one VoiceTranslationItem to a conversation row made of copy, share and favorite buttons, a
 * flag image, a text view, a speaker button and the row container. setItem and setVariable store
 * the item and set dirty bit 0x8, LiveData changes reported through onFieldChange set 0x1, 0x2 or
 * 0x4, and invalidateAll sets 0x10. executeBindings takes and clears that mask under the lock,
 * re-reads only the item values whose masks match, re-registers the three observed LiveData slots,
 * and pushes the results to the views. mDirtyFlags is the only state shared by the setters, the
 * observers and the rebinding pass.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.livedata.NonNullLiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;

/**
 * The parent ConversationItemBinding supplies the view fields and mItem that this class reads and
 * writes.
 */
public class FavoriteButtonBinding extends ConversationItemBinding {

    // Views
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps toolbar_divider to slot 7 so mapBindings finds that view by its id; slots 0 to 6 are
     * the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_divider, 7);
    }

    // Bits of the bindings that still have to be rebound
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks root and fills an 8-slot array, one slot per index 0 to 7, which the
     * private constructor then casts.
     */
    public FavoriteButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 3 as the local field count, matching the three LiveData slots 0, 1 and 2 handled in
     * onFieldChange. The casts must follow the parent's parameter order, not the slot numbers:
     * bindings[4] comes first and the root, bindings[0], is fourth.
     */
    private FavoriteButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Once the views are found their tags are reset; setRootTag then ties this binding to
        // root, and invalidateAll schedules the first full bind.
        this.copyButton.setTag(null);
        this.shareButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.rowContainer.setTag(null);
        this.flagImage.setTag(null);
        this.originalText.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which also replaces the field's initial -1. 0x10 is part of
            // every mask in executeBindings (0x1f, 0x19, 0x1a, 0x18 and 0x1c), so the next pass
            // recomputes every view.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 33 is the only variable id this binding accepts. Any other id leaves the binding
        // untouched and returns false, so the caller knows the variable was not handled.
        if (33 == variableId) {
            setItem((VoiceTranslationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(VoiceTranslationItem Item) {
        // The item is stored before the lock is taken. Bit 0x8 then matches every item-dependent
        // mask, and notifyPropertyChanged(33) reports the change under the same id that
        // setVariable accepts.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds
        // item.getIsEnabled(), slot 1 item.getUseOfflineColorScheme() and slot 2
        // item.getIsLoading(). An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeFavoriteState((NonNullLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeSpeakingState((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeEnabledState((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFavoriteState(NonNullLiveData<Boolean> FavoriteState, int fieldId) {
        // fieldId 0 signals that the LiveData value changed. Slot 0 sets 0x1, which only mask 0x19
        // tests, so only the row alpha is recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpeakingState(LiveData<Boolean> SpeakingState, int fieldId) {
        // Slot 1 sets 0x2, which only mask 0x1a tests, so only the tint and speaker style calls
        // rerun.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeEnabledState(NonNullLiveData<Boolean> EnabledState, int fieldId) {
        // Slot 2 sets 0x4, which only mask 0x1c tests, so only the favorite button drawable is
        // reapplied.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock, so a change that arrives during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once. If it is null, every LiveData below stays null, each slot is
        // re-registered with null, and safeUnbox turns each missing value into false.
        VoiceTranslationItem item = mItem;
        LiveData<Boolean> textState = null;
        float itemEnabledStateGetFloat10F = 0f;
        NonNullLiveData<Boolean> itemEnabledState = null;
        NonNullLiveData<Boolean> itemFavoriteState = null;
        boolean itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp = false;
        boolean itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE = false;
        boolean itemUseOfflineColorSchemeAndroiddatabindinginterfaceSafeUnboxItemUseOfflineColorScheme = false;
        boolean itemUseOfflineColorSchemeItemUseOfflineColorScheme = false;
        int itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE1 = 0;
        boolean itemEnabledStateGet = false;
        Drawable itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp1 = null;

        // 0x1f is the union of the four inner masks, so a pass with none of these bits set skips
        // every read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a slot 0 change leaves dirtyFlags at 0x1. 0x1 & 0x19 is nonzero, while 0x1
            // & 0x1a, 0x18 and 0x1c are all zero, so only this block and the alpha update run.
            if ((dirtyFlags & 0x19L) != 0) {

                if (item != null) {
                    // read item.getIsEnabled()
                    itemEnabledState = item.getIsEnabled();
                }
                // Re-registering on each pass keeps slot 0 observing the current item's LiveData
                // after the item is replaced.
                updateLiveDataRegistration(0, itemEnabledState);


                // read item.getIsEnabled().getValue()
                itemEnabledStateGet = safeUnbox(itemEnabledState != null ? itemEnabledState.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= itemEnabledStateGet ? 0x400L : 0x200L;
                }
                // enabled rows are opaque, disabled ones faded
                itemEnabledStateGetFloat10F = (itemEnabledStateGet) ? 1.0f : 0.2f;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (item != null) {
                    // read item.getUseOfflineColorScheme()
                    textState = item.getUseOfflineColorScheme();
                }
                updateLiveDataRegistration(1, textState);


                // read item.getUseOfflineColorScheme().getValue()
                itemUseOfflineColorSchemeAndroiddatabindinginterfaceSafeUnboxItemUseOfflineColorScheme =
                        safeUnbox(textState != null ? textState.getValue() : null);
                // The inverted value goes to the three tint calls, while applySpeakerStyle
                // receives the raw value.
                itemUseOfflineColorSchemeItemUseOfflineColorScheme = !itemUseOfflineColorSchemeAndroiddatabindinginterfaceSafeUnboxItemUseOfflineColorScheme;
            }
            // isTtsAvailable() is a plain call, not LiveData, so this block depends only on bits
            // 0x8 and 0x10 and observer changes never refresh it. The VISIBLE/INVISIBLE int is
            // computed first and the boolean is negated afterwards, in place.
            if ((dirtyFlags & 0x18L) != 0) {

                if (item != null) {
                    // read item.isTtsAvailable()
                    itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE = item.isTtsAvailable();
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE ? 0x40L : 0x20L;
                }
                // read item.isTtsAvailable() ? View.VISIBLE : View.INVISIBLE
                itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE1 = (itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE) ? View.VISIBLE : View.INVISIBLE;

                // read !item.isTtsAvailable()
                itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE = !itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE;
            }
            // The unboxed value of item.getIsLoading() selects the drawable: true gives
            // ic_favorite_24dp, and false or null gives ic_favorite_border_24dp.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (item != null) {
                    // read item.getIsLoading()
                    itemFavoriteState = item.getIsLoading();
                }
                updateLiveDataRegistration(2, itemFavoriteState);


                // read item.getIsLoading().getValue()
                itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp =
                        safeUnbox(itemFavoriteState != null ? itemFavoriteState.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp ? 0x100L : 0x80L;
                }
                // filled or outlined favorite icon
                itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp1 = (itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp)
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), R.drawable.ic_favorite_24dp)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), R.drawable.ic_favorite_border_24dp);
            }
        }

        // With a null item or a null value, the three tint calls receive true and the speaker
        // style receives false.
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindings.applyTintState(this.copyButton, itemUseOfflineColorSchemeItemUseOfflineColorScheme);
            ViewBindings.applyTintState(this.shareButton, itemUseOfflineColorSchemeItemUseOfflineColorScheme);
            ViewBindings.applyTintState(this.favoriteButton, itemUseOfflineColorSchemeItemUseOfflineColorScheme);
            ViewBindings.applySpeakerStyle(this.speakerButton, itemUseOfflineColorSchemeAndroiddatabindinginterfaceSafeUnboxItemUseOfflineColorScheme);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The drawable is resolved with the share button's context and set on the favorite
            // button. Slot 2 (0x4) drives it.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteButton, itemFavoriteStateGetDrawableicFavorite24dpicFavoriteBorder24dp1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setAlpha needs API 11, so on older builds the row keeps its current alpha.
            if (getBuildSdkInt() >= 11) {
                this.rowContainer.setAlpha(itemEnabledStateGetFloat10F);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // flagImage and originalText receive the negated TTS flag, while speakerButton
            // receives the VISIBLE or INVISIBLE int computed before the negation.
            ViewBindings.setVisibleOrGone(this.flagImage, itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE);
            ViewBindings.setVisibleOrGone(this.originalText, itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE);
            this.speakerButton.setVisibility(itemIsTtsAvailableFlagImageAndroidViewVISIBLEFlagImageAndroidViewINVISIBLE1);
        }
    }
}
