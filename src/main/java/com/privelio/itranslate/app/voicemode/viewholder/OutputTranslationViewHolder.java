/*
 * Drives a translation output row. The constructor binds a fresh view model, caches the toolbar
 * views and forwards taps on the translation layout, the left and right buttons and the text
 * container to the listener, together with the adapter position read at tap time. The visibility
 * of the toolbar container marks the selected row. updateSelection sets it without animation,
 * while resolvePosition and animateHide change it with a height animation built by
 * ViewHolderAnimator.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewOutputBinding;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.anim.ViewHolderAnimator;
import com.privelio.itranslate.app.views.TintableImageButton;
import com.privelio.itranslate.app.voicemode.viewmodel.OutputTranslationViewModel;

public class OutputTranslationViewHolder extends RecyclerView.ViewHolder {
    private ItemRecyclerviewOutputBinding binding;
    private OutputTranslationViewModel viewModel;

    /**
     * The click handlers call the captured constructor argument, not this field, so assigning a
     * new value here does not redirect clicks.
     */
    public OutputTranslationClickListener clickListener;

    /**
     * Toolbar container whose visibility shows whether this row is the selected one.
     */
    public LinearLayout container;
    public ImageView imageView;
    public TextView textView;
    public SpeakerButton speakerButton;
    public TintableImageButton leftButton;
    public TintableImageButton rightButton;

    public ItemRecyclerviewOutputBinding getBinding() {
        return binding;
    }

    public OutputTranslationViewModel getViewModel() {
        return viewModel;
    }

    public OutputTranslationViewHolder(View itemView, final OutputTranslationClickListener listener) {
        super(itemView);
        this.binding = DataBindingUtil.a(itemView);
        this.viewModel = new OutputTranslationViewModel();
        binding.setViewModel(viewModel);

        container = binding.toolbar.container;

        this.clickListener = listener;
        binding.translationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it can be RecyclerView.NO_POSITION while
                // the row is being removed or before layout.
                listener.onImageClick(getAdapterPosition(), OutputTranslationViewHolder.this);
            }
        });

        speakerButton = binding.toolbar.speakerButton;
        imageView = binding.toolbar.imageView;
        textView = binding.toolbar.textView;

        leftButton = binding.toolbar.leftButton;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLeftButtonClick(getAdapterPosition(), OutputTranslationViewHolder.this);
            }
        });
        rightButton = binding.toolbar.rightButton;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRightButtonClick(getAdapterPosition(), OutputTranslationViewHolder.this);
            }
        });

        binding.toolbar.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTextClick(getAdapterPosition(), OutputTranslationViewHolder.this);
            }
        });
    }

    /**
     * Both branches end with the view visible; with animate true, the animator is built after the
     * view becomes visible.
     */
    private void showWithAnimation(final RecyclerView.ViewHolder holder, final View view, final boolean animate) {
        if (animate) {
            view.setVisibility(View.VISIBLE);

            Animator animator = ViewHolderAnimator.animateViewHolderHeight(holder);
            animator.start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For an animated hide, the view is set to GONE only while the animator is built. It is then
     * made visible again so it stays on screen during the animation, and the end and cancel
     * callbacks set it back to GONE.
     */
    private void hideWithAnimation(final RecyclerView.ViewHolder holder, final View view, final boolean animate) {
        if (animate) {
            view.setVisibility(View.GONE);
            Animator animator = ViewHolderAnimator.animateViewHolderHeight(holder);
            view.setVisibility(View.VISIBLE);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setVisibility(View.GONE);
                }

            });

            animator.start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Changes visibility without animation: for example, index 3 with selectedIndex 3 shows the
     * container, while index 2 hides it.
     */
    public void updateSelection(final int index, int selectedIndex) {
        if (index == selectedIndex) {
            showWithAnimation(this, container, false);
        } else {
            hideWithAnimation(this, container, false);
        }
    }

    /**
     * When position differs from this row's own position, this row's container is shown with
     * animation, the row at position is collapsed if it is laid out, and this row's position is
     * returned as the new selection. Otherwise position is returned unchanged. For example,
     * passing 2 on row 5 returns 5. The casts require the row to be attached to a RecyclerView and
     * the holder found to be an OutputTranslationViewHolder.
     */
    public int resolvePosition(final int position) {
        if (position != getAdapterPosition()) {
            showWithAnimation(OutputTranslationViewHolder.this, container, true);

            OutputTranslationViewHolder selectedHolder = (OutputTranslationViewHolder) ((RecyclerView)itemView.getParent())
                    .findViewHolderForAdapterPosition(position);
            // Null when the row at position is not laid out, for example when it has scrolled off
            // screen; then only this row animates.
            if (selectedHolder != null) {
                hideWithAnimation(selectedHolder, selectedHolder.container, true);
            }

            return getAdapterPosition();
        } else {
            return position;
        }
    }

    public interface OutputTranslationClickListener {

        void onImageClick(int position, OutputTranslationViewHolder holder);
        void onLeftButtonClick(int position, OutputTranslationViewHolder holder);
        void onRightButtonClick(int position, OutputTranslationViewHolder holder);
        void onTextClick(int position, OutputTranslationViewHolder holder);

    }

    /**
     * The container ends up GONE once the animation finishes or is cancelled.
     */
    public void animateHide() {
        hideWithAnimation(this, container, true);
    }
}
