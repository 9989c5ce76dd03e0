/*
 * Holds the views of a verb conjugation section as final fields for subclasses that locate them:
 * one container, plus a card, a dialect name label and a list for each side, source and target.
 * The constructor passes the binding component, root and observer slot count up to
 * NoVariablesBinding, then stores each view reference. Nothing here reads or changes the views.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * The verb conjugations section of a translation result: a card with the verbs of each side.
 */
public abstract class VerbConjugationsBinding extends NoVariablesBinding {
  @NonNull
  public final RecyclerView sourceConjugationsRecyclerView;

  @NonNull
  public final TextView sourceDialectName;

  @NonNull
  public final MaterialCardView sourceVerbsCard;

  @NonNull
  public final RecyclerView targetConjugationsRecyclerView;

  @NonNull
  public final TextView targetDialectName;

  @NonNull
  public final MaterialCardView targetVerbsCard;

  @NonNull
  public final LinearLayout verbConjugationsContainer;

  /**
   * The views are stored as given. ViewTextTranslationVerbConjugationsBinding supplies them from
   * its mapped array, in this parameter order rather than slot order.
   */
  protected VerbConjugationsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView sourceConjugationsRecyclerView
      , TextView sourceDialectName
      , MaterialCardView sourceVerbsCard
      , RecyclerView targetConjugationsRecyclerView
      , TextView targetDialectName
      , MaterialCardView targetVerbsCard
      , LinearLayout verbConjugationsContainer
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceConjugationsRecyclerView = sourceConjugationsRecyclerView;
    this.sourceDialectName = sourceDialectName;
    this.sourceVerbsCard = sourceVerbsCard;
    this.targetConjugationsRecyclerView = targetConjugationsRecyclerView;
    this.targetDialectName = targetDialectName;
    this.targetVerbsCard = targetVerbsCard;
    this.verbConjugationsContainer = verbConjugationsContainer;
  }
}
