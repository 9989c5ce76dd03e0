/*
 * Runs the main translation screen: two SMInputView panes for source and target text, a list of
 * meanings under the result, text-to-speech, voice input, sharing, and a bottom ad that slides as
 * the user scrolls. Actions from the panes, the buttons and activity results lead into
 * translateText. That method cancels pending requests, checks the free-tier character limit and
 * asks the APIClient singleton for a translation. Its callback feeds showSearchResults, which
 * fills the output pane and meaning rows, then refreshes buttons, attribution and ad spacing.
 * Shared state lives in mTranslation, mLastResponse and the ad heights, and the chosen dialects
 * are saved through LanguageProvider.
 */
package com.privelio.itranslate.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.nk.tools.iTranslate.R;

import com.cocosw.bottomsheet.BottomSheet;
import com.privelio.itranslate.app.Logger;
import com.privelio.itranslate.app.RatingController;
import com.privelio.itranslate.app.activities.FavoritesAndHistoryActivity;
import com.privelio.itranslate.app.activities.TranslationSuggestionActivity;
import com.privelio.itranslate.app.activities.VoiceRecordingActivity;
import com.privelio.itranslate.app.ads.AdManager;
import com.privelio.itranslate.app.ads.AmazonAdManager;
import com.privelio.itranslate.app.ads.FBAdManager;
import com.privelio.itranslate.app.api.APIClient;
import com.privelio.itranslate.app.iap.InAppPurchaseHelper;
import com.privelio.itranslate.app.model.Dialect;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.model.Meaning;
import com.privelio.itranslate.app.model.Translation;
import com.privelio.itranslate.app.providers.FavoritesProvider;
import com.privelio.itranslate.app.providers.HistoryProvider;
import com.privelio.itranslate.app.providers.LanguageProvider;
import com.privelio.itranslate.app.utils.Constants;
import com.privelio.itranslate.app.utils.LanguageDetailsChecker;
import com.privelio.itranslate.app.utils.SpeechSynthesizer;
import com.privelio.itranslate.app.views.SMInputView;
import com.privelio.itranslate.app.views.SMScrollView;

import java.util.ArrayList;

/**
 * Registered as a callback on the LanguageDetailsChecker singleton from setupLanguages until
 * onDetach, so speech-recognition support data can refresh the mic buttons once it arrives.
 */
public class MainFragment extends Fragment implements LanguageDetailsChecker.LanguageDetailsCheckerCallback
{
    /**
     * Host activity, cast in onAttach and set to null in onDetach; the handlers that call it
     * assume the fragment is attached.
     */
    private OnMainFragmentInteractionListener mListener;

    /**
     * Host view for the ad; its alpha is what the fade animations change.
     */
    private LinearLayout mAdContainer;
    /**
     * Wrapper around the ad whose bottom margin scrollViewDidScroll shifts to slide the ad in and
     * out.
     */
    private LinearLayout mSurroundingAdContainer;
    /**
     * Spacer at the end of the scroll content; updateBottomPaddingForAds sets its height so the
     * content can scroll past the ad.
     */
    private View mAdditionalSpaceContainerView;

    /**
     * Meaning row that is highlighted while its bottom sheet is open; null when no row is
     * selected.
     */
    private View mSelectedMeaningContainerView;

    /**
     * Each pane carries its current dialect; getInputDialect and getOutputDialect read it back
     * through the dialect's language, and translateText rewrites it on every request.
     */
    private SMInputView mInputView;
    private SMInputView mOutputView;
    private ImageButton mSwitchLanguagesButton;
    private View mDividerTop;
    private View mDividerBottom;

    private LinearLayout mSearchResultsLinearLayout;

    private SMScrollView mScrollView;

    private Button mWrongButton;
    private View mAttributionContainer;
    private ImageButton mAttributionIconImageButton;
    private View mAttributionAndSuggestionContainer;

    // TTS
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Free-tier limits in characters, compared with String.length(): 400 characters pass and 401
     * bring up the upgrade dialog. Pro users skip both checks.
     */
    private int mTTSlimit = 400;
    private int mCharlimit = 400;

    // the height of the ad container as it is layed out, that is, measured.
    private int mAdContainerHeight = 0;
    /**
     * Height of the part of the ad that stays visible at rest; mAdContainerHeight minus this value
     * is how far the ad slides in scrollViewDidScroll.
     */
    private int mAdHeaderHeight = 0;

    /**
     * Meaning entry tapped most recently; while it is non-null, bottom sheets use the menu with a
     * speak item, and that item speaks this entry.
     */
    private Meaning.MeaningEntry mQuickActionMeaning;
    /**
     * Raw response string from the last network translation, stored along with favorites;
     * handleHistoryInputResult sets it to null.
     */
    private String mLastResponse;
    /**
     * Result now on screen, or null after clearMainTranslation; updateAttribution, speakOutput,
     * switchLanguages and wrongButtonPressed all read it.
     */
    private Translation mTranslation;

    private static String TAG = "Main";
    /**
     * Selects which pane shows TTS progress. startTTSOfTextInLanguage sets it by comparing the
     * spoken dialect's key with the input dialect's key, so when both panes share a dialect the
     * input pane is picked.
     */
    private boolean mActiveTTSIsInput = true;

    /**
     * Fade lengths in milliseconds: 500 for the ad container and 200 for the top divider.
     */
    static int kFadeAnimationDurationAds = 500;
    static int kFadeAnimationDurationDividers = 200;

