/*
 * Immutable value holding recognized text and a confidence, compared by both fields.
 */
package app.speech;

import kotlin.jvm.internal.Intrinsics;

public final class Transcription {
	
	private final int confidence;
	private final String text;
	
	public final String getText() {
		return this.text;
	}

	@Override
	public boolean equals(Object o) {
		if(this != o) {
			if(o instanceof Transcription) {
				Transcription that = (Transcription) o;
				if(Intrinsics.areEqual(this.text, that.text) && this.confidence == that.confidence) {
					return true;
				}
			}
			
			return false;
		}
		
		return true;
	}

	public int hashCode() {
		String currentText = this.text;
		// A null text hashes as 0, so text null with confidence 5 hashes to 5.
		return (currentText != null?currentText.hashCode():0) * 31 + this.confidence;
	}

	public String toString() {
		return "Transcription(text=" + this.text + ", confidence=" + this.confidence
				+ ")";
	}

	public Transcription(String text, int confidence) {
		super();
		this.text = text;
		this.confidence = confidence;
	}

}
