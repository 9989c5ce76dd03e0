/*
 * Abstract data binding base for the settings screen. The constructor takes every view of the
 * layout positionally and keeps a subset as public final fields: section containers, cards,
 * titles, two nested SettingsScreenBinding screens, a SettingsCellViewModel, an optional toolbar
 * binding and the root layout. The other arguments are not stored. Two variables, an actions
 * object and a view model, sit in protected fields that concrete subclasses set through the
 * abstract setters.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.cynolor.appkit.toolbar.ToolbarBinding;
import com.privelio.itranslate.app.settings.SettingsActions;
import com.privelio.itranslate.app.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    /**
     * Has no initializer, so it is null until a subclass stores a value through
     * setSettingsAccount.
     */
    protected SettingsActions mSettingsAccount;
    /**
     * Null until a subclass stores a value through setSettingsLanguage.
     */
    protected SettingsViewModel mSettingsLanguage;
    @NonNull
    public final LinearLayout accountContainer;
    @NonNull
    public final LinearLayout accountFooter;
    @NonNull
    public final LinearLayout accountSection;
    @NonNull
    public final LinearLayout aboutContainer;
    @NonNull
    public final SettingsScreenBinding accountScreen;
    @NonNull
    public final CardView offlineCard;
    @NonNull
    public final LinearLayout offlineContainer;
    @NonNull
    public final SettingsScreenBinding languageScreen;
    @NonNull
    public final TextView languageSummary;
    @NonNull
    public final CardView privacyCard;
    @NonNull
    public final RelativeLayout privacyContainer;
    @NonNull
    public final LinearLayout privacyFooter;
    @NonNull
    public final SettingsCellViewModel settingsCell;
    @NonNull
    public final TextView privacyTitle;
    @NonNull
    public final LinearLayout subscriptionContainer;
    @NonNull
    public final LinearLayout subscriptionSection;
    @NonNull
    public final CardView subscriptionCard;
    @NonNull
    public final CardView languageCard;
    @NonNull
    public final LinearLayout languageContainer;
    @NonNull
    public final LinearLayout helpContainer;
    @NonNull
    public final TextView languageSection;
    /**
     * This is the only nullable view field, so callers must check it before use.
     */
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The parameter order must match the caller's positional arguments. Many adjacent parameters
     * share a type, so a swapped argument compiles without error and binds the wrong view to a
     * field.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView helpIcon, LinearLayout accountSection, TextView accountTitle, ImageView accountArrow, ImageView accountIcon, LinearLayout accountContainer, TextView accountName, ImageView accountAvatar, ImageView accountChevron, ImageView accountBadge, LinearLayout accountFooter, TextView accountFooterText, ImageView subscriptionIcon, LinearLayout subscriptionSection, TextView subscriptionTitle, LinearLayout subscriptionDivider, TextView subscriptionSummary, CardView subscriptionCard, ImageView languageIcon, LinearLayout subscriptionContainer, CardView languageCard, TextView languageSection, CardView languageOptionsCard, LinearLayout languageContainer, TextView languageSummary, CardView offlineCard, LinearLayout offlineTitleLayout, View offlineDivider, ImageView offlineIcon, LinearLayout offlineContainer, TextView offlineTitle, TextView offlineSummary, CardView privacyCard, LinearLayout privacyTitleLayout, ImageView privacyArrow, LinearLayout privacyFooterDivider, RelativeLayout privacyContainer, LinearLayout privacyContent, TextView privacySummary, FrameLayout privacyFrame, ImageView privacyIcon, LinearLayout privacyFooter, TextView privacyFooterText, TextView privacyTitle, ImageView aboutIcon, LinearLayout aboutContainer, TextView aboutTitle, SettingsCellViewModel settingsCell, SettingsScreenBinding accountScreen, SettingsScreenBinding languageScreen, ImageView helpArrow, LinearLayout helpContainer, TextView helpTitle, ToolbarBinding toolbar, TextView titleText, TextView titleSubtext, ImageView footerIcon, LinearLayout rootLayout, TextView footerText, ImageView footerArrow) {
        // The base class receives the component, the root and the observed-field count; the views
        // below are only stored, not configured.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSection = accountSection;
        this.accountContainer = accountContainer;
        this.accountFooter = accountFooter;
        this.subscriptionSection = subscriptionSection;
        this.subscriptionCard = subscriptionCard;
        this.subscriptionContainer = subscriptionContainer;
        this.languageCard = languageCard;
        this.languageSection = languageSection;
        this.languageContainer = languageContainer;
        this.languageSummary = languageSummary;
        this.offlineCard = offlineCard;
        this.offlineContainer = offlineContainer;
        this.privacyCard = privacyCard;
        this.privacyContainer = privacyContainer;
        this.privacyFooter = privacyFooter;
        this.privacyTitle = privacyTitle;
        this.aboutContainer = aboutContainer;
        this.settingsCell = settingsCell;
        // Nested bindings are stored like plain views, and this constructor triggers no rebind of
        // them.
        this.accountScreen = accountScreen;
        this.languageScreen = languageScreen;
        this.helpContainer = helpContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    /**
     * Abstract: this class defines no storage step, so what happens to mSettingsAccount depends on
     * the subclass.
     */
    public abstract void setSettingsAccount(SettingsActions settingsActions);

    /**
     * Abstract as well; any update of mSettingsLanguage is left to the subclass.
     */
    public abstract void setSettingsLanguage(SettingsViewModel settingsViewModel);
}
