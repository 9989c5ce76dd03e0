/*
 * Empty abstract class with no fields or methods for subclasses to inherit.
 */
package com.privelio.itranslate.app.di;

public abstract class BaseModule {}
