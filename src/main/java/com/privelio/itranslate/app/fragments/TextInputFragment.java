/*
 * Shows a full-screen editor for the text to translate, with a list of keyword completions under
 * it and a toolbar holding clear and translate buttons. The host activity must implement the
 * nested listener interface. It opens the editor with animateInWithTopOffset, which slides the
 * editor up from an existing input view, and closes it with animateDownOutputTextView. Each text
 * change starts a keyword lookup in a local SQLite database on a background task, and the result
 * fills the completions adapter. Picking a completion, pressing translate, clearing an empty field
 * or dismissing the keyboard is reported through the listener. The two dialects, the visibility
 * flag and the open database are state shared by the click handlers, the text watcher and the
 * lifecycle callbacks.
 */
package com.privelio.itranslate.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.adapters.CompletionsAdapter;
import com.privelio.itranslate.app.model.Completion;
import com.privelio.itranslate.app.model.Dialect;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.utils.Constants;
import com.privelio.itranslate.app.utils.DatabaseHelper;
import com.privelio.itranslate.app.utils.SearchKeywordsTask;
import com.privelio.itranslate.app.views.SMEditText;
import com.privelio.itranslate.app.views.SMInputView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TextInputFragment.OnTextInputFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TextInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TextInputFragment extends Fragment {

  // Views
  private SMInputView mTextContainer;
  /**
   * List of completions; its adapter is created only at the end of the slide-in animation and is
   * detached again on slide-out.
   */
  protected ListView mCompletionsListView;
  private View mToolbarContainer;
  private Button mClearButton;
  private Button mTranslateButton;
  /**
   * Divider above the completions; search results make it visible only when at least one
   * completion came back.
   */
  private View mDividerTop;

  // Data
  protected CompletionsAdapter mCompletionsAdapter;
  /**
   * Dialect of the typed text; its language picks which keywords are searched and is the adapter's
   * default language.
   */
  private Dialect mInputDialect;
  /**
   * Target dialect that goes along with the input; its language is also passed to each keyword
   * lookup.
   */
  private Dialect mOutputDialect;
  /**
   * Set on every slide-in and passed unchanged to the dialect picker.
   */
  private Constants.DialectType mDialectType;
  /**
   * True between slide-in and slide-out; onResume and onPause read it to decide whether to restore
   * the keyboard and toolbar.
   */
  private Boolean mTextInputIsVisible = false;

  // Auto completion database
  private SQLiteDatabase mAutoCompletionsDatabase = null;
  /**
   * Latest lookup task, kept so that a newer keystroke or view destruction can cancel it.
   */
  private SearchKeywordsTask mSearchKeywordsTask;

  /**
   * Host activity, set in onAttach and cleared in onDetach; the handlers call it without a null
   * check.
   */
  private OnTextInputFragmentInteractionListener mListener;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment TextInputFragment.
   */
  public static TextInputFragment newInstance() {
    // No arguments bundle is set, so dialects and text are supplied later through
    // animateInWithTopOffset.
    TextInputFragment fragment = new TextInputFragment();
    return fragment;
  }

  /**
   * Android recreates fragments through this no-argument constructor.
   */
  public TextInputFragment() {
    // Required empty public constructor
  }

  /**
   * Needs the view to exist, because it touches mTextContainer. It also reruns the completion
   * search for the current text so the list follows the new language.
   */
  public void setInputDialect(Dialect inputDialect) {
    mInputDialect = inputDialect;
    mTextContainer.setDialect(inputDialect);
    updateAutoCompletion();
  }

  /**
   * Only stores the value; the list is not refreshed here, so a new output language takes effect
   * on the next search.
   */
  public void setOutputDialect(Dialect outputDialect) {
    mOutputDialect = outputDialect;
  }

  /**
   * Order matters: outlets must be found before the actions and the initial UI use them. The text
   * watcher added during UI setup calls showCompletions, which skips the lookup until the database
   * is opened in the last step.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_text_input, container, false);
    wireUpOutlets(rootView);
    setupActions(rootView);
    setupInitialUI();
    setupAutoCompletionsDatabase();
    return rootView;
  }

  /**
   * Fails fast with ClassCastException when the host activity does not implement the listener
   * interface.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mListener = (OnTextInputFragmentInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
              + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Cancels any pending lookup and closes the database so neither outlives the view. With both set
   * to null, showCompletions skips lookups until onCreateView opens the database again.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mSearchKeywordsTask != null) {
      mSearchKeywordsTask.cancel(true);
      mSearchKeywordsTask = null;
    }
    if (mAutoCompletionsDatabase != null) {
      mAutoCompletionsDatabase.close();
      mAutoCompletionsDatabase = null;
    }
  }

  /**
   * Brings the keyboard and toolbar back when the screen returns, but only while the editor is
   * open.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mTextInputIsVisible) {
      showKeyboard(getActivity(), mTextContainer.getEditText());
      showToolbar(250);
    }
  }

  /**
   * Hides the toolbar only when the editor is not open.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (!mTextInputIsVisible) {
      hideToolbar();
    }
  }

  private void wireUpOutlets(View rootView) {
    mTextContainer = (SMInputView) rootView.findViewById(R.id.textInputContainer);
    // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen extract editor, so
    // this field itself stays in view.
    mTextContainer.getEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    mTextContainer.hideBackground();
    mTextContainer.removeMinHeight();
    mCompletionsListView = (ListView) rootView.findViewById(R.id.completions_list_view);
    mToolbarContainer = rootView.findViewById(R.id.toolbarContainer);
    mClearButton = (Button) rootView.findViewById(R.id.clearButton);
    mTranslateButton = (Button) rootView.findViewById(R.id.translateButton);
    mDividerTop = (View) rootView.findViewById(R.id.dividerTop);
  }

  private void setupActions(View rootView) {

    // Dismissing the keyboard counts as a non-forced cancel, so false is passed.
    mTextContainer.getEditText().setOnKeyboardDismissListener(new SMEditText.OnKeyboardDismissListener() {
      @Override
      public void onKeyboardDismiss() {
        mListener.onCancel(false);
      }
    });

    mTextContainer.setInteractionListener(new SMInputView.OnInteractionListener() {
      @Override
      public void onClick(View v) {
      }
      @Override
      public void onTextPasted(View v) {
      }
      // Passes the input language key with sourceMode true, so the picker is opened for the source
      // side.
      @Override
      public void onChangeDialectClick(View v) {
        // Launch dialect picker
        mListener.onShowDialectPicker(mDialectType, mInputDialect.language.key, true);
      }
      @Override
      public void onSpeakerButtonClick(View v) {
      }
      @Override
      public void onTTSStopButtonClick(View v) {
      }
      @Override
      public void onMicButtonClick(View v) {
      }
      @Override
      public void onMoreButtonClick(View v) {
      }
    });

    // Tapping a completion translates its word at once, with the completion's own language as the
    // input dialect. If that dialect equals the current output dialect, the output falls back to
    // the current input dialect. For example, an English completion while translating German to
    // English is sent as English to German.
    mCompletionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Completion completion = mCompletionsAdapter.getItem(position);
        Context context = getActivity();
        Dialect inputDialect = completion.language.getDialect(context);
        Dialect outputDialect = mOutputDialect;
        // Avoid translating into the completion's own dialect
        if (outputDialect.key.equals(inputDialect.key)) {
          outputDialect = mInputDialect;
        }
        // Hides the divider and cursor before reporting, so the editor shows only the chosen word.
        mDividerTop.setVisibility(View.GONE);
        mDividerTop.setAlpha(0f);
        mTextContainer.hideCursor();
        mTextContainer.setText(completion.name);
        mTextContainer.setDialect(inputDialect);
        mListener.onInput(completion.name, inputDialect, outputDialect);
      }
    });

    // Doubles as cancel. With text present it empties the field, and the watcher then clears the
    // list. With an empty field it asks the host for a forced cancel.
    mClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mTextContainer.getText().length() > 0) {
          mTextContainer.setText("");
        }
        else {
          mListener.onCancel(true);
        }
        updateClearButtonText();
      }
    });

    mTranslateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the text as it stands; updateClearButtonText disables this button while the text
        // is empty.
        mListener.onInput(mTextContainer.getText(), mInputDialect, mOutputDialect);
      }
    });
  }

  /**
   * Keeps both buttons in step with the text: non-empty text gives the Clear label and enables
   * translate, empty text gives Cancel and disables translate. It runs after each edit, after each
   * clear tap and on slide-in.
   */
  private void updateClearButtonText() {
    if (mTextContainer.getText().length() > 0) {
      mClearButton.setText(getString(R.string.Clear));
      mTranslateButton.setEnabled(true);
    } else {
      mClearButton.setText(getString(R.string.Cancel));
      mTranslateButton.setEnabled(false);
    }
  }

  private void setupInitialUI() {
    mTextContainer.getEditText().setFocusableInTouchMode(true);
    mTextContainer.getEditText().setFocusable(true);
    mTextContainer.getEditText().setClickable(true);
    mTextContainer.getEditText().setEnabled(true);
    // A cap of 9999 lines lets the field grow with long input.
    mTextContainer.setMaxNumberOfLines(9999);
    mTextContainer.getEditText().addTextChangedListener(autoCompletionTextWatcher);
    mTextContainer.setMicButtonVisible(false);
    mTextContainer.setSpeakerButtonVisible(false);
    mTextContainer.setMoreButtonVisible(false);
    // Toolbar and divider start invisible; showToolbar and search results reveal them later.
    mToolbarContainer.setVisibility(View.INVISIBLE);
    mDividerTop.setVisibility(View.INVISIBLE);
    updateClearButtonText();
  }

  /**
   * Opens keywords.db at version 1 through DatabaseHelper.getReadableDatabase. Any failure is only
   * logged and leaves the field null, so no lookups run.
   */
  private void setupAutoCompletionsDatabase() {
    try {
      Context context = getActivity();
      DatabaseHelper dbHelper = new DatabaseHelper(context, "keywords.db", 1);
      mAutoCompletionsDatabase = dbHelper.getReadableDatabase();
    } catch (Exception e) {
      Log.e("DB", e.toString());
    }
  }

  /**
   * Runs after each edit: non-empty text starts a search, empty text clears the list, and both
   * paths refresh the button labels.
   */
  private TextWatcher autoCompletionTextWatcher = new TextWatcher() {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    public void afterTextChanged(Editable s) {
      String input = s.toString();
      if (input.length() > 0) {
        showCompletions(input);
      } else {
        clearCompletions();
      }
      updateClearButtonText();
    }
  };

  /**
   * The top argument is the vertical offset where the source input view sits. The editor is placed
   * there, then slides to zero over duration after a 40 ms delay. The list, adapter and toolbar
   * are set up in the end action, so completions appear only after the slide ends.
   */
  public void animateInWithTopOffset(SMInputView inputContainerView, SMInputView outputContainerView, Constants.DialectType dialectType, int top, final int duration) {

    // Keep track of input text field location
    mTextInputIsVisible = true;
    // Set participating objects for current translation
    mDialectType = dialectType;
    // Start with completions list in hidden state until animation has started
    mCompletionsListView.setVisibility(View.GONE);
    mCompletionsListView.setAlpha(0f);
    mDividerTop.setVisibility(View.GONE);
    mDividerTop.setAlpha(0f);
    // setInputDialect also starts a search for whatever text the editor holds before the new text
    // is set.
    setInputDialect(inputContainerView.getDialect());
    setOutputDialect(outputContainerView.getDialect());
    // Captured as final so the end action can search it.
    final String text = inputContainerView.getText();

    // Set text input field content
    mTextContainer.setText(text);
    mTextContainer.moveCursorToEnd();
    mTextContainer.showCursor();
    // Set initial dialect
    mTextContainer.setDialect(mInputDialect);
    // Update cancel/clear button text
    updateClearButtonText();

    // Show keyboard
    showKeyboard(getActivity(), mTextContainer.getEditText());

    // Reposition text view to top
    mTextContainer.setTranslationY(top);

    mTextContainer.animate().withLayer().setStartDelay(40)
      .setInterpolator(new DecelerateInterpolator())
      .setDuration(duration)
      .translationY(0f)
      .withEndAction(new Runnable() {
        @Override
        public void run() {
          try {
            // Switches the window to adjust-resize once the slide has finished; any exception here
            // is ignored.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
          } catch (Exception e) {}
          // Make list view visible and calculate size
          mCompletionsListView.setVisibility(View.VISIBLE);
          // Animate in
          mCompletionsListView.animate().withLayer().setDuration(duration / 2).alpha(1f);
          // List and divider fade in over half the slide time, for example 150 ms for a 300 ms
          // slide.
          mDividerTop.animate().withLayer().setDuration(duration / 2).alpha(1f);
          // A fresh adapter is built on each open, bound to the input language current at that
          // moment.
          mCompletionsAdapter = new CompletionsAdapter(getActivity(), R.id.completion_list_item, mInputDialect.language, false);
          mCompletionsListView.setAdapter(mCompletionsAdapter);
          // Searches the initial text now that an adapter exists to receive the result.
          showCompletions(text);
          showToolbar(150);
        }
      });
  }

  /**
   * Marks the editor closed, hides the keyboard and toolbar, and detaches the adapter. It sets
   * adjust-nothing before the editor slides down by heightOffset, and the completion runnable runs
   * when the slide ends.
   */
  public void animateDownOutputTextView(int heightOffset, int duration, Runnable completion) {
    mTextInputIsVisible = false;
    hideKeyboard(getActivity());
    hideToolbar();
    mCompletionsListView.setVisibility(View.INVISIBLE);
    mCompletionsListView.setAdapter(null);
    mDividerTop.setVisibility(View.GONE);
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    mTextContainer.animate()
      .withLayer()
      .setStartDelay(0)
      .setDuration(duration)
      .translationY(heightOffset)
      .withEndAction(completion)
      .setInterpolator(new DecelerateInterpolator());
  }

  /**
   * Starts transparent and 10 pixels above its place, then fades in and moves down into place over
   * duration.
   */
  private void showToolbar(int duration) {
    mToolbarContainer.setVisibility(View.VISIBLE);
    mToolbarContainer.setAlpha(0f);
    mToolbarContainer.setTranslationY(-10);
    mToolbarContainer.animate().withLayer().setDuration(duration).alpha(1f).translationY(0f).setInterpolator(new DecelerateInterpolator());
  }

  /**
   * A fast 50 ms fade while sliding down by its own height. The end action makes it invisible and
   * restores full alpha.
   */
  private void hideToolbar() {
    mToolbarContainer.animate().withLayer().setDuration(50).alpha(0f).translationY(mToolbarContainer.getHeight())
      .withEndAction(new Runnable() {
        @Override
        public void run() {
          mToolbarContainer.setVisibility(View.INVISIBLE);
          mToolbarContainer.setAlpha(1f);
        }
      }).start();
  }

  /**
   * Focus is requested before the toggle so the keyboard goes to the editor; SHOW_FORCED keeps it
   * up until it is explicitly hidden.
   */
  private void showKeyboard(Activity context, EditText editTextView) {
    editTextView.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  /**
   * Sets the window state to hidden. It closes the keyboard for the focused view's window only
   * when some view holds focus.
   */
  private void hideKeyboard(Activity context) {
    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    if(context.getCurrentFocus()!=null) {
      InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Used when the dialect changes; any exception from the search is swallowed.
   */
  private void updateAutoCompletion() {
    try {
      showCompletions(mTextContainer.getText());
    } catch (Exception e) {}
  }

  /**
   * Empty input, or input longer than 40 characters, clears the list instead of searching, so a
   * 41-character paste shows no completions. A lookup runs only when both dialects and the
   * database are present; otherwise the list is left as it is.
   */
  private void showCompletions(String input) {
    try {
      if ((input == null) || (input.length() == 0) || (input.length() > 40)) {
        clearCompletions();
        return;
      }
      if ((mInputDialect != null) && (mOutputDialect != null) && (mAutoCompletionsDatabase != null)) {
        try {
          // A language keyed "auto" gets no completions.
          if (mInputDialect.language.key.equals("auto")) {
            clearCompletions();
            return;
          }
        } catch (Exception e) {}
        // Cancel previous task
        if (mSearchKeywordsTask != null) {
          // Cancelling before replacing means only the newest lookup is tracked.
          mSearchKeywordsTask.cancel(true);
        }
        // Kick off task for lookup in SQLite for matching keywords
        mSearchKeywordsTask = new SearchKeywordsTask(mAutoCompletionsDatabase, mInputDialect.language, mOutputDialect.language, new SearchKeywordsTask.OnSearchKeywordTaskCompletion() {
          // Runs after the lookup, so it checks the adapter and input dialect again before use.
          // The divider is visible when the result is non-empty and invisible otherwise.
          @Override
          public void onResult(ArrayList<Completion> result) {
            // Check if task result still applies to current state
            if ((mCompletionsAdapter != null) && (mInputDialect != null)) {
              // Update completion list
              mCompletionsAdapter.updateDefaultLanguage(mInputDialect.language);
              mCompletionsAdapter.updateCompletions(result);
              // Show/hide divider view
              if (mDividerTop != null) {
                if (result.size() > 0) {
                  mDividerTop.setVisibility(View.VISIBLE);
                } else {
                  mDividerTop.setVisibility(View.INVISIBLE);
                }
              }
            }
            // Otherwise assume no completion menu should be visible
            else {
              mDividerTop.setVisibility(View.INVISIBLE);
            }
          }
        });
        // Launch lookup for the current input
        mSearchKeywordsTask.execute(input);
      }
    } catch (Exception e) {}
  }

  /**
   * Shows an empty list while keeping the adapter's default language in step with the input
   * dialect.
   */
  private void clearCompletions() {
    mDividerTop.setVisibility(View.INVISIBLE);
    if (mCompletionsAdapter != null) {
      Language inputLanguage = mInputDialect.language;
      mCompletionsAdapter.updateDefaultLanguage(inputLanguage);
      mCompletionsAdapter.updateCompletions(new ArrayList<Completion>());
    }
  }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
  public interface OnTextInputFragmentInteractionListener {
    /**
     * Text plus the dialects to translate from and to.
     */
    public void onInput(String text, Dialect inputDialect, Dialect outputDialect);
    /**
     * true comes from the clear button on an empty field, false from keyboard dismissal.
     */
    public void onCancel(boolean forceCancel);
    /**
     * Dialect type, the source language key, and whether the picker serves the source side.
     */
    public void onShowDialectPicker(Constants.DialectType dialectType, String sourceLanguage, Boolean sourceMode);
  }

}
