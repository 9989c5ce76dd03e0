/*
 * Drives the translate screen: it takes the chosen source and target languages and the input text,
 * sends them to TranslateTask, and shows the returned translation, meanings, favorite state and
 * speech controls through the shared TranslateViews holder. Input reaches startTranslation from
 * typing, a picked keyword, a voice result, a language swap or a history entry passed in the
 * intent. startTranslation sets isTranslating and shows the progress view. onTranslateCompleted
 * later clears that flag, fills the result views and queues a SaveHistoryTask. The translation,
 * response and meanings fields are shared state read by menus, dialogs, sharing, speech and
 * favorites, and resetTranslation clears them. Keyword suggestions run only while isTranslating is
 * false, and onCreate must build views, dialogs, the database manager and the languages before any
 * other method uses them.
 */
package com.privelio.itranslate.gui.translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.classes.AppConfig;
import com.privelio.itranslate.classes.BannerManager;
import com.privelio.itranslate.classes.DataManager;
import com.privelio.itranslate.classes.Language;
import com.privelio.itranslate.classes.SpeechVoices;
import com.privelio.itranslate.classes.entity.DictionaryResponse;
import com.privelio.itranslate.classes.entity.Favorite;
import com.privelio.itranslate.classes.entity.History;
import com.privelio.itranslate.classes.entity.HistoryEntity;
import com.privelio.itranslate.classes.entity.SettingsResponse;
import com.privelio.itranslate.classes.entity.v2.TranslateResponseV2;
import com.privelio.itranslate.classes.speech.Session;
import com.privelio.itranslate.classes.speech.SpeechListener;
import com.privelio.itranslate.classes.util.EncodingProvider;
import com.privelio.itranslate.classes.util.Log;
import com.privelio.itranslate.classes.util.TranslateViewHelper;
import com.privelio.itranslate.data.local.DatabaseManager;
import com.privelio.itranslate.data.local.FavoritesStore;
import com.privelio.itranslate.gui.history.HistoryActivity;
import com.privelio.itranslate.gui.settings.PreferencesActivity;
import com.privelio.itranslate.gui.translate.adapter.KeywordAdapter;
import com.privelio.itranslate.gui.translate.controller.ResultsController;
import com.privelio.itranslate.gui.translate.controller.ShareController;
import com.privelio.itranslate.gui.translate.dialog.DialogFactory;
import com.privelio.itranslate.gui.translate.dialog.LanguageDialog;
import com.privelio.itranslate.gui.translate.dialog.LanguageSelectionListener;
import com.privelio.itranslate.gui.translate.listener.DoneActionListener;
import com.privelio.itranslate.gui.translate.listener.MeaningClickHandler;
import com.privelio.itranslate.gui.translate.listener.ResultClickHandler;
import com.privelio.itranslate.gui.translate.listener.ResultLongClickHandler;
import com.privelio.itranslate.gui.translate.listener.SpeechClickHandler;
import com.privelio.itranslate.gui.translate.listener.TranslateTextWatcher;
import com.privelio.itranslate.gui.translate.task.AddFavoriteTask;
import com.privelio.itranslate.gui.translate.task.KeywordTask;
import com.privelio.itranslate.gui.translate.task.OnFavoriteAddedListener;
import com.privelio.itranslate.gui.translate.task.OnFavoriteRemovedListener;
import com.privelio.itranslate.gui.translate.task.RemoveFavoriteTask;
import com.privelio.itranslate.gui.translate.task.SaveHistoryTask;
import com.privelio.itranslate.gui.translate.task.SettingsListener;
import com.privelio.itranslate.gui.translate.task.SettingsTask;
import com.privelio.itranslate.gui.translate.task.StoreTranslationTask;
import com.privelio.itranslate.gui.translate.task.TranslateTask;
import com.privelio.itranslate.gui.translate.task.TranslationListener;
import com.privelio.itranslate.gui.translate.view.TranslateViews;
import com.fenlavex.ratingsreminder.RatingsReminderActivity;
import com.sellano.adserving.AdServing;
import com.sellano.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * Activity for the translate mode.
 */
public class TranslateActivity extends Activity implements SettingsListener, TranslationListener {

    /**
     * Class name used as the tag for every Log.debug call in this activity.
     */
    static final String TAG = TranslateActivity.class.getName();

    // the speech session
    private Session session;

    /**
     * Holds every widget of the layout and is built in onCreate; it is package-private, so other
     * classes in this package can read the same widgets.
     */
    TranslateViews views;

    // variable to hold all saved preferences
    private SharedPreferences prefs;

    // language selection dialogs
    private LanguageDialog sourceLangDialog, targetLangDialog;

    // database
    DatabaseManager database;

    // the keyword suggestions
    private KeywordTask keywordTask;

    /**
     * Adapter for the keyword suggestion list; onKeywordsLoaded gives it each accepted result list
     * and attaches it to keywordList again.
     */
    KeywordAdapter keywordAdapter;

    // text watcher
    private TranslateTextWatcher textWatcher;

