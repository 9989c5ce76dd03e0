/*
 * Holds the button of one suggestion item and inflates item_text_translation_suggestion into this
 * binding type; the shorter inflate only supplies the default binding component to the longer one.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

/**
 * One suggestion under the text input: a single button.
 */
public abstract class ItemTextTranslationSuggestionBinding extends NoVariablesBinding {
  @NonNull
  public final Button suggestionButton;

  protected ItemTextTranslationSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button suggestionButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionButton = suggestionButton;
  }

  @NonNull
  public static ItemTextTranslationSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent may return null when no default was set; the component parameter below
    // is @Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextTranslationSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with true the view is added to root; the binding returned
    // is for the inflated layout either way.
    return ViewDataBinding.<ItemTextTranslationSuggestionBinding>inflateInternal(inflater, R.layout.item_text_translation_suggestion, root, attachToRoot, component);
  }
}
