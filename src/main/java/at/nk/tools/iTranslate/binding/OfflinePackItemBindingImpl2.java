/*
 * Binds an offline pack row with expandable speech and voice settings to one boolean, offline. The
 * layout includes offlinepack_status_view as the nested offlinePackStatus binding. When offline
 * changes, executeBindings picks offline or online colors for the tints of three image buttons and
 * green or blue seekbar drawables, and passes offline to the nested binding as its loading flag.
 * In mDirtyFlags, 0x1 means the nested binding changed, 0x2 means offline changed and 0x4 means a
 * full invalidation. The nested binding is invalidated, checked, given the lifecycle owner and
 * executed along with this one.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class OfflinePackItemBindingImpl2 extends OfflinePackItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * The root FrameLayout at index 0, kept here because the base constructor does not take it.
     */
    private final FrameLayout mboundView0;

    // long field representing the state of properties of the variables
    // that need to be fired when a change occurs.
    // each bit in the long corresponds to a unique invalidate call.
    // If the bit is 0, then the associated invalidate call doesn't need to be fired.
    private long mDirtyFlags = -1L;

        static {
            // Sized for 21 binding indexes. The include inside the layout at index 1 puts the
            // status binding at index 6.
            sIncludes = new ViewDataBinding.IncludedLayouts(21);
            sIncludes.setIncludes(
                1
                , new String[] {"offlinepack_status_view"}
                , new int[] {6}
                , new int[] {R.layout.offlinepack_status_view});
            sViewsWithIds = new SparseIntArray();
            // Views with ids but no expressions take indexes 7 to 20.
            sViewsWithIds.put(R.id.item_root_layout, 7);
            sViewsWithIds.put(R.id.language_list_item_flag_image_view, 8);
            sViewsWithIds.put(R.id.language_list_item_title, 9);
            sViewsWithIds.put(R.id.expandable_layout, 10);
            sViewsWithIds.put(R.id.speech_recognition_status, 11);
            sViewsWithIds.put(R.id.speech_recognition_title, 12);
            sViewsWithIds.put(R.id.language_list_item_asr, 13);
            sViewsWithIds.put(R.id.text_to_speech_status, 14);
            sViewsWithIds.put(R.id.text_to_speech_title, 15);
            sViewsWithIds.put(R.id.language_list_item_tts, 16);
            sViewsWithIds.put(R.id.text_to_speech_settings, 17);
            sViewsWithIds.put(R.id.text_to_speech_speed_settings, 18);
            sViewsWithIds.put(R.id.text_to_speech_voice_settings, 19);
            sViewsWithIds.put(R.id.text_to_speech_voice_title, 20);
        }


    public OfflinePackItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OfflinePackItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0 to the nested status binding, whose changes reach
        // onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (at.nk.tools.iTranslate.binding.DownloadProgressBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.itemRootLayout.setTag(null);
        this.asrButton.setTag(null);
        this.flagButton.setTag(null);
        this.ttsButton.setTag(null);
        this.speedSeekBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.offlinePackStatus);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask that executeBindings tests. So a full invalidation
                // rebinds the tints, drawables and loading flag even if setOffline was never
                // called, and they then use the default false.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the nested binding as well, so a full refresh covers the status view.
        offlinePackStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offlinePackStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 is the variable id for offline. The value is cast to Boolean and unboxed, so a null
        // value fails on unboxing. Other ids return false.
        if (22 == variableId) {
            setOffline((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffline(boolean Offline) {
        this.mOffline = Offline;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute every value that depends on offline.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflinePack((at.nk.tools.iTranslate.binding.DownloadProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflinePack(at.nk.tools.iTranslate.binding.DownloadProgressBinding OfflinePack, int fieldId) {
        // Field id 0 from the nested binding sets bit 0x1; any other id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner so it can observe its own LiveData.
        offlinePackStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so changes that arrive mid-pass
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // offline is read once, so every tint and drawable in this pass agrees on the same value.
        boolean offline = mOffline;
        int offlineAsrButtonTintColorAndroidColorPrimaryOfflineColor = 0;
        int offlineFlagButtonTintColorAndroidColorPrimaryOfflineColor = 0;
        int offlineTtsButtonTintColorAndroidColorPrimaryOfflineColor = 0;

        android.graphics.drawable.Drawable getDrawableSpeedSeekBarContextOfflineSeekbarProgressGreenOnlineSeekbarProgressBlue = null;
        android.graphics.drawable.Drawable getDrawableSpeedSeekBarContextOfflineSeekbarThumbGreenOnlineSeekbarThumbBlue = null;

        // The mask 0x6 means offline changed (0x2) or a full invalidation (0x4). A pass caused
        // only by the nested binding skips this block: 0x1 & 0x6 = 0, so it only runs the nested
        // binding.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(offline) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(offline) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
            }

            // Each color is resolved through the button's own view: offline_color when offline is
            // true, online_color otherwise.
            if ((dirtyFlags & 0x6L) != 0) {
                // read offline ? getColorFromResource(asrButton, R.color.offline_color) : getColorFromResource(asrButton, R.color.online_color)
                offlineAsrButtonTintColorAndroidColorPrimaryOfflineColor = ((offline) ? (androidx.databinding.ViewDataBinding.getColorFromResource(asrButton, R.color.offline_color)) : (androidx.databinding.ViewDataBinding.getColorFromResource(asrButton, R.color.online_color)));
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // read offline ? getColorFromResource(flagButton, R.color.offline_color) : getColorFromResource(flagButton, R.color.online_color)
                offlineFlagButtonTintColorAndroidColorPrimaryOfflineColor = ((offline) ? (androidx.databinding.ViewDataBinding.getColorFromResource(flagButton, R.color.offline_color)) : (androidx.databinding.ViewDataBinding.getColorFromResource(flagButton, R.color.online_color)));
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // read offline ? getColorFromResource(ttsButton, R.color.offline_color) : getColorFromResource(ttsButton, R.color.online_color)
                offlineTtsButtonTintColorAndroidColorPrimaryOfflineColor = ((offline) ? (androidx.databinding.ViewDataBinding.getColorFromResource(ttsButton, R.color.offline_color)) : (androidx.databinding.ViewDataBinding.getColorFromResource(ttsButton, R.color.online_color)));
            }
            // Drawables are loaded through AppCompatResources using the seekbar's context: green
            // when offline, blue when online.
            if ((dirtyFlags & 0x6L) != 0) {
                // read offline ? seekbar_progress_green : seekbar_progress_blue
                getDrawableSpeedSeekBarContextOfflineSeekbarProgressGreenOnlineSeekbarProgressBlue = ((offline) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(speedSeekBar.getContext(), R.drawable.seekbar_progress_green)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(speedSeekBar.getContext(), R.drawable.seekbar_progress_blue)));
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // read offline ? seekbar_thumb_green : seekbar_thumb_blue
                getDrawableSpeedSeekBarContextOfflineSeekbarThumbGreenOnlineSeekbarThumbBlue = ((offline) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(speedSeekBar.getContext(), R.drawable.seekbar_thumb_green)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(speedSeekBar.getContext(), R.drawable.seekbar_thumb_blue)));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // image tint lists need API 21
            if (getBuildSdkInt() >= 21) {
                this.asrButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(offlineAsrButtonTintColorAndroidColorPrimaryOfflineColor));
                this.flagButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(offlineFlagButtonTintColorAndroidColorPrimaryOfflineColor));
                this.ttsButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(offlineTtsButtonTintColorAndroidColorPrimaryOfflineColor));
            }
            this.speedSeekBar.setProgressDrawable(getDrawableSpeedSeekBarContextOfflineSeekbarProgressGreenOnlineSeekbarProgressBlue);
            this.speedSeekBar.setThumb(getDrawableSpeedSeekBarContextOfflineSeekbarThumbGreenOnlineSeekbarThumbBlue);
            // The nested status view is told to show loading exactly when offline is true.
            this.offlinePackStatus.setLoading(offline);
        }
        // Runs on every pass, even one with only 0x1 set, so changes inside the nested binding are
        // applied.
        executeBindingsOn(offlinePackStatus);
    }
}
