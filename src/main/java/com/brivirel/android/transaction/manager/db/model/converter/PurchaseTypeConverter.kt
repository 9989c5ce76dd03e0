/*
 * Stores PurchaseType as its enum name and reads it back with valueOf.
 */
package com.brivirel.android.transaction.manager.db.model.converter

import androidx.room.TypeConverter
import com.brivirel.android.transaction.manager.model.data.PurchaseType

internal class PurchaseTypeConverter {
    @TypeConverter
    fun toPurchaseType(name: String): PurchaseType {
        // Throws IllegalArgumentException when the stored text matches no current constant name.
        return PurchaseType.valueOf(name)
    }

    @TypeConverter
    fun toPurchaseTypeName(purchaseType: PurchaseType): String {
        return purchaseType.name
    }
}