    // menu variables
    private String translation;

    /**
     * Last successful settings response. It stays null until SettingsTask succeeds or a saved
     * state restores it, and onCreate starts SettingsTask and the rating reminder only while it is
     * null. Dialog 9004 is built from it.
     */
    private SettingsResponse settings;

    /**
     * Current language pair, loaded from DataManager slots 1 and 2 in onCreate. swapLanguages
     * exchanges the two and repeats the swap in DataManager, and a source code of "auto" blocks
     * swapping.
     */
    Language sourceLang, targetLang;

    /**
     * Renders the translation and meanings rows with the click handlers wired in onCreate;
     * resetResults checks it for null first.
     */
    private ResultsController resultsView;

    /**
     * Meanings of the last successful response, or null after resetTranslation or when the
     * response has none.
     */
    private List meanings;

    /**
     * Last translation response. It is kept even when it carries an error, so dialog 9005 can read
     * its error and message, and onSaveInstanceState stores it for recreation.
     */
    private TranslateResponseV2 response;

    /**
     * True from the start of a translation until onTranslateCompleted runs. While it is true,
     * startKeywordSearch does nothing and onKeywordsLoaded drops its results. Callers set it
     * before they replace the input text, so any keyword search started during that change returns
     * at once.
     */
    boolean isTranslating;

    // the text sent with the running translation request
    private String requestText;

    // timing of the translation
    private double startTime, endTime;

    /**
     * Refreshed in every onResume. When it is false, onVoiceInputClicked shows dialog 9001 instead
     * of starting voice input.
     */
    private boolean speechAvailable;

    /**
     * Endless spin around the view centre, built once in onCreate and attached to speechProgress
     * only in mode 1 of setSpeechButtons.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Id of the stored favorite that matches the current pair and translation, handed to
     * Favorite.setId in onAddFavoriteClicked. It changes only when findFavoriteId returns an id
     * above -1, so it can keep an earlier value, starting at 0.
     */
    long historyId;

    /**
     * Receives choices from the source language dialog; onCreate also calls it directly to apply
     * the source language of a history entry.
     */
    private LanguageSelectionListener sourceLangListener = new SourceLanguageListener(this);

    /**
     * Receives choices from the target language dialog; onCreate also calls it directly to apply
     * the target language of a history entry.
     */
    private LanguageSelectionListener targetLangListener = new TargetLanguageListener(this);

    /**
     * Change the visual behaviour of the speech buttons
     * 
     * @param mode
     *            1: progress, 2: speech button, 3: pause button
     */
    private void setSpeechButtons(int mode) {

        Log.debug(TAG, "setSpeechButtons: " + mode);
        Log.debug(TAG, "visibility speech: " + views.speechButton.getVisibility());

        // Each of modes 1 to 3 leaves exactly one of spinner, speech button and pause button
        // visible, and any other value changes nothing. The animation is detached whenever the
        // spinner is hidden, as in modes 2 and 3.
        switch (mode) {
            case 1:
                // spinner
                views.speechProgress.setVisibility(View.VISIBLE);
                views.speechButton.setVisibility(View.GONE);
                views.speechPauseButton.setVisibility(View.GONE);

                // Attaching the shared rotation makes the spinner turn; modes 2 and 3 set the
                // animation back to null.
                views.speechProgress.setAnimation(rotateAnimation);
                break;

            case 2:
                // speech button
                views.speechProgress.setVisibility(View.GONE);
                views.speechProgress.setAnimation(null);
                views.speechButton.setVisibility(View.VISIBLE);
                views.speechPauseButton.setVisibility(View.GONE);
                break;

            case 3:
                // pause button
                views.speechButton.setVisibility(View.GONE);
                views.speechPauseButton.setVisibility(View.VISIBLE);
                views.speechProgress.setVisibility(View.GONE);
                views.speechProgress.setAnimation(null);
                break;

            default:
                break;
        }

        Log.debug(TAG, "visibility speech: " + views.speechButton.getVisibility());
    }

    /**
     * Lets the listener classes of this package change the speech buttons.
     */
    static void updateSpeechButtons(TranslateActivity activity, int mode) {
        // Static bridge to the private setSpeechButtons that takes the target activity as an
        // argument.
        activity.setSpeechButtons(mode);
    }

    /**
     * Result receiver for the ordered language-details broadcast sent in onResume.
     */
    private BroadcastReceiver languageReceiver = new LanguageDetailsReceiver(this);

    Handler handler = new TranslateHandler(this);

    /**
     * update the EditText Hint
     */
    final void updateHint() {
        // Puts the source language name into the format placeholder of the hint string. Every
        // source language change must call this again, as onCreate and swapLanguages do.
        views.inputText.setHint(String.format(getString(R.string.translate_edittext_hint),
                sourceLang.name));

    }

    /**
     * Flushes the actual translation
     */
    public final void resetTranslation() {
        Log.debug(TAG, "reset actual translation");
        // An empty string instead of null keeps the translation.length() calls in swapLanguages,
        // onKeywordsLoaded and getTranslation from failing.
        translation = "";
        meanings = null;
        response = null;
    }

