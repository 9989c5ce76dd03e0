/*
 * Parses the server's user JSON with the Gson parser, then changes the name, apps and attributions
 * through copy and append. The result is persisted with UserStore and read back through a second
 * UserStore. The test checks that the stored preference string does not contain the email in clear
 * text, and that the reloaded user matches the changed one by sameAs and field by field.
 */
package com.cynolor.subscriptionkit.user

import android.app.Application
import android.content.Context
import com.cynolor.subscriptionkit.TestEncrypter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The account as the server sends it is parsed, changed locally and kept encrypted across restarts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileStoreTest {
    // The shape of the accounts server's user answer.
    private val serverUser = """{"user_id":7,"email":"dee@mail.example","name":"Dee","newsletter":true,
        "store_country":null,"apps":[],"attributions":[]}"""

    @Test
    fun aChangedProfileWithAppsAndAttributionsSurvivesAReload() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The snake_case keys map onto the model's fields, and a null store_country and empty apps
        // and attributions must parse without error.
        val parsed = UserParser.getGsonParser().fromJson(serverUser, User::class.java)
        assertEquals(7L, parsed.serverId)
        assertEquals("dee@mail.example", parsed.email)
        assertTrue(parsed.newsletter)
        assertFalse(parsed.isAnonymous)

        val purchase = UserPurchase(true, "o1", "pro_yearly", "t1", 1_900_000_000_000L, "app.bundle",
            UserPurchase.SubscriptionStatus.TRIAL, 0L)
        // append adds one attribution parsed from JSON and returns a new user, or null when
        // nothing is added. The !! means this first append must produce a user.
        val changed = parsed.copy(name = "Dee Dee", apps = setOf(UserApp("app.bundle", listOf(purchase), emptySet())))
            .append("""{"+clicked_branch_link":true,"~campaign":"spring"}""")!!
        // The same attribution is not added twice.
        assertNull(changed.append("""{"+clicked_branch_link":true,"~campaign":"spring"}"""))
        assertTrue(changed.attributions.single() is User.Attribution.BranchIoLink)

        // persistUser reports success as a Boolean. The raw value is then read from the store's
        // preference file under the USER key.
        assertTrue(UserStore(context, TestEncrypter).persistUser(changed))
        val stored = context.getSharedPreferences("user_store_preferences", Context.MODE_PRIVATE)
            .getString(UserStore.Key.USER.key, null)!!
        // The email not appearing in the stored text shows the value is not written as plain JSON.
        // TestEncrypter does the encoding.
        assertFalse(stored.contains("dee@mail.example"))

        // A second UserStore on the same context decodes the saved preference back into a user.
        val reloaded = UserStore(context, TestEncrypter).user!!
        assertTrue(reloaded.sameAs(changed))
        assertEquals("Dee Dee", reloaded.name)
        assertEquals(listOf(purchase), reloaded.apps.single().purchases)
        // The nested purchase's status enum survives the whole encode, store and parse round trip.
        assertEquals(UserPurchase.SubscriptionStatus.TRIAL, reloaded.apps.single().purchases.single().subscriptionStatus)
    }
}
