/*
 * Base ViewModel holding one state value in a MutableStateFlow. Subclasses write it with
 * updateValue and read it with getCurrentValue, while observers collect the read-only StateFlow
 * returned by getState.
 */
package com.dormevan.legal.privacy.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class StateViewModel extends ViewModel {
  private final MutableStateFlow mutableState;
  private final StateFlow state;

  public StateViewModel(Object initialState) {
    MutableStateFlow value = StateFlowKt.MutableStateFlow(initialState);
    this.mutableState = value;
    // Both fields refer to the same flow object, so every updateValue is seen at once through
    // state.
    this.state = value;
  }

  public final StateFlow getState() {
    return this.state;
  }

  protected final void updateValue(Object value) {
    this.mutableState.setValue(value);
  }

  protected final Object getCurrentValue() {
    return this.state.getValue();
  }
}