    @Override
    public final void onSettingsComplete(SettingsResponse msettings) {
        Log.debug(TAG, "onSettingsComplete");

        // A null or unsuccessful response is ignored: the old settings stay and no dialog appears.
        if (msettings == null || !msettings.isSuccess()) {
            return;
        }

        settings = msettings;

        Log.debug(TAG, "date: " + settings.getDeliveryDate());
        Log.debug(TAG, "date: " + prefs.getString("last_settings_date", ""));

        // Dialog 9004 appears only when the delivery date differs from the one stored under
        // last_settings_date, which defaults to an empty string. The new date is then stored, so
        // the same settings are announced once. The date is dereferenced here, so a successful
        // response must carry one.
        if (!settings.getDeliveryDate().equals(prefs.getString("last_settings_date", ""))) {
            showDialog(9004);
            prefs.edit().putString("last_settings_date", settings.getDeliveryDate()).commit();
        } else {
            Log.debug(TAG, "no new settings dialog necessarry");
        }

    }

    @Override
    public final void onTranslateCompleted(TranslateResponseV2 mresponse, int httpstatus) {

        Log.debug(TAG, "translate completed");

        // Stored before the success check, so a failed response is still there for dialog 9005 and
        // onSaveInstanceState.
        response = mresponse;

        // Success means a non-null response with no error object; anything else goes to the error
        // branch below.
        if (mresponse != null && mresponse.getError() == null) {

            translation = mresponse.getTranslation();
            Log.debug(TAG, "translated text: " + translation);
            views.resultLayout.setVisibility(View.VISIBLE);
            views.optionsLayout.setVisibility(View.GONE);
            views.keywordList.setVisibility(View.GONE);
            views.languagePairsText.setText(String.format(getString(R.string.translate_langpairs_text),
                    sourceLang.name,
                    targetLang.name));
            views.languagePairsText.setVisibility(View.VISIBLE);
            views.resultActions.setVisibility(View.VISIBLE);
            views.progressView.setVisibility(View.GONE);
            views.resultsContainer.setVisibility(View.VISIBLE);

            // Draws the translation text into the result rows for the target language code.
            TranslateViewHelper.showTranslation(views, translation, resultsView,
                    targetLang.code);

            // check if it's a favorite
            long id = FavoritesStore
                    .findFavoriteId(this, sourceLang.code, targetLang.code, translation);

            // A match checks the favorite toggle and keeps the id, so a later toggle in
            // onAddFavoriteClicked sends that id. startTranslation has already cleared the toggle,
            // so with no match it stays unchecked.
            if (id > -1) {
                views.favoriteToggle.setChecked(true);
                historyId = id;
            }

            // speech
            if (SpeechVoices.voices.get(targetLang.code) == null) {
                // When SpeechVoices has no voice for the target code, the whole speech area is
                // hidden.
                views.speechLayout.setVisibility(View.GONE);
            } else {
                views.speechLayout.setVisibility(View.VISIBLE);
            }

            // Meanings are optional; the meanings rows are drawn only when the response has a
            // list.
            meanings = mresponse.getMeanings();

            if (meanings != null) {
                TranslateViewHelper.showMeanings(views, meanings, resultsView,
                        targetLang.code);
            }

            // Cleared here before the history entry is built and cleared again after both
            // branches.
            isTranslating = false;

            // insert into History database
            History entity = new History();
            entity.setSourceCode(sourceLang.code);
            entity.setTargetCode(targetLang.code);
            // The source text is the text that was sent with the request, if one was sent.
            entity.setSourceText(requestText != null ? requestText
                    : views.inputText.getText().toString());
            // The translated text comes from the response, while the source text prefers
            // requestText over the current field.
            entity.setTargetText(mresponse.getTranslation());

            // The history entry is written by a background task. The error branch saves nothing.
            new SaveHistoryTask(views).execute(entity);
        } else {

            Log.debug(TAG, "error during loading: " + httpstatus);

            try {
                // A response with a non-empty message gets dialog 9005, titled with its error.
                // Without a message, status 102 maps to dialog 9002 and any other status to 9003.
                // Restoring after recreation passes status 0, so a restored failure without a
                // message shows 9003.
                if (mresponse != null && mresponse.getMessage() != null
                        && mresponse.getMessage().length() > 0) {
                    showDialog(9005);
                } else {
                    if (httpstatus == 102) {
                        showDialog(9002);
                    } else {
                        showDialog(9003);
                    }
                }
            } catch (WindowManager.BadTokenException e) {
                // just do nothing and do not crash!
            }

            // Only the progress view is hidden here; the actions and result containers stay as
            // startTranslation left them.
            views.resultLayout.setVisibility(View.VISIBLE);
            views.progressView.setVisibility(View.GONE);
        }

        // set isTranslating to false
        isTranslating = false;

        endTime = System.currentTimeMillis() - 0;
        // Elapsed milliseconds since startTranslation set startTime; the value is only logged.
        double duration = endTime - startTime;
        Log.debug(TAG, "Translation time: " + duration);
    }

