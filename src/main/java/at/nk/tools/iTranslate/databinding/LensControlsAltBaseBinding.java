/*
 * Abstract binding base for a lens control bar with three images and a speaker button. A subclass
 * passes the views to the constructor and implements setViewModel, which stores the view model in
 * the protected field that its bindings and click handling read.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;

public abstract class LensControlsAltBaseBinding extends ViewDataBinding {
    /**
     * Null until setViewModel is called; subclasses read it both when binding and when a click
     * arrives.
     */
    protected com.privelio.itranslate.app.lens.viewmodel.LensViewModel viewModel;
    public final ImageView imageA;
    public final ImageView imageB;
    public final ImageView imageC;
    public final SpeakerButton speakerButton;

    protected LensControlsAltBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageA, ImageView imageB, ImageView imageC
        , SpeakerButton speakerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.speakerButton = speakerButton;
    }
    public abstract void setViewModel(com.privelio.itranslate.app.lens.viewmodel.LensViewModel ViewModel);

}
