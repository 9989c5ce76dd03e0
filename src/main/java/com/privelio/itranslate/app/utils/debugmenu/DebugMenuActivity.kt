/*
 * Gates a tabbed debug screen behind a password: the content root is made visible only after a
 * hashed entry matches a secret read from AppSecretsProvider. onCreate sets up the ViewPager and
 * tabs, then either checks a previously stored hash or asks for a password in a dialog. Each
 * confirmed entry goes through verifyPassword. On a match it stores the hash and reveals the
 * content. On a mismatch it shows a toast and reopens the dialog. Cancelling the dialog or
 * pressing its negative button finishes the activity.
 */
package com.privelio.itranslate.app.utils.debugmenu

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.vault.Vault
import com.dormevan.security.appsecrets.AppSecretsProvider
import com.google.android.material.tabs.TabLayout
import com.cynolor.appkit.theming.ThemedActivity2
import com.cynolor.foundationkit.security.PasswordHasher
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.utils.DebugSettings

@StabilityInferred(parameters = 0)
class DebugMenuActivity : ThemedActivity2() {

    companion object {

        /**
         * Hashes the typed text with PasswordHasher before the comparison, so only hashes are
         * compared and stored; the dialog and button arguments are not used.
         */
        private fun AlertDialog.Builder.onPasswordConfirmed(
            input: EditText,
            activity: DebugMenuActivity,
            di: DialogInterface,
            i: Int,
        ) {
            val passwordHashed = PasswordHasher.hash(input.text.toString())
            activity.verifyPassword(passwordHashed)
        }

        /**
         * Both this and the cancel handler finish the activity, so leaving the dialog without
         * confirming closes the debug screen.
         */
        private fun AlertDialog.Builder.onPasswordDialogNegative(
            activity: DebugMenuActivity,
            dialog: DialogInterface,
            id: Int,
        ) {
            activity.finish()
        }

        private fun AlertDialog.Builder.onPasswordDialogCancel(
            activity: DebugMenuActivity,
            dialogInterface: DialogInterface,
        ) {
            activity.finish()
        }
    }

    lateinit var userRepository: UserRepository
    lateinit var debugSettings: DebugSettings

    private fun showPasswordDialog() {
        val passwordDialogBuilder = AlertDialog.Builder(this)
        passwordDialogBuilder.setTitle("Debug Menu")

        val input = EditText(this)
        input.hint = "Enter Password"

        val onPasswordConfirmed = { di: DialogInterface, i: Int ->
            passwordDialogBuilder.onPasswordConfirmed(input, this, di, i)
        }
        passwordDialogBuilder.setPositiveButton(R.string.ok, onPasswordConfirmed)

        val onPasswordDialogNegative = { di: DialogInterface, i: Int ->
            passwordDialogBuilder.onPasswordDialogNegative(this, di, i)
        }
        passwordDialogBuilder.setNegativeButton(R.string.cancel, onPasswordDialogNegative)

        val dialog = passwordDialogBuilder.create()
        // Touching outside does not cancel the dialog, so it closes only through its buttons or a
        // back press, which triggers the cancel listener set below.
        dialog.setCanceledOnTouchOutside(false)

        val onPasswordDialogCancel = { dialogInterface: DialogInterface ->
            passwordDialogBuilder.onPasswordDialogCancel(this, dialogInterface)
        }
        dialog.setOnCancelListener(onPasswordDialogCancel)
        dialog.setView(input, 25, 25, 25, 25)
        dialog.show()
    }

    /**
     * Compares against the secret stored under Vault.key(). A stored hash that no longer matches
     * falls into the else branch, so the user is prompted again.
     */
    private fun verifyPassword(passwordHashed: String) {
        val debugPassword = AppSecretsProvider.getSecrets().getSecret(Vault.key())
        if (passwordHashed == debugPassword) {
            // Remember the accepted password so the dialog is skipped next time
            DebugMenuPasswordStore.savePassword(passwordHashed)

            findViewById<ViewGroup>(R.id.root).visibility = View.VISIBLE
        } else {
            val toast = Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT)
            toast.show()
            // Reopening the dialog makes wrong entries loop until there is a match or a cancel.
            showPasswordDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_menu)

        actionBar?.setDisplayHomeAsUpEnabled(true)

        setFinishOnTouchOutside(false)

        val appSectionsPagerAdapter = DebugPagerAdapter(supportFragmentManager)

        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = appSectionsPagerAdapter

        val tabLayout: TabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)

        val storedPassword = DebugMenuPasswordStore.getStoredPassword()
        if (storedPassword != null) {
            verifyPassword(storedPassword)
        } else {
            showPasswordDialog()
        }
    }
}
