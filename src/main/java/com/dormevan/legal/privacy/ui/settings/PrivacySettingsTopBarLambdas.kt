/*
 * Stores composable lambdas as properties of one singleton, so each instance is created once and
 * reused; previewSurfaceLambda nests navigationIconLambda inside a Surface.
 */
package com.dormevan.legal.privacy.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormevan.legal.LegalResources

internal object PrivacySettingsTopBarLambdas {
    /**
     * Draws PrivacySettingsTopBar with both actions as empty lambdas, so tapping either does
     * nothing.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        PrivacySettingsTopBar(
            onFirstAction = {},
            onSecondAction = {},
        )
    }

    val previewSurfaceLambda: @Composable () -> Unit = {
        Surface(content = navigationIconLambda)
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }

    /**
     * The RowScope receiver means it fits only slots typed RowScope.() -> Unit, such as a text
     * button's content.
     */
    val textButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(LegalResources.topBarButtonLabel),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
