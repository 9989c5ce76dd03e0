/*
 * An input panel that combines a language button, an editable text field, paste, dictation and
 * speaker buttons and a loading animation in one layout, and turns horizontal swipes on its drag
 * area into clipboard actions. onFinishInflate binds the child views and click handlers; the other
 * methods use those fields, so they assume inflation has finished. Clicks and a right swipe go to
 * a single InteractionListener, while a left swipe copies the field's text to the clipboard. The
 * externally supplied TextWatcher sees edits only while attached: setText and touch-down detach
 * it, and addTextWatcher, touch-up or cancel reattach it.
 */
package com.privelio.itranslate.app.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.dialects.Dialect;
import com.privelio.itranslate.app.utils.AppUtils;

import com.cynolor.speechkit.texttospeech.Content;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;

public class SMInputView extends RelativeLayout {

    /**
     * Callbacks for user actions; every call site checks for null, so an unset listener simply
     * drops them. A left swipe has no callback because notifySwipeLeft copies to the clipboard
     * itself.
     */
    public interface InteractionListener {
        void onLanguageClick(View view);

        void onSwipeRight(View view);

        void onDictationClick(View view);

        void onPasteClick(View view);

        void onClick(View view);
    }

    /**
     * Set by setDialect; setLocalizedHint reads it without a null check, so a dialect must be set
     * first.
     */
    private Dialect dialect;

    private SMImageButton languageButton;
    private SMEditText textField;
    private SpeakerButton speakerButton;
    private TintableImageButton pasteButton;
    private TintableImageButton dictationButton;
    private ImageView loadingAnimationView;
    private View languageContainer;
    /**
     * Mirrors the last setLoadingIndicatorVisible call so that reset can skip the work when
     * nothing is loading.
     */
    private boolean loadingIndicatorVisible;
    private View dragArea;
    private View textFieldMoreDots;
    private ImageView flagRoundBackground;
    private ImageView flagArrow;
    /**
     * hideChrome turns this off, and no method here turns it back on; while it is off, setDialect
     * leaves the hint untouched.
     */
    private boolean hintEnabled = true;

    private InteractionListener interactionListener;
    private TextWatcher textWatcher;
    /**
     * Guards add and remove, because adding the same watcher twice would register it twice and it
     * would then run twice per edit.
     */
    private boolean textWatcherAttached = false;

