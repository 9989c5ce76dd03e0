/*
 * Exercises UserRepository against a local HTTP server loaded from stub data on a free port. It
 * covers sign-up, sign-in, profile edits, account deletion, authentication migration, installation
 * deletion and forced logout, plus the start-up analytics report for a signed-out user. The
 * callback calls answer on the main thread, so await() sleeps and idles Robolectric's main looper
 * until a result arrives. One token store is shared by the HTTP interceptor, the clients and the
 * assertions. A Timber tree captures tagged log calls into a map, and stop() uproots it, clears
 * the tokens and stops the server.
 */
package com.cynolor.subscriptionkit.user

import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.auth.AuthApiClient
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.foundationkit.security.Hashing
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.api.AccountApi
import com.cynolor.subscriptionkit.user.api.AccountApiClient
import com.cynolor.subscriptionkit.user.api.AuthenticationApi
import com.cynolor.subscriptionkit.user.api.AuthenticationService
import com.cynolor.subscriptionkit.user.api.UserAuthenticationRequiredException
import com.cynolor.subscriptionkit.user.api.UserApiClient
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.startup.AnalyticsReporter
import com.privelio.itranslate.app.startup.InstallSource
import g.f.store.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.Main
import timber.itranslate.TimberLogger
import timber.log.Timber
import java.nio.file.Path

