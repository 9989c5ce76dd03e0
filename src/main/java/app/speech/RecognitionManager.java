/*
 * Presents several recognition services behind one RecognitionService and forwards their events to
 * a single delegate. services holds every created service; activeServices is the fallback list
 * from which getCurrentService picks the service that handles each call. A Nuance service is fed
 * by this manager's own AudioRecorder: attach starts it, onStarted hands the recorder to the
 * service, onAudioEncoded forwards frames, and onEndOfSpeech ends listening. Results, errors,
 * stops and destroys all end in updateActiveServices, which clears active and decides which
 * services stay in the fallback list.
 */
package app.speech;

import android.content.Context;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.ArrayList;

import app.Sound;
import app.core.AudioPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RecognitionManager
     implements RecognitionService, RecognitionServiceDelegate, AudioRecorder.Listener, RecognizerConnection {
  private ArrayList<RecognitionService> activeServices;
  private Function2<? super Boolean, ? super RecognitionService, Unit> onInitCompleted;
  private RecognitionServiceDelegate delegate;
  private Dialect dialect;
  private AudioPlayer soundPlayer;
  private ArrayList<RecognitionService> services;
  private boolean active;
  private AudioRecorder recorder;

  public final boolean isActive() {
     return this.active;
  }

  public final ArrayList<RecognitionService> getServices() {
     return this.services;
  }

  public final ArrayList<RecognitionService> getActiveServices() {
     return this.activeServices;
  }

  /**
   * Static accessor the lambdas below use to reach the private sound player.
   */
  public static final AudioPlayer getSoundPlayer$p(RecognitionManager manager) {
     return manager.soundPlayer;
  }

  public final void setActiveServices(ArrayList<RecognitionService> activeServices) {
     this.activeServices = activeServices;
  }

  public Dialect getDialect() {
     return this.dialect;
  }

  public RecognitionServiceDelegate getDelegate() {
     return this.delegate;
  }

  // Without an error the list starts over from all services; a failing service is dropped
  // until no service is left.
  private final void updateActiveServices(boolean networkError, RecognitionService offendingService) {
     // Example with services [N, S]: an error from N leaves [S]; a further error from S empties
     // the list, which is refilled as [N, S].
     this.active = false;
     boolean resetList;
     if(networkError) {
        resetList = false;
     } else {
        resetList = true;
     }

     if(resetList) {
    	 activeServices = new ArrayList<>(this.services);
     }

     if(offendingService != null) {
        activeServices.remove(offendingService);
     }

     if(activeServices.isEmpty()) {
    	 activeServices = new ArrayList<>(this.services);
     }
  }

  private final RecognitionService getCurrentService() {
     RecognitionService current = (RecognitionService)kotlin.y.o.V(this.activeServices);
     if(current != null) {
        return current;
     } else {
        throw new IllegalStateException("No valid DefaultRecognitionService initialized");
     }
  }

  public void onRecognitionError(Exception error, Recognizer recognizer) {
     // The cast treats the reporting recognizer as a RecognitionService; it is dropped from the
     // fallback list unless cleared below.
     RecognitionService offendingService = (RecognitionService)recognizer;
     RecognitionService currentService = this.getCurrentService();
     // A Nuance error during an active session stops the shared recorder and plays the cancel
     // sound.
     if(currentService instanceof NuanceSpeechRecognizer && this.active == true) {
        if(recorder != null) {
           recorder.stop();
        }
        soundPlayer.playSound(Sound.CANCEL);
     }

     currentService = this.getCurrentService();
     // For the system recognizer only speech-timeout and no-match keep the service in the list;
     // network, audio, server, client, busy, permission and unlisted messages leave it marked for
     // removal.
     if(currentService instanceof SystemSpeechRecognizer) {
        String message = error.getMessage();
        if(!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.NETWORK_TIMEOUT.toException().getMessage()) && 
        		!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.NETWORK.toException().getMessage()) &&
        		!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.AUDIO.toException().getMessage()) && 
        		!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.SERVER.toException().getMessage()) && 
        		!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.CLIENT.toException().getMessage())) {
           if(Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.SPEECH_TIMEOUT.toException().getMessage()) || 
        		   Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.NO_MATCH.toException().getMessage())) {
              // no speech or no match: the service stays active
              offendingService = null;
           } else if(!Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.RECOGNIZER_BUSY.toException().getMessage())) {
              Intrinsics.areEqual(message, SystemSpeechRecognizer.RecognitionError.INSUFFICIENT_PERMISSIONS.toException().getMessage());
           }
        }
     }

     // The delegate hears the error before the list changes, so it still sees the list as it was
     // when the error arrived.
     this.getDelegate().onRecognitionError(error, recognizer);
     // true keeps the current list, so repeated failures move through the services one at a time.
     this.updateActiveServices(true, offendingService);
  }

  public void onFinalTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect) {
     this.getDelegate().onFinalTranscription(transcription, recognizer, dialect);
     // A final result restarts the fallback list from all services and ends the session.
     this.updateActiveServices(false, (RecognitionService)null);
  }

  public void onRecognitionFinished(Recognizer recognizer) {
  }

  public void destroy(final Function0<Unit> onSuccess) {
     if(this.activeServices.isEmpty() == false) {
        if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
           if(recorder != null) {
              recorder.stop();
           }
           // The cancel sound waits for the Nuance service's own callback, yet onSuccess below
           // runs right after these calls return.
           this.getCurrentService().destroy(() -> {
           getSoundPlayer$p(RecognitionManager.this).playSound(Sound.CANCEL);
           return Unit.INSTANCE;
        });
        } else {
           Recognizer.DefaultImpls.destroy$default(this.getCurrentService(), null, 1, (Object)null);
        }
     }

     this.updateActiveServices(false, (RecognitionService)null);
     onSuccess.invoke();
  }

  public void stopListening(final Function0<Unit> onSuccess) {
     if(this.activeServices.isEmpty() == false) {
        if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
           if(recorder != null) {
              recorder.stop();
           }
           // When the service confirms the stop, it plays cancel if it is no longer listening and
           // success if it still is, and only then calls onSuccess.
           this.getCurrentService().stopListening(() -> {
           
           if(!RecognitionManager.this.isListening()) {
               RecognitionManager.getSoundPlayer$p(RecognitionManager.this).playSound(Sound.CANCEL);
            } else {
            	RecognitionManager.getSoundPlayer$p(RecognitionManager.this).playSound(Sound.SUCCESS);
            }

            onSuccess.invoke();
            return Unit.INSTANCE;
         });
        } else {
        	// Other services get the caller's callback directly, with no sound.
        	this.getCurrentService().stopListening(onSuccess);
        }
     }

     // The list is reset at once, before any stop callback arrives.
     this.updateActiveServices(false, (RecognitionService)null);
  }

  public void startListening(AudioRecorder recorder) {
  }

  public void attach(RecognitionService recognitionService) {
     // Only the Nuance path uses the recorder; starting it leads, on the recorder thread, to
     // onStarted and then audio frames. The argument is not used.
     if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
        if(recorder != null) {
           recorder.start();
        }
     }

  }

  /**
   * Called on the recorder's worker thread; frames reach the service only while Nuance is current.
   */
  public void onAudioEncoded(AudioRecorder recorder, byte[] recordedAudioBuffer) {
     if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
        this.getCurrentService().onRecordedAudio(recorder, recordedAudioBuffer);
     }

  }

  public void onError(AudioRecorder recorder, Exception error) {
     // Arrives on the main thread and goes to whichever service is current.
     this.getCurrentService().onRecorderError(recorder, error);
  }

  public void onStarted(AudioRecorder recorder) {
     if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
        this.getCurrentService().startListening(recorder);
     }

  }

  public void startSession() {
     // active blocks a second start until updateActiveServices clears it.
     if(this.active == false) {
        this.active = true;
        this.getCurrentService().startSession();
     }

  }

  public void onRecognitionStart(Recognizer recognizer) {
     // The delegate is given this manager, not the reporting recognizer.
     this.getDelegate().onRecognitionStart(this);
     if(this.getCurrentService() instanceof NuanceSpeechRecognizer) {
        soundPlayer.playSound(Sound.START);
     }
  }

  public void onLevelChanged(AudioRecorder recorder, float level) {
     this.onAudioLevel(level, (Recognizer)this);
  }

  public void onEndOfSpeech(AudioRecorder recorder) {
     // End of speech found by the recorder counts as an error if the current service is not
     // listening and as a finished recognition otherwise; either way this manager then stops
     // listening with the default callback.
     if(!this.isListening()) {
        this.getDelegate().onRecognitionError((Exception)(new Exception("Nuance detectedEndOfSpeech but had no Speech")), (Recognizer)this.getCurrentService());
     } else {
        this.getDelegate().onRecognitionFinished((Recognizer)this.getCurrentService());
     }

     Recognizer.DefaultImpls.stopListening$default((Recognizer)this, null, 1, (Object)null);
  }

  public void onStopped(AudioRecorder recorder) {
  }

  public void onAudioLevel(float volume, Recognizer recognizer) {
     this.getDelegate().onAudioLevel(volume, recognizer);
  }

  public void onPartialTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect) {
     this.getDelegate().onPartialTranscription(transcription, recognizer, dialect);
  }

  public boolean isListening() {
     return this.getCurrentService().isListening();
  }

  /**
   * The manager itself feeds the Nuance service, so these RecognitionService hooks do nothing
   * here.
   */
  public void onRecordedAudio(AudioRecorder recorder, byte[] recordedAudioBuffer) {
  }

  public void onRecorderError(AudioRecorder recorder, Exception error) {
  }

  public RecognitionManager(NuanceConfiguration nuanceConfiguration, RecognitionServiceDelegate recognitionServiceDelegate,
		  Context context, Dialect dialect, Function2<? super Boolean, ? super RecognitionService, Unit> onInitCompleted,
		  boolean addFirst, int silenceLength) {
	  	this(nuanceConfiguration, dialect, recognitionServiceDelegate, onInitCompleted);
		  
		this.soundPlayer = new AudioPlayer(context);
		// silenceLength becomes the recorder's initialSilenceTimeout.
		this.recorder = new AudioRecorder((AudioRecorder.Listener)this, new SpeexAudioEncoder(), silenceLength);
		// The Nuance recognizer gets a NuanceServiceCallback, which registers it and then creates
		// the system recognizer, so services fills through these callbacks.
		new NuanceSpeechRecognizer(nuanceConfiguration, this, dialect, 
		    		new NuanceServiceCallback(this, onInitCompleted, context, dialect, addFirst, silenceLength), context, this);
	}

private RecognitionManager(NuanceConfiguration nuanceConfig, Dialect dialect, RecognitionServiceDelegate delegate,
		Function2<? super Boolean, ? super RecognitionService, Unit> init) {
	this.dialect = dialect;
	this.delegate = delegate;
	this.onInitCompleted = init;
	this.services = new ArrayList<>();
	this.activeServices = new ArrayList<>();
}
}
