/*
 * Holds one verb entry's views, namely a ConstraintLayout card, a TextView and a RecyclerView, and
 * inflates item_text_translation_verb_conjugation into this binding type. Both inflate overloads
 * end in ViewDataBinding.inflateInternal, the shorter one filling in the default binding
 * component.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

/**
 * One verb in the conjugations section: the clickable card, its infinitive and the list of its
 * forms.
 */
public abstract class ItemVerbConjugationBinding extends NoVariablesBinding {
  /**
   * The binding sets no adapter or layout manager on this list; whoever fills it must supply them.
   */
  @NonNull
  public final RecyclerView verbConjugationsEntryList;

  @NonNull
  public final TextView verbConjugationsTextView;

  @NonNull
  public final ConstraintLayout verbConjugationsView;

  protected ItemVerbConjugationBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView verbConjugationsEntryList
      , TextView verbConjugationsTextView
      , ConstraintLayout verbConjugationsView
  ) {
    // The superclass constructor runs first; the view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.verbConjugationsEntryList = verbConjugationsEntryList;
    this.verbConjugationsTextView = verbConjugationsTextView;
    this.verbConjugationsView = verbConjugationsView;
  }

  @NonNull
  public static ItemVerbConjugationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVerbConjugationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is item_text_translation_verb_conjugation, named differently from this
    // class, so searching for the layout by the class name will not find it.
    return ViewDataBinding.<ItemVerbConjugationBinding>inflateInternal(inflater, R.layout.item_text_translation_verb_conjugation, root, attachToRoot, component);
  }
}
