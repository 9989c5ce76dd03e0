/*
 * Starts language downloads for a set of locales: each call builds its own TtsManager from the
 * given context, copies the collection into a list, and routes the manager's status through
 * VoiceDownloadCallback to the caller's boolean callback.
 */
package app.tts;

import android.content.Context;

import app.locale.LocaleLoader;

import java.util.Collection;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class VoiceDownloader implements LocaleLoader {
    @Override
    public void loadLocales(Context context, Collection<Locale> localeList, Function1<? super Boolean, Unit> voiceDownloadCallback) {
        TtsManager synthesizer = new TtsManager(context);
        synthesizer.downloadLanguages(CollectionsKt.toList(localeList), new VoiceDownloadCallback(voiceDownloadCallback));
    }

    @Inject
    public VoiceDownloader() {
        super();
    }
}