    /**
     * Setting isTranslating first makes any keyword search started while the text is replaced
     * return at once. The cursor moves to the end, and resetResults runs after startTranslation
     * has started the request.
     */
    public final void translateKeyword(String keyword) {
        isTranslating = true;
        views.inputText.setText(keyword);
        views.inputText.setSelection(views.inputText.getText().length());
        startTranslation();
        resetResults();
    }

    /**
     * Accepts results only when search still equals the input text and no translation is running.
     * For example, results for "ho" that arrive after the user typed "hou" are discarded.
     */
    public final void onKeywordsLoaded(String search, List result) {

        // ignore result, if new keyword search has already started!
        if (views.inputText.getText().toString().equals(search) && !isTranslating) {
            keywordAdapter.setKeywords(result);
            views.keywordList.setAdapter(keywordAdapter);

            // only display, if non-empty!
            if (result.size() > 0) {
                views.resultLayout.setVisibility(View.GONE);
                views.keywordList.setVisibility(View.VISIBLE);
                views.languagePairsText.setVisibility(View.GONE);
            } else {
                // translation must be non-null here; onCreate and resetTranslation set it to an
                // empty string when nothing is translated.
                if (translation.length() > 0) {
                    views.resultLayout.setVisibility(View.VISIBLE);
                    views.languagePairsText.setVisibility(View.VISIBLE);

                }
                views.keywordList.setVisibility(View.GONE);
            }
        } else {
            Log.debug(TAG, "discard keyword data");
        }
    }

    /**
     * swaps source and target languages.
     * 
     */
    public final void swapLanguages(boolean startTranslation) {

        // do nothing if the source language is set to "automatic detection"
        if (sourceLang.code.length() == 0 || sourceLang.code.equalsIgnoreCase("auto")) {
            // An empty or "auto" source has no concrete language to move into the target slot, so
            // nothing changes.
            return;
        }

        // simple swap if there is a text

        if (translation.length() > 0) {
            // The last translation becomes the new input. For example, after "house" was
            // translated to "Haus", the field shows "Haus" ready to translate back; with no
            // translation, the typed text stays.
            views.inputText.setText(translation);
        }

        // Swaps through a temporary so both fields end up holding the other language.
        Language temp = sourceLang;
        sourceLang = targetLang;
        targetLang = temp;

        // Keeps the language slots stored in DataManager in step with these two fields.
        DataManager.getInstance().swapLanguages();

        views.sourceLanguageButton.setText(sourceLang.name);
        views.targetLanguageButton.setText(targetLang.name);
        updateHint();
        // The database belongs to the source language, so it is reopened for the new source code.
        openDatabase();

        // onLangChangeClicked passes true, so a swap from the button translates again at once.
        if (startTranslation) {
            startTranslation();
        }
    }

    public final String getTranslation() {
        // Logs the length before returning the field, so translation must be non-null when this is
        // called.
        Log.debug(TAG, "actual translation length is: " + translation.length());
        return translation;
    }

    /**
     * set text selection property for the given language (source language if null).
     */
    public final void updateTextSelection(String language) {

        // A null argument means the current source language code.
        if (language == null) {
            language = sourceLang.code;
        }

        // Supported languages show supportedLanguageView and hide the selection button. For other
        // languages the button appears, enabled only when the input holds text.
        if (DataManager.getInstance().isSupported(language)) {
            views.supportedLanguageView.setVisibility(View.VISIBLE);
            views.textSelectionButton.setVisibility(View.GONE);
        } else {
            views.supportedLanguageView.setVisibility(View.GONE);
            views.textSelectionButton.setVisibility(View.VISIBLE);
            if (views.inputText.getText().length() > 0) {
                views.textSelectionButton.setEnabled(true);
            } else {
                views.textSelectionButton.setEnabled(false);
            }

        }
    }

    /**
     * starts a new keywordtask - or restart it!
     */
    public final void startKeywordSearch() {

        // Nothing starts while a translation is running, so suggestions cannot cover the progress
        // view.
        if (!isTranslating) {

            String text = views.inputText.getText().toString();

            // Inputs of 40 or more characters skip the background lookup and become their own
            // single suggestion. For example, a 45-character sentence yields a one-item list that
            // contains just that sentence.
            if (text.length() < 40) {
                // A new task object is built on every call and replaces the field.
                keywordTask = new KeywordTask(
                        views);

                // if error - then do not repeat a new execution
                try {
                    // A rejected execution is logged and dropped, and no retry is scheduled.
                    keywordTask.execute(text);
                } catch (RejectedExecutionException e) {
                    Log.debug(TAG, "execution is rejected - do nothing");
                }
            } else {
                List result = new ArrayList();
                result.add(text);
                onKeywordsLoaded(text, result);
            }

        } else {
            Log.debug(TAG, "no keyword search because we are in translating mode");
        }

    }

