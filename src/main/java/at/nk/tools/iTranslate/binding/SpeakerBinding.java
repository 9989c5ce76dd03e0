/*
 * Abstract data-binding base for the lens speaker overlay, exposing the copy, swap and clear icons
 * and the speaker button, and holding the LensViewModel bound through setViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class SpeakerBinding extends ViewDataBinding {
    public final ImageView copyIcon;
    public final ImageView swapIcon;
    public final ImageView clearIcon;
    public final SpeakerButton speakerButton;
    /**
     * Read by the concrete binding during rebinds and click handling; null until a view model is
     * set.
     */
    protected LensViewModel mViewModel;

    protected SpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView copyIcon, ImageView swapIcon, ImageView clearIcon, SpeakerButton speakerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyIcon = copyIcon;
        this.swapIcon = swapIcon;
        this.clearIcon = clearIcon;
        this.speakerButton = speakerButton;
    }

    public abstract void setViewModel(LensViewModel viewModel);
}
