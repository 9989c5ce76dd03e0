package app.locale;

import android.content.Context;

import java.util.Collection;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads what is needed to speak the given locales and reports whether that worked.
 */
public interface LocaleLoader {
    void loadLocales(Context context, Collection<Locale> localeList, Function1<? super Boolean, Unit> voiceDownloadCallback);
}
