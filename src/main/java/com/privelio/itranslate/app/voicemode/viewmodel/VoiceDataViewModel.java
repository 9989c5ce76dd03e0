/*
 * Keeps the flat list of rows for the voice-mode RecyclerView (input and output fragments, meaning
 * headers, bodies and dividers) beside a list of CompleteTranslation records, each pairing an
 * input fragment with its output and meaning rows. addFragment, addMeanings, removeFragment and
 * onInputDone edit both lists, keep lastInputPosition and selectedPosition aligned with row
 * indexes, and then report the exact change through DatasetChangeListener. getItemViewType, the
 * bind methods and refreshHolder turn rows into views. Holder callbacks route copy, share,
 * favorite and speech actions to MainViewInteractionListener, FavoriteStore and TriggerController.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewInputBinding;

import com.cynolor.appkit.tracking.Event;
import com.cynolor.speechkit.texttospeech.Content;
import com.cynolor.speechkit.texttospeech.TriggerController;
import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.AppEnvironment;
import com.privelio.itranslate.app.extensions.EventKt;
import com.privelio.itranslate.app.favorite.FavoriteRecord;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.voicemode.model.BaseTranslationItem;
import com.privelio.itranslate.app.voicemode.model.CompleteTranslation;
import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.model.TranslationMeanings;
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsBody;
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsDivider;
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsHeader;
import com.privelio.itranslate.app.voicemode.viewholder.InputTranslationViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.OutputTranslationViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsBodyViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsDividerViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsHeaderViewHolder;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Each holder callback receives the row's absolute position, uses it directly as an index into
 * items, and casts the row to the type that holder shows.
 */
public class VoiceDataViewModel implements InputTranslationViewHolder.InputTranslationInteractionListener, OutputTranslationViewHolder.OutputTranslationClickListener, TranslationMeaningsBodyViewHolder.TranslationMeaningsBodyClickListener {
    /**
     *  Items state
     */
    private ArrayList<BaseTranslationItem> items;
    /**
     * Returns the live list rather than a copy, so callers read the same rows this class edits.
     */
    public ArrayList<BaseTranslationItem> getItems() {
        return items;
    }
    /**
     * Holds one record per appended input fragment, in order; the last record is the one that
     * addFragment gives an output target and addMeanings fills.
     */
    private ArrayList<CompleteTranslation> translations;
    /**
     * Clears both lists in place and returns the markers to their empty values (-1 for positions,
     * 0 for scroll); no DatasetChangeListener call is made here.
     */
    public void reset() {
        this.items.clear();
        this.translations.clear();
        this.selectedPosition = -1;
        this.lastInputPosition = -1;
        this.scrollPosition = 0;
        this.inputActive = false;
    }

