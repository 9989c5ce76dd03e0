/*
 * Binds one phrasebook translation into a list row and expands or collapses its detail views: the
 * detail group, the speaker button or its placeholder, and the transliteration line. bind fills
 * the texts and binding variables, wires each button to the Listener, brings the detail views in
 * line with isExpanded and then sets colors; tapping the row recolors it and calls toggleDetails.
 * Animated changes go through animateDetails: it records the current height, runOnPreDraw flips
 * the details and reports the laid-out height, and RecyclerAnimations animates between the two.
 * Whether details count as shown is read from detailsGroup's visibility each time rather than kept
 * in a field, and the view model's offline mode picks between the speaker button and its
 * placeholder.
 */
package com.privelio.itranslate.app.phrasebook;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.binding.SpeakerLayoutBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.privelio.itranslate.app.animation.RecyclerAnimations;
import com.privelio.itranslate.app.utils.AppUtils;
import com.privelio.itranslate.app.views.TintableImageButton;

import kotlin.c0.c.l_2;
import kotlin.c0.d.a0;
import kotlin.c0.d.q;
import kotlin.w;

/**
 * Holds the row's binding, the Listener that receives its taps, and the view model whose offline
 * mode decides which speaker view is shown.
 */
public final class TranslationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Obtained from the item view in the constructor; every use in this class checks it for null
     * before touching a view.
     */
    private SpeakerLayoutBinding binding;
    private Listener listener;
    /**
     * Also handed to the binding in bind as its viewModel variable.
     */
    private final PhrasebookViewModel viewModel;

    /**
     * Receives the row's taps; the phrase and position it gets are those of the latest bind,
     * captured by the click handlers that bind installed.
     */
    public interface Listener {
        /**
         * Sent after a tap on a row whose details were visible, once the collapse animation has
         * been started.
         */
        void onExpandClick(int position);

        /**
         * Sent from favoriteButton with the phrase of the latest bind.
         */
        void onFavoriteClick(TextTranslationResult textTranslationResult);

        /**
         * Sent from sourceButton with the phrase of the latest bind.
         */
        void onSourceClick(TextTranslationResult textTranslationResult);

        /**
         * Sent after a tap on a row whose details were hidden, once the expand animation has been
         * started; the button is null when the binding is null.
         */
        void onSpeakClick(int position, SpeakerButton speakerButton);

        /**
         * Sent during every bind in which the binding has a speakerButton, so the receiver sees
         * each recycled button paired with its new position.
         */
        void onSpeakerBound(int position, SpeakerButton speakerButton);

        /**
         * Sent from targetButton with the phrase and position of the latest bind.
         */
        void onTargetClick(TextTranslationResult textTranslationResult, int position);
    }

    /**
     * The binding is taken from the item view here; the listener and view model set here are not
     * changed afterwards by this class.
     */
    public TranslationViewHolder(View view, Listener listener, PhrasebookViewModel phrasebookViewModel) {
        super(view);
        q.e(view, "itemView");
        q.e(listener, "interactionListener");
        q.e(phrasebookViewModel, "viewModel");
        this.listener = listener;
        this.viewModel = phrasebookViewModel;
        this.binding = (SpeakerLayoutBinding) androidx.databinding.f_2.a(view);
    }

    /**
     * Animates the row from its current height to the height it has after runOnPreDraw flips the
     * details. Example: expanding a 120px row that lays out at 200px animates 120 to 200 with the
     * details left visible; collapsing it measures 120 after the flip, shows the details again and
     * animates 200 to 120, hiding them at the end. isTransliterated only matters when the details
     * are re-shown for a collapse.
     */
    private final void animateDetails(final boolean isTransliterated) {
        View view = this.itemView;
        q.d(view, "itemView");
        // Must be read before runOnPreDraw changes any visibility, because it is the start height
        // of the animation.
        final int viewHeight = view.getHeight();
        runOnPreDraw(isTransliterated, new l_2<Integer, w>() {
            @Override
            public w h(Integer newHeight) {
                TextView textView;
                ImageView imageView;
                ImageButton imageButton;
                Group group;
                // Details that were hidden for measuring are shown again while the height animates and hidden at its end.
                final a0 hideOnEnd = new a0();
                hideOnEnd.a = false;
                // Hidden details here mean this is a collapse; they are restored with the same
                // visibility rules an expanded row uses.
                if (!TranslationViewHolder.this.isDetailsVisible()) {
                    SpeakerLayoutBinding binding = TranslationViewHolder.this.getBinding();
                    if (binding != null && (group = binding.detailsGroup) != null) {
                        group.setVisibility(0);
                    }
                    SpeakerLayoutBinding binding2 = TranslationViewHolder.this.getBinding();
                    if (binding2 != null && (imageButton = binding2.speakerButton) != null) {
                        // INVISIBLE (4) keeps the speaker button's space when it is not shown,
                        // while the placeholder below hides as GONE (8).
                        imageButton.setVisibility(q.a(TranslationViewHolder.this.viewModel.getOfflineMode().e(), Boolean.TRUE) ? 0 : 4);
                    }
                    SpeakerLayoutBinding binding3 = TranslationViewHolder.this.getBinding();
                    if (binding3 != null && (imageView = binding3.speakerPlaceholder) != null) {
                        imageView.setVisibility(q.a(TranslationViewHolder.this.viewModel.getOfflineMode().e(), Boolean.FALSE) ? 0 : 8);
                    }
                    SpeakerLayoutBinding binding4 = TranslationViewHolder.this.getBinding();
                    if (binding4 != null && (textView = binding4.transliterationText) != null) {
                        textView.setVisibility(!isTransliterated ? 8 : 0);
                    }
                    hideOnEnd.a = true;
                }
                // Runs from the height read before the flip to the height measured after it.
                Animator animateHeight = RecyclerAnimations.instance.animateHeight(TranslationViewHolder.this, viewHeight, newHeight);
                animateHeight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled
                    // collapse still hides the details here.
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TextView textView2;
                        ImageView imageView2;
                        ImageButton imageButton2;
                        Group group2;
                        if (hideOnEnd.a) {
                            SpeakerLayoutBinding binding6 = TranslationViewHolder.this.getBinding();
                            if (binding6 != null && (group2 = binding6.detailsGroup) != null) {
                                group2.setVisibility(8);
                            }
                            SpeakerLayoutBinding binding7 = TranslationViewHolder.this.getBinding();
                            if (binding7 != null && (imageButton2 = binding7.speakerButton) != null) {
                                imageButton2.setVisibility(8);
                            }
                            SpeakerLayoutBinding binding8 = TranslationViewHolder.this.getBinding();
                            if (binding8 != null && (imageView2 = binding8.speakerPlaceholder) != null) {
                                imageView2.setVisibility(8);
                            }
                            SpeakerLayoutBinding binding9 = TranslationViewHolder.this.getBinding();
                            // A missing binding or transliteration view only ends the method
                            // early; the views above have already been hidden by then.
                            if (binding9 == null || (textView2 = binding9.transliterationText) == null) {
                                return;
                            }
                            textView2.setVisibility(8);
                        }
                    }
                });
                animateHeight.start();
                return w.a;
            }
        });
    }

    /**
     * Shows the details: when animated it expands through animateDetails, otherwise it sets the
     * expanded visibilities at once. Either way speakingButton is hidden afterwards, as bind shows
     * it only on collapsed rows.
     */
    private final void applyCollapsedState(boolean isAnimated, boolean isTransliterated) {
        TextView textView;
        ImageView imageView;
        ImageButton imageButton;
        Group group;
        if (isAnimated) {
            animateDetails(isTransliterated);
        } else {
            SpeakerLayoutBinding speakerLayoutBinding = this.binding;
            if (speakerLayoutBinding != null && (group = speakerLayoutBinding.detailsGroup) != null) {
                group.setVisibility(0);
            }
            SpeakerLayoutBinding speakerLayoutBinding2 = this.binding;
            if (speakerLayoutBinding2 != null && (imageButton = speakerLayoutBinding2.speakerButton) != null) {
                imageButton.setVisibility(q.a(this.viewModel.getOfflineMode().e(), Boolean.TRUE) ? 0 : 4);
            }
            SpeakerLayoutBinding speakerLayoutBinding3 = this.binding;
            if (speakerLayoutBinding3 != null && (imageView = speakerLayoutBinding3.speakerPlaceholder) != null) {
                imageView.setVisibility(q.a(this.viewModel.getOfflineMode().e(), Boolean.FALSE) ? 0 : 8);
            }
            SpeakerLayoutBinding speakerLayoutBinding4 = this.binding;
            if (speakerLayoutBinding4 != null && (textView = speakerLayoutBinding4.transliterationText) != null) {
                // The transliteration line appears only when the caller reports one; bind passes
                // whether the target has a transliteration.
                textView.setVisibility(!isTransliterated ? 8 : 0);
            }
        }
        SpeakerLayoutBinding speakerLayoutBinding5 = this.binding;
        ImageButton speakingButton = speakerLayoutBinding5 != null ? speakerLayoutBinding5.speakingButton : null;
        if (speakingButton == null) {
            return;
        }
        speakingButton.setVisibility(8);
    }

    /**
     * Colors the row for the state it is in or entering: expanded rows color the source text and
     * tint the target, source and favorite buttons, while collapsed rows tint only speakingButton
     * and take the source text color from a theme attribute. Each branch sets only its own views.
     * Both callers pass editable as isOffline, so that flag picks green over blue and
     * offline_color over online_color.
     */
    private final void applyTextColors(Context context, boolean isExpanded, boolean isOffline) {
        TintableImageButton targetButton;
        TintableImageButton sourceButton;
        TintableImageButton favoriteButton;
        TintableImageButton speakingButton;
        TextView textView;
        int tintColorRes = isOffline ? R.color.selector_state_tint_green : R.color.selector_state_tint_blue;
        ColorStateList tintList = f.h.d.a.e(context, tintColorRes);
        if (isExpanded) {
            SpeakerLayoutBinding speakerLayoutBinding = this.binding;
            if (speakerLayoutBinding != null && (textView = speakerLayoutBinding.sourceText) != null) {
                textView.setTextColor(f.h.d.a.d(context, isOffline ? R.color.offline_color : R.color.online_color));
            }
            SpeakerLayoutBinding speakerLayoutBinding2 = this.binding;
            if (speakerLayoutBinding2 != null && (targetButton = speakerLayoutBinding2.targetButton) != null) {
                targetButton.setColorFilter(tintList);
            }
            SpeakerLayoutBinding speakerLayoutBinding3 = this.binding;
            if (speakerLayoutBinding3 != null && (sourceButton = speakerLayoutBinding3.sourceButton) != null) {
                sourceButton.setColorFilter(tintList);
            }
            SpeakerLayoutBinding speakerLayoutBinding4 = this.binding;
            if (speakerLayoutBinding4 != null && (favoriteButton = speakerLayoutBinding4.favoriteButton) != null) {
                favoriteButton.setColorFilter(tintList);
            }
        } else {
            SpeakerLayoutBinding speakerLayoutBinding5 = this.binding;
            if (speakerLayoutBinding5 != null && (speakingButton = speakerLayoutBinding5.speakingButton) != null) {
                speakingButton.setColorFilter(tintList);
            }
            AppUtils appUtils = AppUtils.INSTANCE;
            // Collapsed rows use the theme's header text color rather than a fixed color resource.
            int resolveThemeData = appUtils.resolveThemeData(context, R.attr.textHeaderPrimaryTheme);
            SpeakerLayoutBinding speakerLayoutBinding6 = this.binding;
            TextView textView2 = speakerLayoutBinding6 != null ? speakerLayoutBinding6.sourceText : null;
            if (textView2 != null) {
                textView2.setTextColor(resolveThemeData);
            }
        }
    }

    /**
     * Reads the state from the view instead of a field: true only when the binding and
     * detailsGroup exist and the group is VISIBLE, so INVISIBLE or a null binding count as
     * collapsed.
     */
    private final boolean isDetailsVisible() {
        Group group;
        SpeakerLayoutBinding speakerLayoutBinding = this.binding;
        return (speakerLayoutBinding == null || (group = speakerLayoutBinding.detailsGroup) == null || group.getVisibility() != 0) ? false : true;
    }

    /**
     * Toggles the details for the next layout pass and hands the item's new height to the callback before drawing.
     */
    private final void runOnPreDraw(boolean isTransliterated, final l_2<? super Integer, w> callback) {
        TextView textView;
        Group group;
        ImageButton imageButton;
        ImageView imageView;
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                View view = TranslationViewHolder.this.itemView;
                q.d(view, "itemView");
                // Removed on its first call so the callback fires once per toggle; left
                // registered, it would run again before every later frame.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                View view2 = TranslationViewHolder.this.itemView;
                q.d(view2, "itemView");
                // The height read here comes after the layout pass that applied the visibility
                // changes made below.
                callback.h(Integer.valueOf(view2.getHeight()));
                // Returning false skips drawing this frame, so the row is not painted at its new
                // height before the animation takes over.
                return false;
            }
        };
        View view = this.itemView;
        q.d(view, "itemView");
        view.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        // Visible details are hidden for measuring, the transliteration line included; hidden ones
        // are shown with the same rules bind uses for an expanded row.
        if (isDetailsVisible()) {
            SpeakerLayoutBinding speakerLayoutBinding = this.binding;
            if (speakerLayoutBinding != null && (textView = speakerLayoutBinding.transliterationText) != null) {
                textView.setVisibility(8);
            }
            SpeakerLayoutBinding speakerLayoutBinding2 = this.binding;
            if (speakerLayoutBinding2 != null && (group = speakerLayoutBinding2.detailsGroup) != null) {
                group.setVisibility(8);
            }
            SpeakerLayoutBinding speakerLayoutBinding3 = this.binding;
            if (speakerLayoutBinding3 != null && (imageButton = speakerLayoutBinding3.speakerButton) != null) {
                imageButton.setVisibility(8);
            }
            SpeakerLayoutBinding speakerLayoutBinding4 = this.binding;
            if (speakerLayoutBinding4 != null && (imageView = speakerLayoutBinding4.speakerPlaceholder) != null) {
                imageView.setVisibility(8);
            }
            return;
        }
        SpeakerLayoutBinding speakerLayoutBinding5 = this.binding;
        if (speakerLayoutBinding5 != null && (textView = speakerLayoutBinding5.transliterationText) != null) {
            textView.setVisibility(isTransliterated ? 0 : 8);
        }
        SpeakerLayoutBinding speakerLayoutBinding6 = this.binding;
        if (speakerLayoutBinding6 != null && (group = speakerLayoutBinding6.detailsGroup) != null) {
            group.setVisibility(0);
        }
        SpeakerLayoutBinding speakerLayoutBinding7 = this.binding;
        if (speakerLayoutBinding7 != null && (imageButton = speakerLayoutBinding7.speakerButton) != null) {
            imageButton.setVisibility(q.a(this.viewModel.getOfflineMode().e(), Boolean.TRUE) ? 0 : 4);
        }
        SpeakerLayoutBinding speakerLayoutBinding8 = this.binding;
        if (speakerLayoutBinding8 != null && (imageView = speakerLayoutBinding8.speakerPlaceholder) != null) {
            imageView.setVisibility(q.a(this.viewModel.getOfflineMode().e(), Boolean.FALSE) ? 0 : 8);
        }
    }

    /**
     * Tap handling: visible details collapse with animation and then onExpandClick is sent; hidden
     * details expand with animation and then onSpeakClick is sent with the speaker button.
     * isContentVisible carries bind's hasTransliteration.
     */
    private final void toggleDetails(int position, boolean isSpeaking, boolean isContentVisible) {
        if (isDetailsVisible()) {
            updateVisibilityState(true, isSpeaking, isContentVisible);
            this.listener.onExpandClick(position);
            return;
        }
        applyCollapsedState(true, isContentVisible);
        SpeakerLayoutBinding speakerLayoutBinding = this.binding;
        // Passes null when there is no binding.
        this.listener.onSpeakClick(position, speakerLayoutBinding != null ? speakerLayoutBinding.speakerButton : null);
    }

    /**
     * Hides the details, animated through animateDetails or at once; the immediate path leaves the
     * transliteration line as it is. speakingButton is then shown only while isSpeaking, because a
     * collapsed row shows it where the details were.
     */
    private final void updateVisibilityState(boolean isAnimated, boolean isSpeaking, boolean isContentVisible) {
        ImageView imageView;
        ImageButton imageButton2;
        Group group;
        ImageButton imageButton3;
        if (isAnimated) {
            animateDetails(isContentVisible);
        } else {
            SpeakerLayoutBinding speakerLayoutBinding = this.binding;
            if (speakerLayoutBinding != null && (group = speakerLayoutBinding.detailsGroup) != null) {
                group.setVisibility(8);
            }
            SpeakerLayoutBinding speakerLayoutBinding2 = this.binding;
            if (speakerLayoutBinding2 != null && (imageButton3 = speakerLayoutBinding2.speakerButton) != null) {
                imageButton3.setVisibility(8);
            }
            SpeakerLayoutBinding speakerLayoutBinding3 = this.binding;
            if (speakerLayoutBinding3 != null && (imageView = speakerLayoutBinding3.speakerPlaceholder) != null) {
                imageView.setVisibility(8);
            }
        }
        SpeakerLayoutBinding speakerLayoutBinding4 = this.binding;
        if (speakerLayoutBinding4 != null && (imageButton2 = speakerLayoutBinding4.speakingButton) != null) {
            imageButton2.setVisibility(isSpeaking ? 0 : 8);
        }
    }

    /**
     * Called for each use of the row. Click handlers are replaced on every call and capture this
     * call's phrase, position, editable and isSpeaking, so they act on those values until the next
     * bind. Texts and binding variables are set first, then the detail views are matched to
     * isExpanded, and colors come last.
     */
    public final void bind(final Context context, final TextTranslationResult phrase, final int position, final boolean editable, final boolean isSpeaking, boolean isExpanded) {
        ImageButton imageButton;
        ImageButton imageButton2;
        ImageButton imageButton3;
        ImageButton imageButton4;
        TextView textView;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        SpeakerButton speakerButton;
        View root;
        q.e(context, "context");
        q.e(phrase, "phrase");
        // A null transliteration means no transliteration line: it stays GONE even when the row is
        // expanded.
        final boolean hasTransliteration = phrase.getTarget().getTransliteration() != null;
        SpeakerLayoutBinding speakerLayoutBinding = this.binding;
        if (speakerLayoutBinding != null && (imageButton3 = speakerLayoutBinding.sourceButton) != null) {
            imageButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TranslationViewHolder.Listener listener;
                    listener = TranslationViewHolder.this.listener;
                    listener.onSourceClick(phrase);
                }
            });
        }
        SpeakerLayoutBinding speakerLayoutBinding2 = this.binding;
        if (speakerLayoutBinding2 != null && (imageButton2 = speakerLayoutBinding2.targetButton) != null) {
            imageButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TranslationViewHolder.Listener listener;
                    listener = TranslationViewHolder.this.listener;
                    listener.onTargetClick(phrase, position);
                }
            });
        }
        SpeakerLayoutBinding speakerLayoutBinding3 = this.binding;
        if (speakerLayoutBinding3 != null && (imageButton = speakerLayoutBinding3.favoriteButton) != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TranslationViewHolder.Listener listener;
                    listener = TranslationViewHolder.this.listener;
                    listener.onFavoriteClick(phrase);
                }
            });
        }
        SpeakerLayoutBinding speakerLayoutBinding4 = this.binding;
        if (speakerLayoutBinding4 != null && (root = speakerLayoutBinding4.getRoot()) != null) {
            // Colors are set for the state being entered before toggling: visible details mean a
            // collapse, so isExpanded is passed as false.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    boolean isDetailsVisible;
                    isDetailsVisible = TranslationViewHolder.this.isDetailsVisible();
                    TranslationViewHolder.this.applyTextColors(context, !isDetailsVisible, editable);
                    TranslationViewHolder.this.toggleDetails(position, isSpeaking, hasTransliteration);
                }
            });
        }
        SpeakerLayoutBinding speakerLayoutBinding5 = this.binding;
        if (!(speakerLayoutBinding5 == null || (textView = speakerLayoutBinding5.sourceText) == null)) {
            textView.setText(phrase.getSource().getText());
        }
        SpeakerLayoutBinding speakerLayoutBinding6 = this.binding;
        if (!(speakerLayoutBinding6 == null || (textView2 = speakerLayoutBinding6.targetText) == null)) {
            textView2.setText(phrase.getTarget().getText());
        }
        SpeakerLayoutBinding speakerLayoutBinding7 = this.binding;
        if (speakerLayoutBinding7 != null && (textView3 = speakerLayoutBinding7.transliterationText) != null) {
            textView3.setText(phrase.getTarget().getTransliteration());
        }
        SpeakerLayoutBinding speakerLayoutBinding8 = this.binding;
        if (!(speakerLayoutBinding8 == null || (textView4 = speakerLayoutBinding8.transliterationText) == null)) {
            // Visible only on expanded rows that have a transliteration; for example
            // hasTransliteration true with isExpanded false gives GONE (8).
            textView4.setVisibility(hasTransliteration && isExpanded ? 0 : 8);
        }
        SpeakerLayoutBinding speakerLayoutBinding9 = this.binding;
        if (speakerLayoutBinding9 != null) {
            speakerLayoutBinding9.setIsSpeaking(isSpeaking);
        }
        SpeakerLayoutBinding speakerLayoutBinding10 = this.binding;
        if (speakerLayoutBinding10 != null) {
            speakerLayoutBinding10.setIsEditable(editable);
        }
        SpeakerLayoutBinding speakerLayoutBinding11 = this.binding;
        if (speakerLayoutBinding11 != null) {
            speakerLayoutBinding11.setViewModel(this.viewModel);
        }
        // Matches a recycled view to isExpanded: an expanded item whose details are hidden is
        // expanded without animation, while a collapsed item still showing details is collapsed
        // with the height animation. When the view already matches, nothing changes here.
        if (isExpanded && !isDetailsVisible()) {
            applyCollapsedState(false, hasTransliteration);
        } else if (!isExpanded && isDetailsVisible()) {
            updateVisibilityState(true, isSpeaking, hasTransliteration);
        }
        SpeakerLayoutBinding speakerLayoutBinding12 = this.binding;
        if (speakerLayoutBinding12 != null && (speakerButton = speakerLayoutBinding12.speakerButton) != null) {
            q.d(speakerButton, "it");
            // Reported on every bind after visibility is settled, so the receiver can attach to
            // the button now tied to this position.
            this.listener.onSpeakerBound(position, speakerButton);
        }
        SpeakerLayoutBinding speakerLayoutBinding13 = this.binding;
        if (!(speakerLayoutBinding13 == null || (imageButton4 = speakerLayoutBinding13.speakingButton) == null)) {
            // speakingButton shows only for a speaking, collapsed row and is hidden on expanded
            // rows.
            imageButton4.setVisibility(isSpeaking && !isExpanded ? 0 : 8);
        }
        // Runs last so the colors match isExpanded after the sync above.
        applyTextColors(context, isExpanded, editable);
    }

    /**
     * Every use inside this class null-checks the returned binding.
     */
    public final SpeakerLayoutBinding getBinding() {
        return this.binding;
    }
}
