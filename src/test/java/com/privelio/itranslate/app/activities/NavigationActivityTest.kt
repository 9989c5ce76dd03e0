/*
 * Drives the hub, NavigationActivity, under Robolectric with the real MainApplication. Tests open
 * the hub through plain starts, shares, a paste action and deep links. They check the fragment in
 * fragment_container, the selected bottom-bar item, and the next activity started. Several tests
 * first inject a fresh Dagger component, so seeded purchases, dialect choices or a backend address
 * are in place before the hub reads them. Two tests recreate the hub to check that the text tab's
 * translation and its offline mode persist.
 */
package com.privelio.itranslate.app.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.MainApplication
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.dialectpicker.DialectPickerAdapter
import com.privelio.itranslate.app.views.SMInputView
import com.privelio.itranslate.app.legal.LegalUpdatesActivity
import com.privelio.itranslate.app.phrasebook.PhrasebookFragment
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView.NavigationItem
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.translation.TranslationFragment
import com.privelio.itranslate.app.translation.idleUntil
import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment
import com.cynolor.subscriptionkit.user.UserPurchase
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.Main
import com.cynolor.subscriptionkit.appPurchaseStore
import com.cynolor.offlinekit.PackFileUtils
import com.cynolor.offlinekit.OfflinePackManager2

