/*
 * Base class for a translation input layout. It exposes a label, a spinner, an edit text, an icon
 * and a speaker button as final fields. It also declares three LiveData variables: spoken text,
 * activation state and input text. Subclasses implement the setters to store them and rebind.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynolor.speechkit.view.SpeakerButton;

public abstract class TranslationInputBaseBinding extends ViewDataBinding {

    /**
     * Read-only to this binding: spoken text arrives through it but is never written back.
     */
    protected LiveData<String> mSpokenText;
    /**
     * Mutable, so a subclass can write the activation state back as well as observe it.
     */
    protected MutableLiveData<Boolean> mIsActivated;
    /**
     * Mutable input text, which a subclass can update from the edit text.
     */
    protected MutableLiveData<String> mInputText;

    public final TextView label;
    public final Spinner spinner;
    public final EditText editText;
    public final ImageView icon;
    public final SpeakerButton speakerButton;

    protected TranslationInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
              , TextView label
              , Spinner spinner
              , EditText editText
              , ImageView icon
              , SpeakerButton speakerButton
              , Space inputBarrier
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.spinner = spinner;
        this.editText = editText;
        this.icon = icon;
        this.speakerButton = speakerButton;
    }

    /**
     * Implementations store the LiveData, mark it dirty and request a rebind.
     */
    public abstract void setSpokenText(LiveData<String> SpokenText) ;

    public abstract void setIsActivated(MutableLiveData<Boolean> IsActivated) ;

    public abstract void setInputText(MutableLiveData<String> InputText) ;
}
