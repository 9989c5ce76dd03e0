package com.cynolor.accountsuikit.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Crops the picture at the given file path to the square avatar, in place; the result intent
 * names the cropped file for [UCrop.getOutput]. The crop is done here, in the app, so no other
 * activity is started; a picture that cannot be read gives a null result.
 */
class CropImageContract : ActivityResultContract<String, Intent?>() {

    override fun createIntent(context: Context, input: String): Intent =
        Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(File(input)))

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Intent?> {
        val picture = BitmapFactory.decodeFile(input) ?: return SynchronousResult(null)
        val side = minOf(picture.width, picture.height)
        val square = Bitmap.createBitmap(
            picture, (picture.width - side) / 2, (picture.height - side) / 2, side, side
        )
        File(input).outputStream().use { square.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return SynchronousResult(createIntent(context, input))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (resultCode == Activity.RESULT_OK) intent else null
}
