/*
 * Holds the context header and entry list of one dictionary meaning and inflates its layout. The
 * three-argument inflate fills in the default binding component and delegates to the four-argument
 * one. That one hands layout id, parent and attach flag to ViewDataBinding.inflateInternal.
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
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

/**
 * One meaning in the dictionary: its context header and the list of its entries.
 */
public abstract class TranslationDictionaryMeaningBinding extends NoVariablesBinding {
  @NonNull
  public final TextView contextHeaderTextView;

  @NonNull
  public final RecyclerView entryList;

  protected TranslationDictionaryMeaningBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView contextHeaderTextView
      , RecyclerView entryList
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contextHeaderTextView = contextHeaderTextView;
    this.entryList = entryList;
  }

  @NonNull
  public static TranslationDictionaryMeaningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers that pass none get the app-wide
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TranslationDictionaryMeaningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns its binding, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<TranslationDictionaryMeaningBinding>inflateInternal(inflater, R.layout.item_text_translation_dictionary_meaning, root, attachToRoot, component);
  }
}
