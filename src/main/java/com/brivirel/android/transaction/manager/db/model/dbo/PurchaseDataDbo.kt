package com.brivirel.android.transaction.manager.db.model.dbo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.transaction.manager.model.data.InAppPurpose
import com.brivirel.android.transaction.manager.model.data.PurchaseType
import com.brivirel.android.verification.data.Status

/**
 * Only the generated id is a key, so inserting the same product or purchase token twice stores two
 * separate rows.
 */
@Entity(
    tableName = "purchase_data"
)
/**
 * New rows start active with status CANNOT_VERIFY unless set otherwise. Room can store the
 * purposes list only through a TypeConverter registered on the database.
 */
data class PurchaseDataDbo(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = "product_id")
    val productId: String,

    @ColumnInfo(name = "type")
    val type: PurchaseType,
    @ColumnInfo(name = "purchase_token")
    val purchaseToken: String?,
    @ColumnInfo(name = "order_id")
    val orderId: String?,
    @ColumnInfo(name = "bundle_id")
    val bundleId: String?,
    @ColumnInfo(name = "developer_payload")
    val developerPayload: String?,
    @ColumnInfo(name = "exist_on_google")
    val existOnGoogle: Boolean,
    @ColumnInfo(name = "sdk_version")
    val sdkVersion: String?,
    @ColumnInfo(name = "validation_status")
    val validationStatus: Status = Status.CANNOT_VERIFY,

    @ColumnInfo(name = "is_active")
    val isActive: Boolean = true,

    @ColumnInfo(name = "billing_type")
    val billingType: BillingType,

    @ColumnInfo(name = "purposes")
    val purposes: List<InAppPurpose>?,

    @ColumnInfo(name = "subscription_id")
    val subscriptionId: String? = null
)
