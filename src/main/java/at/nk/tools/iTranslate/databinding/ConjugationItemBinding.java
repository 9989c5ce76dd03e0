/*
 * Declares the binding for one conjugation row, which holds the row's speaker button and an
 * optional ConjugationItemView model. Both static inflate methods return a typed binding for
 * R.layout.item_conjunction. Subclasses supply setConjugationModel.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.conjugation.models.ConjugationItemView;

public abstract class ConjugationItemBinding extends ViewDataBinding {
  @NonNull
  public final SpeakerButton speakerButton;

  /**
   * Stays null until setConjugationModel stores a model, and getConjugationModel returns it
   * exactly as stored.
   */
  @Bindable
  protected ConjugationItemView mConjugationModel;

  protected ConjugationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpeakerButton speakerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakerButton = speakerButton;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so the views
   * change on the next binding pass rather than during this call.
   */
  public abstract void setConjugationModel(@Nullable ConjugationItemView conjugationModel);

  @Nullable
  public ConjugationItemView getConjugationModel() {
    return mConjugationModel;
  }

  @NonNull
  public static ConjugationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and passes the same inflation arguments on to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConjugationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConjugationItemBinding>inflateInternal(inflater, R.layout.item_conjunction, root, attachToRoot, component);
  }
}
