/*
 * Tracks the install state of every downloadable pack file and groups those files into one
 * OfflinePack per dialect. packDownloads holds a PackState for each RemotePack, seeded from
 * TensorPackStore. It is then updated by a refresh runnable that polls the DownloadReceiver every
 * 100 ms while downloads are unfinished, by unpack broadcasts received through
 * LocalBroadcastManager, and by calls such as startDownload or deletePack. The constructor builds
 * offlinePacks from packDownloads, and offlinePacksLiveData recomputes a combined state per
 * OfflinePack whenever packDownloads notifies. Progress uses a single 0–100 scale: downloading
 * fills 0–50 and unpacking fills 50–100.
 */
package com.cynolor.offlinekit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.lifecycle.c0;
import androidx.lifecycle.z;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.livedata.NonNullLiveData;

import com.cynolor.foundationkit.extensions.LiveDataExtensionsKt;
import com.cynolor.offlinekit.packdownload.TranslationPackDownload;
import com.cynolor.offlinekit.speech.SpeechRecognitionPackDownload;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectMappingsKt;
import com.cynolor.translationkit.dialects.DialectPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.c0.d.f0;
import kotlin.c0.d.q;
import kotlin.c0.d.u;
import kotlin.w;

/**
 * Extends BroadcastReceiver so that this same object can register for the unpack update and unpack
 * failed actions. registerReceiver does that registration, and only when a download is first
 * started.
 */
@Singleton
public final class OfflinePackManager extends BroadcastReceiver {

    /**
     * Slot 0 is passed to the delegate on every read and every write of the queued pack count.
     */
    static final kotlin.h0.i_2[] delegatedProperties = {f0.e(new u(OfflinePackManager.class, "queuedTensorPacks", "getQueuedTensorPacks()I", 0))};
    public static final OfflinePackManagerCompanion Companion = new OfflinePackManagerCompanion(null);

    private final Context context;
    private final TensorPackStore tensorPackStore;
    /**
     * Provides the download queue: enqueueDownload, cancelDownload and removeDownload, polling
     * through refresh and getDownloads, and start and stop, which are guarded by downloadsStarted.
     */
    private final DownloadReceiver downloader;

    /**
     * refreshDownloads adds one pseudo translation pack whose first and second dialects are both
     * this dialect, so baseDialect gets an entry of its own.
     */
    private Dialect baseDialect = new Dialect(DialectKey.EN_US, null, null, 0, null, 24, null);
    private boolean ready = true; // True while unfinished downloads exist, keeps the refresh loop running
    /**
     * Prevents downloader.start or stop from being called twice in a row. It is only changed
     * inside synchronized blocks.
     */
    private boolean downloadsStarted;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that runs the
     * constructor, and it throws if that thread has none.
     */
    private final Handler handler = new Handler();
    /**
     * Runs one polling tick. Failed downloads are removed and reported first, then the progress of
     * live downloads is copied into packDownloads. The next tick is scheduled only if
     * syncDownloadStates found unfinished downloads, so the loop stops by itself once every
     * download has succeeded or none remain.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            kotlin.c0.c.l_2 refreshAction = receiver -> {
                OfflinePackManager.runRetryFailedDownloads(OfflinePackManager.this);
                OfflinePackManager.runSyncDownloadStates(OfflinePackManager.this);
                // ready is read here after syncDownloadStates has just set it in this same tick.
                if (OfflinePackManager.isReady(OfflinePackManager.this)) {
                    OfflinePackManager.runScheduleRefresh(OfflinePackManager.this);
                }
                return w.a;
            };
            org.jetbrains.anko.b.d(this, null, refreshAction, 1, null);
        }
    };
    // Number of queued packs; dropping to 0 stops the downloader and unregisters the receiver
    private final kotlin.e0.c queuedTensorPacksDelegate = new QueuedCountObserver(0, 0, this);
    /**
     * Searched by findPackByKey, findPackByFileName and findFallbackPack, so those lookups keep
     * seeing the grouping from the last rebuildOfflinePacks call, even after reloadIfChanged
     * replaces packDownloads.
     */
    private List<OfflinePack> offlinePacks = kotlin.y.o.g();
    /**
     * Each element holds an OfflinePack together with the combined state getPackStatus computed
     * for it. refreshOfflinePackLiveData clears this list in place and refills it.
     */
    private z<List<kotlin.o<OfflinePack, PackState>>> offlinePacksLiveData = new z<>();
    /**
     * Holds the per-file state. Every lookup below takes the first entry whose pack name matches,
     * so if two entries share a name, the later one is never found.
     */
    private NonNullLiveData<List<kotlin.o<RemotePack, PackState>>> packDownloads = new NonNullLiveData<>(new ArrayList<>());
    private boolean receiverRegistered;

    /**
     * Notified in insertion order, as LinkedHashSet keeps it. Every access happens under
     * synchronized(this).
     */
    private final Set<OfflinePackObserver> observers = new LinkedHashSet<>();

    /**
     * The constructor used for injection; it builds its own DownloadReceiver from the same
     * context.
     */
    @Inject
    public OfflinePackManager(Context context, TensorPackStore tensorPackStore) {
        this(context, tensorPackStore, new DownloadReceiver(context));
    }

    public OfflinePackManager(final Context context, final TensorPackStore tensorPackStore, final DownloadReceiver downloader) {
        super();

        this.context = context;
        this.tensorPackStore = tensorPackStore;
        this.downloader = downloader;

        // Gives n an empty list before refreshOfflinePackLiveData runs, because that method skips
        // its clear and adds while the live-data value is null.
        offlinePacksLiveData.n(new ArrayList<>());

        // The order matters here. refreshDownloads creates the entries that rebuildOfflinePacks
        // groups, refreshOfflinePackLiveData reads the resulting offlinePacks, and
        // syncDownloadStates then overlays the progress of any downloads the downloader already
        // reports and sets ready for the first tick.
        refreshDownloads();
        rebuildOfflinePacks();
        refreshOfflinePackLiveData();
        syncDownloadStates();

        // The c0 callback's d method reruns refreshOfflinePackLiveData for packDownloads changes,
        // so the published per-pack states follow every file state change.
        offlinePacksLiveData.o(packDownloads, new c0<List<kotlin.o<RemotePack, PackState>>>() {

            @Override
            public final void d(List<kotlin.o<RemotePack, PackState>> downloads) {
                OfflinePackManager.runRefreshOfflinePacks(OfflinePackManager.this);
            }
        });

        // Starts polling at once. If no downloads are unfinished, the first tick sets ready to
        // false and the loop ends.
        handler.post(refreshRunnable);
    }

