/*
 * Declares the views of a phrasebook entry row and three bound variables: favorite, speaking and
 * phrase. The constructor stores the twelve view references passed in by a subclass. The subclass
 * implements the setters that fill the protected variable fields and bind them to those views.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class PhrasebookItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TintableImageButton favoriteButton;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final ImageView sourceIcon;
    /**
     * A ConstraintLayout Group, which applies visibility to all the views it references at once.
     */
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TintableImageButton copyButton;
    @NonNull
    public final TintableImageButton shareButton;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final TintableImageButton deleteButton;
    @NonNull
    public final TextView originalText;
    @NonNull
    public final SpeakerButton speakerButton;
    @NonNull
    public final TextView translatedText;
    @NonNull
    public final TextView pronunciationText;
    /**
     * Backing fields for the bound variables, written by the subclass setters; both booleans
     * default to false and phrase to null until set.
     */
    protected boolean favorite;
    protected boolean speaking;
    protected PhrasebookViewModel phrase;

    protected PhrasebookItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TintableImageButton favoriteButton
            , ImageView flagImage
            , ImageView sourceIcon
            , Group contentGroup
            , TintableImageButton copyButton
            , TintableImageButton shareButton
            , ImageView arrowImage
            , TintableImageButton deleteButton
            , TextView originalText
            , SpeakerButton speakerButton
            , TextView translatedText
            , TextView pronunciationText
    ) {
        // The local field count passed here sizes the observer slots in ViewDataBinding; the
        // subclass chooses the value.
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteButton = favoriteButton;
        this.flagImage = flagImage;
        this.sourceIcon = sourceIcon;
        this.contentGroup = contentGroup;
        this.copyButton = copyButton;
        this.shareButton = shareButton;
        this.arrowImage = arrowImage;
        this.deleteButton = deleteButton;
        this.originalText = originalText;
        this.speakerButton = speakerButton;
        this.translatedText = translatedText;
        this.pronunciationText = pronunciationText;
    }

    //region custom variable functions
    public abstract void setFavorite(boolean favorite);

    public abstract void setSpeaking(boolean speaking);

    /**
     * Unlike the view fields, phrase is annotated as nullable.
     */
    public abstract void setPhrase(@Nullable PhrasebookViewModel phrase);
    //endregion
}
