/*
 * Binds the TTS settings screen to a SettingsViewModel: the constructor fills nineteen view slots
 * and marks the binding fully dirty. setSettings and changes to the view model's offline LiveData
 * set dirty bits: 0x1 for a LiveData change, 0x2 for new settings, 0x4 for a full invalidation.
 * executeBindings snapshots these bits and reads the offline flag. From that flag it sets the tint
 * of three buttons and the progress and thumb drawables of the speed seek bar.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.settings.SettingsViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

public class TtsSettingsBinding extends SettingsScreenBinding {

    //region ViewDataBinding stuff
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header_layout, 5);
        viewIds.put(R.id.flag_image, 6);
        viewIds.put(R.id.header_title, 7);
        viewIds.put(R.id.expandable_layout, 8);
        viewIds.put(R.id.speech_recognition_layout, 9);
        viewIds.put(R.id.speech_recognition_title, 10);
        viewIds.put(R.id.asr_image, 11);
        viewIds.put(R.id.tts_status_layout, 12);
        viewIds.put(R.id.tts_title, 13);
        viewIds.put(R.id.tts_image, 14);
        viewIds.put(R.id.tts_settings_layout, 15);
        viewIds.put(R.id.tts_speed_layout, 16);
        viewIds.put(R.id.tts_voice_settings_layout, 17);
        viewIds.put(R.id.tts_voice_title, 18);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = -1L;

    public TtsSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewIds));
    }
    //endregion

    //region custom variable functions
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 36, the one setSettings passes to notifyPropertyChanged, is accepted; any other
        // id returns false.
        if (36 == variableId) {
            setSettings((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(@Nullable SettingsViewModel Settings) {
        // mSettings is declared in the superclass. Bit 0x2 lies inside the 0x7 mask, so the next
        // bind re-reads the offline LiveData of the new view model.
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    //endregion

    //region ViewBinding stuff
    private TtsSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed slot 0 for the offline LiveData. The casts
        // follow the superclass constructor's parameter order, not slot order.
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
        // Clears the tags on these views after mapBindings has read them, then setRootTag attaches
        // this binding to the root.
        this.expandButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.flagImage.setTag(null);
        this.speedSeekbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 alone passes the 0x7 checks, so a full pass
            // applies every view update.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, and that happens in executeBindings; changes in any
        // other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(LiveData data, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1. Returning true tells ViewDataBinding to schedule a
            // rebind.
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
        // Snapshot and clear happen together under the lock, so a bit set by a concurrent setter
        // lands on the cleared field and triggers a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean offlineEnabledGetValue = false;
        Drawable seekbarProgressDrawable = null;
        SettingsViewModel settingsBindings = this.mSettings;
        LiveData settingsOfflineEnabledBindings = null;
        Drawable seekbarThumb = null;

        // Any of the three bits triggers the whole update; for example, a LiveData change alone
        // gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {
            if (settingsBindings != null) {
                settingsOfflineEnabledBindings = settingsBindings.getOfflineEnabled();
            }
            // Slot 0 is re-registered on each pass, so after setSettings with a new view model the
            // observer follows that model's LiveData.
            updateLiveDataRegistration(0, settingsOfflineEnabledBindings);

            // A null view model, a null LiveData or a null value all give false here, which
            // selects the blue drawables and passes true to setTintColor.
            offlineEnabledGetValue = ViewDataBinding.safeUnbox(settingsOfflineEnabledBindings != null ? (Boolean) settingsOfflineEnabledBindings.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= offlineEnabledGetValue
                        ? 0x50L
                        : 0x28L;
            }

            // The speed seek bar turns green while the flag is set, blue otherwise
            seekbarProgressDrawable = AppCompatResources.getDrawable(this.speedSeekbar.getContext(), offlineEnabledGetValue
                    ? R.drawable.seekbar_progress_green
                    : R.drawable.seekbar_progress_blue);
            // AppCompatResources resolves each drawable against the seek bar's context.
            seekbarThumb = AppCompatResources.getDrawable(this.speedSeekbar.getContext(), offlineEnabledGetValue
                    ? R.drawable.seekbar_thumb_green
                    : R.drawable.seekbar_thumb_blue);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Each of the three buttons receives the negated offline flag. The seek bar gets both
            // drawables chosen above from the same flag, so progress and thumb always share one
            // color.
            BindingAdapters.setTintColor(this.expandButton, !offlineEnabledGetValue);
            BindingAdapters.setTintColor(this.tertiaryButton, !offlineEnabledGetValue);
            BindingAdapters.setTintColor(this.secondaryButton, !offlineEnabledGetValue);
            this.speedSeekbar.setProgressDrawable(seekbarProgressDrawable);
            this.speedSeekbar.setThumb(seekbarThumb);
        }
    }
    //endregion
}
