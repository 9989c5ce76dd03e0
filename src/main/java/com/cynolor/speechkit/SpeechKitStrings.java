package com.cynolor.speechkit;

/**
 * String IDs of the speaker dialogs and the speech error message, from the packaged resources.
 */
public abstract class SpeechKitStrings {
  public static final int dialogTitle = R.string.speechkit_dialog_title;

  public static final int languageNotInstalledMessage = R.string.speechkit_language_not_installed;

  public static final int offlineErrorMessage = R.string.speechkit_offline_error;

  public static final int confirmButton = R.string.speechkit_confirm;

  public static final int dismissButton = R.string.speechkit_dismiss;

  public static final int textToSpeechError = R.string.speechkit_text_to_speech_error;
}
