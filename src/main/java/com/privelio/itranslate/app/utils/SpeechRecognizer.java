/*
 * Puts two speech engines, Nuance SpeechKit and the platform android.speech.SpeechRecognizer,
 * behind one SpeechRecognizerListener. startAudioRecording cancels whatever is running, shuts down
 * the engine it is not going to use, starts the chosen one and then reports onStart. Each engine
 * has an inner listener that turns engine events into listener calls, maps engine errors to the
 * three ERROR_ codes and scales raw audio levels with a VoiceLevelCalculator. mIsInput is set per
 * recording and passed back in onStart and onBeginningOfSpeech.
 */
package com.privelio.itranslate.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;

import com.nuance.nmdp.speechkit.Recognition;
import com.nuance.nmdp.speechkit.Recognizer;
import com.nuance.nmdp.speechkit.SpeechError;
import com.nuance.nmdp.speechkit.SpeechKit;
import com.privelio.itranslate.app.Logger;
import com.privelio.itranslate.app.NuanceSettings;
import com.privelio.itranslate.app.model.Dialect;

import java.util.ArrayList;

public class SpeechRecognizer {
	/**
	 * These codes are the only error values passed to SpeechRecognizerListener.onError.
	 */
	public static final int ERROR_UNKNOWN = 1;
	public static final int ERROR_NO_MATCH = 2;
	public static final int ERROR_NETWORK = 3;

	public enum SpeechRecognizerType {
		NUANCE, GOOGLE
	};

	private Context mContext;

	private SpeechKit mNuanceSpeechKit;
	private Recognizer mNuanceRecognizer;
	private android.speech.SpeechRecognizer mGoogleSpeechRecognizer;

	private SpeechRecognizerListener mSpeechRecognizerListener;

	/**
	 * Remembers which side started the current recording so that the callbacks can report it.
	 */
	private boolean mIsInput = true;

	/**
	 * Handler created on the constructing thread; it is given to the Nuance recognizer and used
	 * for the 50 ms audio-level polling.
	 */
	private Handler mHandler = new Handler();

	public interface SpeechRecognizerListener {

		void onVoiceLevelChanged(float level);

		void onResult(String result);

		void onCancel();

		void onError(int errorCode);

		void onStart(boolean isInput);

		void onBeginningOfSpeech(boolean isInput);

		void onEndOfSpeech();
		
		void onRmsDBChanged(float rmsdB);
		
	}

	public SpeechRecognizer(Context context, SpeechRecognizerListener listener) {
		mContext = context;
		mSpeechRecognizerListener = listener;
	}

	public void startAudioRecording(Dialect dialect,
			SpeechRecognizerType speechRecognizerType,
			boolean detectEndOfSpeechIfPossible, boolean isInput) {
		// Cancelling first stops any recording in progress; it also calls the listener's onCancel,
		// so the listener sees onCancel before onStart on every start.
		cancelVoiceRecording();

		mIsInput = isInput;

		if (speechRecognizerType == SpeechRecognizerType.NUANCE) {
			killGoogleRecognizer();
			startNuanceAudioRecording(dialect, detectEndOfSpeechIfPossible);
		} else if (speechRecognizerType == SpeechRecognizerType.GOOGLE) {
			killNuanceRecognizer();
			startGoogleAudioRecording(dialect);
		}

		// onStart is reported even if starting the engine failed, because those failures are only
		// logged.
		if (mSpeechRecognizerListener != null) {
			mSpeechRecognizerListener.onStart(isInput);
		}
	}

	private void setupGoogleASR() {
		killGoogleRecognizer();
		// Builds a new platform recognizer; its GoogleASRListener, and with it that listener's
		// level calculator, stays with this recognizer instance.
		mGoogleSpeechRecognizer = android.speech.SpeechRecognizer
				.createSpeechRecognizer(mContext);
		mGoogleSpeechRecognizer.setRecognitionListener(new GoogleASRListener());
	}

