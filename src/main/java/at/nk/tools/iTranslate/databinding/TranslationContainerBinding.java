/*
 * Holds the four views of one translation container and the LiveData text variable that the
 * implementation binds to the EditText. setText is abstract so the implementation can register the
 * LiveData for observation and schedule a rebind. getText returns whatever was last set, possibly
 * null.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cynolor.speechkit.view.SpeakerButton;

/**
 * Binding of simple_translation_container, one side of the simple translation screen: its dialect
 * spinner, its text (two-way bound to the text variable), loading animation and speaker button.
 */
public abstract class TranslationContainerBinding extends ViewDataBinding {
    @NonNull
    public final Spinner dialectChooser;
    @NonNull
    public final EditText displayText;
    @NonNull
    public final ImageView loadingAnimation;
    @NonNull
    public final SpeakerButton speakerButton;

    /**
     * Written only through setText; the implementation's two-way listener reads it to write typed
     * text back.
     */
    @Bindable
    protected MutableLiveData<String> mText;

    protected TranslationContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Spinner dialectChooser
            , EditText displayText
            , ImageView loadingAnimation
            , SpeakerButton speakerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialectChooser = dialectChooser;
        this.displayText = displayText;
        this.loadingAnimation = loadingAnimation;
        this.speakerButton = speakerButton;
    }

    /**
     * A null argument detaches the text: the container then shows null text and drops later edits
     * instead of writing them back.
     */
    public abstract void setText(@Nullable MutableLiveData<String> text);

    @Nullable
    public MutableLiveData<String> getText() {
        return mText;
    }
}
