/*
 * Shows the signed-in user's profile screen, where the name and email can be edited in place and
 * the avatar replaced from the camera or the gallery. An options-menu item toggles edit mode: the
 * first tap enables the fields, and the second saves them through UserRepository. The camera and
 * gallery paths both end in one image file, whose path is held in photoPath. That file goes to the
 * crop contract, and the cropped result is re-encoded as PNG and uploaded. Repository callbacks
 * may arrive off the main thread, so every UI update from them is posted to the main looper.
 */
package com.cynolor.accountsuikit.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.cynolor.accountsuikit.DrawableRes
import com.cynolor.accountsuikit.LayoutRes
import com.cynolor.accountsuikit.StringRes
import com.cynolor.accountsuikit.databinding.YourProfileBinding
import com.cynolor.accountsuikit.util.CropImageContract
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.foundationkit.http.EmailValidator
import com.cynolor.subscriptionkit.user.UserRepository
import com.cynolor.subscriptionkit.user.copy
import com.cynolor.subscriptionkit.user.sameAs
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.yalantis.ucrop.UCrop
import timber.itranslate.b_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

class YourProfileActivity : ThemedActivity() {

    /**
     * Read directly in onCreate, so it must be assigned before onCreate runs or the lateinit
     * access throws.
     */
    lateinit var userRepository: UserRepository
    lateinit var viewModel: DeleteAccountViewModel
    /**
     * Guards against stacking a second camera-permission request while one is pending; it is
     * cleared on grant and when the denial dialog appears.
     */
    private var isRequestingPermission = false

    val binding: YourProfileBinding by lazy {
        DataBindingUtil.setContentView(this, LayoutRes.activity_your_profile)
    }

    private val homeMenuId = android.R.id.home

    private var menuItem: MenuItem? = null
    /**
     * True between enterEditMode and saveProfile or exitEditMode; it decides what the menu item,
     * the home button and back do.
     */
    private var isEditing = false
    /**
     * Absolute path of the image to crop, set by createTempAvatarFile and restored after
     * recreation from the saved TakePhotoIntentData.
     */
    private var photoPath: String? = null
    private var takePhotoIntentData: TakePhotoIntentData? = null

