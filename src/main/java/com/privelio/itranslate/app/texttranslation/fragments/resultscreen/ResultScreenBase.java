/*
 * An abstract class with no fields, methods or behaviour.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen;

public abstract class ResultScreenBase {
}
