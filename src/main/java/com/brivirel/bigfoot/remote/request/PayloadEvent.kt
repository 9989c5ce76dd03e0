/*
 * Describes one event entry in the payload. The entry is linked to a short session record and to a
 * list of series ids.
 */
package com.brivirel.bigfoot.remote.request

import androidx.annotation.Keep
import com.brivirel.bigfoot.util.Parameters

@Keep
data class PayloadEvent constructor(
    val id: String,
    val date: String,
    val type: String,
    val name: String,
    val source: String?,
    val params: Parameters,
    val session: PayloadSessionShort,
    val series: List<String>
)
