/*
 * Runs a full-screen text entry screen that suggests completions while the user types, lets them
 * pick the input language or dictate text, and then hands the result back to the caller. onCreate
 * must call setupAutocomplete and setupUI before parseBundleExtra, because parseBundleExtra uses
 * the views and puts the launch text into the field, which fires the text watcher and starts a
 * completion search. Each search runs on its own background thread and posts its results to the
 * main thread, where they are dropped if the field text has changed or an exit has begun.
 * Submitting goes through notifyText and cancelling goes through notifyCancel. Each one tells the
 * shared TextInputCompletionNotifier, runs runExitAnimation, then writes the text, sender and
 * language keys into the launch intent and returns it as RESULT_OK or RESULT_CANCELED.
 */
package com.privelio.itranslate.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.activities.settings.SettingsActivity;
import com.privelio.itranslate.app.adapters.CompletionsAdapter;
import com.privelio.itranslate.app.model.Completion;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.providers.LanguageProvider;
import com.privelio.itranslate.app.utils.AutocompletionsDatabase;
import com.privelio.itranslate.app.utils.TextInputCompletionNotifier;
import com.privelio.itranslate.app.utils.Util;
import com.privelio.itranslate.app.views.SMEditText;

import java.util.ArrayList;

public class TextInputActivity extends Activity {

    /**
     * Base duration in milliseconds for the animations. The enter slide takes 180 ms, and the tool
     * bar and list fades start after 4 times this value, which is 720 ms.
     */
    static int sTranslationAnimationDuration = 180;
    static int sBackgroundFadeDuration = 100;


    /**
     * Extra keys. The same keys are read from the launch intent and written back into the result
     * intent.
     */
    public static String TOP_OFFSET_ENTER = "top_offset_enter";

    public static String TOP_OFFSET_EXIT = "top_offset_exit";

    public static String INPUT_LANGUAGE = "input_language";

    public static String OUTPUT_LANGUAGE = "output_language";

    public static String TEXT_KEY = "textKey";

    public static String SENDER = "sender";

    protected Language mInputLanguage;

    /**
     * Replaced by the old input language when the user taps a completion in another language.
     */
    protected Language mOutputLanguage;

    protected View mTopLevelLayout;
    protected LinearLayout mInputContainerLinearLayout;
    protected SMEditText mEditText;
    protected ImageButton mLanguageButton;
    protected ImageButton mVoiceInputButton;
    protected Button mTranslateButton;
    protected Button mClearButton;
    protected ListView mCompletionsListView;
    protected View mDividerLine;
    protected View mBottomToolBar;
    protected AutocompletionsDatabase mAutoCompletionsDatabase;
    protected CompletionsAdapter mCompletionsAdapter;

    /**
     * Pixel offsets from the extras, minus a dp-based margin. mTopEnter is where the input
     * container starts sliding in from and where it returns to on cancel; mTopExit is its target
     * on submit.
     */
    protected int mTopEnter;
    protected int mTopExit;
    /**
     * Taken from the extras and passed through unchanged to the notifier on cancel and into the
     * result intent.
     */
    protected int mSender;

    /**
     * Set to true when the new input is longer than the last searched word or there was no
     * previous search, and false otherwise.
     */
    private Boolean mCompletionDirectionIsForward = true;
    /**
     * Stays false until the first onPause. runEnterAnimation already opens the keyboard, and a
     * second toggleSoftInput on the first resume could close it again.
     */
    private boolean mShowKeyboardOnResume = false;