	private void startGoogleAudioRecording(Dialect dialect) {

		try {
			if (mGoogleSpeechRecognizer == null) {
				setupGoogleASR();
			}

			Intent recognizerIntent;
			String callingPackage;
			String dialectKey;

			recognizerIntent = new Intent(
					android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			recognizerIntent.putExtra(
					android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// The platform engine receives the dialect's language key, whereas Nuance uses the
			// dialect's asr value.
			dialectKey = dialect.language.key;
			callingPackage = mContext.getPackageName();
			recognizerIntent.putExtra(
					android.speech.RecognizerIntent.EXTRA_CALLING_PACKAGE,
					callingPackage);
			recognizerIntent.putExtra(
					android.speech.RecognizerIntent.EXTRA_LANGUAGE, dialectKey);
			// Only one candidate is requested, and GoogleASRListener.onResults reads only the
			// first one.
			recognizerIntent.putExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 1);
			mGoogleSpeechRecognizer.startListening(recognizerIntent);
		} catch (Exception e) {
			Logger.error("[startGoogleVoiceRecording] " + e.getMessage());
		}
	}

	private void setupNuanceSpeechKitWithHost(String nuanceASRHost) {
		// A new SpeechKit is initialized for each Nuance recording so that it can connect to the
		// dialect's own ASR host on port 443.
		killNuanceVoiceRecorder();
		mNuanceSpeechKit = SpeechKit.initialize(mContext,
				"YOUR_NUANCE_APP_ID", nuanceASRHost, 443,
				true, NuanceSettings.AppKey);
		mNuanceSpeechKit.connect();
	}

	private void startNuanceAudioRecording(Dialect dialect,
			boolean detectEndOfSpeechIfPossible) {
		try {
			setupNuanceSpeechKitWithHost(dialect.asrHost);
			killNuanceVoiceRecorder();

			String dialectKey = dialect.asr;
			// The end-of-speech choice is passed to createRecognizer as 1 or 0.
			int speechDetect = detectEndOfSpeechIfPossible ? 1 : 0;

			mNuanceRecognizer = mNuanceSpeechKit.createRecognizer(
					"dictation", speechDetect,
					dialectKey, new NuanceASRListener(), mHandler);
			mNuanceRecognizer.start();

		} catch (Exception e) {
			Logger.error("[startNuanceVoiceRecording] " + e.getMessage());
		}
	}

	/**
	 * Only one engine is stopped: Nuance is chosen whenever its recognizer exists, otherwise the
	 * platform recognizer is used.
	 */
	public void stopVoiceRecording() {

		try {
			if (mNuanceRecognizer != null) {
				mNuanceRecognizer.stopRecording();
			} else if (mGoogleSpeechRecognizer != null) {
				mGoogleSpeechRecognizer.stopListening();
			}
		} catch (Exception e) {
			Logger.error("[Stop Voice Recording] " + e.getMessage());
		}
	}

	public void cancelVoiceRecording() {
		try {

			if (mNuanceRecognizer != null) {
				mNuanceRecognizer.cancel();
			}
			if (mGoogleSpeechRecognizer != null) {
				mGoogleSpeechRecognizer.cancel();
			}

			// onCancel is reported whenever no exception occurred above, even if nothing was
			// recording.
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onCancel();
			}

		} catch (Exception e) {

			Logger.error("[Cancel Voice Recording] " + e.getMessage());
		}
	}

	/**
	 * Cancels the current recording, then shuts down both engines.
	 */
	public void tearDown() {
		cancelVoiceRecording();
		killGoogleRecognizer();
		killNuanceRecognizer();
	}

	private void killGoogleRecognizer() {
		try {
			if (mGoogleSpeechRecognizer != null) {
				mGoogleSpeechRecognizer.stopListening();
				mGoogleSpeechRecognizer.cancel();
				mGoogleSpeechRecognizer.destroy();
			}
		} catch (Exception e) {
			Logger.error("[Kill Google Recognizer] " + e.getMessage());
		}
	}