/** The hub as the app opens it: its tabs in the fragment container, switched by the bottom bar. */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    /**
     * The test runs under the app's own application, so members injected into it, such as
     * dialectDataSource, are the real ones.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Builds a hub through resume for the given intent; the default intent is a plain start.
     */
    private fun hub(intent: Intent = Intent(app, NavigationActivity::class.java)) =
        Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

    /**
     * The current tab is the fragment in fragment_container.
     */
    private fun NavigationActivity.tab() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun aLaterStartOpensTheHubOnTheTextTab() {
        // The first launch goes to the onboarding; a later start of the process to the hub.
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // A fresh component is injected into the app before the second launch, which then routes
        // as a later start.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The legal updates screen is started over the hub.
        assertEquals(LegalUpdatesActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // Started intents are read in order, so the second one is the hub.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)

        // The hub is built from the exact intent the launcher started.
        val hub = hub(next)
        assertTrue(hub.tab() is TranslationFragment)
        // selectedItem is the highlighted item of the bottom bar, reached through the hub's
        // binding.
        assertEquals(NavigationItem.TEXT_TRANSLATION, hub.binding.bottomNavigation.selectedItem)
    }

    @Test
    fun theBottomBarSwitchesTabsAndALockedTabOpensThePaywall() {
        val hub = hub()
        hub.findViewById<View>(R.id.navigation_item_phrasebook).performClick()
        // Running the looper lets the fragment switch take effect before the container is read.
        ShadowLooper.idleMainLooper()
        assertTrue(hub.tab() is PhrasebookFragment)
        assertEquals(NavigationItem.PHRASEBOOK, hub.binding.bottomNavigation.selectedItem)

        // The voice tab has no label: its icon is what the bar shows of it.
        assertTrue(hub.findViewById<android.widget.ImageView>(R.id.center_button_image).drawable != null)
        // The other tabs show a picture above or beside their label.
        listOf(R.id.image_text, R.id.image_lens, R.id.image_phrasebook, R.id.image_website, R.id.image_bookmarks).forEach {
            // A positive intrinsic width means each picture has a drawable with a real size.
            assertTrue(hub.findViewById<android.widget.ImageView>(it).drawable.intrinsicWidth > 0)
        }

        // Voice mode needs Pro: an unpaid user gets the paywall and the highlight stays put.
        hub.findViewById<View>(R.id.navigation_item_voice).performClick()
        ShadowLooper.idleMainLooper()
        // The paywall is started in place of the voice tab, while the phrasebook tab and its
        // highlight stay.
        assertEquals(ProActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        assertTrue(hub.tab() is PhrasebookFragment)
        assertEquals(NavigationItem.PHRASEBOOK, hub.binding.bottomNavigation.selectedItem)
    }

    @Test
    fun theBottomBarHidesWhileTheTextEditorIsOpenAndComesBackWhenItCloses() {
        val hub = hub()
        // The same text-tab view is used across both rounds, which holds only if opening the
        // editor does not replace the tab.
        val tab = hub.tab()!!.requireView()
        // every time the editor is opened and closed again
        repeat(2) {
            // Tapping the upper input opens the editor; a second of idling lets the bar's hide
            // finish before visibility is read.
            tab.findViewById<View>(R.id.upper_text_input_container).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(View.GONE, hub.binding.bottomNavigation.visibility)

            // Back closes the editor instead of leaving the hub.
            hub.onBackPressed()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(View.VISIBLE, hub.binding.bottomNavigation.visibility)
            assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.main_content_scroll_view).visibility)
        }
        // After both rounds the text tab is still the current fragment.
        assertTrue(hub.tab() is TranslationFragment)
    }

    @Test
    fun sharedTextLandsInTheTextTab() {
        val share = Intent(app, NavigationActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning")
        val tab = hub(share).tab()
        assertTrue(tab is TranslationFragment)
        // The shared text reaches the text tab through its ARG_INPUT_TEXT argument.
        assertEquals("good morning", tab!!.requireArguments().getString("ARG_INPUT_TEXT"))

        // A share while the hub is on top comes to that hub (single top), which shows its text.
        val info = app.packageManager.getActivityInfo(ComponentName(app, NavigationActivity::class.java), 0)
        // The hub's manifest entry is single top, so a share while it is on top arrives as a new
        // intent to that hub.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
        val open = Robolectric.buildActivity(NavigationActivity::class.java, Intent(app, NavigationActivity::class.java)).setup()
        // newIntent hands the second share to the open hub, and the tab's arguments then carry the
        // new text.
        open.newIntent(Intent(share).putExtra(Intent.EXTRA_TEXT, "good night"))
        ShadowLooper.idleMainLooper()
        assertEquals("good night", open.get().tab()!!.requireArguments().getString("ARG_INPUT_TEXT"))
    }

    @Test
    fun thePasteActionTranslatesTheClipboardAndADeepLinkToALockedFeatureOpensThePaywall() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Seeds the clipboard, so the paste action has text to translate.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "good night"))
        val paste = Intent(app, NavigationActivity::class.java).setAction("com.privelio.itranslateandroid.pastetranslate")
        // The paste action puts the clipboard text into the text tab's ARG_INPUT_TEXT.
        val tab = hub(paste).tab()
        assertTrue(tab is TranslationFragment)
        assertEquals("good night", tab!!.requireArguments().getString("ARG_INPUT_TEXT"))

        // The browser link needs Pro; a user with no purchases gets the paywall.
        val link = hub(Intent(Intent.ACTION_VIEW, Uri.parse("itranslate://browser"), app, NavigationActivity::class.java))
        assertEquals(ProActivity::class.java.name, shadowOf(link).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWebLinkWithItsTextAndLanguagesOpensTheTextTabOnThatText() {
        // The from, to and text query parameters become the tab's input dialect, output dialect
        // and input text; %20 decodes to a space.
        val link = hub(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://links.example/android-app?from=en-US&to=de&text=good%20morning"), app, NavigationActivity::class.java))
        val args = link.tab()!!.requireArguments()
        assertEquals("en-US", args.getString("ARG_INPUT_DIALECT_KEY"))
        assertEquals("good morning", args.getString("ARG_INPUT_TEXT"))
        assertEquals("de", args.getString("ARG_OUTPUT_DIALECT_KEY"))
        assertEquals(NavigationItem.TEXT_TRANSLATION, link.binding.bottomNavigation.selectedItem)
    }

    @Test
    fun aConjugationsLinkWithoutTextOpensThePlainTextTab() {
        val link = hub(Intent(Intent.ACTION_VIEW,
            Uri.parse("itranslate://conjugations?from=en-US&to=de"), app, NavigationActivity::class.java))
        // Without a text parameter the link still opens the text tab; only the fragment type and
        // the selected item are checked here.
        assertTrue(link.tab() is TranslationFragment)
        assertEquals(NavigationItem.TEXT_TRANSLATION, link.binding.bottomNavigation.selectedItem)
    }

    @Test
    fun voiceModeButtonsWorkOnceTheBarHasSlidAway() {
        // A Pro user opens voice mode; its buttons are wired when the bottom bar's slide-out ends.
        appPurchaseStore(app).save(listOf(UserPurchase(false, "o1", "pro_yearly", "t1",
            System.currentTimeMillis() + 86_400_000L, "app", UserPurchase.SubscriptionStatus.ACTIVE, 0L)))
        // The saved purchase is active and expires one day (86 400 000 ms) from now, so voice mode
        // opens without the paywall.
        val hub = hub()
        hub.findViewById<View>(R.id.navigation_item_voice).performClick()
        // Two seconds of idling lets the bar's slide-out end, after which the voice-mode buttons
        // are wired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(hub.tab() is VoiceModeFragment)
        // Its two language buttons and the close button between them stand side by side.
        val (left, close, right) = listOf(R.id.left_input_button, R.id.voicemode_close_button, R.id.right_input_button).map { hub.findViewById<View>(it) }
        // After layout, the three buttons run left to right without overlapping: the left button
        // ends before close starts, and close ends before right starts.
        assertTrue(left.right <= close.left && close.right <= right.left)

        // The close button ends voice mode and goes back to the text tab.
        hub.findViewById<View>(R.id.voicemode_close_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Closing voice mode puts the text tab back in the container and highlights it in the bar.
        assertTrue(hub.tab() is TranslationFragment)
        assertEquals(NavigationItem.TEXT_TRANSLATION, hub.binding.bottomNavigation.selectedItem)
    }

    @Test
    fun aSubscriptionStatusChangeShowsItsDialogOverTheHub() {
        // The coordinators report a verified purchase's status to the app's notifier; the hub shows it.
        val component = DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build()
        component.inject(app)
        val purchase = UserPurchase(false, "o1", "pro_yearly", "t1", System.currentTimeMillis() + 86_400_000L, "app",
            UserPurchase.SubscriptionStatus.GRACE_PERIOD, 0L)
        // A hub is created and torn down, so no hub is open when the update below arrives.
        val closed = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        closed.pause().stop().destroy()
        // A change while no hub is open waits for the next hub.
        component.subscriptionStatusNotifier.updateSubscriptionStatus(UserPurchase.SubscriptionStatus.GRACE_PERIOD, purchase)
        val hub = hub()
        // Running the looper lets the new hub show the waiting update as a dialog.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // A grace-period status shows the payment-issues title.
        assertEquals(hub.getString(R.string.we_ran_into_some_issues_with_your_payment),
            dialog.findViewById<TextView>(R.id.title_textview).text.toString())
        // One while the hub is open is shown at once.
        dialog.dismiss()
        // With the hub open, the same update is shown again right away.
        component.subscriptionStatusNotifier.updateSubscriptionStatus(UserPurchase.SubscriptionStatus.GRACE_PERIOD, purchase)
        ShadowLooper.idleMainLooper()
        // The identity check confirms a new dialog is showing, not the dismissed one.
        assertTrue(ShadowDialog.getLatestDialog().let { it !== dialog && it.isShowing })
    }

    @Test
    fun aLanguageTapInTheTextTabOpensThePickerForThatSideAndTheTabShowsTheChoice() {
        val hub = hub()
        val tab = hub.tab()!!.requireView()
        val lower = tab.findViewById<SMInputView>(R.id.lower_text_input_container)
        // The language button on the lower input opens the picker for the target side.
        lower.findViewById<View>(R.id.language_button).performClick()
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(hub).nextStartedActivity
        assertEquals(DialectPickerActivity::class.java.name, opened.component!!.className)
        // The picker is built from the intent the hub started, so it opens for the side that was
        // tapped.
        val picker = Robolectric.buildActivity(DialectPickerActivity::class.java, opened).setup().get()
        ShadowLooper.idleMainLooper()
        // "Translate to" is the title for the target side.
        assertEquals("Translate to", picker.binding.collapsingToolbar.title)

        // The row is found by French's localized name, as the list shows it.
        val french = app.dialectDataSource.getDialect(DialectKey.FR_FR)
        val list = picker.binding.recyclerView
        val adapter = list.adapter!!
        // Each row is created and bound directly through the adapter, and the French dialect row
        // is picked out by its button text.
        val row = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(list, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }.filterIsInstance<DialectPickerAdapter.DialectItemViewHolder>()
            .first { it.itemView.findViewById<TextView>(R.id.secondary_button).text == french.localizedDialectname }
        row.itemView.findViewById<View>(R.id.secondary_button).performClick()
        ShadowLooper.idleMainLooper()

        // Picking French finishes the picker, stores it as the main pair's target, and shows it on
        // the lower input at once.
        assertTrue(picker.isFinishing)
        assertEquals(DialectKey.FR_FR, app.dialectDataSource.getDialectPair(Translation.App.MAIN).target.key)
        assertEquals(DialectKey.FR_FR, lower.dialect.key)
    }

    @Test
    fun theTextTabKeepsItsTranslationWhenTheHubIsRecreated() {
        // start(0) runs a stub backend from the stub data on a free port.
        val server = Main(Path.of("stubs/server/data")).apply { start(0) }
        try {
            // The address is set before the component is built and injected, so the app's
            // translation requests go to the stub server.
            System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
            val dialects = app.dialectDataSource
            // English to German is selected before the hub opens, so the text tab opens on that
            // pair.
            dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.MAIN)
            val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
            val tab = controller.get().tab()!!.requireView()
            tab.findViewById<View>(R.id.upper_text_input_container).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tab.findViewById<SMInputView>(R.id.input_view_text_input_container).editText.setText("hello")
            tab.findViewById<View>(R.id.translate_button).performClick()
            // The translation arrives from the server later, so the looper runs until the lower
            // input shows it.
            idleUntil { tab.findViewById<SMInputView>(R.id.lower_text_input_container).text == "hallo" }
            assertEquals("hallo", tab.findViewById<SMInputView>(R.id.lower_text_input_container).text)

            // A rotation recreates the hub; the text tab it opens in place of the old one shows the same translation.
            controller.recreate()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val again = controller.get().tab()!!.requireView()
            // The recreated tab shows the source text in the upper input and its translation
            // below.
            assertEquals("hello", again.findViewById<SMInputView>(R.id.upper_text_input_container).text)
            assertEquals("hallo", again.findViewById<SMInputView>(R.id.lower_text_input_container).text)
        } finally {
            System.clearProperty("start.backend")
            server.stop()
        }
    }

    @Test
    fun offlineModeTurnedOnInTheTextTabStaysOnWhenTheHubIsRecreated() {
        // A Pro user with the English-German pack on the device turns offline mode on in the text tab.
        val german = OfflinePackManager2(app, app.dialectDataSource).translationPacks.first { it.secondDialect.key == DialectKey.DE }
        java.io.File(PackFileUtils.getOfflineDirectory(app), german.fileStemPrefix).mkdirs()
        // A saved active Pro purchase, as in the voice-mode test.
        appPurchaseStore(app).save(listOf(UserPurchase(false, "o1", "pro_yearly", "t1", System.currentTimeMillis() + 86_400_000L, "app", UserPurchase.SubscriptionStatus.ACTIVE, 0L)))
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val dialects = app.dialectDataSource
        dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.MAIN)
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Tapping the tab's switch turns offline mode on.
        controller.get().findViewById<android.widget.Switch>(R.id.offline_switch).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().offlineRepository.isOfflineModeActive())

        // A rotation recreates the hub: offline mode and the tab's switch stay on.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // After recreation the repository still reports offline mode, and the new tab's switch is
        // checked.
        assertTrue(controller.get().offlineRepository.isOfflineModeActive())
        assertTrue(controller.get().findViewById<android.widget.Switch>(R.id.offline_switch).isChecked)
    }
}
