/*
 * Finds the permission groups behind the app's requested manifest permissions, then tells
 * listeners when a group's grant state differs from the one last stored. init loads the groups off
 * the main thread, hands them to listeners through onReady, and only then starts watching activity
 * lifecycle codes. A check runs once at subscription and again each time an activity's latest code
 * is 102. Each check compares every group with PermissionSettings, stores the new state, raises a
 * count, logs an event and a user property, and calls onChanged.
 */
package com.brivirel.bigfoot.permission

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.util.SparseArray
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.PermissionEvent
import com.brivirel.bigfoot.model.events.withSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import timber.log.Timber

@SuppressLint("CheckResult")
internal object PermissionTracker {
    /**
     * Copy-on-write iteration lets listeners be added or removed while background threads are
     * notifying them; adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<PermissionListener>()
    /**
     * One thread runs every group check, so two checks never interleave the read, increment and
     * write on settings for the same group.
     */
    private val groupScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    private val app: Application = AppContext.app
    private val settings: PermissionSettings by lazy { PermissionSettings(app) }
    /**
     * Stays null until observeActivities runs; maps an activity's hashCode to the lifecycle codes
     * seen for it, in arrival order.
     */
    private var activityStates: SparseArray<MutableList<Int>>? = null

    private val SOURCE = "com.brivirel.bigfoot:2.68.2"

    fun addListener(listener: PermissionListener) {
        listeners.add(listener)
    }

    fun getGroupState(group: String): Pair<String, Boolean> = PermissionFactory.getPermission(group).let {
        getPermissionState(it) }

    fun getPermissionState(permission: Permission): Pair<String, Boolean> = Pair(
        permission.name,
        permission.isGranted(app)
    )

    /**
     * Activity observation starts only after every listener's onReady has returned, so onReady
     * precedes any onChanged from this loading.
     */
    fun init() {
        loadPermissions { permissionGroups ->
            notifyReady(permissionGroups)
            observeActivities(permissionGroups)
        }
    }

    fun removeListener(listener: PermissionListener) {
        listeners.remove(listener)
    }

    private fun notifyChanged(permission: Permission, count: Int, state: Int) {
        listeners.forEach { listener -> listener.onChanged(permission, count, state) }
    }

    private fun logPermission(permission: Permission) {
        val isGranted = permission.isGranted(app)

        BigFoot.logEvent(PermissionEvent(permission.name, isGranted).withSource(SOURCE))
        // The key is lowercased and spaces become underscores, e.g. "Phone Call" gives
        // "permission_phone_call".
        BigFoot.setProperty(
            "permission_" + permission.name.lowercase(Locale.US).replace(" ", "_"),
            if (isGranted) "granted" else "denied"
        )
    }

    private fun notifyGroups(state: Int, permissions: List<Permission>) {
        Observable.fromIterable(permissions)
            .subscribeOn(groupScheduler)
            .filter { settings.getPermissionGroupState(it.name, it.defaultState) !=
                    it.isGranted(app) }
            .doOnNext {
                val count = settings.incPermissionGroupCount(it.name)
                val isGranted = it.isGranted(app)
                // Storing the new state makes later checks skip this group until its grant changes
                // again.
                settings.setPermissionGroupState(it.name, isGranted)

                logPermission(it)
                notifyChanged(it, count, state)
            }.subscribe({}, { Timber.e(it) })
    }

    private fun notifyReady(permissionGroups: List<Permission>) {
        // A throwing listener is logged here rather than failing the load subscriber.
        runCatching {
            listeners.forEach { it.onReady(permissionGroups) }
        }.onFailure { Timber.e(it) }
    }

    private fun observeActivities(permissionGroups: List<Permission>) {
        activityStates = SparseArray()

        // Activity lifecycle codes as emitted by SessionTracker, kept per activity
        SessionTracker.getInstance().asActivityObservable()
            .subscribeOn(Schedulers.io())
            .doOnNext { pair ->
                val new = pair.second
                var list = activityStates!![new.hashCode()]
                if (list == null) {
                    list = LinkedList<Int>()
                    activityStates!!.put(new.hashCode(), list)
                }
                list.add(pair.first)
            }
            .map { pair ->
                val activity = pair.second
                // The list is fetched before a 202 removes the entry, so that final list still
                // flows downstream.
                activityStates!![activity.hashCode()]!!.also {
                    if (pair.first == 202) {
                        activityStates!!.remove(activity.hashCode())
                    }
                }
            }
            .filter { it[it.size - 1] == 102 }
            .map { if (it[it.size - 2] == 200) 1 else 0 }
            .startWith(0)
            .subscribe(
                {
                    // Receives 0 from startWith at subscription, then 1 when an activity's codes
                    // end in 200 followed by 102, and 0 when they end in any other code followed
                    // by 102.
                    notifyGroups(it, permissionGroups)
                },
                { Timber.e(it) }
            )
    }

    private fun loadPermissions(doOnLoad: (List<Permission>) -> Unit) {
        Observable.create<Array<String>> {
            try {
                val packageInfo = app.packageManager
                    .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)

                it.onNext(packageInfo.requestedPermissions)
                it.onComplete()
            } catch (e: PackageManager.NameNotFoundException) {
                // This error is only logged, so doOnLoad never runs and no onReady or group checks
                // happen.
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io()).flatMap { Observable.fromIterable(it.toList()) }.map {
            // One permission can yield several group names; distinct then makes a group shared by
            // two permissions appear once.
            PermissionGroup.getPermissionGroup(it)
        }.flatMapIterable { it }.distinct().filter { it != "Unknown" }.map {
            PermissionFactory.getPermission(it)
        }.toList().subscribe({ doOnLoad(it) }, { Timber.e(it) })
    }
}
