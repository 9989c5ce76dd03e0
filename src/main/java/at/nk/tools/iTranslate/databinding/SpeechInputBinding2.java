/*
 * Binds a speech input row to three LiveData variables: the input text, an enabled flag and a
 * translated text. Each setter registers its LiveData in its own observer slot right away. Value
 * changes then come back through onFieldChange and mark a dirty bit. executeBindings pushes only
 * the changed values into the label, the edit text and the enabled state of the spinner, edit text
 * and speaker button. Typed edits flow the other way, through an inverse binding listener
 * installed on the first full bind.
 */
package at.nk.tools.iTranslate.databinding;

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

public class SpeechInputBinding2 extends SpeechInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // speaker_margin and loading_animation have no bound expressions, so they are found by id
        // and placed in slots 5 and 6 of the seven-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speaker_margin, 5);
        sViewsWithIds.put(R.id.loading_animation, 6);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener inputEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into inputTextData
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            // localize variables for thread safety
            MutableLiveData viewModelInputTextData = inputTextData;
            // The field is read when the edit happens, so text typed before setInputTextData is
            // called, or while it is null, is not passed on.
            if (viewModelInputTextData != null) {
                viewModelInputTextData.p(callbackArg_0);
            }
        }
    };
    // variables
    private long mDirtyFlags = -1;
    // views
    private final ConstraintLayout mboundView0;

    public SpeechInputBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 to 4 are the bound views, and 5 and 6 are the views found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SpeechInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots: 0 is the input text, 1 the enabled flag and 2 the translated text.
        // Index 2 is the label, 1 the spinner, 3 the edit text, 6 the loading image, 4 the speaker
        // button and 5 the spacer.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (Spinner) bindings[1]
                , (EditText) bindings[3]
                , (ImageView) bindings[6]
                , (SpeakerButton) bindings[4]
                , (Space) bindings[5]
        );
        this.labelTextView.setTag(null);
        this.languageSpinner.setTag(null);
        this.inputEditText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in all three masks (0x9, 0xa, 0xc), so every value is pushed. It is
                // also the only bit that installs the text watcher.
                mDirtyFlags = 0x8L;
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
        // These are the same ids the matching setters report through notifyPropertyChanged; any
        // other id returns false.
        if (30 == variableId) {
            setInputTextData((MutableLiveData) variable);
        }
        else if (10 == variableId) {
            setInputEnabled((MutableLiveData) variable);
        }
        else if (4 == variableId) {
            setTranslatedText((LiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInputTextData(MutableLiveData InputTextData) {
        // Registering here, rather than in executeBindings, makes the observer follow the LiveData
        // object that was passed in; passing null drops the slot-0 observer.
        updateLiveDataRegistration(0, InputTextData);
        this.inputTextData = InputTextData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setInputEnabled(MutableLiveData InputEnabled) {
        // Same pattern on slot 1, with bit 0x2 selecting only the enabled-state updates.
        updateLiveDataRegistration(1, InputEnabled);
        this.inputEnabled = InputEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setTranslatedText(LiveData TranslatedText) {
        // Slot 2 and bit 0x4 select only the label text update.
        updateLiveDataRegistration(2, TranslatedText);
        this.translatedText = TranslatedText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the setters' updateLiveDataRegistration calls, and true asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInputTextData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeInputEnabled((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeTranslatedText((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputTextData(MutableLiveData InputTextData, int fieldId) {
        // Only fieldId 0, a LiveData value change, marks the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputEnabled(MutableLiveData InputEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTranslatedText(LiveData TranslatedText, int fieldId) {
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
        // Taking and clearing the flags under the lock keeps a change that arrives mid-bind for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        LiveData inputTextData = this.inputTextData;
        LiveData inputEnabled = this.inputEnabled;
        LiveData translatedText = this.translatedText;
        // inputTextData.value
        String inputTextDataValue = null;
        // 0x9 is 0x1|0x8, so the text is read only after the input LiveData changes or on a full
        // refresh.
        if ((dirtyFlags & 0x9L) != 0 && inputTextData != null) {
            inputTextDataValue = (String) inputTextData.getValue();
        }
        // !inputEnabled.value
        boolean viewsEnabled;
        // The views are enabled when inputEnabled holds false or null, because safeUnbox maps null
        // to false and the result is negated. Example: setInputEnabled with a LiveData holding
        // true sets bit 0x2, which matches 0xa. That disables the spinner, edit text and speaker
        // button and leaves both texts alone.
        if ((dirtyFlags & 0xaL) != 0) {
            viewsEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(inputEnabled != null ? (Boolean) inputEnabled.getValue()
                    : null)));
        } else {
            viewsEnabled = false;
        }
        // translatedText.value
        String translatedTextValue = null;
        // 0xc is 0x4|0x8; a null translatedText or value sets the label text to null.
        if ((dirtyFlags & 0xcL) != 0 && translatedText != null) {
            translatedTextValue = (String) translatedText.getValue();
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.labelTextView, translatedTextValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.languageSpinner.setEnabled(viewsEnabled);
            this.inputEditText.setEnabled(viewsEnabled);
            this.speakerButton.setEnabled(viewsEnabled);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, inputTextDataValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Because 0x8 is set only by invalidateAll, the watcher is attached once and stays on
            // the edit text across later rebinds.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, inputEditTextandroidTextAttrChanged);
        }
    }
}
