/*
 * Binds a translation input row to three LiveData variables: the input text, which is two-way with
 * the edit text, an activation flag and spoken text. Each setter registers its LiveData in an
 * observer slot and sets a dirty bit. executeBindings copies and clears the bits, then writes only
 * the views whose bits are set. Typed text flows the other way through the text watcher into
 * mInputText; the watcher is attached on a full pass. The spinner, edit text and speaker button
 * are enabled exactly when the activation flag is not true.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;

public class TranslationInputBinding extends TranslationInputBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 5 and 6 are found by id; slot 0 is the root, and 1 to 4 are the views cast in the
        // constructor.
        viewsWithIds.put(R.id.speaker_margin, 5);
        viewsWithIds.put(R.id.loading_animation, 6);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Inverse side of the two-way text binding: every edit in editText is written back into
     * mInputText.
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mInputText: read the edit text's current value
            String dataText = TextViewBindingAdapter.getTextString(editText);

            MutableLiveData<String> data = TranslationInputBinding.this.mInputText;

            boolean dataJavaLangObjectNull = (data) != (null);
            // Without mInputText the typed text is not stored anywhere.
            if (dataJavaLangObjectNull) {


                data.setValue(dataText);
            }
        }
    };
    /**
     * Dirty bits: 1 mInputText, 2 mIsActivated, 4 mSpokenText, 8 full rebind.
     */
    private long dirtyFlags = -1;

    public TranslationInputBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indices 0 to 6, as cast in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private TranslationInputBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 3 observer slots: 0 input text, 1 activation flag, 2 spoken text.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (Spinner) bindings[1]
                , (EditText) bindings[3]
                , (ImageView) bindings[6]
                , (SpeakerButton) bindings[4]
                , (Space) bindings[5]
        );
        this.label.setTag(null);
        this.spinner.setTag(null);
        this.editText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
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
        // localFieldId is the slot the setters gave to updateLiveDataRegistration. A value change
        // in slot 0, 1 or 2 sets bit 1, 2 or 4, and returning true requests the rebind.
        switch (localFieldId) {
            case 0:
                return onChangeHintLiveData((MutableLiveData<String>) observable, fieldId);
            case 1:
                return onChangeEnabledLiveData((MutableLiveData<Boolean>) observable, fieldId);
            case 2:
                return onChangeTextLiveData((LiveData<String>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeHintLiveData(MutableLiveData<String> hint, int fieldId) {
        // fieldId 0 means the LiveData's value changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(MutableLiveData<Boolean> enabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextLiveData(LiveData<String> TextLiveData, int fieldId) {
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
        // Any other id returns false, telling the caller that this binding did not take the
        // variable.
        if (29 == variableId) {
            setInputText((MutableLiveData<String>) variable);
        } else if (13 == variableId) {
            setIsActivated((MutableLiveData<Boolean>) variable);
        } else if (9 == variableId) {
            setSpokenText((LiveData<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Variable 9 is stored in mSpokenText under field id 2 and bit 4; executeBindings shows its
     * value as the label text.
     */
    @Override
    public void setSpokenText(LiveData<String> textLiveData) {
        updateLiveDataRegistration(2, textLiveData);
        this.mSpokenText = textLiveData;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Variable 13 is stored in mIsActivated under field id 1 and bit 2; its value drives the enabled
     * state.
     */
    @Override
    public void setIsActivated(MutableLiveData<Boolean> enabledLiveData) {
        updateLiveDataRegistration(1, enabledLiveData);
        this.mIsActivated = enabledLiveData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Variable 29 is stored in mInputText under field id 0 and bit 1. It fills the edit text and
     * receives the watcher's writes.
     */
    @Override
    public void setInputText(MutableLiveData<String> hint) {
        updateLiveDataRegistration(0, hint);
        this.mInputText = hint;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean liveDataValue = false;
        String hintLiveData = null;
        String textLiveData_a = null;

        synchronized (this) {
            // Copy and clear under the lock, so a change that arrives mid-pass sets a new bit and
            // schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LiveData<String> textLiveData = this.mInputText;
        MutableLiveData<Boolean> hintEnabledLiveData = this.mIsActivated;
        LiveData<String> enabledLiveData = this.mSpokenText;

        boolean liveDataValueIsEnabledLiveData_e = false;



        // Each mask pairs one variable bit with the full-rebind bit 8: 9 input text, 10
        // activation, 12 spoken text.
        if ((dirtyFlags & 9) != 0) {
            // read mInputText.getValue()
            if (textLiveData != null) {
                textLiveData_a = textLiveData.getValue();
            }
        }
        if ((dirtyFlags & 10) != 0) {

            // read !liveData.value
            if (hintEnabledLiveData != null) {
                // read liveData.value
                liveDataValue = ViewDataBinding.safeUnbox(hintEnabledLiveData.getValue());
            }
            // Enabled is the inverse of the flag: activated true gives false, while false or a
            // null LiveData gives true, because safeUnbox turns a missing value into false.
            liveDataValueIsEnabledLiveData_e = !liveDataValue;
        }
        if ((dirtyFlags & 12) != 0) {

            if (enabledLiveData != null) {
                // read liveData.getValue()
                hintLiveData = enabledLiveData.getValue();
            }

            // The spoken text goes to the label; a null LiveData or value leaves it showing
            // nothing.
            TextViewBindingAdapter.setText(this.label, hintLiveData);
        }
        if ((dirtyFlags & 10) != 0) {

            // All three input controls share one enabled state, so they are locked together while
            // activated.
            this.spinner.setEnabled(liveDataValueIsEnabledLiveData_e);
            this.editText.setEnabled(liveDataValueIsEnabledLiveData_e);
            this.speakerButton.setEnabled(liveDataValueIsEnabledLiveData_e);
        }
        if ((dirtyFlags & 9) != 0) {

            // The adapter skips the write when the edit text already shows the same text, so the
            // watcher's own write-back into mInputText does not reset what the user is typing.
            TextViewBindingAdapter.setText(this.editText, textLiveData_a);
        }
        if ((dirtyFlags & 8) != 0) {

            // Installed only on full rebinds, with the inverse listener as the only listener
            // given.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcher);
        }
    }

}
