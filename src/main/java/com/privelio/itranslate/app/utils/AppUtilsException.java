/*
 * Empty checked throwable type; because it subclasses Throwable, callers must catch or declare it.
 */
package com.privelio.itranslate.app.utils;

public final class AppUtilsException extends Throwable {}
