/*
 * Holds direct references to the views and nested bindings of a camera and lens screen so callers
 * can reach them without looking each one up. A subclass supplies every reference through the
 * single constructor, which stores each in a final field, and implements setViewModel to attach a
 * LensViewModel. The only state beyond these references is mViewModel, which is left for
 * subclasses to assign.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.privelio.itranslate.app.lens.draggableview.TranslationAreaView;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

/**
 * Abstract, so it is only ever used through a subclass that implements setViewModel and the
 * binding logic.
 */
public abstract class CameraBinding extends ViewDataBinding {

    // Views
    public final ImageView asrImage;
    public final ImageView favoriteButton;
    public final CameraView cameraView;
    public final ImageView flagImage;
    public final TintableImageButton closeButton;
    public final ImageView speakButton;
    public final ImageView reverseButton;
    public final ImageView copyButton;
    public final ImageView shareButton;
    public final ImageView galleryButton;
    public final View overlayView;
    public final SpeakerImagesBinding overlayInfo;
    public final SpeakerBinding overlayControls;
    public final TintableImageButton micButton;
    public final ImageView cameraIcon;
    public final ImageView torchIcon;
    public final TabIndicatorBindingBase translationControls;
    public final ImageView freezeIcon;
    public final SpeakerListBinding lensControls;
    public final ImageView lensIcon;
    public final ProgressBar progressBar;
    public final TintableImageButton captureButton;
    public final TextView resultText;
    public final ImageView resultIcon;
    public final TextView hintText;
    public final TranslationAreaView translationArea;
    public final FrameLayout previewContainer;
    /**
     * A nested binding rather than a View: it exposes its own three icons and speaker button and
     * accepts the same LensViewModel type.
     */
    public final SpeakerControlsBinding speakerBinding;
    public final LensPanelBindingBase controlsBinding;

    /**
     * Starts as null and is the only non-final field here, so subclasses can replace it after
     * construction.
     */
    protected LensViewModel mViewModel;

    /**
     * Passes bindingComponent, root and localFieldCount unchanged to ViewDataBinding, then copies
     * each argument into its same-named field. The one exception is translationsControls, which is
     * stored in translationControls. No argument is checked, so a view that is missing arrives as
     * null and stays null.
     */
    protected CameraBinding(Object bindingComponent, View root, int localFieldCount, ImageView asrImage, ImageView favoriteButton, CameraView cameraView, ImageView flagImage, TintableImageButton closeButton, ImageView speakButton, ImageView reverseButton, ImageView copyButton, ImageView shareButton, ImageView galleryButton, View overlayView, SpeakerImagesBinding overlayInfo, SpeakerBinding overlayControls, TintableImageButton micButton, ImageView cameraIcon, ImageView torchIcon, TabIndicatorBindingBase translationsControls, ImageView freezeIcon, SpeakerListBinding lensControls, ImageView lensIcon, ProgressBar progressBar, TintableImageButton captureButton, TextView resultText, ImageView resultIcon, TextView hintText, TranslationAreaView translationArea, FrameLayout previewContainer, SpeakerControlsBinding speakerBinding, LensPanelBindingBase controlsBinding) {
        super(bindingComponent, root, localFieldCount);
        this.asrImage = asrImage;
        this.favoriteButton = favoriteButton;
        this.cameraView = cameraView;
        this.flagImage = flagImage;
        this.closeButton = closeButton;
        this.speakButton = speakButton;
        this.reverseButton = reverseButton;
        this.copyButton = copyButton;
        this.shareButton = shareButton;
        this.galleryButton = galleryButton;
        this.overlayView = overlayView;
        this.overlayInfo = overlayInfo;
        this.overlayControls = overlayControls;
        this.micButton = micButton;
        this.cameraIcon = cameraIcon;
        this.torchIcon = torchIcon;
        this.translationControls = translationsControls;
        this.freezeIcon = freezeIcon;
        this.lensControls = lensControls;
        this.lensIcon = lensIcon;
        this.progressBar = progressBar;
        this.captureButton = captureButton;
        this.resultText = resultText;
        this.resultIcon = resultIcon;
        this.hintText = hintText;
        this.translationArea = translationArea;
        this.previewContainer = previewContainer;
        this.speakerBinding = speakerBinding;
        this.controlsBinding = controlsBinding;
    }

    /**
     * Has no body here, so each subclass decides how the model is kept and when the views are
     * refreshed.
     */
    public abstract void setViewModel(LensViewModel LensViewModel);
}
