/*
 * Shows a web page in a WebView and translates it. Once the JavaScript bridge finishes its setup,
 * it reads the page markup, and each markup read is handed to a MarkupTranslationTask with the
 * browser dialect pair and the same bridge. The bridge is built in onCreate and connected in
 * onStart. It has this activity as its listener only between onResume and onPause, and tasks still
 * running at onStop are cancelled. A URL bar, pull-to-refresh, a progress bar and a navigation
 * popup drive the WebView, and page-load callbacks keep the URL bar and the popup in step with it.
 */
package com.cynolor.websitetranslationkit

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.ClipboardManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.cynolor.foundationkit.http.UrlUtils
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TranslationApiClient
import com.cynolor.websitetranslationkit.databinding.ActivityWebsiteTranslationBinding
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

internal class WebsiteTranslationActivity : DaggerAppCompatActivity(), WebViewOverlayViewDelegate, WebsiteEditTextDelegate, WebPageLoadListener, BridgeListener {

    /**
     * Read once, when the activity object is constructed, from whichever environment is current at
     * that moment.
     */
    private val dialects = WebsiteTranslationEnvironment.current().getDialectDataSource()

    /**
     * Every task started for a markup read. Finished ones are pruned on start, pause and stop so
     * that the set does not keep growing.
     */
    private var translationTasks: MutableSet<MarkupTranslationTask> = LinkedHashSet()

    private var binding: ActivityWebsiteTranslationBinding? = null
    /**
     * Null until setupJavaScriptBridge runs in onCreate, or if the binding has no web view.
     */
    private var bridge: WebViewJavaScriptBridge? = null
    /**
     * The last popup shown. It stays set after it is dismissed, so page-load events can still
     * refresh its content view.
     */
    private var popup: PopupWindow? = null

