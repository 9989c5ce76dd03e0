package com.privelio.itranslate.core.exception;

/**
 * A server answer that could not be read: either the parser's own message, or a numeric error
 * code (the response classes use 107 for an answer without the expected content).
 */
public class TranslationException extends Exception {

	private final int code;

	public TranslationException(String message) {
		super(message);
		this.code = 0;
	}

	public TranslationException(int code) {
		super("Translation error " + code);
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
