package com.privelio.itranslate.app.lens.util

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Picks one image: launched with the MIME type to pick, it answers the picked image's uri, or null
 * when nothing was picked.
 */
class GetImageContract : ActivityResultContracts.GetContent()
