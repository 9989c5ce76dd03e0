/*
 * A Compose form that collects an email and a password and hands both to onLogin, with a second
 * button that calls onRestore instead. The two fields keep their text in remembered state, so it
 * survives recomposition but not leaving the composition. Neither value is checked before it is
 * passed on.
 */
package com.privelio.itranslate.app.subscriptions.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import at.nk.tools.iTranslate.R

/**
 * Offered when the store had nothing to restore: sign in with the web account that holds the
 * subscription, or ask the store again.
 */
@Composable
fun RestoreSubscriptionAlert(
    modifier: Modifier = Modifier,
    onLogin: (email: String, password: String) -> Unit,
    onRestore: () -> Unit,
) {
    // Starts empty each time the form enters the composition, so reopening it clears what was
    // typed.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Surface(modifier = modifier) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(stringResource(R.string.restore_subscription_web_title))
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.restore_subscription_email)) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            )
            // PasswordVisualTransformation only masks what is shown; the state still holds the
            // plain text that goes to onLogin.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.restore_subscription_password)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            // Passes the text exactly as typed, including empty strings and surrounding spaces.
            Button(
                onClick = { onLogin(email, password) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            ) {
                Text(stringResource(R.string.restore_subscription_sign_in))
            }
            // Takes onRestore directly, so anything typed in the fields is ignored.
            TextButton(onClick = onRestore, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.restore_purchases))
            }
        }
    }
}
