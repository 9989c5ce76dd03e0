package com.privelio.itranslate.classes.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character set the server's URL-encoded answer fields are decoded with.
 */
public final class EncodingProvider {

	private EncodingProvider() {
	}

	public static Charset getEncoding() {
		return StandardCharsets.UTF_8;
	}
}
