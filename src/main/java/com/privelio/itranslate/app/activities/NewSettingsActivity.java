/*
 * Settings screen. It restores two expansion flags, inflates the data-bound layout, styles the
 * toolbar, fills the source and target dialect rows, then wires a SettingsViewModel and registers
 * for license changes. setupDialectViews reads the selected dialect pair and each dialect's TTS
 * configuration from Environment, shows names, flags, voice-gender icons, speed bars and ASR
 * icons, and writes every voice or speed change back through DialectConfigurationDataSource. It
 * runs again on each resume, so a pair changed in the language picker shows up on return. License
 * changes re-run refreshFeatureVisibility on the main looper. Ten quick taps on the premium
 * headline either open a redeem dialog or reset the user store.
 */
package com.privelio.itranslate.app.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.databinding.ActivityNewSettingsBinding;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.cynolor.appkit.Environment;
import com.cynolor.appkit.viewModels.ProConversionBannerViewModel;
import com.cynolor.subscriptionkit.user.UserFeature;
import com.cynolor.subscriptionkit.user.UserLicense;
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel;
import com.cynolor.subscriptionkit.viewModel.LicenseViewModelObserver;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.anim.ViewAnimator;
import com.privelio.itranslate.app.iap.RedeemHelper;
import com.privelio.itranslate.app.utils.Util;
import com.privelio.itranslate.app.viewmodel.SettingsViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

import java.io.File;

import timber.log.Timber;

public class NewSettingsActivity extends AppCompatActivity implements LicenseViewModelObserver, SettingsViewModel.InteractionListener {

    /**
     * Assigned once in onCreate; every other method reads it without a null check, so none may run
     * before onCreate.
     */
    ActivityNewSettingsBinding binding;
    SettingsViewModel viewModel;
    private Toolbar mToolbar;
    /**
     * The generated StateSaver reads and writes these two fields by name, so renaming them or
     * making them private breaks save and restore.
     */
    @State public boolean sourceDialectExpanded = false;
    @State public boolean targetDialectExpanded = false;
    private Handler handler;
    private Runnable hideTapCountRunnable;
    /**
     * Counts taps on the premium headline. A runnable posted 250 ms after the latest tap resets it
     * to 0, so only a quick burst can reach ten.
     */
    private int tapCount = 0;
    /**
     * This is built during field initialization, before onCreate, so Environment.instance must
     * already be set up when the activity object is created.
     */
    private LicenseViewModel licenseViewModel = new LicenseViewModel(Environment.instance.getUserStore2());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restoring must come before setupDialectViews below, because the restored flags decide
        // whether each dialect's settings panel starts open.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding = DataBindingUtil.setContentView(this, 2131427368);

        mToolbar = binding.toolbarLayout.toolbar;
        mToolbar.setTitle(2131690123);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow's clicks reach onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        // Toolbar elevation and a colored status bar need Lollipop or later; older devices keep
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // activate shadow under toolbar
            mToolbar.setElevation(Util.dpToPx(4f, this));

