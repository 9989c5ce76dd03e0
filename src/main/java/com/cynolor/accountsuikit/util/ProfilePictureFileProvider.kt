/*
 * A subclass of the AndroidX FileProvider that adds nothing of its own.
 */
package com.cynolor.accountsuikit.util

class ProfilePictureFileProvider : androidx.core.content.FileProvider()