	/**
	 * Cancels the Nuance recognizer, then drops the SpeechKit reference so that the next Nuance
	 * start initializes a new one.
	 */
	private void killNuanceRecognizer() {
		killNuanceVoiceRecorder();
		try {
			mNuanceSpeechKit = null;
		} catch (Exception e) {
			Logger.error("[Kill Nuance Recognizer] " + e.getMessage());
		}
	}

	private void killNuanceVoiceRecorder() {
		try {
			if (mNuanceRecognizer != null) {
				mNuanceRecognizer.cancel();
				// Setting the field to null also ends the audio-level polling started in
				// onRecordingBegin, which runs only while this field is set.
				mNuanceRecognizer = null;
			}
		} catch (Exception e) {
			Logger.error("[Kill Nuance Recorder] " + e.getMessage());
		}
	}

	/*
	 * VoiceLevelCalculator calculates the normalized voice level begin for each
	 * new recording the minimum and maximum energy level is estimated (until
	 * now!) Multiply internal value with VOICE_LEVEL_MULTIPLYER and add
	 * VOICE_LEVEL_OFFSET to estimate perfect voice level
	 */
	private class VoiceLevelCalculator {
		private static final float VOICE_LEVEL_OFFSET = 0.8f;
		private static final float VOICE_LEVEL_MULTIPLYER = 0.19999999f;

		private float mMinDB = 9999.0f;
		private float mMaxDB = -9999.0f;

		/**
		 * The result is 0.8 plus 0.2 times the level's position between the tracked min and max.
		 * For readings 10, 5, 8: the first gives range 0 and returns 0.8, the second gives 0.8,
		 * and the third sees min 5 and max 10, so factor 0.6 and the result is about 0.92.
		 */
		protected float updateLevel(float rmsdB) {
			mMinDB = Math.min(rmsdB, mMinDB); // keep track of min and max db
			mMaxDB = Math.max(rmsdB, mMaxDB);
			// Keeps min at no less than 40% of max, so quiet readings below that floor give a
			// negative factor. With max 10 and a reading of 2, min becomes 4 and the result is
			// about 0.73.
			mMinDB = Math.max(mMaxDB * 0.4f, mMinDB); // we shouldn't ask if the
			// diff between max
			// and min if under a
			// minimal value
			float range = mMaxDB - mMinDB;
			float outputLevel = rmsdB - mMinDB;
			float factor = 0;
			if (range > 0) {
				factor = (outputLevel / range);
			}
			return ((VOICE_LEVEL_MULTIPLYER * factor) + VOICE_LEVEL_OFFSET);
		}
	}

	private class GoogleASRListener implements RecognitionListener {
		/**
		 * Each listener keeps its own calculator, so its min and max last as long as that
		 * listener: for the platform engine, across recordings on the same recognizer.
		 */
		private VoiceLevelCalculator mVoiceLevelCalculator = new VoiceLevelCalculator();

		@Override
		public void onReadyForSpeech(Bundle params) {
			// Both onReadyForSpeech and onBeginningOfSpeech report onBeginningOfSpeech, so the
			// listener may receive it twice for one recording.
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onBeginningOfSpeech(mIsInput);
			}
		}

