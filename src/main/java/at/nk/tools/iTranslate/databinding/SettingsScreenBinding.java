/*
 * Declares the view references and the settings view-model slot for a settings screen layout. The
 * layout has a header, an expandable section, and several rows of image buttons, images, text and
 * a speed seek bar. A concrete subclass resolves the views, passes them to the constructor in
 * parameter order, and implements setSettings. The base only stores what it is given and keeps
 * mSettings for that subclass.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView asrImage;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton expandButton;
    @NonNull
    public final android.widget.LinearLayout expandableLayout;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton secondaryButton;
    @NonNull
    public final android.widget.ImageButton flagImage;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.TextView headerTitle;
    @NonNull
    public final com.privelio.itranslate.app.views.TintableImageButton tertiaryButton;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout secondRow;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.SeekBar speedSeekbar;
    @NonNull
    public final android.widget.ImageView ttsImage;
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
    @Nullable
    protected com.privelio.itranslate.app.settings.SettingsViewModel mSettings;

    /**
     * Abstract, so how a model is stored and how a rebind is triggered are left to the concrete
     * binding; the annotation allows null.
     */
    public abstract void setSettings(@Nullable com.privelio.itranslate.app.settings.SettingsViewModel Settings);

    /**
     * Arguments are matched by position, so a subclass must pass the views in exactly this order;
     * several share a type (LinearLayout, TextView, TintableImageButton), so a swapped pair still
     * compiles but binds the wrong view.
     */
    protected SettingsScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView asrImage
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton expandButton
        , @NonNull android.widget.LinearLayout expandableLayout
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton secondaryButton
        , @NonNull android.widget.ImageButton flagImage
        , @NonNull android.widget.LinearLayout headerLayout
        , @NonNull android.widget.TextView headerTitle
        , @NonNull com.privelio.itranslate.app.views.TintableImageButton tertiaryButton
        , @NonNull android.widget.LinearLayout rootLayout
        , @NonNull android.widget.LinearLayout secondRow
        , @NonNull android.widget.TextView subtitleView
        , @NonNull android.widget.SeekBar speedSeekbar
        , @NonNull android.widget.ImageView ttsImage
        , @NonNull android.widget.LinearLayout thirdRow
        , @NonNull android.widget.LinearLayout fourthRow
        , @NonNull android.widget.LinearLayout fifthRow
        , @NonNull android.widget.TextView footerView
        , @NonNull android.widget.LinearLayout sixthRow
        , @NonNull android.widget.TextView footerText
        ) {
        // Each view is kept as given; @NonNull is an annotation only, and nothing here checks for
        // null.
        super(bindingComponent, root, localFieldCount);
        this.asrImage = asrImage;
        this.expandButton = expandButton;
        this.expandableLayout = expandableLayout;
        this.secondaryButton = secondaryButton;
        this.flagImage = flagImage;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.tertiaryButton = tertiaryButton;
        this.rootLayout = rootLayout;
        this.secondRow = secondRow;
        this.subtitleView = subtitleView;
        this.speedSeekbar = speedSeekbar;
        this.ttsImage = ttsImage;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.footerView = footerView;
        this.sixthRow = sixthRow;
        this.footerText = footerText;
    }
}
