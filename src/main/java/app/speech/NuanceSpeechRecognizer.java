/*
 * Couples a RecognitionStateMachine to a NuanceStreamConnection to recognise speech for one
 * dialect. This object is both the state machine's delegate and the connection's listener.
 * Recorded audio goes straight to the connection, and transcription batches arriving at
 * onTranscriptionsReady feed the state machine. The machine's partial and final events are posted
 * to the main thread for the RecognitionServiceDelegate. Availability depends on whether the
 * dialect has a NUANCE entry in its ASR map, and it is reported once through onInitCompleted
 * during construction.
 */
package app.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.events.AsrProviderEvent;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Speech recognizer that streams recorded audio over a NuanceStreamConnection.
 */
public final class NuanceSpeechRecognizer implements SpeechRecognizer2, SpeechRecognizerDelegate, NuanceStreamConnection.StreamResultListener {

    public static final Companion Companion = new Companion();

    private final NuanceConfiguration nuanceConfiguration;
    private Dialect dialect;
    private final RecognitionStateMachine recognitionStateMachine;
    private NuanceStreamConnection nuanceStreamConnection;
    /**
     * Invoked once from the constructor with the availability flag and this recognizer.
     */
    private Function2<? super Boolean, ? super SpeechRecognizer2, Unit> onInitCompleted;
    private RecognitionServiceDelegate recognitionServiceDelegate;
    private final RecognizerConnection recognizerConnection;
    /**
     * Bound to the main looper so the delegate's transcription callbacks run on the main thread.
     */
    private final Handler handler;
    /**
     * Null when the dialect's ASR map is null or has no NUANCE entry; startSession then reports an
     * error instead of connecting.
     */
    private final Dialect.Asr asrConfig;

    public NuanceSpeechRecognizer(
            NuanceConfiguration nuanceConfiguration,
            RecognitionServiceDelegate recognitionServiceDelegate,
            Dialect dialect,
            Function2<? super Boolean, ? super SpeechRecognizer2, Unit> onInitCompleted,
            Context context,
            RecognizerConnection recognizerConnection) {
        this.nuanceConfiguration = nuanceConfiguration;
        this.recognitionServiceDelegate = recognitionServiceDelegate;
        this.dialect = dialect;
        this.onInitCompleted = onInitCompleted;
        this.recognizerConnection = recognizerConnection;

        this.recognitionStateMachine = new RecognitionStateMachine(this);

        Map<Dialect.Asr.Provider, Dialect.Asr> asr = getDialect().getAsr();
        Dialect.Asr asrTemp = null;

        if (asr != null) {
            asrTemp = asr.get(Dialect.Asr.Provider.NUANCE);
        }

        this.asrConfig = asrTemp;

        // Reports availability synchronously, before handler is assigned below, so the
        // onInitCompleted callback must not lead to transcription callbacks that post to handler.
        initStreamConnection();

        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Every stream connection uses this codec, whatever the dialect.
     */
    private static final Codec.AudioCodec DEFAULT_CODEC = Codec.AudioCodec.SPEEX_16K;

    private void initStreamConnection() {

        this.nuanceStreamConnection = new NuanceStreamConnection(this.nuanceConfiguration, DEFAULT_CODEC, new NuanceResponseParser());

        class InitResultCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            InitResultCallback() {
                super(1);
            }

            public final void invokeBoolean(boolean available) {
                NuanceSpeechRecognizer.this.getOnInitCompleted().invoke(Boolean.valueOf(available), NuanceSpeechRecognizer.this);
            }

            @Override
            public Unit invoke(Boolean available) {
                invokeBoolean(available);
                return Unit.INSTANCE;
            }
        }

        this.checkAsrAvailable(getDialect(), new InitResultCallback());
    }

    /**
     * Calls onResult immediately on the caller's thread. The answer comes only from asrConfig,
     * resolved in the constructor; the dialect argument does not change it.
     */
    public void checkAsrAvailable(Dialect dialect, Function1<? super Boolean, Unit> onResult) {
        boolean available;
        if (this.asrConfig != null) {
            available = true;
        } else {
            available = false;
        }
        Boolean result = available;
        onResult.invoke(result);
    }

    public Dialect getDialect() {
        return this.dialect;
    }

    @SuppressWarnings("unchecked")
    public Function2<Boolean, SpeechRecognizer2, Unit> getOnInitCompleted() {
        return (Function2<Boolean, SpeechRecognizer2, Unit>) this.onInitCompleted;
    }

    public RecognitionServiceDelegate getRecognitionServiceDelegate() {
        return this.recognitionServiceDelegate;
    }

    /* Lifecycle */

    private NuanceStreamConnection requireStreamConnection() {
        return this.nuanceStreamConnection;
    }

    @Override
    public void destroy(Function0<Unit> onSuccess) {

        class DestroyCallback extends Lambda<Unit> implements Function0<Unit> {
            DestroyCallback() {
                super(0);
            }

            public final void execute() {
                NuanceSpeechRecognizer.this.requireStreamConnection().close();
                onSuccess.invoke();
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }
        }

        this.recognitionStateMachine.confirmStop(new DestroyCallback());
    }

