/*
 * Keeps the signed-in user, their purchases and their authentication state in step across local
 * stores, the account and authentication APIs, and LiveData. The repository observes UserStore,
 * UserPurchaseStore and AuthenticationStore. Their changes feed private MutableLiveData, which
 * MediatorLiveData merge into combinedUserPurchases and currentUserStatus. Login, sign-up and
 * token migration first ensure an installation id through setup, then obtain tokens and store them
 * in AuthenticationStore, take the user id from the JWT access token, and refresh the user, which
 * persists it and fetches the avatar. Callback flows use the legacy clients, suspend flows wrap
 * them with suspendCoroutine or call the newer clients, and newsletter calls run in externalScope
 * on the io dispatcher.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.AppIdentifiers
import g.f.store.CoroutineDispatchers
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.foundationkit.http.AuthenticationStore
import app.auth.AuthApiClient as LegacyAuthenticationApiClient
import com.cynolor.subscriptionkit.authentication.TokenRequestData
import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.purchase.ReceiptProvider
import com.cynolor.subscriptionkit.user.api.AccountApi
import com.cynolor.subscriptionkit.user.api.AccountApiClient
import com.cynolor.subscriptionkit.user.api.AuthenticationApi
import com.cynolor.subscriptionkit.user.api.AuthenticationService as AuthenticationApiClient
import com.cynolor.subscriptionkit.user.api.JwtToken
import com.cynolor.subscriptionkit.user.api.UserApiClient
import com.cynolor.subscriptionkit.user.api.UserAuthenticationRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.itranslate.b_2
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.suspendCoroutine

/**
 * As a singleton it registers itself as an observer of three stores in init and stays registered,
 * so every store change is routed through this one instance.
 */
