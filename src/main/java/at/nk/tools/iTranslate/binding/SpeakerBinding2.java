/*
 * Abstract data-binding base for a speaker row. It keeps public references to two
 * TintableImageButtons, a SpeakerButton, an image view, a ConstraintLayout container, a divider
 * view and a label for subclasses and callers.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class SpeakerBinding2 extends ViewDataBinding {
    public final TintableImageButton firstButton;
    public final TintableImageButton secondButton;
    public final SpeakerButton speakerButton;
    public final ImageView imageView;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView label;

    /**
     * Subclasses pass the views in the declared parameter order, and each stored argument goes to
     * the field of the same name.
     */
    protected SpeakerBinding2(Object _bindingComponent, View _root, int _localFieldCount, TintableImageButton firstButton, TintableImageButton secondButton, SpeakerButton speakerButton, ImageView imageView, ImageView svgImageView, ConstraintLayout container, View divider, TextView label, FrameLayout svgImageViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.speakerButton = speakerButton;
        this.imageView = imageView;
        this.container = container;
        this.divider = divider;
        this.label = label;
    }
}