    /**
     *  List state accessors
     */
    public ArrayList<CompleteTranslation> getTranslations() {
        return translations;
    }
    public BaseTranslationItem getItem(int position) {
        return this.items.get(position);
    }
    /**
     * An INPUT fragment that arrives while the last row is also an INPUT fragment replaces that
     * row in place; anything else is appended. An appended input clears the flag on the row at
     * lastInputPosition, becomes the current input and opens a new record. An appended output
     * blinks and becomes the newest record's target, so adding an output while translations is
     * empty throws on get(-1). Example: rows [in, out] plus a new input give [in, out, in] with
     * lastInputPosition 2.
     */
    public void addFragment(TranslationFragment fragment) {

        // either add or replace
        if (fragment.getDirection() == TranslationFragment.Direction.INPUT && items.size() > 0) {

            // get latest item
            BaseTranslationItem lastBaseTranslationItem = items.get(this.items.size() - 1);

            // is this a translation fragment?
            if (lastBaseTranslationItem instanceof TranslationFragment) {

                // cast
                TranslationFragment lastInputFragment = (TranslationFragment) lastBaseTranslationItem;

                // is this an input fragment?
                if (lastInputFragment.getDirection() == TranslationFragment.Direction.INPUT) {

                    // Points the record at the new fragment, because findTranslation matches
                    // sources by reference and would otherwise lose the record once the old row is
                    // gone.
                    if (findTranslation(lastInputFragment) != null) findTranslation(lastInputFragment).setSource(fragment);

                    // remove old input fragment
                    items.remove(lastInputFragment);

                    // replace with new input fragment
                    fragment.setPosition(items.size());
                    // The removal above shrank the list by one, so the new fragment takes the
                    // replaced row's index (for example index 4 in a five-row list), and
                    // lastInputPosition is left as it was.
                    items.add(fragment);

                    // mark input fragment
                    fragment.setCurrentInput(true);

                    // notify change
                    datasetListener.onItemChanged(items.size() - 1);

                    // The row count is unchanged, so the change is reported as a change and not an
                    // insert, and returning here skips the append path, so no second record is
                    // created.
                    return;
                }
            }
        }

        // set fragment position
        fragment.setPosition(items.size());

        // add fragment to our item list
        items.add(fragment);

        // is this an input fragment?
        if (fragment.getDirection() == TranslationFragment.Direction.INPUT) {

            // unmark the previous input fragment
            if (lastInputPosition != -1) ((TranslationFragment)items.get(lastInputPosition)).setCurrentInput(false);

            // set actual input position
            lastInputPosition = items.indexOf(fragment);

            // mark this fragment
            fragment.setCurrentInput(true);

            // create new completetranslation
            translations.add(new CompleteTranslation(fragment));
        } else {

            // set blink
            fragment.setBlink(true);

            // set target fragment
            translations.get(translations.size() - 1).setTarget(fragment);
        }

        // notify change
        datasetListener.onItemInserted(items.size() - 1);
    }
    /**
     * Builds one contiguous block of rows for the newest translation: a top divider, then a header
     * for each context of each word class followed by one body per meaning item, then a bottom
     * divider. The block is appended with a single range insert and stored on the record. At least
     * one translation must exist; with an empty list get(-1) throws.
     */
    public void addMeanings(TranslationMeanings meanings) {

        // get latest translation
        CompleteTranslation translation = translations.get(translations.size() - 1);

        // Rows are collected here first, so each row's final index can be computed as items.size()
        // plus the rows already built.
        ArrayList<BaseTranslationItem> meaningItems = new ArrayList<>();

        // create divider item
        TranslationMeaningsDivider topDivider = new TranslationMeaningsDivider();
        topDivider.setPosition(items.size());
        meaningItems.add(topDivider);

        // Counts word classes that have already produced a labelled header, so any later class
        // marks its labelled header as second. Example: for noun then verb, noun's first header
        // gets first=true and second=false, and verb's first header gets true and true.
        int counter = 0;
        for (TranslationMeanings.MeaningWordclass meaningWordclass : meanings.getWordclasses()) {
            // Both strings restart for each word class. The label is set only by the first context
            // and reused by later headers of that class, while the translation keeps the last
            // non-null context translation seen.
            String classLabelString = "";
            String wordClassTranslation = "";
            boolean isFirstMeaningContext = true;
            for (TranslationMeanings.MeaningContext meaningContext : meaningWordclass.getContexts()) {

                // create HeaderTranslationItem

                // translate adjective
                String classLabelKey = meaningWordclass.getName().toLowerCase();
                // The name is lowercased first, so any spelling of adjective becomes adj; other
                // names stay as full lowercase words.
                if (classLabelKey.equals("adjective")) classLabelKey = "adj";
                boolean isFirstContext = false;
                boolean isSecondContext = false;

                // A word class with an empty name never sets the label or advances counter, so all
                // its headers carry an empty label and both flags false.
                if (isFirstMeaningContext && !classLabelKey.isEmpty()) {
                    isFirstContext = true;
                    isFirstMeaningContext = false;

                    if (counter > 0) isSecondContext = true;
                    classLabelString = classLabelKey;

                    counter++;
                }

                if (meaningContext.getTranslation() != null) wordClassTranslation = meaningContext.getTranslation();

                // create create and add headeritem to meaning items
                TranslationMeaningsHeader translationMeaningsHeader = new TranslationMeaningsHeader(classLabelString, isFirstContext, isSecondContext, wordClassTranslation);
                // Gives the index the header will have once the block is appended: with 6 rows in
                // items and only the top divider built, the header gets 7.
                translationMeaningsHeader.setPosition(this.items.size() + meaningItems.size());
                meaningItems.add(translationMeaningsHeader);

                for (TranslationMeanings.MeaningItem meaningItem : meaningContext.getItems()) {
                    // create TranslationItems

                    String bodyTranslation = "";
                    if (meaningItem.getTranslation() != null) bodyTranslation = meaningItem.getTranslation();

                    TranslationMeaningsBody item;

                    // A non-empty source is cut to its first character and lowercased, so Formal
                    // becomes f; an empty source uses the one-argument constructor.
                    if (!meaningItem.getSource().isEmpty()) {
                        String meaningSource = "";
                        meaningSource += meaningItem.getSource().toLowerCase().charAt(0);
                        item = new TranslationMeaningsBody(bodyTranslation, meaningSource);
                    } else {
                        item = new TranslationMeaningsBody(bodyTranslation);
                    }

                    item.setPosition(this.items.size() + meaningItems.size());
                    // Links the body to its record so that onItemClick can read the target's
                    // dialect for playback.
                    item.setTranslation(translation);
                    meaningItems.add(item);
                }
            }
        }

        // create divider item
        TranslationMeaningsDivider bottomDivider = new TranslationMeaningsDivider();
        bottomDivider.setPosition(this.items.size() + meaningItems.size());
        meaningItems.add(bottomDivider);

        // add all new meaning items at once
        items.addAll(meaningItems);
        // The range starts at the list size before addAll: 6 rows plus a block of 5 reports start
        // 6, count 5.
        datasetListener.onItemRangeInserted(items.size() - meaningItems.size(), meaningItems.size());

        translation.setMeanings(meaningItems);
    }
    /**
     * Returns false with no change when the fragment is not in items. Otherwise it removes that
     * one row, and the record whose source it is if there is one, then reports the old index. An
     * input's output and meaning rows stay in place.
     */
    public boolean removeFragment(TranslationFragment fragment) {
        int index = items.indexOf(fragment);

        if (index == -1) return false;

        CompleteTranslation translation = findTranslation(fragment);

        // remove items from internal lists first, then notify adapter
        translations.remove(translation);
        items.remove(fragment);
        // Removing the current-input row clears the marker, and removing a row before it shifts
        // the marker down by one: removing index 2 with the marker at 5 leaves 4.
        if (index == lastInputPosition) lastInputPosition = -1;
        else if (index < lastInputPosition) lastInputPosition--;

        datasetListener.onItemRemoved(index);

        return true;
    }