    /**
     * The last decoded avatar bitmap, which is recycled before a new decode replaces it.
     */
    private var avatarBitmap: Bitmap? = null

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { handleGalleryUri(it) }
        }

    private val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera wrote its photo to the file at photoPath, so cropping can start straight
            // away.
            launchCrop()
        }
    }

    private val deleteAccountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful deletion is passed on to this screen's caller, and the screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val cropLauncher =
        registerForActivityResult(CropImageContract()) { intent ->
            intent?.let { handleCropResult(it) }
        }

    companion object

    /**
     * Carries the camera output path across instance-state saving, so photoPath survives
     * recreation while the camera app is in front.
     */
    data class TakePhotoIntentData(
        val imageUri: String?
    ) : Parcelable {
        /**
         * Reads the single string in the same order writeToParcel writes it.
         */
        constructor(parcel: Parcel) : this(
            imageUri = parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUri)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TakePhotoIntentData> {
            override fun createFromParcel(parcel: Parcel) = TakePhotoIntentData(parcel)

            override fun newArray(size: Int): Array<TakePhotoIntentData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Opens the system details page for this app, the only place a permanently denied permission
     * can be granted again.
     */
    private fun openAppSettings() {
        Intent().apply {
            action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
            startActivity(this)
        }
    }

    private fun pickImage() {
        pickImageLauncher.launch("image/*")
    }

    /**
     * The fields are locked and the icons reset before validation, so edit mode ends even when the
     * save is rejected.
     */
    private fun saveProfile() {
        isEditing = false
        menuItem?.setIcon(DrawableRes.ic_edit)
        supportActionBar?.setHomeAsUpIndicator(DrawableRes.ic_arrow_back)
        binding.nameField.isEnabled = false
        binding.emailField.isEnabled = false

        val name = binding.nameField.text.toString()
        val email = binding.emailField.text.toString()

        // An invalid email is not sent; the field falls back to the stored email and an error
        // dialog is shown.
        if (!EmailValidator.isValid(email)) {
            ApiException(400, 400, "Invalid email address!").let { err ->
                userRepository.currentUser.value?.email?.let {
                    binding.emailField.setText(it)
                }
                showError(err)
                b_2.d(err)
                return
            }
        }

        val oldUser = userRepository.currentUser.value ?: return
        val user = oldUser.copy(name = name, email = email)
        // Unchanged data makes no repository call.
        if (oldUser.sameAs(user)) return

        // The callback can run on another thread, so field updates are posted to the main looper.
        userRepository.updateUser(oldUser, user) { userResult ->
            userResult.exceptionOrNull()?.let { err ->
                Handler(Looper.getMainLooper()).post {
                    // On failure, both fields revert to what the repository still holds as the
                    // current user.
                    binding.nameField.setText(userRepository.currentUser.value?.name)
                    binding.emailField.setText(userRepository.currentUser.value?.email)
                    showError(err)
                }
            } ?: run {
                // Reached only when exceptionOrNull was null, so getOrThrow returns the saved user
                // here.
                val successUser = userResult.getOrThrow()
                Handler(Looper.getMainLooper()).post {
                    binding.nameField.setText(successUser.name)
                    binding.emailField.setText(successUser.email)
                }
            }
        }
    }

    /**
     * A permanent denial offers the settings page, since a new request cannot show the system
     * prompt again; any other denial offers a retry.
     */
    private fun showPermissionDialog(shouldNavigateToSettings: Boolean) {
        val positiveButtonText =
            if (shouldNavigateToSettings) StringRes.open_settings
            else StringRes.try_again

        // Cleared here so that the retry button, or a later tap, can start a new request.
        isRequestingPermission = false
        AlertDialog.Builder(this)
            .setTitle(getString(StringRes.camera_permission_title))
            .setMessage(getString(StringRes.camera_permission_message))
            .setPositiveButton(getString(positiveButtonText)) { _, _ ->
                if (shouldNavigateToSettings) openAppSettings()
                else requestCameraPermission()
            }
            .setNegativeButton(getString(StringRes.cancel)) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    /**
     * Dexter reports the outcome through the listener; a grant goes directly on to openCamera.
     */
    private fun requestCameraPermission() {
        if (isRequestingPermission) return
        isRequestingPermission = true
        Dexter.withContext(this).withPermission(
            Manifest.permission.CAMERA
        ).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                isRequestingPermission = false
                openCamera()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                showPermissionDialog(response.isPermanentlyDenied)
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                // No rationale is shown before continuing, so the system prompt appears directly.
                token.continuePermissionRequest()
            }
        }).check()
    }

    /**
     * Decodes the cropped file, re-encodes it as a full-quality PNG and uploads the bytes; the
     * image view changes only after the upload succeeds.
     */
    private fun handleCropResult(intent: Intent) {
        val resultUri = UCrop.getOutput(intent)

        avatarBitmap?.recycle()
        try {
            avatarBitmap = BitmapFactory.decodeFile(resultUri?.path)
        } catch (e: Exception) {
            b_2.d(e)
        }

        // A failed decode leaves avatarBitmap null, so nothing is uploaded.
        val bitmap = avatarBitmap ?: return
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val imageData = stream.toByteArray()
        userRepository.uploadAvatar(imageData) { result ->
            result.exceptionOrNull()?.let {
                showError(it)
            } ?: run {
                Handler(Looper.getMainLooper()).post {
                    binding.avatarImage.setImageBitmap(bitmap)
                    // After display the bitmap belongs to the image view; dropping the field keeps
                    // the next recycle call from freeing a bitmap that is on screen.
                    if (avatarBitmap === bitmap) avatarBitmap = null
                }
            }
        }
    }

    private fun launchCrop() {
        // Does nothing if no camera or gallery image has set photoPath yet.
        photoPath?.let { cropLauncher.launch(it) }
    }

    /**
     * Copies the picked image into the temp avatar file as PNG, so the crop step always gets a
     * local file path, as in the camera flow.
     */
    private fun handleGalleryUri(uri: Uri) {
        try {
            val imageStream: InputStream? = contentResolver.openInputStream(uri)
            avatarBitmap?.recycle()

            // use closes the stream; a null stream or unreadable data gives a null bitmap, which
            // is handled next.
            avatarBitmap = imageStream.use { BitmapFactory.decodeStream(it) }
            val bitmap = avatarBitmap ?: run {
                showError(Exception("Bitmap could not be decoded"))
                return
            }

            // Also sets photoPath, which launchCrop reads.
            val imageFile = createTempAvatarFile()
            val fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            launchCrop()

        } catch (e: FileNotFoundException) {
            showError(e)
        } catch (e: SecurityException) {
            showError(e)
        }
    }

    /**
     * Cancels editing: the fields are locked and refilled from the repository's current user,
     * discarding typed changes.
     */
    private fun exitEditMode() {
        isEditing = false
        menuItem?.setIcon(DrawableRes.ic_edit)
        supportActionBar?.setHomeAsUpIndicator(DrawableRes.ic_arrow_back)
        binding.nameField.isEnabled = false
        binding.emailField.isEnabled = false

        val currentUser = userRepository.currentUser.value
        binding.nameField.setText(currentUser?.name)
        binding.emailField.setText(currentUser?.email)
    }

    /**
     * Always the same file name, so each new photo or gallery pick overwrites the previous temp
     * image.
     */
    private fun createTempAvatarFile(): File {
        val picturesDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(picturesDir, "tempavatar.png").also { photoPath = it.absolutePath }
    }

    private fun openCamera() {
        // If no app can take the photo, resolveActivity returns null and nothing happens.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            resolveActivity(packageManager)?.also {
                val photoFile = createTempAvatarFile()
                // FileProvider throws if no provider with this authority covers the file's
                // directory.
                val photoURI = FileProvider.getUriForFile(
                    this@YourProfileActivity,
                    "${applicationContext.packageName}.profilepicturefileprovider",
                    photoFile
                )
                putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // Saved so that onSaveInstanceState can keep the output path if the activity is
                // destroyed while the camera is open.
                takePhotoIntentData = TakePhotoIntentData(photoFile.absolutePath)
                takePhotoLauncher.launch(this)
            }
        }
    }

    private fun showError(error: Throwable) {
        // No dialog is shown once the activity is finishing or destroyed (recreated).
        if (isFinishing || isDestroyed) return
        // Only ApiException carries a code; any other throwable leaves it null.
        val code = (error as? ApiException)?.code

        // Posted so callers on background threads can use this method.
        Handler(Looper.getMainLooper()).post {
            val message = when {
                // Example: an IOException has no code, so the generic message is shown; an
                // ApiException with code 500 gets the error_with_code text filled with 500.
                code == null -> {
                    b_2.d(error)
                    getString(StringRes.generic_error_message)
                }

                // Code 6409 gets its own account_already_exists message rather than the numbered
                // form.
                code == 6409 -> {
                    getString(StringRes.account_already_exists)
                }

                else -> {
                    getString(StringRes.error_with_code, code.toString())
                }
            }
            AlertDialog.Builder(this@YourProfileActivity)
                .setTitle(getString(StringRes.error))
                .setMessage(message)
                .setPositiveButton(StringRes.ok, null)
                .show()
        }
    }

    private fun enterEditMode() {
        isEditing = true
        menuItem?.setIcon(DrawableRes.ic_save)
        supportActionBar?.setHomeAsUpIndicator(DrawableRes.ic_cancel)

        binding.nameField.isEnabled = true
        binding.emailField.isEnabled = true
    }

    private fun observeDeleteAccount() {
        // Each event opens the delete-account screen for a result handled by
        // deleteAccountLauncher.
        viewModel.deleteAccountEvent.observe(this) {
            val intent = Intent(this, DeleteAccountActivity::class.java)
            deleteAccountLauncher.launch(intent)
        }
    }

    override fun onBackPressed() {
        // While editing, back cancels the edit instead of leaving the screen.
        if (isEditing) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called from the layout; asks whether the new avatar comes from the camera or the gallery.
     */
    fun onClickChangeAvatar(v: View) {
        try {
            val imageSourceDialogMenuAdapter = ArrayAdapter<String>(this, LayoutRes.image_source_dialog_item).apply {
                add(getString(StringRes.take_photo))
                add(getString(StringRes.choose_from_gallery))
            }
            AlertDialog.Builder(this).apply {
                // which is the row index, matching the add order above: 0 takes a photo and 1
                // opens the gallery.
                setAdapter(imageSourceDialogMenuAdapter) { _, which ->
                    if (which == 0) {
                        try {
                            requestCameraPermission()
                        } catch (e: Exception) {
                            Toast.makeText(
                                this@YourProfileActivity, getString(StringRes.error), Toast.LENGTH_SHORT
                            ).show()
                            b_2.d(e)
                        }
                    } else if (which == 1) {
                        try {
                            pickImage()
                        } catch (e: Exception) {
                            Toast.makeText(
                                this@YourProfileActivity, getString(StringRes.error), Toast.LENGTH_SHORT
                            ).show()
                            b_2.d(e)
                        }
                    }
                }
            }.show()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding // access the lazy property before super.onCreate to force the inflation of the layout
        super.onCreate(savedInstanceState)

        // viewModel is lateinit too and must be set before this point.
        binding.viewModel = viewModel

        binding.nameField.isEnabled = false
        binding.emailField.isEnabled = false
        val currentUser = userRepository.currentUser
        binding.nameField.setText(currentUser.value?.name)
        binding.emailField.setText(currentUser.value?.email)
        // Uses the stored avatar bytes; if there are none, or they fail to decode, the elvis falls
        // back to the bundled default avatar.
        val bitmap = userRepository.currentUser.value?.avatar?.let {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        } ?: run {
            BitmapFactory.decodeResource(resources, DrawableRes.default_avatar)
        }
        binding.avatarImage.setImageBitmap(bitmap)

        // Registered in onCreate with this activity as lifecycle owner, so delivery stops when the
        // activity is destroyed.
        observeDeleteAccount()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Used as both the group id and the item id; findItem looks it up by that id.
        val menuInt = 0
        menu.add(menuInt, menuInt, 0, StringRes.edit)
            .setIcon(DrawableRes.ic_edit)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Kept so onOptionsItemSelected can compare the item by identity and saveProfile can swap
        // its icon.
        menuItem = menu.findItem(menuInt)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The single menu item toggles: it enters edit mode and, when tapped again, saves.
            item == menuItem -> {
                when {
                    !isEditing -> enterEditMode()
                    else -> {
                        saveProfile()
                    }
                }
                true
            }

            // While editing, the home button shows the cancel icon and discards changes instead of
            // navigating up.
            isEditing && item.itemId == homeMenuId -> {
                exitEditMode()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // From API 33 the typed getParcelable overload is used; older versions use the untyped
        // overload.
        val restoredData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable(
                "take_photo_intent_data",
                TakePhotoIntentData::class.java
            )
        } else {
            savedInstanceState.getParcelable<TakePhotoIntentData?>("take_photo_intent_data")
        }
        // Only photoPath is restored, which is all launchCrop needs when the camera result arrives
        // after recreation.
        restoredData?.let { photoPath = it.imageUri }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The field is cleared once saved, so only the first save after a camera launch writes
        // this entry.
        takePhotoIntentData?.let {
            outState.putParcelable("take_photo_intent_data", it)
            takePhotoIntentData = null
        }
    }
}
