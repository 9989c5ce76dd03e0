package com.cynolor.translationkit.voice;

import android.content.Context;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface VoiceDownloader {
    /**
     * dialectIds is a raw Collection, so its element type is not checked here.
     */
    void downloadVoices(Context context, Collection dialectIds, Function1 callback);
}
