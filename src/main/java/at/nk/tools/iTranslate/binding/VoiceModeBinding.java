/*
 * Abstract data-binding base for the voice-mode layout. It exposes the overlay, container, message
 * list, microphone and stop buttons, loading spinner, bottom bar, pull-to-clear layout, status
 * text and keyboard button as public final fields. It also holds two drawables and a
 * VoiceModeViewModel as bound variables. A subclass supplies the views through the protected
 * constructor and implements the three abstract setters for those variables.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.itranslate.app.switchmaps.VoiceModeViewModel;
import com.privelio.itranslate.app.views.SMImageButton;
import com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton;
import com.privelio.itranslate.app.voicemode.view.PullToClearLayout;

public abstract class VoiceModeBinding extends ViewDataBinding {
    public final View overlayView;
    public final ConstraintLayout containerLayout;
    public final RecyclerView messageList;
    public final ListeningAnimationButton micButton;
    public final ProgressBar loadingSpinner;
    public final ConstraintLayout bottomBar;
    public final PullToClearLayout clearLayout;
    public final ListeningAnimationButton stopButton;
    public final TextView statusText;
    public final SMImageButton keyboardButton;
    /**
     * Left and right icon drawables are bound variables, set through setLeftIcon and setRightIcon
     * and null until then.
     */
    protected Drawable leftIcon;
    protected Drawable rightIcon;
    /**
     * The bound voice-mode view model, null until setViewModel stores one.
     */
    protected VoiceModeViewModel mViewModel;

    protected VoiceModeBinding(Object _bindingComponent, View _root, int _localFieldCount, View overlayView, ConstraintLayout containerLayout, RecyclerView messageList, ListeningAnimationButton micButton, ProgressBar loadingSpinner, ConstraintLayout bottomBar, PullToClearLayout clearLayout, ListeningAnimationButton stopButton, TextView statusText, SMImageButton keyboardButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayView;
        this.containerLayout = containerLayout;
        this.messageList = messageList;
        this.micButton = micButton;
        this.loadingSpinner = loadingSpinner;
        this.bottomBar = bottomBar;
        this.clearLayout = clearLayout;
        this.stopButton = stopButton;
        this.statusText = statusText;
        this.keyboardButton = keyboardButton;
    }

    public abstract void setLeftIcon(Drawable leftIcon);

    public abstract void setRightIcon(Drawable rightIcon);

    public abstract void setViewModel(VoiceModeViewModel viewModel);
}
