package com.brivirel.android.billing.abstraction.init

/**
 * Exception which is thrown if any billing specific [Class] wasn't founded.
 *
 * @suppress
 */
class NoBillingException : IllegalStateException(
        """No any billing specific class founded. 
Please add billing dependency to your app.
It can be one of
implementation com.brivirel.android:platforms-billing-gp:${"$"}versions.platforms (Google Play Billing)
or 
implementation com.brivirel.android:platforms-billing-hw:${"$"}versions.platforms (Huawei Billing).
"""
)