    /**
     *  Scroll position
     */
    private int scrollPosition = 0;
    public int getScrollPosition() {
        return scrollPosition;
    }
    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     *  Find Translation
     */
    public @Nullable
    CompleteTranslation findTranslation(TranslationFragment translationFragment) {
        // Matches by reference (==), so only the object stored as source matches, not an equal
        // copy.
        for (CompleteTranslation translation : translations) {
            if (translation.getSource() == translationFragment) {
                return translation;
            }
        }

        return null;
    }

    /**
     *  Input finished: drop the old target and meanings, remove empty input
     */
    @Override public void onInputDone(TranslationFragment fragment) {
        // Does nothing when the fragment has no record. Otherwise it removes the target row, then
        // the meaning block, then the source row if its input text is empty. For each removal it
        // reads the index first, shifts lastInputPosition and selectedPosition down when the
        // removed rows lay before them, and then notifies. Listener exceptions are caught and
        // passed to Timber.a, so the later steps still run.
        CompleteTranslation translation = findTranslation(fragment);
        if (translation != null) {

            // remove target fragment
            if (translation.getTarget() != null) {
                // The index is read before removal because the shifts and the notification need
                // it.
                int targetIndex = items.indexOf(translation.getTarget());
                // Removing the selected row clears the selection, and the shift below then leaves
                // it at -1.
                if (selectedPosition == targetIndex) selectedPosition = -1;

                items.remove(translation.getTarget());
                translation.setTarget(null);
                // Rows after the removed target move up one: a target at 3 with the marker at 5
                // leaves the marker at 4.
                if (targetIndex < lastInputPosition) lastInputPosition--;
                if (targetIndex < selectedPosition) selectedPosition--;

                try {
                    datasetListener.onItemRemoved(targetIndex);
                } catch (Exception e) {
                    Timber.a(new RuntimeException("onInputDone remove TargetTranslationFragment from RecyclerView failed: " + e));
                }
            }

            // remove meanings
            if (translation.getMeanings() != null && !translation.getMeanings().isEmpty()) {
                ArrayList<BaseTranslationItem> meaningItems = translation.getMeanings();
                // The block is contiguous, so the index of its first row is the start of the range
                // removed below.
                int meaningsIndex = items.indexOf(meaningItems.get(0));

                items.removeAll(meaningItems);
                translation.setMeanings(null);
                // Markers after the block move up by its size: a block of 6 starting at 4 with the
                // marker at 12 leaves 6.
                if (meaningsIndex < lastInputPosition) lastInputPosition -= meaningItems.size();
                if (meaningsIndex < selectedPosition) selectedPosition -= meaningItems.size();

                try {
                    datasetListener.onItemRangeRemoved(meaningsIndex, meaningItems.size());
                } catch (Exception e) {
                    Timber.a(new RuntimeException("onInputDone remove TranslationMeanings from RecyclerView failed: " + e));
                }
            }

            // An empty input drops the whole turn; otherwise the typed text becomes the fragment's
            // text and the list scrolls to it.
            if (fragment.getInputText().isEmpty()) {
                // remove empty source fragment
                translations.remove(translation);
                int sourceIndex = items.indexOf(fragment);

                // move the input mark to the previous input fragment
                if (lastInputPosition == sourceIndex) {
                    // Walks back from the row before the removed input to the nearest earlier
                    // INPUT fragment and marks it current; reaching -1 means there is none, and
                    // the marker is cleared. Found indexes lie before the removed row, so they
                    // stay valid after the removal.
                    for (int position = lastInputPosition - 1; position >= -1; position--) {
                        if (position == -1) {
                            lastInputPosition = -1;
                            break;
                        }
                        BaseTranslationItem item = items.get(position);
                        if (item instanceof TranslationFragment) {
                            TranslationFragment previousFragment = (TranslationFragment) item;
                            if (previousFragment.getDirection() == TranslationFragment.Direction.INPUT) {
                                previousFragment.setCurrentInput(true);
                                lastInputPosition = position;
                                break;
                            }
                        }
                    }
                }

                // Once the marker has moved to an earlier row, the shift below no longer touches
                // it; it changes only a marker that lies after the removed row.
                items.remove(fragment);
                if (sourceIndex < lastInputPosition) lastInputPosition--;
                if (sourceIndex < selectedPosition) selectedPosition--;

                try {
                    datasetListener.onItemRemoved(sourceIndex);
                } catch (Exception e) {
                    Timber.a(new RuntimeException("onInputDone remove SourceTranslationFragment from RecyclerView failed: " + e));
                }
            } else {
                fragment.setText(fragment.getInputText());
                mainListener.scrollToFragment(fragment);
            }

            // Input is re-enabled only on this path; a fragment with no record leaves it
            // unchanged.
            mainListener.setInputEnabled(true);
        }
    }


