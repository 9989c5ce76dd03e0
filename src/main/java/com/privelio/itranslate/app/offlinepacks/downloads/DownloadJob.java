/*
 * Empty abstract base type; subclasses inherit no state or behaviour from it.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

public abstract class DownloadJob {}
