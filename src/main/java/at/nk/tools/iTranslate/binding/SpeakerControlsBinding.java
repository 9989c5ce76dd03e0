/*
 * Holds three icon views and a speaker button as final fields set once by the constructor, and
 * leaves setViewModel abstract so a subclass can attach a LensViewModel.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class SpeakerControlsBinding extends ViewDataBinding {

    // Views
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final SpeakerButton speakerButton;

    protected LensViewModel mViewModel;

    /**
     * Passes the first three arguments unchanged to ViewDataBinding and stores each view in its
     * same-named field without null checks.
     */
    protected SpeakerControlsBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, SpeakerButton speakerButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.speakerButton = speakerButton;
    }

    public abstract void setViewModel(LensViewModel ViewModel);
}