		@Override
		public void onBeginningOfSpeech() {
			
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onBeginningOfSpeech(mIsInput);
			}
		}

		@Override
		public void onRmsChanged(float rmsdB) {
			if (mSpeechRecognizerListener != null) {

				mSpeechRecognizerListener.onRmsDBChanged(rmsdB);

				// The listener gets the raw dB value first, then the scaled level.
				float norm = mVoiceLevelCalculator.updateLevel(rmsdB);
				mSpeechRecognizerListener.onVoiceLevelChanged(norm);
			}
		}

		@Override
		public void onBufferReceived(byte[] buffer) {

		}

		@Override
		public void onEndOfSpeech() {
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onEndOfSpeech();
			}
		}

		@Override
		public void onError(int googleErrorCode) {
			// Both network errors map to ERROR_NETWORK, no-match maps to ERROR_NO_MATCH, and every
			// other platform code maps to ERROR_UNKNOWN.
			int errorCode = ERROR_UNKNOWN;

			switch (googleErrorCode) {

			case android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			case android.speech.SpeechRecognizer.ERROR_NETWORK: // there is a
																// network
																// problem
				errorCode = ERROR_NETWORK;
				break;

			case android.speech.SpeechRecognizer.ERROR_NO_MATCH: // no
																	// recognition
																	// result
																	// matched
				errorCode = ERROR_NO_MATCH;
				break;

			default:
				errorCode = ERROR_UNKNOWN;
				break;
			}

			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onError(errorCode);
			}

		}

		@Override
		public void onResults(Bundle results) {

			String voiceResult = null;

			try {
				ArrayList<String> voiceResults = results
						.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);

				// The first candidate is used; if there is none, or reading the results throws,
				// onResult still fires with null.
				if (voiceResults != null && voiceResults.size() > 0) {
					voiceResult = voiceResults.get(0).toString();
				}
			} catch (Exception e) {
			}

			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onResult(voiceResult);
			}
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {

		}

	}

	private class NuanceASRListener implements Recognizer.Listener {

		/**
		 * A new NuanceASRListener is created for each recording, so its level range starts fresh
		 * each time.
		 */
		private VoiceLevelCalculator mVoiceLevelCalculator = new VoiceLevelCalculator();

		@Override
		public void onRecordingBegin(Recognizer recognizer) {
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onBeginningOfSpeech(mIsInput);
			}

			// polls the audio level every 50 ms while the recognizer is alive
			final Runnable r = new Runnable() {

				@Override
				public void run() {

					try {

						// Polling stops by itself once killNuanceVoiceRecorder clears the field,
						// because the runnable is posted again only while the recognizer is set.
						if (mNuanceRecognizer != null) {
							if (mSpeechRecognizerListener != null) {

								float rmsdB = mNuanceRecognizer.getAudioLevel();
								mSpeechRecognizerListener.onRmsDBChanged(rmsdB);
								
								// normalize voice level
								float norm = mVoiceLevelCalculator.updateLevel(rmsdB);
								mSpeechRecognizerListener.onVoiceLevelChanged(norm);
							}
							mHandler.postDelayed(this, 50);
						}

					} catch (Exception e) {
					}

				}
			};

			// Runs the first poll at once; after that it posts itself again every 50 ms through
			// mHandler.
			r.run();

		}

		@Override
		public void onRecordingDone(Recognizer recognizer) {
			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onEndOfSpeech();
			}
		}

		@Override
		public void onError(Recognizer recognizer, SpeechError error) {

			int errorCode = ERROR_UNKNOWN;

			switch (error.getErrorCode()) {
			// The numeric SpeechKit codes are mapped as written here; any code not listed falls to
			// ERROR_NO_MATCH.
			case 0:
			case 3:
			case 4:
				errorCode = ERROR_UNKNOWN;
				break;

			case 1:
				errorCode = ERROR_NETWORK;
				break;

			case 5:

				// Code 5 returns at once: it is not reported, not logged, and the recorder is not
				// cleared.
				return;

			default:
				errorCode = ERROR_NO_MATCH;
				break;
			}

			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onError(errorCode);
			}

			Logger.error("[Nuace ASR Error] " + errorCode);

			// Clearing the recorder after an error also ends the level polling, and
			// stopVoiceRecording then falls back to the platform engine's branch.
			killNuanceVoiceRecorder();

		}

		@Override
		public void onResults(Recognizer recognizer, Recognition results) {

			String voiceResult = null;

			try {

				// Takes only the first result's text, or null if there are no results or reading
				// them throws; onResult fires either way.
				if (results.getResultCount() > 0) {
					Recognition.Result nuanceResult = results.getResult(0);
					voiceResult = nuanceResult.getText();
				}

			} catch (Exception e) {
			}

			if (mSpeechRecognizerListener != null) {
				mSpeechRecognizerListener.onResult(voiceResult);
			}

			// Clearing the recognizer after results ends the polling loop and leaves no Nuance
			// recording for stop or cancel to act on.
			killNuanceVoiceRecorder();

		}
	}
}
