/*
 * Encodes 16-bit PCM samples with a Speex encoder and supplies AudioRecorder's read size and
 * AudioRecord buffer size. getSampleRate returns the Speex frame size and getChannelCount the
 * buffer size. encode returns null when a read is shorter than one frame or is not accepted,
 * otherwise a copy of the processed bytes.
 */
package app.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.xiph.speex.SpeexEncoder;

public final class SpeexAudioEncoder implements AudioEncoder {
	public int getSampleRate() {
		return this.frameSize;
	}

	public int getChannelCount() {
		return this.bufferSize;
	}

	public byte[] encode(short[] audioBuffer, int length) {

	    if(length < speexEncoder.getFrameSize()) {
			return(byte[])null;
			}

		    if(speexEncoder.processData(audioBuffer, 0, length) == false) {
		    	return(byte[])null;
		    	}

		    else {
			int bytesWritten = speexEncoder.getProcessedData(this.buffer, 0);
			return kotlin.collections.ArraysKt.copyOfRange(this.buffer, 0, bytesWritten);
			}
	}

	   private int bufferSize;
	   private byte[] buffer;
	   private final SpeexEncoder speexEncoder;
	   private final int frameSize;

	   public SpeexAudioEncoder() {
	      speexEncoder = new SpeexEncoder();
	      speexEncoder.init(1, 8, 16000, 1);
	      frameSize = this.speexEncoder.getFrameSize();
	      buffer = new byte[this.frameSize];
	      this.bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	      // On AudioRecord.ERROR or ERROR_BAD_VALUE a fixed size is used.
	      if(this.bufferSize == AudioRecord.ERROR || this.bufferSize == AudioRecord.ERROR_BAD_VALUE) {
	         // The char literal widens to 32000.
	         this.bufferSize = '\u7d00';
	      } else {
	         // the buffer has to hold at least one frame
	         while(this.bufferSize < this.frameSize) {
	            // Example: a minimum of 200 with frameSize 320 doubles once to 400.
	            this.bufferSize *= 2;
	         }
	      }
	   }
}
