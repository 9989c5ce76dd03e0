/*
 * Holds one composable lambda, created with the object, that draws the legal updates title as a
 * centred headline; callers run it inside a column.
 */
package com.privelio.itranslate.app.legal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import at.nk.tools.iTranslate.R

/**
 * The title the legal updates screen shows above its description.
 */
internal object LegalComposableSingletons {
    /**
     * The lambda is stored, so every caller shares one instance; fillMaxWidth gives the text the
     * column's full width, which is what lets TextAlign.Center centre it across the column.
     */
    val legalUpdatesPreview: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.legal_updates_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
    }
}
