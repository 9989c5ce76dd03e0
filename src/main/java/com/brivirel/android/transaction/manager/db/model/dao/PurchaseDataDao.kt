/*
 * Offers synchronous Room reads and writes on purchase_data. None of the methods are suspend
 * functions, so calls must run off the main thread unless the database allows main-thread queries.
 */
package com.brivirel.android.transaction.manager.db.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo

@Dao
abstract class PurchaseDataDao {

    @Query("SELECT * FROM purchase_data WHERE product_id = :productId LIMIT 1")
    abstract fun findPurchaseDataById(productId: String): PurchaseDataDbo?

    @Query("SELECT * FROM purchase_data")
    abstract fun getAllPurchasesData(): List<PurchaseDataDbo>

    /**
     * The BillingType argument is bound through BillingTypeConverter.fromType, so it matches rows
     * whose billing_type equals that type's name.
     */
    @Query("SELECT * FROM purchase_data WHERE billing_type=:billingType")
    abstract fun getAllPurchasesData(billingType: BillingType): List<PurchaseDataDbo>

    /**
     * Compares against the literal Status names VALID and CANNOT_VERIFY as StatusConverter stores
     * them. Renaming those constants would stop these rows from matching.
     */
    @Query("SELECT * FROM purchase_data WHERE validation_status == 'VALID' OR validation_status == 'CANNOT_VERIFY'")
    abstract fun getPurchasesDataToVerify(): List<PurchaseDataDbo>

    /**
     * A plain Insert uses ABORT, so a duplicate primary key throws and rolls back the whole list.
     */
    @Insert
    abstract fun insertPurchaseData(purchaseData: List<PurchaseDataDbo>)

    @Delete
    abstract fun deletePurchaseData(purchaseData: PurchaseDataDbo)

    @Query("DELETE FROM purchase_data")
    abstract fun deleteAll()

    /**
     * The one argument is checked against both product_id and purchase_token, so every row holding
     * that value in either column is removed.
     */
    @Query("DELETE FROM purchase_data WHERE product_id= :productId OR purchase_token=:productId")
    abstract fun delete(productId: String)

    /**
     * Update matches rows by primary key, and entries with no stored row change nothing.
     */
    @Update
    abstract fun updatePurchaseData(purchaseData: List<PurchaseDataDbo>)

    @Update
    abstract fun updatePurchaseData(purchaseData: PurchaseDataDbo)

}
