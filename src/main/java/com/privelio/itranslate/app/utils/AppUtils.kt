/*
 * Stateless helpers for animating views, converting units and HTML, finding flag drawables,
 * reading theme attributes, package install times and network addresses. expand and collapse take
 * a height from the view and hand it to an Animation subclass. That subclass rewrites
 * layoutParams.height on every frame and requests a new layout. The flag lookups turn a language
 * key into a drawable name and resolve it by name at runtime. The remaining helpers are thin
 * wrappers over the theme, HtmlCompat, PackageManager and NetworkInterface.
 */
package com.privelio.itranslate.app.utils

import android.content.Context
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.text.HtmlCompat
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import java.net.NetworkInterface
import java.util.Collections
import timber.log.Timber

object AppUtils {

    fun collapse(v: View, duration: Int) {
        // The start height is the current measured height, so the view should already be laid out;
        // a view never measured has nothing to shrink.
        val initialHeight = v.measuredHeight
        val a = CollapseAnimation(v, initialHeight)
        a.duration = duration.toLong()
        v.startAnimation(a)
    }

    fun dpToPx(dp: Float, context: Context?): Int {
        val resources = context!!.resources
        val metrics = resources.displayMetrics
        // densityDpi / 160 is the scale over the mdpi baseline; for example, 16 dp at 480 dpi
        // gives 16 * 3 = 48 px. A null context throws here.
        return Math.round(dp * (metrics.densityDpi / 160f))
    }

    fun expand(v: View, duration: Int) {
        // The view is measured at exactly its parent's width with unbounded height, which yields
        // its full content height before it is shown; the parent must be a View or the cast
        // throws.
        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val initialHeight = v.measuredHeight
        // The height starts at 1 px so the view grows from almost nothing once it is made visible.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val a = ExpandAnimation(v, initialHeight)
        a.duration = duration.toLong()
        v.startAnimation(a)
    }

    fun fromHtml(source: String): Spanned {
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun getSmallFlagResId(context: Context, dialectKey: String): Int {
        return getFlagResId(context, dialectKey, FlagSize.SMALL)
    }

    fun getFlagResIdForLanguage(context: Context?, langKey: String): Int {
        return when (langKey) {
            // ES_US and FR_CA reuse the ES_ES and FR_FR flags, and every other key is looked up as
            // given, always at small size.
            DialectKey.ES_US.value ->
                getFlagResId(context!!, DialectKey.ES_ES.value, FlagSize.SMALL)
            DialectKey.FR_CA.value ->
                getFlagResId(context!!, DialectKey.FR_FR.value, FlagSize.SMALL)
            else ->
                getFlagResId(context!!, langKey, FlagSize.SMALL)
        }
    }

    fun getFlagResId(context: Context, langKey: String, flagSize: FlagSize): Int {
        var langKey = langKey
        val appPackageName = context.applicationInfo.packageName
        // For example, "en-US" becomes "en_us" and then "flag_en_us" or "flag_big_en_us";
        // getIdentifier returns 0 when no drawable has that name.
        langKey = langKey.lowercase().replace("-", "_")
        val localeIdentifier = (if (flagSize == FlagSize.SMALL) "flag_" else "flag_big_") + langKey
        return context.resources.getIdentifier(localeIdentifier, "drawable", appPackageName)
    }

    fun getIpAddress(useIpv4: Boolean): String {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    // The first non-loopback address of the requested family wins, in the order
                    // the interfaces are listed.
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        // Only IPv6 text forms contain a colon.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIpv4) {
                            if (isIPv4)
                                return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                // For example, "fe80::1%wlan0" becomes "FE80::1".
                                return if (delim < 0)
                                    sAddr.uppercase()
                                else
                                    sAddr.substring(0, delim).uppercase()
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        // An empty string means no match was found or enumeration threw.
        return ""
    }

    fun isAutoDialect(dialect: Dialect?): Boolean {
        // The key is matched against "auto" ignoring case; a null dialect throws.
        return dialect!!.key.value.equals("auto", ignoreCase = true)
    }

    fun isFreshInstall(context: Context): Boolean {
        var freshInstall = true
        try {
            // Equal first-install and last-update times mean no update has happened since install;
            // if the lookup fails, the default of true is kept.
            freshInstall = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime == context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        return freshInstall
    }

    fun resolveThemeResourceId(context: Context, resAttribute: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(resAttribute, outValue, true)
        // resourceId gives the resource the attribute points to, while resolveThemeData returns
        // the raw data field, such as a color value.
        return outValue.resourceId
    }

    fun resolveThemeData(context: Context, resAttribute: Int): Int {
        val outValue = TypedValue()
        context.theme.resolveAttribute(resAttribute, outValue, true)
        return outValue.data
    }

    fun toHtml(text: Spanned): String {
        return HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
    }

    class CollapseAnimation(private val view: View, private val initialHeight: Int) : Animation() {

        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // On the final frame the view is hidden with GONE, and its height stays at the last
            // frame's value.
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                val param = view.layoutParams
                // For example, an initial height of 200 at time 0.25 gives 200 - 50 = 150.
                param.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }

    class ExpandAnimation(private val view: View, private val initialHeight: Int) : Animation() {

        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(f: Float, t: Transformation) {
            val p = view.layoutParams
            // On the final frame the height switches to WRAP_CONTENT, so the view follows later
            // content changes; before that, 200 at 0.5 gives 100.
            p.height = if (f == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (initialHeight * f).toInt()
            view.requestLayout()
        }

    }

    /**
     * SMALL selects the "flag_" prefix and BIG selects "flag_big_".
     */
    enum class FlagSize {
        SMALL,
        BIG
    }
}
