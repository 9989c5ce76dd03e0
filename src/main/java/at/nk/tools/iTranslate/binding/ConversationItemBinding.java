/*
 * Abstract data-binding base for a conversation row layout. It exposes the row's copy, share and
 * favorite buttons, container, flag image, text and speaker button as public final fields. It also
 * holds the bound voice translation item, which subclasses set through setItem.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class ConversationItemBinding extends ViewDataBinding {
    public final TintableImageButton copyButton;
    public final TintableImageButton shareButton;
    public final TintableImageButton favoriteButton;
    public final ConstraintLayout rowContainer;
    public final ImageView flagImage;
    public final TextView originalText;
    public final SpeakerButton speakerButton;
    /**
     * The bound row item; it stays null until a subclass's setItem stores one.
     */
    protected VoiceTranslationItem mItem;

    protected ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton copyButton, TintableImageButton shareButton, TintableImageButton favoriteButton, ConstraintLayout rowContainer, ImageView flagImage, TextView originalText, SpeakerButton speakerButton, View targetText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyButton = copyButton;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.rowContainer = rowContainer;
        this.flagImage = flagImage;
        this.originalText = originalText;
        this.speakerButton = speakerButton;
    }

    /**
     * Abstract: the concrete binding stores the item and decides how the row views are updated
     * from it.
     */
    public abstract void setItem(VoiceTranslationItem item);
}
