/*
 * Keeps the visibility state of several ad slots and a footer for data binding, in two forms:
 * boolean "shown" flags and Android View visibility ints. Each sync method reads a visibility int
 * back into its flag. Each apply method turns a flag into VISIBLE or GONE and passes it through
 * that slot's visibility setter. Each visibility setter calls notifyPropertyChanged with a fixed
 * property id so bound views re-read the getter. The top-ad setter also reports every new value to
 * the listener given to the constructor.
 */
package com.privelio.itranslate.app.viewmodel;

import android.databinding.BaseObservable;
import android.view.View;

public class VisibilityStateViewModel extends BaseObservable {

    /**
     * These flags are the wanted state. Changing one has no effect on screen until the matching
     * apply method pushes it into a visibility int.
     */
    private boolean adContainerShown = false;
    private boolean bannerShown = false;
    private boolean topAdShown = false;
    private boolean mainAdVisible = false;
    private boolean nativeAdShown = false;
    /**
     * The footer starts shown, which agrees with footerVisibility starting VISIBLE, so a sync or
     * apply on a fresh instance keeps it visible.
     */
    private boolean footerShown = true;
    private boolean bottomAdShown = false;
    private boolean rewardAdShown = false;
    private boolean secondaryAdVisible = false;

    private boolean interstitialShown = false;
    private int adState;

    /**
     * These hold View.VISIBLE or View.GONE. All start GONE except the footer.
     */
    private int bannerVisibility = View.GONE;
    private int nativeAdVisibility = View.GONE;
    private int interstitialVisibility = View.GONE;
    private int adContainerVisibility = View.GONE;

    private int topAdVisibility = View.GONE;
    private int footerVisibility = View.VISIBLE;
    private int bottomAdVisibility = View.GONE;

    /**
     * Only setTopAdVisibility calls this. If the constructor gets null, that setter throws a
     * NullPointerException.
     */
    private AdsVisibilityListener listener;

    public interface AdsVisibilityListener {
        void onAdVisibilityChanged(int visibility);
    }

    public VisibilityStateViewModel(AdsVisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }

    /**
     * None of the boolean setters notify bound views. Call the matching apply method afterwards to
     * show the change.
     */
    public void setAdContainerShown(boolean adContainerShown) {
        this.adContainerShown = adContainerShown;
    }

    public void setBannerShown(boolean bannerShown) {
        this.bannerShown = bannerShown;
    }

    public void setTopAdShown(boolean topAdShown) {
        this.topAdShown = topAdShown;
    }

    /**
     * mainAdVisible has no visibility int or apply method. Its getter and setter only store the
     * value.
     */
    public boolean getMainAdVisible() {
        return mainAdVisible;
    }

    public void setMainAdVisible(boolean mainAdVisible) {
        this.mainAdVisible = mainAdVisible;
    }

    public void setNativeAdShown(boolean nativeAdShown) {
        this.nativeAdShown = nativeAdShown;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setBottomAdShown(boolean bottomAdShown) {
        this.bottomAdShown = bottomAdShown;
    }

    public boolean getSecondaryAdVisible() {
        return secondaryAdVisible;
    }

    public void setSecondaryAdVisible(boolean secondaryAdVisible) {
        this.secondaryAdVisible = secondaryAdVisible;
    }

    /**
     * adState is stored and has no getter.
     */
    public void setAdState(int adState) {
        this.adState = adState;
    }

    public int getBannerVisibility() {
        return bannerVisibility;
    }

    /**
     * Every call notifies bound views, even when the value is unchanged.
     */
    public void setBannerVisibility(int bannerVisibility) {
        this.bannerVisibility = bannerVisibility;
        notifyPropertyChanged(23);
    }

    /**
     * Any value other than VISIBLE counts as not shown, so an INVISIBLE banner syncs to false.
     */
    public void syncBannerShown() {
        bannerShown = bannerVisibility == View.VISIBLE;
    }

    /**
     * Apply only ever writes VISIBLE or GONE, never INVISIBLE. For example, an INVISIBLE banner
     * that is synced and then applied ends up GONE.
     */
    public void applyBannerShown() {
        setBannerVisibility(bannerShown ? View.VISIBLE : View.GONE);
    }

    public int getNativeAdVisibility() {
        return nativeAdVisibility;
    }

    public void setNativeAdVisibility(int nativeAdVisibility) {
        this.nativeAdVisibility = nativeAdVisibility;
        notifyPropertyChanged(5);
    }

    public void syncNativeAdShown() {
        nativeAdShown = nativeAdVisibility == View.VISIBLE;
    }

    public void applyNativeAdShown() {
        setNativeAdVisibility(nativeAdShown ? View.VISIBLE : View.GONE);
    }

    public void setInterstitialShown(boolean interstitialShown) {
        this.interstitialShown = interstitialShown;
    }

    public int getInterstitialVisibility() {
        return interstitialVisibility;
    }

    public void setInterstitialVisibility(int interstitialVisibility) {
        this.interstitialVisibility = interstitialVisibility;
        notifyPropertyChanged(4);
    }

    public void syncInterstitialShown() {
        interstitialShown = interstitialVisibility == View.VISIBLE;
    }

    public void applyInterstitialShown() {
        setInterstitialVisibility(interstitialShown ? View.VISIBLE : View.GONE);
    }

    public int getAdContainerVisibility() {
        return adContainerVisibility;
    }

    public void setAdContainerVisibility(int adContainerVisibility) {
        this.adContainerVisibility = adContainerVisibility;
        notifyPropertyChanged(3);
    }

    public void syncAdContainerShown() {
        adContainerShown = adContainerVisibility == View.VISIBLE;
    }

    public void applyAdContainerShown() {
        setAdContainerVisibility(adContainerShown ? View.VISIBLE : View.GONE);
    }

    public int getTopAdVisibility() {
        return topAdVisibility;
    }

    /**
     * This is the one setter with a second effect: after notifying bound views, it hands the same
     * value to the listener.
     */
    public void setTopAdVisibility(int topAdVisibility) {
        this.topAdVisibility = topAdVisibility;
        notifyPropertyChanged(1);
        listener.onAdVisibilityChanged(topAdVisibility);
    }

    public void syncTopAdShown() {
        topAdShown = topAdVisibility == View.VISIBLE;
    }

    public void applyTopAdShown() {
        // Calling this runs the listener as well, even when topAdShown is unchanged.
        setTopAdVisibility(topAdShown ? View.VISIBLE : View.GONE);
    }

    public int getFooterVisibility() {
        return footerVisibility;
    }

    public void setFooterVisibility(int footerVisibility) {
        this.footerVisibility = footerVisibility;
        notifyPropertyChanged(15);
    }

    public void syncFooterShown() {
        footerShown = footerVisibility == View.VISIBLE;
    }

    public void applyFooterShown() {
        setFooterVisibility(footerShown ? View.VISIBLE : View.GONE);
    }

    public int getBottomAdVisibility() {
        return bottomAdVisibility;
    }

    public void setBottomAdVisibility(int bottomAdVisibility) {
        this.bottomAdVisibility = bottomAdVisibility;
        notifyPropertyChanged(25);
    }

    public void syncBottomAdShown() {
        bottomAdShown = bottomAdVisibility == View.VISIBLE;
    }

    public void applyBottomAdShown() {
        setBottomAdVisibility(bottomAdShown ? View.VISIBLE : View.GONE);
    }
}
