/*
 * Backs a list of offline language packs. It tracks whether any pack is still downloadable and
 * totals the size of the downloadable ones. It turns a tap on a pack into a download, a selection
 * event or nothing, depending on the pack's status. Removals are delegated to the coordinator. The
 * flag is kept current through download-controller observer callbacks, which are registered in the
 * constructor and removed in onCleared.
 */
package com.privelio.itranslate.app.languagepacks;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;

import com.cynolor.offlinekit.LanguagePack;
import com.cynolor.offlinekit.LanguagePackCoordinator;
import com.cynolor.offlinekit.LanguagePackDownloadController;
import com.cynolor.offlinekit.LanguagePackObserver;
import com.cynolor.offlinekit.LanguagePackState;
import com.privelio.itranslate.app.utils.EventLiveData;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

public final class OfflineLanguagePacksViewModel extends ViewModel implements LanguagePackObserver, OfflineLanguagePacksAdapter.Callback {

    /**
     * Seeded in the constructor from the current states, then updated by the observer callbacks.
     */
    private ObservableBoolean hasDownloadable;
    private final EventLiveData<LanguagePack> selectedPack;
    private final EventLiveData<Long> downloadableSize;
    private final LanguagePackCoordinator packCoordinator;
    private final OfflineLanguageDownloader packDownloader;

    private LanguagePackDownloadController getDownloadController() {
        return packCoordinator.getDownloadController();
    }


    public final ObservableBoolean getHasDownloadable() {
        return hasDownloadable;
    }

    public final EventLiveData<LanguagePack> getSelectedPack() {
        return selectedPack;
    }

    public final EventLiveData<Long> getDownloadableSize() {
        return downloadableSize;
    }

    public final void removePack(LanguagePack languagePack) {
        packCoordinator.removeLanguagePack(languagePack);
    }

    public final void removeAllPacks() {
        packCoordinator.removeAllLanguagePacks();
    }

    /**
     * A removal sets the flag to true without checking the states. onPacksChanged and
     * onPackInstalled recompute it.
     */
    @Override
    public void onPacksChanged() {
        hasDownloadable.set(packCoordinator.getLanguagePackStates().stream().anyMatch(state -> state.getStatus() == LanguagePackState.Status.DOWNLOADABLE));
    }

    @Override
    public void onPackRemoved(String languagePackName) {
        hasDownloadable.set(true);
    }

    @Override
    public void onPackInstalled(String languagePackName) {
        hasDownloadable.set(packCoordinator.getLanguagePackStates().stream().anyMatch(state -> state.getStatus() == LanguagePackState.Status.DOWNLOADABLE));
    }

    /**
     * Sums the sizes of DOWNLOADABLE packs only and emits the total, or 0 when there are none; for
     * example, packs of 30 and 50 give 80, while installed or downloading packs add nothing.
     */
    @Override
    public void updateDownloadableSize() {
        Long value = 0L;
        List<LanguagePackState> downloadable = packCoordinator.getLanguagePackStates().stream().filter((state) -> state.getStatus() == LanguagePackState.Status.DOWNLOADABLE).collect(Collectors.toList());
        for (LanguagePackState languagePackState: downloadable) {
            value = value + languagePackState.getLanguagePack().getSize();
        }

        this.downloadableSize.setValue(value);
    }

    /**
     * Looks the pack up by identifier in the coordinator's current states. ALWAYS_REQUIRED packs
     * ignore the tap and INSTALLED ones are emitted on selectedPack. Any other status, or no
     * matching state at all, starts a download.
     */
    @Override
    public void onPackSelected(LanguagePack languagePack) {
        LanguagePackState pack = packCoordinator.getLanguagePackStates().stream()
                .filter((state)-> Objects.equals(state.getLanguagePack().getIdentifier(), languagePack.getIdentifier()))
                .findFirst().orElse(null);

        // A missing state becomes null so the switch is skipped, since switching on a null enum
        // would throw.
        LanguagePackState.Status packState = pack != null ? pack.getStatus() : null;


        if (packState != null) {
            switch (packState) {
                case ALWAYS_REQUIRED:
                return;
                case INSTALLED:
                selectedPack.setValue(languagePack);
                return;
                default:
                break;
            }
        }

        packDownloader.downloadLanguagePack(languagePack);
    }

    /**
     * Computes the initial flag with the same DOWNLOADABLE test as onPacksChanged, so the view has
     * a value before any callback arrives; only the download controller is observed here.
     */
    @Inject
    public OfflineLanguagePacksViewModel(LanguagePackCoordinator languagePackCoordinator, OfflineLanguageDownloader offlineLanguageDownloader) {
        super();
        this.packCoordinator = languagePackCoordinator;
        this.packDownloader = offlineLanguageDownloader;

        boolean hasDownloadable = false;
        for (LanguagePackState state: packCoordinator.getLanguagePackStates()) {

            if (state.getStatus() == LanguagePackState.Status.DOWNLOADABLE) {
                hasDownloadable = true;
                break;
            }
        }

        this.hasDownloadable = new ObservableBoolean(hasDownloadable);
        this.selectedPack = new EventLiveData<>();
        this.downloadableSize = new EventLiveData<>();
        getDownloadController().addObserver((LanguagePackObserver)this);
    }

    /**
     * Unregisters the constructor's observer so the controller stops calling into this cleared
     * view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        getDownloadController().removeObserver((LanguagePackObserver)this);
    }
}
