package com.cynolor.accountsuikit.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Crops the picture at the given file path to the square avatar, in place; the result intent
 * names the cropped file for [UCrop.getOutput].
 */
class CropImageContract : ActivityResultContract<String, Intent?>() {

    override fun createIntent(context: Context, input: String): Intent {
        val uri = Uri.fromFile(File(input))
        return Intent("com.android.camera.action.CROP")
            .setDataAndType(uri, "image/*")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra(UCrop.EXTRA_OUTPUT_URI, uri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (resultCode == Activity.RESULT_OK) intent else null
}
