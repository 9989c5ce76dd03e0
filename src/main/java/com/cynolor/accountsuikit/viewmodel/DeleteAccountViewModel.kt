package com.cynolor.accountsuikit.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cynolor.accountsuikit.R
import com.cynolor.accountsuikit.factory.AvatarBitmapMapper
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.subscriptionkit.user.UserRepository
import kotlinx.coroutines.launch

/**
 * The account screens' view model: the user's profile picture, the way from the profile to
 * deleting the account, and the deletion itself with the dialogs that confirm and report it.
 */
class DeleteAccountViewModel(
    private val application: Application,
    private val userRepository: UserRepository,
) : AndroidViewModel(application) {

    /** What a dialog shows; [onConfirm] runs when its positive button is tapped. */
    class DialogAttributes(
        private val titleRes: Int,
        private val message: String?,
        private val defaultMessage: String,
        private val positiveTextRes: Int = R.string.ok,
        private val negativeTextRes: Int = R.string.cancel,
        val onConfirm: (() -> Unit)? = null,
    ) {
        fun getTitleRes() = titleRes
        fun getMessage() = message
        fun getDefaultMessage() = defaultMessage
        fun getPositiveTextRes() = positiveTextRes
        fun getNegativeTextRes() = negativeTextRes
    }

    /** The user's avatar, null when the user has none. */
    val profilePicture: LiveData<Bitmap?> = userRepository.currentUser.map { AvatarBitmapMapper.apply(it) }

    // One-off events: each reaches the screen once, so a turned screen does not open the delete
    // screen or a dialog the user already left again.
    val deleteAccountEvent = SingleLiveEvent<Unit>()

    private val dialog = SingleLiveEvent<DialogAttributes>()
    private val cancelableDialog = SingleLiveEvent<DialogAttributes>()
    private val errorDialog = SingleLiveEvent<DialogAttributes>()
    private val somethingWentWrong = SingleLiveEvent<DialogAttributes>()
    private val cancelableErrorDialog = SingleLiveEvent<DialogAttributes>()
    private val cancelableInfoDialog = SingleLiveEvent<DialogAttributes>()
    private val infoDialog = SingleLiveEvent<DialogAttributes>()
    private val finishEvent = SingleLiveEvent<Unit>()
    private val openUrlEvent = SingleLiveEvent<String>()
    private val progressEvent = MutableLiveData<Boolean>()

    fun dialog(): LiveData<DialogAttributes> = dialog
    fun cancelableDialog(): LiveData<DialogAttributes> = cancelableDialog
    fun errorDialog(): LiveData<DialogAttributes> = errorDialog
    fun somethingWentWrong(): LiveData<DialogAttributes> = somethingWentWrong
    fun cancelableErrorDialog(): LiveData<DialogAttributes> = cancelableErrorDialog
    fun cancelableInfoDialog(): LiveData<DialogAttributes> = cancelableInfoDialog
    fun infoDialog(): LiveData<DialogAttributes> = infoDialog
    fun finishEvent(): LiveData<Unit> = finishEvent
    fun openUrlEvent(): LiveData<String> = openUrlEvent
    fun progressEvent(): LiveData<Boolean> = progressEvent

    /** The profile's delete entry: opens the delete screen. */
    fun onDeleteAccountClick(v: View) {
        deleteAccountEvent.value = Unit
    }

    /** The delete screen's button: asks first, then deletes. */
    fun onDeleteClick(v: View) {
        cancelableDialog.value = DialogAttributes(
            R.string.delete_account,
            null,
            application.getString(R.string.delete_account_confirmation),
            positiveTextRes = R.string.delete_account,
            onConfirm = { deleteAccount(false) },
        )
    }

    /** The link to manage the store subscriptions that keep running after the account is gone. */
    fun onManageSubscriptionsClick(v: View) {
        openUrlEvent.value = application.getString(R.string.url_manage_subscriptions)
    }

    private fun deleteAccount(ignoreRunningSubscriptions: Boolean) {
        progressEvent.value = true
        viewModelScope.launch {
            try {
                val response = userRepository.deleteAccount(ignoreRunningSubscriptions)
                progressEvent.value = false
                when {
                    response.isSuccessful -> {
                        // The account is gone on the server; the local user data goes with it.
                        userRepository.logout()
                        infoDialog.value = DialogAttributes(
                            R.string.delete_account, null, application.getString(R.string.account_deleted),
                            onConfirm = { finishEvent.value = Unit },
                        )
                    }
                    // A store subscription still runs: deleting goes on only when the user says so.
                    response.code() == 409 -> cancelableErrorDialog.value = DialogAttributes(
                        R.string.delete_account, null, application.getString(R.string.delete_account_running_subscription),
                        positiveTextRes = R.string.delete_account,
                        onConfirm = { deleteAccount(true) },
                    )
                    // Any other refusal shows its status in the app's own message.
                    else -> errorDialog.value = DialogAttributes(
                        R.string.error, null,
                        application.getString(R.string.error_with_code, response.code().toString()),
                    )
                }
            } catch (e: Exception) {
                progressEvent.value = false
                somethingWentWrong.value = DialogAttributes(R.string.error, null, application.getString(R.string.generic_error_message))
            }
        }
    }
}
