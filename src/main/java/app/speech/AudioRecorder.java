/*
 * Captures microphone audio on one background worker, encodes it frame by frame and reports audio,
 * level and end of speech to a Listener. start() queues the recording task on a single-thread
 * executor. stop() only raises stopRequested, which the read loop checks on each pass; the task
 * closes the AudioRecord and clears isRunning in its own finally block. onStarted, onAudioEncoded
 * and onStopped run on the worker thread, while level, error and end-of-speech callbacks are
 * posted to a main-looper handler. Each loop pass feeds measureLevel and updateSilenceState, which
 * share the timing fields.
 */
package app.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioRecorder {
	private final Listener listener;
	private final int initialSilenceTimeout;
	private AudioRecord audioRecord;
	private final AudioEncoder encoder;
	private final int bufferSize;
	private final Runnable recordingTask;
	private final int frameSize;
	private int maxSilenceTimeout;
	private final ThreadPoolExecutor executor;
	/**
	 * Built on first use by MainHandlerFactory, so posts always land on the main looper whichever
	 * thread posts first.
	 */
	private final Lazy<Handler> handler = LazyKt.lazy(
			MainHandlerFactory.skip);
	private int silenceTimeout;
	/**
	 * Written by start() and stop() on the caller's thread and read by the worker loop; it starts
	 * true so no loop runs before start().
	 */
	private volatile boolean stopRequested;
	private long speechStartTime;
	private long silenceStartTime;
	private boolean isRunning;
	private long lastLevelTime;
	/**
	 * Divisor that scales raw levels to 0..1; measureLevel raises it toward louder readings below
	 * 250, and stop() sets it to 50 for the next session.
	 */
	private float threshold;

	public static final Companion Companion = new Companion(null);
	
	public interface Listener {
		void onAudioEncoded(AudioRecorder recorder, byte[] buffer);

		void onEndOfSpeech(AudioRecorder recorder);

		void onError(AudioRecorder recorder, Exception exception);

		void onLevelChanged(AudioRecorder recorder, float level);

		void onStarted(AudioRecorder recorder);

		void onStopped(AudioRecorder recorder);
	}
	
	public AudioRecorder(Listener listener, AudioEncoder encoder,
			int initialSilenceTimeout) {
		super();
		this.listener = listener;
		this.encoder = encoder;
		this.initialSilenceTimeout = initialSilenceTimeout;
		this.silenceTimeout = this.initialSilenceTimeout;
		this.stopRequested = true;
		this.maxSilenceTimeout = 3000;
		threshold = 100f;
		
		// With SpeexAudioEncoder, getChannelCount returns its AudioRecord buffer size in bytes and
		// getSampleRate its Speex frame size, so these fields get those two values.
		bufferSize = this.encoder.getChannelCount();
		frameSize = this.encoder.getSampleRate();
		
		// One worker and an unbounded queue, so recording tasks never overlap and run in
		// submission order.
		executor = new ThreadPoolExecutor(1, 1, 0, 
				TimeUnit.MILLISECONDS, 
				new LinkedBlockingQueue<Runnable>());
		
		recordingTask = new Runnable()  {
			@SuppressWarnings("synthetic-access")
			public void run() {
				try {
				try  {
					Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
					boolean canStart;
					if(audioRecord != null) {
						// State 3 is AudioRecord.RECORDSTATE_RECORDING; starting over a record
						// that still records raises an exception, which the catch below reports.
						if(audioRecord.getRecordingState() == 3) {
							canStart = false;
							} else {
								canStart = true;
							}
						} else {
							canStart = true;
						}
						
					if(canStart == false) {
						throw new IllegalStateException("SpeechRecorder failed! RecordingState was already recording." .toString());
						}
						
					short[] audioBuffer = new short[frameSize];
					// Mono, 16-bit PCM. This must match what the encoder and its getMinBufferSize call
					// assume.
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, '\u3e80', AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
					AudioRecord record = audioRecord;
					if(record != null) {
						record.startRecording();
						}
						
					listener.onStarted(AudioRecorder.this);
					resetSilenceTimeout();
					
					while(stopRequested == false) {
					int bytesRead;
					record = audioRecord;
					if(record != null) {
						bytesRead = record.read(audioBuffer, 0, frameSize);
						} else {
						bytesRead = 0;
						}
					
					// read returns the count of shorts read or a negative error code; an error
					// code skips this pass and the loop keeps reading.
					if(bytesRead < 0) {
						continue;
						}
					
					// SpeexAudioEncoder returns null for reads shorter than one frame or not
					// accepted, and then nothing is sent.
					byte[] encodedData = encoder.encode(audioBuffer, bytesRead);
					if(encodedData != null) {
						listener.onAudioEncoded(AudioRecorder.this, encodedData);
						}
					
					// measureLevel(..) returns -1 when called again within 60 ms
					float level = measureLevel(audioBuffer, bytesRead);
					
					// Negative values mark throttled calls and are ignored; levels are also
					// dropped once stop() has been requested.
					if(level >= (float)0 && stopRequested == false) {
						postLevel(level);
						updateSilenceState(level);
						}
					}
					
					record = audioRecord;
					if(record != null) {
						record.stop();
						}
										
					} catch(final Exception exception) {
						// onError is posted to the main thread, but the finally block calls
						// onStopped directly on the worker, so onStopped can run before onError.
						timber.log.Timber.e(exception);
						getMainHandler().post(new Runnable() {
							public final void run() {
								listener.onError(AudioRecorder.this, exception);
							}
						});
						}

						} finally  {
					// Runs after every session, good or failed; isRunning is cleared last, so
					// start() keeps returning early until the record is released.
					AudioRecord record = audioRecord;
					if(record != null) {
						record.release();
						}
					listener.onStopped(AudioRecorder.this);
					postLevel(0f);
					isRunning = false;
				}
			}
		};
	}

	public final void start() {
		if(isRunning) {
			return;
		}
		this.isRunning = true;
		this.silenceStartTime = 0L;
		this.stopRequested = false;
		if(executor.getQueue().size() > 0) {
			executor.getQueue().clear();
			}
			
		// The Thread object serves only as a Runnable: the executor's worker calls its run(),
		// which runs recordingTask.
		executor.submit(new Thread(this .recordingTask));
	}

	public final void stop() {
		if(isRunning == false) {
			return;
			}
		// Only signals the loop; the record is stopped and released on the worker after its
		// current read returns.
		this.stopRequested = true;
		threshold = 50f;

	}
	
	private final float measureLevel(short[] data, int length) {
		// At most one reading per 60 ms; a sooner call returns -1.
		if(System.currentTimeMillis() < lastLevelTime + 60) {
			return -1f;
			}
		
		lastLevelTime = System.currentTimeMillis();
		
		boolean isEmpty;
		if(data.length == 0) {
			isEmpty = true;
		} else {
			isEmpty = false;
		}
	
			if(!isEmpty && length >= 2) {
				// first summed up, then divided into the mean and the mean of the squares
				float mean = 0.0F;
				float meanOfSquares = (float)0;
				int index = 0;
				int count = length;
				
				while(index < count) {
					mean += (float)data[index];
					meanOfSquares += (float)(data[index] * data[index]);
					++index;
				}
			
			mean /= (float)count;
			meanOfSquares /= (float)count;
			float variance = meanOfSquares - mean * mean;
			
			// 32767^2, the squared full-scale amplitude of 16-bit samples
			float maxPower = (float)1073676289;
			
			// This reduces to 1000 * sqrt(variance / maxPower): a standard deviation of 3276.7
			// gives ratio 0.01, root 0.1, level 100.
			float level = (float)(10.0D * Math.pow(10.0D, (float)(Math.log10((double)(variance / maxPower)) * 10.0D / 2) / 10.0D) * 100);
			
			if(level < 250) {
				if(level > this.threshold) {
					this.threshold = level;
					}
				}
			// Example: level 100 with threshold 50 raises the threshold to 100 and returns 1.0;
			// level 300 leaves it and is capped at 1.0.
			return kotlin.ranges.RangesKt.coerceAtMost(level / this.threshold, 1f);
			} else {
				return 0.0F;
			}
	}
	
	private final void updateSilenceState(float level) {
		long currentTimeMillis = System.currentTimeMillis();
		if(speechStartTime == 0L) {
			speechStartTime = currentTimeMillis;
		}

		// A level under 0.2 counts as silence; only the first quiet reading of a stretch stamps
		// silenceStartTime.
		if((double)level < 0.2D && silenceStartTime == 0L) {
			silenceStartTime = currentTimeMillis;
		} else if((double)level >= 0.2D) {
			// Loud readings within 300 ms of the first reading leave the stretch running; later
			// ones clear it and replace the 3000 ms first wait with initialSilenceTimeout.
			if(currentTimeMillis - speechStartTime > 300L) {
				silenceStartTime = 0L;
				silenceTimeout = initialSilenceTimeout;
			}
		}

		// Example with initialSilenceTimeout 1500: after speech, quiet lasting over 1500 ms posts
		// onEndOfSpeech once and clears the stamp, so the next quiet reading starts a new stretch.
		if(silenceStartTime > 0L
				&& currentTimeMillis - silenceStartTime > (long) silenceTimeout) {
			silenceStartTime = 0L;
			getMainHandler().post((Runnable) new Runnable() {
				public final void run() {
					listener.onEndOfSpeech(AudioRecorder.this);
				}
			});
		}
	}


	public static final class Companion {
		
		private Companion() {
			super();
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	private final Handler getMainHandler() {
		return handler.getValue();
	}

	private final void resetSilenceTimeout() {
		silenceTimeout = maxSilenceTimeout;
		speechStartTime = 0L;
	}

	private final void postLevel(final float level) {
		getMainHandler().post(new Runnable() {
			public final void run() {
				listener.onLevelChanged(AudioRecorder.this, level);
			}
		});
	}

}