    /**
     * starts translation
     */
    public final void startTranslation() {

        Log.debug(TAG, "startTranslation");
        // Start mark for the duration that onTranslateCompleted logs.
        startTime = System.currentTimeMillis() - 0;

        // With empty input nothing is sent, and isTranslating is cleared.
        if (views.inputText.getText().length() == 0) {
            Log.debug(TAG, "no empty translation");
            isTranslating = false;
            return;
        }

        // check, whether we are online to get a reasonable translation!

        if (!EncodingProvider.isOnline((Context) this)) {
            // When offline, dialog 9002 is shown and isTranslating is cleared.
            isTranslating = false;
            showDialog(9002);
            return;
        }

        // The text is read once and kept in requestText, so the history entry records what was
        // sent even if the field changes before the response arrives.
        final String text = views.inputText.getText().toString();
        requestText = text;

        // Set only after the empty-input and offline checks have passed.
        isTranslating = true;

        // remove all meanings
        views.meaningsLayout.removeAllViews();

        // reset favorite toggle button - just in case
        views.favoriteToggle.setChecked(false);

        // hide keyboard
        EncodingProvider.hideKeyboard(this, views);

        // hide cursor
        views.inputText.setCursorVisible(false);

        // make progress spinner visible!
        views.resultLayout.setVisibility(View.VISIBLE);
        // Until onTranslateCompleted shows the rest, the progress view is the only visible part of
        // the result area.
        views.optionsLayout.setVisibility(View.GONE);
        views.keywordList.setVisibility(View.GONE);
        views.languagePairsText.setVisibility(View.GONE);
        views.resultActions.setVisibility(View.GONE);
        views.resultsContainer.setVisibility(View.GONE);
        views.progressView.setVisibility(View.VISIBLE);

        Log.debug(TAG, "text to translate: " + text);
        // The activity is passed as both context and TranslationListener, so the response comes
        // back to onTranslateCompleted.
        new TranslateTask(this, this).execute(sourceLang.code, targetLang.code, text);
    }

    /**
     * gets actual database.
     * 
     * @return the database
     */
    public final SQLiteDatabase getDatabase() {
        // Returns whatever database the manager holds. onPause closes it, and openDatabase opens
        // it for the source code.
        return database.getDatabase();
    }

    /**
     * Opens the database for the source language. called after language has been changed
     * (either source or target!)
     */
    public final void openDatabase() {

        // An SQLException is logged and swallowed, so callers continue even when no database is
        // open.
        try {

            database.open(sourceLang.code);
            Log.debug(TAG, "database is open");
        } catch (SQLException e) {
            Log.debug(TAG, "sqlException");
            e.printStackTrace();
        }
    }

    /**
     * Resets the results view.
     */
    public final void resetResults() {
        // null only before onCreate has built the controller.
        if (resultsView != null) {
            resultsView.reset();
        }
    }

    /**
     * Enables the language swap button unless the source language is auto detected.
     */
    public final void updateSwapButton() {

        // Only "auto" disables the button, though swapLanguages also refuses an empty source code.
        if (sourceLang.code.equalsIgnoreCase("auto")) {
            views.swapButton.setEnabled(false);
        } else {
            views.swapButton.setEnabled(true);
        }
    }

