/*
 * Answers resolveLanguage with the language code of the JVM default Locale, read afresh on every
 * call so a locale change shows at the next request; the lookup runs inside ErrorUtils.wrapResult.
 */
package com.dormevan.injet.module.impl;

import com.dormevan.core.functional.ErrorUtils;
import com.dormevan.injet.module.LanguageModule;

import java.util.Locale;

import kotlin.coroutines.Continuation;

public final class LanguageProvider extends LanguageModule {
    private static final String currentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override // com.dormevan.injet.module.LanguageModule
    public Object resolveLanguage(Continuation continuation) {
        return ErrorUtils.wrapResult(() -> currentLanguage());
    }
}
