/*
 * Gives the speaker button's styling attributes fixed names outside the generated R class, so
 * styling code can reach them by name.
 */
package com.cynolor.speechkit;

/**
 * The SpeakerButton styleable and the indices of its attributes, from the packaged resources.
 */
public abstract class SpeakerAttributes {
  /**
   * Pass this array to obtainStyledAttributes; each index constant below then picks one value out
   * of the returned TypedArray.
   */
  public static final int[] speakerButton = R.styleable.SpeakerButton;

  public static final int progressColor = R.styleable.SpeakerButton_speakerProgressColor;

  public static final int progressBackgroundColor = R.styleable.SpeakerButton_speakerProgressBackgroundColor;

  public static final int playIconColor = R.styleable.SpeakerButton_speakerPlayIconColor;

  public static final int progressWidth = R.styleable.SpeakerButton_speakerProgressWidth;

  public static final int pauseSquarePadding = R.styleable.SpeakerButton_speakerPauseSquarePadding;
}
