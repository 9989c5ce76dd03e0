/*
 * Holds four views of one layout, three ImageViews and a SpeakerButton, and declares a protected
 * LensViewModel that concrete subclasses set through setViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class SpeakerImagesBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final SpeakerButton speakerButton;
    protected LensViewModel viewModel;

    /**
     * closeObjectArea and shareButton are stored under the names closeImage and shareImage. The
     * order of the three ImageView arguments decides which view lands in which field.
     */
    protected SpeakerImagesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backgroundImage, ImageView closeObjectArea, ImageView shareButton, SpeakerButton speakerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.closeImage = closeObjectArea;
        this.shareImage = shareButton;
        this.speakerButton = speakerButton;
    }

    public abstract void setViewModel(@Nullable LensViewModel viewModel);
}
