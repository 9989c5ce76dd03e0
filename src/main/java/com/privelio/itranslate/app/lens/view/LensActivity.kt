/*
 * Hosts a LensFragment full screen and reacts to its callbacks. onCreate places the fragment in
 * the container, and onResume hides the system UI. Each attached fragment is checked against the
 * offline state: when offline translation is enabled and the fragment is not an OfflineCallback, a
 * non-cancelable dialog may say the feature is unavailable offline. The dialog's checkbox lets the
 * user turn off further warnings for that fragment through NavigationViewModel.
 */
package com.privelio.itranslate.app.lens.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.navigation.BackPressAware
import com.privelio.itranslate.app.extensions.hideSystemUi
import com.privelio.itranslate.app.navigation.NavigationViewModel
import com.privelio.itranslate.app.offline.OfflineCallback
import com.privelio.itranslate.app.offline.OfflineTranslationManager

class LensActivity : ThemedActivity(), LensFragment.LensInteractionListener, BackPressAware {

    /**
     * Both lateinit fields must be assigned from outside before a fragment attaches or the view
     * model is first read; any earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var offlineRepository: OfflineTranslationManager

    private var lensFragment: LensFragment? = null

    /**
     * Built on first access, so viewModelFactory must already be set by then.
     */
    private val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this@LensActivity, viewModelFactory)[NavigationViewModel::class.java]
    }

    private fun showOfflineDialog(fragment: Fragment) {
        offlineRepository.activateOfflineTranslation()
        val dialogView =
            LayoutInflater.from(this@LensActivity).inflate(R.layout.alertdialog_checkbox, null)
        // The dialog view is inflated either way, but the dialog appears only when
        // readOfflineState returns true for this fragment.
        if (viewModel.readOfflineState(fragment)) {
            AlertDialog.Builder(this@LensActivity)
                .setTitle(R.string.offline_mode_deactivated)
                .setMessage(R.string.this_feature_is_not_available_in_offline_mode)
                .setCancelable(false)
                .setView(dialogView)
                .setPositiveButton(R.string.got_it) { dialog, _ ->
                    dialogView.findViewById<CheckBox>(R.id.checkbox_dont_show_again).also {
                        // The state is saved only if the checkbox is ticked when the user taps the
                        // button.
                        if (it.isChecked) viewModel.saveOfflineState(fragment)
                    }
                }
                .show()
        }
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun activityHandlesBackPressEvent(onBackPress: () -> Unit) {
        moveTaskToBack(true)
    }

    override fun onFragmentAttached(fragment: Fragment) {
        if (offlineRepository.isOfflineTranslationEnabled()
            && fragment !is OfflineCallback
        ) {
            showOfflineDialog(fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lens)

        val fragment = LensFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container_framelayout, fragment)
            commit()
        }
        lensFragment = fragment
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
    }

}
