/*
 * Callback that receives both the previous and the new license on each change.
 */
package com.cynolor.subscriptionkit.viewModel

import com.cynolor.subscriptionkit.user.UserLicense

interface LicenseViewModelObserver {
    fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense)
}