            // activate status bar color
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, 2131099809));
        }

        // Runs here and again in onResume. Each run replaces every listener it set before instead
        // of adding new ones.
        setupDialectViews();

        viewModel = new SettingsViewModel(this, licenseViewModel, this);
        binding.setViewModel(viewModel);
        // The observer is removed in onDestroy, so callbacks stop once the activity is gone.
        licenseViewModel.addObserver(this);
        setupTapListener();

        // This needs viewModel, so it must stay after the view model is created and bound.
        refreshFeatureVisibility();
    }

    protected void onResume() {
        super.onResume();
        // Re-reading the selected pair here shows a language chosen in the picker, which is
        // started with startActivity and sends no result back.
        setupDialectViews();
        viewModel.refresh();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops license callbacks from reaching a destroyed activity and its
        // binding.
        licenseViewModel.removeObserver(this);

        // clean up cached support files
        try {
            // Two cached entries under the app's files directory are deleted when the screen is
            // destroyed. Any exception is logged and swallowed, so onDestroy still completes.
            File supportFile = new File(getFilesDir(), "supportDataFile");
            File supportDataFile = new File(getFilesDir(), "supportdata");
            if(supportFile.exists()) Util.deleteRecursively(supportFile);
            if(supportDataFile.exists()) Util.deleteRecursively(supportDataFile);

        } catch(Exception e) {
            Timber.a(e);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so the framework's state and the @State flags go into the same
        // bundle.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            // Only the up arrow is handled; the item still falls through to super.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The display size in pixels becomes the minimum size of each image view, so a shown
        // bitmap fills at least the whole screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each image view gets the bitmap only while the view model reports it visible; if both
        // flags are true, both views get it.
        if (viewModel.isPreviewImageVisible()) {
            binding.previewImage.setMinimumHeight(dm.heightPixels);
            binding.previewImage.setMinimumWidth(dm.widthPixels);
            binding.previewImage.setImageBitmap(bitmap);
        }
        if (viewModel.isFullscreenImageVisible()) {
            binding.fullscreenImage.setMinimumHeight(dm.heightPixels);
            binding.fullscreenImage.setMinimumWidth(dm.widthPixels);
            binding.fullscreenImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void openActivityForResult(Intent intent, int requestCode) {
        // Starting through the activity routes the result to onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with RESULT_OK closes settings; every other result is simply passed
        // to super.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*-------------------------------- Private Methods --------------------------------*/

    public void setupDialectViews() {
        // Fetched anew on every call, so the rows always reflect the pair selected right now.
        DialectDataSource dialectsDataSource = Environment.instance.getDialects2();
        final DialectConfigurationDataSource configurationDataSource = Environment.instance.getDialectConfigurationDataSource2();
        DialectPair dialectPair = dialectsDataSource.getSelectedPair(Translation.App.MAIN);
        final Dialect sourceDialect = dialectPair.getSource();
        final Dialect targetDialect = dialectPair.getTarget();
        // TTS availability below is checked against this flag, so the expand buttons can change
        // with connectivity between resumes.
        final boolean offlineMode = !Environment.instance.getFeatureState2().isOnline();

        // in case something within Settings changed, we still have to reflect that, when we are back here

        String languageSectionText = String.format(getString(2131690290), sourceDialect.getLocalizedLanguageName(), targetDialect.getLocalizedLanguageName());
        binding.languageSectionTitle.setText(languageSectionText);

        // SOURCE DIALECT

        // set source dialect text + content
        binding.sourceDialectName.setText(sourceDialect.getLocalizedDialectname());
        // A non-positive id means no flag was found. The image is then cleared, so a flag from a
        // previously shown dialect does not stay on screen.
        int flagDrawableId = Util.getFlagResourceId(this, sourceDialect.getKey().getValue());
        if (flagDrawableId > 0) {
            binding.sourceDialectFlag.setImageResource(flagDrawableId);
        } else {
            binding.sourceDialectFlag.setImageDrawable(null);
        }

        // check+update source-specific tts icons
        if (sourceDialect.isTtsAvailable(offlineMode)) {
            binding.sourceDialectExpandButton.setVisibility(View.VISIBLE);
            binding.sourceDialectExpandButton.setColorFilter(ContextCompat.getColorStateList(this, 2131099879));
            Dialect.Voice sourceMaleVoice = sourceDialect.voiceForGender(Dialect.Voice.Gender.MALE);
            binding.sourceMaleVoiceButton.setVisibility(sourceMaleVoice != null ? View.VISIBLE : View.GONE);
            Dialect.Voice sourceFemaleVoice = sourceDialect.voiceForGender(Dialect.Voice.Gender.FEMALE);
            binding.sourceFemaleVoiceButton.setVisibility(sourceFemaleVoice != null ? View.VISIBLE : View.GONE);

            // init maleVoice/femaleVoice & speedLabel
            Dialect.Configuration sourceDialectConfiguration = configurationDataSource.getConfiguration(sourceDialect);
            // A missing configuration is only logged. The voice icons and the speed bar then keep
            // whatever they showed before.
            if (sourceDialectConfiguration != null) {

                // voice
                Dialect.Voice.Gender selectedGender = sourceDialectConfiguration.getVoice().getGender();
                // The two icon pairs mark which gender is selected. A gender other than MALE or
                // FEMALE leaves both icons unchanged.
                if (selectedGender == Dialect.Voice.Gender.MALE) {
                    binding.sourceMaleVoiceButton.setImageResource(2131231171);
                    binding.sourceFemaleVoiceButton.setImageResource(2131230906);
                } else if (selectedGender == Dialect.Voice.Gender.FEMALE) {
                    binding.sourceMaleVoiceButton.setImageResource(2131231170);
                    binding.sourceFemaleVoiceButton.setImageResource(2131230907);
                }

                // speed
                binding.sourceSpeedSeekBar.setOnSeekBarChangeListener(null);
                if (sourceDialectConfiguration.getSpeed() != null) {
                    Double configuredSpeedValue = sourceDialectConfiguration.getSpeed();
                    // Speed is stored as a fraction and shown as a percentage. For example, 0.75
                    // becomes progress 75, and the cast truncates, so 0.567 gives 56.
                    configuredSpeedValue = configuredSpeedValue * 100;
                    binding.sourceSpeedSeekBar.setProgress((int) (double) configuredSpeedValue);
                } else {
                    // A null speed shows 50, the same value the reset button writes as 0.5.
                    binding.sourceSpeedSeekBar.setProgress(50);
                }

            } else {
                Timber.a(new RuntimeException("SourceDialectConfiguration was null even though TTS is available!"));
            }

        } else {
            // INVISIBLE rather than GONE keeps the button's space in the row.
            binding.sourceDialectExpandButton.setVisibility(View.INVISIBLE);
        }

        // set source-specific asr flag
        if (sourceDialect.isAsrAvailable()) {
            binding.sourceAsrIcon.setVisibility(View.VISIBLE);
            binding.sourceAsrIcon.setColorFilter(ContextCompat.getColor(this, 2131099886), PorterDuff.Mode.SRC_IN);
        } else {
            binding.sourceAsrIcon.setVisibility(View.GONE);
        }

        // init if source dialect container expanded or not
        if (sourceDialectExpanded && sourceDialect.isTtsAvailable(offlineMode)) {
            binding.sourceDialectExpandButton.setImageResource(2131231053);
            binding.sourceDialectSettings.setVisibility(View.VISIBLE);
        } else {
            binding.sourceDialectExpandButton.setImageResource(2131231050);
            binding.sourceDialectSettings.setVisibility(View.GONE);
        }

        // open/close dialect specific settings when touching the expansion button
        binding.sourceDialectExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned state is stored in the flag, so an open or closed panel survives
                // recreation through StateSaver.
                sourceDialectExpanded = toggleDialectExpansion(binding.sourceDialectContent, binding.sourceDialectExpandButton, binding.sourceDialectSettings);
            }
        });

        // click on 'sourceDialectContainer' opens LanguagePickerActivity for Language selection
        binding.sourceDialectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguagePicker(Translation.Position.SOURCE);
            }
        });

        // click tts_male or tts_female button to set device default tts voice of Dialect
        binding.sourceMaleVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Keeps the current speed and replaces only the voice. If getConfiguration
                    // returns null, getSpeed throws, the catch logs it, and nothing is saved or
                    // redrawn.
                    Double currentSpeed = configurationDataSource.getConfiguration(sourceDialect).getSpeed();
                    Dialect.Voice voice = sourceDialect.voiceForGender(Dialect.Voice.Gender.MALE);
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(sourceDialect.getKey(), voice, currentSpeed);
                    configurationDataSource.setConfiguration(sourceDialect.getKey(), newDialectConfiguration);
                    binding.sourceMaleVoiceButton.setImageResource(2131231171);
                    binding.sourceFemaleVoiceButton.setImageResource(2131230906);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        binding.sourceFemaleVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Double currentSpeed = configurationDataSource.getConfiguration(sourceDialect).getSpeed();
                    Dialect.Voice voice = sourceDialect.voiceForGender(Dialect.Voice.Gender.FEMALE);
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(sourceDialect.getKey(), voice, currentSpeed);
                    configurationDataSource.setConfiguration(sourceDialect.getKey(), newDialectConfiguration);
                    binding.sourceMaleVoiceButton.setImageResource(2131231170);
                    binding.sourceFemaleVoiceButton.setImageResource(2131230907);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        // Writes speed 0.5 and moves the bar to 50. If the bar was elsewhere, setProgress also
        // fires the seek listener, which writes the same 0.5 again.
        binding.sourceSpeedResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Dialect.Configuration dialectConfiguration = configurationDataSource.getConfiguration(sourceDialect);
                    Double speed = 0.5;
                    Dialect.Voice voice = dialectConfiguration.getVoice();
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(sourceDialect.getKey(), voice, speed);
                    configurationDataSource.setConfiguration(sourceDialect.getKey(), newDialectConfiguration);
                    binding.sourceSpeedSeekBar.setProgress(50);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        // Progress 0..100 maps to speed 0.0..1.0 on the line below; for example, progress 37
        // becomes 0.37.
        binding.sourceSpeedSeekBar.setMax(100);
        binding.sourceSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Every progress change writes the configuration, including programmatic ones
                    // such as the reset. A null configuration throws here and is only logged.
                    Dialect.Configuration dialectConfiguration = configurationDataSource.getConfiguration(sourceDialect);
                    Double speed = ((double) progress / 100);
                    Dialect.Voice voice = dialectConfiguration.getVoice();
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(sourceDialect.getKey(), voice, speed);
                    configurationDataSource.setConfiguration(sourceDialect.getKey(), newDialectConfiguration);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // TARGET DIALECT

        // set target dialect text + content
        binding.targetDialectName.setText(targetDialect.getLocalizedDialectname());
        // The target row mirrors the source row, and the flag id variable is reused.
        flagDrawableId = Util.getFlagResourceId(this, targetDialect.getKey().getValue());
        if (flagDrawableId > 0) {
            binding.targetDialectFlag.setImageResource(flagDrawableId);
        } else {
            binding.targetDialectFlag.setImageDrawable(null);
        }

        // check+update target-specific tts icons
        if (targetDialect.isTtsAvailable(offlineMode)) {
            binding.targetDialectExpandButton.setVisibility(View.VISIBLE);
            binding.targetDialectExpandButton.setColorFilter(ContextCompat.getColorStateList(this, 2131099879));
            Dialect.Voice targetMaleVoice = targetDialect.voiceForGender(Dialect.Voice.Gender.MALE);
            binding.targetMaleVoiceButton.setVisibility(targetMaleVoice != null ? View.VISIBLE : View.GONE);
            Dialect.Voice targetFemaleVoice = targetDialect.voiceForGender(Dialect.Voice.Gender.FEMALE);
            binding.targetFemaleVoiceButton.setVisibility(targetFemaleVoice != null ? View.VISIBLE : View.GONE);

            // init maleVoice/femaleVoice & speedLabel
            final Dialect.Configuration targetDialectConfiguration = configurationDataSource.getConfiguration(targetDialect);
            if (targetDialectConfiguration != null) {

                // voice
                Dialect.Voice.Gender selectedGender = targetDialectConfiguration.getVoice().getGender();
                if (selectedGender == Dialect.Voice.Gender.MALE) {
                    binding.targetMaleVoiceButton.setImageResource(2131231171);
                    binding.targetFemaleVoiceButton.setImageResource(2131230906);
                } else if (selectedGender == Dialect.Voice.Gender.FEMALE) {
                    binding.targetMaleVoiceButton.setImageResource(2131231170);
                    binding.targetFemaleVoiceButton.setImageResource(2131230907);
                }

                // speed
                binding.targetSpeedSeekBar.setOnSeekBarChangeListener(null);
                if (targetDialectConfiguration.getSpeed() != null) {
                    Double configuredSpeedValue = targetDialectConfiguration.getSpeed();
                    configuredSpeedValue = configuredSpeedValue * 100;
                    // Same truncating conversion as on the source side, e.g. 0.5 gives 50.
                    binding.targetSpeedSeekBar.setProgress((int) (double) configuredSpeedValue);
                } else {
                    binding.targetSpeedSeekBar.setProgress(50);
                }

            } else {
                Timber.a(new RuntimeException("TargetDialectConfiguration was null even though TTS is available!"));
            }

        } else {
            // Kept INVISIBLE so the target row keeps its layout, matching the source row.
            binding.targetDialectExpandButton.setVisibility(View.INVISIBLE);
        }

        // set target-specific asr flag
        if (targetDialect.isAsrAvailable()) {
            binding.targetAsrIcon.setVisibility(View.VISIBLE);
            binding.targetAsrIcon.setColorFilter(ContextCompat.getColor(this, 2131099886), PorterDuff.Mode.SRC_IN);
        } else {
            binding.targetAsrIcon.setVisibility(View.GONE);
        }

        // init if target dialect container expanded or not
        if (targetDialectExpanded && targetDialect.isTtsAvailable(offlineMode)) {
            binding.targetDialectExpandButton.setImageResource(2131231053);
            binding.targetDialectSettings.setVisibility(View.VISIBLE);
        } else {
            binding.targetDialectExpandButton.setImageResource(2131231050);
            binding.targetDialectSettings.setVisibility(View.GONE);
        }

        // open/close target-specific tts settings when touching the expansion button
        binding.targetDialectExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned state updates the saved flag for the target panel.
                targetDialectExpanded = toggleDialectExpansion(binding.targetDialectContent, binding.targetDialectExpandButton, binding.targetDialectSettings);
            }
        });

        // click on dialect container opens languagePikcer for Target language selection
        binding.targetDialectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguagePicker(Translation.Position.TARGET);
            }
        });

        // click tts_male or tts_female button to set device default tts voice of Dialect
        binding.targetMaleVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same voice swap as on the source side; a null configuration ends in the
                    // catch with nothing changed.
                    Double currentSpeed = configurationDataSource.getConfiguration(targetDialect).getSpeed();
                    Dialect.Voice voice = targetDialect.voiceForGender(Dialect.Voice.Gender.MALE);
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(targetDialect.getKey(), voice, currentSpeed);
                    configurationDataSource.setConfiguration(targetDialect.getKey(), newDialectConfiguration);
                    binding.targetMaleVoiceButton.setImageResource(2131231171);
                    binding.targetFemaleVoiceButton.setImageResource(2131230906);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        binding.targetFemaleVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Double currentSpeed = configurationDataSource.getConfiguration(targetDialect).getSpeed();
                    Dialect.Voice voice = targetDialect.voiceForGender(Dialect.Voice.Gender.FEMALE);
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(targetDialect.getKey(), voice, currentSpeed);
                    configurationDataSource.setConfiguration(targetDialect.getKey(), newDialectConfiguration);
                    binding.targetMaleVoiceButton.setImageResource(2131231170);
                    binding.targetFemaleVoiceButton.setImageResource(2131230907);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        // Resets the target speed to 0.5, shown as progress 50.
        binding.targetSpeedResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Dialect.Configuration dialectConfiguration = configurationDataSource.getConfiguration(targetDialect);
                    Double speed = 0.5;
                    Dialect.Voice voice = dialectConfiguration.getVoice();
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(targetDialect.getKey(), voice, speed);
                    configurationDataSource.setConfiguration(targetDialect.getKey(), newDialectConfiguration);
                    binding.targetSpeedSeekBar.setProgress(50);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
        });

        binding.targetSpeedSeekBar.setMax(100);
        // Writes the target speed as progress / 100 on every change.
        binding.targetSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    Dialect.Configuration dialectConfiguration = configurationDataSource.getConfiguration(targetDialect);
                    Double speed = ((double) progress / 100);
                    Dialect.Voice voice = dialectConfiguration.getVoice();
                    Dialect.Configuration newDialectConfiguration = new Dialect.Configuration(targetDialect.getKey(), voice, speed);
                    configurationDataSource.setConfiguration(targetDialect.getKey(), newDialectConfiguration);
                } catch (Exception ex) {
                    Timber.a(ex);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

    }

    private void setupTapListener() {
        // Created on the UI thread during onCreate; onHiddenTap posts and cancels its reset
        // runnable on it.
        handler = new Handler();
        ((TextView) findViewById(R.id.setting_tranlationPremium_headline)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onHiddenTap();
            }
        });
    }

    /**
     * Called from onCreate and after each license change. It recomputes every visibility and
     * re-sets the subscription button's listener.
     */
    private void refreshFeatureVisibility() {
        // The divider follows the section, so both appear or disappear together.
        binding.extraSection.setVisibility(viewModel.isExtraSectionVisible() ? View.VISIBLE : View.GONE);
        binding.extraSectionDivider.setVisibility(viewModel.isExtraSectionVisible() ? View.VISIBLE : View.GONE);

        // A null info text hides the view; any other text, even empty, shows it.
        if (viewModel.getInfoText() != null) {
            binding.infoText.setVisibility(View.VISIBLE);
            binding.infoText.setText(viewModel.getInfoText());
        } else {
            binding.infoText.setVisibility(View.GONE);
        }

        // Guarded because this binding field may be null; the headline text then depends only on
        // whether the license is pro.
        if (binding.upgradeHeadline != null) {
            String widgetHeadline = licenseViewModel.isPro() ? getString(2131689998) : getString(2131689999);
            binding.upgradeHeadline.setText(widgetHeadline);
        }
        // invoke web-page to manage subscriptions for this app
        binding.manageSubscriptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Play Store account page in whatever app handles ACTION_VIEW for that
                // URL.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"));
                startActivity(viewIntent);
            }
        });

        // A new banner view model is built on each refresh, so each banner reflects the current
        // user store.
        ProConversionBannerViewModel bannerViewModel = new ProConversionBannerViewModel(Environment.instance.getUserStore2());
        binding.offlineTranslationBanner.setVisibility(bannerViewModel.shouldShowBanner(UserFeature.OFFLINE_TRANSLATION) ? View.VISIBLE : View.GONE);
        binding.voiceModeBanner.setVisibility(bannerViewModel.shouldShowBanner(UserFeature.VOICE_MODE) ? View.VISIBLE : View.GONE);
        binding.conjugationsBanner.setVisibility(bannerViewModel.shouldShowBanner(UserFeature.CONJUGATIONS) ? View.VISIBLE : View.GONE);
        binding.adsFreeBanner.setVisibility(bannerViewModel.shouldShowBanner(UserFeature.ADS_FREE) ? View.VISIBLE : View.GONE);
    }

    private void onHiddenTap() {
        // For example, ten taps each less than 250 ms after the previous one reach the check below
        // on the tenth tap.
        tapCount++;
        if (tapCount >= 10) {
            // On a FREE license the count is not reset, so every further quick tap reopens the
            // redeem dialog until a 250 ms pause clears it.
            if (Environment.instance.getUserStore2().getUser().getLicense() == UserLicense.FREE) {
                RedeemHelper.showRedeemDialog(this, true);
            } else {
                // Any other license resets the count, clears the user store, and asks the purchase
                // coordinator to refresh purchases.
                tapCount = 0;
                Environment.instance.getUserStore2().reset();
                Environment.instance.getPurchaseCoordinator2().refreshPurchases();
            }

        }

        // Cancelling the pending reset restarts the 250 ms window from this tap.
        if (hideTapCountRunnable != null) {
            handler.removeCallbacks(hideTapCountRunnable);
        }

        hideTapCountRunnable = new Runnable() {
            @Override
            public void run() {
                tapCount = 0;
            }
        };
        // 250 ms after the latest tap the count goes back to 0.
        handler.postDelayed(hideTapCountRunnable, 250);
    }

    /**
     * Returns the new expanded state. A closing panel is hidden briefly while animateHeight is
     * called, so it receives the container in its collapsed layout; the panel is then shown again
     * for the animation and hidden when the animation ends. A panel that is INVISIBLE is left
     * untouched and reported as closed.
     */
    public boolean toggleDialectExpansion(final View container, View toggleBtn, final View subView) {     // container - contentContainer of SourceContainer or Target Container // toggleBtn - button starting expansion
        final boolean mExpanded;

        if (subView.getVisibility() == View.VISIBLE) {  // closing

            subView.setVisibility(View.GONE);
            Animator valueAnimator = ViewAnimator.animateHeight(container);
            subView.setVisibility(View.VISIBLE);
            valueAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    subView.setVisibility(View.GONE);
                }

                // A cancelled collapse also hides the panel, so it never stays visible after an
                // interrupted animation.
                public void onAnimationCancel(Animator animation) {
                    subView.setVisibility(View.GONE);
                }
            });
            valueAnimator.start();
            ((TintableImageButton) toggleBtn).setImageResource(2131231050); // change arrow icon from up to down arrow
            mExpanded = false;

        } else if (subView.getVisibility() == View.GONE) {  //opening

            // Opening shows the panel before animateHeight is called, so it receives the container
            // in its expanded layout.
            subView.setVisibility(View.VISIBLE);
            Animator valueAnimator = ViewAnimator.animateHeight(container);
            valueAnimator.start();
            ((TintableImageButton) toggleBtn).setImageResource(2131231053);
            mExpanded = true;

        } else {
            mExpanded = false;
        }
        return mExpanded;
    }

    public void openLanguagePicker(Translation.Position pos) {
        // The position extra tells the picker which side of the pair to change. The result is not
        // awaited; onResume re-reads the pair instead.
        Intent i = new Intent(NewSettingsActivity.this, NewLanguagePickerActivity.class);
        i.putExtra(NewLanguagePickerActivity.EXTRA_TRANSLATION_POSITION, pos);
        startActivity(i);
    }

    /*-------------------------------- LicenseViewModelObserver --------------------------------*/

    @Override
    public void onLicenseChanged(UserLicense oldLicense, UserLicense newLicense) {
        // Posting to the main looper lets view updates run on the UI thread, whatever thread
        // reports the license change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshFeatureVisibility();
                viewModel.refresh();
            }
        });
    }
}
