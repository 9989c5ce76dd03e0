/*
 * Wires up analytics when constructed. It registers Firebase, Adjust and state-manager loggers
 * with BigFoot, copies the config track id into a BigFoot property whenever config is delivered,
 * and listens for permission changes. Permission callbacks keep a per-permission property current
 * in BigFoot and log a change event, and each event is logged after the matching property update.
 */
package com.brivirel.android.logger

import android.content.Context
import com.brivirel.android.BrivirelSdk
import com.brivirel.android.AppContext
import com.brivirel.android.Config
import com.brivirel.android.event.permission.PermissionChangeEvent
import com.brivirel.android.logger.consumer.AdjustEventLogger
import com.brivirel.android.logger.consumer.FirebaseEventLogger
import com.brivirel.android.logger.consumer.StateManagerEventLogger
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.permission.Permission
import com.brivirel.bigfoot.permission.PermissionListener
import com.brivirel.bigfoot.permission.PermissionTracker

internal class AnalyticsInitializer {
    private class PermissionStateListener(private val context: Context) :
        PermissionListener {

        private fun updateStateProperty(permission: Permission) {
            // The state event's state is a pair whose first item is the property name and whose
            // second is its value.
            val state = BrivirelSdk.getStateEvent(permission.name).state
            val prop = state.first
            val value = state.second
            BigFoot.setProperty(prop, value)
        }

        override fun onChanged(permission: Permission, oldState: Int, newState: Int) {
            updateStateProperty(permission)
            BigFoot.logEvent(
                PermissionChangeEvent(
                    permission.name,
                    permission.isGranted(context),
                    newState,
                    oldState
                )
            )
        }

        override fun onReady(permissions: List<Permission>) {
            // On ready, the property for every permission in the list is set once, so the
            // properties exist before any change arrives.
            permissions.forEach(::updateStateProperty)
        }
    }

    init {
        val context = AppContext.app
        BrivirelSdk.addConfigListener { applyLdTrackId(it) }
        BigFoot.addLogger(FirebaseEventLogger(context))
        BigFoot.addLogger(AdjustEventLogger())
        BigFoot.addLogger(StateManagerEventLogger())
        PermissionTracker.addListener(PermissionStateListener(context))
    }

    private fun applyLdTrackId(config: Config) {
        // A null track id leaves any earlier value of the property in place.
        config.ldTrackId?.let { BigFoot.setProperty(LD_TRACK_ID_CONFIG_KEY, it) }
    }

    private companion object {
        const val LD_TRACK_ID_CONFIG_KEY = "LDtrackID"
    }
}
