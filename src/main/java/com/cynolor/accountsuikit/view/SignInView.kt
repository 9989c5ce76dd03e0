package com.cynolor.accountsuikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The account screen's slot for a third-party sign-in. This build signs in by e-mail and password
 * only, so no third party ever holds access for the user and there is nothing to revoke.
 */
class SignInView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun revokeAccess() {}
}
