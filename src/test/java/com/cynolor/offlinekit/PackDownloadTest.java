package com.cynolor.offlinekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.cynolor.offlinekit.translation.TranslationPackDownload;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Main;

/** A pack is fetched from the pack server, handed to the unpack worker and lands unpacked on disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PackDownloadTest.App.class)
public class PackDownloadTest {

    /** Injects what Dagger would give the download receiver. */
    public static class App extends Application implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> ((DownloadBroadcastReceiver) instance)
                    .setDownloadManager((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE));
        }
    }

    private Main server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = new Main(Path.of("stubs/server/data"));
        server.start(0);
        RemotePackInfo.setBaseUrl("http://127.0.0.1:" + server.port());
        context = RuntimeEnvironment.getApplication();
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build());
    }

    @After
    public void stop() {
        server.stop();
    }

    static Dialect dialect(DialectKey key) {
        return new Dialect(key, Collections.emptySet(), null, null, 0);
    }

    /** Does what the system's download manager does with an enqueued request. */
    static void serve(Context context, long id) throws Exception {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        File destination = new File(shadow.getDestination().getPath());
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    @Test
    public void downloadedPackIsUnpackedIntoTheOfflineDirectory() throws Exception {
        List<Intent> updates = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("INTENT_ACTION_UNPACK_UPDATE"));

        TranslationPackDownload pack = new TranslationPackDownload(
                dialect(DialectKey.EN_US), dialect(DialectKey.DE), "en-de-v5.tar.gz", 1000L);
        Long id = new DownloadTracker(context).enqueueDownload(pack, "German");
        assertEquals("http://127.0.0.1:" + server.port() + "/v4/packs/translation/en-de-v5.tar.gz",
                shadowOf(shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).getUri().toString());
        serve(context, id);

        new DownloadBroadcastReceiver().onReceive(context,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        File packDir = new File(PackFileUtils.INSTANCE.getOfflineDirectory(context), "en-de-v5");
        for (int i = 0; i < 200 && (updates.isEmpty() || !updates.get(updates.size() - 1).getBooleanExtra("finished", false)); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(updates.get(updates.size() - 1).getBooleanExtra("finished", false));
        assertTrue(new File(packDir, "en_de.pb").isFile());
        assertTrue(new File(packDir, "de_en.de.vocab.enc").isFile());
        assertFalse(new File(packDir.getParentFile(), "en-de-v5.tar.gz").exists());
        assertFalse(new File(packDir.getParentFile(), "en-de-v5.tar").exists());
    }
}
