/*
 * Abstract data-binding base for a settings screen layout. It exposes the header icon, the close,
 * info, back and help buttons, the title, six section containers, a volume seek bar, an avatar and
 * the footer text as public final fields. It also holds a SettingsViewModel variable that
 * subclasses set through setSettings.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.settings.SettingsViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class SettingsScreenBinding extends ViewDataBinding {
    public final ImageView headerIcon;
    public final TintableImageButton closeButton;
    public final LinearLayout sectionFirst;
    public final TintableImageButton infoButton;
    public final ImageButton backButton;
    public final LinearLayout sectionSecond;
    public final TextView titleText;
    public final TintableImageButton helpButton;
    public final LinearLayout sectionThird;
    public final SeekBar volumeSeekBar;
    public final ImageView avatarImage;
    public final LinearLayout sectionFourth;
    public final LinearLayout sectionFifth;
    public final LinearLayout sectionSixth;
    public final TextView footerText;
    /**
     * The bound settings view model; it stays null until setSettings stores one.
     */
    protected SettingsViewModel mSettings;

    protected SettingsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headerIcon, TintableImageButton closeButton, LinearLayout sectionFirst, TintableImageButton infoButton, ImageButton backButton, LinearLayout sectionSecond, TextView titleText, TintableImageButton helpButton, LinearLayout sectionThird, LinearLayout extraSection, TextView extraSectionTitleText, SeekBar volumeSeekBar, ImageView avatarImage, LinearLayout sectionFourth, LinearLayout sectionFifth, LinearLayout secondExtraSection, TextView secondExtraSectionTitleText, LinearLayout sectionSixth, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIcon = headerIcon;
        this.closeButton = closeButton;
        this.sectionFirst = sectionFirst;
        this.infoButton = infoButton;
        this.backButton = backButton;
        this.sectionSecond = sectionSecond;
        this.titleText = titleText;
        this.helpButton = helpButton;
        this.sectionThird = sectionThird;
        this.volumeSeekBar = volumeSeekBar;
        this.avatarImage = avatarImage;
        this.sectionFourth = sectionFourth;
        this.sectionFifth = sectionFifth;
        this.sectionSixth = sectionSixth;
        this.footerText = footerText;
    }

    /**
     * Abstract: the concrete binding decides how the view model is stored and when the screen's
     * views rebind from it.
     */
    public abstract void setSettings(SettingsViewModel settings);
}
