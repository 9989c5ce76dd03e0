/*
 * Converts BillingType to the text in billing_type and back. Reading never fails, because unknown
 * text becomes a Web type.
 */
package com.brivirel.android.transaction.manager.db.model.converter

import androidx.room.TypeConverter
import com.brivirel.android.billing.abstraction.data.BillingType

internal class BillingTypeConverter {

    @TypeConverter
    fun fromType(billingType: BillingType): String? = billingType.name

    @TypeConverter
    fun toType(data: String?): BillingType {
        // Null and "google" both give Google, and "huawei" gives Huawei. Any other text, such as
        // "abc", becomes Web("abc").
        return when (data) {
            null -> BillingType.Google
            "google" -> BillingType.Google
            "huawei" -> BillingType.Huawei
            else -> BillingType.Web(data)
        }
    }
}
