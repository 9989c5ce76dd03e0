/*
 * Binds one translation container: a five-slot mapBindings array supplies the root and the four
 * views, and the text LiveData is the single observed field. setText registers the LiveData and
 * marks the variable bit. A change of the LiveData's value arrives through onFieldChange and marks
 * the value bit. executeBindings then copies the current value into displayText. A full
 * invalidation also installs a text watcher that writes each edit back into the LiveData, closing
 * the two-way loop.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;

/**
 * The text variable is observed as local field 0 and bound both ways to displayText: a change of
 * the LiveData sets the text, typing writes it back.
 */
public class TranslationContainerBindingImpl extends TranslationContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialect_chooser, 1);
        sViewsWithIds.put(R.id.display_text, 2);
        sViewsWithIds.put(R.id.loading_animation, 3);
        sViewsWithIds.put(R.id.speaker_button, 4);
    }

    @NonNull
    private final ViewGroup mboundView0;

    /** Dirty bits: 0x1 the text's value, 0x2 the text variable, 0x4 full invalidation. */
    private long mDirtyFlags = -1L;

    /**
     * Called by the text watcher on each edit of displayText.
     */
    private final InverseBindingListener displayTextAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current text as a String.
            String value = TextViewBindingAdapter.getTextString(displayText);
            MutableLiveData<String> text = mText;
            // With no LiveData set, edits are dropped.
            if (text != null) {
                // The new value triggers onFieldChange and a rebind that writes the same text
                // back, which TextViewBindingAdapter.setText skips when the text is unchanged.
                text.setValue(value);
            }
        }
    };

    public TranslationContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TranslationContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: index 0 for the text LiveData.
        super(bindingComponent, root, 1
                , (Spinner) bindings[1]
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                , (SpeakerButton) bindings[4]);
        this.mboundView0 = (ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The 0x4 bit set here makes the first pass install the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 is tested by both branches of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no nested bindings, so the own bits alone decide.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setText(@Nullable MutableLiveData<String> text) {
        // Registers the new LiveData as local field 0, replacing any earlier one, before storing
        // it, so later value changes reach onFieldChange.
        updateLiveDataRegistration(0, text);
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with field id 0, the LiveData's value, is handled; anything else
        // returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> text = mText;
        String textValue = null;
        // 0x7 means value change (0x1), new variable (0x2) or full invalidation (0x4). For
        // example, after setText alone the flags are 0x2, so the text is set but the watcher is
        // not reinstalled.
        if ((dirtyFlags & 0x7L) != 0) {
            // Registers the current LiveData again, keeping observation in step with mText.
            updateLiveDataRegistration(0, text);
            if (text != null) {
                textValue = text.getValue();
            }
            // A null LiveData and a null value both arrive here as null text.
            TextViewBindingAdapter.setText(this.displayText, textValue);
        }
        // The watcher is installed only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.displayText, null, null, null, displayTextAndroidTextAttrChanged);
        }
    }
}
