/*
 * Provides ready-made composable lambdas for the price increase popup: a close icon, a bold white
 * call-to-action label and a preview of the popup content filled with sample values. They are
 * object properties so callers can pass the same lambda instances into slot parameters.
 * surfaceLambda wraps the preview in a Surface clipped with rounded top corners, which depends on
 * previewLambda being initialised first.
 */
package com.privelio.itranslate.app.priceincrease

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import at.nk.tools.iTranslate.R

object PriceIncreaseComposables {
    /**
     * The content description is a fixed string read by accessibility services.
     */
    val closeIconLambda: (@Composable () -> Unit) =
        {
            Icon(Icons.Default.Close, contentDescription = "Close")
        }

    /**
     * The RowScope receiver lets this be passed as a button's content slot; it uses the theme's
     * button text style made bold, with 8dp padding.
     */
    val ctaLambda: (@Composable RowScope.() -> Unit) =
        {
            Text(
                modifier = Modifier.padding(8.dp),
                text = stringResource(R.string.price_increase_popup_cta),
                style =
                    MaterialTheme.typography.button.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                color = Color.White,
            )
        }

    /**
     * The two unnamed arguments fill priceIncreaseDate and newPrice by position, and both
     * callbacks do nothing.
     */
    val previewLambda: (@Composable () ->Unit) = {
        PriceIncreasePopupContent(
            state =
                PopupContentState(
                    appName = "iTranslate",
                    subscriptionName = "iTranslate Pro Weekly",
                    "23 dec 2023",
                    "$2.99/week",
                ),
            onDismissClicked = { },
            onReviewSubscriptionClicked = {},
        )
    }

    /**
     * Object properties initialise in declaration order, so previewLambda must stay above this one
     * or content would be null.
     */
    val surfaceLambda: (@Composable () -> Unit) = {
        Surface(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)),
            content = previewLambda,
        )
    }
}
