/*
 * Drives an editable input row: each holder creates its own view model, binds it to the row, and
 * registers itself so the view model can start and stop the mic icon animation. Editing is handled
 * through focus: gaining focus marks the fragment as being edited, disables the activity's
 * controls and toggles the soft keyboard. Losing focus, which the done and back keys also cause,
 * stores the field's text in the fragment, tells the listener when that text is empty or changed,
 * hides the keyboard and re-enables the controls. viewModel.fragment must be set before the field
 * gets focus or bindText is called, because neither checks it for null.
 */
package com.privelio.itranslate.app.voicemode.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import at.nk.tools.iTranslate.databinding.ItemRecyclerviewInputBinding;

import com.privelio.itranslate.app.activities.MainActivity;
import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.view.TranslationInputEditText;
import com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel;

public class InputTranslationViewHolder extends RecyclerView.ViewHolder implements InputTranslationViewModel.AnimationListener {

    private ItemRecyclerviewInputBinding binding;
    private InputTranslationViewModel viewModel;
    private AnimationDrawable animationDrawable;
    /**
     * Public so it can be replaced after construction; the focus callbacks read this field rather
     * than the constructor argument, so a replacement takes effect at once.
     */
    public InputTranslationInteractionListener interactionListener;

    public InputTranslationViewHolder(View itemView, final InputTranslationInteractionListener interactionListener) {
        super(itemView);

        this.binding = DataBindingUtil.a(itemView);
        this.interactionListener = interactionListener;
        this.viewModel = new InputTranslationViewModel();

        // Lets the view model reach onAnimationStateChanged, which is the only place the mic
        // animation is started or stopped.
        viewModel.setAnimationListener(this);

        binding.setViewModel(viewModel);

        // The cast requires the mic icon's drawable to be an AnimationDrawable, or construction
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) binding.micIcon.getDrawable();

        // wrap lines of inputEditText instead of scrolling horizontally
        binding.inputEditText.setHorizontallyScrolling(false);
        // A very large line cap, so the wrapped text is in effect never limited by line count.
        binding.inputEditText.setMaxLines(9999);
        // listen of keyboard events
        binding.inputEditText.setOnKeyboardInteractionListener(new TranslationInputEditText.OnKeyboardInteractionListener() {
            @Override
            public void onDoneClick() {
                // Done and back end editing the same way: focus leaves the field and moves to the
                // divider.
                binding.inputEditText.clearFocus();
                binding.divider.requestFocus();
            }

            @Override
            public void onBackClick() {
                binding.inputEditText.clearFocus();
                binding.divider.requestFocus();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // The cast requires the row to be attached to a MainActivity; any other context
                // throws ClassCastException.
                MainActivity context = (MainActivity) InputTranslationViewHolder.this.itemView.getContext();

                if (hasFocus) {
                    // input got focus
                    InputTranslationViewHolder.this.interactionListener.onInputFocusChanged(true);
                    viewModel.fragment.setEditing(true);
                    // Controls stay disabled for the whole edit and are re-enabled only in the
                    // lost-focus branch.
                    context.setControlsEnabled(false);
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                } else {
                    // input lost focus
                    InputTranslationViewHolder.this.interactionListener.onInputFocusChanged(false);
                    viewModel.fragment.setEditing(false);
                    // The text is stored first, so the check below compares the edited text with
                    // the fragment's own text.
                    viewModel.fragment.setEditedText(binding.inputEditText.getText().toString());

                    String translation = viewModel.fragment.getEditedText();

                    // The listener is called when the edit is empty or differs from the fragment's
                    // text. For example, "hello" left as "hello" raises no call, while "hello"
                    // changed to "" or to "help" raises one.
                    if (translation == null || translation.isEmpty()) {
                        InputTranslationViewHolder.this.interactionListener.onTranslationChanged(viewModel.fragment);
                    } else if (!viewModel.fragment.getEditedText().equals(viewModel.fragment.getText())) {
                        InputTranslationViewHolder.this.interactionListener.onTranslationChanged(viewModel.fragment);
                    }

                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is closed using the field's window token before the controls
                    // come back.
                    manager.hideSoftInputFromWindow(binding.inputEditText.getWindowToken(), 0);
                    context.setControlsEnabled(true);
                }

            }
        });

        // clear button should set focus in input
        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only when the field lacks focus: it requests focus and puts the cursor
                // after the last character, for example at 5 for "hello".
                if (!binding.inputEditText.hasFocus()) {
                    binding.inputEditText.requestFocus();
                    binding.inputEditText.setSelection(binding.inputEditText.getText().length());
                }

            }
        });

    }

    /**
     * Copies the fragment's text into the field and restores its selection; a null text leaves
     * both as they were. The selection bounds must lie within the text length, or setSelection
     * throws.
     */
    public void bindText() {

        if (viewModel.fragment.getText() != null) {
            binding.inputEditText.setText(viewModel.fragment.getText());
            binding.inputEditText.setSelection(viewModel.fragment.getSelectionStart(), viewModel.fragment.getSelectionEnd());
        }

    }


    public ItemRecyclerviewInputBinding getBinding() {
        return binding;
    }

    public InputTranslationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * True starts the mic icon frames and false stops them.
     */
    @Override
    public void onAnimationStateChanged(boolean start) {
        if (start) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * onInputFocusChanged is called first in each focus branch; onTranslationChanged receives the
     * fragment after its edited text has been stored.
     */
    public interface InputTranslationInteractionListener {
        void onTranslationChanged(TranslationFragment fragment);
        void onInputFocusChanged(boolean hasFocus);
    }

}