    @Override
    public void startListening(AudioRecorder recorder) {
        this.recognitionStateMachine.beginSession();
    }

    @Override
    public void stopListening(Function0<Unit> onSuccess) {

        class StopListeningCallback extends Lambda<Unit> implements Function0<Unit> {
            StopListeningCallback() {
                super(0);
            }

            public final void execute() {
                if (NuanceSpeechRecognizer.this.isListening()) {
                    NuanceSpeechRecognizer.this.requireStreamConnection().endAudio();
                } else {
                    NuanceSpeechRecognizer.this.requireStreamConnection().close();
                }
                onSuccess.invoke();
            }

            @Override
            public Unit invoke() {
                execute();
                return Unit.INSTANCE;
            }
        }

        this.recognitionStateMachine.confirmStart(new StopListeningCallback());
    }

    @Override
    public boolean isListening() {
        return this.recognitionStateMachine.isRecognized();
    }

    @Override
    public void onRecordedAudio(AudioRecorder recorder, byte[] recordedAudioBuffer) {
        // Forwards each recorded buffer to the stream connection unchanged.
        this.requireStreamConnection().sendAudio(recordedAudioBuffer);
    }

    @Override
    public void onRecorderError(AudioRecorder recorder, Exception error) {
        // The connection is closed before the error reaches the state machine, which reports it
        // and ends a pending session.
        this.requireStreamConnection().close();
        this.recognitionStateMachine.handleError(error);
    }

    @Override
    public void onStopRequested() {
        // Mask 1 selects the empty destroy callback, and the null marker avoids the exception
        // DefaultImpls throws for super calls.
        Recognizer.DefaultImpls.destroy(this, null, 1, null);
    }

    /* Events from speechRecognizerModel */

    @Override
    public void onFinalTranscription(Transcription transcription) {

        // Posted so the delegate sees results on the main thread. The dialect is read when the
        // task runs, and the transcription may be null if the session produced none.
        Runnable onFinalTranscriptionTask = new Runnable() {
            @Override
            public final void run() {
                RecognitionServiceDelegate delegate = NuanceSpeechRecognizer.this.getRecognitionServiceDelegate();
                final Transcription currentTranscription = transcription;
                NuanceSpeechRecognizer recognizer = NuanceSpeechRecognizer.this;
                delegate.onFinalTranscription(currentTranscription, recognizer, recognizer.getDialect());
            }
        };
        this.handler.post(onFinalTranscriptionTask);
    }

    @Override
    public void onPartialTranscription(Transcription transcription) {

        Runnable onPartialTranscriptionTask = new Runnable() {
            @Override
            public final void run() {
                RecognitionServiceDelegate delegate = NuanceSpeechRecognizer.this.getRecognitionServiceDelegate();
                final Transcription currentTranscription = transcription;
                NuanceSpeechRecognizer recognizer = NuanceSpeechRecognizer.this;
                delegate.onPartialTranscription(currentTranscription, recognizer, recognizer.getDialect());
            }
        };
        this.handler.post(onPartialTranscriptionTask);
    }

    @Override
    public void onStart() {
        // Unlike transcriptions, start and error events reach the delegate on the calling thread.
        this.getRecognitionServiceDelegate().onRecognitionStart(this);
    }

    @Override
    public void onRecognitionError(Exception error) {
        this.getRecognitionServiceDelegate().onRecognitionError(error, this);
    }

    @Override
    public void startSession() {
        Dialect.Asr asr = this.asrConfig;

        if (asr != null) {
            // This recognizer is the listener that receives the connection's callbacks.
            this.requireStreamConnection().connect(asr, this);

            AsrProviderEvent providerEvent = new AsrProviderEvent("nuance");
            n.a.b.k(providerEvent);

        } else {
            // Goes through the state machine so that a pending session is ended as well as
            // reported.
            recognitionStateMachine.handleError(new Exception("ASR KEY is null"));
        }
    }

    @Override
    public void onConnected() {
        // Registers this recognizer with recognizerConnection once the stream reports it is
        // connected.
        recognizerConnection.attach(this);
    }

    /* StreamResultListener */

    @Override
    public void onError(Exception error) {
        // Stream errors follow the same path as recorder errors, except that the connection is not
        // closed here.
        this.recognitionStateMachine.handleError(error);
    }

    @Override
    public void onTranscriptionsReady(boolean isFinalResult, List<Transcription> transcriptions) {

        // Only the first transcription of each batch is forwarded. An empty final batch still ends
        // the session with the last transcription seen; for example, a partial [a, b] followed by
        // a final [] delivers a as final.
        if (!transcriptions.isEmpty()) {
            recognitionStateMachine.onTranscription(transcriptions.get(0));
        }
        if (isFinalResult) {
            recognitionStateMachine.sendFinalResult();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