    /**
     *  Dependencies / reference
     */
    private DatasetChangeListener datasetListener;
    private MainViewInteractionListener mainListener;
    /**
     * Output rows register their speaker button here and compare it with the active trigger to
     * keep or reset the button's state.
     */
    private TriggerController speechTrigger;
    /**
     * Read only when an output fragment has no dialect, to fall back to the main dialect pair.
     */
    private DialectDataSource dialectSource;
    /**
     * Searched and changed by the image and right-button callbacks, keyed by translation result
     * and voice input type.
     */
    private FavoriteStore favoriteStore;

    /**
     * Interfaces
     */
    public interface MainViewInteractionListener {
        void shareText(String text);
        void copyText(String text);
        void scrollToFragment(TranslationFragment fragment);
        void setInputEnabled(boolean on);
        void playText(String text, View view, Dialect dialect);
        /**
         * refreshHolder passes 40, 16, 16 and 4 here and uses the returned ints as edit-text and
         * mic-icon paddings.
         */
        int getPositionColor(int paddingSize);
        String getStringById(int resId);
    }
    /**
     * Mirrors RecyclerView.Adapter's notify methods.
     */
    public interface DatasetChangeListener {
        void onItemChanged(int newPosition);
        void onItemInserted(int Position);
        void onItemRemoved(int position);
        void onItemRangeInserted(int positionStart, int itemCount);
        void onItemRangeRemoved(int positionStart, int itemCount);
    }
    /**
     * The two lists are stored as given, not copied, so edits made here change the caller's lists
     * too.
     */
    public VoiceDataViewModel(ArrayList<BaseTranslationItem> items, ArrayList<CompleteTranslation> translations, TriggerController speechTrigger, DialectDataSource dialectSource, FavoriteStore favoriteStore, MainViewInteractionListener mainListener, DatasetChangeListener datasetListener) {
        this.items = items;
        this.translations = translations;
        this.mainListener = mainListener;
        this.datasetListener = datasetListener;
        this.speechTrigger = speechTrigger;
        this.dialectSource = dialectSource;
        this.favoriteStore = favoriteStore;
    }

