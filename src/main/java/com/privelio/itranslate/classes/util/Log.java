package com.privelio.itranslate.classes.util;

/**
 * Debug logging of the response parsers, handed on to Timber.
 */
public final class Log {

	private Log() {
	}

	public static void debug(String tag, String message) {
		timber.log.Timber.tag(tag).d(message);
	}
}
