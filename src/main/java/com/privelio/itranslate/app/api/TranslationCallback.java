/*
 * Supplies two Kotlin Function1 callbacks for translations that ignore their argument. Each invoke
 * casts the raw argument and hands it to a handler that returns null rather than Unit.
 */
package com.privelio.itranslate.app.api;

import com.cynolor.translationkit.translation.TextTranslationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Do-nothing translation callbacks.
 */
public class TranslationCallback {

    public static class Success implements Function1 {
        @Override
        public Object invoke(Object o) {
            // An argument that is not a TextTranslationResult throws ClassCastException here.
            return handleSuccess((TextTranslationResult) o);
        }

        /**
         * The class is public and non-final, so subclasses can override this; its return value is
         * what invoke gives back.
         */
        public Unit handleSuccess(TextTranslationResult translationResult) {
            return null;
        }
    }

    public static class Failure implements Function1 {
        @Override
        public Object invoke(Object o) {
            return handleFailure((Exception) o);
        }

        public Unit handleFailure(Exception e) {
            return null;
        }
    }

}
