package com.facebook.internal.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CertificateUtil {

    /** SHA-1 hash delimiter string sequence (:)  */
    const val DELIMITER = ":"

    /**
     * Returns the SHA-1 hash of the sender package that invoked this SDK.
     *
     * @param ctx A Context.
     * @return The SHA-1 hash of the Sender Package or an empty string if NameNotFound or
     *         NoSuchAlgorithm are thrown.
     */
    @JvmStatic
    fun getCertificateHash(ctx: Context): String {
        try {
            val info = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = info.signatures
            val certHashBuffer = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() resets the digest, so each signature is hashed on its own.
                // Base64.DEFAULT ends each hash with a newline before the delimiter.
                certHashBuffer.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                certHashBuffer.append(DELIMITER)
            }
            // Drops the trailing delimiter. With no signatures the buffer stays empty and an empty
            // string is returned.
            if (certHashBuffer.isNotEmpty()) {
                certHashBuffer.setLength(certHashBuffer.length - DELIMITER.length)
            }
            return certHashBuffer.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
