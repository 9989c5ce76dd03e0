/*
 * Runs the account-deletion screen. It binds the layout to a DeleteAccountViewModel and reacts to
 * the view model's LiveData streams rather than holding any logic itself. Each dialog stream
 * carries DialogAttributes, which the companion extensions pass to either showDialog or
 * showCancelableDialog. The finish stream sets RESULT_OK and closes the screen, the URL stream
 * opens a VIEW intent, and the progress stream drives the progress button. viewModel must be
 * assigned before onCreate runs, because onCreate reads it at once.
 */
package com.cynolor.accountsuikit.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.cynolor.accountsuikit.LayoutRes
import com.cynolor.accountsuikit.databinding.ActivityDeleteAccountBinding
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel.DialogAttributes
import com.cynolor.appkit.theming.ThemedActivity

class DeleteAccountActivity : ThemedActivity() {

    /**
     * Created on first access, and that access inflates the layout and sets it as the content
     * view, so reading binding has a side effect.
     */
    val binding: ActivityDeleteAccountBinding by lazy { DataBindingUtil.setContentView(this, LayoutRes.LAYOUT_DELETE_ACCOUNT) }
    lateinit var viewModel: DeleteAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading binding here forces setContentView to run before super.onCreate, so the layout
        // exists before the parent's setup runs.
        binding
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // Lets LiveData-backed expressions in the layout update while this activity is active.
        binding.lifecycleOwner = this
        observeViewModel()
    }

    private fun observeViewModel() {
        // Every observer is tied to this activity's lifecycle. Plain and cancelable streams differ
        // only in whether the dialog gets a negative button.
        viewModel.run {
            dialog().observe(this@DeleteAccountActivity) { it.handleDialog(this@DeleteAccountActivity) }
            cancelableDialog().observe(this@DeleteAccountActivity) { it.handleCancelableDialog(this@DeleteAccountActivity) }
            errorDialog().observe(this@DeleteAccountActivity) { it.handleDialog(this@DeleteAccountActivity) }
            somethingWentWrong().observe(this@DeleteAccountActivity) { it.handleDialog(this@DeleteAccountActivity) }
            cancelableErrorDialog().observe(this@DeleteAccountActivity) { it.handleCancelableDialog(this@DeleteAccountActivity) }
            cancelableInfoDialog().observe(this@DeleteAccountActivity) { it.handleCancelableDialog(this@DeleteAccountActivity) }
            finishEvent().observe(this@DeleteAccountActivity) {
                setResult(RESULT_OK)
                finish()
            }
            openUrlEvent().observe(this@DeleteAccountActivity) { url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            infoDialog().observe(this@DeleteAccountActivity) { it.handleDialog(this@DeleteAccountActivity) }
            // Only true and false act. A null value matches neither branch and leaves the button
            // unchanged.
            progressEvent().observe(this@DeleteAccountActivity) { progressView ->
                when {
                    (progressView == true) -> binding.progressButton.startLoading()
                    (progressView == false) -> binding.progressButton.reset()
                }
            }
        }
    }

    companion object {
        private fun DialogAttributes.handleCancelableDialog(activity: DeleteAccountActivity) = activity.showCancelableDialog(this)
        private fun DialogAttributes.handleDialog(activity: DeleteAccountActivity) = activity.showDialog(this)

        /**
         * Runs the optional confirm callback and then dismisses the dialog. A null onConfirm just
         * dismisses it, and which is not used.
         */
        @JvmStatic private fun DialogAttributes.onCancelableDialogConfirm(dialog: DialogInterface, which: Int) = run {
            onConfirm?.invoke()
            dialog.dismiss()
        }

        @JvmStatic private fun DialogAttributes.onDialogConfirm(dialog: DialogInterface, which: Int) = run {
            onConfirm?.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Show alert dialog with click listener and cancel button.
     */
    private fun showCancelableDialog(dialogAttributes: DialogAttributes) = AlertDialog.Builder(this).run {
        // A null message falls back to the attributes' default message, so the dialog never lacks
        // a message line.
        val dialogMessage = dialogAttributes.getMessage() ?: dialogAttributes.getDefaultMessage()
        setTitle(dialogAttributes.getTitleRes())
        setMessage(dialogMessage)
        setPositiveButton(dialogAttributes.getPositiveTextRes()) {
            dialog, which -> dialogAttributes.onCancelableDialogConfirm(dialog, which)
        }
        // With a null listener, the negative button only closes the dialog and never calls
        // onConfirm.
        setNegativeButton(dialogAttributes.getNegativeTextRes(), null)
        show()
    }

    /**
     * Show alert dialog.
     */
    private fun showDialog(dialogAttributes: DialogAttributes) = AlertDialog.Builder(this).run {
        val dialogMessage = dialogAttributes.getMessage() ?: dialogAttributes.getDefaultMessage()
        setTitle(dialogAttributes.getTitleRes())
        setMessage(dialogMessage)
        setPositiveButton(dialogAttributes.getPositiveTextRes()) {
            dialog, which -> dialogAttributes.onDialogConfirm(dialog, which)
        }
        show()
    }
}
