/*
 * Exposes the voice mode screen's views: a background view, the bottom button row, a RecyclerView,
 * two ListeningAnimationButton views, a progress bar, the root layout, a PullToClearLayout, a
 * status text and a close button. It also declares three bindable variables: two icon drawables
 * and a VoiceModeViewModel. The abstract setters are the typed entry points. The subclass
 * implements them by storing the field, marking it dirty and requesting a rebind, and it supplies
 * the views in constructor order.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VoiceModeBinding2 extends ViewDataBinding {
    @NonNull
    public final View backgroundView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomButtonsLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dataRecyclerView;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton leftListeningButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.PullToClearLayout pullToClearLayout;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton rightListeningButton;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final com.privelio.itranslate.app.views.SMImageButton closeButton;
    /**
     * The subclass shows this drawable on rightListeningButton.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mSecondaryIcon;
    /**
     * The subclass shows this drawable on leftListeningButton.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mPrimaryIcon;
    /**
     * Supplies three Boolean LiveData values that the subclass observes. When it is null, the
     * subclass treats all three as false.
     */
    @Bindable
    protected com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel mViewModel;
    protected VoiceModeBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View backgroundView
        , androidx.constraintlayout.widget.ConstraintLayout bottomButtonsLayout
        , androidx.recyclerview.widget.RecyclerView dataRecyclerView
        , com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton leftListeningButton
        , android.widget.ProgressBar progressBar
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.privelio.itranslate.app.voicemode.view.PullToClearLayout pullToClearLayout
        , com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton rightListeningButton
        , android.widget.TextView statusText
        , com.privelio.itranslate.app.views.SMImageButton closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.bottomButtonsLayout = bottomButtonsLayout;
        this.dataRecyclerView = dataRecyclerView;
        this.leftListeningButton = leftListeningButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.pullToClearLayout = pullToClearLayout;
        this.rightListeningButton = rightListeningButton;
        this.statusText = statusText;
        this.closeButton = closeButton;
    }
    /**
     * Accepts null; on the next rebind the subclass passes null to the right button's image,
     * clearing it.
     */
    public abstract void setSecondaryIcon(@Nullable android.graphics.drawable.Drawable SecondaryIcon);

    public abstract void setPrimaryIcon(@Nullable android.graphics.drawable.Drawable PrimaryIcon);

    /**
     * A new view model makes the next pass read and re-register the LiveData values of the new
     * instance.
     */
    public abstract void setViewModel(@Nullable com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel ViewModel);

}
