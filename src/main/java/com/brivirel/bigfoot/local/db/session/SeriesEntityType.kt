package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep

/**
 * Kind of a stored series. The database keeps each constant's type string.
 */
@Keep
enum class SeriesEntityType(val type: String) {
    OFFER(TYPE_SERIES_OFFER),
    ADS(TYPE_SERIES_ADS),
    ONBOARDING(TYPE_SERIES_ONBOARDING),
    CUSTOM(TYPE_SERIES_CUSTOM)
}