    /**
     * Request code 1001 with RESULT_OK is taken as a speech recognition result; all results also
     * reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // voice input got some result
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // result captured
            ArrayList matches = data
                    .getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
            // EXTRA_RESULTS is read without a null check, so a successful result must carry the
            // list.
            Log.debug(TAG, "matches count: " + matches.size());
            for (String s : (ArrayList<String>) matches) {
                Log.debug(TAG, s);
            }
            // The first match becomes the input and is translated at once. isTranslating is set
            // first, so a keyword search started during setText returns at once.
            if (matches.size() > 0) {
                isTranslating = true;
                // take the first result
                String text = (String) matches.get(0);
                views.inputText.setText(text);
                views.inputText.setSelection(views.inputText.getText().length());
                startTranslation();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event for ADD Favorites
     * 
     * @param v
     */
    public void onAddFavoriteClicked(View v) {
        // The toggle's new state decides: checked adds the favorite and unchecked removes it.
        Favorite favorite = new Favorite();
        Log.debug(TAG, "add Favorite dest word: " + translation);
        favorite.setSourceCode(sourceLang.code);
        favorite.setTargetCode(targetLang.code);
        // The source text is read from the field now, not from requestText, so edits made since
        // the translation are included.
        favorite.setSourceText(views.inputText.getText().toString());
        favorite.setTargetText(translation);
        // Stays 0 until findFavoriteId has returned a match.
        favorite.setId(historyId);
        if (views.favoriteToggle.isChecked()) {
            new AddFavoriteTask(
                    favoriteAddedListener, this)
                    .execute(favorite);
        } else {
            new RemoveFavoriteTask(favoriteRemovedListener, this)
                    .execute(favorite);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Handles the configuration change in place; only the hardware keyboard state is logged.
        super.onConfigurationChanged(newConfig);
        Log.debug(TAG, "hardkeyboard: " + newConfig.hardKeyboardHidden);
    }

    /**
     * event on convmode clicked.
     * 
     * @param v
     */
    public void onConvModeClicked(View v) {
        // Only logs the click.
        Log.debug(TAG, "onConvModeClicked");
    }

    /**
     * Initialize Activity
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters: views first, then listeners, dialogs, database and languages,
        // and the restore or history reload last, because those paths call startTranslation and
        // onTranslateCompleted.
        super.onCreate(savedInstanceState);
        Log.debug(TAG, "onCreate");
        setContentView(R.layout.activity_translate);
        Tracking.a(this);
        AdServing.a(this, "YOUR_ADSERVING_ID", "YOUR_ADSERVING_ZONE_ID");

        /** inject views **/
        views = new TranslateViews(this);

        // make sure to inject banner
        BannerManager.getInstance().inject(this, views.bannerLayout);

        // anim for speech
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear interpolation keeps the speed constant. With infinite repeats and 700 ms per
        // turn, the spinner turns about 1.4 times a second until the animation is set to null.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(700);

        /*
         * TEXT WATCHER FOR EDITTEXT
         */
        textWatcher = new TranslateTextWatcher(views);

        /* SPEECH SESSION */
        session = Session.getInstance();
        // init receives this activity before onSpeechClicked, onPause or the pause buttons call
        // speak or stop on the session.
        session.init(this);

        /**
         * use keyboard done button - translation starts immediately after that.
         */
        views.inputText.addTextChangedListener(textWatcher);

        // The soft keyboard shows a Done action, and DoneActionListener handles it.
        views.inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        views.inputText.setOnEditorActionListener(new DoneActionListener(views));

        // Touches on the input field go to a separate listener from the shared touchListener
        // below.
        views.inputText.setOnTouchListener(editTouchListener);

        /*
         * LANGUAGE DIALOGS
         */

        sourceLangDialog = new LanguageDialog(this, 1);
        // The source dialog gets 1 and the target dialog gets 2, the same numbers passed to
        // getLanguage below.
        targetLangDialog = new LanguageDialog(this, 2);
        sourceLangDialog.setListener(sourceLangListener);
        targetLangDialog.setListener(targetLangListener);

        /*
         * DATABASE
         */

        database = new DatabaseManager(this);

        /*
         * DATA INSTANCE
         */
        DataManager.getInstance().init(this);

        /*
         * INITIALIZE LANGUAGE PROPERTIES
         */
        sourceLang = DataManager.getInstance().getLanguage(1);
        // Both languages must be loaded before the buttons, swap state and hint below read them.
        targetLang = DataManager.getInstance().getLanguage(2);

        views.sourceLanguageButton.setText(sourceLang.name);
        views.targetLanguageButton.setText(targetLang.name);
        updateSwapButton();
        updateHint();

        // initialize keyword adapter
        translation = "";

        // Starts empty; onKeywordsLoaded fills it later.
        keywordAdapter = new KeywordAdapter(this);
        views.keywordList.setAdapter(keywordAdapter);
        // touchListener is shared by the keyword list, the result container and the background
        // view.
        views.keywordList.setOnTouchListener(touchListener);
        views.keywordList.setOnItemClickListener(itemClickListener);
        views.resultsContainer.setOnTouchListener(touchListener);
        views.backgroundView.setOnTouchListener(touchListener);
        // Uses the speechListener field, which already exists because field initializers run when
        // the activity is constructed, before onCreate.
        resultsView = new ResultsController(views, new SpeechClickHandler(views,
                speechListener), new MeaningClickHandler(views),
                new ResultClickHandler(views), new ResultLongClickHandler(views));

        // The same default preferences hold last_settings_date, which the debug reset item clears.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // initially there's no settings at all!
        settings = null;

        // reloading the entity passed with the intent
        if (getIntent().getExtras() != null) {

            // Mode 2 in the intent extras reloads a history entry. Any other mode, or extras
            // without it (getInt then gives 0), does nothing here, and the saved state is not read
            // in that case.
            if (getIntent().getExtras().getInt("mode") == 2) {
                Log.debug(TAG, "reload entity");

                HistoryEntity entity = getIntent().getExtras()
                        .getParcelable(
                                "extra_entity");
                // Set before the text is placed, so a keyword search started then returns at once;
                // startTranslation below sends the request.
                isTranslating = true;
                views.inputText.setText(entity.getSourceLanguage());

                String source = entity.getText();
                String target = entity.getTranslation();

                // The language listeners are called directly, just as a pick in the language
                // dialogs would call them.
                sourceLangListener.onLanguageSelected(DataManager.getInstance().getLanguage(this, source), source);
                targetLangListener.onLanguageSelected(DataManager.getInstance().getLanguage(this, target), target);

                // Hidden until the response arrives; onTranslateCompleted shows the pair text
                // again.
                views.languagePairsText.setVisibility(View.GONE);

                TranslateResponseV2 mresponse = new TranslateResponseV2();
                mresponse.setTranslation(entity.getTargetLanguage());
                // Translates the reloaded text again with the applied languages instead of showing
                // stored text.
                startTranslation();

            }
        } else { // "real orientation change"
            // Without intent extras, a saved state means the activity was recreated. The saved
            // response is replayed through onTranslateCompleted with status 0, and the text
            // watcher stays disabled until onResume enables it again.
            if (savedInstanceState != null) {
                Log.debug(TAG, "orientation change");

                DictionaryResponse dresponse = savedInstanceState
                        .getParcelable("meanings");
                TranslateResponseV2 tresponse = savedInstanceState
                        .getParcelable("translation");
                // Held true only while the saved response is replayed, then cleared below.
                isTranslating = true;
                textWatcher.setEnabled(false);

                if (tresponse != null) {
                    Log.debug(TAG, "tresp != null");
                    onTranslateCompleted(tresponse, 0);
                }

                if (dresponse != null) {
                    Log.debug(TAG, "dresp != null");
                }

                isTranslating = false;

                // Restored settings are non-null only if they were saved, and then SettingsTask
                // and the rating reminder below are skipped.
                settings = savedInstanceState.getParcelable("settings");
                Log.debug(TAG, "orientation change end");

            }
        }

        // Runs on a fresh start and whenever no settings were restored; SettingsTask reports back
        // to onSettingsComplete.
        if (settings == null) {
            new SettingsTask(this, this).execute();

            /**
             * this code block starts the rating reminder.
             */
            int currentversion = 0;
            // If the package is not found, the version code stays 0.
            try {
                currentversion = getPackageManager().getPackageInfo(getPackageName(),
                        0).versionCode;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // The reminder activity is started with a store link for this package, a max_count of
            // 2 and the installed version code.
            Intent rateMe = new Intent(this, RatingsReminderActivity.class);
            rateMe.putExtra("market_url", "market://details?id=" + this.getPackageName());
            rateMe.putExtra("max_count", 2);
            rateMe.putExtra("app_version", currentversion);
            startActivity(rateMe);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Ids 101 and 102 return the language dialogs built in onCreate, and ids not listed give
        // null.
        Dialog dialog = null;
        switch (id) {
            case 101:
                // source language selection
                dialog = sourceLangDialog;
                break;
            case 102:
                // target language selection
                dialog = targetLangDialog;
                break;
            case 9001: // voice input not available
            case 9002: // not online
            case 9003: // translation failed
                // Ids 9001 to 9003 share one factory call keyed by the id.
                dialog = DialogFactory.create(this, id);
                break;

            case 9004:
                // new settings
                dialog = DialogFactory.create(this, settings);
                break;

            // Built from the stored response. Android keeps a created dialog for reuse, so
            // onPrepareDialog sets its title and message again each time it is shown.
            case 9005:
                // message sent with the translation response
                dialog = new AlertDialog.Builder(this).setTitle(
                        response.getError()).setMessage(
                                response.getMessage()).setPositiveButton(
                                        android.R.string.ok, null).create();

                break;

            default:
                break;
        }

        return dialog;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu
        menu.add(0, Menu.FIRST, Menu.FIRST, R.string.send);
        // Items are added in the order send, copy and optional reset, so onPrepareOptionsMenu can
        // reach send and copy at indices 0 and 1.
        menu.add(0, Menu.FIRST + 1, Menu.FIRST + 1, R.string.copy);
        // The reset item is added only when AppConfig.debug is set.
        if (AppConfig.debug) {
            menu.add(0, Menu.FIRST + 2, Menu.FIRST + 2, "Reset");

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Event for Favorites
     * 
     * @param v
     */
    public void onFavoritesClicked(View v) {

        Log.debug(TAG, "onFavoritesClicked");

        // Opens HistoryActivity with extra_history_mode false, while onRecentsClicked passes true.
        Intent intent = new Intent(this, HistoryActivity.class);
        intent.putExtra("extra_history_mode", false);
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.debug(TAG, "onKeyDown");

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Log.debug(TAG, "backPressed");

            // Back first brings the options layout back when it is hidden and consumes the key.
            // With options already visible, the key goes to the default handling.
            if (views.optionsLayout.getVisibility() != View.VISIBLE) {
                Log.debug(TAG, "show llOptions");
                TranslateViewHelper.showOptions(views);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event for Language1 Selection
     * 
     * @param v
     */
    public void onLang1Clicked(View v) {
        Log.debug(TAG, "onLang1Clicked");

        // Id 101 is the source dialog; onPrepareDialog refreshes it before it is shown.
        showDialog(101);

    }

    /**
     * Event for Language2 Selection
     * 
     * @param v
     */
    public void onLang2Clicked(View v) {
        Log.debug(TAG, "onLang2Clicked");
        // Id 102 is the target dialog; onPrepareDialog refreshes it before it is shown.
        showDialog(102);

    }

    /**
     * ON-CLICK event for langchange
     * 
     * @param v
     */
    public void onLangChangeClicked(View v) {

        Log.debug(TAG, "onLangChangeClicked: " + sourceLang.code);

        // Swaps and translates at once; nothing happens when the source is "auto" or empty.
        swapLanguages(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The translation is read once, and both send and copy use that value.
        final String text = translation;
        switch (item.getItemId()) {

            case Menu.FIRST:
                ShareController.send(this, text);
                break;
            case Menu.FIRST + 1:
                EncodingProvider.copyToClipboard(this, text);
                break;
            case Menu.FIRST + 2:
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // Clears every default shared preference, including last_settings_date, so the
                // next settings response shows dialog 9004 again.
                settings.edit().clear().commit();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Speech stops, DataManager pauses and the database closes whenever the screen leaves the
        // foreground.
        session.stop();

        // stop data manager also
        DataManager.getInstance().pause();

        database.close();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        switch (id) {
            case 101:
                sourceLangDialog.refresh();
                break;
            case 102:
                targetLangDialog.refresh();
                break;
            case 9005:
                // Reads the current response, so a later error with a new message replaces the
                // text of the cached dialog.
                dialog.setTitle(response.getError());
                ((AlertDialog) dialog).setMessage(response.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        String text = translation;

        // With no translation, send and copy are hidden; the debug reset item at index 2 is not
        // touched.
        if (text == null || text.length() == 0) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Event for Recents
     * 
     * @param v
     */
    public void onRecentsClicked(View v) {

        Log.debug(TAG, "onResentsClicked");

        Intent intent = new Intent(this, HistoryActivity.class);
        // Same activity as onFavoritesClicked, but extra_history_mode is true.
        intent.putExtra("extra_history_mode", true);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.debug(TAG, "onResume");

        // check, if speech recognition is possible or not
        speechAvailable = EncodingProvider.isSpeechRecognitionAvailable(this);

        // sending ordered broadcast
        Log.debug(TAG, "send broadcast");
        // Asks installed recognizers for language details in an ordered broadcast;
        // languageReceiver is the final receiver and the initial result code is RESULT_OK.
        sendOrderedBroadcast(
                new Intent(
                        RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS),
                null, languageReceiver, null, Activity.RESULT_OK, null,
                null);

        // A separate thread is started with this activity on each resume.
        new ResumeThread(this).start();

        // Enables again the watcher that the restore path in onCreate disabled.
        textWatcher.setEnabled(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // saving of the actual translation entity.
        outState.putInt("mode", 1);
        // The response saved here is what onCreate replays after recreation, and the saved
        // settings keep the settings dialog from repeating. Mode 1 is not 2, so a later intent
        // read would not take the history path.
        outState.putParcelable("translation", response);

        // also save settings to not show the settings message again
        outState.putParcelable("settings", settings);
    }

    /**
     * Event for Settings
     * 
     * @param v
     */
    public void onSettingsClicked(View v) {
        Log.debug(TAG, "onSettingsClicked");

        Intent intent = new Intent(this, PreferencesActivity.class);
        startActivity(intent);

    }

    /**
     * ON-CLICK for speech output
     * 
     * @param v
     */
    public void onSpeechClicked(View v) {
        // Speaks the current translation in the target language code, with speechListener passed
        // as the callback.
        session.speak(speechListener, translation, targetLang.code);

    }

    public void onSpeechPauseClicked(View v) {
        session.stop();
        // Mode 2 puts the speech button back right away, without waiting for any callback from the
        // stopped session.
        setSpeechButtons(2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A StoreTranslationTask runs each time the activity stops.
        new StoreTranslationTask(this).execute();
    }

    public void onStopDownloadClicked(View v) {
        // Same steps as the pause button: the session stops and the speech button returns.
        session.stop();
        setSpeechButtons(2);
    }

    /**
     * ON-CLICK for translate
     * 
     * @param v
     */
    public void onTranslateClicked(View v) {
        Log.debug(TAG, "onTranslateClicked");
        // Brings back the options layout, the same view helper the back key uses.
        TranslateViewHelper.showOptions(views);

    }

    /**
     * ON-CLICK for voiceinput
     * 
     * @param v
     */
    public void onVoiceInputClicked(View v) {

        // speechAvailable comes from the last onResume check.
        if (speechAvailable) {
            // yes, voice is available
            EncodingProvider.startVoiceInput(this, sourceLang.name, sourceLang.code);
        } else {
            showDialog(9001);
        }

    }

    /**
     * These listener fields are set when the activity is constructed, so they exist before
     * onCreate wires them to views and dialogs.
     */
    private OnFavoriteAddedListener favoriteAddedListener = new FavoriteAddedHandler(this);

    private OnFavoriteRemovedListener favoriteRemovedListener = new FavoriteRemovedHandler(this);

    private SpeechListener speechListener = new SpeechStatusListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new KeywordClickListener(this);

    /**
     * Touch listener used only for the input field.
     */
    private View.OnTouchListener editTouchListener = new EditTextTouchListener(this);

    /**
     * Touch listener shared by the keyword list, the result container and the background view.
     */
    private View.OnTouchListener touchListener = new ViewTouchListener(this);
}
