// Stand-in for Nuance SpeechKit's SpeechError: the error code a recognizer reports.
package com.nuance.nmdp.speechkit;

public final class SpeechError {
    public static final class Codes {
        public static final int ServerConnectionError = 1;

        private Codes() {
        }
    }

    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