    /**
     *  Selected view position
     */
    private int selectedPosition = -1;
    public int getSelectedPosition() {
        return selectedPosition;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    /**
     * Index of the row flagged as current input, or -1 for none; addFragment, removeFragment and
     * onInputDone keep it in step with appends and removals.
     */
    private int lastInputPosition = -1;
    public int getLastInputPosition() {
        return lastInputPosition;
    }
    /**
     * Sets the marker only; no fragment's current-input flag changes.
     */
    public void setLastInputPosition(int cursorPosition) {
        this.lastInputPosition = cursorPosition;
    }

    /**
     *  Responsible for input active
     */
    private boolean inputActive = false;
    @Override public void onInputFocusChanged(boolean active) {
        this.inputActive = active;
    }
    public boolean isInputActive() {
        return inputActive;
    }

    /**
     * Output translation image callback
     */
    @Override public void onImageClick(int absolutePosition, OutputTranslationViewHolder viewHolder) {
        // Refreshes the row's favorite flag from the store, lets the holder resolve the new
        // selection, and resets the speaker button to IDLE unless it is the active trigger.
        TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);

        TextTranslationResult translationEntry = translationFragment.getTranslationResult();
        final FavoriteRecord favoriteRecord = favoriteStore.find(translationEntry, Translation.InputType.VOICE_TEXT);
        translationFragment.setFavorite(favoriteRecord == null ? false : true);

        selectedPosition = viewHolder.resolvePosition(selectedPosition);

        if (speechTrigger.getActiveTrigger() != viewHolder.speakerButton) {
            viewHolder.speakerButton.setButtonState(SpeakerButton.ButtonState.IDLE, 0, 0);
        }
    }

    /**
     * Output translation callback
     */
    @Override public void onLeftButtonClick(int absolutePosition, OutputTranslationViewHolder viewHolder) {
        TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);