@Singleton
class UserRepository @Inject internal constructor(
    private val context: Context,
    private val appIdentifiers: AppIdentifiers,
    private val legacyUserApiClient: UserApiClient,
    private val accountApiClient: AccountApiClient,
    private val userStore: UserStore,
    private val userValidation: UserValidation,
    private val legacyAuthenticationApiClient: LegacyAuthenticationApiClient,
    private val authenticationApiClient: AuthenticationApiClient,
    internal val authenticationStore: AuthenticationStore,
    private val userAvatarStore: UserAvatarStore,
    private val userPurchaseStore: UserPurchaseStore,
    private val receiptProvider: ReceiptProvider,
    private val externalScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val analyticsTracker: AnalyticsTracker2,
) : UserPurchaseStore.Observer,
    UserStore.Observer,
    AuthenticationStore.AuthenticationListener {

    /**
     * Derived value: the local purchases come first, then the purchases of the current user. It is
     * recomputed by combinePurchases whenever either source emits.
     */
    val combinedUserPurchases = MediatorLiveData<List<UserPurchase>>()

    /**
     * Derived from currentUser and _isAuthenticated by updateCurrentUserStatus. Like any
     * MediatorLiveData, it only follows its sources while it has an active observer.
     */
    val currentUserStatus = MediatorLiveData<User.Status>()

    /**
     * Only updateCurrentUser writes this, and it always attaches the avatar loaded from
     * UserAvatarStore before publishing.
     */
    private val _currentUser = MutableLiveData<User>()
    val currentUser: LiveData<User>
        get() = _currentUser

    /**
     * Purchases stored locally in the [UserPurchaseStore].
     */
    private val _localPurchases = MutableLiveData<List<UserPurchase>>()

    /**
     * Are we currently logged-in and do we have an access token?
     */
    private val _isAuthenticated = MutableLiveData<Boolean>()

    /**
     * Is the currently logged in user enabled for the newsletter?
     * null: The value hasn't been updated yet from the API.
     * Application layers that display Newsletter-opt-ins should handle the 'null' and check for a
     * valid update to this live data.
     */
    private val _isNewsletterEnabled = MutableLiveData<Boolean?>(null)
    /**
     * Written only with postValue through updateIsNewsletterEnabled, so the new value appears
     * asynchronously on the main thread.
     */
    val isNewsletterEnabled: LiveData<Boolean?>
        get() = _isNewsletterEnabled

    /**
     * This is compared with authenticationStore.authenticationVersion in
     * migrateAuthenticationSystemIfNecessary. It is written back to the store after a successful
     * migration, or when no access token exists.
     */
    internal val currentAuthenticationVersion: Int = 2

    /**
     * Reads the current values of both sources, not the emitted ones. A missing list counts as
     * empty, so 2 local purchases and a null user give a list of 2. The order here is the reverse
     * of currentCombinedUserPurchases.
     */
    private val combinePurchases = {
        val apiUserPurchases = _localPurchases.value?.toMutableList() ?: mutableListOf()
        apiUserPurchases.addAll(currentUser.value?.purchases ?: emptyList())
        combinedUserPurchases.value = apiUserPurchases
    }

    /**
     * Observers are registered before the first sync, so store changes that arrive during
     * construction are not lost.
     */
    init {
        userPurchaseStore.addObserver(this)
        userStore.addObserver(this)
        authenticationStore.addObserver(this)

        // Both sources call the same lambda, so a change to either one rebuilds the whole merged
        // list.
        combinedUserPurchases.addSource(currentUser) { combinePurchases() }
        combinedUserPurchases.addSource(_localPurchases) { combinePurchases() }

        // Any change to the user or to the token state re-derives the status.
        currentUserStatus.addSource(currentUser) { updateCurrentUserStatus() }
        currentUserStatus.addSource(_isAuthenticated) { updateCurrentUserStatus() }

        // first sync
        updateCurrentUser(userStore.user)
        // The first values are read synchronously from the stores and the client, so LiveData
        // holds data before any store callback fires.
        _localPurchases.value = userPurchaseStore.getUserPurchases()
        _isAuthenticated.value = legacyUserApiClient.isAuthenticated
    }

    /**
     * Token request for a third-party service token. It reports success only when
     * authenticationStore.saveTokens returns true, so a token that could not be stored counts as a
     * failed login.
     */
    private fun login(
        service: TokenRequestData.LoginService,
        token: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        // The legacy client method is used for every TokenRequestData.LoginService value passed
        // in, as the code stands.
        legacyAuthenticationApiClient.requestFacebookToken(service, token, receipts) { result ->
            result.fold(
                onSuccess = { tokenObj ->
                    if (authenticationStore.saveTokens(
                            tokenObj.accessToken,
                            tokenObj.refreshToken,
                        )
                    ) {
                        onCompletion(Result.success(Unit))
                    } else {
                        onCompletion(Result.failure(Exception("Failed to save tokens")))
                    }
                },
                onFailure = { exception ->
                    onCompletion(Result.failure(exception))
                }
            )
        }
    }

    /**
     * Same flow as the service login, but with a username and plain password. A failed token save
     * becomes a "Failed to save tokens" failure.
     */
    private fun login(
        username: String,
        plainPassword: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        legacyAuthenticationApiClient.requestUserPasswordToken(username, plainPassword, receipts) { result ->
            result.fold(
                onSuccess = { tokenObj ->
                    if (authenticationStore.saveTokens(
                            tokenObj.accessToken,
                            tokenObj.refreshToken,
                        )
                    ) {
                        onCompletion(Result.success(Unit))
                    } else {
                        onCompletion(Result.failure(Exception("Failed to save tokens")))
                    }
                },
                onFailure = { exception ->
                    onCompletion(Result.failure(exception))
                }
            )
        }
    }

    /**
     * Suspend counterpart of the service login. It throws instead of calling a callback. Steps in
     * order: ensure the installation id, obtain an access token, read the user id from it, then
     * refresh the user.
     */
    private suspend fun loginAndRefreshUserData(
        service: AuthenticationApi.LoginService,
        token: String,
        receipts: List<Receipt>
    ) {
        // Suspends until setup finishes. A setup failure is rethrown here, so no login request is
        // sent.
        setupAccountSystem()

        val accessToken: String =
            authenticationApiClient.loginWithService(service, token, receipts)

        // If the JWT payload or its userId is null, the call fails before any user fetch.
        val userId = JwtToken(accessToken).payload?.userId
            ?: throw Exception("No valid access token found")

        // This calls the suspend refreshUser, so a fetch or save failure propagates as an
        // exception to the caller.
        refreshUser(userId)
    }

    /**
     * Email and password variant of the suspend login. Its order and failure behaviour match the
     * service variant.
     */
    private suspend fun loginAndRefreshUserData(
        email: String,
        plainTextPassword: String,
        receipts: List<Receipt>
    ) {
        setupAccountSystem()

        val accessToken: String =
            authenticationApiClient.loginWithEmail(email, plainTextPassword, receipts)

        val userId = JwtToken(accessToken).payload?.userId
            ?: throw Exception("No valid access token found")

        refreshUser(userId)
    }

    /**
     * Exchanges the current user's server id for new tokens through the legacy migrateUser call
     * and stores them. With no current user it fails with "No user logged in".
     */
    private fun migrateTokens(
        oldVersion: Int,
        newVersion: Int,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        // The current user may be anonymous here. Its serverId is sent as it is.
        currentUser.value?.let {
            val userId = it.serverId
            legacyUserApiClient.migrateUser(userId, appIdentifiers.getAppId()) { result ->
                result.fold(
                    onSuccess = { tokenObj ->
                        if (authenticationStore.saveTokens(
                                tokenObj.accessToken,
                                tokenObj.refreshToken,
                            )
                        ) {
                            onCompletion(Result.success(Unit))
                        } else {
                            onCompletion(Result.failure(Exception("Failed to save tokens")))
                        }
                    },
                    onFailure = { exception ->
                        onCompletion(Result.failure(exception))
                    },
                )
            }
        } ?: onCompletion(Result.failure(Exception("No user logged in")))
    }

    /**
     * Bridges the callback refreshUser into a suspend function. A failure result resumes with an
     * exception. An exception thrown synchronously while starting the request is also turned into
     * a failure.
     */
    private suspend fun refreshUser(userId: Long): User? =
        suspendCoroutine { continuation ->
            try {
                refreshUser(userId) { continuation.resumeWith(it) }
            } catch (e: Exception) {
                continuation.resumeWith(Result.failure(e))
            }
        }

    /* ## Private Functions ## */

    private fun saveUserApiResult(
        user: User,
        onCompletion: (Result<User>) -> Unit
    ) {
        try {
            if (!legacyUserApiClient.isAuthenticated) return onCompletion(Result.failure(Exception("User has logged out in the meantime")))
            // persistUser returning false becomes a failure. Exceptions are logged and also
            // reported as failures.
            if (userStore.persistUser(user)) {
                onCompletion(Result.success(user))
            } else {
                onCompletion(Result.failure(Exception("API result data could not be saved")))
            }
        } catch (e: Exception) {
            b_2.d(e)
            onCompletion(Result.failure(e))
        }
    }

    /**
     * Wraps setup so that a failure result is thrown from the suspension point.
     */
    private suspend fun setupAccountSystem() {
        suspendCoroutine { continuation -> setup { continuation.resumeWith(it) } }
    }

    /**
     * Runs the callback sign-up flow as a suspend call. The newsletter flag is always false on
     * this path.
     */
    private suspend fun signUpWithEmail(
        name: String?,
        email: String,
        plainTextPassword: String,
        receipts: List<Receipt>
    ): User? =
        suspendCoroutine { continuation ->
            try {
                createAndLoginUser(
                    name,
                    email,
                    plainTextPassword,
                    false,
                    receipts
                ) {
                    continuation.resumeWith(it)
                }
            } catch (e: Exception) {
                continuation.resumeWith(Result.failure(e))
            }
        }

    /**
     * With a user, it publishes a copy carrying the avatar stored for that serverId. With null, it
     * persists an anonymous user to the store instead, and the current value is left unchanged
     * here.
     */
    private fun updateCurrentUser(user: User?) {
        user?.let { nonNullUser ->
            val userWithAvatar = nonNullUser.copy(
                avatar = userAvatarStore.loadAvatar(userId = nonNullUser.serverId),
            )
            _currentUser.value = userWithAvatar
        } ?: run {
            userStore.persistUser(User.anonymous())
        }
    }

    /**
     * An anonymous user always gives Anonymous. Otherwise, _isAuthenticated true gives
     * Authenticated, and false or null gives Subscriber, because the single-element array holds
     * null in that case and the elvis falls through. A null current user is not anonymous, so it
     * follows the same token-based branch.
     */
    private fun updateCurrentUserStatus() {
        currentUserStatus.value =
            if (currentUser.value?.isAnonymous == true) {
                User.Status.Anonymous
            } else {
                arrayOf(
                    if (_isAuthenticated.value == true) {
                        User.Status.Authenticated
                    } else {
                        null
                    },
                ).firstOrNull() ?: User.Status.Subscriber
            }
    }

    /**
     * Throws UserAuthenticationRequiredException when there is no user or the user is anonymous.
     * Every account endpoint that reads this fails before any request in that case.
     */
    private val loggedInUserId: Long
        get() = currentUser.value?.takeIf { !it.isAnonymous }?.serverId
            ?: throw UserAuthenticationRequiredException()

    /**
     * Throws only when the user or their email is null. An anonymous user that has an email still
     * passes.
     */
    val loggedInUserEmail: String
        get() = currentUser.value?.email ?: throw UserAuthenticationRequiredException()

    /* ## Public Functions ## */

    /**
     * Creates a user account, logs it in and stores the returned user.
     */
    fun createAndLoginUser(
        name: String?,
        email: String,
        plainPassword: String,
        newsletter: Boolean,
        receipts: List<Receipt>?,
        onCompletion: (Result<User>) -> Unit
    ) {
        try {
            userValidation.validate(UserValidation.Field.UserName, name)
            userValidation.validate(UserValidation.Field.Email, email)
        } catch (e: Exception) {
            return onCompletion(Result.failure(e))
        }

        currentUser.value?.let {
            // The new account starts from a copy of the current user, so any fields not overridden
            // here carry over into the create request.
            val newUser = it.copy(
                name = name,
                email = email,
                newsletter = newsletter,
            )

            val saveLoggedInUser: (User) -> Unit = { user ->
                saveUserApiResult(user, onCompletion)
            }

            val loginUser: (User) -> Unit = { user ->
                login(
                    user.email ?: email,
                    plainPassword,
                    receipts
                ) { result ->
                    result.onSuccess {
                        // Saving runs only after the tokens are stored, so the authentication
                        // check in saveUserApiResult can pass.
                        saveLoggedInUser(user)
                    }.onFailure {
                        onCompletion(Result.failure(it))
                    }
                }
            }

            val createUser = {
                legacyUserApiClient.createUser(
                    newUser,
                    plainPassword,
                    appIdentifiers.getAppId(),
                    receipts,
                ) { result ->
                    result.onSuccess { user ->
                        loginUser(user)
                    }.onFailure { error ->
                        onCompletion(Result.failure(error))
                    }
                }
            }

            // Order of the chain: installation setup, then account creation, then token login,
            // then persisting the user. A failure at any step ends the chain with that error.
            setup { result ->
                result.onSuccess {
                    createUser()
                }.onFailure { error ->
                    onCompletion(Result.failure(error))
                }
            }
        }
    }

    /**
     * Deletes the account of the currently logged in user.
     *
     * @return the API response
     */
    suspend fun deleteAccount(
        shouldIgnoreRunningSubscriptions: Boolean = false,
    ): Response<Unit> {
        return accountApiClient.deleteAccount(
            loggedInUserId,
            AccountApi.DeleteAccountApiBody(
                confirmation_text = loggedInUserEmail,
                ignore_canceled_running_subscriptions = shouldIgnoreRunningSubscriptions,
            )
        )
    }

    /**
     * Deletes all installations for the currently logged in user.
     */
    fun deleteUserInstallations(onCompletion: (Result<Unit>) -> Unit) {
        // The installation id falls back to an empty string when none is stored. The callback is
        // handed straight to the legacy client.
        currentUser.value?.let { user ->
            legacyUserApiClient.deleteOtherInstallations(user.serverId, appIdentifiers.getInstallationId() ?: "", onCompletion)
        }
    }

    /**
     * After the avatar is saved, updateCurrentUser is called again with the same user so that the
     * published user picks up the new avatar.
     */
    fun downloadAvatar(
        userId: Long,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        legacyUserApiClient.fetchAvatar(userId) { result ->
            result.fold(
                onSuccess = { bytes ->
                    userAvatarStore.saveAvatar(
                        avatar = bytes,
                        userId = userId,
                    )
                    updateCurrentUser(currentUser.value)
                    onCompletion(Result.success(Unit))
                },
                onFailure = { exception ->
                    onCompletion(Result.failure(exception))
                },
            )
        }
    }

    /**
     * The purchases of the stored user followed by the locally stored purchases.
     */
    val currentCombinedUserPurchases: List<UserPurchase>
        get() {
            // Read straight from the stores, not from LiveData, so the list is current even when
            // no observer is active. A null user contributes nothing.
            val purchases = userStore.user?.purchases?.toMutableList() ?: mutableListOf()
            purchases.addAll(userPurchaseStore.getUserPurchases())
            return purchases
        }

    /**
     * Obtains and saves the current [AccountApi.MarketingConsentStatusResponse] of the logged-in user.
     *
     * @param onTriggered Called after the status was updated or the request failed.
     *
     * @return The scheduled [Job]
     */
    fun getMarketingConsentStatus(
        onTriggered: () -> Unit
    ) = externalScope.launch(coroutineDispatchers.io) {
        // Any exception is only logged. isNewsletterEnabled then keeps its earlier value, which
        // may still be null.
        try {
            val response = accountApiClient.getMarketingConsentStatus()
            updateIsNewsletterEnabled(response.isActive)
        } catch (exception: Exception) {
            b_2.d(exception)
        }
        // This is reached on success and on failure alike, inside the launched coroutine on the io
        // dispatcher.
        onTriggered()
    }

    /**
     * Gets the subscriptions of the logged-in user.
     */
    internal suspend fun getSubscriptions(): List<AccountApi.Subscriptions>? {
        // loggedInUserId throws for a missing or anonymous user before the client is called.
        return accountApiClient.getSubscriptions(
            userId = loggedInUserId,
        )
    }

    /**
     * Gets the P2 data of the logged-in user.
     */
    internal suspend fun getUserP2Data(): List<AccountApi.P2Data> {
        // The same precondition applies as for getSubscriptions: the user must be logged in and
        // not anonymous.
        return accountApiClient.getP2Data(
            userId = loggedInUserId,
        )
    }

    /**
     * Logs in with the token of the given service and refreshes the user data.
     */
    fun loginAndRefreshUserData(
        service: TokenRequestData.LoginService,
        token: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<Unit>) -> Unit
    ) {

        // The elvis fires when the token is missing and also when the let yields a null userId. A
        // token whose payload has no userId is therefore reported as "No valid access token
        // found".
        val refreshUserData: () -> Unit = {
            var userId: Long? = null
            authenticationStore.getAccessToken()?.let { accessToken ->
                userId = JwtToken(accessToken).payload?.userId
                userId
            } ?: onCompletion(Result.failure(Exception("No valid access token found")))
            userId?.let { refreshUser(it) { result ->
                result.fold(
                    onSuccess = { onCompletion(Result.success(Unit)) },
                    onFailure = { exception ->
                        onCompletion(Result.failure(exception))
                    },
                )
            } }
        }

        // Login runs only after setup succeeds, and the refresh runs only after the tokens are
        // saved.
        val loginWithService: () -> Unit = {
            login(service, token, receipts) { result ->
                result.onSuccess {
                    refreshUserData()
                }.onFailure {
                    onCompletion(Result.failure(it))
                }
            }
        }

        // Entry point of the callback chain: setup, then token login, then a user refresh from the
        // id found in the stored access token.
        setup { result ->
            result.onSuccess {
                loginWithService()
            }.onFailure {
                onCompletion(Result.failure(it))
            }
        }
    }

    /**
     * Logs in with username and password and refreshes the user data.
     */
    fun loginAndRefreshUserData(
        username: String,
        plainPassword: String,
        receipts: List<Receipt>?,
        onCompletion: (Result<Unit>) -> Unit
    ) {

        // Here the let yields Unit, so the first elvis covers only a missing token. A payload
        // without a userId is reported separately as "User id is null".
        val refreshUserData: () -> Unit = {
            var userId: Long? = null
            authenticationStore.getAccessToken()?.let { accessToken ->
                userId = JwtToken(accessToken).payload?.userId
            } ?: run {
                val error = Exception("No valid access token found")
                b_2.d(error)
                onCompletion(Result.failure(error))
            }
            userId?.let { refreshUser(
                userId = it,
                onCompletion = { result ->
                    result.onSuccess {
                        onCompletion(Result.success(Unit))
                    }.onFailure { error ->
                        b_2.d(error)
                        onCompletion(Result.failure(error))
                    }
                }
            ) } ?: run {
                val error = Exception("User id is null")
                b_2.d(error)
                onCompletion(Result.failure(error))
            }
        }

        // Same order as the service variant, but with credentials. Each failure is passed to
        // onCompletion unchanged.
        val loginWithCredentials: () -> Unit = {
            login(username, plainPassword, receipts) { result ->
                result.onSuccess {
                    refreshUserData()
                }.onFailure {
                    onCompletion(Result.failure(it))
                }
            }
        }

        setup { result ->
            result.onSuccess {
                loginWithCredentials()
            }.onFailure {
                onCompletion(Result.failure(it))
            }
        }
    }

    /**
     * Receipts are gathered first and passed along with the login. Errors propagate as exceptions
     * from the private suspend overload.
     */
    suspend fun loginWithEmail(
        email: String,
        plainTextPassword: String,
    ) {
        loginAndRefreshUserData(
            email = email,
            plainTextPassword = plainTextPassword,
            receipts = receiptProvider.getReceipts(),
        )
    }

    /**
     * Uses the FACEBOOK service with the newer authentication client, not the legacy callback
     * path.
     */
    suspend fun loginWithFacebook(token: String) {
        loginAndRefreshUserData(
            service = AuthenticationApi.LoginService.FACEBOOK,
            token = token,
            receipts = receiptProvider.getReceipts(),
        )
    }

    /**
     * Uses the GOOGLE service. Its flow is otherwise identical to loginWithFacebook.
     */
    suspend fun loginWithGoogle(token: String) {
        loginAndRefreshUserData(
            service = AuthenticationApi.LoginService.GOOGLE,
            token = token,
            receipts = receiptProvider.getReceipts(),
        )
    }

    /**
     * This removes all local user data from the repository, including persisted values.
     */
    fun logout(): Boolean {
        // The result is what resetAllUserData returns, so it is false when there is no current
        // user. Any exception thrown while clearing also gives false.
        return try {
            resetAllUserData()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Opts the user in to the newsletter through the API.
     *
     * Applications should subscribe to [isNewsletterEnabled] to get notified by server changes.
     *
     * @param onSuccess To be executed when the API call has been successfully performed.
     * @param onFailure To be executed when the API call has not been performed successfully.
     */
    fun marketingConsentOptIn(
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) = externalScope.launch(coroutineDispatchers.io) {
        try {
            // isSuccessful is Retrofit's 2xx check. Only then is the local flag set to true, and
            // it is posted before onSuccess runs.
            accountApiClient.optInMarketingConsent().let { response ->
                if (response.isSuccessful) {
                    updateIsNewsletterEnabled(true)
                    onSuccess()
                } else {
                    onFailure()
                }
            }
        } catch (exception: Exception) {
            // Both non-2xx responses and exceptions lead to onFailure. Only exceptions are logged.
            onFailure()
            b_2.d(exception)
        }
    }

    /**
     * Opts the user out of the newsletter through the API.
     *
     * Applications should subscribe to [isNewsletterEnabled] to get notified by server changes.
     *
     * @param onSuccess To be executed when the API call has been successfully performed.
     * @param onFailure To be executed when the API call has not been performed successfully.
     */
    fun marketingConsentOptOut(
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) = externalScope.launch(coroutineDispatchers.io) {
        try {
            accountApiClient.optOutMarketingConsent().let { response ->
                if (response.isSuccessful) {
                    // Mirrors the opt-in: the flag is posted as false only after a 2xx response.
                    updateIsNewsletterEnabled(false)
                    onSuccess()
                } else {
                    onFailure()
                }
            }
        } catch (exception: Exception) {
            onFailure()
            b_2.d(exception)
        }
    }

    /**
     * Decides by the stored version. No access token: the current version is stored and the call
     * succeeds. Equal version: it succeeds. Lower version, for example 1 against 2: setup runs,
     * then the tokens are migrated. Higher version, for example 3: it fails with "Unsupported
     * authentication version" and no logout.
     */
    fun migrateAuthenticationSystemIfNecessary(onCompletion: (Result<Unit>) -> Unit) {
        val authenticationVersion = authenticationStore.authenticationVersion

        if (authenticationStore.getAccessToken() == null) {
            // With no token there is nothing to migrate, so the version is only stamped to avoid
            // the check on later launches.
            authenticationStore.authenticationVersion = currentAuthenticationVersion
            return onCompletion(Result.success(Unit))
        }
        if (authenticationVersion == currentAuthenticationVersion) return onCompletion(
            Result.success(
                Unit
            )
        )

        // Logout runs before the callback, so the caller sees the local data already cleared when
        // it receives ForcedLogoutException.
        val handleError: (Throwable) -> Unit = { throwableOfError ->
            logout()
            onCompletion(Result.failure(ForcedLogoutException(throwableOfError)))
        }

        val migrateTokensToLatestAuthenticationSystem = {
            migrateTokens(authenticationVersion,
                currentAuthenticationVersion
            ) { result ->
                result.onSuccess {
                    // The new version is stored only after the tokens are saved. A failed
                    // migration therefore leaves the old version, and it is retried on the next
                    // call.
                    authenticationStore.authenticationVersion = currentAuthenticationVersion
                    onCompletion(Result.success(Unit))
                }.onFailure { error ->
                    handleError(error)
                }
            }
        }

        if (authenticationVersion < currentAuthenticationVersion) {
            setup { result ->
                result.onSuccess {
                    migrateTokensToLatestAuthenticationSystem()
                }.onFailure { error ->
                    handleError(error)
                }
            }
        } else {
            onCompletion(Result.failure(Exception("Unsupported authentication version")))
        }
    }

    /**
     * UserStore callback. Every persisted or changed user goes through updateCurrentUser, which
     * attaches the avatar.
     */
    override fun onChanged(user: User?) {
        updateCurrentUser(user)
    }

    override fun onChanged(userPurchases: List<UserPurchase>) {
        // postValue lets this callback arrive from any thread. The merged purchases update once
        // the posted value is delivered.
        _localPurchases.postValue(userPurchases)
    }

    /**
     * A malformed email fails synchronously through onFailure, and no request is made.
     */
    fun recoverUser(
        email: String,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        try {
            userValidation.validate(UserValidation.Field.Email, email)
        } catch (e: Exception) {
            return onFailure(e)
        }

        legacyUserApiClient.resetPassword(email, onSuccess, onFailure)
    }

    /**
     * Refreshes the current user by serverId. A serverId of -1 skips the fetch. A null current
     * user fails with UserAuthenticationRequiredException.
     */
    fun refreshUser(onCompletion: (Result<Unit>) -> Unit) {
        currentUser.value?.let { user ->
            user.serverId.takeIf { it != -1L }?.let { userId ->
                refreshUser(userId) { result ->
                    result.fold(
                        onSuccess = { onCompletion(Result.success(Unit)) },
                        onFailure = { exception ->
                            onCompletion(Result.failure(exception))
                        },
                    )
                }
            }
        } ?: onCompletion(Result.failure(UserAuthenticationRequiredException()))
    }

    /**
     * Fetch, then persist, then avatar download. On failure, a 4xx status while Authenticated
     * forces a logout: a 401 while Authenticated gives ForcedLogoutException, while a 500, or a
     * 404 for an anonymous user, is passed on unchanged.
     */
    internal fun refreshUser(userId: Long, onCompletion: (Result<User>) -> Unit) {
        legacyUserApiClient.fetchUser(userId) { result ->
            result.fold(
                onSuccess = { data ->
                    saveUserApiResult(data) { result ->
                        // The user's avatar is fetched as well; completion waits for it but reports the save.
                        downloadAvatar(data.serverId) {
                            // `result` here is the save result from saveUserApiResult, not the
                            // avatar download result.
                            result.fold(
                                onSuccess = {
                                    onCompletion(Result.success(data))
                                },
                                onFailure = { e ->
                                    onCompletion(Result.failure(e))
                                },
                            )
                        }
                    }
                },
                onFailure = { error ->
                    // The status live data only follows its sources while observed, so it is brought up to date here.
                    updateCurrentUserStatus()
                    if (error is ApiException && error.statusCode in 400..499 &&
                        currentUserStatus.value == User.Status.Authenticated
                    ) {
                        logout()
                        onCompletion(Result.failure(ForcedLogoutException(error)))
                    } else {
                        onCompletion(Result.failure(error))
                    }
                },
            )
        }
    }

    /**
     * Returns false and clears nothing when there is no current user.
     */
    fun resetAllUserData(): Boolean {
       return if (currentUser.value != null) {
            // The id is read before the stores are cleared so the avatar of that same user is
            // deleted. The result is whatever authenticationStore.clearTokens() reports.
            val userId = currentUser.value!!.serverId
            // Purchases and user data are removed before the avatar and tokens, and only the last
            // step's outcome is returned.
            userPurchaseStore.removePurchases()
            userStore.deleteUserData()
            userAvatarStore.deleteAvatar(userId)
            authenticationStore.clearTokens()
        } else {
            false
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun setup(onCompletion: (Result<Unit>) -> Unit) {
        // An installation id already stored skips the network call completely, so setup is cheap
        // on every login after the first.
        if (appIdentifiers.getInstallationId() != null) return onCompletion(Result.success(Unit))

        // The new id is stored before success is reported, so later calls return at the check
        // above.
        legacyUserApiClient.setupInstallation(appIdentifiers.getAppId()) { installationResult ->
            installationResult.fold(
                onSuccess = { installationId ->
                    appIdentifiers.setInstallationId(installationId)
                    onCompletion(Result.success(Unit))
                },
                onFailure = { error ->
                    onCompletion(Result.failure(error))
                }
            )
        }
    }

    suspend fun signUpWithEmail(
        name: String?,
        email: String,
        plainTextPassword: String,
    ) {
        // Receipts are gathered before sign-up so that they travel with the create and login
        // requests.
        val receipts = receiptProvider.getReceipts()
        signUpWithEmail(name, email, plainTextPassword, receipts)
    }

    /**
     * Opts-in to an "onboarding" campaign as a mailing list subscription
     *
     * @param email The email to opt-in.
     *
     * @return the API response of the subscription request.
     */
    suspend fun subscribeToOnboardingNewsletter(
        email: String,
    ): Response<Unit> {
        // The opt-in is launched without waiting for it and whatever the subscribe response was.
        // Its outcome shows up only through isNewsletterEnabled.
        return accountApiClient.subscribeNewsletter(email).also {
            marketingConsentOptIn(
                onSuccess = {},
                onFailure = {},
            )
        }
    }

    /**
     * Called by AuthenticationStore after token changes. It posts the legacy client's view of
     * authentication, which then re-derives currentUserStatus.
     */
    override fun onTokensChanged() {
        _isAuthenticated.postValue(legacyUserApiClient.isAuthenticated)
    }

    /**
     * Publishes a configuration for the [isNewsletterEnabled] live data
     *
     * @param enabled Whether the newsletter is enabled or not.
     */
    fun updateIsNewsletterEnabled(enabled: Boolean) {
        // postValue allows calls from the io coroutines. Posts that come in quick succession may
        // be merged, so only the last value is delivered.
        _isNewsletterEnabled.postValue(enabled)
    }

    /**
     * Checks run in order: no change returns changedUser without a request, a negative serverId
     * such as -1 fails with "Invalid server id!", and then the name and email are validated. Only
     * after that is the legacy update sent and its result persisted.
     */
    fun updateUser(
        existingUser: User,
        changedUser: User,
        onCompletion: (Result<User>) -> Unit
    ) {
        // Validates changedUser's name and email, and reports the failure through onCompletion
        // itself. A false result therefore only tells the caller to return.
        fun validate(user: User): Boolean {
            var isValid = true
            try {
                userValidation.validate(UserValidation.Field.UserName, changedUser.name)
                userValidation.validate(UserValidation.Field.Email, changedUser.email)
            } catch (e: Exception) {
                isValid = false
                b_2.d(e)
                onCompletion(Result.failure(e))
            }
            return isValid
        }

        if (existingUser.sameAs(changedUser)) return onCompletion(Result.success(changedUser))
        if (changedUser.serverId < 0) {
            val exception = Exception("Invalid server id!")
            b_2.d(exception)
            return onCompletion(Result.failure(exception))
        }
        if (!validate(changedUser)) return

        // An API failure is passed on as it is. A success goes through saveUserApiResult, which
        // checks authentication again before persisting.
        legacyUserApiClient.updateUser(existingUser, changedUser, null) { result ->
            result.exceptionOrNull()
                ?.let { onCompletion(result) }
                ?: saveUserApiResult(
                    result.getOrThrow(),
                    onCompletion,
                )
        }
    }

    /**
     * The avatar is stored locally only after the upload succeeds, and the current user is then
     * republished to carry it. With no current user, no request is made.
     */
    fun uploadAvatar(
        avatar: ByteArray,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        currentUser.value?.let { user ->
            val userId = user.serverId
            legacyUserApiClient.uploadAvatar(
                userId, avatar,
                onCompletion = { result ->
                    result.fold(
                        onSuccess = {
                            userAvatarStore.saveAvatar(avatar, userId)
                            updateCurrentUser(currentUser.value)
                            onCompletion(Result.success(Unit))
                        },
                        onFailure = { exception ->
                            onCompletion(Result.failure(exception))
                        },
                    )
                }
            )
        }
    }

}
