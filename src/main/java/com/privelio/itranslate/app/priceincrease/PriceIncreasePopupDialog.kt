/*
 * Shows a bottom sheet that tells a subscriber their subscription price will rise, and reports
 * what the user does with it to the pico tracker. newInstance packs the sku, title, price and date
 * strings into fragment arguments. The dialog reads them lazily, records that the notice was
 * shown, and passes them as a PopupContentState to the Compose content. That content builds a
 * message with the date and price in bold, plus a review line whose braced part is underlined. The
 * close icon and main button dismiss the sheet, and the review text opens the Play Store
 * subscription page. Dagger injection in onAttach must finish before onCreate, which already uses
 * pico.
 */
package com.privelio.itranslate.app.priceincrease

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import at.nk.tools.iTranslate.R
import com.dormevan.core.serialization.FieldFactory
import com.dormevan.core.serialization.JsonBuilder
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.ext.trackUserAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privelio.itranslate.app.compose.ItranslateTheme
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Bottom sheet fragment that exposes its own injector to child fragments through
 * HasAndroidInjector and needs an injected PicoConfigHolder for all tracking.
 */
class PriceIncreasePopupDialog : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var pico: PicoConfigHolder

    /**
     * Each argument is read on first use. requireArguments throws if the fragment was created
     * without arguments, and a missing key becomes an empty string.
     */
    private val subscriptionTitle by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_TITLE).orEmpty()
    }
    private val subscriptionPrice by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_PRICE).orEmpty()
    }
    private val subscriptionIncreaseDate by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_DATE).orEmpty()
    }
    private val sku by lazy {
        requireArguments().getString(ARG_SKU).orEmpty()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that pico and androidInjector are already set
        // when onCreate logs the shown event.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the shown event with the sku each time the fragment is created, so a recreated
        // fragment logs it again.
        pico.trackUserAction(
            actionKind = "price_increase_popup_shown",
            info = JsonBuilder.build(FieldFactory.field("sku", sku))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ComposeView hosts the Compose UI inside this View-based fragment.
        val view = ComposeView(requireContext())
        // The shown flag is stored every time the view is built, before any content is composed.
        PriceIncreasePrefs.markPriceIncreaseShown(requireContext())
        view.setContent {
            ItranslateTheme {
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp))
                ) {
                    // State is rebuilt from the lazy arguments whenever this block recomposes, and
                    // the app name comes from resources.
                    val popupContentState = PopupContentState(
                        appName = getString(R.string.app_name),
                        subscriptionName = subscriptionTitle,
                        priceIncreaseDate = subscriptionIncreaseDate,
                        newPrice = subscriptionPrice,
                    )

                    // The close icon and main button only dismiss. The review text logs its own
                    // event and opens subscription management without dismissing the sheet.
                    PriceIncreasePopupContent(
                        state = popupContentState,
                        onDismissClicked = {
                            dismiss()
                        },
                        onReviewSubscriptionClicked = {
                            pico.trackUserAction(
                                actionKind = "price_increase_popup_open_subscriptions_management",
                                info = JsonBuilder.build(FieldFactory.field("sku", sku))
                            )
                            requireContext().openSubscriptionManagement(sku)
                        }
                    )
                }
            }
        }
        return view
    }

    /**
     * Runs on every dismissal of the dialog, whether it comes from the close icon, the main button
     * or the bottom sheet's own handling, so one dismissed event covers all of them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pico.trackUserAction(
            actionKind = "price_increase_popup_dismissed",
            info = JsonBuilder.build(FieldFactory.field("sku", sku))
        )
    }

    companion object {
        /**
         * newInstance stores values under these keys and the lazy properties read them back, so
         * both sides must use the same constant.
         */
        private const val ARG_SUBSCRIPTION_TITLE = "subscriptionTitle"
        private const val ARG_SUBSCRIPTION_PRICE = "subscriptionPrice"
        private const val ARG_SUBSCRIPTION_DATE = "subscriptionIncreaseDate"
        private const val ARG_SKU = "sku"

        /**
         * Stores all four strings as fragment arguments, which are restored when the fragment is
         * recreated, unlike constructor parameters.
         */
        fun newInstance(
            sku: String,
            subscriptionTitle: String,
            subscriptionPrice: String,
            priceIncreaseDate: String
        ): PriceIncreasePopupDialog {
            val fragment = PriceIncreasePopupDialog()
            fragment.arguments = bundleOf(
                ARG_SUBSCRIPTION_TITLE to subscriptionTitle,
                ARG_SUBSCRIPTION_PRICE to subscriptionPrice,
                ARG_SUBSCRIPTION_DATE to priceIncreaseDate,
                ARG_SKU to sku
            )
            return fragment
        }
    }
}

