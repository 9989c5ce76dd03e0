package com.cynolor.appkit.migration

import android.os.Build
import com.cynolor.appkit.security.AndroidEncrypter
import com.cynolor.subscriptionkit.coupon.CouponStore

/**
 * Checks if the coupon store was saved with an SDK version below Build.VERSION_CODES.JELLY_BEAN_MR2
 * and, if so, reads the coupon with the fallback encryption and saves it again with the key store.
 *
 */
class CouponStoreMigrator(private val couponStore: CouponStore) {

    /**
     * A missing stored SDK version counts as JELLY_BEAN_MR2, so a store that never recorded a
     * version is treated as needing no migration.
     */
    fun isAdult(): Boolean = (couponStore.loadSdkVersion() ?: Build.VERSION_CODES.JELLY_BEAN_MR2) >= Build.VERSION_CODES.JELLY_BEAN_MR2

    /**
     * Returns error messages; an empty list means either nothing to migrate or success.
     */
    fun migrate(): List<String> {

        // no migration needed
        if (isAdult()) {
            return emptyList()
        }

        // If the user saved with new app we should be >= Build.VERSION_CODES.JELLY_BEAN_MR2
        val sdkVersion = couponStore.loadSdkVersion() ?: Build.VERSION_CODES.JELLY_BEAN_MR2
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Migration needed
            val encrypter = couponStore.getEncrypter() as? AndroidEncrypter ?: return listOf("Wrong Encrypter instance")
            // Switch encryption to fallback mode (instead of key store)
            encrypter.setMode(AndroidEncrypter.Mode.FALLBACK_ONLY)
            // This will use the fallback method for decrypting
            val coupon = couponStore.loadCoupon()
            // Switch back to normal (key store)
            encrypter.setMode(AndroidEncrypter.Mode.KEYSTORE_AND_FALLBACK)
            if (coupon == null) {
                return listOf("Could not read coupon")
            }
            // The mode is restored before saving, so the coupon read in fallback mode is written
            // back in KEYSTORE_AND_FALLBACK mode.
            return if (couponStore.saveCoupon(coupon)) emptyList() else listOf("Could not persist coupon")
        }
        return emptyList()
    }
}