    // ------------------------------------------------------------------------
    // PRIVATE
    // ------------------------------------------------------------------------

    private final void refreshDownloads() {
        // Rebuilds packDownloads from scratch. It takes every remote pack from the store and adds
        // one baseDialect pack named after its language value; a value "en" would give "en-base".
        // Each entry restarts at getInitialState, so progress shown for running downloads is lost
        // until the next syncDownloadStates.
        List<RemotePack> list = kotlin.y.o.G0(tensorPackStore.getRemotePacks());
        Dialect base;
        list.add(new TranslationPackDownload(base = baseDialect, base, baseDialect.getLanguage().getValue() + "-base", 0L));

        // The existing list is cleared and refilled rather than replaced, so any holder of that
        // list object sees the new entries.
        packDownloads.e().clear();

        for (RemotePack pack : list) {
            packDownloads.e().add(new kotlin.o(pack, (new PackState(getInitialState(pack), 0, 2, null))));
        }

        // Notifying packDownloads also refreshes offlinePacksLiveData through the callback set up
        // in the constructor.
        LiveDataExtensionsKt.notifyObservers(packDownloads);
    }

    private final void notifyInsufficientStorage(OfflinePack pack) {
        // Held so that addObserver and removeObserver cannot change the set while it is being
        // iterated.
        synchronized (this) {
            Iterator<OfflinePackObserver> it = observers.iterator();

            while (it.hasNext()) {
                it.next().onInsufficientStorage(pack);
            }

            w unit = w.a;
        }
    }

    /**
     * Used when no OfflinePack exists for the exact key. It returns the first pack, in
     * offlinePacks sort order, whose dialect's language value matches that of
     * toLanguageKey(dialectKey), or null if none does.
     */
    private final OfflinePack findFallbackPack(DialectKey dialectKey) {
        // Portuguese and Chinese variants get no fallback by language
        if (kotlin.y.o.j(new DialectKey[]{DialectKey.PT_BR, DialectKey.PT_PT, DialectKey.ZH_TW, DialectKey.ZH_CN, DialectKey.ZH_HK}).contains(dialectKey)) {
            return null;
        } else {
            Object result = null;
            Iterator<OfflinePack> it = offlinePacks.iterator();

            while (it.hasNext()) {
                Object candidate = it.next();
                if (q.a(((OfflinePack) candidate).getDialect().getLanguage().getValue(), DialectMappingsKt.toLanguageKey(dialectKey).getValue())) {
                    result = candidate;
                    break;
                }
            }

            return (OfflinePack) result;
        }
    }

    /**
     * Resets the file's entry to its initial state, then deletes the whole OfflinePack that
     * contains the file. That cancels and resets every file of the pack, not just the failed one,
     * before observers get the reason. A name that belongs to no pack still has its entry reset,
     * but no observer is told.
     */
    private final void onUnpackFailed(String fileName, String reason) {
        synchronized (this) {
            RemotePack pack = findDownloadByName(fileName);
            if (pack != null) {
                setDownloadState(pack, null);
            }

            OfflinePack offlinePack = findPackByFileName(fileName);
            if (offlinePack != null) {
                deletePack(offlinePack);

                Iterator<OfflinePackObserver> it = observers.iterator();

                while (it.hasNext()) {
                    it.next().onPackFailed(offlinePack, reason);
                }

                w unit = w.a;
            }
        }
    }

    /**
     * Resetting the state to null re-derives it with getInitialState, so the file shows INSTALLED
     * only if the store now reports it installed. Observers get onPackInstalled only when the
     * combined state of the whole pack is INSTALLED. For example, a translation file finishing
     * while the pack's speech file is still DOWNLOADABLE yields UPDATE_AVAILABLE, and no observer
     * is told.
     */
    private final void onUnpackFinished(String fileName) {
        synchronized (this) {
            RemotePack pack = findDownloadByName(fileName);
            if (pack != null) {
                setDownloadState(pack, null);
            }

            OfflinePack offlinePack = findPackByFileName(fileName);

            if (offlinePack != null) {
                if (getPackStatus(offlinePack).getInstallStatus() == PackState.InstallStatus.INSTALLED) {
                    Iterator<OfflinePackObserver> it = observers.iterator();

                    while (it.hasNext()) {
                        it.next().onPackInstalled(offlinePack);
                    }
                }

                w unit = w.a;
            }
        }
    }

    /**
     * Safe to call again; only the first call after a stopDownloads reaches downloader.start.
     */
    private final void startDownloads() {
        synchronized (this) {
            if (!downloadsStarted) {
                downloadsStarted = true;
                downloader.start();
                w unit = w.a;
            }
        }
    }

