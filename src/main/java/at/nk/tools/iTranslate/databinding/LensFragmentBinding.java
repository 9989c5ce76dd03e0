/*
 * Declares the views of a lens screen layout as final fields assigned once by the constructor:
 * mic, flag and close icons, an item list, a speaker button, a status text and a progress bar. It
 * also keeps a protected LensViewModel slot. Subclasses supply setViewModel to fill that slot from
 * outside.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public abstract class LensFragmentBinding extends ViewDataBinding {

    public final ImageView micIcon;
    public final ImageView flagIcon;
    public final RecyclerView itemList;
    public final ImageView closeIcon;
    public final SpeakerButton speakerButton;
    public final TextView statusText;
    public final ProgressBar progressBar;
    /**
     * Defaults to null; the model that setViewModel hands to a subclass is kept here for its
     * binding logic to read.
     */
    protected LensViewModel mViewModel;

    protected LensFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView micIcon, ImageView flagIcon, RecyclerView itemList, ImageView closeIcon, SpeakerButton speakerButton, TextView statusText, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.micIcon = micIcon;
        this.flagIcon = flagIcon;
        this.itemList = itemList;
        this.closeIcon = closeIcon;
        this.speakerButton = speakerButton;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    /**
     * Implemented by subclasses to receive the LensViewModel that the layout reads its state and
     * actions from.
     */
    public abstract void setViewModel(LensViewModel ViewModel);
}
