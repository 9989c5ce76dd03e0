/*
 * Binds a ConjugationItemView to a row by putting its pronoun into the first text view and its
 * verb into the second. The setters and invalidateAll record pending work as bits in mDirtyFlags
 * under the instance lock and then request a rebind. executeBindings later takes and clears those
 * bits and copies the model's values into the views. Bit 0x1 marks a newly set model and bit 0x2 a
 * full refresh, and either one triggers the text update.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class ConjugationItemBindingImpl extends ConjugationItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lets the view lookup find the speaker button by its id and place it in slot 3 of the bindings
   * array, while slots 0 to 2 hold the root and the two text views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.speakerButton, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  @NonNull
  private final android.widget.TextView primaryText;

  @NonNull
  private final android.widget.TextView secondaryText;

  /**
   * Starts with every bit set, and the constructor then replaces it through invalidateAll, so a
   * new binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ConjugationItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for four slots: the root layout, the pronoun text, the verb text and the speaker
    // button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ConjugationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.cynolor.speechkit.view.SpeakerButton) bindings[3]
        );

    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the tags leaves no lookup markers on the views once the constructor has found them.
    this.rootLayout.setTag(null);
    this.primaryText = (android.widget.TextView) bindings[1];
    this.primaryText.setTag(null);
    this.secondaryText = (android.widget.TextView) bindings[2];
    this.secondaryText.setTag(null);
    setRootTag(root);
    // Makes the first binding pass write the text views even if no model is ever set, and in that
    // case they show no text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the same property id that setConjugationModel notifies, and the method reports any
    // other id as not handled.
    if (2 == variableId) {
      setConjugationModel((com.privelio.itranslate.app.conjugation.models.ConjugationItemView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConjugationModel(@Nullable com.privelio.itranslate.app.conjugation.models.ConjugationItemView ConjugationModel) {
    // The model is stored before its dirty bit is raised, so the next executeBindings reads this
    // model.
    this.mConjugationModel = ConjugationModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock, so a setter call made during
    // the update raises fresh bits and is handled by the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.privelio.itranslate.app.conjugation.models.ConjugationItemView conjugationModel = mConjugationModel;
    java.lang.String conjugationModelPronoun = null;
    java.lang.String conjugationModelVerb = null;

    // For example, the flags are 0x2 after invalidateAll and 0x3 after a later
    // setConjugationModel, and both values pass the 0x3 mask. With a null model both strings stay
    // null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (conjugationModel != null) {
          // read conjugationModel.verb
          conjugationModelVerb = conjugationModel.getVerb();
          // read conjugationModel.pronoun
          conjugationModelPronoun = conjugationModel.getPronoun();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // A null pronoun or verb leaves the matching text view empty.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, conjugationModelPronoun);

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, conjugationModelVerb);
    }
  }
}
