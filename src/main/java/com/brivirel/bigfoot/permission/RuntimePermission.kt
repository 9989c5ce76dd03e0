/*
 * Checks whether a whole group of Android runtime permissions is granted, under the group name
 * passed to the base Permission class.
 */
package com.brivirel.bigfoot.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Granting is all-or-nothing: find returns the first entry whose check is not PERMISSION_GRANTED,
 * so one denied entry makes isGranted false.
 */
class RuntimePermission(
    group: String,
    private val mPermissions: Array<String>
) : Permission(group) {

    // An empty permission list counts as not granted
    override fun isGranted(context: Context): Boolean =
        mPermissions.isNotEmpty() && mPermissions.find { ContextCompat.checkSelfPermission(
                context,
                it
        ) != PackageManager.PERMISSION_GRANTED } == null

    /**
     * The array is printed by its contents, not by its reference.
     */
    override fun toString(): String =
        "RuntimePermission{" +
                "mName='$name'" +
                ", mPermissions=${mPermissions.contentToString()}" +
                "}"
}
