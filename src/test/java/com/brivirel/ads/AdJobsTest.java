/*
 * Runs the ad components under Robolectric with a plain Application, taking their ad config from a
 * local Main server that serves stubs/server/data. Before each test, setUp initialises the app
 * context, the session tracker and the Optimizer, marks the user non-premium and makes a fresh
 * activity the resumed one. It then waits until the banner key reads banner-phone, the value this
 * test class uses to tell that the server's config has been applied. The tests load and show
 * banner, interstitial, rewarded and app-open ads, close each shown ad through its dialog's second
 * content child, and simulate leaving and returning to the app with leaveApp and comeBack. All
 * waiting goes through await, which polls a condition while idling the main looper.
 */
package com.brivirel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ads.config.optimizer.OptimizerConfigImpl;
import com.applovin.appopen.AppOpenAdManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mobileads.OptimizedBannerView;
import com.applovin.rewarded.RewardedVideoManager;
import com.applovin.rewarded.RewardedVideoManagerListener;
import com.brivirel.ads.advertiser.interhelper.DefaultInterstitialAdListener;
import com.brivirel.ads.advertiser.interhelper.InterHelper;
import com.brivirel.android.AppContext;
import com.brivirel.android.sessiontracker.SessionTracker;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.Main;

/**
 * The ad jobs against the server stand-in (ad config) and the ad network stand-ins (placeholder
 * ads). Optimizer, SessionTracker and the ad managers are process-wide singletons, so every test
 * here shares one Optimizer that reads its config from the server stand-in; the graphics mode
 * gives this class a sandbox of its own, so those singletons do not reach other test classes.
 */
// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AdJobsTest {

    /**
     * One server for the whole class: started before the first test, stopped after the last, and
     * its port goes into the config URL in every setUp.
     */
    private static Main server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // The relative path resolves against the working directory the tests run from.
        server = new Main(Path.of("stubs/server/data"));
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        SessionTracker.getInstance().init(app);
        SessionTracker.getInstance().setIgnoreKeyguard(true);
        // Called before every test with the shared server's ads_config.json URL, even though the
        // Optimizer is process-wide, so that each test follows the same initialisation call.
        Optimizer.initialize(app, "http://127.0.0.1:" + server.port() + "/uploads/ads_config.json",
                "brivirel_default_ads_config.json", Collections.emptySet(), false, true);
        // As the app does when it starts the ad SDK, before any screen opens.
        InterHelper.INSTANCE.setPremium(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tracker follows the first test's application only; later tests hand it their activity.
        if (SessionTracker.getInstance().getResumedActivity() != activity) {
            // Replays created, started and resumed for the new activity, so the tracker reports it
            // as the resumed one.
            SessionTracker.getInstance().onActivityCreated(activity, null);
            SessionTracker.getInstance().onActivityStarted(activity);
            SessionTracker.getInstance().onActivityResumed(activity);
        }
        // await idles the main looper between checks, so any part of initialisation that was
        // posted there can complete.
        await(() -> Optimizer.getInstance().isInitializationFinished());
        // The cached or embedded config first, then the server's.
        await(() -> Optimizer.getInstance().getBannerConfig().getKey() != null);
        // Reloads with no URL argument; the next await passes only once the banner key is
        // banner-phone.
        Optimizer.getInstance().reloadNetworkConfig(null);
        await(() -> "banner-phone".equals(Optimizer.getInstance().getBannerConfig().getKey()));
    }

    private static void await(BooleanSupplier condition) {
        // A ten-second wall-clock deadline, checked before each poll; when it passes, an
        // AssertionError fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Idling runs work queued on the main looper, and the 20 ms sleep gives background
            // threads, such as those handling server responses, real time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo makes the device online; a null active network info makes
        // it offline.
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static void closeShownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // A shown ad appears in a dialog whose content view's first child holds its views. The
        // child at index 1 is clicked as a Button, and the looper is then idled so the hide
        // callbacks run.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optimizerAppliesServerConfigAndKeepsItWhenAConfigIsInvalid() throws Exception {
        // These keys come from the server's config, which setUp has already waited for.
        assertEquals("inter-phone", Optimizer.getInstance().getInterConfig().getKey());
        assertEquals("inter-cached-phone", Optimizer.getInstance().getInterConfig().getCachedKey());
        assertEquals("rewarded-phone", Optimizer.getInstance().getRewardedConfig().getKey());
        assertTrue(Optimizer.getInstance().getAppOpenConfig().isEnabled());

        // A second server on a loopback port chosen by the system serves a banner config whose
        // phone_adunit is a number rather than a string key.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger hits = new AtomicInteger();
        bad.createContext("/ads_config.json", exchange -> {
            byte[] body = "{\"banner_config\": {\"enabled\": 1, \"phone_adunit\": 5}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted only after the body is written and the exchange closed, so hits reaching 1
            // means the whole response was sent.
            hits.incrementAndGet();
        });
        bad.start();
        try {
            Optimizer.getInstance().reloadNetworkConfig(
                    "http://127.0.0.1:" + bad.getAddress().getPort() + "/ads_config.json");
            await(() -> hits.get() == 1);
            // await only shows that the request arrived; the extra 300 ms gives the Optimizer time
            // to handle the response before the key is checked.
            Thread.sleep(300);
        } finally {
            bad.stop(0);
        }
        // The banner-phone key and the enabled flag from the earlier config must still be in
        // place.
        assertEquals("banner-phone", Optimizer.getInstance().getBannerConfig().getKey());
        assertTrue(Optimizer.getInstance().getBannerConfig().isEnabled());
    }

    @Test
    public void bannerLoadsThePlaceholderAdOfItsConfiguredUnit() {
        List<String> events = new ArrayList<>();
        OptimizedBannerView banner = new OptimizedBannerView(activity);
        banner.addAdListener(new MaxAdViewAdListener() {
            @Override public void onAdLoaded(MaxAd ad) { events.add("loaded " + ad.getAdUnitId()); }
            @Override public void onAdDisplayed(MaxAd ad) { events.add("displayed"); }
            @Override public void onAdHidden(MaxAd ad) { }
            @Override public void onAdClicked(MaxAd ad) { events.add("clicked"); }
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) { events.add("failed " + error.getCode()); }
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
            @Override public void onAdExpanded(MaxAd ad) { }
            @Override public void onAdCollapsed(MaxAd ad) { }
        });
        // No load call is made: the events below must appear after the banner is attached as
        // content and the looper is idled.
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();

        // The events list is the failure message, so a failed run shows what did arrive.
        assertTrue(events.toString(), events.contains("loaded banner-phone"));
        assertTrue(events.contains("displayed"));
        // The ad view is the banner's first child, and the view that is clicked is that ad view's
        // first child.
        ViewGroup adView = (ViewGroup) banner.getChildAt(0);
        adView.getChildAt(0).performClick();
        assertTrue(events.contains("clicked"));

        banner.destroy();
        // After destroy the banner has no children left.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void instantInterstitialShowsForFreeUsersOnly() {
        List<String> events = new ArrayList<>();
        InterHelper.INSTANCE.addInstantInterstitialListener(new DefaultInterstitialAdListener() {
            @Override public void onAdDisplayed(MaxAd ad) { events.add("displayed " + ad.getAdUnitId()); }
            @Override public void onAdHidden(MaxAd ad) { events.add("hidden"); }
        });

        // While premium, loadAndShowInterstitial returns false. Premium is reset to false before
        // the real show because InterHelper is a singleton that later tests share.
        InterHelper.INSTANCE.setPremium(true);
        assertFalse(InterHelper.INSTANCE.loadAndShowInterstitial(activity));
        InterHelper.INSTANCE.setPremium(false);
        assertTrue(InterHelper.INSTANCE.loadAndShowInterstitial(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event so far: displayed with the inter-phone unit, with no hidden event yet.
        assertEquals(List.of("displayed inter-phone"), events);

        closeShownAd();
        assertEquals(List.of("displayed inter-phone", "hidden"), events);
    }

    @Test
    public void aShownInterstitialStaysOnScreenPastItsTimeToLive() {
        List<String> events = new ArrayList<>();
        InterHelper.INSTANCE.addInstantInterstitialListener(new DefaultInterstitialAdListener() {
            @Override public void onAdLoaded(MaxAd ad) { events.add("loaded"); }
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { events.add("display failed"); }
        });
        assertTrue(InterHelper.INSTANCE.loadAndShowInterstitial(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();

        // Moves the main looper's clock 61 minutes ahead while the ad is shown; afterwards only
        // the loaded event may have arrived and the dialog must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));

        assertEquals(List.of("loaded"), events);
        assertTrue(shown.isShowing());
        closeShownAd();
    }

    @Test
    public void rewardedVideoRewardsTheWatcherAndLoadsTheNextOne() {
        List<String> events = new ArrayList<>();
        // Initialisation starts a load, and await blocks until a video is ready before the
        // listener is added.
        RewardedVideoManager.INSTANCE.initializeRewardedVideo(activity);
        await(RewardedVideoManager.INSTANCE::hasVideo);
        RewardedVideoManager.INSTANCE.addListener(new RewardedVideoManagerListener() {
            @Override public void onUserRewarded(MaxAd ad, MaxReward reward) { events.add("rewarded"); }
            @Override public void onAdHidden(MaxAd ad) { events.add("hidden"); }
        });

        RewardedVideoManager.INSTANCE.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing uses up the loaded video, so hasVideo stays false until another load completes.
        assertFalse(RewardedVideoManager.INSTANCE.hasVideo());
        closeShownAd();

        // The single close yields rewarded first, then hidden.
        assertEquals(List.of("rewarded", "hidden"), events);
        // A new video must become ready after the hide without any explicit load call.
        await(RewardedVideoManager.INSTANCE::hasVideo);
    }

    // The user leaves the app: no activity is left.
    private static void leaveApp() {
        SessionTracker tracker = SessionTracker.getInstance();
        // Destroys the foreground activity repeatedly until the tracker reports none, however many
        // it holds.
        for (Activity open; (open = tracker.getForegroundActivity()) != null; ) {
            tracker.onActivityDestroyed(open);
        }
    }

    private void comeBack() {
        // The same created, started and resumed replay as in setUp, which makes the activity
        // current again.
        SessionTracker.getInstance().onActivityCreated(activity, null);
        SessionTracker.getInstance().onActivityStarted(activity);
        SessionTracker.getInstance().onActivityResumed(activity);
    }

    @Test
    public void aRewardedLoadWithNoActivityLeftDoesNotStopLaterLoads() {
        leaveApp();
        // Requested while the tracker has no activity; the test passes only if loading works again
        // once the activity returns.
        RewardedVideoManager.INSTANCE.loadRewardedVideo();

        comeBack();
        RewardedVideoManager.INSTANCE.initializeRewardedVideo(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A video loaded by an earlier test is watched first, so a new load is needed.
        if (RewardedVideoManager.INSTANCE.hasVideo()) {
            RewardedVideoManager.INSTANCE.showRewardedVideo();
            shadowOf(Looper.getMainLooper()).idle();
            closeShownAd();
        }
        // The real check: await fails after ten seconds if no new video becomes ready.
        await(RewardedVideoManager.INSTANCE::hasVideo);
    }

    @Test
    public void appOpenAdRetriesAFailedLoadAfterTheRetryInterval() {
        // Offline only while init runs, so the first load fails. The finally restores connectivity
        // even if the assertion throws, keeping later tests online.
        setConnected(false);
        try {
            AppOpenAdManager.INSTANCE.init(activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AppOpenAdManager.INSTANCE.hasAd());
        } finally {
            setConnected(true);
        }
        // Advancing the looper clock by 30 seconds lets the retry that follows the failed load
        // run, now online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AppOpenAdManager.INSTANCE.hasAd());

        List<String> events = new ArrayList<>();
        AppOpenAdManager.INSTANCE.addListener(new com.applovin.appopen.AppOpenManagerListener() {
            @Override public void onAdDisplayed(MaxAd ad) { events.add("displayed " + ad.getAdUnitId()); }
        });
        AppOpenAdManager.INSTANCE.showOpenAppAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("displayed app-open-phone"), events);
        closeShownAd();
        // After the close, a fresh app-open ad must become available again.
        await(AppOpenAdManager.INSTANCE::hasAd);

        // A load asked for while no activity is left does not stop the load after the next show.
        leaveApp();
        // A load requested while no activity is left; after the show below, a new ad must still
        // arrive within the await.
        AppOpenAdManager.INSTANCE.loadOpenAppAd();
        comeBack();
        AppOpenAdManager.INSTANCE.showOpenAppAd();
        shadowOf(Looper.getMainLooper()).idle();
        closeShownAd();
        await(AppOpenAdManager.INSTANCE::hasAd);
    }
}