    private TextWatcher autoCompletionTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            // Non-empty text starts a search, enables the translate button and labels the other
            // button Clear. Empty text clears the list, disables translate and shows Cancel, which
            // matches the clear button's own emptiness test.
            if (input.length() > 0) {
                showCompletions(input);
                mTranslateButton.setEnabled(true);
                mTranslateButton.setTextColor(getResources().getColor(R.color.iTranslate_blue));
                mClearButton.setText(getString(R.string.Clear));
            } else {
                clearCompletions();
                mTranslateButton.setEnabled(false);
                mTranslateButton.setTextColor(getResources().getColor(R.color.iTranslate_lightGray));
                mClearButton.setText(getString(R.string.Cancel));
            }
        }
    };

    /**
     * Result count of the last search whose results were shown. A value of 0 lets showCompletions
     * skip searches while the user keeps adding letters.
     */
    private int mNumberOfLastAutocompletionResults = 0;

    /**
     * Input of the last search actually started. It is not updated when a search is skipped.
     */
    private String mLastAutocompletedWord;
    private Thread mAutocompletionThread;
    /**
     * Set at the start of runExitAnimation. It blocks posted completion results and any later
     * notifyText.
     */
    boolean mWillExit = false;



    /************************************************************************************************
     ** Activity Lifecycyle / Setup
     ************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupUI looks up views with findViewById.
        setContentView(R.layout.activity_text_input);

        // The database must exist before parseBundleExtra sets the text, because the text watcher
        // then searches it.
        setupAutocomplete();

        setupUI();

        parseBundleExtra();

        // Only a fresh launch slides in and forces the keyboard; a recreated activity skips this.
        if (savedInstanceState == null) {
            runEnterAnimation();
        }

        // Status bar coloring needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.iTranslate_blue_dark));
        }

    }

    /**
     * Makes cancelling a one-time action. The back button, keyboard dismissal and the clear button
     * on an empty field can all reach notifyCancel.
     */
    boolean mNotifyCancelAlreadyCalled = false;

    @Override
    public void onBackPressed() {
        // super is not called here, so the activity is not closed right away. notifyCancel
        // animates out and finishes it at the end of the animation.
        notifyCancel();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the system window transition, since runExitAnimation has already faded the
        // screen out.
        overridePendingTransition(0, 0);
    }


    /************************************************************************************************
     ** Puase/Resume
     ************************************************************************************************/
    @Override
    protected void onPause() {
        super.onPause();
        // After any pause, the next resume reopens the keyboard.
        mShowKeyboardOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShowKeyboardOnResume) {
            showKeyboard();
        }
    }



    /************************************************************************************************
     ** Activity result
     ************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //the input language has been set
        if (requestCode == 0 && data != null) {
            // Only data being non-null is checked, not resultCode. A lookup failure is logged and
            // the current language is kept.
            try {
                String lang = data.getStringExtra(LanguagePickerActivity.LANGUAGES_PICKER_RESULT_KEY_LANG);
                Language inputLanguage = LanguageProvider.getLanguageWithKey(this, lang);
                setInputLanguage(inputLanguage);
                // Searches again for the same text in the new language. Because the length has not
                // grown, the zero-result skip in showCompletions does not apply.
                showCompletions(mEditText.getText().toString());
            } catch (Exception e) {
                Log.e("iTranslate", e.getLocalizedMessage());
            }
        }
        //voice input
        else if (requestCode == 1234 && resultCode == RESULT_OK) {
            //the user has entered text via voice -- append it to the input text
            String text = data.getStringExtra(VoiceRecordingActivity.TEXT_KEY);
            if (text != null) {
                // Appending fires the text watcher, so completions refresh for the combined text.
                mEditText.append(text);
            }
            // voice input wasn't successful -- show an error message
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.Didn_t_catch_that__Try_speaking_again_))
                        .setPositiveButton(getString(R.string.OK), null);
                builder.create().show();
            }
        }
    }


    /************************************************************************************************
     ** Setup
     ************************************************************************************************/
    protected void parseBundleExtra() {
        // The launch intent must carry extras and a TEXT_KEY string, because text.length() is
        // called on it below.
        Bundle bundle = getIntent().getExtras();
        mTopEnter = bundle.getInt(TOP_OFFSET_ENTER);
        // For example, an extra of 400 with a conversion result of 70 gives mTopEnter = 330.
        mTopEnter -= Util.convertDpToPixel(35.0f, this);

        mTopExit= bundle.getInt(TOP_OFFSET_EXIT);
        mTopExit -= Util.convertDpToPixel(25.0f, this);

        mSender = bundle.getInt(SENDER);
        String inputLanguageKey = bundle.getString(INPUT_LANGUAGE);
        String otherLanguageKey = bundle.getString(OUTPUT_LANGUAGE);

        mInputLanguage = LanguageProvider.getLanguageWithKey(this, inputLanguageKey);
        mOutputLanguage = LanguageProvider.getLanguageWithKey(this, otherLanguageKey);
        // Also shows the flag for the language on the language button.
        setInputLanguage(mInputLanguage);

        mEditText.setHint("");

        // The adapter must be set before setText below, because the text watcher's showCompletions
        // or clearCompletions uses it.
        mCompletionsAdapter = new CompletionsAdapter(
                this, R.id.completion_list_item, mInputLanguage,
                usesRightTextDirection()
        );
        mCompletionsListView = (ListView) findViewById(R.id.completions_list_view);
        mCompletionsListView.setAdapter(mCompletionsAdapter);
        mCompletionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Completion completion = mCompletionsAdapter.getItem(position);

                //if the tapped completion is in another language, switch the input language
                //and use the previous input language as output language
                if (completion.language != mInputLanguage) {
                    mOutputLanguage = mInputLanguage;
                    setInputLanguage(completion.language);
                }

                // Setting the text starts a new search, but notifyText sets mWillExit first, so
                // that search's posted results are discarded.
                mEditText.setText(completion.name);
                // Any exception from moving the cursor is ignored, so the selection still goes
                // through.
                try {
                    mEditText.setSelection(mEditText.getText().length());
                } catch (Exception ex) {
                }

                // notifyText returns at once if an exit has already started.
                notifyText(completion.name);
            }
        });


        String text = bundle.getString(TEXT_KEY);
        mEditText.setText(text);
        mEditText.setSelection(text.length());

    }


    /**
     * Subclasses override this; the value is passed only to the completions adapter.
     */
    protected boolean usesRightTextDirection() {
        return false;
    }

    protected void setInputLanguage(Language inputLanguage) {
        mInputLanguage = inputLanguage;

        int resID = inputLanguage.getDialect(this).getFlagResource(this);
        // A non-positive resource id is treated as having no flag, and the image is cleared.
        if (resID > 0) {
            mLanguageButton.setImageResource(resID);
        } else {
            mLanguageButton.setImageDrawable(null);
        }
    }

    protected void setupAutocomplete() {
        mAutoCompletionsDatabase = new AutocompletionsDatabase(this);
    }

    protected void setupUI() {
        wireUpOutlets();
        styleUI();
    }



    /**
     * Must run before any method that touches the view fields, since it is the only place they are
     * assigned.
     */
    protected void wireUpOutlets() {
        mTopLevelLayout = (View) findViewById(R.id.background);


        mDividerLine = findViewById(R.id.divider);
        // The divider stays hidden until a search returns at least one result.
        mDividerLine.setVisibility(View.INVISIBLE);

        mInputContainerLinearLayout = (LinearLayout) findViewById(R.id.text_container);
        mEditText = (SMEditText)findViewById(R.id.input_text_field);
        // Stops the keyboard from replacing the screen with a full-screen extract editor, so the
        // field and list stay visible.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);


        mEditText.addTextChangedListener(autoCompletionTextWatcher);

        // Closing the keyboard counts as a cancel.
        mEditText.setOnKeyboardDismissListener(new SMEditText.OnKeyboardDismissListener() {
            @Override
            public void onKeyboardDismiss() {
                notifyCancel();
            }
        });


        mLanguageButton = (ImageButton) findViewById(R.id.input_language_button);
        mLanguageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent languagePickingIntent = new Intent(TextInputActivity.this, LanguagePickerActivity.class);
                // Request code 0 matches the language branch in onActivityResult.
                int requestCode = 0;
                String languageKey = mInputLanguage.key;
                languagePickingIntent.putExtra(LanguagePickerActivity.SHOW_AUTO_LANGUAGE, true);
                languagePickingIntent.putExtra(LanguagePickerActivity.LANGUAGE_KEY, languageKey);
                startActivityForResult(languagePickingIntent, requestCode);
            }
        });



        mVoiceInputButton = (ImageButton) findViewById(R.id.voice_input_button);
        mVoiceInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TextInputActivity.this, VoiceRecordingActivity.class);
                intent.putExtra(VoiceRecordingActivity.LANGUAGE, mInputLanguage.key);
                intent.putExtra(VoiceRecordingActivity.SENDER, 1);
                // Request code 1234 matches the voice branch in onActivityResult.
                startActivityForResult(intent, 1234);
            }
        });

        mTranslateButton = (Button) findViewById(R.id.translateButton);
        mTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyText(mEditText.getText().toString());
            }
        });
        // Enabled by the text watcher as soon as the field has text.
        mTranslateButton.setEnabled(false);

        mClearButton = (Button)findViewById(R.id.clearButton);
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText.getText().toString().length()==0) {
                    notifyCancel();
                } else {
                    // Clearing fires the text watcher, which relabels the button Cancel, so a
                    // second tap cancels.
                    mEditText.setText("");
                }
            }
        });

        mBottomToolBar = findViewById(R.id.bottomToolBar);
    }

    protected void styleUI() {
        mInputContainerLinearLayout.setBackgroundColor(0xFFFFFFFF);
    }


    /************************************************************************************************
     ** Overridable
     ************************************************************************************************/
    protected void showSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Passed to the database query with the two languages.
     */
    protected boolean showTranslationsInOutputLanguage() {
        return true;
    }


    /************************************************************************************************
     ** Auto completions
     ************************************************************************************************/
    private void showCompletions(final String input) {
        //if the input string is empty or too long, don't search completions
        if ((input==null) || (input.length()==0) || (input.length()>40)) {
            clearCompletions();
            return;
        }

        //determine a trend for auto completion -> forward/backward (if the user is deleting or adding letters to the autocomplete input?)
        mCompletionDirectionIsForward = false;

        //if the user is adding letters and the previous input had no results -> don't search again
        if (mLastAutocompletedWord == null || mLastAutocompletedWord.length() < input.length()) {
            mCompletionDirectionIsForward = true;

            if ((mLastAutocompletedWord != null) && (mLastAutocompletedWord.length() > 1) && (mNumberOfLastAutocompletionResults == 0)) {
                clearCompletions();
                return;
            }
        }

        //save autocompletion string with trend of autocompletions
        mLastAutocompletedWord = input;

        //request completions in background
        mAutocompletionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and reads the language fields when it executes, not
                // when it was started.
                final ArrayList<Completion> completions = mAutoCompletionsDatabase.getCompletions(
                        input, mInputLanguage, mOutputLanguage,
                        showTranslationsInOutputLanguage()
                );
                // Results are handed to the main looper, because the adapter and views may only be
                // changed there.
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //don't show results if view is closing
                        if (mWillExit == true) {
                            return;
                        }
                        //if the input box has changed in the meantime, don't return any results
                        String currentInput = mEditText.getText().toString();
                        // Results are shown only if they still match the text box.
                        if (input.equals(currentInput)) {
                            mCompletionsAdapter.updateDefaultLanguage(mInputLanguage);
                            mCompletionsAdapter.updateCompletions(completions);
                            if (completions.size() > 0) {
                                mDividerLine.setVisibility(View.VISIBLE);
                            } else {
                                mDividerLine.setVisibility(View.INVISIBLE);
                            }
                            // Updated only when results are shown, which feeds the skip rule
                            // above.
                            mNumberOfLastAutocompletionResults = completions.size();
                            mEditText.requestFocus();
                        }
                    }
                };

                mainHandler.post(myRunnable);
            }
        });

        mAutocompletionThread.start();
    }

    /**
     * Hides the divider and empties the adapter. The last searched word and result count are not
     * reset.
     */
    private void clearCompletions() {
        mDividerLine.setVisibility(View.INVISIBLE);
        mCompletionsAdapter.updateDefaultLanguage(mInputLanguage);
        mCompletionsAdapter.updateCompletions(new ArrayList<Completion>());
    }



    /************************************************************************************************
     ** Animation
     ************************************************************************************************/
    protected void runEnterAnimation() {
        showKeyboard();

        // Slides the container from mTopEnter back to its layout position in 180 ms.
        mInputContainerLinearLayout.setTranslationY(mTopEnter);
        mInputContainerLinearLayout
                .animate()
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(sTranslationAnimationDuration)
                .translationY(0);

        // fade the background bottom tool bar in with a longer duration
        mBottomToolBar.setAlpha(0.0f);
        // The tool bar fades in over 3600 ms after a 720 ms delay.
        mBottomToolBar
                .animate()
                .setDuration(sTranslationAnimationDuration*20)
                .setStartDelay(sTranslationAnimationDuration * 4)
                .alpha(1.0f);

        // fade the completions list in
        mCompletionsListView.setAlpha(0.0f);
        mCompletionsListView
                .animate()
                .setDuration(100)
                .setStartDelay(sTranslationAnimationDuration * 4)
                .alpha(1.0f);

        // fade the divider line
        mDividerLine.setAlpha(0.0f);
        // This only animates alpha; visibility is still controlled by the search results.
        mDividerLine.animate()
                .setDuration(sTranslationAnimationDuration * 2)
                .setStartDelay(sTranslationAnimationDuration * 2)
                .alpha(1.0f);

    }

    protected void showKeyboard() {
        //request focus on the input text field
        mEditText.requestFocus();
        //open the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even without a direct user request on the field; this
        // call toggles its current state.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    protected void hideKeyboard() {
        // Sets the window's keyboard mode to hidden, then closes the open keyboard through the
        // focused view's token if there is one.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hides the list, tool bar and divider, then moves the container in 200 ms to mTopExit on
     * success or back to mTopEnter on cancel. Then it hides the keyboard and fades the whole
     * screen out in 200 ms before running endAction.
     */
    protected void runExitAnimation(boolean asSuccess, final Runnable endAction) {
        mWillExit = true;

        mInputContainerLinearLayout.setBackgroundColor(Color.WHITE);
        mCompletionsListView.setVisibility(View.INVISIBLE);
        mBottomToolBar.setVisibility(View.INVISIBLE);
        mDividerLine.setVisibility(View.INVISIBLE);

        mInputContainerLinearLayout.animate().setInterpolator(new LinearInterpolator()).setDuration(200)
                .translationY(asSuccess ? mTopExit : mTopEnter)
                .withEndAction(new Runnable() {
                    public void run() {
                        hideKeyboard();

                        mTopLevelLayout.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200)
                                .alpha(0.0f)
                                .withEndAction(endAction);
                    }
                });
    }

    private void notifyCancel() {
        if (mNotifyCancelAlreadyCalled == true) {
            return;
        }

        mNotifyCancelAlreadyCalled = true;
        String text = mEditText.getText().toString();
        // The notifier gets the text as it is now, together with the sender.
        TextInputCompletionNotifier.getInstance().notifyCancel(text, mInputLanguage, mOutputLanguage, mSender);

        runExitAnimation(false, new Runnable() {
            @Override
            public void run() {
                // Reuses the launch intent as the result, re-reading the field after the animation
                // and overwriting the extras that came in.
                Intent intent = getIntent();
                String text = mEditText.getText().toString();
                if (text != null) {
                    intent.putExtra(TextInputActivity.TEXT_KEY, text);
                }
                intent.putExtra(TextInputActivity.SENDER, mSender);
                intent.putExtra(TextInputActivity.INPUT_LANGUAGE, mInputLanguage.key);
                intent.putExtra(TextInputActivity.OUTPUT_LANGUAGE, mOutputLanguage.key);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    private void notifyText(final String text) {
        // Because runExitAnimation sets this flag, any exit already in progress, whether submit or
        // cancel, stops a second submit.
        if (mWillExit) {
            return;
        }
        // Unlike a cancel, no sender is passed to the notifier.
        TextInputCompletionNotifier.getInstance().notifyTextChange(text, mInputLanguage, mOutputLanguage);

        runExitAnimation(true, new Runnable() {
            @Override
            public void run() {
                // The result carries the text that was submitted, not a fresh read of the field.
                Intent intent = getIntent();
                if (text != null) {
                    intent.putExtra(TextInputActivity.TEXT_KEY, text);
                }
                intent.putExtra(TextInputActivity.SENDER, mSender);
                intent.putExtra(TextInputActivity.INPUT_LANGUAGE, mInputLanguage.key);
                intent.putExtra(TextInputActivity.OUTPUT_LANGUAGE, mOutputLanguage.key);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
