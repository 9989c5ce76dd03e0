/*
 * Room entity that stores one purchase record per row in the purchase_data table, with the store
 * identifiers, billing type, purposes and a verification status. Unless the caller passes other
 * values, a new row is unverified with CANNOT_VERIFY and is active.
 */
package com.brivirel.android.transaction.manager.db.model.dbo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.transaction.manager.model.data.InAppPurpose
import com.brivirel.android.transaction.manager.model.data.PurchaseType
import com.brivirel.android.verification.data.Status

@Entity(
    tableName = "purchase_data"
)
data class PurchaseDataDbo(
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0,

    @ColumnInfo(name = "product_id")
    @JvmField
    val productId: String,

    @ColumnInfo(name = "type")
    @JvmField
    val type: PurchaseType,
    @ColumnInfo(name = "purchase_token")
    @JvmField
    val purchaseToken: String?,
    @ColumnInfo(name = "order_id")
    @JvmField
    val orderId: String?,
    @ColumnInfo(name = "bundle_id")
    @JvmField
    val bundleId: String?,
    @ColumnInfo(name = "developer_payload")
    @JvmField
    val developerPayload: String?,
    @ColumnInfo(name = "exist_on_google")
    @JvmField
    val existOnGoogle: Boolean,
    @ColumnInfo(name = "sdk_version")
    @JvmField
    val sdkVersion: String?,
    @ColumnInfo(name = "validation_status")
    @JvmField
    val validationStatus: Status = Status.CANNOT_VERIFY,

    @ColumnInfo(name = "is_active")
    @JvmField
    val isActive: Boolean = true,

    @ColumnInfo(name = "billing_type")
    @JvmField
    val billingType: BillingType,

    @ColumnInfo(name = "purposes")
    @JvmField
    val purposes: List<InAppPurpose>?,

    @ColumnInfo(name = "subscription_id")
    @JvmField
    val subscriptionId: String? = null
)
