/*
 * Maps Status to and from its enum name; unknown names throw IllegalArgumentException.
 */
package app.converters

import com.brivirel.android.verification.data.Status

class StatusConverter {
    fun fromName(name: String) = Status.valueOf(name)

    fun toName(status: Status) = status.name
}
