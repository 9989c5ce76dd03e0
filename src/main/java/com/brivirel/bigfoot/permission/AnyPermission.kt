/*
 * Treats a permission group as granted when at least one of its listed Android permissions is
 * granted.
 */
package com.brivirel.bigfoot.permission

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import java.util.Arrays

internal class AnyPermission(group: String, private val permissions: Array<String>) : Permission(group) {

    override fun isGranted(context: Context): Boolean {
        // An empty array yields false; for location, coarse alone counts.
        return permissions.any { ContextCompat.checkSelfPermission(context, it) == PermissionChecker.PERMISSION_GRANTED }
    }

    override fun toString(): String = "AnyPermission{mName='$name', mPermissions=${Arrays.toString(permissions)}}"
}
