/*
 * Drives offline translation packs end to end under Robolectric. DownloadTracker enqueues requests
 * on the shadow DownloadManager, and serve plays the system's part: it copies the file from a
 * local server and marks the request successful. The completion broadcast then reaches the app's
 * receiver, which hands the archive to an unpack worker that reports through local broadcasts.
 * Tests check pack state as OfflinePackManager derives it from files on disk, and
 * OfflineTranslator's results before and after a pack is installed. Teardown clears the
 * process-wide WorkManager, AppInitializer and LocalBroadcastManager instances, which would
 * otherwise carry one test's application and receivers into the next.
 */
package com.cynolor.offlinekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.offlinekit.translation.NativeTranslator;
import com.cynolor.offlinekit.translation.OfflineTranslator;
import com.cynolor.offlinekit.translation.TranslationPackDownload;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectSettings;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectPair;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.Main;

/** Offline packs: listed from the catalog, fetched from the pack server, unpacked, and used to translate offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePacksTest {

    private Main server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = new Main(Path.of("stubs/server/data"));
        server.start(0);
        // Pack URLs are built from this base, so it is set before any DownloadTracker enqueues;
        // installPack checks the resulting URL.
        RemotePackInfo.setBaseUrl("http://127.0.0.1:" + server.port());
        context = RuntimeEnvironment.getApplication();
        // Robolectric creates no manifest provider by itself; the startup provider initializes WorkManager as at process start.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        // WorkManager and the startup provider that initializes it keep their instances, bound to
        // this test's application, across tests.
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        // So does the local broadcast manager, with the receivers (a started pack manager) registered on it.
        forgetLocalBroadcasts();
        java.lang.reflect.Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
    }

    private static void forgetLocalBroadcasts() throws Exception {
        // Dropping the singleton also drops every receiver registered on it. A test calls this
        // mid-run to model the app going away while downloads are running.
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    static Dialect dialect(DialectKey key) {
        // A Dialect with only its key set, which is enough to name the language pair of a
        // TranslationPackDownload.
        return new Dialect(key, Collections.emptySet(), null, null, 0);
    }

    /** Does what the system's download manager does with an enqueued request. */
    static File serve(Context context, long id) throws Exception {
        return serve(context, id, null);
    }

    /** As above; when served is given, that pack of the server arrives under the requested name. */
    static File serve(Context context, long id, String served) throws Exception {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow manager keeps each enqueued request under its id; that request's shadow gives
        // the destination file and the URI the app asked for.
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        File destination = new File(shadow.getDestination().getPath());
        String uri = shadow.getUri().toString();
        // With served set, only the last path segment is swapped. A request for
        // ".../en-de-v12.tar.gz" with served "en-de-v5.tar.gz" fetches the v5 archive but still
        // writes it to the v12 destination.
        if (served != null) uri = uri.substring(0, uri.lastIndexOf('/') + 1) + served;
        try (InputStream in = new URL(uri).openStream()) {
            // Replacing an existing file lets the same destination be served more than once.
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // After this, status queries on the id report a finished download.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return destination;
    }

    private List<Intent> installPack(String fileName) throws Exception {
        return installPack(fileName, false);
    }

    /**
     * Downloads a pack through the app's tracker (damaged on the way if asked), lets the receiver
     * hand it to the unpack worker and waits until it is unpacked or has failed.
     */
    private List<Intent> installPack(String fileName, boolean damaged) throws Exception {
        return installPack(fileName, damaged, null);
    }

    private List<Intent> installPack(String fileName, boolean damaged, String served) throws Exception {
        // Both unpack broadcasts go into one list in arrival order, so its last entry is the
        // worker's latest report.
        List<Intent> updates = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("INTENT_ACTION_UNPACK_UPDATE"));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("INTENT_ACTION_UNPACK_FAILED"));

        TranslationPackDownload pack = new TranslationPackDownload(
                dialect(DialectKey.EN_US), dialect(DialectKey.DE), fileName, 1000L);
        Long id = new DownloadTracker(context).enqueueDownload(pack, "German");
        // The request's URL is the base, then "/v4/packs/translation/", then the archive name.
        assertEquals("http://127.0.0.1:" + server.port() + "/v4/packs/translation/" + fileName,
                shadowOf(shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).getUri().toString());
        File downloaded = serve(context, id, served);
        // Overwriting after the download keeps the request successful but leaves bytes that are
        // not an archive, so the unpack has to fail.
        if (damaged) Files.write(downloaded.toPath(), "not a pack".getBytes());

        // The system's broadcast reaches the app's registered receiver.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Waits up to 200 rounds of 25 ms (5 s) until the last update says finished or is a
        // failure. Idling the main looper in each round runs the receivers and other work posted
        // there.
        for (int i = 0; i < 200 && (updates.isEmpty() || !updates.get(updates.size() - 1).getBooleanExtra("finished", false))
                && (updates.isEmpty() || !updates.get(updates.size() - 1).getAction().equals("INTENT_ACTION_UNPACK_FAILED")); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return updates;
    }

    @Test
    public void downloadedPackIsUnpackedIntoTheOfflineDirectory() throws Exception {
        List<Intent> updates = installPack("en-de-v5.tar.gz");

        // The archive unpacks into a directory named without ".tar.gz", here "en-de-v5".
        File packDir = new File(PackFileUtils.INSTANCE.getOfflineDirectory(context), "en-de-v5");
        assertTrue(updates.get(updates.size() - 1).getBooleanExtra("finished", false));
        assertTrue(new File(packDir, "en_de.pb").isFile());
        assertTrue(new File(packDir, "de_en.de.vocab.enc").isFile());
        // Neither the downloaded archive nor the intermediate ".tar" remains beside that
        // directory.
        assertFalse(new File(packDir.getParentFile(), "en-de-v5.tar.gz").exists());
        assertFalse(new File(packDir.getParentFile(), "en-de-v5.tar").exists());
    }

    static DialectDataSource dialects() {
        // Each DialectSettings method answers by return type: false, an empty map, an empty list
        // or null. The data source therefore sees a user with no saved choices.
        DialectSettings settings = (DialectSettings) Proxy.newProxyInstance(DialectSettings.class.getClassLoader(),
                new Class<?>[]{DialectSettings.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE
                                : method.getReturnType() == Map.class ? Collections.emptyMap()
                                : method.getReturnType() == List.class ? Collections.emptyList() : null);
        return new DialectDataSource(Locale.US, settings);
    }

    @Test
    public void catalogPacksAreListedWithSizeAndState() {
        OfflinePackManager manager = new OfflinePackManager(context, new OfflinePackManager2(context, dialects()),
                new DownloadTracker(context), new AnalyticsTracker2());
        OfflinePack german = null;
        PackState state = null;
        // The pack list is already in the LiveData after construction; if two packs matched the
        // key, the later one would win.
        for (kotlin.Pair<OfflinePack, PackState> pack : manager.getPacksLiveData().getValue()) {
            if (pack.getFirst().getDialect().getKey() == DialectKey.DE) {
                german = pack.getFirst();
                state = pack.getSecond();
            }
        }
        assertEquals(PackState.InstallStatus.DOWNLOADABLE, state.getInstallStatus());
        // The total is the sum of the pack's two file sizes from the catalog: 28746857 + 11510912
        // = 40257769 bytes.
        assertEquals(28746857L + 11510912L, manager.getPackTotalBytes(german));
    }

    @Test
    public void aPackWithASpeechFileInstallsThroughThePackManager() throws Exception {
        OfflinePackManager2 store = new OfflinePackManager2(context, dialects());
        OfflinePackManager manager = new OfflinePackManager(context, store, new DownloadTracker(context), new AnalyticsTracker2());
        OfflinePack german = packFor(manager, DialectKey.DE);
        // Registering 1,000,000 blocks as total, free and available for the files path makes
        // storage queries there report room, and startDownload returns true.
        ShadowStatFs.registerStats(PackFileUtils.INSTANCE.getFilesDirectoryPath(context), 1_000_000, 1_000_000, 1_000_000);
        assertTrue(manager.startDownload(german));
        serveAll();
        // Polls up to 400 rounds of 25 ms (10 s) until every tensor download of the pack reports
        // INSTALLED.
        for (int i = 0; i < 400 && !german.getTensorPackDownloads().stream()
                .allMatch(file -> manager.getInitialStatus(file) == PackState.InstallStatus.INSTALLED); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, german.getTensorPackDownloads().size());
        for (RemotePackInfo file : german.getTensorPackDownloads()) {
            assertEquals(file.getFileName(), PackState.InstallStatus.INSTALLED, manager.getInitialStatus(file));
        }
        // With both files installed, the store can build a speech recognizer for German.
        assertTrue(store.createRecognizer(german.getDialect()) != null);
    }

    /** Serves every enqueued download and sends the system's completion broadcast for it. */
    private void serveAll() throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Running from 0 up to and including the request count, and skipping empty ids, covers
        // every request whether numbering starts at 0 or 1.
        for (long id = 0; id <= downloads.getRequestCount(); id++) {
            if (downloads.getRequest(id) == null) continue;
            serve(context, id);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    @Test
    public void aPackStillDownloadingWhenTheAppClosedEndsInstalledInTheNextStartsList() throws Exception {
        OfflinePackManager before = new OfflinePackManager(context, new OfflinePackManager2(context, dialects()), new DownloadTracker(context), new AnalyticsTracker2());
        ShadowStatFs.registerStats(PackFileUtils.INSTANCE.getFilesDirectoryPath(context), 1_000_000, 1_000_000, 1_000_000);
        assertTrue(before.startDownload(packFor(before, DialectKey.DE)));
        // The app closes with the downloads running: its receivers go with it.
        forgetLocalBroadcasts();

        // A new manager over new stores acts as the next start. It reports the first manager's
        // unfinished German download as DOWNLOADING, and as INSTALLED once served, even though the
        // first manager's receivers are gone.
        OfflinePackManager manager = new OfflinePackManager(context, new OfflinePackManager2(context, dialects()), new DownloadTracker(context), new AnalyticsTracker2());
        OfflinePack german = packFor(manager, DialectKey.DE);
        assertEquals(PackState.InstallStatus.DOWNLOADING, manager.computePackStatus(german).getInstallStatus());
        serveAll();
        for (int i = 0; i < 400 && manager.computePackStatus(german).getInstallStatus() != PackState.InstallStatus.INSTALLED; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(PackState.InstallStatus.INSTALLED, manager.computePackStatus(german).getInstallStatus());
    }

    /**
     * Results land in fields so that the callback lambdas can set them. The test clears failure
     * between translations but not translated.
     */
    private TextTranslationResult translated;
    private Exception failure;

    private void translate(OfflineTranslator translator, DialectDataSource dialects, DialectKey target, String text) throws Exception {
        Dialect en = dialects.getDialect(DialectKey.EN_US), other = dialects.getDialect(target);
        // One-element arrays give the Java lambdas something they can write into.
        Exception[] prepared = {null};
        boolean[] done = {false};
        // The preload callback receives null on success, or the exception that stopped it.
        translator.preloadLanguagePair(en, other, e -> { prepared[0] = e; done[0] = true; return Unit.INSTANCE; });
        // Waits up to 200 rounds of 10 ms (2 s) for the preload to report.
        for (int i = 0; i < 200 && !done[0]; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        // A failed preload is recorded as the failure, and no translation is attempted.
        if (prepared[0] != null) { failure = prepared[0]; return; }
        translator.translateText(text, en, other, Translation.InputType.APPLICATION,
                r -> { translated = r; return Unit.INSTANCE; }, e -> { failure = e; return Unit.INSTANCE; });
        // Waits up to 2 s for either the success or the failure callback.
        for (int i = 0; i < 200 && translated == null && failure == null; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
    }

    @Test
    public void textIsTranslatedOfflineOnlyWithItsPackInstalled() throws Exception {
        DialectDataSource dialects = dialects();
        OfflineTranslator translator = new OfflineTranslator(new OfflinePackManager2(context, dialects), new NativeTranslator(), Dispatchers.getIO());
        translate(translator, dialects, DialectKey.DE, "house");
        // Without the German pack, the preload fails with a TensorException.
        assertTrue(failure instanceof TensorException);

        failure = null;
        // The same translator, now with the pack on disk, must turn "house" into "Haus".
        installPack("en-de-v5.tar.gz");
        translate(translator, dialects, DialectKey.DE, "house");
        assertEquals(null, failure);
        assertEquals("Haus", translated.getTarget().getText());
    }

    private static OfflinePack packFor(OfflinePackManager manager, DialectKey key) {
        for (kotlin.Pair<OfflinePack, PackState> pack : manager.getPacksLiveData().getValue()) {
            if (pack.getFirst().getDialect().getKey() == key) return pack.getFirst();
        }
        // Returns null when the catalog lists no pack for the key.
        return null;
    }

    @Test
    public void packStateFollowsTheFilesOnDiskUntilThePackIsDeleted() throws Exception {
        File offline = PackFileUtils.INSTANCE.getOfflineDirectory(context);
        // Dutch installed (an older version number than the Vietnamese pack's): another pack's
        // directory is neither an older Vietnamese pack nor its model ("en-vi-v4" holds a "v" in
        // its language code).
        assertTrue(new File(offline, "en-nl-v3").mkdirs());
        DialectDataSource dialects = dialects();
        OfflinePackManager2 store = new OfflinePackManager2(context, dialects);
        OfflinePackManager manager = new OfflinePackManager(context, store, new DownloadTracker(context), new AnalyticsTracker2());
        // Vietnamese stays DOWNLOADABLE, and no English to Vietnamese translator can be built.
        assertEquals(PackState.InstallStatus.DOWNLOADABLE, manager.getInitialStatus(packFor(manager, DialectKey.VI).findTranslationDownload()));
        assertEquals(null, store.createTranslator(new DialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.VI))));

        // An older German directory, v4 beside the catalog's v5, makes the German download
        // UPDATE_AVAILABLE.
        assertTrue(new File(offline, "en-de-v4").mkdirs());
        TranslationPackDownload german = packFor(manager, DialectKey.DE).findTranslationDownload();
        assertEquals(PackState.InstallStatus.UPDATE_AVAILABLE, manager.getInitialStatus(german));

        installPack("en-de-v5.tar.gz");
        // Installing v5 makes the download INSTALLED and removes the v4 directory.
        assertEquals(PackState.InstallStatus.INSTALLED, manager.getInitialStatus(german));
        assertFalse(new File(offline, "en-de-v4").exists());

        manager.isPackReady(packFor(manager, DialectKey.DE));
        assertFalse(new File(offline, "en-de-v5").exists());
        // With en-de-v5 gone, the state falls back to DOWNLOADABLE, following what is on disk.
        assertEquals(PackState.InstallStatus.DOWNLOADABLE, manager.getInitialStatus(german));
    }

    @Test
    public void aPackWithATwoDigitVersionStaysInstalledAndReplacesItsOlderVersion() throws Exception {
        File offline = PackFileUtils.INSTANCE.getOfflineDirectory(context);
        assertTrue(new File(offline, "en-de-v11").mkdirs());

        // The pack is requested as v12 but the server's v5 archive is delivered; the requested
        // name decides the directory.
        List<Intent> updates = installPack("en-de-v12.tar.gz", false, "en-de-v5.tar.gz");

        assertTrue(updates.get(updates.size() - 1).getBooleanExtra("finished", false));
        assertTrue(new File(offline, "en-de-v12/en_de.pb").isFile());
        // The installed v12 replaces the older v11 directory, which is removed.
        assertFalse(new File(offline, "en-de-v11").exists());
    }

    @Test
    public void damagedDownloadFailsTheUnpackAndInstallsNothing() throws Exception {
        List<Intent> updates = installPack("en-de-v5.tar.gz", true);

        Intent last = updates.get(updates.size() - 1);
        // The failure broadcast names the archive and carries a reason.
        assertEquals("INTENT_ACTION_UNPACK_FAILED", last.getAction());
        assertEquals("en-de-v5.tar.gz", last.getStringExtra("fileName"));
        assertTrue(last.hasExtra("reason"));
        // A fresh store reads the disk and finds the first translation pack it lists not unpacked.
        OfflinePackManager2 store = new OfflinePackManager2(context, dialects());
        assertFalse(store.isPackUnpacked(store.getTranslationPacks().get(0)));
    }
}