    public static MainFragment newInstance()
    {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    public Dialect getInputDialect()
    {
        // Resolves through the pane's language instead of returning the pane's dialect object, so
        // the result is whichever dialect that Language gives for this activity.
        return mInputView.getDialect().language.getDialect(getActivity());
    }

    /**
     * A new translation starts only when the language key passed in differs from the current
     * one. updateLanguages then saves the choice.
     */
    public void setInputDialect(Dialect inputDialect) {
        // Read before setDialect replaces the pane's value. Moving between two dialects of one
        // language keeps the key equal, so no translation starts.
        boolean languageChanged = !inputDialect.language.key.equals(getInputDialect().language.key);
        mInputView.setDialect(inputDialect);

        if(languageChanged)
        {
            translateText(mInputView.getText(), getInputDialect(), getOutputDialect());
        }

        updateLanguages();
    }

    public Dialect getOutputDialect()
    {
        return mOutputView.getDialect().language.getDialect(getActivity());
    }

    public void setOutputDialect(Dialect outputDialect) {
        // Mirrors setInputDialect for the output pane: a changed output language retranslates the
        // input text, and updateLanguages saves the choice.
        boolean languageChanged = !outputDialect.language.key.equals(getOutputDialect().language.key);
        mOutputView.setDialect(outputDialect);

        if(languageChanged)
        {
            translateText(mInputView.getText(), getInputDialect(), getOutputDialect());
        }

        updateLanguages();
    }

    public void translate()
    {
        // Passes the panes' own dialect objects, not the language-resolved ones, and records the
        // result in history.
        translateText(mInputView.getText(), mInputView.getDialect(), mOutputView.getDialect(), true);
    }

    public MainFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // Order matters here. wireUpOutlets fills the view fields that every later step reads.
        // setupInitialUI sets the default dialects before setupLanguages and before the first
        // updateButtonStates. setupTTS creates the synthesizer that speaking and stopTTS rely on.
        wireUpOutlets((View) rootView);
        setupActions();
        setupInitialUI();
        setupLanguages();
        setupTTS();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host that does not implement the listener fails here at attach time rather than at
            // its first callback.
            mListener = (OnMainFragmentInteractionListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;

        // Undoes the addCallback in setupLanguages so the singleton checker stops calling a
        // detached fragment.
        LanguageDetailsChecker.getInstance().removeCallback(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Saves the dialects again and recomputes mic and speaker visibility, because
        // updateButtonStates reads a recognition preference that can change while another screen
        // is shown.
        updateLanguages();
        updateButtonStates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Results for request codes 0 and 1 are accepted with no action here. Voice results come
        // back under 1234 from startVoiceRecognitionActivity, and history picks come back under
        // 666. -1 equals Activity.RESULT_OK, so cancelled results are ignored.
        if((requestCode == 0 && resultCode == Activity.RESULT_OK)
                || (requestCode == 1 && resultCode == Activity.RESULT_OK))
        {

        }
        else if(requestCode == 1234 && resultCode == -1)
        {
            handleVoiceInputResult(data, resultCode);
        }
        else if(requestCode == 666 && resultCode == -1)
        {
            handleHistoryInputResult(data, resultCode);
        }
    }

    // LANGUAGE DETAILS

    @Override
    public void onLanguageInfoAvailable()
    {
        // Called once recognizer language details arrive, so updateButtonStates can use
        // isASRSupported from then on.
        updateLanguages();
        updateButtonStates();
    }


    private void wireUpOutlets(View view)
    {
        // Each cast assumes the layout holds the matching view class; a mismatch throws
        // ClassCastException during onCreateView.
        mScrollView = (SMScrollView) view.findViewById(R.id.main_content_scroll_view);
        mInputView = (SMInputView) view.findViewById(R.id.textInputContainer);
        mOutputView = (SMInputView) view.findViewById(R.id.textOutputContainer);

        mSwitchLanguagesButton = (ImageButton) view.findViewById(R.id.switch_languages_button);

        mDividerTop = view.findViewById(R.id.divider_top);
        mDividerBottom = view.findViewById(R.id.divider_bottom);

        mSearchResultsLinearLayout = (LinearLayout) view.findViewById(R.id.searchResultsLinearLayout);
        mAdContainer = (LinearLayout) view.findViewById(R.id.ad_container_linear_layout);
        mSurroundingAdContainer = (LinearLayout) view.findViewById(R.id.surrounding_ad_container_linear_layout);
        mAdditionalSpaceContainerView = view.findViewById(R.id.ad_additional_space_container);

        mWrongButton = (Button) view.findViewById(R.id.wrong_button);
        mAttributionContainer = view.findViewById(R.id.attribution_container);

        mAttributionIconImageButton = (ImageButton) view.findViewById(R.id.attribution_button);

        mAttributionAndSuggestionContainer = view.findViewById(R.id.attribution_and_suggestion_container);

    }

    private void setupActions()
    {
        mInputView.setInteractionListener(new SMInputView.OnInteractionListener()
        {
            @Override
            public void onClick(View view)
            {
                // A tap on either pane cancels in-flight requests before the host takes over
                // editing the text.
                stopTranslation();
                mListener.onChangeInputText(mInputView, mOutputView);
            }

            @Override
            public void onChangeDialectClick(View view)
            {
                pickInputDialect();
            }

            @Override
            public void onMicButtonClick(View view)
            {
                startVoiceRecognitionActivity(mInputView);
            }

            @Override
            public void onSpeakerButtonClick(View view)
            {
                speakInput();
            }

            // updateButtonStates always hides the input pane's more button, so this handler has
            // nothing to do.
            @Override
            public void onMoreButtonClick(View view)
            {

            }

            @Override
            public void onTTSStopButtonClick(View view)
            {
                stopTTS();
            }

            @Override
            public void onTextPasted(View view)
            {
                // Pasting into the input pane translates in the panes' current direction.
                translateText(mInputView.getText(), mInputView.getDialect(), mOutputView.getDialect());
            }

        });

        mOutputView.setInteractionListener(new SMInputView.OnInteractionListener()
        {
            @Override
            public void onClick(View view)
            {
                stopTranslation();
                // The host gets the panes in swapped order, with the output pane as the one being
                // changed.
                mListener.onChangeOutputText(mOutputView, mInputView);
            }

            @Override
            public void onChangeDialectClick(View view)
            {
                pickOutputDialect();
            }

            @Override
            public void onMicButtonClick(View view)
            {
                startVoiceRecognitionActivity(mOutputView);
            }

            @Override
            public void onSpeakerButtonClick(View view)
            {
                speakOutput();
            }

            @Override
            public void onMoreButtonClick(View view)
            {
                showBottomSheetForText(mOutputView.getText());
            }

            @Override
            public void onTTSStopButtonClick(View view)
            {
                stopTTS();
            }

            @Override
            public void onTextPasted(View view)
            {
                // Pasting into the output pane translates in reverse. Its text becomes the source,
                // and translateText then moves the output dialect onto the input pane and the
                // input dialect onto the output pane.
                translateText(mOutputView.getText(), mOutputView.getDialect(), mInputView.getDialect());
            }

        });

        mWrongButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                wrongButtonPressed();
            }
        });

        mAttributionIconImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the provider link in a browser only when there is a translation that has a
                // link. Any exception from parsing or starting the activity is swallowed, so the
                // tap does nothing.
                if(mTranslation != null)
                {
                    String attributionLink = mTranslation.getProviderLink();

                    if (attributionLink != null)
                    {
                        try
                        {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attributionLink));
                            startActivity(browserIntent);
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            }
        });

        mSwitchLanguagesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switchLanguages();
            }
        });

    }

    private void setupInitialUI()
    {
        Context context = getActivity();

        // Starts with default dialects and empty panes. The input pane gets swipe gestures tied to
        // the scroll view and a 4-line cap, while the output pane's 9999-line cap leaves it
        // effectively unbounded.
        mInputView.setDialect(Dialect.getDefaultInputDialect(context));
        mInputView.setText("");
        mInputView.enableSwipeGestures(mScrollView);
        mInputView.setMaxNumberOfLines(4);

        mOutputView.setDialect(Dialect.getDefaultOutputDialect(context));
        mOutputView.setText("");
        mOutputView.setMaxNumberOfLines(9999);

        // Hidden until a translation exists; updateAttribution shows it.
        mAttributionAndSuggestionContainer.setVisibility(View.GONE);

        updateButtonStates();
        addScrollViewListener();
        // Registers ad layout callbacks and starts loading an ad, unless the user has the pro
        // version.
        loadAds();
    }

    private void setupLanguages()
    {
        LanguageDetailsChecker languageChecker = LanguageDetailsChecker.getInstance();
        // The fragment registers as a checker callback before the broadcast goes out, so even a
        // fast reply reaches onLanguageInfoAvailable.
        LanguageDetailsChecker.getInstance().addCallback(this);

        Intent detailsIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        Activity activity = getActivity();
        // Ordered broadcast with the checker as final result receiver and RESULT_OK as initial
        // code, so speech recognizers can add their language details before the checker sees the
        // result.
        activity.sendOrderedBroadcast(detailsIntent, null, languageChecker, null, Activity.RESULT_OK, null, null);

    }

    public void updateLanguages()
    {
        // Saves both dialects and their languages through LanguageProvider, then writes the
        // language-resolved dialects back into the panes so the panes and the stored settings
        // match. Any exception stops the update partway without being reported.
        try
        {
            Context context = getActivity();

            Dialect inputDialect = getInputDialect();
            Dialect outputDialect = getOutputDialect();

            LanguageProvider.setInputDialect(context, inputDialect);
            LanguageProvider.setOutputDialect(context, outputDialect);

            LanguageProvider.setInputLanguage(context, inputDialect.language);
            LanguageProvider.setOutputLanguage(context, outputDialect.language);

            mInputView.setDialect(inputDialect);
            mOutputView.setDialect(outputDialect);
        }
        catch(Exception e)
        {

        }

    }

    private void speakInput()
    {
        // Stops any current speech, then speaks the input pane's text in the input dialect.
        stopTTS();
        startTTSOfTextInLanguage(mInputView.getText(), getInputDialect());

    }

    private void speakOutput()
    {
        try
        {
            // Speaks the plain main translation held in mTranslation, not the pane's text, so any
            // transliteration line shown under it is not read. With no translation the null access
            // throws and is swallowed, and empty text is skipped.
            String text = mTranslation.getMaintranslation().getText();
            if (text.length() != 0)
            {
                stopTTS();
                startTTSOfTextInLanguage(text, getOutputDialect());
            }
        }
        catch (Exception e)
        {

        }

    }

    private void pickInputDialect()
    {
        String languageKey = getInputDialect().language.key;
        // Only the language key is passed; the boolean tells the host the picker is for the input
        // side.
        mListener.onShowDialectPicker(Constants.DialectType.INPUT, languageKey, true);
    }

    private void pickOutputDialect()
    {
        String languageKey = getOutputDialect().language.key;
        mListener.onShowDialectPicker(Constants.DialectType.OUTPUT, languageKey, false);
    }

    private void startVoiceRecognitionActivity(View sender)
    {
        // Identity comparison decides the side. The recording activity gets that side's language
        // key and a sender id of 1 for input or 2 for output, and the id comes back in the result
        // for handleVoiceInputResult.
        boolean senderIsInputView = sender == mInputView;

        Intent intent = new Intent(getActivity(), VoiceRecordingActivity.class);
        intent.putExtra(VoiceRecordingActivity.LANGUAGE, senderIsInputView ? getInputDialect().language.key : getOutputDialect().language.key);
        intent.putExtra(VoiceRecordingActivity.SENDER, senderIsInputView ? 1 : 2);
        startActivityForResult(intent, 1234);
    }

    private void handleVoiceInputResult(Intent data, int resultCode)
    {
        final String text = data.getStringExtra(VoiceRecordingActivity.TEXT_KEY);
        // The sender defaults to 1, the input side, when the extra is missing.
        int senderID = data.getIntExtra(VoiceRecordingActivity.SENDER, 1);

        if (text != null)
        {
            // Recognized text always goes into the input pane. For sender 2 the dialects are
            // passed swapped, so translateText moves the output dialect onto the input pane. For
            // example, speaking into the German output pane of an English-to-German pair produces
            // a German-to-English request.
            if(senderID == 1)
            {
                mInputView.setText(text);
                translateText(text, getInputDialect(), getOutputDialect());
            }
            else
            {
                mInputView.setText(text);
                translateText(text, getOutputDialect(), getInputDialect());
            }
        }
        else
        {
            // Null text means nothing was recognized: the user gets a retry hint and no
            // translation starts.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.Didn_t_catch_that__Try_speaking_again_))
                    .setPositiveButton(getString(R.string.OK), null);
            builder.create().show();
        }

    }

    private void wrongButtonPressed()
    {
        try
        {
            // Hands the current translation, both dialect keys and both texts to the suggestion
            // screen. With no translation, the getMaintranslation call throws, the catch swallows
            // it and the screen does not open.
            Intent suggestionIntent = new Intent(getActivity(), TranslationSuggestionActivity.class);
            suggestionIntent.putExtra(TranslationSuggestionActivity.TRANSLATION_KEY, mTranslation);
            suggestionIntent.putExtra(TranslationSuggestionActivity.INPUT_DIALECT_KEY, getInputDialect().key);
            suggestionIntent.putExtra(TranslationSuggestionActivity.OUTPUT_DIALECT_KEY, getOutputDialect().key);
            suggestionIntent.putExtra(TranslationSuggestionActivity.INPUT_TEXT_KEY, mInputView.getText());
            suggestionIntent.putExtra(TranslationSuggestionActivity.OUTPUT_TEXT_KEY, mTranslation.getMaintranslation().getText());
            startActivity(suggestionIntent);
        }
        catch(Exception e)
        {
        }
    }

    private void switchLanguages()
    {
        try
        {
            // Automatic detection cannot become a target, so the swap is refused while the input
            // side is set to auto. If the dialect or language is null the lookup throws, the
            // exception is ignored and the swap goes ahead.
            if(mInputView.getDialect().language.key.equals("auto"))
            {
                return;
            }
        }
        catch(Exception e)
        {

        }

        // Rotates the button half a turn about its centre in 200 ms and keeps the end angle. Each
        // tap starts again from 0, so after every swap the button rests at 180 degrees.
        RotateAnimation animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        mSwitchLanguagesButton.startAnimation(animation);

        Dialect previousInputDialect = getInputDialect();
        Dialect previousOutputDialect = getOutputDialect();

        // The pane's text is only a fallback; the plain main translation is preferred so
        // transliteration markup is not moved into the input pane.
        String outputText = mOutputView.getText();

        try
        {
            outputText = mTranslation.getMaintranslation().getText();
        }
        catch(Exception e)
        {

        }

        // The former output dialect moves to the input pane, and the former translation becomes
        // the new input unless it is empty, in which case the old input text stays. Example:
        // English "house" with German output "Haus" becomes German input "Haus" and a
        // German-to-English request.
        mInputView.setDialect(previousOutputDialect);

        if(outputText.length() > 0)
        {
            mInputView.setText(outputText);
        }

        mOutputView.setDialect(previousInputDialect);
        // The output is emptied and then filled again by the request made in the new direction.
        mOutputView.setText("");

        translateText(mInputView.getText(), previousOutputDialect, previousInputDialect);
    }

    // SEARCH

    private void stopTranslation()
    {
        // Cancels whatever the shared APIClient has in flight; translateText calls this before
        // starting each new request.
        final Activity context = getActivity();
        APIClient client = APIClient.getInstance(context);
        client.stopTranslations();
    }

    public void translateText(final String text, final Dialect inputDialect, Dialect outputDialect, final boolean addToHistory)
    {
        // Cancels earlier requests even when the new text is empty, so clearing the input also
        // stops a pending translation.
        stopTranslation();

        final Activity context = getActivity();

        // Null or empty text ends here, after the cancel, without touching the panes or the
        // results.
        if(text == null || text.length() == 0)
        {
            return;
        }
        boolean isProVersion = InAppPurchaseHelper.getInstance(context).isProVersion();

        // A free user with more than mCharlimit characters gets an upgrade dialog, whose Show
        // button asks the host to open settings; nothing is translated in that case.
        if(!isProVersion && text.length() > mCharlimit)
        {
            // The string resource is a format pattern that takes the limit value.
            String message = String.format(getString(R.string.To_translate_more_than______characters_please_upgrade_to_iTranslate_Premium), mCharlimit);

            new AlertDialog.Builder(context)
                    .setTitle(R.string.Character_limit_exceeded)
                    .setMessage(message)
                    .setPositiveButton(R.string.Show, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            mListener.onShowSettings();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    })
                    .setIcon(R.drawable.ic_warning_gray)
                    .show();
        }
        else
        {
            try
            {
                // An auto output language is replaced by the dialect LanguageProvider returns for
                // the key en-US, and the output pane is updated to match. If the lookup throws,
                // the error is ignored and the original dialect is kept.
                if(outputDialect.language.key.equals("auto"))
                {
                    outputDialect = LanguageProvider.getOutputDialect(getActivity(), "en-US");
                    mOutputView.setDialect(outputDialect);
                }
            }
            catch (Exception e)
            {

            }

            // Resets the screen before the request: speech stops, old results and mTranslation are
            // cleared, and both panes take the requested dialects and text. Callers such as
            // switchLanguages and the voice handler change direction this way.
            stopTTS();
            clearResults();

            mInputView.setDialect(inputDialect);
            mOutputView.setDialect(outputDialect);


            mInputView.setText(text);

            // The bottom divider is hidden while the output pane's loading indicator shows; both
            // callbacks make it visible again.
            mDividerBottom.setVisibility(View.INVISIBLE);

            showLoadingAnimation();

            final String inputLanguageKey = inputDialect.language.key;
            final String outputLanguageKey = outputDialect.language.key;

            // Pair key in the form input-output; for example, en and de give en-de.
            final String langPair = inputLanguageKey + "-" + outputLanguageKey;

            APIClient client = APIClient.getInstance(context);

            client.translate(langPair, text, false, new APIClient.TranslationCallback()
            {
                @Override
                public void translationReceived(Translation translation)
                {
                    // A null translation only ends loading and refreshes the buttons, leaving the
                    // results cleared.
                    stopLoadingAnimation();
                    mDividerBottom.setVisibility(View.VISIBLE);

                    if(translation != null)
                    {
                        mLastResponse = translation.getResponse();

                        // History is written only when asked for; reloading from history passes
                        // false so an entry is not added twice. A failure to save is logged and
                        // does not stop the result from showing.
                        if (addToHistory)
                        {
                            try
                            {
                                HistoryProvider historyProvider = HistoryProvider.getInstance(context);
                                historyProvider.addHistoryEntry(inputLanguageKey, text, outputLanguageKey, translation.getMaintranslation().getText(), translation.getResponse());
                            }
                            catch (Exception e)
                            {
                                Logger.error("[Save History] " + e.getMessage());
                                Log.e(TAG, "Could not save history item: " + e.getMessage());
                            }
                        }

                        showSearchResults(translation);
                        mInputView.setText(text);
                        // Every displayed network result counts toward the rating prompt counter,
                        // whether or not it was saved to history.
                        RatingController.increaseRatingUserDidTranslateCounter(context);
                    }
                    updateButtonStates();
                }

                @Override
                public void translationFailed(String error)
                {
                    // Every failure shows the offline message, whatever the error string says. Any
                    // exception from building or showing the dialog is swallowed, so loading still
                    // stops and the buttons still refresh.
                    mDividerBottom.setVisibility(View.VISIBLE);
                    try
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.The_Internet_connection_appears_to_be_offline_)
                                .setPositiveButton(getString(R.string.OK), null);
                        builder.create().show();
                    }
                    catch (Exception e)
                    {

                    }
                    stopLoadingAnimation();
                    updateButtonStates();
                }
            });
        }
    }

    public void translateText(String text, Dialect inputDialect, Dialect outputDialect)
    {
        // Default overload that saves the result to history.
        translateText(text, inputDialect, outputDialect, true);
    }

    private void handleHistoryInputResult(Intent data, int resultCode)
    {
        try
        {
            // Restores an entry picked from favorites or history. The input text is shown at once,
            // and a stored raw response is parsed locally instead of sending a new request.
            String inputLanguageKey = data.getStringExtra(FavoritesAndHistoryActivity.HISTORY_ENTRY_SOURCE_LANG);
            String outputLanguageKey = data.getStringExtra(FavoritesAndHistoryActivity.HISTORY_ENTRY_DEST_LANG);
            final String inputText = data.getStringExtra(FavoritesAndHistoryActivity.HISTORY_ENTRY_SOURCE_TEXT);

            mInputView.setText(inputText);

            String response = data.getStringExtra(FavoritesAndHistoryActivity.HISTORY_ENTRY_RESPONSE);

            final Activity context = getActivity();

            // Set to null because a locally parsed result does not set it again, so a favorite
            // added from this result stores a null response.
            mLastResponse = null;

            final Dialect inputDialect = LanguageProvider.getDialectWithKey(context, inputLanguageKey);
            final Dialect outputDialect = LanguageProvider.getDialectWithKey(context, outputLanguageKey);

            // If parsing yields null, the text is translated over the network without a history
            // entry. A failure reported through translationFailed leaves the input text showing
            // with no result.
            if(response != null)
            {
                APIClient client = APIClient.getInstance(context);
                client.parseTranslateJSONResponse(response, new APIClient.TranslationCallback()
                {
                    @Override
                    public void translationReceived(Translation translation)
                    {
                        if (translation == null)
                        {
                            translateText(inputText, inputDialect, outputDialect, false);
                        }
                        else
                        {
                            // Only the output dialect is set here. The input pane's dialect comes
                            // from the source language that showSearchResults reads from the
                            // translation, when that language is found.
                            mOutputView.setDialect(outputDialect);
                            showSearchResults(translation);
                            RatingController.increaseRatingUserDidTranslateCounter(context);
                        }
                    }

                    @Override
                    public void translationFailed(String reason)
                    {

                    }
                });
            }
            else
            {
                // With no stored response, the text is translated again over the network, also
                // without adding a history entry.
                translateText(inputText, inputDialect, outputDialect, false);
            }
        }
        catch(Exception e)
        {
            // Any exception is logged, and the panes keep whatever was set before it was thrown.
            Logger.error("[Handle History Input] " + e.getMessage());
            Log.e(TAG, "handle History Input error: " + e.getMessage());
        }

    }

    private void showLoadingAnimation()
    {
        // The indicator belongs to the output pane; translateText turns it on and both request
        // callbacks turn it off.
        mOutputView.setLoadingIndicatorVisible(true);
    }

    private void stopLoadingAnimation()
    {
        mOutputView.setLoadingIndicatorVisible(false);
    }

    private void showSearchResults(Translation translation)
    {
        Context context = getActivity();
        // Stored first so updateAttribution and the speak, swap and suggestion actions see the new
        // result.
        mTranslation = translation;

        SharedPreferences prefs = context.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE);
        // Transliteration is shown by default when the preference has never been set.
        boolean showTransliteration = prefs.getBoolean("voice_settings_transliteration", true);

        // Autodetect input
        String source = translation.getSource();
        // The translation's source language replaces the input dialect, so an auto input pane
        // shows the detected language. When the lookup returns null the pane is left unchanged.
        Language sourceLanguage = LanguageProvider.getLanguageWithKey(context, source);
        if (sourceLanguage != null)
        {
            mInputView.setDialect(sourceLanguage.getDialect(context));
        }

        if(showTransliteration && translation.getMaintranslation().getTransliteration() != null)
        {
            String text = translation.getMaintranslation().getText();
            String transliteration = translation.getMaintranslation().getTransliteration();

            // The transliteration is added as a second, smaller gray line, and the whole string is
            // rendered with Html.fromHtml.
            text += "<br><font color='#888888'><small>" + transliteration + "</small></font>";

            mOutputView.setText(Html.fromHtml(text));
        }
        else
        {
            mOutputView.setText(translation.getMaintranslation().getText());
        }

        ArrayList<Meaning> meanings = translation.getMeanings();

        // Old rows are removed before new ones are added, so results do not pile up across
        // translations.
        clearMeanings();

        // Rows go into one flat list: each meaning's header row, then one row per entry, in the
        // order given. Two meanings with three and two entries give 1+3+1+2 = 7 rows.
        for(Meaning meaning : meanings)
        {
            inflateMeaning(meaning);

            final ArrayList<Meaning.MeaningEntry> meaningEntries = meaning.getEntries();

            for(final Meaning.MeaningEntry meaningEntry : meaningEntries)
            {
                inflateMeaningEntry(meaningEntry);
            }
        }

        // Buttons, attribution and ad spacing depend on the new text and on the list height, so
        // they are refreshed last.
        updateButtonStates();
        updateAttribution();
        // check that ads are sized correctly
        layoutAdContainer();

    }

    private void updateAttribution()
    {
        // The outer container follows whether any translation exists; the provider icon and the
        // suggestion button below each have their own condition.
        if(mTranslation != null)
        {
            mAttributionAndSuggestionContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            mAttributionAndSuggestionContainer.setVisibility(View.GONE);
        }

        if(mTranslation != null && mTranslation.getProvider() != Translation.Provider.NONE)
        {

            mAttributionContainer.setVisibility(View.VISIBLE);

            // Only these two providers set an icon. For any other provider except NONE, the
            // container shows with whatever icon the button already had.
            if (mTranslation.getProvider() == Translation.Provider.MICROSOFT)
            {
                mAttributionIconImageButton.setImageResource(R.drawable.ic_microsoft);
            }
            else if (mTranslation.getProvider() == Translation.Provider.GOOGLE)
            {
                mAttributionIconImageButton.setImageResource(R.drawable.ic_google);
            }
        }
        else
        {
            mAttributionContainer.setVisibility(View.GONE);
        }

        // The suggestion button follows the translation's showAttribution flag, not its provider.
        if(mTranslation != null && mTranslation.showAttribution())
        {
            mWrongButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mWrongButton.setVisibility(View.GONE);
        }
    }

    public void clear()
    {
        // Public reset that empties both panes, then drops the result, its attribution and the
        // meaning rows.
        mOutputView.setText("");
        mInputView.setText("");

        clearMainTranslation();
        clearMeanings();
    }

    private void clearResults()
    {
        // Clears only the results and keeps the input text; translateText calls it before each
        // request.
        clearMainTranslation();
        clearMeanings();
    }

    private void clearMainTranslation()
    {
        mOutputView.setText("");
        // mTranslation is set to null before updateAttribution runs, so that call hides the
        // attribution and suggestion container.
        mTranslation = null;
        updateAttribution();
        // check that ads are sized correctly
        layoutAdContainer();
        updateButtonStates();
    }

    private void clearMeanings()
    {
        // removeAllViewsInLayout does not request a layout the way removeAllViews does, so
        // requestLayout is called explicitly.
        mSearchResultsLinearLayout.removeAllViewsInLayout();
        mSearchResultsLinearLayout.requestLayout();

        // check that ads are sized correctly
        layoutAdContainer();
    }

    private void inflateMeaning(Meaning meaning)
    {
        Activity context = getActivity();

        // Inflated without a parent and then appended to the results list; header fields that are
        // null are hidden rather than shown empty.
        View child  = context.getLayoutInflater().inflate(R.layout.meaning_list_item,  null);

        TextView meaningContextTextView = (TextView) child.findViewById(R.id.translation_list_item_context_text_view);

        if(meaning.getContext() != null)
        {
            meaningContextTextView.setText(meaning.getContext());
            meaningContextTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            meaningContextTextView.setVisibility(View.GONE);
        }

        TextView meaningClassTextView = (TextView) child.findViewById(R.id.translation_list_item_class_text_view);

        if(meaning.getMeaningClass() != null)
        {
            meaningClassTextView.setText(meaning.getMeaningClass());
            meaningClassTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            meaningClassTextView.setVisibility(View.GONE);
        }

        mSearchResultsLinearLayout.addView(child);
    }

    private void inflateMeaningEntry(final Meaning.MeaningEntry meaningEntry)
    {
        Activity context = getActivity();

        // Same pattern for an entry row: a missing text or abbreviation hides its TextView.
        View child  = context.getLayoutInflater().inflate(R.layout.meaning_entry_list_item,  null);

        TextView meaningEntryTitleTextView = (TextView) child.findViewById(R.id.meaning_entry_list_item_title_text_view);

        if(meaningEntry.getText() != null)
        {
            meaningEntryTitleTextView.setText(meaningEntry.getText());
            meaningEntryTitleTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            meaningEntryTitleTextView.setVisibility(View.GONE);
        }

        TextView meaningClassTextView = (TextView) child.findViewById(R.id.meaning_entry_list_item_attributes_text_view);

        if(meaningEntry.getAbbr() != null)
        {
            meaningClassTextView.setText(meaningEntry.getAbbr());
            meaningClassTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            meaningClassTextView.setVisibility(View.GONE);
        }

        mSearchResultsLinearLayout.addView(child);

        // The click handler sits on the tab container inside the row, and that container is also
        // the view that gets highlighted.
        View tabContainer = child.findViewById(R.id.meaning_entry_tab_container);

        tabContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selection is recorded and highlighted before the sheet opens; the sheet's
                // dismiss and click handlers clear it again.
                mSelectedMeaningContainerView = v;
                highlightMeaning();

                mQuickActionMeaning = meaningEntry;
                showBottomSheetForText(meaningEntry.getText());
            }
        });
    }

    private void showBottomSheetForText(final String text)
    {
        // Null or empty text opens no sheet.
        if(text == null || text.length() == 0)
        {
            return;
        }

        int shareSheetID = R.menu.share;

        // Uses the menu with a speak item whenever mQuickActionMeaning is set; that item speaks
        // the stored entry, not the sheet's title text.
        if(mQuickActionMeaning != null)
        {
            shareSheetID = R.menu.share_with_speak;
        }

        Activity context = getActivity();

        new BottomSheet.Builder(context).sheet(shareSheetID).title(text).setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                // Both dismissing the sheet and picking an item restore the row's colors and clear
                // the selection.
                unhighlightMeaning();
                mSelectedMeaningContainerView = null;
            }
        }).listener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                unhighlightMeaning();
                mSelectedMeaningContainerView = null;
                switch (which) {
                    case R.id.copy_menu:
                        copyTextToClipboard(text);
                        break;
                    // The favorite item saves the two panes' texts, not the text shown as the
                    // sheet title.
                    case R.id.favorite_menu:
                        addOutputAsFavorite();
                        break;
                    case R.id.share_menu:
                        shareResult(text);
                        break;
                    case R.id.speak:
                        if (mQuickActionMeaning != null)
                        {
                            startTTSOfMeaning(mQuickActionMeaning);
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    private void addOutputAsFavorite()
    {
        Activity context = getActivity();
        String inputLanguageKey = getInputDialect().key;
        String outputLanguageKey = getOutputDialect().key;
        String inputText = mInputView.getText().toString();
        String outputText = mOutputView.getText().toString();

        // Favorites are keyed by dialect keys, and both texts must be non-empty; mLastResponse is
        // stored with them as the response.
        if(inputText.length() > 0 && outputText.length() > 0)
        {
            FavoritesProvider provider = FavoritesProvider.getInstance(context);
            provider.addFavoriteEntry(inputLanguageKey, inputText, outputLanguageKey, outputText, mLastResponse);
            Toast.makeText(context, getResources().getString(R.string.The_result_was_added_to_your_Favorites), Toast.LENGTH_SHORT).show();
        }
    }

    private void copyTextToClipboard(String text)
    {
        Activity context = getActivity();

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed string; the text is what other apps paste.
        ClipData clip = ClipData.newPlainText("com.privelio.itranslateandroid", text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, getResources().getString(R.string.The_text_is_now_in_your_clipboard_), Toast.LENGTH_SHORT).show();
    }

    private String getTextFromClipboard()
    {
        Activity context = getActivity();
        String text = "";

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        try
        {
            // A null clip, or an item without text, throws; the error is logged and the empty
            // string is returned.
            text = clip.getItemAt(0).getText().toString();
        }
        catch(Exception e)
        {
            Logger.error("[getTextFromClipboard] " + e.getMessage());
        }

        return text;
    }

    private void shareResult(String text)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");

        // A plain-text send intent is wrapped in a chooser titled with the literal "Share".
        Intent shareIntent = Intent.createChooser(sendIntent, "Share");

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        send.putExtra(Intent.EXTRA_TITLE, getString(R.string.Share));


        // The chooser's EXTRA_INTENT is then replaced by a second send intent that has the same
        // text plus the localized title.
        shareIntent.putExtra(Intent.EXTRA_INTENT, send);
        startActivity(shareIntent);
    }

    private void unhighlightMeaning()
    {
        if(mSelectedMeaningContainerView != null)
        {
            // Clears the highlight background and restores the title and attribute colors from
            // resources.
            mSelectedMeaningContainerView.setBackground(null);

            TextView meaningEntryTitleTextView = (TextView) mSelectedMeaningContainerView.findViewById(R.id.meaning_entry_list_item_title_text_view);
            TextView meaningClassTextView = (TextView) mSelectedMeaningContainerView.findViewById(R.id.meaning_entry_list_item_attributes_text_view);

            meaningEntryTitleTextView.setTextColor(getResources().getColor(R.color.iTranslate_blue));
            meaningClassTextView.setTextColor(getResources().getColor(R.color.iTranslate_lightGray));
        }
    }

    private void highlightMeaning()
    {
        if(mSelectedMeaningContainerView != null)
        {
            // A blue background with white text marks the row whose sheet is open.
            mSelectedMeaningContainerView.setBackgroundResource(R.drawable.blue_background);

            TextView meaningEntryTitleTextView = (TextView) mSelectedMeaningContainerView.findViewById(R.id.meaning_entry_list_item_title_text_view);
            TextView meaningClassTextView = (TextView) mSelectedMeaningContainerView.findViewById(R.id.meaning_entry_list_item_attributes_text_view);

            meaningEntryTitleTextView.setTextColor(Color.WHITE);
            meaningClassTextView.setTextColor(Color.WHITE);
        }
    }

    // BUTTON STATES

    private void updateButtonStates()
    {
        // Visibility is computed from scratch on each call; any exception leaves the buttons as
        // they were.
        try
        {
            boolean asrInputVisibile = false;
            boolean asrOutputVisibile = false;
            boolean ttsInputVisibile = false;
            boolean ttsOutputVisibile = false;
            boolean shareVisibile = false;

            String input = mInputView.getText().toString();
            String output = mOutputView.getText().toString();

            Dialect inputDialect = getInputDialect();
            Dialect outputDialect = getOutputDialect();

            Context context = getActivity();
            SharedPreferences prefs = context.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE);

            boolean useSystemSpeechRecognition = prefs.getBoolean("voice_settings_system_recognition", true);
            // With the system recognition preference on, which is the default, and recognizer
            // details loaded, a dialect whose key the checker supports shows a mic.
            if(useSystemSpeechRecognition)
            {
                LanguageDetailsChecker languageDetailsChecker = LanguageDetailsChecker.getInstance();

                if (languageDetailsChecker.isLanguagesLoaded())
                {
                    if (languageDetailsChecker.isASRSupported(inputDialect.key))
                    {
                        asrInputVisibile = true;
                    }
                    if (languageDetailsChecker.isASRSupported(outputDialect.key))
                    {
                        asrOutputVisibile = true;
                    }
                }
            }

            // When the checker does not enable the mic, the dialect's own asrAvailable decides, so
            // a mic can show even with the preference off.
            if(!asrInputVisibile)
            {
                asrInputVisibile = inputDialect.asrAvailable();
            }

            if(!asrOutputVisibile)
            {
                asrOutputVisibile = outputDialect.asrAvailable();
            }

            // A speaker needs text in its pane and a dialect with TTS. The output's more button
            // needs only output text, and the input's more button is always hidden.
            if(input.length() > 0)
            {
                ttsInputVisibile = inputDialect.ttsAvailable();
            }

            if(output.length() > 0)
            {
                ttsOutputVisibile = outputDialect.ttsAvailable();
                shareVisibile = true;
            }

            mInputView.setMicButtonVisible(asrInputVisibile);
            mOutputView.setMicButtonVisible(asrOutputVisibile);

            mInputView.setSpeakerButtonVisible(ttsInputVisibile);
            mOutputView.setSpeakerButtonVisible(ttsOutputVisibile);

            mInputView.setMoreButtonVisible(false);
            mOutputView.setMoreButtonVisible(shareVisibile);
        }
        catch(Exception e)
        {

        }

    }

    public void setIsProVersion(final boolean isProVersion)
    {
        // Public switch for purchase state: pro removes ads, otherwise ad loading starts again,
        // and the buttons are refreshed in both cases.
        if(isProVersion)
        {
            removeAds();
        }
        else
        {
            loadAds();
        }

        updateButtonStates();
    }

    private void removeAds()
    {
        // Hides the ad and recomputes the bottom spacer, then drops the AdManager and FBAdManager
        // singletons.
        mAdContainer.setVisibility(View.GONE);
        updateBottomPaddingForAds();

        AdManager.killInstance();
        FBAdManager.killInstance();
    }

    private void loadAds()
    {
        Activity context = getActivity();

        // Pro users get no callbacks and no ad request.
        if (InAppPurchaseHelper.getInstance(context).isProVersion() == false)
        {
            // Three managers get callbacks of the same shape, but only AdManager is asked to load.
            // Each callback stores the reported heights, lays out the container, reapplies the
            // scroll offset and fades the ad in after a 2000 ms delay.
            AmazonAdManager.getInstance().setOnLayoutChangeCallback(new AmazonAdManager.AdManagerLayoutChangeCallback() {
                @Override
                public void onAdLayoutChange(View adView, int adHeight)
                {
                    // One height for both fields makes the slide distance mAdContainerHeight -
                    // mAdHeaderHeight zero, so this ad does not move when scrolling.
                    mAdContainerHeight = adHeight;
                    mAdHeaderHeight = adHeight;
                    layoutAdContainer();
                    scrollViewDidScroll();
                    animateIn(2000);
                }
            });

            FBAdManager.getInstance().setOnLayoutChangeCallback(new FBAdManager.FBAdManagerLayoutChangeCallback()
            {
                @Override
                public void onFBAdLayoutChange(View adView, int adContainerHeight, int adHeaderHeight)
                {
                    // This manager reports container and header heights separately, so the part
                    // below the header can slide in as the user scrolls.
                    mAdContainerHeight = adContainerHeight;
                    mAdHeaderHeight = adHeaderHeight;
                    layoutAdContainer();
                    scrollViewDidScroll();
                    animateIn(2000);
                }
            });

            AdManager.getInstance().setOnLayoutChangeCallback(new AdManager.AdManagerLayoutChangeCallback()
            {
                @Override
                public void onAdLayoutChange(View adView, int adHeight)
                {
                    mAdContainerHeight = adHeight;
                    mAdHeaderHeight = adHeight;
                    layoutAdContainer();
                    scrollViewDidScroll();
                    animateIn(2000);
                }
            });

            // The ad loads into mAdContainer; the callbacks above run when its layout changes.
            AdManager.getInstance().loadAd(context, mAdContainer);
        }
    }

    private void addScrollViewListener()
    {
        mScrollView.setOnScrollListener(new SMScrollView.SMScrollViewScrollListener()
        {
            @Override
            public void onScrollChanged(SMScrollView scrollView, int x, int y, int oldx, int oldy)
            {
                // Every scroll step recomputes the ad's bottom margin.
                scrollViewDidScroll();
            }
        });
    }

    private void scrollViewDidScroll()
    {
        // Slides the ad with the scroll position. At the top the ad is pushed down by its full
        // slide distance so only the header shows, and at the bottom it is fully visible.
        int marginBottom = 0;

        int scrollYPosOfScrollView = mScrollView.getScrollY();
        int adBottomHeight = (mAdContainerHeight - mAdHeaderHeight);
        // Content height minus viewport height, which is the largest scroll offset in pixels.
        int scrollableHeight = (mInputView.getHeight() + mOutputView.getHeight() + 1 + getHeightOfSearchResults() + mAdditionalSpaceContainerView.getHeight()) - mScrollView.getHeight();

        if(scrollableHeight > 0)
        {
            // The 100 factors cancel, leaving scrollY / scrollableHeight. Example: a 300 container
            // with a 50 header slides 250; with 1000 scrollable and scrollY 400 the fraction is
            // 0.4 and the margin is -(int)(250 * 0.6) = -150.
            float scrollPercent = ((100.0f / scrollableHeight) * scrollYPosOfScrollView) / 100.0f;
            marginBottom = (int) (adBottomHeight * (1.0f-scrollPercent)) * -1;
        }
        else
        {
            // Content that does not scroll uses -1000, which the clamp below turns into the full
            // slide distance, so only the header shows.
            marginBottom = -1000;
        }

        // Clamps the margin to the range -adBottomHeight through 0.
        if(marginBottom > 0)
        {
            marginBottom = 0;
        }
        else if(marginBottom < -adBottomHeight)
        {
            marginBottom = -adBottomHeight;
        }

        // The cast assumes the surrounding container sits in a RelativeLayout; only its bottom
        // margin changes.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurroundingAdContainer.getLayoutParams();
        params.setMargins(0,0,0, marginBottom);
        mSurroundingAdContainer.setLayoutParams(params);
    }

    private void updateBottomPaddingForAds()
    {
        // The spacer is the ad container's height plus any screen space that the panes, header,
        // results and attribution container leave free. Example: viewport 1600, panes 300 and 400,
        // header 50, results 200, attribution 100 give 1600-300-400-50-200-1-100 = 549 free, so a
        // 300 ad gets a spacer of 849.
        int requiredPadding = mAdContainerHeight;
        int heightOfResults = getHeightOfSearchResults();
        int heightOfContributionContainer = mAttributionAndSuggestionContainer.getHeight();
        int availableSpaceOnScreen = mScrollView.getHeight() - mInputView.getHeight() - mOutputView.getHeight() - mAdHeaderHeight - heightOfResults - 1 - heightOfContributionContainer;

        if(availableSpaceOnScreen > 0)
        {
            requiredPadding += availableSpaceOnScreen;
        }

        // The spacer is 1 pixel wide; only its height matters.
        mAdditionalSpaceContainerView.setLayoutParams(new LinearLayout.LayoutParams(1, requiredPadding));
    }

    private int getHeightOfSearchResults()
    {
        // measure(0, 0) passes UNSPECIFIED specs, so the list reports its full natural height
        // whether or not it has been laid out.
        mSearchResultsLinearLayout.measure(0, 0);
        int heightOfOutputLabel = mSearchResultsLinearLayout.getMeasuredHeight();

        return heightOfOutputLabel;
    }

    private void layoutAdContainer()
    {
        // Updates the spacing now with the current sizes, and again after the next layout pass,
        // when new rows and the ad have their real heights.
        final View adHeaderContainer = mAdContainer.findViewById(R.id.ad_header_container);
        ViewTreeObserver vto = mAdContainer.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // When the ad header view exists, the listener removes itself on its first pass
                // and then recomputes the spacing and the scroll offset.
                if(adHeaderContainer != null)
                {
                    adHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBottomPaddingForAds();
                    scrollViewDidScroll();
                }
            }
        });

        updateBottomPaddingForAds();
    }

    // Animation

    public void animateIn()
    {
        // Public fade-in that uses 500 ms both as delay and as duration.
        animateIn(kFadeAnimationDurationAds);
    }

    private void animateIn(int delay)
    {
        // Fades the ad to full opacity after the given delay in milliseconds, drawn through a
        // hardware layer while it runs.
        mAdContainer.animate().setStartDelay(delay).setDuration(kFadeAnimationDurationAds).alpha(1.0f).withLayer();
    }

    public void animateInDividers()
    {
        // The top divider fades in, while the bottom one becomes opaque at once.
        mDividerTop.animate().alpha(1.0f).setDuration(kFadeAnimationDurationDividers).withLayer();
        mDividerBottom.setAlpha(1.0f);
    }

    public void animateOut()
    {
        // The ad container and both dividers fade to transparent; the dividers use the default
        // animation duration.
        mAdContainer.animate().alpha(0.0f).setDuration(kFadeAnimationDurationAds).withLayer();
        mDividerTop.animate().alpha(0.0f).withLayer();
        mDividerBottom.animate().alpha(0.0f).withLayer();
    }

    // TTS

    private void showTTSProgressBars()
    {
    }

    private void resetTTSProgressBars()
    {
        try
        {
            // Posts to the UI thread so it can be called from synthesizer callbacks on any thread.
            // It hides both stop buttons and lets updateButtonStates bring the speakers back.
            // Without an attached activity, getActivity() is null and the exception is ignored.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mInputView.setTTSStopButtonVisible(false);
                    mOutputView.setTTSStopButtonVisible(false);
                    updateButtonStates();
                }
            });
        }
        catch(Exception e1)
        {

        }
    }

    // MEANINGS

    private void startTTSOfMeaning(Meaning.MeaningEntry meaningEntry)
    {
        // Meaning entries are spoken in the output dialect, since they belong to the translation
        // side.
        startTTSOfTextInLanguage(meaningEntry.getText(), getOutputDialect());
    }

    private void startTTSOfTextInLanguage(String text, Dialect dialect)
    {
        // Set before the limit check so the right pane is already known when onStart arrives.
        mActiveTTSIsInput = dialect.key.equals(getInputDialect().key);

        String message = String.format(getString(R.string.To_get_voice_output_for_more_than______characters_please_upgrade_to_iTranslate_Premium), mTTSlimit);
        Context context = getActivity();

        // More than mTTSlimit characters without pro shows the upgrade dialog and nothing is
        // spoken; a 401-character text, for example, is refused.
        if(text.length() > mTTSlimit && !InAppPurchaseHelper.getInstance(context).isProVersion())
        {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.Voice_limit_exceeded)
                    .setMessage(message)
                    .setPositiveButton(R.string.Show, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            mListener.onShowSettings();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    })
                    .setIcon(R.drawable.ic_warning_gray)
                    .show();
        }
        else
        {
            // The active pane swaps its speaker button for a TTS loading indicator.
            if (mActiveTTSIsInput)
            {
                mInputView.setSpeakerButtonVisible(false);
                mInputView.setTTSLoadingIndicatorVisible(true);
            }
            else
            {
                mOutputView.setSpeakerButtonVisible(false);
                mOutputView.setTTSLoadingIndicatorVisible(true);
            }

            SpeechSynthesizer.Provider provider = dialect.ttsProvider(context);

            // A dialect whose ttsProvider is NONE is not spoken.
            if (provider != SpeechSynthesizer.Provider.NONE)
            {
                mSpeechSynthesizer.speak(text, dialect, provider);
                showTTSProgressBars();
            }
        }
    }

    private void setupTTS()
    {
        Activity activity = getActivity();
        Context context = getActivity();

        // A new synthesizer is made on each view creation, and it takes both a context and the
        // activity.
        mSpeechSynthesizer = new SpeechSynthesizer(context, activity);
        mSpeechSynthesizer.setListener(new SpeechSynthesizer.SpeechSynthesizerListener()
        {
            @Override
            public void onStart()
            {
                // onStart shows the stop button on the pane chosen in startTTSOfTextInLanguage.
                // Error, success and stop reset both panes, and cancel does nothing.
                if (mActiveTTSIsInput)
                {
                    mInputView.setTTSStopButtonVisible(true);
                }
                else
                {
                    mOutputView.setTTSStopButtonVisible(true);
                }
            }

            @Override
            public void onError(int errorCode)
            {
                resetTTSProgressBars();
            }

            @Override
            public void onSuccess()
            {
                resetTTSProgressBars();
            }

            @Override
            public void onCancel()
            {

            }

            @Override
            public void onStop()
            {
                resetTTSProgressBars();
            }
        });
    }

    private void stopTTS()
    {
        // Cancels first, then resets both panes' TTS buttons; speakInput and speakOutput call this
        // before starting new speech.
        mSpeechSynthesizer.cancel();
        resetTTSProgressBars();
    }

    // Container Activity must implement this interface
    public interface OnMainFragmentInteractionListener {
        /**
         * Host hooks: editing text in either pane, opening the dialect picker with the current
         * language key and side, and opening settings from the upgrade dialogs.
         */
        public void onChangeInputText(SMInputView changedView, SMInputView otherView);
        public void onChangeOutputText(SMInputView changedView, SMInputView otherView);
        public void onShowDialectPicker(Constants.DialectType dialectType, String language, Boolean isInput);
        public void onShowSettings();
    }


}
