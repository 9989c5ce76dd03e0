/*
 * Contract for fetching voice data for a set of locales, reporting the outcome through a Boolean
 * callback.
 */
package com.cynolor.translationkit.voice;

import android.content.Context;

import java.util.Collection;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface VoiceDownloader {
    void downloadVoices(Context context, Collection<Locale> dialectIds, Function1<Boolean, Unit> callback);
}
