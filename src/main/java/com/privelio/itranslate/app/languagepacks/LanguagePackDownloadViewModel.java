/*
 * Drives a screen that fetches the offline packs for the main translation's dialect pair.
 * refreshPacks collects up to two packs from the download controller and reports through
 * allInstalled once none is missing or in progress. startDownload hands the collected list to the
 * downloader. The constructor registers this instance with the coordinator, the download
 * controller and the network receiver; startDownload and any non-connected network state drop the
 * first two, and onCleared drops all three. Errors surface on errorMessage as string resource ids.
 */
package com.privelio.itranslate.app.languagepacks;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.net.NetworkInfo;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.NetworkStateObserver;
import com.cynolor.appkit.NetworkStateReceiver;
import com.cynolor.offlinekit.LanguagePack;
import com.cynolor.offlinekit.LanguagePackCoordinator;
import com.cynolor.offlinekit.LanguagePackDownloadController;
import com.cynolor.offlinekit.LanguagePackObserver;
import com.cynolor.offlinekit.LanguagePackState;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.utils.EventLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import kotlin.Pair;

public final class LanguagePackDownloadViewModel extends ViewModel implements NetworkStateObserver, LanguagePackCoordinator.Listener, LanguagePackObserver {
    /**
     * Emits true when no collected pack is missing or in progress, either from
     * checkDownloadsComplete or from onPackInstalled.
     */
    private final EventLiveData<Boolean> allInstalled;
    /**
     * Carries R.string resource ids rather than message text.
     */
    private final EventLiveData<Integer> errorMessage;
    private final EventLiveData<Boolean> downloadStarted;
    private final ObservableBoolean isLoading;
    private final DialectDataSource dialectSource;
    private final LanguagePackCoordinator packCoordinator;
    private final OfflineLanguageDownloader packDownloader;
    private final NetworkStateReceiver networkReceiver;
    /**
     * Packs for the current dialect pair, rebuilt by each refreshPacks call; because the list
     * starts empty, calling startDownload before any refresh passes an empty list.
     */
    private final List<LanguagePack> downloadingPacks;

    private LanguagePackDownloadController getDownloadController() {
        return packCoordinator.getDownloadController();
    }

    public final EventLiveData<Boolean> getAllInstalled() {
        return allInstalled;
    }

    public final EventLiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    public final EventLiveData<Boolean> getDownloadStarted() {
        return downloadStarted;
    }

    /**
     * Without a connection this only emits the offline message and leaves the previously collected
     * list as it was.
     */
    public final void refreshPacks() {
        if (!networkReceiver.isConnected()) {
            showOfflineMessage();
            return;
        }

        DialectPair pair = dialectSource.getDialectPair(Translation.App.MAIN);
        // Cleared before refilling so repeated refreshes don't accumulate duplicates; a null pair
        // or a null side of the pair is skipped.
        downloadingPacks.clear();
        Pair<LanguagePack, LanguagePack> offlinePacks = getDownloadController().getLanguagePacks(pair);
        if (offlinePacks != null) {
            LanguagePack first = offlinePacks.getFirst();
            if (first != null) {
                downloadingPacks.add(first);
            }
        }

        if(offlinePacks != null) {
            LanguagePack second = offlinePacks.getSecond();
            if (second != null) {
                downloadingPacks.add(second);
            }
        }

        checkDownloadsComplete();
    }

    /**
     * Listeners are removed before the hand-off, so this view model then gets no further callbacks
     * from the coordinator or download controller; only downloadStarted and network changes report
     * back.
     */
    public final void startDownload() {
        enqueueDownloads();
        downloadStarted.setValue(true);
    }

    private void enqueueDownloads() {
        unregisterListeners();
        packDownloader.downloadLanguagePacks(this.downloadingPacks);
    }

    public final void setTaskStack(List<? extends Class<? extends Activity>> taskStack) {
        packDownloader.setTaskStack(taskStack);
    }