    @Inject lateinit var translationApiClient: TranslationApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_website_translation) as ActivityWebsiteTranslationBinding

        // The bridge needs the inflated web view from the binding, so it is created last.
        setupActionBar()
        setupUI()
        setupJavaScriptBridge()
    }

    override fun onStart() {
        super.onStart()

        // The bridge already exists from onCreate, so a pending reload runs before the bridge
        // connects and before onResume registers this activity as its listener.
        reloadOnStartIfNeeded()

        bridge?.connect()

        removeFinishedTranslationTasks()
    }

    override fun onStop() {
        // Cancelling comes before pruning, but a cancelled AsyncTask only reaches FINISHED after
        // its completion runs on the main thread. A task cancelled here can therefore stay in the
        // set until a later start or pause.
        cancelAllTranslationTasks()
        removeFinishedTranslationTasks()

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // The flag icon is reloaded on every resume, so a target language changed while the
        // activity was away shows up when the user returns.
        updateUI()
        bridge?.getListenerRegistry()?.register(this)
    }

    override fun onPause() {
        // The listener added in onResume is removed here, so bridge callbacks stop while the
        // activity is paused.
        bridge?.getListenerRegistry()?.unregister(this)

        removeFinishedTranslationTasks()

        super.onPause()
    }

    public override fun onBackPressed() {
        val webView = binding?.webView
        // Back steps through the page history first; only when there is no history left does it
        // close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    // region WebViewOverlayViewDelegate
    override fun onTouch() {
        // Also clears the URL bar's focus and hides its cursor, through setEditTextFocused(false).
        hideKeyboard()
    }
    // endregion

    // region WebsiteEditTextDelegate
    override fun pressedKeyCode(keycode: Int) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // The back key in the URL bar only drops its focus and cursor; the activity stays
            // open.
            setEditTextFocused(false)
        }
    }
    // endregion

    // region WebPageLoadListener
    override fun didStartLoadingPage(url: String) {
        // The URL bar shows the page that has started loading. Passing null refreshes the existing
        // popup, so its arrows and its stop/reload icon follow the new page.
        binding?.websiteEditText?.setText(url)
        setupPopupMenu(null)
    }

    override fun didUpdateProgress(progress: Int) {
        val progressBar = binding?.progressBar ?: return

        val currentProgress = progressBar.progress
        val animation = ProgressBarAnimation(progressBar, currentProgress, progress)
        // The duration in milliseconds equals the distance moved, e.g. going from 20 to 70
        // animates for 50 ms.
        animation.duration = Math.abs(currentProgress - progress).toLong()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is set at both ends of the animation, so a bar that reaches 100 hides
                // when its animation ends.
                updateBarVisibilityFor(progress)
            }

            override fun onAnimationEnd(animation: Animation) {
                updateBarVisibilityFor(progress)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        progressBar.startAnimation(animation)
    }

    override fun didFinishLoadingPage(url: String) {
        setupPopupMenu(null)
        // Ends a pull-to-refresh spinner that was started by updatePullToRefresh.
        stopPullToRefresh()
    }
    // endregion

    // region BridgeListener
    override fun setupDidFinish(e: Exception?) {
        bridge?.setSetupRunning(false)
        // The markup comes back through bridgeDidReadMarkup, which starts its translation.
        bridge?.readMarkup()
    }

    override fun bridgeDidReadMarkup(markup: String) {
        val bridge = bridge ?: return

        // The dialect pair is read again for each markup, so a target language changed in the
        // meantime applies to the next read.
        val dialect = dialects.dialectPair(Translation.App.BROWSER)
        val translationTask = MarkupTranslationTask(translationApiClient, dialect, bridge)
        // execute uses AsyncTask's default serial executor, so tasks run one after another. The
        // task is kept so that onStop can cancel it.
        translationTask.execute(markup)
        translationTasks.add(translationTask)
    }

    override fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue: String) {}

    override fun didInjectJavaScript(e: Exception?) {}
    // endregion

    // global setup
    private fun setupActionBar() {
        try {
            // A failure here, such as the theme already supplying an action bar, is only printed,
            // and the toolbar is then not the action bar.
            binding?.toolbar?.let { setSupportActionBar(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupUI() {
        binding?.webViewOverlayView?.setDelegate(this)
        binding?.websiteEditText?.setDelegate(this)

        binding?.websiteEditText?.setOnTouchListener { _, _ ->
            setEditTextFocused(true)
            // Returning false lets the EditText still handle the touch itself, e.g. to place the
            // cursor and take focus.
            false
        }

        binding?.websiteEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // While the URL bar has focus, the overlay is told to intercept touches on the
                // page; when focus leaves, it stops.
                binding?.webViewOverlayView?.setInterceptOnTouchEvents(true)
                setEditTextFocused(true)
            } else {
                binding?.webViewOverlayView?.setInterceptOnTouchEvents(false)
            }
        }

        binding?.websiteEditText?.setOnEditorActionListener { _, actionId, _ ->
            binding?.websiteEditText?.setCursorVisible(false)

            // 0 is IME_ACTION_UNSPECIFIED, the same value as IME_NULL, which is what the enter key
            // sends. Any other action leaves the event to the default handling.
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
                val editable = binding?.websiteEditText?.getText()
                loadUrl(editable.toString())
                hideKeyboard()

                true
            } else {
                false
            }
        }

        binding?.closeImageButton?.setOnClickListener({ finishActivity() })
        binding?.languagePickerButton?.setOnClickListener({ requestTargetLanguageChange() })
        binding?.moreImageButton?.setOnClickListener { view -> showPopupMenu(view) }

        binding?.swipeRefreshLayout?.setOnRefreshListener { updatePullToRefresh() }

        // Enlarges the touch areas of the two small icon buttons.
        binding?.closeImageButton?.let { ViewUtils.setMinimumTouchSize(it, 64) }
        binding?.moreImageButton?.let { ViewUtils.setMinimumTouchSize(it, 64) }
    }

    private fun updateUI() {
        val targetLanguageDrawableId = WebsiteTranslationEnvironment.current().getTargetLanguageDrawable()
        // Without a drawable id, the picker button keeps whatever image it already has.
        if (targetLanguageDrawableId != null) {
            val targetLanguageDrawable = ContextCompat.getDrawable(this, targetLanguageDrawableId)
            binding?.languagePickerButton?.setImageDrawable(targetLanguageDrawable)
        }
    }

    private fun updatePullToRefresh() {
        val webView = binding?.webView
        // && binds tighter than ||, so this reads "no web view, or a URL is loaded and the page is
        // idle". When a page is still loading, or nothing has been loaded yet, the spinner is
        // switched off instead of starting a second load.
        if (webView == null || webView.url != null && !ViewUtils.isLoading(webView)) {
            webView?.reload()
        } else {
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }

    private fun stopPullToRefresh() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    private fun setEditTextFocused(focus: Boolean) {
        if (focus) {
            // Only the cursor is shown here; focus itself comes from the touch or the focus change
            // that called this.
            binding?.websiteEditText?.setCursorVisible(true)
        } else {
            binding?.websiteEditText?.setCursorVisible(false)
            binding?.websiteEditText?.clearFocus()
        }
    }

    private fun setupJavaScriptBridge() {
        val webView = binding?.webView ?: return
        bridge = WebViewJavaScriptBridge(this, webView, this)
    }

    private fun setupPopupMenu(arrowView: View?) {
        // A view is passed when a new popup is being built, and null when page-load events refresh
        // the current one. With neither, there is nothing to update.
        val view = arrowView ?: popup?.contentView ?: return

        val arrowLeftImageButton = view.findViewById<ImageButton>(R.id.arrow_left_image_button)
        val arrowRightImageButton = view.findViewById<ImageButton>(R.id.arrow_right_image_button)
        val refreshImageButton = view.findViewById<ImageButton>(R.id.stop_reload_image_button)
        val copyLinkTextView = view.findViewById<TextView>(R.id.copy_link_text_view)
        val openInTextView = view.findViewById<TextView>(R.id.open_in_text_view)
        val shareTextView = view.findViewById<TextView>(R.id.share_text_view)

        val webView = binding?.webView ?: return
        // The URL is captured once, so copy, open and share act on the URL at the time of this
        // refresh; each page-load start and finish refreshes it.
        val url = webView.url

        // Copy, open, share and stop/reload all need a page URL, so without one they are greyed
        // out and disabled.
        val linkActiveEnabled = url != null
        // Opaque black for enabled items and a light grey for disabled ones.
        val colorEnabled = Color.argb(255, 0, 0, 0)
        val colorDisabled = Color.argb(255, 182, 182, 182)

        copyLinkTextView?.setTextColor(if (linkActiveEnabled) colorEnabled else colorDisabled)
        openInTextView?.setTextColor(if (linkActiveEnabled) colorEnabled else colorDisabled)
        shareTextView?.setTextColor(if (linkActiveEnabled) colorEnabled else colorDisabled)
        arrowLeftImageButton?.let { ViewUtils.tint(it, if (webView.canGoBack()) colorEnabled else colorDisabled) }
        arrowRightImageButton?.let { ViewUtils.tint(it, if (webView.canGoForward()) colorEnabled else colorDisabled) }
        arrowLeftImageButton?.isEnabled = webView.canGoBack()
        arrowRightImageButton?.isEnabled = webView.canGoForward()
        copyLinkTextView?.isEnabled = linkActiveEnabled
        openInTextView?.isEnabled = linkActiveEnabled
        shareTextView?.isEnabled = linkActiveEnabled


        // While a page loads, the button shows a close icon and stops the load; otherwise it shows
        // a refresh icon and reloads. The click checks again, so it acts on the state at tap time.
        if (ViewUtils.isLoading(webView)) {
            refreshImageButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp))
        } else {
            refreshImageButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_refresh_black_24dp))
        }
        refreshImageButton?.setColorFilter(if (linkActiveEnabled) colorEnabled else colorDisabled)
        refreshImageButton?.isEnabled = linkActiveEnabled

        // Each item closes the popup shortly after running its action.
        arrowLeftImageButton?.setOnClickListener {
            webView.goBack()
            dismissPopupWindowDelayed()
        }

        arrowRightImageButton?.setOnClickListener {
            webView.goForward()
            dismissPopupWindowDelayed()
        }

        refreshImageButton?.setOnClickListener {
            if (ViewUtils.isLoading(webView)) {
                webView.stopLoading()
            } else {
                webView.reload()
            }
            dismissPopupWindowDelayed()
        }

        copyLinkTextView?.setOnClickListener {
            if (url != null) {
                copy(url)
            }
            dismissPopupWindowDelayed()
        }

        openInTextView?.setOnClickListener {
            if (url != null) {
                openIn(url)
            }
            dismissPopupWindowDelayed()
        }

        shareTextView?.setOnClickListener {
            if (url != null) {
                shareUrl(url)
            }
            dismissPopupWindowDelayed()
        }
    }

    private fun finishActivity() {
        binding?.webView?.stopLoading()
        finish()
    }

    private fun dismissPopupWindowDelayed() {
        (findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.postDelayed({ popup?.dismiss() }, 100)
    }

    private fun requestTargetLanguageChange() {
        WebsiteTranslationEnvironment.current().notifyDidRequestLanguageSelection()
    }

    private fun showPopupMenu(arrowView: View) {
        // Each tap inflates a fresh popup view and builds a new PopupWindow.
        val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_menu_website_navigation, null)

        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A focusable popup with a background closes on an outside touch or on back.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // In both branches the plain white background is replaced by popup_window_background; only
        // API 21 and higher also get an elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.elevation = 12f
            popupWindow.setBackgroundDrawable(getDrawable(R.drawable.popup_window_background))
        } else {
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popup_window_background))
        }

        // States and click listeners are set before the popup is shown.
        setupPopupMenu(popupView)

        popupWindow.showAsDropDown(arrowView)

        // Stored after showing, so later setupPopupMenu(null) calls refresh this popup's view.
        popup = popupWindow
    }

    private fun hideKeyboard() {
        setEditTextFocused(false)

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // focus may already be gone after clearing it above, so fall back to the window's token
        val windowToken = currentFocus?.windowToken ?: window.decorView.windowToken
        imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun loadUrl(url: String) {
        // The typed text goes through UrlUtils.normalize before the web view loads it.
        binding?.webView?.loadUrl(UrlUtils.normalize(url))
    }

    private fun copy(url: String) {
        // Uses android.text.ClipboardManager, whose setText puts the URL on the clipboard as plain
        // text.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setText(url)
    }

    private fun openIn(url: String) {
        val uri = Uri.parse(url) ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Chrome is tried first. If starting it fails, e.g. ActivityNotFoundException when Chrome
        // is not installed, the intent is sent again without a package, so any app that views the
        // URI can take it.
        intent.setPackage("com.android.chrome")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            intent.setPackage(null)
            startActivity(intent)
        }
    }

    private fun shareUrl(url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        val title = resources.getString(R.string.share)
        // Shares the bare URL as plain text through a chooser titled with the share string.
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TITLE, title)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, title))
    }

    private fun updateBarVisibilityFor(progress: Int) {
        val progressBar = binding?.progressBar ?: return
        // The bar is visible only for progress 1 to 99; it is hidden at 0 and at 100.
        progressBar.visibility = if (progress > 0 && progress < 100) View.VISIBLE else View.INVISIBLE
    }

    private fun reloadOnStartIfNeeded() {
        val reloadOnWebsiteActivityStart = WebsiteTranslationEnvironment.current().getReloadOnWebsiteActivityStart()
        if (reloadOnWebsiteActivityStart) {
            // The flag is cleared before reloading, so each request causes one reload on the next
            // start.
            WebsiteTranslationEnvironment.current().setReloadOnWebsiteActivityStart(false)
            bridge?.webView?.reload()
        }
    }

    /**
     * cancel(true) also interrupts a worker thread that is already running.
     */
    private fun cancelAllTranslationTasks() = translationTasks.forEach { it.cancel(true) }

    private fun removeFinishedTranslationTasks() {
        // Replaces the set with a filtered copy. Pending, running and cancelled-but-unfinished
        // tasks stay in it.
        translationTasks = translationTasks
                .filterNot { it.status.equals(AsyncTask.Status.FINISHED) }
                .toMutableSet()
    }
}
