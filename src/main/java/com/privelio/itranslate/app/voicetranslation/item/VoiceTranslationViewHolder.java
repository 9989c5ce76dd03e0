/*
 * Binds one voice translation item to its row view and turns taps, keyboard events and item
 * callbacks into calls on a ViewHolderListener. bind registers the holder as the item's listener,
 * mirrors the layout for the item's panel slot, wires the toolbar buttons and the input field,
 * then sets the panel for the current playback state; unbind undoes the link and hides the panel.
 * While registered, the item calls back into onTranslationResult, onPlaybackChanged and
 * onListeningChanged. The toolbar panel's visibility is the shared state: isPanelVisible reads it,
 * and it changes either directly or through a measured height animation that flips the panel
 * before a frame is drawn and animates between the old and new row heights.
 */
package com.privelio.itranslate.app.voicetranslation.item;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.binding.ConversationItemBinding;
import at.nk.tools.iTranslate.binding.TranslationInputBinding2;

import com.cynolor.offlinekit.utils.ViewUtils;
import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.translation.TextTranslation;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.privelio.itranslate.app.animation.RecyclerAnimations;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;
import com.privelio.itranslate.app.voicemode.model.PanelSlot;
import com.privelio.itranslate.app.voicemode.model.VoiceTranslationItem;

import f.h.k.g_2;

import kotlin.c0.c.l_2;
import kotlin.c0.d.a0;
import kotlin.c0.d.r;
import kotlin.w;

/**
 * One holder may be bound to many items in turn, so each bind replaces the view model, click
 * handlers and layout that the previous bind set.
 */
public final class VoiceTranslationViewHolder extends RecyclerView.ViewHolder implements VoiceTranslationItem.VoiceTranslationListener {

    /**
     * Each use in this class checks it for null first, so a row view without a binding makes the
     * holder skip work rather than fail.
     */
    private TranslationInputBinding2 binding;

    /**
     * Copied from the item on every bind and read only when the panel is shown, to decide whether
     * the no-TTS note appears; true until the first bind.
     */
    private boolean ttsAvailable = true;

    /**
     * Set once in the constructor; every user action and speaker callback is forwarded here.
     */
    private ViewHolderListener listener;

    /**
     * The holder's interaction listener
     */
    public interface ViewHolderListener {
        /**
         * Called from bind and again from onTranslationResult, each time with the row's current
         * speaker button.
         */
        void onSpeakerReady(int position, SpeakerButton button);
        void onSpeakerStarted(int position, SpeakerButton button);
        /**
         * Sent only when the translation text is tapped while the panel is hidden and the item is
         * enabled.
         */
        void onItemClicked(int pos);
        /**
         * Sent by submitText(false), which the input's back-press callback uses.
         */
        void onSaveText(String text, PanelSlot panelSlot);
        /**
         * Sent by submitText(true), which the input's submit callback reaches through
         * submitText$default.
         */
        void onTranslateRequested(String text, PanelSlot panelSlot);
        void onCopyText(String text);
        void onResultMenu(TextTranslationResult result, int position);
        void onResultAction(TextTranslationResult result);
        /**
         * Sent when the input field gains focus and again after the edit button focuses it.
         */
        void onKeyboardDone();
    }

    /**
     * The binding is taken from the already inflated row view and cast to
     * TranslationInputBinding2, so the layout handed in must yield that binding type.
     */
    public VoiceTranslationViewHolder(View itemView, ViewHolderListener interactionListener) {
        super(itemView);
        listener = interactionListener;
        binding = (TranslationInputBinding2) f_2.a(itemView);
    }

    // Static accessors used by the helper action classes
    public static final ViewHolderListener getInteractionListener(VoiceTranslationViewHolder holder) {
        return holder.listener;
    }

    public static final void animateVisibility(VoiceTranslationViewHolder holder, boolean animate, kotlin.c0.c.a onComplete) {
        holder.applyVisibilityAnimated(animate, onComplete);
    }

    public static final boolean isPanelVisibleOf(VoiceTranslationViewHolder holder) {
        return holder.isPanelVisible();
    }

