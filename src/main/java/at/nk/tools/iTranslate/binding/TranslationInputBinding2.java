/*
 * Gives typed access to a text input area: an edit text with its clear button, icon, hint and
 * counter texts, a divider and a container, plus the binding of an included toolbar layout. A
 * protected VoiceTranslationItem model is read through getViewModel. It can be replaced only
 * through the abstract setViewModel that a concrete binding implements.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;

public abstract class TranslationInputBinding2 extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TintableImageButton clearButton;
    @NonNull
    public final TranslationInputEditText inputEditText;
    @NonNull
    public final ConstraintLayout inputContainer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView counterText;
    /**
     * A binding rather than a view; the toolbar's views are reached through its own fields.
     */
    @NonNull
    public final ConversationItemBinding toolbar;
    protected VoiceTranslationItem viewModel;

    protected TranslationInputBinding2(Object _bindingComponent, View _root, int _localFieldCount, View divider, TintableImageButton clearButton, TranslationInputEditText inputEditText, ConstraintLayout inputContainer, ImageView iconImage, TextView hintText, TextView counterText, ConversationItemBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.clearButton = clearButton;
        this.inputEditText = inputEditText;
        this.inputContainer = inputContainer;
        this.iconImage = iconImage;
        this.hintText = hintText;
        this.counterText = counterText;
        this.toolbar = toolbar;
    }

    @Nullable
    public VoiceTranslationItem getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable VoiceTranslationItem viewModel);
}
