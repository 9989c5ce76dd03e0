/*
 * Hosts an in-app browser that translates pages, with a toolbar URL field, a popup menu and a
 * WebView wrapped in a WebViewBridge. Each time the bridge reports page markup, a
 * WebsiteTranslationTask starts with the current browser dialect pair and is kept in activeTasks
 * until onStop cancels them all. The hosting context must implement Navigator,
 * DialectFeatureListener and BackPressAware, or onAttach throws. onCreateView builds the views and
 * the bridge, onViewCreated restores the saved URL, onStart initializes the bridge, and the
 * fragment observes the web view client only between onResume and onPause.
 */
package com.cynolor.websitetranslationkit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.http.ensureHttpsScheme
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.Translation
import com.cynolor.websitetranslationkit.databinding.ActivityWebsiteTranslationBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class WebsiteTranslationFragment : DaggerFragment(), BridgeCallback, TranslationCallback, WebViewOverlayViewDelegate, WebsiteEditTextDelegate {

    override fun onFailure(exception: Exception?) {
    }

    /**
     * Read when the fragment is constructed, so WebsiteTranslationEnvironment.initialize must run
     * first or the lateinit access throws.
     */
    private val dialectDataSource: DialectDataSource = WebsiteTranslationEnvironment.current.dialectDataSource
    @Inject internal lateinit var translationApiClient: HttpTranslator
    @Inject lateinit var analyticsTracker: AnalyticsTracker2

    private var binding: ActivityWebsiteTranslationBinding? = null
    private var webViewTranslator: WebViewBridge? = null
    private var navigation: Navigator? = null
    private var dialectSelection: DialectFeatureListener? = null
    private var backPressedInteraction: BackPressAware? = null
    private var popupWindow: PopupWindow? = null
    private var toolbar: Toolbar? = null
    private var urlField: WebsiteEditText? = null
    private var targetLanguageButton: ImageButton? = null
    private var moreButton: ImageButton? = null
    private var progressBar: ProgressBar? = null
    /**
     * Filled by bridgeDidReadMarkup and emptied only by cancelTasks, which onStop calls.
     */
    private val activeTasks = mutableSetOf<WebsiteTranslationTask>()

    private fun cancelTasks() {
        for (t in activeTasks) t.cancel()
        activeTasks.clear()
    }

    private fun copyUrl(url: String) {
        val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("com.example.browser", url)
        cm?.setPrimaryClip(clip)
    }

    private fun dismissPopupDelayed() {
        // Dismisses the popup 100 ms later through the root view's queue. Nothing is posted if the
        // binding is already gone.
        binding?.root?.postDelayed({ popupWindow?.dismiss() }, 100)
    }

    private fun hideKeyboard() {
        // Clears the URL field's focus and cursor, then hides the soft keyboard using the window
        // token of whichever view currently has focus in the activity.
        setUrlFocused(false)
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun loadUrl(url: String) {
        // Both typed and restored URLs pass through ensureHttpsScheme before loading.
        binding?.webView?.loadUrl(url.ensureHttpsScheme())
    }

    private fun openInChrome(url: String) {
        val uri = Uri.parse(url)
        uri?.apply {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Chrome is tried first. If starting it throws, for example because Chrome is not
            // installed, the package is cleared so that any app able to handle the URL can open
            // it.
            intent.`package` = "com.android.chrome"

            try {
                startActivity(intent)
            } catch (e: Exception) {
                intent.`package` = null
                startActivity(intent)
            }
        }
    }

    private fun reloadIfNeeded() {
        WebsiteTranslationEnvironment.current.apply {
            // The flag is cleared before reloading, so a browser dialect change causes exactly one
            // reload at the next start.
            if (reloadOnWebsiteTranslationStart) {
                reloadOnWebsiteTranslationStart = false
                webViewTranslator?.webView?.reload()
            }
        }
    }

    private fun showDialectSelection() {
        // Passes the target position, the browser app and the web feature to the host, which
        // handles dialect selection.
        dialectSelection?.onFeatureChanged(Translation.Position.TARGET, Translation.App.BROWSER, Dialect.Feature.WEB, true)
    }

    private fun restoreUrl() {
        // Reads the URL saved under URL_STATE_KEY from the navigator's arguments for this
        // fragment. If no URL was saved, nothing happens.
        val bundle = navigation?.getFragmentArguments(this)
        bundle?.getString("URL_STATE_KEY")?.let {
            urlField?.setText(it)
            loadUrl(it)
        }

    }

    private fun saveUrl() {
        val bundle = Bundle().apply {
            // Uses the same key that restoreUrl reads, and the bundle is handed to the navigator.
            putString("URL_STATE_KEY", urlField?.text.toString())
        }
        navigation?.showFragment(this, bundle)
    }

    /**
     * Only losing focus clears the focus. Gaining focus just shows the cursor.
     */
    private fun setUrlFocused(focused: Boolean) {
        if (focused) {
            urlField?.isCursorVisible = true
        } else {
            urlField?.isCursorVisible = false
            urlField?.clearFocus()
        }
    }

    private fun setupViews() {
        // The toolbar views are looked up in the activity after the navigator installs the layout.
        // Any view that is not found stays null, and its setup below is skipped.
        navigation?.setToolbar(LayoutIds.itemLayout, null, false, null)
        toolbar = activity?.findViewById(ViewIds.toolbar)
        urlField = toolbar?.findViewById(ViewIds.urlField)
        targetLanguageButton = toolbar?.findViewById(ViewIds.targetLanguageButton)
        moreButton = toolbar?.findViewById(ViewIds.moreButton)
        progressBar = toolbar?.findViewById(ViewIds.progressBar)

        urlField?.apply {
            delegate = this@WebsiteTranslationFragment
            inputType = InputType.TYPE_TEXT_VARIATION_URI

            // While the URL field has focus, the overlay above the web view intercepts touches.
            // This fragment is the overlay's delegate, and its onTouch hides the keyboard.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding?.webViewOverlayView?.interceptOnTouchEvents = true
                    setUrlFocused(true)
                } else {
                    binding?.webViewOverlayView?.interceptOnTouchEvents = false
                }
            }

            // Returning false leaves the touch to the field's normal handling as well.
            setOnTouchListener { _, _ ->
                setUrlFocused(true)
                false
            }

            setOnEditorActionListener { _, actionId, _ ->
                urlField?.isCursorVisible = false
                // Both the Done action and IME_NULL, which a hardware Enter key sends, load the
                // typed URL. Any other action is left unhandled by returning false.
                if (EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_NULL == actionId) {
                    loadUrl(urlField?.text.toString())
                    hideKeyboard()
                    true
                } else false
            }
        }

        targetLanguageButton?.apply {
            setOnClickListener { showDialectSelection() }
        }

        moreButton?.apply {
            setOnClickListener { showPopupMenu(this) }
            expandHitArea(64)
        }
    }

    private fun shareUrl(url: String) {
        val i = Intent(Intent.ACTION_SEND)
        // The app title serves as both the shared text's title and the chooser's heading.
        val title = resources.getString(StringIds.appTitleString)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_TITLE, title)
        i.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(i, title))
    }

    private fun showPopupMenu(anchorView: View) {
        // Needs the fragment to be attached, because a null context fails this non-null cast.
        val popupInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = popupInflater.inflate(LayoutIds.overlayLayout, null)

        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            // The white background is replaced by the overlay drawable whenever a context is
            // available.
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            val background = DrawableIds.overlayDrawable
            context?.let {
                setBackgroundDrawable(ContextCompat.getDrawable(it, background))
            }
            // The buttons are configured from the web view's state at this moment, before the
            // popup is shown.
            updatePopupMenu(popupView)
            showAsDropDown(anchorView)
        }
    }

    private fun stopRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    private fun updateProgressVisibility(progress: Int) {
        val progressBar = progressBar ?: return

        // The bar shows only while a load is under way. For example, 42 shows it, while 0 and 100
        // hide it.
        if (progress in 1..99) {
            progressBar.visibility = View.VISIBLE

        } else {
            progressBar.visibility = View.INVISIBLE
        }
    }

    private fun refreshPage() {

        binding?.webView?.run {
            // With no page loaded or a load already running, the pull-to-refresh spinner is
            // stopped instead of reloading. After a reload, onMarkupReceived stops the spinner.
            if (url == null || isLoading) {
                binding?.swipeRefreshLayout?.isRefreshing = false
            } else {
                reload()
            }
        }
    }

    private fun updateTargetLanguageIcon() {
        // Nothing changes when the environment has no drawable for the target dialect.
        WebsiteTranslationEnvironment.current.targetLanguageDrawable?.let { drawableId ->

            context?.let {
                targetLanguageButton?.setImageDrawable(ContextCompat.getDrawable(it, drawableId))
            }
        }
    }

    private fun createWebViewTranslator() {
        // The bridge is created only when both the binding's web view and a context exist.
        binding?.webView?.let {
            context?.let {
                webViewTranslator = WebViewBridge(it, this.binding!!.webView, this)
            }
        }
    }

    private fun updatePopupMenu(view: View?) {
        // A null view means the popup already on screen should be refreshed, which lets page
        // events update an open menu. With no popup open, the method returns at once.
        val popupView = view ?: popupWindow?.contentView ?: return

        val backButton = popupView.findViewById<ImageButton>(ViewIds.popupBack)
        val forwardButton = popupView.findViewById<ImageButton>(ViewIds.popupForward)
        val refreshButton = popupView.findViewById<ImageButton>(ViewIds.popupRefresh)
        val copyUrlButton = popupView.findViewById<TextView>(ViewIds.popupCopyUrl)
        val openInChromeButton = popupView.findViewById<TextView>(ViewIds.popupOpenInChrome)
        val shareUrlButton = popupView.findViewById<TextView>(ViewIds.popupShare)

        binding?.webView?.let { webView ->
            val url = webView.url
            // A null URL disables copy, open, share and refresh. Back and forward follow the web
            // history instead.
            val isValidUrl = url != null

            val enabledColor = Color.argb(255, 0, 0, 0)
            val disabledColor = Color.argb(255, 182, 182, 182)
            copyUrlButton?.setTextColor(if (isValidUrl) enabledColor else disabledColor)
            openInChromeButton?.setTextColor(if (isValidUrl) enabledColor else disabledColor)
            shareUrlButton?.setTextColor(if (isValidUrl) enabledColor else disabledColor)

            backButton?.setTint(if (webView.canGoBack()) enabledColor else disabledColor)
            forwardButton?.setTint(if (webView.canGoForward()) enabledColor else disabledColor)

            backButton?.isEnabled = webView.canGoBack()
            forwardButton?.isEnabled = webView.canGoForward()
            copyUrlButton?.isEnabled = isValidUrl
            openInChromeButton?.isEnabled = isValidUrl
            shareUrlButton?.isEnabled = isValidUrl

            // While a page loads, the refresh button shows primaryDrawable and stops the load when
            // tapped. Otherwise it shows secondaryDrawable and reloads.
            val background = if (webView.isLoading) DrawableIds.primaryDrawable else DrawableIds.secondaryDrawable
            context?.let {
                refreshButton?.setImageDrawable(ContextCompat.getDrawable(it, background))
            }
            refreshButton?.setColorFilter(if (isValidUrl) enabledColor else disabledColor)
            refreshButton?.isEnabled = isValidUrl


            backButton?.setOnClickListener {
                webView.goBack()
                dismissPopupDelayed()
            }

            forwardButton?.setOnClickListener {
                webView.goForward()
                dismissPopupDelayed()
            }

            refreshButton?.setOnClickListener {
                if (webView.isLoading) {
                    webView.stopLoading()
                } else {
                    webView.reload()
                }
                dismissPopupDelayed()
            }

            // The copy, open and share listeners capture the URL from the last updatePopupMenu
            // call, not the URL at the moment of the tap.
            copyUrlButton?.setOnClickListener {
                url?.let {
                    copyUrl(it)
                }
                dismissPopupDelayed()
            }

            openInChromeButton?.setOnClickListener {
                url?.let {
                    openInChrome(it)
                }
                dismissPopupDelayed()
            }

            shareUrlButton?.setOnClickListener {
                url?.let {
                    shareUrl(it)
                }
                dismissPopupDelayed()
            }
        }

    }

    private fun setupListeners() {
        // The overlay reports touches to this fragment, and pull-to-refresh goes through
        // refreshPage.
        binding?.webViewOverlayView?.delegate = this
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            refreshPage()
        }
    }

    override fun pressedKeyCode(keyCode: Int) {

        // Back on the URL field only drops its focus and cursor. Back navigation in the web view
        // is handled by the dispatcher callback registered in onViewCreated.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            setUrlFocused(false)
        }

    }

    override fun onTextTranslated(url: String) {
        // Shows the given URL in the field and refreshes the popup menu if it is open.
        urlField?.setText(url)
        updatePopupMenu(null)
    }

    override fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue: String) {}

    override fun bridgeDidReadMarkup(markup: String) {
        // Ignored once the bridge is gone, for example after onDestroyView. Each markup report
        // starts a new task with the dialect pair current at that moment, scoped to the view
        // lifecycle, and registers it so onStop can cancel it.
        val translator = webViewTranslator ?: return
        val dialectPair = dialectDataSource.getDialectPair(Translation.App.BROWSER)
        val websiteTranslation = WebsiteTranslationTask(translationApiClient, dialectPair, translator, analyticsTracker, viewLifecycleOwner.lifecycleScope)
        websiteTranslation.execute(markup)
        activeTasks.add(websiteTranslation)
    }

    override fun onLoadingProgress(newProgress: Int) {

        progressBar?.run {
            val currentProgress = progress
            // The animation lasts as many milliseconds as the progress changes, so 20 to 65 runs
            // for 45 ms. Visibility is updated at both the start and the end.
            val progressAnimator = ProgressAnimation(this, currentProgress.toFloat(), newProgress.toFloat())
            progressAnimator.duration = Math.abs(currentProgress - newProgress).toLong()
            val animationListener = object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {
                    updateProgressVisibility(newProgress)
                }

                override fun onAnimationEnd(animation: Animation) {
                    updateProgressVisibility(newProgress)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }
            progressAnimator.setAnimationListener(animationListener)
            startAnimation(progressAnimator)
        }
    }

    override fun onMarkupReceived(url: String) {
        // Once markup arrives, an open popup reflects the new page state and the pull-to-refresh
        // spinner stops.
        updatePopupMenu(null)
        stopRefreshing()
    }

    override fun onError(exception: Exception?) {
        // After an error, debug callbacks are turned off and observation of translatable elements
        // is started again.
        webViewTranslator?.enableDebugCallbacks(enable = false)
        webViewTranslator?.observeTranslatableElements()
    }

    // LIFECYCLE //

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The three interfaces are checked in order, and the first one the context lacks throws
        // and stops the attach.
        if (context is Navigator) navigation = context else throw RuntimeException("$context must implement NavigationInteraction")
        if (context is DialectFeatureListener) dialectSelection = context else throw RuntimeException("$context must implement DialectSelection")
        if (context is BackPressAware) backPressedInteraction = context else throw RuntimeException("$context must implement OnBackPressedInteraction")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.activityWebsiteTranslationLayout, container, false)
        setupViews()
        setupListeners()
        // The bridge is created last because it needs the web view from the binding inflated just
        // above.
        createWebViewTranslator()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are cleared so that nothing holds the destroyed view. Later callbacks
        // then meet the null checks and do nothing.
        webViewTranslator = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // The URL is saved through the navigator before the navigator reference is cleared just
        // below.
        saveUrl()
        navigation = null
        dialectSelection = null
    }

    override fun onPause() {
         // The observer added in onResume is removed here, so loading callbacks stop once the
         // fragment pauses.
         webViewTranslator?.webViewClient?.removeObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateTargetLanguageIcon()
        webViewTranslator?.webViewClient?.addObserver(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveUrl()
    }

    override fun onStart() {
        super.onStart()
        // The reload runs before the bridge initializes, so a dialect change made while the
        // fragment was stopped leads to a fresh page load.
        reloadIfNeeded()
        webViewTranslator?.initialize()
    }

    override fun onStop() {
        // Every running translation task is cancelled and forgotten when the fragment stops.
        cancelTasks()
        super.onStop()
    }

    override fun onTouch() {
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back goes through the web history first, and the host activity handles it only
                // when no earlier page exists. Tying the callback to viewLifecycleOwner removes it
                // when the view is destroyed.
                if (binding?.webView?.canGoBack() == true) {
                    binding?.webView?.goBack()
                } else {
                    backPressedInteraction?.activityHandlesBackPressEvent()
                }
            }
        })

        navigation?.addFragment(this)
        // Restoring loads the saved URL, so it needs the web view created in onCreateView.
        restoreUrl()

        // The opening of the browser is reported to analytics with the source and target dialect
        // keys.
        val dialectPair = dialectDataSource.getDialectPair(Translation.App.BROWSER)
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.FeatureWebOpened,
                AnalyticsEventProperty(AnalyticsParam.FromLang, dialectPair.source.key.value),
                AnalyticsEventProperty(AnalyticsParam.ToLang, dialectPair.target.key.value))
    }


    companion object

}