// The account repository against the server stand-in on 127.0.0.1, and the licence property the start reports from it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: Main
    private lateinit var tokens: SharedPreferencesTokenStore
    /**
     * Values logged through logTagged, keyed by tag. A later log with the same tag overwrites the
     * earlier value.
     */
    private val properties = mutableMapOf<String, String?>()
    /**
     * Ordinary log lines are dropped, and only tagged messages are kept.
     */
    private val tree = object : TimberLogger.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
        override fun logTagged(tag: String, message: String?) { properties[tag] = message }
    }

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
        tokens = SharedPreferencesTokenStore(context, TestEncrypter)
        // Planted in each test and uprooted in stop(), so trees do not pile up across the tests in
        // one process.
        Timber.plant(tree)
    }

    @After
    fun stop() {
        Timber.uproot(tree)
        // The token store's cache is shared by the whole process.
        tokens.clearTokens()
        server.stop()
    }

    /**
     * A getter, so the URL is built on each use, after start() has made the port known.
     */
    private val host get() = "http://127.0.0.1:${server.port()}"

    private fun repository(): UserRepository {
        // Coroutines that the clients launch on this scope run on the calling thread until they
        // first suspend.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Like the app's client: the stored access token goes along as a bearer token.
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The token is read on every request, so a token saved or cleared during a test
            // applies to the next call. When there is no token, the header is left off.
            tokens.accessToken?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        // Retrofit uses the same OkHttpClient, so the account and authentication APIs also send
        // the bearer token.
        val retrofit = Retrofit.Builder().baseUrl("$host/").client(http)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())).build()
        // The receipts are only read by the coroutine sign-in calls, which these tests do not use.
        val noReceipts = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(ReceiptProvider::class.java) as ReceiptProvider }
        // The repository, both user clients and the authentication service share the tokens store,
        // so a sign-in through one is seen by the others.
        return UserRepository(
            context, TestAppIdentifiers,
            UserApiClient(context, http, host, tokens, TestAppIdentifiers, scope),
            AccountApiClient(retrofit.create(AccountApi::class.java)),
            UserStore(context, TestEncrypter), UserValidation(true, 0, 6, 1, 0),
            AuthApiClient(host, http, tokens, TestAppIdentifiers, scope),
            AuthenticationService(retrofit.create(AuthenticationApi::class.java), tokens, TestAppIdentifiers),
            tokens, UserAvatarStore(context), PreferencesUserPurchaseStore(context, TestEncrypter), noReceipts,
            scope, CoroutineDispatchers(), AnalyticsTracker2(),
        )
    }

    /**
     * Creates an account directly over HTTP, outside the repository. The body is built by string
     * interpolation, so the email and password must not contain quotes. The password goes as its
     * SHA-512 hex digest.
     */
    private fun signUp(email: String, password: String): Long {
        val body = """{"email":"$email","name":"Ann","password":"${Hashing.sha512Hex(password)}","client_id":"app"}"""
        val request = Request.Builder().url("$host/accounts/v4/users").post(body.toRequestBody("application/json".toMediaType())).build()
        // The regex takes the first user_id number in the response body. A body without one makes
        // !! throw.
        OkHttpClient().newCall(request).execute().use { response ->
            return Regex("\"user_id\":(\\d+)").find(response.body!!.string())!!.groupValues[1].toLong()
        }
    }

    /** Runs the main looper until the callback has answered (the clients answer on the main thread). */
    private fun <T> await(call: ((Result<T>) -> Unit) -> Unit): Result<T> {
        // Set by the callback and polled by the loop below, all on this thread.
        var result: Result<T>? = null
        call { result = it }
        // A ten-second limit: if no answer comes, the loop ends and result!! throws instead of the
        // test hanging.
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            // Sleeping lets the background request finish. Idling then runs the callback it posted
            // to the main looper.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun aSignedOutUserOnAPlayDeviceWhoseAccountOwnsNothingIsReportedAsFree() {
        val repository = repository()
        // A fresh repository with no stored tokens starts with an anonymous user.
        assertTrue(repository.currentUser.value!!.isAnonymous)
        val stores = BillingProviderChecker(context, listOf(StoreType.GOOGLE, StoreType.HUAWEI))

        // reportAll logs each property through Timber's tagged log, and the tree above collects
        // those values into properties.
        AnalyticsReporter(InstallSource(context), stores, repository, LicenseManager(UserPurchaseStore2(PreferencesUserPurchaseStore(context, TestEncrypter)))).reportAll()

        assertEquals("free", properties["license"])
        assertEquals("google", properties["billing_provider"])
        // The property holds the text null, not a missing value.
        assertEquals("null", properties["app_market_install_source"])
    }

    private fun signedIn(): UserRepository {
        signUp("ann@mail.example", "Secret1")
        val repository = repository()
        // An active observer keeps currentUserStatus updated so its value can be read later. The
        // observer is never removed.
        repository.currentUserStatus.observeForever {}
        // Sign-in answers through the callback, so it goes through await(). isSuccess must hold
        // before any test uses the repository.
        assertTrue(await { done -> repository.loginAndRefreshUserData("ann@mail.example", "Secret1", null, done) }.isSuccess)
        return repository
    }

    @Test
    fun signingInWithEmailAndPasswordFillsTheUser() {
        val repository = signedIn()

        val user = repository.currentUser.value!!
        assertEquals("ann@mail.example", user.email)
        assertTrue(user.serverId >= 1000)
        assertEquals(User.Status.Authenticated, repository.currentUserStatus.value)
    }

    @Test
    fun creatingAnAccountSignsItInAndAnInvalidEmailSendsNothing() {
        val repository = repository()

        // The invalid email is refused before any request is made, so no access token is stored.
        val refused = await<User> { done -> repository.createAndLoginUser("Bo", "not-an-email", "Secret12", false, null, done) }
        assertTrue(refused.isFailure)
        assertNull(tokens.accessToken)

        // A valid email makes the call create the account and sign it in, which leaves the new
        // user as current and a token stored.
        val created = await<User> { done -> repository.createAndLoginUser("Bo", "bo@mail.example", "Secret12", false, null, done) }
        assertEquals("bo@mail.example", created.getOrThrow().email)
        assertEquals(created.getOrThrow().serverId, repository.currentUser.value!!.serverId)
        assertTrue(tokens.accessToken != null)
    }

    @Test
    fun aChangedNameIsSavedOnTheServerAndARefreshKeepsIt() {
        val repository = signedIn()
        val user = repository.currentUser.value!!

        assertEquals("Annie", await<User> { done -> repository.updateUser(user, user.copy(name = "Annie"), done) }.getOrThrow().name)

        // Reads the profile straight from the server with the current bearer token, so the check
        // does not rely on the repository's local copy.
        val request = Request.Builder().url("$host/accounts/v4/users/${user.serverId}.json").header("Authorization", "Bearer ${tokens.accessToken}").build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string().contains("\"name\":\"Annie\"")) }
        assertTrue(await { done -> repository.refreshUser(done) }.isSuccess)
        assertEquals("Annie", repository.currentUser.value!!.name)
    }

    @Test
    fun aDeletedAccountCanNoLongerSignIn() {
        val repository = signedIn()

        // deleteAccount suspends and returns a response checked with isSuccessful, so it runs
        // under runBlocking rather than through await().
        assertTrue(kotlinx.coroutines.runBlocking { repository.deleteAccount() }.isSuccessful)
        // Logout follows deletion, so the sign-in below starts from a signed-out repository and
        // must be refused by the server.
        repository.logout()

        assertTrue(await { done -> repository.loginAndRefreshUserData("ann@mail.example", "Secret1", null, done) }.isFailure)
    }

    @Test
    fun withoutTokensTheAuthenticationVersionIsStampedAndNothingIsMigrated() {
        // With no tokens stored there is nothing to convert, yet the migration still succeeds and
        // stamps version 2.
        val result = await { done -> repository().migrateAuthenticationSystemIfNecessary(done) }

        assertTrue(result.isSuccess)
        assertEquals(2, tokens.authenticationVersion)
    }

    @Test
    fun tokensOfAnOlderAuthenticationVersionAreMigratedAndTheVersionStamped() {
        val repository = signedIn()
        val before = tokens.accessToken
        // Setting version 1 makes the stored tokens count as belonging to the older authentication
        // system, so the migration runs.
        tokens.authenticationVersion = 1

        assertTrue(await { done -> repository.migrateAuthenticationSystemIfNecessary(done) }.isSuccess)

        // The server's new tokens are kept, and the current version is stored so the next start migrates nothing.
        assertTrue(tokens.accessToken != before)
        assertEquals(2, tokens.authenticationVersion)
    }

    @Test
    fun deletingTheOtherInstallationsAnswersOnceWhetherThereAreSeveralOrNone() {
        val repository = signedIn()
        // A second sign-in makes a second installation on the server.
        assertTrue(await { done -> repository.loginAndRefreshUserData("ann@mail.example", "Secret1", null, done) }.isSuccess)
        // Counts only the answers given to the first deletion's callback.
        var answers = 0

        // The first call removes the other installation. The second, with none left, must also
        // succeed, and the counter shows the first callback ran exactly once.
        assertTrue(await<Unit> { done -> repository.deleteUserInstallations { answers++; done(it) } }.isSuccess)
        assertTrue(await<Unit> { done -> repository.deleteUserInstallations(done) }.isSuccess)
        assertEquals(1, answers)
    }

    @Test
    fun refreshingWhileSignedOutAnswersThatSignInIsNeeded() {
        // A fresh repository holds no tokens, so refreshing fails with
        // UserAuthenticationRequiredException.
        val result = await { done -> repository().refreshUser(done) }

        assertTrue(result.exceptionOrNull() is UserAuthenticationRequiredException)
    }

    @Test
    fun aSignedInUserTheServerRefusesIsLoggedOut() {
        val repository = signedIn()
        // Both tokens are replaced with a value the server does not accept, so the refresh below
        // is refused.
        tokens.saveTokens("not-a-token", "not-a-token")

        val result = await { done -> repository.refreshUser(done) }

        // A refused refresh for a signed-in user ends as ForcedLogoutException. The tokens are
        // cleared and the current user becomes anonymous.
        assertTrue(result.exceptionOrNull() is ForcedLogoutException)
        assertNull(tokens.accessToken)
        assertTrue(repository.currentUser.value!!.isAnonymous)
    }
}
