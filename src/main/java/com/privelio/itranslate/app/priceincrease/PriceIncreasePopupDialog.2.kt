package com.privelio.itranslate.app.priceincrease

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import at.nk.tools.iTranslate.R
import java.time.format.DateTimeFormatter

/**
 * Shows the notice: title, subscription name, message with date and price in bold, a review link
 * and a dismiss button.
 */
@Composable
fun PriceIncreasePopupContent(
    modifier: Modifier = Modifier,
    state: PopupContentState,
    onDismissClicked: () -> Unit,
    onReviewSubscriptionClicked: () -> Unit,
) {
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The close icon sits top-end; the 32dp inner padding keeps the text clear of it.
        IconButton(
            onClick = onDismissClicked,
            modifier = Modifier.align(Alignment.TopEnd),
            content = PriceIncreaseComposables.closeIconLambda,
        )
        Box(
            modifier = modifier.padding(start = 32.dp, top = 32.dp, end = 32.dp, bottom = 48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.price_increase_popup_title, state.appName),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = state.subscriptionName,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
                val formattedDate = String.format(
                    state.priceIncreaseDate,
                    DateTimeFormatter.ofPattern("dd MMMM yyyy")
                )
                // Argument order must match the resource placeholders: app name, date, then price.
                val message = stringResource(
                    R.string.price_increase_popup_message,
                    state.appName,
                    formattedDate,
                    state.newPrice
                )
                val styledMessage = buildAnnotatedString {
                    // The style offsets below are positions in message, and they hold because
                    // message is the builder's only text.
                    append(message)
                    appendStyledSubstring(
                        fullString = message,
                        substring = formattedDate,
                        style = SpanStyle(fontWeight = FontWeight.Bold)
                    )
                    appendStyledSubstring(
                        fullString = message,
                        substring = state.newPrice,
                        style = SpanStyle(fontWeight = FontWeight.Bold)
                    )
                }
                Text(
                    text = styledMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    style = MaterialTheme.typography.body1,
                )
                ReviewSubscriptionText(
                    onReviewSubscriptionClicked = onReviewSubscriptionClicked,
                )
                // Both this button and the close icon call onDismissClicked, so either one closes
                // the popup the same way.
                Button(
                    onClick = onDismissClicked,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(32.dp),
                    content = PriceIncreaseComposables.ctaLambda,
                )
            }
        }
    }
}

@Composable
fun ReviewSubscriptionText(
    modifier: Modifier = Modifier,
    onReviewSubscriptionClicked: () -> Unit,
) {
    // ClickableText does not use the ambient content color, so it is applied here with the current
    // alpha.
    val textColor = LocalContentColor.current.copy(LocalContentAlpha.current)
    val textStyle = MaterialTheme.typography.body1.copy(color = textColor)
    // onClick ignores the tapped offset, so a tap anywhere in the text calls
    // onReviewSubscriptionClicked.
    ClickableText(
        text = buildAnnotatedString {
            // The braces in the resource mark the clickable part and are not displayed.
            val rawText = stringResource(R.string.price_increase_popup_review)
            append(rawText
                .filterNot { it == '{' || it == '}' })
            // The offsets allow for the removed braces. For "Tap {here} now", '{' is 4 and '}' is
            // 9, and in "Tap here now" the word runs from 4 to 8, which is 9 - 1. The resource
            // must hold one '{' before one '}'.
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
                start = rawText.indexOf('{'),
                end = rawText.indexOf('}') - 1
            )
            addStringAnnotation(
                tag = "URL",
                annotation = "",
                start = rawText.indexOf('{'),
                end = rawText.indexOf('}') - 1,
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        style = textStyle,
        onClick = {
            onReviewSubscriptionClicked()
        }
    )
}

/**
 * Styles only the first match. An absent substring is skipped, and an empty one gives a
 * zero-length range. For example, "Now 9.99" with "9.99" is styled from 4 to 8.
 */
fun AnnotatedString.Builder.appendStyledSubstring(
    fullString: String,
    substring: String,
    style: SpanStyle,
) {
    val start = fullString.indexOf(substring)
    if (start == -1) return
    addStyle(style, start, start + substring.length)
}

/**
 * startActivity throws if no app can handle this link.
 */
fun Context.openSubscriptionManagement(sku: String) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=at.nk.tools.iTranslate")
    )
    startActivity(intent)
}