    public static final void applyVisibilityInverseOf(VoiceTranslationViewHolder holder, boolean animate, kotlin.c0.c.a onComplete) {
        holder.applyVisibilityInverse(animate, onComplete);
    }

    /**
     * The click handlers capture both arguments, so a row whose item moves keeps reporting the old
     * position until it is bound again.
     */
    public final void bind(final VoiceTranslationItem voiceTranslationItem, final int position) {
        // Registers this holder so the item's result, playback and listening callbacks arrive
        // here; unbind removes it again.
        voiceTranslationItem.setListener(this);
        TextTranslationResult result = voiceTranslationItem.getTranslationResultLiveData().e();
        if (result != null) {
            TextTranslation targetText = result.getTarget();
            if (targetText != null) {
                targetText.getTransliteration();
            }
        }

        // Set before the panel is toggled at the end of bind, because setPanelVisible reads it
        // when showing the panel.
        ttsAvailable = voiceTranslationItem.isTtsAvailable();

        // Mirrors text gravity, padding and button constraints for the slot the item's input came
        // from.
        applyLayoutForAlignment(voiceTranslationItem.getInputSource());

        if (binding != null && binding.toolbar != null) {
            SpeakerButton speakerButton = binding.toolbar.speakerButton;
            if (speakerButton != null) {
                listener.onSpeakerReady(position, speakerButton);
            }
        }

        if (binding != null) {
            binding.setViewModel(voiceTranslationItem);
        }

        if (binding != null) {
            ConversationItemBinding toolbar = binding.toolbar;
            ImageButton imageButton = toolbar != null ? toolbar.actionButton : null;

            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View it) {
                        // The result is read at tap time, not at bind time, so a translation that
                        // arrives later is used; taps before any result do nothing.
                        TextTranslationResult result = voiceTranslationItem.getTranslationResultLiveData().e();
                        if (result != null) {
                            getInteractionListener(VoiceTranslationViewHolder.this).onResultAction(result);
                        }
                    }
                });
            }

            ImageButton imageButton2 = toolbar != null ? toolbar.menuButton : null;

            if (imageButton2 != null) {
                imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View it) {
                        TextTranslationResult result = voiceTranslationItem.getTranslationResultLiveData().e();
                        if (result != null) {
                            getInteractionListener(VoiceTranslationViewHolder.this).onResultMenu(result, position);
                        }
                    }
                });
            }

            ImageButton imageButton3 = toolbar != null ? toolbar.copyButton : null;

            if (imageButton3 != null) {
                imageButton3.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View it) {
                        TextTranslationResult result = voiceTranslationItem.getTranslationResultLiveData().e();
                        if (result != null) {
                            getInteractionListener(VoiceTranslationViewHolder.this).onCopyText(result.getTarget().getText());
                        }
                    }
                });

            }

            TextView counterText = binding.translationTextView;

            if (counterText != null) {
                counterText.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View it) {
                        // Taps while the panel is open are ignored, as are taps on a disabled
                        // item.
                        if (!isPanelVisibleOf(VoiceTranslationViewHolder.this) && voiceTranslationItem.getIsEnabled().e()) {
                            getInteractionListener(VoiceTranslationViewHolder.this).onItemClicked(position);
                        }
                    }
                });
            }
        }

        if (binding != null) {
            EditText inputEditText = binding.inputEditText;
            if (inputEditText != null) {
                // A large line cap together with no horizontal scrolling lets long input wrap onto
                // new lines instead of scrolling sideways.
                inputEditText.setMaxLines(9999);
            }

        }

        if (binding != null) {
            EditText inputEditText = binding.inputEditText;
            if (inputEditText != null) {
                inputEditText.setHorizontallyScrolling(false);
            }
        }

        // register listener for watching focus changes and keyboard actions
        if (binding != null) {
            TranslationInputEditText inputEditText = binding.inputEditText;
            if (inputEditText != null) {
                inputEditText.setOnKeyboardInteractionListener(new TranslationInputEditText.KeyboardInteractionListener() {
                    @Override
                    public void onFocusChanged(boolean hasFocus) {
                        // Gaining focus notifies the listener and opens the keyboard; losing focus
                        // only closes the keyboard.
                        if (hasFocus) {
                            getInteractionListener(VoiceTranslationViewHolder.this).onKeyboardDone();

                            if (binding != null) {
                                TranslationInputEditText inputEditText = binding.inputEditText;
                                if (inputEditText != null) {
                                    ViewUtils.showKeyboard(inputEditText);
                                }
                            }
                        } else {
                            if (binding != null) {
                                TranslationInputEditText inputEditText = binding.inputEditText;
                                if (inputEditText != null) {
                                    ViewUtils.hideKeyboard(inputEditText);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubmit() {
                        // Mask bit 0 makes submitText$default pass true, so the keyboard's submit
                        // action requests a translation.
                        submitText$default(VoiceTranslationViewHolder.this, false, 1, null);
                    }

                    @Override
                    public void onBackPressed() {
                        // Leaving the field with back saves the text instead of translating it.
                        VoiceTranslationViewHolder.this.submitText(false);
                    }
                });
            }
        }

        if (binding != null) {
            ImageButton editButton = binding.editButton;
            if (editButton != null) {
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View it) {
                        if (binding != null) {
                            TranslationInputEditText inputEditText = binding.inputEditText;
                            if (inputEditText != null) {
                                // After focusing, the cursor goes after the last character; a null
                                // text gives position 0.
                                ViewUtils.focusView(inputEditText);

                                Editable text = inputEditText.getText();
                                inputEditText.setSelection(text != null ? text.length() : 0);
                            }
                        }

                        getInteractionListener(VoiceTranslationViewHolder.this).onKeyboardDone();
                    }
                });
            }
        }

        // show or hide the panel for the current playback state
        onPlaybackChanged(false, voiceTranslationItem.getIsPlayingTranslation().e(), position);
    }

    /**
     * PRIMARY and every other slot give the two text views opposite gravity, put padding on
     * opposite sides, and swap the sides the edit button and listening indicator are constrained
     * to.
     */
    private final void applyLayoutForAlignment(PanelSlot panelSlot) {
        androidx.constraintlayout.widget.d constraintSet = new androidx.constraintlayout.widget.d();
        ConstraintLayout container = binding != null ? binding.container : null;
        constraintSet.p(container);

        // Retrieve the button margins from their layout params
        View micButton = binding != null ? binding.editButton : null;
        // The edit button's margin is g_2.b's value when positive, otherwise g_2.a's; with no
        // margin params it stays 0.
        int micStart = 0;
        if (micButton != null) {
            ViewGroup.LayoutParams layoutParams = micButton.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            micStart = marginParams != null ? g_2.b(marginParams) : 0;
            if (micStart <= 0) {
                ViewGroup.LayoutParams fallbackParams = micButton.getLayoutParams();
                marginParams = fallbackParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) fallbackParams : null;
                micStart = marginParams != null ? g_2.a(marginParams) : 0;
            }
        }

        View actionButton = binding != null ? binding.listeningIndicator : null;
        // Same rule as for the edit button; the local named actionButton holds the listening
        // indicator.
        int clearEnd = 0;
        if (actionButton != null) {
            ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            clearEnd = marginParams != null ? g_2.b(marginParams) : 0;
            if (clearEnd <= 0) {
                ViewGroup.LayoutParams fallbackParams = actionButton.getLayoutParams();
                marginParams = fallbackParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) fallbackParams : null;
                clearEnd = marginParams != null ? g_2.a(marginParams) : 0;
            }
        }

        // Retrieve input start/end from its padding
        EditText inputText = binding != null ? binding.inputEditText : null;
        // Right padding when positive, otherwise left. Both branches below zero one side and put
        // this amount on the other, so it survives slot changes: right 24 under PRIMARY stays
        // right 24; a later non-PRIMARY bind reads right 24 and sets left 24, right 0; the next
        // bind falls back to left 24.
        int inputStart = 0;
        if (inputText != null) {
            int paddingRight = inputText.getPaddingRight();
            inputStart = paddingRight > 0 ? paddingRight : inputText.getPaddingLeft();
        }

        // Any value other than PRIMARY, null included, takes the else branch.
        if (panelSlot == PanelSlot.PRIMARY) {
            if (binding != null) {
                EditText editText = binding.inputEditText;
                if (editText != null) {
                    editText.setGravity(8388611);
                }
            }

            if (binding != null) {
                TextView editText = binding.translationTextView;
                if (editText != null) {
                    editText.setGravity(8388611);
                }
            }

            if (binding != null) {
                ImageButton editText = binding.editButton;
                if (editText != null) {
                    // The edit button and the indicator receive the same two calls in both
                    // branches with the side constants swapped, each using the margin measured
                    // above.
                    constraintSet.n(editText.getId(), 6);
                    constraintSet.t(editText.getId(), 7, 0, 7, micStart);
                }
            }

            if (binding != null) {
                ImageView editText = binding.listeningIndicator;
                if (editText != null) {
                    constraintSet.n(editText.getId(), 7);
                    constraintSet.t(editText.getId(), 6, 0, 6, clearEnd);
                }
            }

            if (binding != null) {
                View editText = binding.inputEditText;
                if (editText != null) {
                    // The translation text view below gets the same padding as the input, so both
                    // texts keep the same inset.
                    editText.setPadding(0, editText.getPaddingTop(), inputStart, editText.getPaddingBottom());
                }
            }

            if (binding != null) {
                View editText = binding.translationTextView;
                if (editText != null) {
                    editText.setPadding(0, editText.getPaddingTop(), inputStart, editText.getPaddingBottom());
                }
            }
        } else {
            if (binding != null) {
                EditText editText = binding.inputEditText;
                if (editText != null) {
                    editText.setGravity(8388613);
                }
            }

            if (binding != null) {
                TextView editText = binding.translationTextView;
                if (editText != null) {
                    editText.setGravity(8388613);
                }
            }

            if (binding != null) {
                ImageButton editText = binding.editButton;
                if (editText != null) {
                    constraintSet.n(editText.getId(), 7);
                    constraintSet.t(editText.getId(), 6, 0, 6, micStart);
                }
            }

            if (binding != null) {
                ImageView editText = binding.listeningIndicator;
                if (editText != null) {
                    constraintSet.n(editText.getId(), 6);
                    constraintSet.t(editText.getId(), 7, 0, 7, clearEnd);
                }
            }

            if (binding != null) {
                View editText = binding.inputEditText;
                if (editText != null) {
                    editText.setPadding(inputStart, editText.getPaddingTop(), 0, editText.getPaddingBottom());
                }
            }

            if (binding != null) {
                View editText = binding.translationTextView;
                if (editText != null) {
                    editText.setPadding(inputStart, editText.getPaddingTop(), 0, editText.getPaddingBottom());
                }
            }
        }

        constraintSet.i(binding != null ? binding.container : null);
    }

    /**
     * Clears focus from the input, passing focusHolder along, before reading the text, then sends
     * the text and the item's input slot to onTranslateRequested when searchOnline is true or to
     * onSaveText otherwise; nothing is sent when no view model is bound, as after unbind.
     */
    public final void submitText(boolean searchOnline) {
        if (binding != null) {
            TranslationInputEditText inputEditText = binding.inputEditText;
            if (inputEditText != null) {
                ViewUtils.unfocusView(inputEditText, binding != null ? binding.focusHolder : null);
            }
        }

        String text = String.valueOf(binding != null && binding.inputEditText != null ? binding.inputEditText.getText() : null);

        if (binding != null) {
            VoiceTranslationItem viewModel = binding.getViewModel();
            if (viewModel != null) {
                if (searchOnline) {
                    listener.onTranslateRequested(text, viewModel.getInputSource());
                } else {
                    listener.onSaveText(text, viewModel.getInputSource());
                }
            }
        }
    }


    /**
     * Bit 0 of mask replaces the given flag with true; other bits and the last argument are
     * ignored. onSubmit passes false with mask 1, so it ends up calling submitText(true).
     */
    public static void submitText$default(VoiceTranslationViewHolder holder, boolean searchOnline, int mask, Object unused) {
        if ((mask & 1) != 0) {
            searchOnline = true;
        }

        holder.submitText(searchOnline);
    }

    public final TranslationInputBinding2 getBinding() {
        return binding;
    }

    /**
     * Hides the panel, optionally animated, and calls onComplete when done.
     */
    private final void applyVisibilityAnimated(boolean animate, kotlin.c0.c.a onComplete) {
        // With animate, the call goes through animateHeight, which flips the panel from its
        // current state; only the direct path always hides it.
        if (animate) {
            animateHeight(onComplete);
        } else {
            setPanelVisible(false);
            // On this path onComplete runs synchronously; on the animated path it runs when the
            // animator ends.
            onComplete.b();
        }
    }

    /**
     * True only when binding, toolbar and panel all exist and the panel's visibility is 0, the
     * value setPanelVisible(true) sets; any other value counts as hidden.
     */
    private final boolean isPanelVisible() {
        if (binding != null) {
            ConversationItemBinding toolbar = binding.toolbar;
            if (toolbar != null) {
                ViewGroup panel = toolbar.panel;
                if (panel != null && panel.getVisibility() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Registers a one-shot pre-draw listener, then flips the panel, so the next layout pass
     * measures the row in its new state and onHeight receives that height before anything is
     * drawn.
     */
    private final void runOnPreDraw(final l_2 onHeight) {
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                View view = VoiceTranslationViewHolder.this.itemView;


                // Removed first so the callback fires once per call.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                int h = VoiceTranslationViewHolder.this.itemView.getHeight();
                Integer boxedHeight = h;
                onHeight.h(boxedHeight);
                // Returning false cancels this draw, so the frame showing the new size before any
                // animation is not displayed.
                return false;
            }
        };

        // The listener is added before the flip so that the layout triggered by the flip is the
        // one measured.
        VoiceTranslationViewHolder.this.itemView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        if (isPanelVisible()) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
        }
    }

    /**
     * The height before the flip is the animation's start and the measured height its end.
     * Example: a hidden panel in a 120 px row flips to shown, the row measures 200 px, and the
     * panel animates 120 to 200; from 200 px shown, it flips to hidden, measures 120, is shown
     * again for the run and hidden when it ends.
     */
    private final void animateHeight(final kotlin.c0.c.a onComplete) {
        final int h = VoiceTranslationViewHolder.this.itemView.getHeight();

        // Receives the measured height through h, which unboxes it and returns w.a.
        final class HeightCallback extends r implements l_2 {
            public HeightCallback() {
                super(1);
            }

            public final void animateToHeight(int h2) {
                // Held in an object so the animator listener can read it; true only when the flip
                // has just hidden the panel.
                final a0 shouldHide = new a0();
                shouldHide.a = false;
                if (!VoiceTranslationViewHolder.this.isPanelVisible()) {
                    // A panel hidden by the flip is shown again so it stays on screen while it
                    // shrinks.
                    setPanelVisible(true);
                    shouldHide.a = true;
                }

                if (binding != null) {
                    ConversationItemBinding toolbar = binding.toolbar;
                    if (toolbar != null) {
                        ConstraintLayout panel = toolbar.panel;
                        if (panel != null) {
                            RecyclerAnimations animations = RecyclerAnimations.instance;
                            VoiceTranslationViewHolder holder = VoiceTranslationViewHolder.this;
                            // Runs from the height captured before the flip, h, to the measured
                            // height h2.
                            Animator animator = animations.animateChildHeight(holder, panel, h, h2);
                            animator.addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Completes the hide the flip started, then reports
                                    // completion; a cancelled Animator also calls onAnimationEnd,
                                    // so this runs on cancel too.
                                    if (shouldHide.a) {
                                        setPanelVisible(false);
                                    }

                                    onComplete.b();
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public void onAnimationStart(Animator animator) {
                                }
                            }));
                            animator.start();
                        }
                    }
                }

            }

            @Override
            public Object h(Object height) {
                this.animateToHeight(((Number)height).intValue());
                return w.a;
            }
        }

        VoiceTranslationViewHolder.this.runOnPreDraw(new HeightCallback());
    }

    @Override
    public void onTranslationResult(TextTranslationResult textTranslation, int position) {
        if (binding != null && binding.toolbar != null) {
            SpeakerButton speakerButton = binding.toolbar.speakerButton;
            if (speakerButton != null) {
                listener.onSpeakerReady(position, speakerButton);
            }
        }
    }

    /**
     * Detaches the item first so its later callbacks do not reach this holder once it is reused,
     * clears the view model so submitText sends nothing, and hides the panel without animation so
     * a recycled row starts collapsed.
     */
    public final void unbind() {
        if (binding != null) {
            VoiceTranslationItem viewModel = binding.getViewModel();
            if (viewModel != null) {
                viewModel.setListener((VoiceTranslationItem.VoiceTranslationListener) null);
            }
        }

        if (binding != null) {
            binding.setViewModel((VoiceTranslationItem) null);
        }
        // set panel invisible on unbind
        applyVisibilityAnimated(false, NoOpUnbindAction.NOOP);
    }

    /**
     * visibility starts at 8, the value the hide path uses. Showing sets the panel to 0 and the
     * no-TTS note to 0 only when ttsAvailable is false, otherwise to 8; hiding touches only the
     * panel, so the note keeps its last value.
     */
    private final void setPanelVisible(boolean visible) {
        int visibility = 8;
        if (visible) {
            if (binding != null) {
                ConversationItemBinding toolbar = binding.toolbar;
                if (toolbar != null) {
                    ViewGroup panel = toolbar.panel;
                    if (panel != null) {
                        panel.setVisibility(0);
                    }
                }
            }

            if (binding != null) {
                ConversationItemBinding toolbar = binding.toolbar;
                if (toolbar != null) {
                    View panel = toolbar.panel;
                    if (panel != null) {
                        // The note is looked up by id inside the panel and skipped if the layout
                        // has none.
                        View noTtsTextView = panel.findViewById(R.id.no_tts_textview);
                        if (noTtsTextView != null) {
                            if (!this.ttsAvailable) {
                                visibility = 0;
                            }

                            noTtsTextView.setVisibility(visibility);
                        }
                    }
                }
            }
        } else if (binding != null) {
            ConversationItemBinding toolbar = binding.toolbar;
            if (toolbar != null) {
                ViewGroup panel = toolbar.panel;
                if (panel != null) {
                    panel.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Shows the panel, optionally animated, and calls onComplete when done.
     */
    private final void applyVisibilityInverse(boolean animate, kotlin.c0.c.a onComplete) {
        // Same split as applyVisibilityAnimated: with animate the call goes through
        // animateHeight's flip, so only the direct path always shows the panel.
        if (animate) {
            animateHeight(onComplete);
        } else {
            setPanelVisible(true);
            onComplete.b();
        }
    }

    /**
     * Shows or hides the panel for the playback state, delayed when animated.
     */
    @Override
    public void onPlaybackChanged(boolean disabled, boolean setPlaying, final int position) {
        // The first argument only chooses animation; the second is the playing flag handed to
        // DelayedToggleAction along with position. Animated changes run from a new Handler on the
        // calling thread's Looper after 1 ms, so that thread needs a Looper; bind passes false and
        // runs the action at once.
        final boolean animate = disabled;
        boolean visible = setPlaying;
        final DelayedToggleAction action = new DelayedToggleAction(this, visible, animate, position);
        if (animate) {
            (new Handler()).postDelayed((Runnable)((Runnable)(new ActionRunnable(action))), 1L);
        } else {
            action.b();
        }

    }

    @Override
    public void onListeningChanged(boolean listening) {
        // The indicator's drawable is cast without a check, so it must be an AnimationDrawable or
        // null; null leaves nothing to do. The running checks keep a repeated true from restarting
        // the animation and a repeated false from stopping it again.
        AnimationDrawable animationDrawable = null;
        if (this.binding != null) {
            ImageView indicator = binding.listeningIndicator;
            if (indicator != null) {
                Drawable drawable = indicator.getDrawable();
                animationDrawable = (AnimationDrawable)drawable;
            }
        }

        if (animationDrawable != null) {
            AnimationDrawable animation = animationDrawable;
            if (listening) {
                if (!animation.isRunning()) {
                    animation.start();
                }
            } else if (animation.isRunning()) {
                animation.stop();
            }
        }

    }
}
