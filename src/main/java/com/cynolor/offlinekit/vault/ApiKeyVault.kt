package com.cynolor.offlinekit.vault

/**
 * The obfuscated API keys of the pack server. They are not part of this source tree, so both are
 * empty and pack downloads go out without an X-API-Key header.
 */
object ApiKeyVault {
    fun translationKey(): String = ""

    fun speechKey(): String = ""
}