    /**
     * Registers for the two unpack actions just once. Later calls do nothing until
     * unregisterReceiver clears the flag.
     */
    private final void registerReceiver() {
        synchronized (this) {
            if (!receiverRegistered) {
                receiverRegistered = true;

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("INTENT_ACTION_UNPACK_UPDATE");
                intentFilter.addAction("INTENT_ACTION_UNPACK_FAILED");
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);

                w unit = w.a;
            }
        }
    }

    /**
     * Removes failed downloads rather than enqueueing them again. Each FAILED download is removed
     * from the downloader, the queued count drops by one, and the download is reported through
     * onUnpackFailed with a reason built from its string form. That deletes its whole OfflinePack.
     */
    private final void retryFailedDownloads() {
        downloader.refresh();

        Iterable downloads = downloader.getDownloads();

        Collection failedDownloads = new ArrayList();

        Iterator downloadIterator = downloads.iterator();

        while (downloadIterator.hasNext()) {
            Object download = downloadIterator.next();
            if ((((DownloadReceiver.Download) download).getStatus() == DownloadReceiver.Download.DownloadStatus.FAILED ? 1 : 0) != 0) {
                failedDownloads.add(download);
            }
        }

        Iterator failedIterator = ((ArrayList) failedDownloads).iterator();

        while (failedIterator.hasNext()) {
            Object failedDownload = failedIterator.next();

            downloader.removeDownload(((DownloadReceiver.Download) failedDownload).getId());

            setQueuedTensorPacks(getQueuedTensorPacks() - 1);

            onUnpackFailed(((DownloadReceiver.Download) failedDownload).getFileName(), "Download failed " + failedDownload);
        }
    }

    /**
     * Schedules the next polling tick 100 ms from now, on the handler's thread.
     */
    private final void scheduleRefresh() {
        handler.postDelayed(refreshRunnable, 100L);
    }

    /**
     * Sends the new count through the delegate, which reacts when the count reaches zero.
     */
    private final void setQueuedTensorPacks(int i) {
        queuedTensorPacksDelegate.a(this, delegatedProperties[0], i);
    }

    /**
     * Returns null when no entry has this pack's name. Callers treat null as not ready and as zero
     * download bytes.
     */
    private final PackState getDownloadState(RemotePack pack) {
        Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();

        Object match;
        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }

            match = it.next();
        } while (!q.a(((RemotePack) ((kotlin.o) match).e()).getPackName(), pack.getPackName()));

        kotlin.o pair = (kotlin.o) match;
        return pair != null ? (PackState) pair.f() : null;
    }

    /**
     * Does nothing unless startDownloads ran first, so calling it twice is harmless.
     */
    private final void stopDownloads() {
        synchronized (this) {
            if (downloadsStarted) {
                downloader.stop();
                downloadsStarted = false;
            }

            w unit = w.a;
        }
    }

    /**
     * Does nothing unless registerReceiver ran first, so calling it twice is harmless.
     */
    private final void unregisterReceiver() {
        synchronized (this) {
            if (receiverRegistered) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                receiverRegistered = false;
            }

            w unit = w.a;
        }
    }

    /**
     * Every download that is not SUCCESSFUL counts as unfinished. ready therefore becomes false
     * only when the downloader reports no downloads at all, or only successful ones. Entries for
     * successful downloads are left alone here, because the unpack broadcasts move them forward
     * from that point.
     */
    private final void syncDownloadStates() {
        downloader.refresh();

        Iterable downloads = downloader.getDownloads();

        Collection activeDownloads = new ArrayList();

        Iterator downloadIterator = downloads.iterator();

        while (downloadIterator.hasNext()) {
            Object download = downloadIterator.next();
            if ((((DownloadReceiver.Download) download).getStatus() == DownloadReceiver.Download.DownloadStatus.SUCCESSFUL ? 0 : 1) != 0) {
                activeDownloads.add(download);
            }
        }

        if (((ArrayList) activeDownloads).isEmpty()) {
            ready = false;
        } else {
            Iterator activeIterator = ((ArrayList) activeDownloads).iterator();

            while (activeIterator.hasNext()) {
                Object activeDownload = activeIterator.next();

                Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();

                int index = 0;
                while (it.hasNext()) {
                    kotlin.o<RemotePack, PackState> pair = it.next();
                    int currentIndex = index;
                    index++;

                    if (currentIndex < 0) {
                        kotlin.y.o.q();
                        throw null;
                    } else {
                        // Matches entries by pack name against the download's file name, so a pack
                        // name has to equal the file name it is downloaded under, or its progress
                        // never shows.
                        if (q.a(pair.e().getPackName(), ((DownloadReceiver.Download) activeDownload).getFileName())) {
                            // Halves download progress onto the 0–50 band: a download at 80
                            // becomes 40.
                            int progress = (((DownloadReceiver.Download) activeDownload).getProgress() / 2);
                            PackState.InstallStatus state = PackState.InstallStatus.DOWNLOADING;
                            PackState ps = new PackState(state, progress);
                            setDownloadState(pair.e(), ps);
                        }
                    }
                }
            }

            ready = true;
        }
    }

    /**
     * Recomputes the combined state of every OfflinePack from packDownloads, then notifies the
     * observers of offlinePacksLiveData once.
     */
    private final void refreshOfflinePackLiveData() {
        List<kotlin.o<OfflinePack, PackState>> value = offlinePacksLiveData.e();
        if (value != null) {
            value.clear();
        }

        Iterator<OfflinePack> packIterator = offlinePacks.iterator();

        while (packIterator.hasNext()) {
            OfflinePack pack = packIterator.next();
            List<kotlin.o<OfflinePack, PackState>> value2 = offlinePacksLiveData.e();
            if (value2 != null) {
                value2.add(new kotlin.o(pack, getPackStatus(pack)));
            }
        }

        LiveDataExtensionsKt.notifyObservers(offlinePacksLiveData);
    }

    /**
     * Finds the index of the first entry with the pack's name and replaces that entry through
     * kotlin.o.d with the new state, so the position of each entry never changes. Passing null
     * resets the entry to getInitialState. Unknown names are ignored, and nothing is notified for
     * them.
     */
    private final void setDownloadState(RemotePack pack, PackState state) {
        Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();

        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }

            if (q.a(it.next().e().getPackName(), pack.getPackName())) {
                break;
            }

            index++;
        }

        if (index != -1) {
            if (state == null) state = new PackState(getInitialState(pack), 0, 2, null);

            packDownloads.e().set(index, kotlin.o.d(packDownloads.e().get(index), null, state, 1, null));

            LiveDataExtensionsKt.postNotifyObservers(packDownloads);
        }
    }

    /**
     * Maps unpack progress onto the 50–100 band, and when finished is true sets INSTALLED directly
     * without asking the store. A file name with no entry is ignored.
     */
    private final void updateUnpackProgress(String fileName, int progress, boolean finished) {
        Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();
        Object match;

        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }

            match = it.next();
        } while (!q.a(((RemotePack) ((kotlin.o) match).e()).getPackName(), fileName));

        kotlin.o pair = (kotlin.o) match;
        RemotePack pack = pair != null ? (RemotePack) pair.e() : null;

        if (pack != null) {
            if (finished) {
                setDownloadState(pack, (new PackState(PackState.InstallStatus.INSTALLED, 0, 2, null)));
            } else {
                // Example: an unpack at 40 gives 40 / 2 + 50 = 70.
                int progress1 = (((progress / 2) + 50));
                PackState.InstallStatus state = PackState.InstallStatus.UNPACKING;
                PackState ps = new PackState(state, progress1);
                setDownloadState(pack, ps);
            }
        }
    }

    /**
     * A pack with nothing left to download, for example one that is fully installed, falls back to
     * the store's estimated sizes, so the result is never zero just because every file is
     * installed.
     */
    private final long getEstimatedBytes(OfflinePack offlinePack) {
        long pendingBytes = getPendingBytes(offlinePack);
        return pendingBytes == 0L ? sumEstimatedBytes(offlinePack) : pendingBytes;
    }

    /**
     * Returns the first OfflinePack that lists a file with this name, or null if none does. A file
     * shared by two packs resolves to the earlier one in sort order.
     */
    private final OfflinePack findPackByFileName(String fileName) {
        Iterator<OfflinePack> it = offlinePacks.iterator();

        OfflinePack first;
        boolean containsTensorPackDownload;
        do {
            if (!it.hasNext()) {
                first = null;
                break;
            }

            first = it.next();
            List<RemotePack> packFiles = first.getTensorPackDownloads();
            containsTensorPackDownload = false;

            if (!packFiles.isEmpty()) {
                Iterator<RemotePack> fileIterator = packFiles.iterator();

                while (fileIterator.hasNext()) {
                    if (q.a(fileIterator.next().getPackName(), fileName)) {
                        containsTensorPackDownload = true;
                        break;
                    }
                }
            }
        } while (!containsTensorPackDownload);

        return first;
    }

    /**
     * Returns the RemotePack of the first entry with this name, or null if there is none.
     */
    private final RemotePack findDownloadByName(String fileName) {
        Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();

        Object match;
        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }

            match = it.next();
        } while (!q.a(((RemotePack) ((kotlin.o) match).e()).getPackName(), fileName));

        kotlin.o pair = (kotlin.o) match;
        return pair != null ? (RemotePack) pair.e() : null;
    }

    /**
     * Reads the current count back through the same delegate that setQueuedTensorPacks writes to.
     */
    private final int getQueuedTensorPacks() {
        return (((Number) queuedTensorPacksDelegate.b(this, delegatedProperties[0]))).intValue();
    }

    /**
     * Adds up the store's per-file estimates as doubles and converts the total with kotlin.d0.a.c.
     */
    private final long sumEstimatedBytes(OfflinePack offlinePack) {
        double estimatedBytes = 0.0;
        Iterator<RemotePack> it = offlinePack.getTensorPackDownloads().iterator();

        while (it.hasNext()) {
            RemotePack pack = it.next();
            estimatedBytes += (((double) tensorPackStore.getEstimatedSize(pack)));
        }

        return kotlin.d0.a.c(estimatedBytes);
    }

    /**
     * Builds one OfflinePack for each translation entry in packDownloads, keyed by its second
     * dialect. Each pack holds that translation file plus the first speech pack whose dialect key
     * equals the dialect's key, when one exists. The baseDialect pseudo pack produces an
     * OfflinePack for baseDialect as well.
     */
    private final void rebuildOfflinePacks() {
        List<OfflinePack> list = new ArrayList<>();
        Iterable downloads = packDownloads.e();

        Collection translationPacks = new ArrayList();

        Iterator downloadIterator = downloads.iterator();

        while (downloadIterator.hasNext()) {
            Object element = downloadIterator.next();
            Object download = (((kotlin.o) element).e());

            TranslationPackDownload translationPack = download instanceof TranslationPackDownload ? (TranslationPackDownload) download : null;

            if (translationPack != null) {
                translationPacks.add(translationPack);
            }
        }

        Iterable packsToGroup = (ArrayList) translationPacks;
        Iterator<TranslationPackDownload> iterator = packsToGroup.iterator();

        while (iterator.hasNext()) {
            TranslationPackDownload dialectPack = iterator.next();
            Dialect dialect = dialectPack.getSecondDialect();
            List packs = kotlin.y.o.m(new RemotePack[]{dialectPack});

            Iterator<SpeechRecognitionPackDownload> iterator2 = tensorPackStore.getSpeechPacks().iterator();
            Object obj;

            do {
                if (!iterator2.hasNext()) {
                    obj = null;
                    break;
                }

                obj = iterator2.next();
            } while (((SpeechRecognitionPackDownload) obj).getDialect().getKey() != dialect.getKey());

            SpeechRecognitionPackDownload speechPack = (SpeechRecognitionPackDownload) obj;

            if (speechPack != null) {
                packs.add(speechPack);
            }

            list.add(new OfflinePack(dialect, packs));
        }

        // Sort packs by the dialect id of their translation pack
        Comparator<OfflinePack> nameComparator = new OfflinePackNameComparator<>();
        offlinePacks = kotlin.y.o.v0(list, nameComparator);
    }

    /**
     * isReady and the run* helpers give the refresh runnable, the live-data callback and the
     * broadcast lambdas access to private state and steps.
     */
    public static final boolean isReady(OfflinePackManager manager) {
        return manager.ready;
    }

    public static final void runRetryFailedDownloads(OfflinePackManager manager) {
        manager.retryFailedDownloads();
    }

    public static final void runScheduleRefresh(OfflinePackManager manager) {
        manager.scheduleRefresh();
    }

    public static final void runStopDownloads(OfflinePackManager manager) {
        manager.stopDownloads();
    }

    public static final void runUnregisterReceiver(OfflinePackManager manager) {
        manager.unregisterReceiver();
    }

    public static final void runSyncDownloadStates(OfflinePackManager manager) {
        manager.syncDownloadStates();
    }

    public static final void runRefreshOfflinePacks(OfflinePackManager manager) {
        manager.refreshOfflinePackLiveData();
    }

    public static final void runUpdateUnpackProgress(OfflinePackManager manager, String fileName, int progress, boolean finished) {
        manager.updateUnpackProgress(fileName, progress, finished);
    }

    // End of private stuff
    // ------------------------------------------------------------------------
    // PUBLIC
    // ------------------------------------------------------------------------

    public final boolean hasDialectPack(Dialect dialect) {
        // Resolves the pack through findPackByKey, so a language fallback counts. It is true only
        // if that pack has a translation file.
        OfflinePack packByKey = findPackByKey(dialect.getKey());
        return (packByKey != null ? packByKey.findTensorPack() : null) != null;
    }

    /**
     * INSTALLED, UPDATE_AVAILABLE and ALWAYS_REQUIRED count as ready, so an installed file with an
     * update pending is still usable. Any pack with no entry is not ready.
     */
    public final boolean isPackReady(RemotePack tensorPackDownload) {
        PackState state = getDownloadState(tensorPackDownload);
        PackState.InstallStatus installStatus = state != null ? state.getInstallStatus() : null;
        return (installStatus == PackState.InstallStatus.INSTALLED || installStatus == PackState.InstallStatus.UPDATE_AVAILABLE || installStatus == PackState.InstallStatus.ALWAYS_REQUIRED);
    }

    /**
     * An exact key match wins. Without one, findFallbackPack tries the same language, except for
     * the excluded Portuguese and Chinese keys.
     */
    public final OfflinePack findPackByKey(DialectKey dialectKey) {
        Object obj;
        Iterator<OfflinePack> iterator = offlinePacks.iterator();

        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }

            obj = iterator.next();
        } while (((OfflinePack) obj).getDialect().getKey() != dialectKey);

        OfflinePack pack = (OfflinePack) obj;
        return pack == null ? findFallbackPack(dialectKey) : pack;
    }

    /**
     * The list is built from the source pack and then the target pack, both resolved with the
     * language fallback.
     */
    public final List<OfflinePack> getPacksForPair(DialectPair dialectPair) {
        return kotlin.y.o.l(new OfflinePack[]{findPackByKey(dialectPair.getSource().getKey()), findPackByKey(dialectPair.getTarget().getKey())});
    }

    /**
     * First collects the entries of all files in the pack, then picks one status in priority
     * order: DOWNLOADING, UNPACKING, UPDATE_AVAILABLE, then DOWNLOADABLE. DOWNLOADABLE is reported
     * as UPDATE_AVAILABLE when another file is INSTALLED or ALWAYS_REQUIRED. After that comes
     * INSTALLED, and ALWAYS_REQUIRED is the last resort, which is also what a pack with no
     * matching entries gets.
     */
    public final PackState getPackStatus(OfflinePack offlinePack) {
        Iterable<kotlin.o<RemotePack, PackState>> downloads = packDownloads.e();

        List<kotlin.o<RemotePack, PackState>> packStates = new ArrayList<>();

        Iterator<kotlin.o<RemotePack, PackState>> downloadIterator = downloads.iterator();

        while (downloadIterator.hasNext()) {
            kotlin.o<RemotePack, PackState> local = downloadIterator.next();
            boolean belongsToPack = false;

            List<RemotePack> packFiles = offlinePack.getTensorPackDownloads();

            if (packFiles.isEmpty()) {
                belongsToPack = false;
            } else {
                Iterator<RemotePack> fileIterator = packFiles.iterator();

                while (true) {
                    if (!fileIterator.hasNext()) {
                        belongsToPack = false;
                        break;
                    }

                    RemotePack pack = fileIterator.next();
                    if (q.a(pack.getPackName(), local.e().getPackName())) {
                        belongsToPack = true;
                        break;
                    }
                }
            }

            if (belongsToPack) {
                packStates.add(local);
            }
        }

        PackState.InstallStatus installState;
        boolean oneDownload = false;

        Iterator<kotlin.o<RemotePack, PackState>> downloadingIterator = packStates.iterator();

        while (downloadingIterator.hasNext()) {
            if (downloadingIterator.next().f().getInstallStatus() == PackState.InstallStatus.DOWNLOADING) {
                oneDownload = true;
                break;
            }
        }

        if (oneDownload) {
            installState = PackState.InstallStatus.DOWNLOADING;
        } else {
            boolean oneUnpack = false;

            Iterator<kotlin.o<RemotePack, PackState>> unpackingIterator = packStates.iterator();

            while (unpackingIterator.hasNext()) {
                if (unpackingIterator.next().f().getInstallStatus() == PackState.InstallStatus.UNPACKING) {
                    oneUnpack = true;
                    break;
                }
            }

            if (oneUnpack) {
                installState = PackState.InstallStatus.UNPACKING;
            } else {
                boolean oneUpdate = false;

                Iterator<kotlin.o<RemotePack, PackState>> updateIterator = packStates.iterator();

                while (updateIterator.hasNext()) {
                    if (updateIterator.next().f().getInstallStatus() == PackState.InstallStatus.UPDATE_AVAILABLE) {
                        oneUpdate = true;
                        break;
                    }
                }

                if (oneUpdate) {
                    installState = PackState.InstallStatus.UPDATE_AVAILABLE;
                } else {
                    boolean anyDownloadable = false;

                    Iterator<kotlin.o<RemotePack, PackState>> downloadableIterator = packStates.iterator();

                    while (downloadableIterator.hasNext()) {
                        if (downloadableIterator.next().f().getInstallStatus() == PackState.InstallStatus.DOWNLOADABLE) {
                            anyDownloadable = true;
                            break;
                        }
                    }

                    if (anyDownloadable) {
                        boolean anyInstalledOrAlwaysRequired = false;

                        Iterator<kotlin.o<RemotePack, PackState>> installedIterator = packStates.iterator();

                        while (installedIterator.hasNext()) {
                            kotlin.o<RemotePack, PackState> local4 = installedIterator.next();

                            if (local4.f().getInstallStatus() == PackState.InstallStatus.INSTALLED
                                    || local4.f().getInstallStatus() == PackState.InstallStatus.ALWAYS_REQUIRED) {
                                anyInstalledOrAlwaysRequired = true;
                                break;
                            }
                        }

                        installState = anyInstalledOrAlwaysRequired
                                ? PackState.InstallStatus.UPDATE_AVAILABLE
                                : PackState.InstallStatus.DOWNLOADABLE;
                    } else {
                        boolean anyInstalled = false;

                        Iterator<kotlin.o<RemotePack, PackState>> installedIterator = packStates.iterator();

                        while (installedIterator.hasNext()) {
                            if (installedIterator.next().f().getInstallStatus() == PackState.InstallStatus.INSTALLED) {
                                anyInstalled = true;
                                break;
                            }
                        }

                        installState = anyInstalled
                                ? PackState.InstallStatus.INSTALLED
                                : PackState.InstallStatus.ALWAYS_REQUIRED;
                    }
                }
            }
        }

        // Files that are INSTALLED or ALWAYS_REQUIRED count as 100, and the rest count their own
        // progress. Example: one installed file plus one downloading at 30 gives (100 + 30) / 2 =
        // 65, passed through kotlin.d0.a.b.
        int sumProgress = 0;

        for (kotlin.o<RemotePack, PackState> element : packStates) {
            sumProgress += element.f().getInstallStatus() != PackState.InstallStatus.INSTALLED
                    && element.f().getInstallStatus() != PackState.InstallStatus.ALWAYS_REQUIRED
                    ? element.f().getProgress() : 100;
        }

        int progress = kotlin.d0.a.b((float) sumProgress / packStates.size());

        return new PackState(installState, progress);
    }

    /**
     * Adds up getDownloadBytes over all of the pack's files as doubles and converts the total with
     * kotlin.d0.a.c.
     */
    public final long getPendingBytes(OfflinePack offlinePack) {
        double pendingBytes = 0.0;

        Iterator<RemotePack> it = offlinePack.getTensorPackDownloads().iterator();

        while (it.hasNext()) {
            RemotePack tensorPackDownload = it.next();
            pendingBytes += ((double) getDownloadBytes(tensorPackDownload));
        }

        return kotlin.d0.a.c(pendingBytes);
    }

    /**
     * Counts a file's full size only while it is DOWNLOADABLE, UPDATE_AVAILABLE or DOWNLOADING. A
     * file that is already downloading still counts in full, whatever its progress.
     */
    public final long getDownloadBytes(RemotePack tensorPackDownload) {
        PackState state = getDownloadState(tensorPackDownload);

        return (state != null ? state.getInstallStatus() : null) == PackState.InstallStatus.DOWNLOADABLE
                || (state != null ? state.getInstallStatus() : null) == PackState.InstallStatus.UPDATE_AVAILABLE
                || (state != null ? state.getInstallStatus() : null) == PackState.InstallStatus.DOWNLOADING
                        ? tensorPackDownload
                                .getSize() : 0L;
    }

    /**
     * Returns true only if the store reports every file as downloaded. As a side effect, it resets
     * each downloaded file's entry to getInitialState.
     */
    public final boolean isFullyAvailable(OfflinePack offlinePack) {
        boolean installed = true;

        Iterator<RemotePack> it = offlinePack.getTensorPackDownloads().iterator();

        while (it.hasNext()) {
            RemotePack pack = it.next();
            if (tensorPackStore.isDownloaded(pack)) {
                setDownloadState(pack, null);
            } else {
                installed = false;
            }
        }

        return installed;
    }

    /**
     * Rebuilds only packDownloads, not offlinePacks. A dialect that is new in the store therefore
     * has file states but no OfflinePack until rebuildOfflinePacks runs again.
     */
    public final boolean reloadIfChanged() {
        boolean changed = tensorPackStore.hasChanged();
        if (changed) {
            refreshDownloads();
        }

        return changed;
    }

    public final void removeObserver(OfflinePackObserver observer) {
        synchronized (this) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * Passes the list straight to the downloader; nothing here reads it.
     */
    public final void setTaskStack(List<? extends Class<? extends Activity>> taskStack) {
        downloader.setTaskStack(taskStack);
    }

    /**
     * Adds up the sizes of all the pack's files whatever their state, so installed files are
     * included, unlike getPendingBytes.
     */
    public final long getTotalBytes(OfflinePack offlinePack) {
        double totalBytes = 0.0;
        Iterator<RemotePack> it = offlinePack.getTensorPackDownloads().iterator();

        while (it.hasNext()) {
            RemotePack tensorPackDownload = it.next();
            totalBytes += ((double) tensorPackDownload.getSize());
        }

        return kotlin.d0.a.c(totalBytes);
    }

    public final void addObserver(OfflinePackObserver observer) {
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * True when both the source pack and the target pack have a translation file. If source and
     * target resolve to the same pack, that pack counts twice.
     */
    public final boolean hasBothTranslationPacks(DialectPair dialectPair) {
        Iterable packs = getPacksForPair(dialectPair);

        Collection foundPacks = new ArrayList();
        for (final Object element : packs) {
            Object result = ((OfflinePack) element).findTensorPack();
            if (result != null) {
                foundPacks.add(result);
            }
        }

        return ((ArrayList) foundPacks).size() == 2;
    }

    /**
     * Like hasBothTranslationPacks, but additionally each of the two files must pass isPackReady.
     */
    public final boolean hasBothTranslationPacksReady(DialectPair dialectPair) {
        Iterable packs = getPacksForPair(dialectPair);

        Collection foundPacks = new ArrayList();
        for (final Object element : packs) {
            Object result = ((OfflinePack) element).findTensorPack();
            if (result != null) {
                foundPacks.add(result);
            }
        }

        if (((ArrayList) foundPacks).size() < 2) {
            return false;
        }

        Iterator packIterator = foundPacks.iterator();

        while (packIterator.hasNext()) {
            Object element = packIterator.next();
            if (!isPackReady((RemotePack) element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same rule as hasBothTranslationPacks, but applied to the file returned by findPackDownload.
     */
    public final boolean hasBothVoicePacks(DialectPair dialectPair) {
        Iterable packs = getPacksForPair(dialectPair);

        Collection foundPacks = new ArrayList();
        for (final Object element : packs) {
            Object result = ((OfflinePack) element).findPackDownload();
            if (result != null) {
                foundPacks.add(result);
            }
        }

        return ((ArrayList) foundPacks).size() == 2;
    }

    /**
     * Same as hasBothVoicePacks, but additionally each of the two files must pass isPackReady.
     */
    public final boolean hasBothVoicePacksReady(DialectPair dialectPair) {
        Iterable packs = getPacksForPair(dialectPair);

        Collection voicePacks = new ArrayList();
        for (final Object element : packs) {
            Object result = ((OfflinePack) element).findPackDownload();
            if (result != null) {
                voicePacks.add(result);
            }
        }

        if (((ArrayList) voicePacks).size() < 2) {
            return false;
        }

        Iterator packIterator = voicePacks.iterator();

        while (packIterator.hasNext()) {
            Object element = packIterator.next();
            if (!isPackReady((RemotePack) element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a fresh OfflinePack straight from the store instead of offlinePacks. For both the
     * translation file and the speech file, it first looks for an exact dialect match and then
     * falls back to the first file of the same language.
     */
    public final OfflinePack findOfflinePack(Dialect dialect) {
        Object translationMatch;
        Iterator<TranslationPackDownload> translationIterator = tensorPackStore.getTranslationPacks().iterator();

        do {
            if (!translationIterator.hasNext()) {
                translationMatch = null;
                break;
            }

            translationMatch = translationIterator.next();
        } while (!q.a(((TranslationPackDownload) translationMatch).getSecondDialect(), dialect));

        TranslationPackDownload dialectPack = (TranslationPackDownload) translationMatch;

        if (dialectPack == null) {
            Iterator<TranslationPackDownload> languageIterator = tensorPackStore.getTranslationPacks().iterator();

            while (languageIterator.hasNext()) {
                TranslationPackDownload candidate = languageIterator.next();
                if (candidate.getSecondDialect().getLanguage() == dialect.getLanguage()) {
                    dialectPack = candidate;
                    break;
                }
            }
        }

        Object speechMatch;
        Iterator<SpeechRecognitionPackDownload> speechIterator = tensorPackStore.getSpeechPacks().iterator();

        do {
            if (!speechIterator.hasNext()) {
                speechMatch = null;
                break;
            }

            speechMatch = speechIterator.next();
        } while (!q.a(((SpeechRecognitionPackDownload) speechMatch).getDialect(), dialect));

        SpeechRecognitionPackDownload speechPack = (SpeechRecognitionPackDownload) speechMatch;

        if (speechPack == null) {
            Iterator<SpeechRecognitionPackDownload> languageIterator = tensorPackStore.getSpeechPacks().iterator();

            while (languageIterator.hasNext()) {
                SpeechRecognitionPackDownload candidate = languageIterator.next();
                if (candidate.getDialect().getLanguage() == dialect.getLanguage()) {
                    speechPack = candidate;
                    break;
                }
            }
        }

        List packs = kotlin.y.o.l(new RemotePack[]{dialectPack, speechPack});
        return packs.isEmpty() ? null : new OfflinePack(dialect, packs);
    }

    /**
     * Matches files by getId, not by pack name. Progress is capped at 50, so a file counts in full
     * once it reaches unpacking. Example: a 10 MiB file at progress 30 adds 30 / 50 × 10 MiB = 6
     * MiB. The total is then truncated to whole megabytes.
     */
    public final int getDownloadedMegabytes(OfflinePack offlinePack) {
        double sum = 0;
        Iterator<kotlin.o<RemotePack, PackState>> it = packDownloads.e().iterator();

        while (it.hasNext()) {
            kotlin.o<RemotePack, PackState> pair = it.next();
            Iterator<RemotePack> iterator = offlinePack.getTensorPackDownloads().iterator();

            while (iterator.hasNext()) {
                RemotePack tensorPackDownload = iterator.next();
                if (q.a(tensorPackDownload.getId(), pair.e().getId())) {
                    // Download progress covers the first half (0-50) of the overall progress
                    int progress = (pair.f().getProgress() < 50) ? pair.f().getProgress() : 50;
                    sum += (double) progress / 50 * tensorPackDownload.getSize();
                }
            }
        }

        double sumMb = sum / 1024 / 1024;
        return (int) sumMb;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("fileName")) {
            String fileName = intent.getStringExtra("fileName");

            if (fileName != null) {
                if (q.a(intent.getAction(), "INTENT_ACTION_UNPACK_UPDATE")) {
                    int progress = intent.getIntExtra("progress", 0);
                    boolean finished = intent.getBooleanExtra("finished", false);

                    kotlin.c0.c.l_2 unpackUpdateAction = receiver -> {
                        OfflinePackManager.runUpdateUnpackProgress(OfflinePackManager.this, fileName, progress, finished);
                        return w.a;
                    };
                    org.jetbrains.anko.b.d(this, null, unpackUpdateAction, 1, null);

                    // The queued count drops only when unpacking finishes. Intermediate progress
                    // updates leave it unchanged.
                    if (finished) {
                        setQueuedTensorPacks(getQueuedTensorPacks() - 1);

                        onUnpackFinished(fileName);
                    }
                } else if (q.a(intent.getAction(), "INTENT_ACTION_UNPACK_FAILED")) {
                    // Every failure lowers the queued count once. The matching entries are reset
                    // here, and then onUnpackFailed resets them again and deletes the whole pack.
                    setQueuedTensorPacks(getQueuedTensorPacks() - 1);

                    for (kotlin.o<RemotePack, PackState> pair : packDownloads.e()) {
                        if (q.a(pair.e().getPackName(), fileName)) {
                            setDownloadState(pair.e(), null);
                        }
                    }

                    String reason = "Unknown";
                    if (intent.hasExtra("reason")) {
                        String intentReason = intent.getStringExtra("reason");
                        if (intentReason != null) {
                            reason = intentReason;
                        }
                    }

                    onUnpackFailed(fileName, reason);
                }
            }
        }
    }

    /**
     * Cancels each file's download by its URI and resets the file's entry to getInitialState.
     * Files that are already installed therefore go back to INSTALLED, not to DOWNLOADABLE.
     */
    public final void deletePack(OfflinePack offlinePack) {
        Iterator<RemotePack> it = offlinePack.getTensorPackDownloads().iterator();

        while (it.hasNext()) {
            RemotePack pack = it.next();
            downloader.cancelDownload(pack.getUri());
            setDownloadState(pack, null);
        }
    }

    /**
     * Example: 20,971,520 bytes is 20 MB, and with reductionPercent 50 the result is 10. The value
     * is truncated to an int.
     */
    public final int estimateMegabytes(OfflinePack offlinePack, int reductionPercent) {
        long bytes = getEstimatedBytes(offlinePack);
        return (int) ((float) bytes / 1024.0 / 1024.0 * (reductionPercent / 100.0));
    }

    /**
     * Returns false without notifying anyone when there is nothing to fetch. It returns false
     * after calling onInsufficientStorage when space is short. Otherwise it enqueues every missing
     * file under one title and returns true.
     */
    public final boolean startDownload(OfflinePack offlinePack) {
        Iterable<RemotePack> packFiles = offlinePack.getTensorPackDownloads();

        ArrayList<RemotePack> downloads = new ArrayList<>();

        Iterator<RemotePack> fileIterator = packFiles.iterator();

        while (fileIterator.hasNext()) {
            RemotePack local = fileIterator.next();

            PackState state = getDownloadState(local);
            PackState.InstallStatus installStatus = state != null ? state.getInstallStatus() : null;

            // Files that are ALWAYS_REQUIRED or already installed according to the store are
            // skipped.
            if (!(installStatus == PackState.InstallStatus.ALWAYS_REQUIRED
                    || tensorPackStore.isInstalled(local))) {
                downloads.add(local);
            }
        }

        if (downloads.isEmpty()) {
            return false;
        }

        long pendingBytes = getPendingBytes(offlinePack);
        // Example: with 40 MB pending, at least 120 MB must be free for the download to go ahead.
        double pendingMegabytes = (float) pendingBytes / 1024.0 / 1024.0;

        // Require three times the pending download size as free space
        if ((pendingMegabytes * 3) > FileUtils.instance.getAvailableSpaceMb(context)) {
            notifyInsufficientStorage(offlinePack);
            return false;
        }

        // The downloader is started and the receiver registered before enqueueing, so that unpack
        // broadcasts for these files are heard.
        startDownloads();
        registerReceiver();

        String downloadTitle = context.getString(R.string.offline_pack_download_title) + " " + offlinePack.getDialectId();

        Iterator<RemotePack> it = downloads.iterator();

        while (it.hasNext()) {
            RemotePack pack = it.next();

            // Raised once per enqueued file; lowered once per finished, failed or removed
            // download.
            setQueuedTensorPacks(getQueuedTensorPacks() + 1);

            downloader.enqueueDownload(pack, downloadTitle);
        }

        // Restarts polling even if the loop had stopped because ready was false.
        handler.post(refreshRunnable);

        return true;
    }

    /**
     * The checks run in order: a size of 0 gives ALWAYS_REQUIRED, then an installed file gives
     * INSTALLED, then an available update gives UPDATE_AVAILABLE, and anything else is
     * DOWNLOADABLE.
     */
    public final PackState.InstallStatus getInitialState(RemotePack tensorPackDownload) {
        return (tensorPackDownload.getSize() == 0L)
                ? PackState.InstallStatus.ALWAYS_REQUIRED
                : tensorPackStore.isInstalled(tensorPackDownload) ? PackState.InstallStatus.INSTALLED
                : tensorPackStore.isUpdateAvailable(tensorPackDownload) ? PackState.InstallStatus.UPDATE_AVAILABLE
                : PackState.InstallStatus.DOWNLOADABLE;
    }

    /**
     * Returns the live data that refreshOfflinePackLiveData refills and that follows
     * packDownloads.
     */
    public final z<List<kotlin.o<OfflinePack, PackState>>> getPacksLiveData() {
        return offlinePacksLiveData;
    }

    /**
     * Each callback runs while the manager's lock is held, from whichever thread triggered it.
     */
    public interface OfflinePackObserver {
        void onPackInstalled(OfflinePack offlinePack);

        void onInsufficientStorage(OfflinePack offlinePack);

        void onPackFailed(OfflinePack offlinePack, String reason);
    }

    /**
     * Has no members; the public constructor takes a j_2 argument and defers to the private one.
     */
    public static final class OfflinePackManagerCompanion {
        private OfflinePackManagerCompanion() {
        }

        public OfflinePackManagerCompanion(kotlin.c0.d.j_2 constructorMarker) {
            this();
        }
    }
}
