/*
 * Abstract binding that stores the questionnaire layout's continue button, answer list and terms
 * text in public final fields, set once by the constructor. It declares no variables of its own.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The onboarding questionnaire: the list of answers, the continue button and the terms text.
 */
public abstract class QuestionnaireBinding extends NoVariablesBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final RecyclerView questionnaireRecyclerView;

  @NonNull
  public final TextView termsAndConditionsQuestionnaire;

  /**
   * The button comes first here, although it sits in slot 2 of the mapped array.
   */
  protected QuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button continueButton
      , RecyclerView questionnaireRecyclerView
      , TextView termsAndConditionsQuestionnaire
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.questionnaireRecyclerView = questionnaireRecyclerView;
    this.termsAndConditionsQuestionnaire = termsAndConditionsQuestionnaire;
  }
}
