/*
 * Holds the visibility of parts of the translation screen for data binding. Each part has an int
 * visibility that binding reads and a boolean flag. A refresh method turns the flag into VISIBLE
 * or GONE through the setter, which notifies binding, and a sync method derives the flag back from
 * the current int. Only the image setter also pushes its value to registered VisibilityObservers,
 * in insertion order. The set flag methods change nothing on screen until the matching refresh
 * runs.
 */
package com.privelio.itranslate.app.translation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

public final class VisibilityState extends BaseObservable {

    /**
     * The int fields default to 0, which is View.VISIBLE, so without these calls every part would
     * start shown; here only the footer starts VISIBLE, matching footerVisible = true. The
     * observer set is already built by its field initializer, so the image setter loops over an
     * empty set.
     */
    @Inject
    public VisibilityState() {
        setSubtitleVisibility(View.GONE);
        setRatingVisibility(View.GONE);
        setBadgeVisibility(View.GONE);
        setTitleVisibility(View.GONE);
        setImageVisibility(View.GONE);
        setFooterVisibility(View.VISIBLE);
        setButtonVisibility(View.GONE);
    }

    /**
     * Adding an observer twice keeps one entry, so that observer is notified once per loop.
     */
    public final void addObserver(@NonNull VisibilityObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public final void removeObserver(@NonNull VisibilityObserver observer) {
        if (!observers.contains(observer)) {
            return;
        }
        observers.remove(observer);
    }

    /**
     * imageVisible has no setter, so this only reapplies what syncImageVisible last stored, and
     * before any sync it yields GONE.
     */
    public final void refreshImageVisibility() {
        setImageVisibility(imageVisible ? View.VISIBLE : View.GONE);
        for (VisibilityObserver observer : observers) {
            observer.onVisibilityChanged(imageVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Example: setTitleVisible(true) followed by refreshTitleVisibility() sets titleVisibility to
     * VISIBLE and notifies binding; setting the flag alone leaves the title as it was.
     */
    public final void refreshTitleVisibility() {
        setTitleVisibility(titleVisible ? View.VISIBLE : View.GONE);
    }

    public final void refreshBadgeVisibility() {
        setBadgeVisibility(badgeVisible ? View.VISIBLE : View.GONE);
    }

    public final void refreshRatingVisibility() {
        setRatingVisibility(ratingVisible ? View.VISIBLE : View.GONE);
    }

    public final void refreshFooterVisibility() {
        setFooterVisibility(footerVisible ? View.VISIBLE : View.GONE);
    }

    public final void refreshSubtitleVisibility() {
        setSubtitleVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
    }

    public final void refreshButtonVisibility() {
        setButtonVisibility(buttonVisible ? View.VISIBLE : View.GONE);
    }

    @Bindable
    public final int getTitleVisibility() {
        return titleVisibility;
    }

    @Bindable
    public final int getBadgeVisibility() {
        return badgeVisibility;
    }

    /**
     * Bindable, but setLoading sends no notification, so a change reaches bound views only when
     * binding rereads its properties for another reason.
     */
    @Bindable
    public final boolean isLoading() {
        return loading;
    }

    @Bindable
    public final int getRatingVisibility() {
        return ratingVisibility;
    }

    @Bindable
    public final int getFooterVisibility() {
        return footerVisibility;
    }

    @Bindable
    public final int getSubtitleVisibility() {
        return subtitleVisibility;
    }

    @Bindable
    public final int getButtonVisibility() {
        return buttonVisibility;
    }

    /**
     * Each int setter stores the value and notifies binding with its own property id. This one
     * also calls every observer with the new value, so an observer must not add or remove
     * observers inside the callback, or the LinkedHashSet iteration may throw
     * ConcurrentModificationException.
     */
    public final void setImageVisibility(int value) {
        imageVisibility = value;
        notifyPropertyChanged(3);
        for (VisibilityObserver observer : observers) {
            observer.onVisibilityChanged(imageVisibility);
        }
    }

    public final void setTitleVisibility(int value) {
        titleVisibility = value;
        notifyPropertyChanged(4);
    }

    /**
     * Only stores the flag; refreshTitleVisibility applies it.
     */
    public final void setTitleVisible(boolean value) {
        titleVisible = value;
    }

    public final void setBadgeVisibility(int value) {
        badgeVisibility = value;
        notifyPropertyChanged(6);
    }

    public final void setBadgeVisible(boolean value) {
        badgeVisible = value;
    }

    public final void setRatingVisibility(int value) {
        ratingVisibility = value;
        notifyPropertyChanged(7);
    }

    public final void setRatingVisible(boolean value) {
        ratingVisible = value;
    }

    public final void setFooterVisibility(int value) {
        footerVisibility = value;
        notifyPropertyChanged(15);
    }

    public final void setFooterVisible(boolean value) {
        footerVisible = value;
    }

    public final void setSubtitleVisibility(int value) {
        subtitleVisibility = value;
        notifyPropertyChanged(18);
    }

    public final void setSubtitleVisible(boolean value) {
        subtitleVisible = value;
    }

    public final void setButtonVisibility(int value) {
        buttonVisibility = value;
        notifyPropertyChanged(23);
    }

    public final void setButtonVisible(boolean value) {
        buttonVisible = value;
    }

    public final void setLoading(boolean value) {
        loading = value;
    }

    /**
     * The result content, the pro card and the offline switchbar, and which of the two modes the
     * screen shows. Like setLoading, these send no change notification.
     */
    public final void setContentVisibility(int value) {
        contentVisibility = value;
    }

    public final int getContentVisibility() {
        return contentVisibility;
    }

    public final void setProCardVisibility(int value) {
        proCardVisibility = value;
    }

    public final int getProCardVisibility() {
        return proCardVisibility;
    }

    public final void setSwitchbarVisibility(int value) {
        switchbarVisibility = value;
    }

    public final int getSwitchbarVisibility() {
        return switchbarVisibility;
    }

    public final void setOfflineModeActive(boolean value) {
        offlineModeActive = value;
    }

    public final boolean isOfflineModeActive() {
        return offlineModeActive;
    }

    public final void setOnlineModeActive(boolean value) {
        onlineModeActive = value;
    }

    public final boolean isOnlineModeActive() {
        return onlineModeActive;
    }

    /**
     * Reverses refresh: only VISIBLE gives true, so both INVISIBLE and GONE give false.
     */
    public final void syncImageVisible() {
        imageVisible = imageVisibility == View.VISIBLE;
    }

    public final void syncTitleVisible() {
        titleVisible = titleVisibility == View.VISIBLE;
    }

    public final void syncBadgeVisible() {
        badgeVisible = badgeVisibility == View.VISIBLE;
    }

    public final void syncRatingVisible() {
        ratingVisible = ratingVisibility == View.VISIBLE;
    }

    public final void syncFooterVisible() {
        footerVisible = footerVisibility == View.VISIBLE;
    }

    public final void syncSubtitleVisible() {
        subtitleVisible = subtitleVisibility == View.VISIBLE;
    }

    public final void syncButtonVisible() {
        buttonVisible = buttonVisibility == View.VISIBLE;
    }

    /**
     * A LinkedHashSet keeps observers unique and calls them in the order they were added.
     */
    private Set<VisibilityObserver> observers = new LinkedHashSet<>();

    private int imageVisibility;
    private int titleVisibility;
    private boolean titleVisible = false;
    private int badgeVisibility;
    private boolean badgeVisible = false;
    private int ratingVisibility;
    private boolean ratingVisible = false;
    private int footerVisibility;
    private boolean footerVisible = true;
    private int subtitleVisibility;
    private boolean subtitleVisible = false;
    private int buttonVisibility;
    private boolean buttonVisible = false;
    private boolean loading = false;
    private boolean imageVisible = false;
    /**
     * These hold their values without notification and are not touched by the constructor; the
     * screen starts in online mode with content shown and the pro card and switchbar gone.
     */
    private int contentVisibility = View.VISIBLE;
    private int proCardVisibility = View.GONE;
    private int switchbarVisibility = View.GONE;
    private boolean offlineModeActive = false;
    private boolean onlineModeActive = true;

    /**
     * Receives the image visibility as a View constant each time the image setter or
     * refreshImageVisibility runs.
     */
    public interface VisibilityObserver {

        void onVisibilityChanged(int visibility);

    }

}