/**
 * Lays out the popup as a close icon pinned to the top-end corner over a padded column. The column
 * holds the title, subscription name, styled message, review link and a full-width button.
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
        // The icon sits in the outer Box, so the 32dp padding of the content box below does not
        // inset it.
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
                // This value is both inserted into the message and searched for in it, so the bold
                // span is only applied if the text matches exactly.
                val formattedDate = String.format(
                    state.priceIncreaseDate,
                    DateTimeFormatter.ofPattern("dd MMMM yyyy")
                )
                val message = stringResource(
                    R.string.price_increase_popup_message,
                    state.appName,
                    formattedDate,
                    state.newPrice
                )
                // The whole message is appended first at offset 0, so indexes found in message are
                // also valid positions in the builder. For example, if the price "9.99" starts at
                // index 40 of message, it is bolded from 40 up to 44.
                val styledMessage = buildAnnotatedString {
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
                // The main button only dismisses, and its label comes from ctaLambda.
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

/**
 * Shows the review sentence with its braced part bold and underlined, and calls the callback when
 * the text is tapped.
 */
@Composable
fun ReviewSubscriptionText(
    modifier: Modifier = Modifier,
    onReviewSubscriptionClicked: () -> Unit,
) {
    // Color and alpha come from the surrounding content, so this text matches the other body text
    // in the Surface.
    val textColor = LocalContentColor.current.copy(LocalContentAlpha.current)
    val textStyle = MaterialTheme.typography.body1.copy(color = textColor)
    ClickableText(
        text = buildAnnotatedString {
            // The braces in the resource mark the clickable part and are not displayed.
            val rawText = stringResource(R.string.price_increase_popup_review)
            // Braces are removed from the displayed text, but the indexes below come from rawText.
            // For "Go {here} now", '{' is at 3 and '}' is at 8. The shown "Go here now" has "here"
            // from 3 up to 7, which is 8 minus 1, because removing '{' shifts every later
            // character left by one.
            append(rawText
                .filterNot { it == '{' || it == '}' })
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
                start = rawText.indexOf('{'),
                end = rawText.indexOf('}') - 1
            )
            // The annotation tagged URL covers the same range as the style and carries an empty
            // value.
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
 * Styles the first occurrence of substring within fullString and appends no text, so fullString
 * must already fill the builder from index 0. If substring is absent, nothing is styled. An empty
 * substring gives an empty range at 0.
 */
fun AnnotatedString.Builder.appendStyledSubstring(
    fullString: String,
    substring: String,
    style: SpanStyle,
) {
    val start = fullString.indexOf(substring)
    if (start == -1) return
    // The end index is exclusive. For "Pay 5 now" and "5", start is 4 and end is 5.
    addStyle(style, start, start + substring.length)
}

/**
 * Opens Play Store subscription management for the given sku and this app's package through an
 * ACTION_VIEW intent, so whichever app handles the link is launched.
 */
fun Context.openSubscriptionManagement(sku: String) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=at.nk.tools.iTranslate")
    )
    startActivity(intent)
}
