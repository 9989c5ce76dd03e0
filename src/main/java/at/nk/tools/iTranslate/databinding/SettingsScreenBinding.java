package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Settings screen with six rows, the header, buttons, volume slider and footer views. All view
 * fields are final and set once in the constructor.
 */
public abstract class SettingsScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView headerImage;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton primaryButton;
    @NonNull
    public final android.widget.LinearLayout primaryRow;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton secondaryButton;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.LinearLayout contentRow;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton tertiaryButton;
    @NonNull
    public final android.widget.LinearLayout firstRow;
    @NonNull
    public final android.widget.LinearLayout secondRow;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.SeekBar volumeSlider;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.LinearLayout thirdRow;
    @NonNull
    public final android.widget.LinearLayout fourthRow;
    @NonNull
    public final android.widget.LinearLayout fifthRow;
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final android.widget.LinearLayout sixthRow;
    @NonNull
    public final android.widget.TextView footerText;
    /**
     * The view model passed through setSettings. null is allowed.
     */
    @Nullable
    protected com.privelio.itranslate.app.settings.SettingsViewModel mSettings;

    public abstract void setSettings(@Nullable com.privelio.itranslate.app.settings.SettingsViewModel Settings);

    /**
     * Parameter order must match the order in which a subclass passes its mapped views. A swapped
     * pair of the same type would compile and bind the wrong view.
     */
    protected SettingsScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView headerImage
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton primaryButton
        , @NonNull android.widget.LinearLayout primaryRow
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton secondaryButton
        , @NonNull android.widget.ImageButton closeButton
        , @NonNull android.widget.LinearLayout contentRow
        , @NonNull android.widget.TextView titleView
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton tertiaryButton
        , @NonNull android.widget.LinearLayout firstRow
        , @NonNull android.widget.LinearLayout secondRow
        , @NonNull android.widget.TextView subtitleView
        , @NonNull android.widget.SeekBar volumeSlider
        , @NonNull android.widget.ImageView logoView
        , @NonNull android.widget.LinearLayout thirdRow
        , @NonNull android.widget.LinearLayout fourthRow
        , @NonNull android.widget.LinearLayout fifthRow
        , @NonNull android.widget.TextView footerView
        , @NonNull android.widget.LinearLayout sixthRow
        , @NonNull android.widget.TextView footerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
        this.primaryButton = primaryButton;
        this.primaryRow = primaryRow;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.contentRow = contentRow;
        this.titleView = titleView;
        this.tertiaryButton = tertiaryButton;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.subtitleView = subtitleView;
        this.volumeSlider = volumeSlider;
        this.logoView = logoView;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.footerView = footerView;
        this.sixthRow = sixthRow;
        this.footerText = footerText;
    }
}