    public SMInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Copy to clipboard on drag left
    private void copyToClipboard(String sourceString) {
        ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("com.example.inputview", sourceString );
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), getResources().getString(R.string.the_text_is_now_in_your_clipboard), Toast.LENGTH_SHORT).show();

    }

    // Copy from clipboard on drag right
    private String getTextFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        String clipString = "";
        // A missing clip, an empty clip or an item without text throws inside this chain; each
        // case is caught, shows a toast and leaves the result "", so callers never get null.
        try {
            clipString = clip.getItemAt(0).getText().toString();
        } catch (Exception e) {
            Toast.makeText(getContext(),getResources().getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show();
        }
        return clipString;
    }

    // Gesticulation behaviour for text fields
    private OnTouchListener createDragListener(final View dropArea, final View forceDropArea, final SMScrollView parentScrollView) {

        return new OnTouchListener() {

            // Swipe distance in pixels that decides between paste preview, copy and right swipe;
            // at density 3, for example, it is 300 px.
            private int threshold = AppUtils.INSTANCE.dpToPx(100.0F, getContext());
            private int x1 = 0, y1 = 0;
            // Raw pixels, not dp: the horizontal dead zone a finger must leave before the panel
            // starts moving.
            private int margin = 20;
            // Becomes true only when the gesture turns out vertical, so that ACTION_UP can tell a
            // scroll apart from a tap; touch-down resets it.
            private boolean oneFingerDown = false;
            private boolean isDragging = false;
            // The field's content is saved as HTML at touch-down so that a previewed paste can be
            // undone with its formatting intact.
            private String oldText = "";
            private boolean firstMove = true;
            private boolean horizontalDrag = false;
            private boolean isCopyToClipboard = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getActionMasked();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // The watcher is detached so that the text swaps made while dragging are
                        // not reported as user edits.
                        removeTextWatcher();
                        oneFingerDown = false;
                        x1 = (int) event.getX();
                        y1 = (int) event.getY();
                        oldText = AppUtils.INSTANCE.toHtml(textField.getText());

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // dx is start minus current, so it is negative when the finger moves
                        // right; viewPosition below reverses that sign again.
                        int dx = x1 - (int) event.getX();
                        int dy = y1 - (int) event.getY();

                        // The axis is fixed on the first move where dx and dy differ in size; a
                        // tie consumes the event and leaves the decision to the next move.
                        if (firstMove) {

                            if (Math.abs(dx) > Math.abs(dy)) {
                                horizontalDrag = true;
                            } else if (Math.abs(dx) < Math.abs(dy)) {
                                horizontalDrag = false;
                            } else {
                                return true;
                            }

                            firstMove = false;
                        }

                        // A vertical gesture is not consumed: returning false leaves each later
                        // move to the view's own touch handling.
                        if (!horizontalDrag) {
                            oneFingerDown = true;
                            return false;
                        }

                        // Stops the parent from scrolling while the panel follows the finger; up
                        // and cancel re-enable it.
                        parentScrollView.setScrollingEnabled(false);

                        // Within 20 px of the start nothing moves until a drag has begun; once
                        // isDragging is set, the panel also follows back into that zone.
                        if (Math.abs(dx) <= margin && !isDragging)
                            return true;

                        isDragging = true;
                        // Example: getLeft() 0, threshold 300, finger from x 100 to 450 gives dx
                        // -350 and viewPosition 350, which is past the threshold, so the clipboard
                        // text is previewed.
                        int viewPosition = forceDropArea.getLeft() - dx;

                        if (viewPosition >= 0) {
                            if (viewPosition < threshold) {
                                // isCopyToClipboard makes each threshold crossing act once: moving
                                // back under it restores oldText, and moving out again pastes
                                // again.
                                if (isCopyToClipboard) {
                                    isCopyToClipboard = false;
                                    dropArea.setBackgroundColor(getResources().getColor(R.color.background_color_undetected));
                                    setText(AppUtils.INSTANCE.fromHtml(oldText).toString());
                                }
                            } else {
                                if (!isCopyToClipboard) {
                                    isCopyToClipboard = true;
                                    dropArea.setBackgroundColor(getResources().getColor(R.color.background_color_detected));
                                    setText(getTextFromClipboard());
                                }
                            }
                        } else {
                            // A leftward drag only changes the color; the copy itself happens on
                            // release.
                            if (Math.abs(viewPosition) < threshold) {
                                dropArea.setBackgroundColor(getResources().getColor(R.color.background_color_undetected));
                            } else {
                                dropArea.setBackgroundColor(getResources().getColor(R.color.background_color_detected));
                            }
                        }
                        // languageContainer and the more-dots indicator slide together by the same
                        // offset.
                        forceDropArea.setTranslationX(viewPosition);
                        textFieldMoreDots.setTranslationX(viewPosition);

                        break;
                    case MotionEvent.ACTION_UP:
                        addTextWatcher();
                        firstMove = true;
                        dx = x1 - (int) event.getX();
                        dy = y1 - (int) event.getY();
                        // After a vertical gesture, a release more than 10 dp from the start on
                        // either axis counts as a scroll and ends here; a shorter one falls
                        // through and counts as a tap.
                        if (oneFingerDown && (Math.abs(dx) > AppUtils.INSTANCE.dpToPx(10.0f, getContext()) || Math.abs(dy) > AppUtils.INSTANCE.dpToPx(10.0f, getContext())))
                            return true;
                        oneFingerDown = true;
                        if (isDragging) {
                            // Release compares the actual translation with the threshold: beyond
                            // it to the right notifies the listener, beyond it to the left copies
                            // the text, and in between nothing fires; whatever text is shown at
                            // release stays in the field.
                            if (forceDropArea.getTranslationX() > threshold) {
                                notifySwipeRight();
                            } else if (forceDropArea.getTranslationX() < -threshold) {
                                notifySwipeLeft();
                            }
                            forceDropArea.animate().setDuration(200).translationX(0);
                            textFieldMoreDots.animate().setDuration(200).translationX(0);
                            isDragging = false;
                        } else {
                            // No drag means a tap, which is passed on to the text field's click
                            // handler.
                            textField.performClick();
                        }
                        isCopyToClipboard = false;
                        parentScrollView.setScrollingEnabled(true);

                        break;
                    // Cancel springs the panel back like up does but fires no swipe or click.
                    case MotionEvent.ACTION_CANCEL:
                        addTextWatcher();
                        firstMove = true;
                        if (isDragging) {
                            forceDropArea.animate().setDuration(200).translationX(0);
                            textFieldMoreDots.animate().setDuration(200).translationX(0);
                            isDragging = false;
                        }
                        isCopyToClipboard = false;
                        parentScrollView.setScrollingEnabled(true);
                        break;
                }
                return true;
            }

        };
    }

    private void notifySwipeRight() {
        if (interactionListener != null) {
            interactionListener.onSwipeRight(this);
        }
    }

    private void notifySwipeLeft() {
        // toString drops formatting spans, so only plain text is copied.
        copyToClipboard(textField.getText().toString());
    }

    private void bindClickListeners() {
        // Clicks on the panel, the text field and the drag area all reach the same onClick
        // callback.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onClick(view);
                }
            }
        });
        textField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onClick(v);
                }
            }
        });
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onLanguageClick(view);
                }
            }
        });
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onPasteClick(view);
                }
            }
        });
        dictationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onDictationClick(view);
                }
            }
        });

        // drag_area may be absent from the layout, and then no click handler is set for it.
        if (dragArea != null) {
            dragArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interactionListener != null) {
                        interactionListener.onClick(view);
                    }
                }
            });
            dragArea.setEnabled(true);
        }
    }

    private void updateMoreDotsVisibility() {
        if (textFieldMoreDots != null) {
            // The dots appear when the text needs more lines than allowed; for example, 5 lines at
            // a maximum of 3 shows them.
            if (textField.getLineCount() > textField.getMaxLines()) {
                textFieldMoreDots.setVisibility(View.VISIBLE);
            } else {
                textFieldMoreDots.setVisibility(View.GONE);
            }
        }
    }

    private void initLoadingImage() {
        // The animation starts hidden and tinted; setLoadingIndicatorVisible shows it and starts
        // it.
        loadingAnimationView.setColorFilter(getResources().getColor(R.color.filter_color_main));
        loadingAnimationView.setVisibility(View.GONE);
    }

    private void bindViews() {
        // Each cast throws if the layout puts a different view type under that id.
        languageButton = (SMImageButton)findViewById(R.id.language_button);
        textField = (SMEditText)findViewById(R.id.text_field);
        speakerButton = (SpeakerButton)findViewById(R.id.tts_speakerbutton);
        pasteButton = (TintableImageButton)findViewById(R.id.paste_button);
        dictationButton = (TintableImageButton)findViewById(R.id.dictation_button);
        loadingAnimationView = (ImageView)findViewById(R.id.loading_animation_image_view);
        languageContainer = findViewById(R.id.language_container);
        dragArea = findViewById(R.id.drag_area);
        textFieldMoreDots = findViewById(R.id.text_field_more_dots);
        flagRoundBackground = (ImageView) findViewById(R.id.flag_round_background);
        flagArrow = (ImageView) findViewById(R.id.flag_arrow);
    }

    public Dialect getDialect() {
        return dialect;
    }

    public int getDictationButtonVisibility() {
        return dictationButton.getVisibility();
    }

    public SMEditText getEditText() {
        return textField;
    }

    public boolean getLoadingIndicatorVisible() {
        return loadingIndicatorVisible;
    }

    public float getPasteButtonAlpha() {
        return pasteButton.getAlpha();
    }

    public int getPasteButtonVisibility() {
        return pasteButton.getVisibility();
    }

    public float getSpeakerButtonAlpha() {
        return speakerButton.getAlpha();
    }

    public int getSpeakerButtonVisibility() {
        return speakerButton.getVisibility();
    }

    public String getText() {
        return textField.getText().toString();
    }

    public void removeTextWatcher() {
        if (textWatcherAttached)
            textField.removeTextChangedListener(textWatcher);
        textWatcherAttached = false;
    }

    public void attachDragListener(SMScrollView parentScrollView) {
        try {
            // The panel itself is the colored drop area and languageContainer is what slides; if
            // dragArea is null, the resulting exception is caught and only printed, and no
            // gestures are handled.
            dragArea.setOnTouchListener(createDragListener(this, languageContainer, parentScrollView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTextWatcher() {
        // Re-adds the watcher last given to setTextWatcher; calling this while it is attached does
        // nothing.
        if (!textWatcherAttached)
            textField.addTextChangedListener(textWatcher);
        textWatcherAttached = true;
    }

    public void hideChrome() {
        languageContainer.setBackgroundColor(getResources().getColor(R.color.transparent_0a));
        setBackgroundColor(getResources().getColor(R.color.transparent_0a));
        // Hide copy and paste images
        findViewById(R.id.action_left_image_view).setVisibility(GONE);
        findViewById(R.id.action_right_image_view).setVisibility(GONE);
        dragArea.setVisibility(GONE);

        // Also stops later setDialect calls from putting the hint back.
        hintEnabled = false;
        textField.setHint("");
    }

    public void hideCursor() {
        textField.setCursorVisible(false);
    }

    public void moveCursorToEnd() {
        textField.setSelection(textField.getText().length());
    }

    @Override
    protected void onFinishInflate() {
        // bindViews must run first, because the click handlers and the loading image use the
        // fields it fills.
        super.onFinishInflate();
        bindViews();
        bindClickListeners();
        initLoadingImage();
    }

    public void resetMinHeight() {
        // TextView and View each keep their own minimum height, and both are cleared so neither
        // keeps the field tall.
        textField.setMinHeight(0);
        textField.setMinimumHeight(0);
    }

    public void bindTo(TextToSpeechPlayer m) {
        speakerButton.setDelegate(m);
    }

    public void applyTint(ColorStateList tintList, int defaultColor) {
        flagRoundBackground.setColorFilter(defaultColor);
        flagArrow.setColorFilter(defaultColor);
        pasteButton.setColorFilter(tintList);
        dictationButton.setColorFilter(tintList);

        loadingAnimationView.setColorFilter(defaultColor);
        // The ring's background takes the tint list's pressed-and-enabled color, or defaultColor
        // if the list has no entry for that state.
        speakerButton.setProgressBackgroundColor(tintList.getColorForState(View.PRESSED_ENABLED_STATE_SET, defaultColor));
        speakerButton.setProgressColor(defaultColor);
        speakerButton.setPlayIconColor(defaultColor);
    }

    public void setDialect(Dialect dialect) {
        this.dialect = dialect;
        // A result of 0 or less means no flag, and the button is then cleared rather than left
        // showing the previous language's flag.
        int resId = AppUtils.INSTANCE.getFlagResIdForLanguage(getContext(), dialect.getKey().getValue());
        if (resId > 0) {
            languageButton.setImageResource(resId);
        } else {
            languageButton.setImageDrawable(null);
        }
        if (hintEnabled)
            textField.setHint(dialect.getLocalizedDialectname());

        // Right-to-left scripts align to the right edge and all others to the left, both from the
        // top.
        if (dialect.getWritingDirection() == Dialect.WritingDirection.RIGHT_TO_LEFT)
            textField.setGravity(Gravity.RIGHT | Gravity.TOP);
        else
            textField.setGravity(Gravity.LEFT | Gravity.TOP);
    }

    public void setDictationButtonAlpha(float alpha) {
        dictationButton.setAlpha(alpha);
    }

    public void setDictationButtonVisibility(int visibility) {
        dictationButton.setVisibility(visibility);
    }

    public void setDictationButtonVisible(boolean visible) {
        dictationButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setLoadingIndicatorVisible(boolean loadingIndicatorVisible) {
        this.loadingIndicatorVisible = loadingIndicatorVisible;
        // INVISIBLE keeps the field's space, so the layout does not jump while the animation runs.
        textField.setVisibility(loadingIndicatorVisible ? View.INVISIBLE : View.VISIBLE);
        loadingAnimationView.setVisibility(loadingIndicatorVisible ? View.VISIBLE : View.INVISIBLE);
        if (loadingIndicatorVisible) {
            // The buttons are hidden when loading starts but are not shown again when it ends;
            // updateButtons or restoreState brings them back.
            pasteButton.setVisibility(View.GONE);
            dictationButton.setVisibility(View.GONE);
            speakerButton.setVisibility(View.GONE);
        }

        // The image must hold an AnimationDrawable, otherwise this cast throws.
        final AnimationDrawable drawable = (AnimationDrawable) loadingAnimationView.getDrawable();
        if (loadingIndicatorVisible) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }

    public void setMaxNumberOfLines(int lines) {
        textField.setMaxLines(lines);
        updateMoreDotsVisibility();
    }

    public void setPasteButtonAlpha(float alpha) {
        pasteButton.setAlpha(alpha);
    }

    public void setPasteButtonVisibility(int visibility) {
        pasteButton.setVisibility(visibility);
    }

    public void setPasteButtonVisible(boolean visible) {
        pasteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSpeakerButtonAlpha(float alpha) {
        speakerButton.setAlpha(alpha);
    }

    public void setSpeakerButtonVisibility(int visibility) {
        speakerButton.setVisibility(visibility);
    }

    public void setSpeakerButtonVisible(boolean visible) {
        speakerButton.setVisibility(visible ? VISIBLE : GONE);
    }


    public void setText(Spanned spanned) {
        // Every setText leaves the watcher detached, so programmatic text is never reported; call
        // addTextWatcher to resume reporting.
        removeTextWatcher();
        textField.setText(spanned);
        updateMoreDotsVisibility();
    }

    public void setText(String text) {
        removeTextWatcher();
        textField.setText(text);
        updateMoreDotsVisibility();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void bindSpeakerButton(TextToSpeechPlayer m, final Dialect d, final String t) {
        // The supplier builds new Content on each trigger, but t and d are captured now, so later
        // edits to the field are not what gets spoken.
        m.registerTrigger(speakerButton, new kotlin.jvm.functions.Function0<Content>() {
            @Override
            public Content invoke() {
                return new Content(t, d);
            }
        });
    }

    public void showCursor() {
        textField.setCursorVisible(true);
    }

    /**
     * Ends the active look the screen gives the field while it is edited.
     */
    public void deactivate() {
        textField.setActivated(false);
        textField.setPressed(false);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Back to an idle field: not active and no loading indicator.
     */
    public void reset() {
        deactivate();
        // This runs only while loading, so an idle field is not reshown and the animation is not
        // stopped again.
        if (loadingIndicatorVisible) {
            setLoadingIndicatorVisible(false);
        }
    }

    public void refresh() {
        updateMoreDotsVisibility();
        updateButtons();
    }

    public void resetState() {
        reset();
        setButtonsEnabled(true);
    }

    public void restoreState() {
        // Unlike resetState, this leaves the active and loading state as they are and only
        // re-enables and refreshes the buttons.
        setButtonsEnabled(true);
        updateButtons();
    }

    /**
     * Paste is offered on an empty field, the speaker once there is text to speak.
     */
    public void updateButtons() {
        // For example, "" shows paste and hides the speaker, and any text does the reverse.
        boolean empty = textField.getText().length() == 0;
        setPasteButtonVisible(empty);
        setSpeakerButtonVisible(!empty);
    }

    public void setButtonsEnabled(boolean enabled) {
        languageButton.setEnabled(enabled);
        pasteButton.setEnabled(enabled);
        dictationButton.setEnabled(enabled);
        speakerButton.setEnabled(enabled);
    }

    /**
     * The field as the full-screen editor uses it: every line shown and the cursor on.
     */
    public void enableDrawerMode() {
        // With an unlimited line count, the more-dots indicator never shows.
        setMaxNumberOfLines(Integer.MAX_VALUE);
        showCursor();
    }

    /**
     * Turns the language button's arrow, which points at the language list it opens.
     */
    public void swapLanguageSelectionButton() {
        // Rotation accumulates, so two calls add 360 degrees and point the arrow the original way
        // again.
        flagArrow.setRotation(flagArrow.getRotation() + 180f);
    }

    /**
     * @param localized true:  show localized dialect name
     *                  false: show empty hint
     */
    public void setLocalizedHint(boolean localized) {
        // This ignores hintEnabled, so it can show a hint even after hideChrome, and it needs
        // setDialect to have been called first.
        textField.setHint(localized ? dialect.getLocalizedDialectname() : "");
    }

}
