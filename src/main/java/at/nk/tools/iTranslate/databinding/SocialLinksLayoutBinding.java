/*
 * Declares the view references of the social links block (four SMImageButtons and a FrameLayout
 * container) and two bindable variables, settings and linkOpener. A subclass stores these
 * variables through the abstract setters and reads them while binding and when a button is
 * clicked.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.settings.SettingsView;
import com.privelio.itranslate.app.settings.SettingsViewModel;
import com.privelio.itranslate.app.views.SMImageButton;

public abstract class SocialLinksLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SMImageButton facebookButton;
    @NonNull
    public final SMImageButton instagramButton;
    @NonNull
    public final SMImageButton linkedinButton;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final SMImageButton twitterButton;
    /**
     * Source of the offline LiveData read during binding; the field stays null until setSettings
     * stores a view model.
     */
    protected SettingsViewModel settings;
    /**
     * Receiver of openUrl when a social button is clicked; in SocialLinksBinding, clicks do
     * nothing while this is null.
     */
    protected SettingsView linkOpener;

    protected SocialLinksLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SMImageButton facebookButton
            , SMImageButton instagramButton
            , SMImageButton linkedinButton
            , FrameLayout containerLayout
            , SMImageButton twitterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.linkedinButton = linkedinButton;
        this.containerLayout = containerLayout;
        this.twitterButton = twitterButton;
    }

    //region custom variable functions
    public abstract void setLinkOpener(@Nullable SettingsView LinkOpener);

    /**
     * Both setters are implemented by the subclass, which stores the value, sets a dirty bit,
     * notifies the property change and requests a rebind.
     */
    public abstract void setSettings(@Nullable SettingsViewModel Settings);
    //endregion
}
