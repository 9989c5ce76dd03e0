package com.brivirel.bigfoot.permission

import androidx.annotation.IntDef

/**
 * Possible sources of permission's state change.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(PermissionSource.SETTINGS, PermissionSource.RUNTIME, PermissionSource.CUSTOM)
public annotation class PermissionSource {

    /**
     * IntDef has source retention only; at runtime a reason is a plain Int and other values are
     * not rejected.
     */
    public companion object {
        /**
         * Permission state was changed externally (by accessing settings).
         */
        public const val SETTINGS: Int = 0

        /**
         * Permission state was changed after user interaction with request prompt.
         */
        public const val RUNTIME: Int = 1

        /**
         * Permission state was changed by custom call.
         */
        public const val CUSTOM: Int = 2
    }
}
