/*
 * Decides whether text is translated by the remote API client or by an on-device offline service,
 * and builds TextTranslator instances for that choice. The offline service is held in one field
 * and reused across calls. It is prepared again only when the requested dialect pair differs from
 * the pair it already holds, and it is reset and dropped when offline mode is off. Dialect
 * selection changes, changes to the offline-enabled flag, and system locale broadcasts all feed
 * into this same state.
 */
package com.privelio.itranslate.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Observer;

import app.speech2.VoiceDataSource;

import com.cynolor.offlinekit.OfflinePackManager2;
import com.cynolor.offlinekit.packdownload.TensorTranslationService;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.dialects.DialectSelectionListener;
import com.cynolor.translationkit.translation.MultipartBatchTranslator;
import com.cynolor.translationkit.translation.ResultCache;
import com.cynolor.translationkit.translation.TextTranslator;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.translation.TranslationApiClient;
import com.cynolor.translationkit.translation.TranslationCache;
import com.cynolor.translationkit.translation.Translator;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.history2.TranslationHistoryStore;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.storage.memory.MemoryStore;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor wires up its listeners, so every instance registers its own broadcast receiver,
 * dialect observer and offline-flag observer.
 */
@Singleton
public final class TranslationManager implements DialectSelectionListener {
    private final Context context;
    private final OfflineRepository offlineRepository;
    private final DialectManager dialectDataSource;
    private final TranslationApiClient translationApiClient;
    private final VoiceDataSource voiceDataSource;
    private final TranslationHistoryStore translationHistoryStore;
    /**
     * A single ResultCache is built by TranslatorFactory on first use. It is then shared by every
     * online TextTranslator this manager creates.
     */
    private final Lazy translatorLazy = LazyKt.lazy(TranslatorFactory.INSTANCE);
    private final Lazy userSettingsLazy = LazyKt.lazy(new Function0<UserSettings>() {
        @Override
        public final UserSettings invoke() {
            return new UserSettings(TranslationManager.this.context);
        }
    });
    /**
     * Built on first use from the context and the dialect manager, then reused as the backend of
     * every offline service created here.
     */
    private final Lazy offlineClientLazy = LazyKt.lazy(new Function0<OfflinePackManager2>() {
        @Override
        public final OfflinePackManager2 invoke() {
            return new OfflinePackManager2(TranslationManager.this.context, TranslationManager.this.dialectDataSource);
        }
    });

    /**
     * Null until configureOfflineTranslator runs. createTranslatorFor sets it back to null when
     * offline mode is disabled.
     */
    private TensorTranslationService offlineTranslator;

