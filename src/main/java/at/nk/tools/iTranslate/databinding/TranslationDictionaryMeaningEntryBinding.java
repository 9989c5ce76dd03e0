/*
 * Holds the single TextView of a dictionary meaning entry and inflates the entry layout. The short
 * inflate fills in the default binding component and defers to the long one, which calls
 * ViewDataBinding.inflateInternal with the entry layout.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

/**
 * One entry of a dictionary meaning: a single TextView.
 */
public abstract class TranslationDictionaryMeaningEntryBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views mapped by the implementation.
   */
  @NonNull
  public final TextView textView;

  protected TranslationDictionaryMeaningEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView textView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static TranslationDictionaryMeaningEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TranslationDictionaryMeaningEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the returned type; the entry layout must produce a binding of
    // this type.
    return ViewDataBinding.<TranslationDictionaryMeaningEntryBinding>inflateInternal(inflater, R.layout.item_text_translation_dictionary_meaning_entry, root, attachToRoot, component);
  }
}