    /**
     * Example: one INSTALLED pack and one DOWNLOADABLE pack give missing 1 and in progress 0, so
     * the second is prepared and nothing is emitted. Two INSTALLED packs emit true, and so does an
     * empty list, since both counters stay zero.
     */
    private void checkDownloadsComplete() {
        int missingPacks = 0;
        int inProgress = 0;
        for (LanguagePack languagePack: this.downloadingPacks) {
            // Checked first so a DOWNLOADING or UNPACKING pack, which is also not INSTALLED, is
            // counted once and is not prepared again.
            if (isInProgress(languagePack)) {
                inProgress++;
            } else if (isNotInstalled(languagePack)) {
                packDownloader.prepareDownload(languagePack);
                missingPacks++;
            }
        }

        if(missingPacks == 0 && inProgress == 0) {
            allInstalled.setValue(true);
        }
    }

    /**
     * Every status other than INSTALLED counts, including DOWNLOADABLE and the in-progress ones.
     */
    private boolean isNotInstalled(LanguagePack languagePack) {
        return (packCoordinator.getStatus(languagePack) != LanguagePackState.Status.INSTALLED);
    }

    private boolean isInProgress(LanguagePack languagePack) {
        LanguagePackState.Status state = packCoordinator.getStatus(languagePack);
        return (state == LanguagePackState.Status.DOWNLOADING || state == LanguagePackState.Status.UNPACKING);
    }

    private void showOfflineMessage() {
        errorMessage.setValue(R.string.the_internet_connection_appears_to_be_offline);
    }

    /**
     * Matches states to the collected list by identifier. A matching pack that is still UNPACKING
     * does not hold back completion; only DOWNLOADING does. Once done, it unregisters so later
     * installs cannot emit the event again.
     */
    @Override
    public void onPackInstalled(String languagePackName) {
        // Done once none of the requested packs is still downloading
        if (packCoordinator.getLanguagePackStates().stream().filter(
            (state) -> state.getStatus() == LanguagePackState.Status.DOWNLOADING &&
                    downloadingPacks.stream().anyMatch(i -> Objects.equals(i.getIdentifier(), state.getLanguagePack().getIdentifier()))
        ).collect(Collectors.toList()).size() != 0) {
            return;
        }

        unregisterListeners();
        this.allInstalled.setValue(true);
    }

    @Override
    public void onNotEnoughSpace(String languagePackName) {
        errorMessage.setValue(R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack);
    }

    @Override
    public void onDownloadError(String languagePackName, String reason) {
        errorMessage.setValue(R.string.something_just_went_wrong_please_try_again);
    }

    /**
     * Every state other than CONNECTED, connecting states included, hands the current list to the
     * downloader and shows the offline message; a reconnect does nothing.
     */
    @Override
    public void onNetworkStateChanged(NetworkInfo.State state) {
        if (state != NetworkInfo.State.CONNECTED) {
            enqueueDownloads();
            showOfflineMessage();
        }
    }

    private void unregisterListeners() {
        packCoordinator.removeListener((LanguagePackCoordinator.Listener) this);
        getDownloadController().removeObserver((LanguagePackObserver) this);
    }

    /**
     * Removes all three registrations made in the constructor so none of those sources calls into
     * this cleared view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterListeners();
        networkReceiver.removeObserver(this);
    }

    /**
     * Left empty; this screen only reacts to installs, errors and network changes.
     */
    @Override
    public  void onPacksChanged() { }

    @Override
    public void onPackStarted(String languagePackName) { }

    @Override
    public void onPackRemoved(String languagePackName) {}

    /**
     * Registration happens here rather than in refreshPacks, so callbacks can arrive before the
     * first refresh fills the list.
     */
    @Inject
    public LanguagePackDownloadViewModel(DialectDataSource dialectDataSource, LanguagePackCoordinator languagePackCoordinator, OfflineLanguageDownloader offlineLanguageDownloader, NetworkStateReceiver networkStateReceiver) {
        super();
        this.dialectSource = dialectDataSource;
        this.packCoordinator = languagePackCoordinator   ;
        this.packDownloader = offlineLanguageDownloader;
        this.networkReceiver = networkStateReceiver;
        this.downloadingPacks = new ArrayList<>();
        this.allInstalled = new EventLiveData<>();
        this.errorMessage = new EventLiveData<>();
        this.downloadStarted = new EventLiveData<>();
        this.isLoading = new ObservableBoolean(true);
        packCoordinator.addListener((LanguagePackCoordinator.Listener)this);
        getDownloadController().addObserver((LanguagePackObserver) this);
        networkReceiver.addObserver(this);
    }
}