    /**
     * All fields are assigned before the receiver and observers are attached, because their
     * callbacks read those fields.
     */
    @Inject
    public TranslationManager(Context context, OfflineRepository offlineRepository2, DialectManager dialectDataSource2, TranslationApiClient translationApiClient2, VoiceDataSource voiceDataSource2, TranslationHistoryStore translationHistoryStore2) {
        this.context = context;
        this.offlineRepository = offlineRepository2;
        this.dialectDataSource = dialectDataSource2;
        this.translationApiClient = translationApiClient2;
        this.voiceDataSource = voiceDataSource2;
        this.translationHistoryStore = translationHistoryStore2;
        registerLocaleReceiver();
        dialectDataSource2.addObserver(this);
        // The delivered boolean is ignored. prepareOfflineIfAvailable reads isOfflineEnabled again
        // instead.
        offlineRepository2.getOfflineEnabled().i(new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean enabled) {
                prepareOfflineIfAvailable();
            }
        });
    }

    private final OfflinePackManager2 getOfflineClient() {
        return (OfflinePackManager2) this.offlineClientLazy.getValue();
    }

    private final ResultCache getTranslator() {
        return (ResultCache) this.translatorLazy.getValue();
    }

    /**
     * Always uses the MAIN app's dialect pair, whatever selection triggered the call.
     */
    private final void preloadOfflineTranslator() {
        DialectPair dialectPair = this.dialectDataSource.getDialectPair(Translation.App.MAIN);
        configureOfflineTranslator(dialectPair.getSource(), dialectPair.getTarget());
    }

    private final void registerLocaleReceiver() {
        // On a system locale change, the current default Locale is passed to the dialect manager.
        IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DialectManager dialectManager = TranslationManager.this.dialectDataSource;
                Locale locale = Locale.getDefault();
                dialectManager.updateLocale(locale);
            }
        };
        this.context.registerReceiver(receiver, filter);
    }

    /**
     * Does nothing while offline mode is off. When it is on, it preloads the MAIN pair and
     * attaches OfflineResultLogger to the TTS status stream.
     */
    private final void prepareOfflineIfAvailable() {
        if (this.offlineRepository.isOfflineEnabled()) {
            preloadOfflineTranslator();
            this.voiceDataSource.observeTtsStatus(OfflineResultLogger.INSTANCE);
        }
    }

    /**
     * Each call builds a fresh TranslationCache over two new MemoryStores, so batch translators
     * share no cached results with each other.
     */
    public final MultipartBatchTranslator createTranslationService() {
        TranslationCache translationCache = new TranslationCache(new MemoryStore<>(), new MemoryStore<>());
        return new MultipartBatchTranslator(this.translationApiClient, translationCache, null, 100);
    }

    /**
     * The changed map and app are not inspected. Any change reloads the MAIN pair, but only while
     * offline mode is on.
     */
    @Override
    public void dialectSelectionDidChange(Map<Translation.Position, Dialect> map, Translation.App app) {
        if (this.offlineRepository.isOfflineEnabled()) {
            n.a.b.a("prepareOfflineTranslator: dialectSelectionDidChange");
            preloadOfflineTranslator();
        }
    }

    /**
     * Creates the offline service if none exists and stores it, even when either dialect is null.
     * Preparation runs only when both dialects are non-null and form a new pair. For example, if
     * the service holds en→de, a request for en→de skips prepare, while a request for en→fr
     * triggers it. Failures are swallowed by NoOpExceptionHandler.
     */
    public final TensorTranslationService configureOfflineTranslator(Dialect dialect, Dialect dialect2) {
        TensorTranslationService tensorTranslationService = this.offlineTranslator;
        if (tensorTranslationService == null) {
            tensorTranslationService = new TensorTranslationService(getOfflineClient(), null, null, 6, null);
        }
        // This relies on DialectPair equality, so the same source and target make an equal pair
        // even though a new object is built here.
        if (dialect != null && dialect2 != null && (!Intrinsics.areEqual(new DialectPair(dialect, dialect2), tensorTranslationService.getCurrentPair()))) {
            tensorTranslationService.prepare(dialect, dialect2, NoOpExceptionHandler.INSTANCE);
        }
        this.offlineTranslator = tensorTranslationService;
        return tensorTranslationService;
    }

    /**
     * Always goes online and records no history, but it does use the shared result cache.
     */
    public final TextTranslator createOnlineTranslator() {
        return new TextTranslator(this.translationApiClient, null, getTranslator());
    }

    /**
     * When offline mode is on, the offline service is used with no result cache. When it is off,
     * any offline service is reset and discarded, and the API client is used with the shared
     * cache. The history store is passed in both cases.
     */
    public final TextTranslator createTranslatorFor(Dialect dialect, Dialect dialect2) {
        Translator.TranslationService tensorTranslationService;
        boolean d2 = this.offlineRepository.isOfflineEnabled();
        ResultCache resultCache = null;
        if (d2) {
            tensorTranslationService = configureOfflineTranslator(dialect, dialect2);
        } else {
            TensorTranslationService tensorTranslationService2 = this.offlineTranslator;
            if (tensorTranslationService2 != null) {
                tensorTranslationService2.reset();
            }
            this.offlineTranslator = null;
            tensorTranslationService = this.translationApiClient;
        }
        // The cache stays null on the offline path, so only online results go through the shared
        // ResultCache.
        if (!d2) {
            resultCache = getTranslator();
        }
        return new TextTranslator(tensorTranslationService, this.translationHistoryStore, resultCache);
    }
}
