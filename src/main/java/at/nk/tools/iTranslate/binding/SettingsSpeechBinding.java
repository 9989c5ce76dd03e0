/*
 * Binds a SettingsViewModel to a speech settings screen, styling its close, info and help buttons
 * and its volume seek bar from the model's getOfflineMode() LiveData. setSettings sets bit 0x2, a
 * change of that LiveData sets 0x1 through onFieldChange, and invalidateAll sets 0x4. Every block
 * in executeBindings tests the same mask 0x7, so any one of these bits recomputes all values. The
 * pass reads the offline flag once, picks green seek bar drawables when it is true and blue ones
 * otherwise, and passes the negated flag to the three button tints.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.settings.SettingsViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

/**
 * The parent SettingsScreenBinding declares the view fields and the mSettings field used here.
 */
public class SettingsSpeechBinding extends SettingsScreenBinding {

    // Views
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indexes 5 to 18 are views found by id. Indexes 0 to 4 are the views whose tags the
     * constructor clears, for 19 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.flag_image, 6);
        sViewsWithIds.put(R.id.header_title, 7);
        sViewsWithIds.put(R.id.expandable_layout, 8);
        sViewsWithIds.put(R.id.speech_recognition_layout, 9);
        sViewsWithIds.put(R.id.speech_recognition_title, 10);
        sViewsWithIds.put(R.id.asr_image, 11);
        sViewsWithIds.put(R.id.tts_status_layout, 12);
        sViewsWithIds.put(R.id.tts_title, 13);
        sViewsWithIds.put(R.id.tts_image, 14);
        sViewsWithIds.put(R.id.tts_settings_layout, 15);
        sViewsWithIds.put(R.id.tts_speed_layout, 16);
        sViewsWithIds.put(R.id.tts_voice_settings_layout, 17);
        sViewsWithIds.put(R.id.tts_voice_title, 18);
    }

    // Bits of the bindings that still have to be rebound
    private long mDirtyFlags = -1;

    /**
     * 19 is the highest slot index, 18, plus one.
     */
    public SettingsSpeechBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private SettingsSpeechBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field matches the single observed slot in onFieldChange. The casts follow the
        // parent's parameter order, so bindings[11] comes first and the root, bindings[0], is
        // ninth.
        super(bindingComponent, root, 1
                , (ImageView) bindings[11]
                , (TintableImageButton) bindings[1]
                , (LinearLayout) bindings[8]
                , (TintableImageButton) bindings[4]
                , (ImageButton) bindings[6]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[7]
                , (TintableImageButton) bindings[3]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[10]
                , (SeekBar) bindings[2]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[18]
        );
        this.closeButton.setTag(null);
        this.infoButton.setTag(null);
        this.helpButton.setTag(null);
        this.sectionThird.setTag(null);
        this.volumeSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of mask 0x7, so the next pass re-reads offline mode and updates every
            // bound view; this also replaces the initial -1.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 31 is the only id accepted here; any other id returns false and changes nothing.
        if (31 == variableId) {
            setSettings((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(SettingsViewModel Settings) {
        // The new model sets 0x2, so the next pass reads getOfflineMode() from it and moves slot
        // 0's registration over to that LiveData.
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot and holds settings.getOfflineMode().
        switch (localFieldId) {
            case 0:
                return onChangeSpeedState((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSpeedState(LiveData<Boolean> SpeedState, int fieldId) {
        // A value change sets 0x1, which is also in mask 0x7, so the whole offline styling is
        // redone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so bits set during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null settings object, slot 0 is re-registered with null and the flag unboxes to
        // false. That picks the blue drawables and passes true to the tints.
        SettingsViewModel settings = mSettings;
        Boolean settingsOfflineModeGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode1 = false;
        Drawable settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues = null;
        boolean androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode = false;
        Drawable settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues1 = null;
        LiveData<Boolean> settingsOfflineMode = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                if (settings != null) {
                    // read settings.getOfflineMode()
                    settingsOfflineMode = settings.getOfflineMode();
                }
                updateLiveDataRegistration(0, settingsOfflineMode);


                // The value is read only if the LiveData exists; otherwise it stays null.
                if (settingsOfflineMode != null) {
                    // read settings.getOfflineMode().getValue()
                    settingsOfflineModeGet = settingsOfflineMode.getValue();
                }


                // safeUnbox maps a null Boolean to false.
                androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode = safeUnbox(settingsOfflineModeGet);
                if ((dirtyFlags & 0x7L) != 0) {
                    dirtyFlags |= androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode ? (0x10L | 0x40L) : (0x8L | 0x20L);
                }
                // seek bar thumb: green when offline, blue otherwise
                settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues1 = (androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode)
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeSeekBar.getContext(), R.drawable.seekbar_thumb_green)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeSeekBar.getContext(), R.drawable.seekbar_thumb_blue);

                // The negated flag drives the three button tints, so the tint argument is true
                // exactly when offline mode is false.
                androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode1 = !androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode;
                // seek bar progress: green when offline, blue otherwise
                settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues = (androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode)
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeSeekBar.getContext(), R.drawable.seekbar_progress_green)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeSeekBar.getContext(), R.drawable.seekbar_progress_blue);
            }
        }

        // Both drawables are resolved from volumeSeekBar's context. The variable without the
        // trailing 1 becomes the progress drawable and the one ending in 1 becomes the thumb.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindings.applyTintState(this.closeButton, androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode1);
            ViewBindings.applyTintState(this.infoButton, androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode1);
            ViewBindings.applyTintState(this.helpButton, androidDatabindingViewDataBindingSafeUnboxSettingsOfflineMode1);
            this.volumeSeekBar.setProgressDrawable(settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues);
            this.volumeSeekBar.setThumb(settingsOfflineModeBoolVolumeSeekBarDrawablesdrawablesdrawableisettingsOfflineModeBoolSeekbarthumbgreenVolumeSeekBarDrawablesdrawableseekbarthumbblues1);
        }
    }
}
