/*
 * Drives the account screens through Robolectric against a local HTTP server started for each test
 * from the data under stubs/server/data. Before each test the server starts on a free port, the
 * start.backend system property is pointed at it, and the app's Dagger component is rebuilt and
 * injected into the app. Helpers create accounts directly on the server, sign in through the
 * sign-in screen, read the latest dialog, and idle the main looper until a condition holds. The
 * tests check what each screen shows, starts and finishes with. They also check that an answer
 * landing after a screen was recreated shows no dialog over the destroyed screen.
 */
package com.cynolor.accountsuikit

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import com.cynolor.accountsuikit.activity.AccountActivity
import com.cynolor.accountsuikit.activity.CreateAccountActivity
import com.cynolor.accountsuikit.activity.DeleteAccountActivity
import com.cynolor.accountsuikit.activity.ForgotPasswordActivity
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity
import com.cynolor.accountsuikit.activity.SignInActivity
import com.cynolor.accountsuikit.activity.YourProfileActivity
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity as StoreRestoreActivity
import com.cynolor.foundationkit.security.Hashing
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchase
import com.dx.dxloadingbutton.lib.LoadingButton
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Main
import java.nio.file.Path
import com.cynolor.subscriptionkit.appPurchaseStore
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertNotNull

/** The account screens, opened from their Intents and injected by the app's component, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * This test class sets no application, so it runs under the app's own MainApplication, which
     * the component below injects.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val server = Main(Path.of("stubs/server/data"))

    @Before
    fun start() {
        // Port 0 lets the server pick a free port, which port() reads back.
        server.start(0)
        // This is set before the component is built, so anything that reads start.backend while
        // the graph is created sees the local address.
        System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
    }

    @After
    fun stop() {
        // Cleared so a later test does not inherit this server's address.
        System.clearProperty("start.backend")
        server.stop()
    }

    /**
     * Polls every 10 ms and idles the main looper between checks so posted results are delivered.
     * With a condition that is never true, it simply idles for the whole period.
     */
    private fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun signUp(email: String, password: String) {
        // The password is sent as its SHA-512 hex digest, the same form serverLogin uses, and the
        // display name is fixed for every account.
        val body = """{"email":"$email","name":"Ann","password":"${Hashing.sha512Hex(password)}","client_id":"app"}"""
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/accounts/v4/users")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
    }

    /**
     * Starts the activity from an explicit Intent and runs it through setup to resumed.
     */
    private inline fun <reified T : Activity> open(): T =
        Robolectric.buildActivity(T::class.java, Intent(app, T::class.java)).setup().get()

    /**
     * Returns the message text of the latest dialog, or null when there is none or it is not an
     * AppCompat AlertDialog.
     */
    private fun dialogText(): String? =
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
            ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun signingInWithTheRightPasswordOpensTheAccountAndAWrongOneShowsWhy() {
        signUp("ann@mail.example", "Secret12")
        val screen = open<SignInActivity>()
        val button = screen.findViewById<LoadingButton>(R.id.sign_in_button)
        screen.findViewById<EditText>(R.id.email_edittext).setText("ann@mail.example")
        screen.findViewById<EditText>(R.id.password_edittext).setText("Wrong123")
        // Wrong123 meets the length, digit and capital rules, so the button is enabled even though
        // the password is wrong.
        assertTrue(button.isEnabled)

        button.performClick()
        idleUntil { dialogText() != null }
        // A refused password shows the unauthorized message and keeps the screen open.
        assertEquals(screen.getString(R.string.account_error_unauthorized), dialogText())
        assertFalse(screen.isFinishing)

        screen.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        button.performClick()
        idleUntil { screen.isFinishing }
        // Success finishes the screen with RESULT_OK and opens the account screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(AccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignInOrSignUpErrorThatLandsAfterTheScreenWasRecreatedShowsNoDialogOverTheOldScreen() {
        signUp("cy@mail.example", "Secret12")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, Intent(app, SignInActivity::class.java)).setup()
        val signUp = Robolectric.buildActivity(CreateAccountActivity::class.java, Intent(app, CreateAccountActivity::class.java)).setup()
        signIn.get().findViewById<EditText>(R.id.email_edittext).setText("cy@mail.example")
        signIn.get().findViewById<EditText>(R.id.password_edittext).setText("Wrong123")
        signUp.get().findViewById<EditText>(R.id.user_name_edittext).setText("Cy")
        signUp.get().findViewById<EditText>(R.id.email_edittext).setText("cy@mail.example")
        signUp.get().findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        // Each screen is turned before its refusal lands: the old screen is destroyed, not
        // finishing, and a device refuses a dialog over its window.
        for ((controller, button) in listOf(signIn to R.id.sign_in_button, signUp to R.id.create_account_button)) {
            val old = controller.get()
            old.findViewById<LoadingButton>(button).performClick()
            controller.recreate()
            assertTrue(old.isDestroyed)
            // Idles for the full two seconds, giving a late refusal time to land.
            idleUntil(2_000) { false }
            // getLatestDialog stays null only if neither the old screen nor the recreated one
            // showed a dialog.
            assertEquals(null, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun anAccountIsCreatedOnlyFromValidFields() {
        val screen = open<CreateAccountActivity>()
        val button = screen.findViewById<LoadingButton>(R.id.create_account_button)
        screen.findViewById<EditText>(R.id.user_name_edittext).setText("Bo")
        screen.findViewById<EditText>(R.id.email_edittext).setText("bo@mail.example")
        screen.findViewById<EditText>(R.id.password_edittext).setText("secret")
        // The app's rules want eight characters with a digit and a capital letter.
        assertFalse(button.isEnabled)

        // Secret12 is eight characters with a digit and a capital, so the same form now enables
        // the button.
        screen.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        assertTrue(button.isEnabled)
        button.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The new account signs in on the server.
        val again = open<SignInActivity>()
        again.findViewById<EditText>(R.id.email_edittext).setText("bo@mail.example")
        again.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        again.findViewById<LoadingButton>(R.id.sign_in_button).performClick()
        idleUntil { again.isFinishing }
        assertTrue(again.isFinishing)

        // A second account with the same address is refused with the screen's own message.
        val twice = open<CreateAccountActivity>()
        twice.findViewById<EditText>(R.id.user_name_edittext).setText("Bo")
        twice.findViewById<EditText>(R.id.email_edittext).setText("bo@mail.example")
        twice.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        twice.findViewById<LoadingButton>(R.id.create_account_button).performClick()
        idleUntil { dialogText() != null }
        assertEquals(twice.getString(R.string.create_account_error_conflict), dialogText())
        assertFalse(twice.isFinishing)
    }

    @Test
    fun aPasswordResetIsSentForAKnownAddress() {
        signUp("cy@mail.example", "Secret12")
        val screen = open<ForgotPasswordActivity>()
        val button = screen.findViewById<LoadingButton>(R.id.reset_button)
        // Text that is not in address form leaves the reset button disabled.
        screen.findViewById<EditText>(R.id.email_edittext).setText("not an address")
        assertFalse(button.isEnabled)

        screen.findViewById<EditText>(R.id.email_edittext).setText("cy@mail.example")
        button.performClick()
        idleUntil { dialogText() != null }
        assertEquals(screen.getString(R.string.password_recovery_message), dialogText())
    }

    @Test
    fun theNoAccountScreenLeadsToSignInAndToCreatingAnAccount() {
        val screen = open<NoAccountActivity>()
        // Each click starts its screen at once, and each read of nextStartedActivity takes one
        // intent off the queue.
        screen.findViewById<Button>(R.id.login_button).performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<Button>(R.id.register_button).performClick()
        assertEquals(CreateAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aConnectionThatReturnsAfterTheAppStartedOfflineLetsTheUserSignIn() {
        signUp("kit@mail.example", "Secret12")
        // Robolectric creates no manifest provider by itself; the startup provider runs as at process start.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        // The screen opens with no active network, as after an offline start, and online is kept
        // so it can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val screen = open<SignInActivity>()
        // The connection returns while the screen is open: the system tells the registered callbacks.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // activeNetwork is non-null again only because the network info was restored on the line
        // above.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()

        screen.findViewById<EditText>(R.id.email_edittext).setText("kit@mail.example")
        screen.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        screen.findViewById<LoadingButton>(R.id.sign_in_button).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    /** Signs [email] up on the server and in through the sign-in screen. */
    private fun signedIn(email: String) {
        // Uses the fixed password shared by the other helpers, so serverLogin can sign the same
        // account in.
        signUp(email, "Secret12")
        val screen = open<SignInActivity>()
        screen.findViewById<EditText>(R.id.email_edittext).setText(email)
        screen.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        screen.findViewById<LoadingButton>(R.id.sign_in_button).performClick()
        idleUntil { screen.isFinishing }
    }

    /** Signs [email] in on the server directly: the accounts address, the access token and the user id. */
    private fun serverLogin(email: String): Triple<String, String, Long?> {
        val base = "http://127.0.0.1:${server.port()}/accounts/v4"
        // A password grant with the same hashed password signUp stored.
        val login = """{"email":"$email","password":"${Hashing.sha512Hex("Secret12")}","client_id":"app","grant_type":"password"}"""
        val token = OkHttpClient().newCall(Request.Builder().url("$base/oauth/token")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { org.json.JSONObject(it.body!!.string()).getString("access_token") }
        // The user id is read from the access token's JWT payload, whose userId is a nullable
        // Long.
        return Triple(base, token, com.cynolor.subscriptionkit.user.api.JwtToken(token).payload!!.userId)
    }

    /** Deletes the account on the server, as another device signed in to it would. */
    private fun deleteOnServer(email: String) {
        val (base, token, userId) = serverLogin(email)
        // The request body repeats the account's address as the confirmation text.
        OkHttpClient().newCall(Request.Builder().url("$base/users/$userId").header("Authorization", "Bearer $token")
            .method("DELETE", """{"confirmation_text":"$email"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /**
     * Presses the positive button of the latest dialog, and fails with a cast error if that dialog
     * is not an AppCompat AlertDialog.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun anAvatarKeptOnTheServerShowsOnTheAccountAfterSigningIn() {
        signUp("gil@mail.example", "Secret12")
        val (base, token, userId) = serverLogin("gil@mail.example")
        // The test only compares these bytes, so they need not form a real image.
        val avatar = byteArrayOf(1, 2, 3, 4)
        // The upload goes to the user's .png path, authorised by the bearer token.
        OkHttpClient().newCall(Request.Builder().url("$base/users/$userId.png").header("Authorization", "Bearer $token")
            .post(avatar.toRequestBody("image/png".toMediaType())).build()).execute().close()

        val signIn = open<SignInActivity>()
        signIn.findViewById<EditText>(R.id.email_edittext).setText("gil@mail.example")
        signIn.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        signIn.findViewById<LoadingButton>(R.id.sign_in_button).performClick()
        idleUntil { signIn.isFinishing }

        // Signing in fetches the user and the avatar the account keeps on the server, which the account screen shows.
        val screen = open<AccountActivity>()
        // Waits until the repository's user carries the avatar bytes fetched after sign-in.
        idleUntil { screen.userRepository.currentUser.value?.avatar != null }
        assertTrue(avatar.contentEquals(screen.userRepository.currentUser.value?.avatar))
        // One more idle lets pending main-thread work run before profilePicture is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.viewModel.profilePicture.value != null)
    }

    @Test
    fun signingOutOfTheAccountLeadsToTheNoAccountScreen() {
        signedIn("dee@mail.example")
        // The licence reads the purchases the account keeps, which signing out takes away.
        val purchases = appPurchaseStore(app)
        // An active subscription ending a day from now, 86,400,000 ms ahead, kept in the store the
        // licence reads.
        purchases.save(listOf(UserPurchase(false, "o1", "pro_yearly", "t1", System.currentTimeMillis() + 86_400_000L, "app", UserPurchase.SubscriptionStatus.ACTIVE, 0L)))
        val screen = open<AccountActivity>()

        screen.findViewById<Button>(R.id.sign_out_button).performClick()
        // Signing out finishes the screen immediately, with no looper idling.
        assertTrue(screen.isFinishing)
        assertEquals(NoAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // A fresh LicenseManager over the same store finds nothing left, so the licence is FREE.
        assertEquals(UserLicense.FREE, LicenseManager(purchases).license)
    }

    @Test
    fun anAccountTheServerNoLongerKnowsIsSignedOutWhenTheAccountOpens() {
        signedIn("hal@mail.example")
        // Another device deletes the account: the server refuses this device's tokens from now on.
        deleteOnServer("hal@mail.example")

        val screen = open<AccountActivity>()
        idleUntil { dialogText() != null }
        // The refused token brings up the other-login message, and the repository falls back to an
        // anonymous user.
        assertEquals(screen.getString(R.string.logged_out_because_of_other_login), dialogText())
        assertTrue(screen.userRepository.currentUser.value!!.isAnonymous)
    }

    /**
     * A depth-first search for the first ActionMenuItemView under a view, which is how the tests
     * reach the edit control in the action bar.
     */
    private fun actionItem(view: android.view.View): android.view.View? = when (view) {
        is androidx.appcompat.view.menu.ActionMenuItemView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { actionItem(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theProfileShowsTheUserAndLeadsToDeletingTheAccount() {
        signedIn("eve@mail.example")
        val screen = open<YourProfileActivity>()
        assertEquals("Ann", screen.findViewById<EditText>(R.id.name_field).text.toString())
        assertEquals("eve@mail.example", screen.findViewById<EditText>(R.id.email_field).text.toString())
        // The fields stay read-only until the edit control is pressed.
        assertFalse(screen.findViewById<EditText>(R.id.name_field).isEnabled)

        // The edit control sits in the screen's action bar: it opens the fields, and pressed again saves them
        // on the server, whose answer the profile then shows.
        val edit = actionItem(screen.window.decorView)!!
        edit.performClick()
        assertTrue(screen.findViewById<EditText>(R.id.name_field).isEnabled)
        screen.findViewById<EditText>(R.id.name_field).setText("Annie")
        edit.performClick()
        assertFalse(screen.findViewById<EditText>(R.id.name_field).isEnabled)
        idleUntil { screen.userRepository.currentUser.value?.name == "Annie" }
        // A newly opened profile reads the saved name, so the change outlived the screen that made
        // it.
        assertEquals("Annie", open<YourProfileActivity>().findViewById<EditText>(R.id.name_field).text.toString())

        // Taking an address another account holds is refused with the screen's own message.
        signUp("eli@mail.example", "Secret12")
        actionItem(screen.window.decorView)!!.performClick()
        screen.findViewById<EditText>(R.id.email_field).setText("eli@mail.example")
        actionItem(screen.window.decorView)!!.performClick()
        idleUntil { dialogText() != null }
        assertEquals(screen.getString(R.string.account_already_exists), dialogText())
        // The refused address is put back to the account's own.
        assertEquals("eve@mail.example", screen.findViewById<EditText>(R.id.email_field).text.toString())

        screen.findViewById<Button>(R.id.delete_account_button).performClick()
        // The delete screen starts once main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTurnedProfileOrDeleteScreenDoesNotRepeatWhatTheUserAlreadyLeft() {
        signedIn("kim@mail.example")
        // The profile opened the delete screen once; back on the profile, the user turns it.
        val profile = Robolectric.buildActivity(YourProfileActivity::class.java, Intent(app, YourProfileActivity::class.java)).setup()
        // Drains the activities already started, such as those from signedIn, so later reads see
        // only what the profile starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        profile.get().findViewById<Button>(R.id.delete_account_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(profile.get()).nextStartedActivity.component!!.className)
        profile.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, nothing is started again.
        assertEquals(null, shadowOf(profile.get()).nextStartedActivity)

        // The delete screen's question was cancelled; turning the screen does not ask it again.
        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, Intent(app, DeleteAccountActivity::class.java)).setup()
        delete.get().findViewById<LoadingButton>(R.id.progress_button).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        delete.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The recreated delete screen has no dialog over it.
        assertFalse(dialogOver(delete.get()))
    }

    /**
     * A shown dialog belongs to a screen if the screen is the dialog's context or any base context
     * it wraps. The chain is walked through ContextWrapper.baseContext until a context that is not
     * a wrapper ends it.
     */
    private fun dialogOver(screen: Activity) = ShadowDialog.getShownDialogs().any { dialog ->
        generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen }
    }

    @Test
    fun aProfileOrRestoreAnswerThatLandsAfterTheScreenWasRecreatedShowsNoDialogOverTheOldScreen() {
        signedIn("jo@mail.example")
        signUp("jay@mail.example", "Secret12")
        // The profile saves an address another account holds, and is turned before the refusal lands.
        val profile = Robolectric.buildActivity(YourProfileActivity::class.java, Intent(app, YourProfileActivity::class.java)).setup()
        val oldProfile = profile.get()
        actionItem(oldProfile.window.decorView)!!.performClick()
        oldProfile.findViewById<EditText>(R.id.email_field).setText("jay@mail.example")
        actionItem(oldProfile.window.decorView)!!.performClick()
        profile.recreate()
        // The restore screen is turned before the store's answer lands.
        val restore = Robolectric.buildActivity(RestorePurchaseWithAccountActivity::class.java,
            Intent(app, RestorePurchaseWithAccountActivity::class.java)).setup()
        val oldRestore = restore.get()
        oldRestore.findViewById<LoadingButton>(R.id.restore_purchases_button).performClick()
        restore.recreate()
        // So is the store's own restore screen.
        val storeRestore = Robolectric.buildActivity(StoreRestoreActivity::class.java, Intent(app, StoreRestoreActivity::class.java)).setup()
        val oldStoreRestore = storeRestore.get()
        oldStoreRestore.findViewById<LoadingButton>(com.cynolor.subscriptionuikit.R.id.buttonRestore).performClick()
        storeRestore.recreate()
        val old = listOf(oldProfile, oldRestore, oldStoreRestore)
        assertTrue(old.all { it.isDestroyed })
        // Waits up to five seconds for dialogs that should never appear, stopping early only if
        // all three old screens got one.
        idleUntil(5_000) { old.all { dialogOver(it) } }
        assertEquals(listOf(false, false, false), old.map { dialogOver(it) })
    }

    @Test
    fun aForcedSignOutThatLandsAfterTheHubWasRecreatedShowsNoDialogOverTheOldHub() {
        signedIn("ivy@mail.example")
        deleteOnServer("ivy@mail.example")
        // The hub asks for the user as it opens, and is turned before the server's refusal lands.
        val hub = Robolectric.buildActivity(NavigationActivity::class.java, Intent(app, NavigationActivity::class.java)).create()
        val oldHub = hub.get()
        hub.recreate()
        assertTrue(oldHub.isDestroyed)
        idleUntil(5_000) { dialogOver(oldHub) }
        assertFalse(dialogOver(oldHub))
    }

    @Test
    fun aForcedSignOutThatLandsAfterTheAccountScreenWasRecreatedShowsNoDialogOverTheOldScreen() {
        signedIn("uma@mail.example")
        deleteOnServer("uma@mail.example")
        // The account screen asks for the user as it opens, and is turned before the server's refusal lands.
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).create()
        val old = account.get()
        account.recreate()
        assertTrue(old.isDestroyed)
        idleUntil { dialogOver(old) }
        assertFalse(dialogOver(old))
    }

    @Test
    fun theProfileShowsAnUpArrowThatCancelsAnEditAndThenLeadsBack() {
        signedIn("eve@mail.example")
        val screen = open<YourProfileActivity>()
        val bar = screen.supportActionBar!!
        // The action bar's display options include the up arrow.
        assertTrue(bar.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)

        // While editing, up only leaves edit mode; otherwise the screen's super handling goes up to
        // the account screen.
        actionItem(screen.window.decorView)!!.performClick()
        // clickMenuItem returns true because the screen handled the home item.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home))
        assertFalse(screen.findViewById<EditText>(R.id.name_field).isEnabled)
        assertFalse(screen.isFinishing)
        // The parent intent names the account screen, where up leads when the profile is not being
        // edited.
        assertEquals(AccountActivity::class.java.name, screen.supportParentActivityIntent?.component?.className)
    }

    // Native graphics reads files through a field of FileDescriptor that this JDK keeps closed to the tests.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aPictureChosenFromTheGalleryIsCroppedSquareAndKeptAsTheAvatar() {
        signedIn("ivy@mail.example")
        val screen = open<YourProfileActivity>()
        val picture = java.io.File(app.cacheDir, "wide.png")
        // A 60 by 40 picture: cropping it square keeps the shorter side, so the kept avatar should
        // be 40 by 40.
        picture.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The avatar's dialog offers the camera and the gallery; the gallery's answer is the picture.
        screen.findViewById<android.view.View>(R.id.avatar_image).performClick()
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Item 1 is the gallery, after the camera at item 0.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The gallery's answer is a file Uri pointing at the picture.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))

        // The screen crops the picture to a square and uploads it; the server keeps it for the user.
        val (base, token, userId) = serverLogin("ivy@mail.example")
        // Returns the avatar bytes kept on the server, or null while the request fails.
        fun kept(): ByteArray? = OkHttpClient().newCall(Request.Builder().url("$base/users/$userId.png")
            .header("Authorization", "Bearer $token").build()).execute().use { if (it.isSuccessful) it.body!!.bytes() else null }
        idleUntil { kept() != null }
        val avatar = kept()!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40, avatar.width)
        assertEquals(40, avatar.height)
    }

    @Test
    fun takingAProfilePhotoAsksForTheCameraOnAScreenTheAppDeclares() {
        signedIn("ivy@mail.example")
        val screen = open<YourProfileActivity>()
        screen.findViewById<android.view.View>(R.id.avatar_image).performClick()
        // "Take photo", first in the source dialog: without the camera permission, Dexter asks for it on its own screen.
        shadowOf((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView).performItemClick(0)
        // Reads started activities until Dexter's permission screen. The sequence ends at the
        // first null, and first then throws if the screen never appeared.
        val request = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DexterActivity::class.java.name }
        // This is non-null only if the app's manifest declares that screen.
        assertNotNull(app.packageManager.resolveActivity(request, 0))
    }

    @Test
    fun aDeletedAccountIsGoneFromTheServer() {
        signedIn("fay@mail.example")
        val screen = open<DeleteAccountActivity>()

        screen.findViewById<LoadingButton>(R.id.progress_button).performClick()
        // Deleting first asks for confirmation, and the positive button goes ahead.
        assertEquals(screen.getString(R.string.delete_account_confirmation), dialogText())
        confirmDialog()
        // A second dialog reports the deletion, and confirming it finishes the screen with
        // RESULT_OK.
        idleUntil { dialogText() == screen.getString(R.string.account_deleted) }
        confirmDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The password no longer signs in.
        val again = open<SignInActivity>()
        again.findViewById<EditText>(R.id.email_edittext).setText("fay@mail.example")
        again.findViewById<EditText>(R.id.password_edittext).setText("Secret12")
        again.findViewById<LoadingButton>(R.id.sign_in_button).performClick()
        idleUntil { dialogText() == again.getString(R.string.account_error_unauthorized) }
        assertFalse(again.isFinishing)
    }

    @Test
    fun aFailedDeletionShowsTheAppsOwnMessages() {
        signedIn("ida@mail.example")
        deleteOnServer("ida@mail.example")
        val screen = open<DeleteAccountActivity>()

        // The server refuses the deletion: its status, not its raw error body.
        screen.findViewById<LoadingButton>(R.id.progress_button).performClick()
        confirmDialog()
        // Waits until the confirmation dialog is replaced by the outcome.
        idleUntil { dialogText() != screen.getString(R.string.delete_account_confirmation) }
        // The account was already deleted on the server, so the request is refused with 401 and
        // the message shows that code.
        assertEquals(screen.getString(R.string.error_with_code, "401"), dialogText())

        // The server is unreachable: the generic message, not the connection's exception text.
        server.stop()
        screen.findViewById<LoadingButton>(R.id.progress_button).performClick()
        confirmDialog()
        idleUntil { dialogText() != screen.getString(R.string.delete_account_confirmation) }
        assertEquals(screen.getString(R.string.generic_error_message), dialogText())
        assertFalse(screen.isFinishing)
    }
}
