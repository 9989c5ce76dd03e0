package com.brivirel.bigfoot.permission

import android.content.Context

/**
 * Represents a specific permission or a permission group.
 */
public abstract class Permission(public val name: String) {

    /**
     * @return is this permission granted or not with the specified context.
     */
    public abstract fun isGranted(context: Context): Boolean

    /**
     * Default permission state.
     */
    public open val defaultState: Boolean get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so two subclasses sharing a name are never equal;
        // otherwise the name alone decides.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Permission
        return name == that.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "Permission{mName='$name'}"
}
