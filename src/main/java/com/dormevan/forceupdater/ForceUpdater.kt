package com.dormevan.forceupdater

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.models.Settings

/**
 * Asks the user to update when the backend's settings say this build is too old: below
 * min_required_build_number the dialog cannot be dismissed, below min_suggested_build_number it
 * can be put off.
 */
class ForceUpdater(
    private val oracle: Oracle,
    private val buildNumber: Long,
) {
    enum class Decision { NONE, SUGGESTED, REQUIRED }

    fun decide(settings: Settings): Decision = when {
        buildNumber < settings.minRequiredBuildNumber -> Decision.REQUIRED
        buildNumber < settings.minSuggestedBuildNumber -> Decision.SUGGESTED
        else -> Decision.NONE
    }

    /** The decision for the settings the [Oracle] holds now; NONE while it holds none. */
    fun currentDecision(): Decision = oracle.responses.value?.settings?.let(::decide) ?: Decision.NONE

    /** Shows the update dialog on [activity] when the current decision asks for it. */
    fun showIfNeeded(activity: Activity): AlertDialog? {
        val decision = currentDecision()
        if (decision == Decision.NONE) return null
        val builder = AlertDialog.Builder(activity)
            .setTitle(ForceUpdaterResIds.titleRes)
            .setMessage(ForceUpdaterResIds.messageRes)
            .setCancelable(decision == Decision.SUGGESTED)
            .setPositiveButton(ForceUpdaterResIds.positiveButtonRes) { _, _ -> openStore(activity) }
        if (decision == Decision.SUGGESTED) {
            builder.setNegativeButton(ForceUpdaterResIds.negativeButtonRes, null)
        }
        return builder.show()
    }

    private fun openStore(activity: Activity) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        try {
            activity.startActivity(market)
        } catch (exception: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
        if (currentDecision() == Decision.REQUIRED) activity.finishAffinity()
    }
}