        mainListener.copyText(translationFragment.getText());

    }
    /**
     * Toggles the favorite. When no record exists it saves one with the current date and sets the
     * flag only in the success callback; otherwise it deletes the record and clears the flag at
     * once. The failure callback casts its argument to String and passes it to Timber.c.
     */
    @Override public void onRightButtonClick(int absolutePosition, OutputTranslationViewHolder viewHolder) {
        final TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);
        final TextTranslationResult textEntry = translationFragment.getTranslationResult();

        FavoriteRecord existingFavoriteRecord = favoriteStore.find(textEntry, Translation.InputType.VOICE_TEXT);

        if (existingFavoriteRecord == null) {
            // save favorite
            favoriteStore.save(textEntry, Translation.InputType.VOICE_TEXT, new Date(), new Function0() {
                    @Override public Unit invoke() {
                        translationFragment.setFavorite(true);
                        return null;
                    }
                }, new Function1() {
                    @Override public Unit invoke(Object o) {
                        Timber.c((String)o);
                        return null;
                    }
                }
            );
        } else {
            // delete favorite
            favoriteStore.delete(existingFavoriteRecord);

            translationFragment.setFavorite(false);
        }
    }



    @Override public void onTextClick(int absolutePosition, OutputTranslationViewHolder viewHolder) {
        TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);

        mainListener.shareText(translationFragment.getText());
    }


    /**
     * Translation Meanings Body Callback
     */
    @Override public void onItemClick(int absolutePosition, TranslationMeaningsBodyViewHolder viewHolder) {

        // Plays the body's text in the target dialect of the record linked by addMeanings, so that
        // record must still have a target when the row is clicked.
        TranslationMeaningsBody meaningTranslationItem = (TranslationMeaningsBody) this.items.get(absolutePosition);

        final Dialect dialect = meaningTranslationItem.getTranslation().getTarget().getDialect();

        mainListener.playText(meaningTranslationItem.getText(), viewHolder.getBinding().bodyView, dialect);

    }

    /**
     *  Adapter
     */
    public void bindInputHolder(InputTranslationViewHolder viewHolder, int absolutePosition) {
        // Sets the input gravity by type and fills the hint, dialect hint and mic tooltip from
        // string resources, then hands the fragment to the holder's view model. That view model
        // registers as the fragment's listener and refreshes the bindings, so the strings are
        // already in place when the bindings read them.
        final TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);
        if (translationFragment != null) {

            ItemRecyclerviewInputBinding binding = viewHolder.getBinding();

            if (translationFragment.getType() == TranslationFragment.Type.PRIMARY) binding.inputEditText.setGravity(Gravity.START);
            else binding.inputEditText.setGravity(Gravity.END);

            translationFragment.setInputHint(mainListener.getStringById(R.string.translation_input_hint));
            // Both strings format the dialect's localized name, so the fragment must have a
            // dialect here; this path has no fallback like the one in bindOutputHolder.
            translationFragment.setSpeakerDialectHint(String.format(mainListener.getStringById(R.string.translation_input_hint_speaker_dialect), translationFragment.getDialect().getLocalizedDialectname()));
            translationFragment.setMicTooltip(String.format(mainListener.getStringById(R.string.translation_input_mic_tooltip), translationFragment.getDialect().getLocalizedDialectname()));

            viewHolder.getViewModel().setFragment(translationFragment);
        }
    }
    public void bindOutputHolder(final OutputTranslationViewHolder viewHolder, int absolutePosition) {
        // Binds an output row: sets the fragment, aligns it by type and fills in a missing
        // dialect. It then shows either a speaker button or a not-available notice, depending on
        // text-to-speech support, and updates the selection display.
        final TranslationFragment translationFragment = (TranslationFragment) items.get(absolutePosition);
        if (translationFragment != null) {

            // set fragment to viewModel
            viewHolder.getViewModel().setFragment(translationFragment);

            // position left or right based on type (primary/secondary)
            if (translationFragment.getType() == TranslationFragment.Type.PRIMARY) viewHolder.getBinding().outputText.setGravity(Gravity.START);
            else viewHolder.getBinding().outputText.setGravity(Gravity.END);

            // safety check of dialect
            if (translationFragment.getDialect() == null) {
                // Fallback when the fragment has no dialect: PRIMARY takes the main pair's target
                // dialect and SECONDARY takes its source, and an error event records both dialect
                // keys.
                DialectPair dialectPair = dialectSource.getDialectPair(Translation.App.MAIN);

                String leftDialect = dialectPair.getSource().getKey().getValue();
                String rightDialect = dialectPair.getTarget().getKey().getValue();

                String message = "";
                if (translationFragment.getType() == TranslationFragment.Type.PRIMARY) {
                    message = "type: primary (left button pressed)" + ", leftDialect: " + leftDialect +  ", rightDialect: " + rightDialect;
                    translationFragment.setDialect(dialectPair.getTarget());
                } else {
                    translationFragment.setDialect(dialectPair.getSource());
                    message = "type: secondary (right button pressed)" + ", leftDialect: " + leftDialect +  ", rightDialect: " + rightDialect;
                }

                EventKt.track(new Event.Error(new RuntimeException("configureOutputTranslationViewHolder translationFragment.getDialect() was null!"), message));
            }

            // toggle speakerButtons / textView + imageView (line fragment layout) - based on text-to-speech availability
            boolean isFreeApp = !AppEnvironment.instance.getFeatureState2().isEnabled();
            // The free flag is the negation of feature state 2 and, together with the dialect,
            // decides whether text-to-speech is offered.
            boolean isTtsAvailable = translationFragment.getDialect().isTtsAvailable(isFreeApp);

            if (isTtsAvailable) {
                viewHolder.speakerButton.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.GONE);
                final SpeakerButton speakerButton = viewHolder.speakerButton;
                // The identifier is the fragment's stored position as text, such as "7", not the
                // holder's current adapter position.
                speakerButton.setIdentifier(Integer.toString(translationFragment.getPosition()));

                // Registration waits 10 ms, and the check inside drops it if the holder was
                // rebound to another fragment in the meantime. Text and dialect are read only when
                // playback asks for content, so later text changes are spoken.
                speakerButton.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (viewHolder.getViewModel().getFragment() != translationFragment) return;
                        speechTrigger.registerTrigger(speakerButton, new Function0<Content>() {
                            @Override public Content invoke() {
                                String text = translationFragment.getText();
                                Dialect dialect = translationFragment.getDialect();
                                return new Content(text, dialect);
                            }
                        });
                    }
                }, 10);
            } else {
                // Without text-to-speech the button is hidden and unregistered, so a recycled
                // holder's button keeps no earlier registration.
                viewHolder.speakerButton.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.VISIBLE);

                // set name of dialect as tts-not-available-message
                String formatString = mainListener.getStringById(R.string.translation_output_tts_not_available_message);
                String stringWithDialectName = String.format(formatString, translationFragment.getDialect().getLocalizedDialectname());
                viewHolder.textView.setText(stringWithDialectName);

                // unregister from speech trigger entirely
                speechTrigger.unregisterTrigger(viewHolder.speakerButton);
            }

            // update selection
            viewHolder.updateSelection(selectedPosition, absolutePosition);
        }
    }
    public void bindHeaderHolder(TranslationMeaningsHeaderViewHolder viewHolder, int absolutePosition) {
        // Each bind method casts the row at the position to its holder's type, so a mismatch with
        // getItemViewType throws ClassCastException.
        final TranslationMeaningsHeader translationMeaningsHeader = (TranslationMeaningsHeader) items.get(absolutePosition);
        if (translationMeaningsHeader != null) {
            viewHolder.getViewModel().setHeader(translationMeaningsHeader);
        }
    }

    public void bindBodyHolder(TranslationMeaningsBodyViewHolder viewHolder, int absolutePosition) {
        final TranslationMeaningsBody translationMeaningsBody = (TranslationMeaningsBody) items.get(absolutePosition);
        if (translationMeaningsBody != null) {
            viewHolder.getViewModel().setBody(translationMeaningsBody);
        }
    }

    public void bindDividerHolder(TranslationMeaningsDividerViewHolder viewHolder, int absolutePosition) {
        final TranslationMeaningsDivider translationMeaningsDivider = (TranslationMeaningsDivider) items.get(absolutePosition);
        if (translationMeaningsDivider != null) {
            viewHolder.getViewModel().setDivider(translationMeaningsDivider);
        }
    }

    /**
     * For example, rows [input, output, divider, header, body, divider] map to 0, 1, 4, 2, 3, 4.
     * An empty list or a position past the end gives 5, and a negative position throws.
     */
    public int getItemViewType(int position) {
        // 0 input, 1 output, 2 header, 3 body, 4 divider, -1 unknown item, 5 out of range
        if (!items.isEmpty() && position < items.size()) {
            if (items.get(position) instanceof TranslationFragment) return ((TranslationFragment)items.get(position)).getDirection() == TranslationFragment.Direction.INPUT ? 0 : 1;
            else if (items.get(position) instanceof TranslationMeaningsHeader) return 2;
            else if (items.get(position) instanceof TranslationMeaningsBody) return 3;
            else if (items.get(position) instanceof TranslationMeaningsDivider) return 4;
            else return -1;
        }
        return 5;
    }

    /**
     * Handle actions of changes to translation dataset
     */
    public void refreshHolder(RecyclerView.ViewHolder vh) {

        // An output row flagged with blink by addFragment is handled once: the selection moves to
        // it, the flag is cleared, and 50 ms later its speaker button is clicked to start speech.
        if (vh instanceof OutputTranslationViewHolder) {
            // apply text
            final OutputTranslationViewHolder outputHolder = (OutputTranslationViewHolder) vh;
            if (outputHolder.getViewModel().fragment.isBlink()) {

                // update selected position
                setSelectedPosition(outputHolder.resolvePosition(getSelectedPosition()));

                // The flag is cleared before the delayed click is posted, so a later refresh of
                // the same row does not speak it again.
                outputHolder.getViewModel().fragment.setBlink(false);

                // START SPEECH
                outputHolder.speakerButton.postDelayed(new Runnable() {
                    @Override public void run() {
                        outputHolder.speakerButton.performClick();
                    }
                }, 50);
            }
        } else if (vh instanceof InputTranslationViewHolder) {

            // Input rows get mirrored layouts: PRIMARY puts the clear icon top-end and the mic
            // top-start with the wide padding on the end side, and SECONDARY swaps both.
            final InputTranslationViewHolder inputHolder = (InputTranslationViewHolder) vh;

            final InputTranslationViewModel viewModel = inputHolder.getViewModel();

            final ItemRecyclerviewInputBinding binding = inputHolder.getBinding();

            final FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) binding.clearIcon.getLayoutParams();

            // paddings
            final int paddingFar = mainListener.getPositionColor(40);
            final int paddingNear = mainListener.getPositionColor(16);
            final int paddingTop = mainListener.getPositionColor(16);
            final int paddingBottom = mainListener.getPositionColor(4);

            // HEADER PADDING BACKGROUND COLOR MANAGEMENT
            if (viewModel.fragment.getType() == TranslationFragment.Type.PRIMARY) {
                // reset clear icon position context responsive
                iconParams.gravity = Gravity.TOP | Gravity.END;

                // keep text clear of the icon on the end side
                binding.inputEditText.setPadding(paddingNear, paddingTop, paddingFar, paddingBottom);
            } else {
                // reset clear icon position context responsive
                iconParams.gravity = Gravity.TOP | Gravity.START;

                // keep text clear of the icon on the start side
                binding.inputEditText.setPadding(paddingFar, paddingTop, paddingNear, paddingBottom);
            }

            // pass icon layout params to icon
            binding.clearIcon.setLayoutParams(iconParams);

            // FOOTER PADDING BACKGROUND COLOR MANAGEMENT
            final LinearLayout.LayoutParams micIconParams = (LinearLayout.LayoutParams) binding.micIcon.getLayoutParams();

            if (viewModel.fragment.getType() == TranslationFragment.Type.PRIMARY) {
                micIconParams.gravity = Gravity.TOP | Gravity.START;

                // The mic uses paddingBottom for both its top and bottom padding.
                binding.micIcon.setPadding(paddingNear, paddingBottom, paddingFar, paddingBottom);
            } else {
                // END rather than RIGHT
                micIconParams.gravity = Gravity.TOP | Gravity.END;

                binding.micIcon.setPadding(paddingFar, paddingBottom, paddingNear, paddingBottom);
            }

            // pass icon layout params to icon
            binding.micIcon.setLayoutParams(micIconParams);


            // apply text
            if (viewModel.fragment.shouldRefreshInput()) {
                // apply to editText
                binding.inputEditText.setEnabled(false);
                // Disabling and re-enabling the edit text is the only step taken for an input
                // refresh; the text is rebound only on the blink path below.
                binding.inputEditText.setEnabled(true);
            }

            // A blinking input row rebinds its text, clears the flag so this happens once, and
            // takes focus.
            if (viewModel.fragment.isBlink()) {
                // apply to editText
                inputHolder.bindText();
                viewModel.fragment.setBlink(false);

                // focus the input
                binding.inputEditText.requestFocus();
            }
        }
    }

    /**
     *  manage speaker buttons
     */
    public void syncSpeakerButton(OutputTranslationViewHolder holder) {
        // Compared with the selection as the row index; this is the fragment's current index in
        // the list.
        int translationId = items.indexOf(holder.getViewModel().getFragment());

        // indexOf gives -1 once the fragment is no longer in the list.
        holder.updateSelection(selectedPosition, translationId);

        // As in onImageClick, only the button that is the active trigger keeps its state, and
        // every other button goes back to IDLE.
        if (speechTrigger.getActiveTrigger() != holder.speakerButton) {
            holder.speakerButton.setButtonState(SpeakerButton.ButtonState.IDLE, 0, 0);
        }
    }
    public void resetSpeakerButton(OutputTranslationViewHolder holder) {
        // Unlike syncSpeakerButton, this resets to IDLE even when the button is the active
        // trigger.
        holder.speakerButton.setButtonState(SpeakerButton.ButtonState.IDLE, 0, 0);
    }
}
