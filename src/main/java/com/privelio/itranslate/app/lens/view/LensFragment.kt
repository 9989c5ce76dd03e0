/*
 * Runs a camera-based translation screen: it inflates a data-bound layout, wires click handlers
 * and observes many LiveData properties on a LensViewModel that is scoped to the host activity. A
 * picture reaches the view model by one of two paths. A camera capture goes captureEvent →
 * takePicture → cameraListener.onPictureTaken, and a gallery pick goes pickImageEvent →
 * galleryLauncher → processGalleryImage. Both paths store an ImageProperties snapshot in
 * cameraFrameConfig and pass the bytes to setImage. The draggable translation area reports its
 * screen rectangle, which is normalized against the captured image view and sent to the view
 * model, while placementBlockProperty drives the reverse mapping for auto-placement. The camera
 * listener is attached only after startCameraEvent triggers a Dexter permission check that
 * succeeds; dialect pickers, sharing, the fullscreen view, interstitials and the rating prompt are
 * driven by further view-model events.
 */
package com.privelio.itranslate.app.lens.view

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.DoubleLanguagePickerBaseBinding
import at.nk.tools.iTranslate.databinding.LensFragmentBinding2
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.RemoteConfig.TriggerEvent
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.foundationkit.util.observeNonNull
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.ads.AdsViewModel
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.extensions.applyBounds
import com.privelio.itranslate.app.extensions.hideSystemUi
import com.privelio.itranslate.app.extensions.inscribedSquare
import com.privelio.itranslate.app.extensions.openPlayStore
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.lens.ObjectLabelAdapter
import com.privelio.itranslate.app.lens.draggableview.TranslationAreaView
import com.privelio.itranslate.app.lens.extension.toRect
import com.privelio.itranslate.app.lens.extension.toRectF
import com.privelio.itranslate.app.lens.util.CameraFrameFactory
import com.privelio.itranslate.app.lens.util.DeviceOrientation
import com.privelio.itranslate.app.lens.util.GetImageContract
import com.privelio.itranslate.app.lens.util.ImageDecoder
import com.privelio.itranslate.app.lens.util.ImageProperties
import com.privelio.itranslate.app.lens.util.SensorOrientationTracker
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel
import com.privelio.itranslate.app.minimaldialectpicker.DialectAdapter
import com.privelio.itranslate.app.notification.NotificationHelper
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.rating.RatingDialogAction
import com.privelio.itranslate.app.rating.RatingPrompt
import com.privelio.itranslate.app.utils.ThemeUtils
import dagger.android.support.DaggerFragment
import timber.itranslate.TimberLogger
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Implements WindowChangeListener so the translation area can report drags and releases back here.
 * The host activity must implement LensInteractionListener, or onAttach throws.
 */
class LensFragment : DaggerFragment(), TranslationAreaView.WindowChangeListener {

    /**
     * Speaker buttons are bound to content lambdas through this player; every button registered by
     * the observers below is unregistered again in onDestroyView.
     */
    @Inject
    lateinit var ttsTriggerController: TextToSpeechPlayer

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var themeProvider: ThemeSettings

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    @Inject
    lateinit var adsViewModel: AdsViewModel

    /**
     * Consulted by the gated action button and when deciding whether offline translation may stay
     * on after a dialect change.
     */
    @Inject
    lateinit var isUserPremiumUseCase: PlayPassAccessProvider

    /**
     * Assigned in onCreateView; cameraView and every click handler read it, so touching it before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LensFragmentBinding2

    /**
     * Taken from the context in onAttach; used to close the screen and to announce the fragment
     * once its observers are set up.
     */
    private lateinit var interactionListener: LensInteractionListener

    private lateinit var sensorManager: SensorManager

    /**
     * Stays null on devices without an accelerometer, in which case onResume skips listener
     * registration and the orientation tracker receives no events.
     */
    private var sensor: Sensor? = null

    /**
     * Guards requestCameraPermission against re-entry. It is cleared when permission is granted
     * while the fragment is added, or when the positive button of the denial dialog is tapped.
     */
    var permissionRequestInFlight = false

    /**
     * Receives accelerometer events between onResume and onPause; its current reading is sampled
     * whenever a picture is requested or a gallery image is processed.
     */
    private val orientationTracker = SensorOrientationTracker()

    /**
     * Device orientation sampled at the moment of capture; together with orientation it feeds the
     * ImageProperties built for that picture.
     */
    private var cameraSettings: DeviceOrientation? = null

    private var orientation = Configuration.ORIENTATION_UNDEFINED

    /**
     * Written just before takePicture and in processGalleryImage; onPictureTaken drops the result
     * while it is still null.
     */
    private var cameraFrameConfig: ImageProperties? = null

    /**
     * Activity-scoped, so the view model is shared with the host and survives this fragment's
     * view. Kotlin's lazy computes once, so a null from a missing activity at first access stays
     * cached and every viewModel?. call after it does nothing.
     */
    private val viewModel: LensViewModel? by lazy {
        return@lazy activity?.run {
            return@run ViewModelProvider(this, viewModelFactory).get(LensViewModel::class.java)
        }
    }

    /**
     * Built lazily with the same view model; first touched when onCreateView assigns it to the
     * label list.
     */
    private val resultAdapter: ObjectLabelAdapter by lazy {
        ObjectLabelAdapter(viewModel)
    }

    private val cameraView: CameraView
        get() = binding.cameraView

    /**
     * Used only through checkAccess in onGatedActionClick.
     */
    private val premiumGate = NotificationHelper()

    /**
     * Maps the released on-screen rectangle into coordinates relative to the captured image view's
     * edges. The controls are repositioned around the raw screen rectangle, and only then are the
     * normalized bounds handed to the view model to select text blocks.
     */
    override fun onAreaReleased(area: Rect) {
        val normalizedBounds = area.toRectF(
                binding.capturedImage.left,
                binding.capturedImage.right,
                binding.capturedImage.top,
                binding.capturedImage.bottom
        )
        TimberLogger.log("LENS placement translation area changed. New on-screen positions: ${area.left} ${area.top} ${area.right} ${area.bottom}")
        TimberLogger.log("LENS placement translation area changed. New normalized positions: ${normalizedBounds.left} ${normalizedBounds.top} ${normalizedBounds.right} ${normalizedBounds.bottom}")

        positionTranslationControls(area)
        viewModel?.selectBlocksIn(normalizedBounds)
    }

    /**
     * Lets the view model enter selection mode as soon as the user starts dragging, before any
     * bounds are known.
     */
    override fun onDragStarted() {
        viewModel?.startSelection()
    }

    /**
     * Attached to the camera only in onPermissionGranted, so no callbacks arrive before camera
     * permission is granted.
     */
    private val cameraListener = object : CameraListener() {
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            // Errors are logged and also pushed into errorTextProperty, whose observer switches
            // the translation area to its error background.
            TimberLogger.error(Exception("Camera error (${exception.reason})", exception))
            viewModel?.errorTextProperty?.value = "Camera error (${exception.reason})"
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)

            // A capture with zero bytes is ignored without setting any error text.
            if (result.data.isEmpty()) {
                // Empty image bytes. Nothing to process.
                return
            }

            // The frame snapshot taken in the captureEvent observer must exist; without it the
            // picture is discarded.
            val frameConfig = cameraFrameConfig ?: return

            viewModel?.setImage(result.data, frameConfig)
        }
    }


    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; results go to onFullscreenResult.
     */
    private val fullscreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFullscreenResult(it)
    }

    /**
     * GetImageContract delivers a possibly-null Uri, and processGalleryImage treats null as a
     * cancelled pick.
     */
    private val galleryLauncher = registerForActivityResult(GetImageContract()) {
        processGalleryImage(it)
    }

    /**
     * Checks the host contract and resolves the accelerometer before any view exists, so onResume
     * can register the listener.
     */
    override fun onAttach(context: Context) {
        TimberLogger.log("LENS fragment onAttach")
        super.onAttach(context)
        if (context is LensInteractionListener) {
            interactionListener = context
        } else {
            // Fails fast: the fragment cannot close itself or announce attachment without the
            // listener.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }

        sensorManager = context.getSystemService(Activity.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflated unattached; the returned root is added to the container by the fragment
        // framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lens, container, false)

        // Required for the layout's LiveData bindings to update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Routes area drags and releases to onDragStarted and onAreaReleased.
        binding.translationArea.windowChangeListener = this
        binding.gatedActionButton.setOnClickListener(::onGatedActionClick)
        binding.shutterButton.setOnClickListener(::onShutterClick)
        binding.gridButton.setOnClickListener(::onGridToggleClick)
        binding.flashButton.setOnClickListener(::onFlashToggleClick)

        binding.backButton.setOnClickListener(::onCloseClick)
        binding.backButton.setOnClickListener(::onBackClick)

        binding.labelPanel.shareButton.setOnClickListener(::onShareLabelClick)
        binding.labelPanel.resetButton.setOnClickListener(::onResetClick)
        binding.sourceDialectButton.setOnClickListener(::onSourceDialectClick)
        binding.targetDialectButton.setOnClickListener(::onTargetDialectClick)
        binding.deleteButton.setOnClickListener(::onDeleteClick)

        // The two mode tabs animate the mode bar's motion layout and switch the view model between
        // text and object recognition.
        binding.modeBar.tabText.setOnClickListener(::onPrimaryControlClick)
        binding.modeBar.tabObject.setOnClickListener(::onSecondaryControlClick)

        // Labels scroll horizontally in a single row.
        val recyclerView = binding.labelPanel.labelList
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = resultAdapter
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, updated label items are rebound in place without the default
        // cross-fade.
        itemAnimator.supportsChangeAnimations = false
        recyclerView.itemAnimator = itemAnimator

        // Icons start from whatever grid and flash state the camera view currently has.
        updateFlashIcon()
        updateGridIcon()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Language keys may be null if the view model or its languages are not yet available; the
        // event is sent regardless.
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.FeatureCameraOpened,
            AnalyticsEventProperty(AnalyticsParam.FromLang, viewModel?.sourceLanguage?.value?.key?.value),
            AnalyticsEventProperty(AnalyticsParam.ToLang, viewModel?.targetLanguage?.value?.key?.value)
        )

        (activity as? ComponentActivity)?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        // Back presses never fall through while the view exists: resetView either
                        // closes the screen (camera active) or clears the current result.
                        override fun handleOnBackPressed() {
                            resetView()
                        }
                    }
            )
        }

        // Orientation, device orientation and frame mode are all sampled right before takePicture,
        // so the snapshot matches the moment of capture. The frame dimensions come from the
        // laid-out cameraFrame view and are 0 if it has not been measured.
        viewModel?.captureEvent?.observe(viewLifecycleOwner, Observer {
            orientation = resources.configuration.orientation
            cameraSettings = orientationTracker.getDeviceOrientation()
            val frameFactory = CameraFrameFactory
            val frameConfig = frameFactory.resolveDeviceMode(orientation, activity)
            cameraFrameConfig = ImageProperties(frameConfig, cameraSettings, orientation, cameraView.facing, binding.cameraFrame.width, binding.cameraFrame.height)
            try {
                cameraView.takePicture()
            } catch (e: Exception) {
                TimberLogger.error(e)
                viewModel?.errorTextProperty?.value = "Camera error"
            }
        })

        // Asks for any image MIME type; the chosen Uri arrives in processGalleryImage.
        viewModel?.pickImageEvent?.observe(viewLifecycleOwner, Observer {
            galleryLauncher.launch("image/*")
        })

        viewModel?.bitmapProperty?.observe(viewLifecycleOwner, Observer {
            showCapturedBitmap(it)
        })

        // Starting the camera always goes through the permission check, which is what attaches the
        // camera listener.
        viewModel?.startCameraEvent?.observe(viewLifecycleOwner, Observer {
            requestCameraPermission()
        })

        // Re-opening the camera is done by closing it first; any failure becomes the generic
        // camera error text.
        viewModel?.speakEvent?.observe(viewLifecycleOwner, Observer {
            try {
                cameraView.close()
                cameraView.open()
            } catch (e: Exception) {
                TimberLogger.error(e)
                viewModel?.errorTextProperty?.value = "Camera error"
            }
        })

        // Destroying the camera view releases it; failures are reported the same way as other
        // camera errors.
        viewModel?.retakeEvent?.observe(viewLifecycleOwner, Observer {
            try {
                cameraView.destroy()
            } catch (e: Exception) {
                TimberLogger.error(e)
                viewModel?.errorTextProperty?.value = "Camera error"
            }
        })

        // Null loading states are skipped; any non-null value only refreshes the flash and grid
        // icons.
        viewModel?.isLoadingProperty?.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            updateControls(it)
        })

        // A non-null error forces the translation area to appear at the errorMessagePlacement
        // view's bounds so the message has somewhere to show, and the controls are positioned once
        // placement finishes. A null error only restores the normal background.
        viewModel?.errorTextProperty?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Show placement area if it was previously hidden.
                if (binding.translationArea.visibility != View.VISIBLE) {
                    val placement = binding.errorMessagePlacement
                    binding.translationArea.placeAndResize(placement.left.toFloat(), placement.top.toFloat(), placement.width.toFloat(), placement.height.toFloat()) {
                        placement -> positionTranslationControls(placement)
                    }
                }
                binding.deleteButton.isEnabled = true
            }

            updateErrorBackground(it)
        })

        // Only labels with both a source-translated and a system-translated description are shown,
        // e.g. three labels where one lacks the system description give the adapter two.
        viewModel?.paragraphListProperty?.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }

            resultAdapter.setLabels(it.filter {
                it.sourceTranslatedDescription != null && it.systemTranslatedDescription != null
            })
            binding.deleteButton.isEnabled = true
        })

        // Each button is unregistered first, so at most one trigger is bound per button. A blank
        // or null translation leaves the button with no trigger. The target language is read
        // inside the content lambda, not captured here.
        val onTranslatedTextChanged = { speakerButton: SpeakerButton, text: String? ->
            viewModel?.run {
                ttsTriggerController.unregisterTrigger(speakerButton)
                if (text != null && text.isNotBlank()) {
                    ttsTriggerController.registerTrigger(speakerButton) { Content(text, targetLanguage.value) }
                }
            }
        }

        // All four control sets get the same trigger, because positionTranslationControls decides
        // later which one is visible.
        viewModel?.translatedTextProperty?.observe(viewLifecycleOwner, Observer {
            binding.deleteButton.isEnabled = true
            onTranslatedTextChanged(binding.topControls.speakButton, it)
            onTranslatedTextChanged(binding.bottomControls.speakButton, it)
            onTranslatedTextChanged(binding.rightControls.speakButton, it)
            onTranslatedTextChanged(binding.leftControls.speakButton, it)
        })

        // Label text is spoken in the source language, unlike translations, which use the target
        // language.
        viewModel?.selectedLabelTextProperty?.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }

            viewModel?.run {
                binding.labelPanel.labelText.text = it
                ttsTriggerController.unregisterTrigger(binding.labelPanel.speakButton)
                ttsTriggerController.registerTrigger(binding.labelPanel.speakButton) { Content(it, sourceLanguage.value) }
            }
        })

        // Converts the view model's normalized block back to screen pixels against the captured
        // image view, then moves and resizes the translation area; controls are positioned in the
        // placement callback.
        viewModel?.placementBlockProperty?.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }

            val convertBlocks = it.toRect(
                    binding.capturedImage.left,
                    binding.capturedImage.right,
                    binding.capturedImage.top,
                    binding.capturedImage.bottom
            )
            TimberLogger.log("LENS auto-placement. Normalized positions: ${it.left} ${it.top} ${it.right} ${it.bottom}")
            TimberLogger.log("LENS auto-placement. Denormalized positions: ${convertBlocks.left} ${convertBlocks.top} ${convertBlocks.right} ${convertBlocks.bottom}")

            binding.translationArea.placeAndResize(convertBlocks.left.toFloat(), convertBlocks.top.toFloat(), convertBlocks.width().toFloat(), convertBlocks.height().toFloat()) {
                placement -> positionTranslationControls(placement)
            }
        })

        // Flags update on every non-null language change.
        viewModel?.sourceLanguage?.observeNonNull(viewLifecycleOwner) {
            binding.sourceFlag.setImageDrawable(getFlagDrawable(it))
        }

        viewModel?.targetLanguage?.observeNonNull(viewLifecycleOwner) {
            binding.targetFlag.setImageDrawable(getFlagDrawable(it))
        }

        viewModel?.shareEvent?.observe(viewLifecycleOwner, Observer {
            shareTranslation(it)
        })

        // The copy event opens the fullscreen view with the given text rather than writing to a
        // clipboard.
        viewModel?.copyEvent?.observe(viewLifecycleOwner, Observer {
            openFullscreen(it)
        })

        // A method reference works here because restartTranslation takes a Unit parameter.
        viewModel?.flashEvent?.observe(viewLifecycleOwner, Observer(::restartTranslation))

        // Called after every observer is registered, so the host sees a fragment whose view-model
        // wiring is complete.
        interactionListener.onFragmentAttached(this@LensFragment)

        // Translation counts feed both the interstitial logic and rating bookkeeping.
        viewModel?.translationCount?.observe(viewLifecycleOwner, Observer<Int?>(::onTranslationCountChanged))
        viewModel?.rateEvent?.observe(viewLifecycleOwner, Observer<Unit>(::promptForRating))
    }

    override fun onPause() {
        super.onPause()
        // Stops accelerometer updates while the fragment is not in the foreground.
        sensorManager.unregisterListener(orientationTracker.sensorListener)
    }

    override fun onResume() {
        super.onResume()
        // SENSOR_DELAY_UI gives a moderate event rate, enough for sampling orientation at capture
        // time.
        if (sensor != null) {
            sensorManager.registerListener(orientationTracker.sensorListener, sensor,
                SensorManager.SENSOR_DELAY_UI)
        }

        // Without a source language nothing is checked. Source is checked before target, and each
        // check returns after showing its alert, so at most one alert appears per resume.
        val source = viewModel?.sourceLanguage?.value ?: return
        if (!source.features.contains(Dialect.Feature.LENS)) {
            showUnsupportedLanguageAlert(source)
            return
        }

        // A null target is accepted; only a present target lacking the LENS feature triggers the
        // alert.
        val target = viewModel?.targetLanguage?.value
        if (target != null && !target.features.contains(Dialect.Feature.LENS)) {
            showUnsupportedLanguageAlert(target)
            return
        }
    }

    override fun onDestroyView() {
        TimberLogger.log("--- onDestroyView, cameraview should be released")
        super.onDestroyView()
        // Detaches this fragment from the area so no release or drag callbacks arrive after the
        // view is gone.
        binding.translationArea.windowChangeListener = null
        // All five speaker buttons that observers may have registered are released together with
        // the view.
        ttsTriggerController.unregisterTrigger(binding.topControls.speakButton)
        ttsTriggerController.unregisterTrigger(binding.bottomControls.speakButton)
        ttsTriggerController.unregisterTrigger(binding.rightControls.speakButton)
        ttsTriggerController.unregisterTrigger(binding.leftControls.speakButton)
        ttsTriggerController.unregisterTrigger(binding.labelPanel.speakButton)
    }

    private fun showCapturedBitmap(bitmap: Bitmap?) {
        binding.capturedImage.setImageBitmap(bitmap)
    }

    private fun stopTts() {
        ttsTriggerController.stopSpeaking()
    }

    /**
     * Stops any speech before resetting, so audio does not continue over a cleared result.
     */
    private fun restartTranslation(it: Unit) {
        stopTts()
        resetView()
    }

    /**
     * Toggles only between OFF and DRAW_3X3: any grid other than OFF, including another grid type,
     * becomes OFF.
     */
    private fun onGridToggleClick(view: View) {
        try {
            cameraView.grid =
                    if (cameraView.grid == Grid.OFF) Grid.DRAW_3X3 else Grid.OFF
        } catch (e: Exception) {
            TimberLogger.error(e)
            viewModel?.errorTextProperty?.value = "Camera error"
        }
        updateGridIcon()
    }

    /**
     * OFF becomes TORCH and every other mode becomes OFF, so one tap turns the light on
     * continuously rather than per shot.
     */
    private fun onFlashToggleClick(view: View) {
        try {
            cameraView.flash =
                    if (cameraView.flash == Flash.OFF) Flash.TORCH else Flash.OFF
        } catch (e: Exception) {
            TimberLogger.error(e)
            viewModel?.errorTextProperty?.value = "Camera error"
        }
        updateFlashIcon()
    }

    /**
     * Grid values other than OFF and DRAW_3X3 leave the current icon unchanged.
     */
    private fun updateGridIcon() {
        when (cameraView.grid) {
            Grid.OFF ->
                binding.gridButton.setImageResource(R.drawable.ic_grid_off)
            Grid.DRAW_3X3 ->
                binding.gridButton.setImageResource(R.drawable.ic_grid_on)
            else -> {
            }
        }
    }

    /**
     * ON and TORCH share the "on" icon; AUTO and any other mode leave the icon as it is.
     */
    private fun updateFlashIcon() {
        when (cameraView.flash) {
            Flash.OFF ->
                binding.flashButton.setImageResource(R.drawable.ic_flash_off)
            Flash.ON, Flash.TORCH ->
                binding.flashButton.setImageResource(R.drawable.ic_flash_on)
            else -> {
            }
        }
    }

    /**
     * The loading value itself is not used beyond the null check: every change simply refreshes
     * both icons.
     */
    private fun updateControls(isLoading: Boolean?) {
        if (isLoading == null) {
            return
        }

        updateFlashIcon()
        updateGridIcon()
    }

    private fun onResetClick(view: View) {
        resetView()
    }

    /**
     * Shares the selected label's text; with no selection nothing happens.
     */
    private fun onShareLabelClick(view: View) {
        viewModel?.selectedLabelTextProperty?.value?.let {
            shareTranslation(it)
        }
    }

    private fun onFullscreenResult(activityResult: ActivityResult) {
        // The fullscreen's exit button answers RESULT_FIRST_USER, which asks for the view to be reset.
        if (activityResult.resultCode == Activity.RESULT_FIRST_USER) {
            resetView()
            return
        }
    }

    private fun onBackClick(view: View) {
        resetView()
    }

    /**
     * Capture itself is started by the view model, which answers through captureEvent.
     */
    private fun onShutterClick(view: View) {
        viewModel?.onCaptureRequested()
    }

    /**
     * When checkAccess returns false, the gallery pick is not requested; the check receives the
     * activity and the LENS trigger source.
     */
    private fun onGatedActionClick(view: View) {
        if (!premiumGate.checkAccess(isPremium = isUserPremiumUseCase.hasAccess(), fragmentActivity = activity, TriggerSource.LENS)) {
            return
        }
        viewModel?.onPickImageRequested()
    }

    /**
     * Only one Dexter request runs at a time; repeated start events while one is open return
     * immediately.
     */
    private fun requestCameraPermission() {
        if (permissionRequestInFlight) {
            return
        }
        permissionRequestInFlight = true

        val hostActivity = activity ?: return

        // Dexter reports the outcome through exactly one of the listener methods below.
        Dexter.withContext(hostActivity)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                // Results arriving after the fragment was removed are ignored.
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    if (isAdded) {
                        permissionRequestInFlight = false
                        try {
                            // Binding to the view lifecycle lets CameraView open and close with
                            // the fragment's view instead of being driven manually.
                            cameraView.setLifecycleOwner(viewLifecycleOwner)
                            cameraView.addCameraListener(cameraListener)
                        } catch (e: Exception) {
                            TimberLogger.error(e)
                            viewModel?.errorTextProperty?.value = "Camera error"
                        }
                    }
                }

                // The dialog cannot be cancelled, so the user must pick either the positive button
                // or close. A permanent denial offers the app's settings screen, and an ordinary
                // denial offers to ask again.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (!isAdded) return
                    val alertDialog = AlertDialog.Builder(hostActivity)
                            .setTitle(getString(R.string.permission_request))
                            .setMessage(getString(R.string.in_order_to_use_this_feature_itranslate_needs_permission_to_use_your_devices_camera))
                            .setPositiveButton(if (response.isPermanentlyDenied) getString(R.string.open_settings) else getString(R.string.allow)) { _, _ ->
                                permissionRequestInFlight = false
                                // The flag was cleared just above, so the recursive
                                // requestCameraPermission call in the else branch passes its
                                // guard.
                                if (response.isPermanentlyDenied) {
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // A "package" Uri with this app's package name opens the
                                    // details screen for this application.
                                    intent.data = Uri.fromParts("package", hostActivity.packageName, null)
                                    startActivity(intent)
                                } else {
                                    requestCameraPermission()
                                }
                            }
                            .setNegativeButton(getString(R.string.close)) { _, _ ->
                                interactionListener.onCloseRequested()
                            }
                            .setCancelable(false)
                            .show()
                    // Button colors depend on whether offline translation is enabled.
                    alertDialog.setButtonColors(
                        isOfflineTranslationEnabled = offlineRepository.isOfflineTranslationEnabled()
                    )
                }

                // The rationale step is skipped and the system request continues immediately.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * A null Uri means the pick was cancelled and the view model returns to retake state. An
     * unreadable stream is logged and the method returns without telling the view model.
     */
    private fun processGalleryImage(uri: Uri?) {
        if (uri == null) {
            viewModel?.onRetakeRequest()
            return
        }
        val context = activity ?: return
        val imageBytes = try {
            // Reads the whole image into memory; use closes the stream even when reading fails.
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            TimberLogger.error(e)
            null
        } ?: return

        // Same snapshot as for a camera capture, but facing is fixed to BACK regardless of the
        // camera's current facing.
        orientation = resources.configuration.orientation
        cameraSettings = orientationTracker.getDeviceOrientation()
        val frameConfig = CameraFrameFactory.resolveDeviceMode(orientation, activity)
        val previewProperties = ImageProperties(frameConfig, cameraSettings, orientation, Facing.BACK, binding.cameraFrame.width, binding.cameraFrame.height)
        // Rotation defaults to 0 when the view model has none.
        val rotation = viewModel?.rotation?.value ?: 0
        // Decoding the dimensions first lets the image be fitted into the frame before the final
        // properties are built.
        val imageSize = ImageDecoder.decodeDimensions(imageBytes, previewProperties, rotation)
        TimberLogger.log("LENS image orientation using existing rotation code: ${imageSize.first} x ${imageSize.second}")
        // The decoded size is fitted into the cameraFrame's pixel size, and that scaled size
        // replaces the frame size in the properties sent with the image.
        val scaledSize = ImageDecoder.calculateFitDimensions(Pair(binding.cameraFrame.width, binding.cameraFrame.height), imageSize)
        val frameProperties = ImageProperties(frameConfig, cameraSettings, orientation, Facing.BACK, scaledSize.first, scaledSize.second)
        // Kept in cameraFrameConfig just like a camera capture.
        cameraFrameConfig = frameProperties
        viewModel?.setImage(imageBytes, frameProperties)
    }

    /**
     * Chooses the themed error background whenever any error text is set, and the normal
     * background otherwise.
     */
    private fun updateErrorBackground(text: String?) {
        activity?.let {
            val backgroundTheme = if (text != null) R.attr.backgroundLensTranslationErrorTheme else R.attr.backgroundLensTranslationTheme
            binding.translationArea.binding.translationContainer.setBackgroundResource(ThemeUtils.themeResourceFor(it, backgroundTheme))
        }
    }

    /**
     * While the camera is live there is no result to clear, so reset means leaving the screen.
     * Otherwise the view model returns to retake state, the area and all four control sets are
     * hidden, and the shown image is cleared.
     */
    private fun resetView() {
        if (viewModel?.cameraActive?.value == true) {
            interactionListener.onCloseRequested()
            return
        }
        viewModel?.onRetakeRequest()
        binding.translationArea.visibility = View.INVISIBLE
        binding.topControls.root.visibility = View.INVISIBLE
        binding.bottomControls.root.visibility = View.INVISIBLE
        binding.rightControls.root.visibility = View.INVISIBLE
        binding.leftControls.root.visibility = View.INVISIBLE

        binding.capturedImage.setImageBitmap(null)
    }

    /**
     * Hides only the area and disables delete; the error, paragraph and translation observers
     * re-enable the button when new content arrives.
     */
    private fun onDeleteClick(view: View) {
        binding.translationArea.visibility = View.INVISIBLE
        binding.deleteButton.isEnabled = false

        viewModel?.onRetakeRequest()
    }

    private fun onCloseClick(view: View) {
        resetView()
    }

    private fun onSecondaryControlClick(view: View) {
        binding.modeBar.motionLayout.transitionToEnd()
        viewModel?.setObjectMode()
    }

    private fun onPrimaryControlClick(view: View) {
        binding.modeBar.motionLayout.transitionToStart()
        viewModel?.setTextMode()
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun getFlagDrawable(dialect: Dialect): Drawable? {
        val context = context
        return if (context == null) null else ContextCompat.getDrawable(context, ThemeUtils.flagDrawableFor(context, dialect.key.value))
    }

    /**
     * Counts are forwarded only when remote config selects lens translations as the rating
     * trigger.
     */
    private fun recordTranslation(translationCount: Int) {
        if (RemoteConfig.ratingTriggerEvent == TriggerEvent.LensTranslation.value) {
            viewModel?.recordTranslation(translationCount)
        }
    }

    /**
     * Takes Unit so it can serve as an Observer method reference for rateEvent.
     */
    private fun promptForRating(it: Unit) {
        showRatingDialog()
    }

    /**
     * Scrolls [recyclerView] so that the item at [itemPosition] sits in the vertical middle of the list.
     */
    private fun scrollToDialect(recyclerView: RecyclerView, itemPosition: Int) {
        // Posting defers the work until after layout, so the list height is measured. For example,
        // height 600 and item height 48 give an offset of 300 − 24 = 276 px from the top.
        recyclerView.post {
            val listHeight = recyclerView.height
            val itemHeight = resources.getDimension(R.dimen.lens_dialect_picker_item_height)
            val mid = listHeight / 2.0 - itemHeight / 2.0
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(itemPosition, mid.roundToInt())
        }
    }

    /**
     * showSourceOnly collapses the dialog to the source list, and the target then stays untouched
     * when applying. Both lists start scrolled so the current selection is centred.
     */
    private fun showDialectPicker(showSourceOnly: Boolean) {
        val context = activity ?: return
        val dialog = Dialog(context)
        val binding = inflateDialectDialog(dialog, showSourceOnly)

        // Input source
        val entries = dialectDataSource.getDialectPair(Translation.App.MAIN)
        val sourceAdapter = DialectAdapter(context, false, dialectDataSource, entries.source, Dialect.Feature.LENS, true)
        binding.sourceList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sourceAdapter
            sourceAdapter.selectedIndex.let {
                scrollToDialect(this, it)
            }
        }

        // Input target
        val targetAdapter = DialectAdapter(context, false, dialectDataSource, entries.target, Dialect.Feature.LENS, true)
        binding.targetList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = targetAdapter
            targetAdapter.selectedIndex.let {
                scrollToDialect(this, it)
            }
        }

        // Dismisses the dialog and hides the system UI again.
        val closeSettings = { d: Dialog ->
            d.dismiss()
            context.hideSystemUi()
        }

        // Closes without applying any selection.
        binding.rightImage.setOnClickListener {
            closeSettings(dialog)
        }

        // Applies only when a source is selected; in source-only mode the target is passed as
        // null. The dialog closes either way.
        binding.leftImage.setOnClickListener {
            sourceAdapter.selectedDialect?.let {
                setDialectPicker(it, if (showSourceOnly) null else targetAdapter.selectedDialect)
            }

            closeSettings(dialog)
        }

        // Swaps source and target selections in place and re-centres both lists; it does nothing
        // unless both sides have a selection.
        binding.backImage.setOnClickListener {
            val sourceDialect = sourceAdapter.selectedDialect
            val targetDialect = targetAdapter.selectedDialect

            if (sourceDialect != null && targetDialect != null) {
                sourceAdapter.setSelectedDialect(targetDialect)
                targetAdapter.setSelectedDialect(sourceDialect)

                scrollToDialect(binding.sourceList, sourceAdapter.selectedIndex)
                scrollToDialect(binding.targetList, targetAdapter.selectedIndex)
            }
        }

        dialog.show()
    }

    /**
     * The dialog is not cancellable, so only its own buttons close it.
     */
    private fun inflateDialectDialog(dialog: Dialog, showSourceOnly: Boolean): DoubleLanguagePickerBaseBinding {

        dialog.setCancelable(false)

        val binding = DoubleLanguagePickerBaseBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setCollapsed(showSourceOnly)

        val screenWidthPx = resources.displayMetrics.widthPixels
        // 95% of the screen width, e.g. 1080 px gives 1026 px.
        val desiredWidth = (screenWidthPx * 0.95).toInt()

        // Lifts the bottom-anchored dialog by the bottom bar's size; the attributes are assigned
        // back below so the window applies the change.
        dialog.window?.attributes?.y = resources.getDimensionPixelOffset(R.dimen.lens_bottom_bar_size)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = dialog.window?.attributes
        }

        return binding
    }

    /**
     * The pair is offered to the data source first. If offline translation is on, it stays on only
     * for premium users with a downloaded pack and is disabled in every other case.
     */
    private fun setDialectPicker(sourceLanguage: Dialect, targetLanguage: Dialect?) {
        dialectDataSource.trySelectDialectPair(sourceLanguage, targetLanguage, Translation.App.MAIN)
        if (offlineRepository.isOfflineTranslationEnabled()) {
            if (isUserPremium() && offlineRepository.isPackDownloaded()) {
                return
            }
            offlineRepository.disableOfflineTranslation()
        }
    }

    private fun onSourceDialectClick(view: View) {
        showDialectPicker(true)
    }

    private fun onTargetDialectClick(view: View) {
        showDialectPicker(false)
    }

    /**
     * Object mode opens the source-only picker; every other mode opens the full picker.
     */
    private fun onUnsupportedDialogOk(dialog: DialogInterface? , which: Int) {
        if (viewModel?.inputModeProperty?.value == LensViewModel.InputMode.OBJECT) {
            showDialectPicker(true)
        } else {
            showDialectPicker(false)
        }
    }

    private fun showUnsupportedLanguageAlert(dialect: Dialect) {
        val context = context ?: return
        // Both strings are format templates filled with the lens mode name and, for the message,
        // the dialect's localized name.
        val title = String.format(getString(R.string.xyz_is_not_available), getString(R.string.lens))
        val message = String.format(getString(R.string.unfortunately_xyz_is_not_available_in_xyz_mode_at_this_time_please_choose_a_different_language), dialect.localizedDialectname, getString(R.string.lens))
        val alertDialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.got_it, ::onUnsupportedDialogOk)
                .show()
        alertDialog.setButtonColors(
            isOfflineTranslationEnabled = offlineRepository.isOfflineTranslationEnabled()
        )
    }

    /**
     * The x and y of the view model's imageSize decide which control set is shown and how the
     * translated text is rotated: x=1 top/0°, x=−1 bottom/180°, y=1 right/90°, y=−1 left/270°. The
     * checks are independent, so when more than one matches, the later one wins. Any other values
     * change nothing.
     */
    private fun positionTranslationControls(area: Rect) {
        if (viewModel?.imageSize?.x == 1) {
            binding.textviewTranslation.rotation = 0f

            binding.topControls.root.visibility = View.VISIBLE
            binding.bottomControls.root.visibility = View.GONE
            binding.rightControls.root.visibility = View.GONE
            binding.leftControls.root.visibility = View.GONE

            // Centres the controls horizontally on the area and places them above it. E.g. area
            // left 100, right 500, top 300, controls 200×60 and gap 10 give x = 500 − 200 − 100 =
            // 200 and y = 300 − 60 − 10 = 230.
            binding.topControls.root.x = area.right - area.width() / 2f - resources.getDimension(R.dimen.lens_translation_area_controls_width) / 2f
            binding.topControls.root.y = area.top - resources.getDimension(R.dimen.lens_translation_area_controls_height) - resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)

            // If the controls would start above the screen, e.g. area top 40 giving y = −30, they
            // move below the area instead.
            if (binding.topControls.root.y < 0) {
                binding.topControls.root.y = area.bottom + resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)
            }

            binding.textviewTranslation.applyBounds(area)
        }

        if (viewModel?.imageSize?.x == -1) {
            binding.textviewTranslation.rotation = 180f

            binding.topControls.root.visibility = View.GONE
            binding.bottomControls.root.visibility = View.VISIBLE
            binding.rightControls.root.visibility = View.GONE
            binding.leftControls.root.visibility = View.GONE

            binding.bottomControls.root.x = area.right - area.width() / 2f - resources.getDimension(R.dimen.lens_translation_area_controls_width) / 2f
            binding.bottomControls.root.y = area.bottom + resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)
            // The bottom controls flip above the area when their lower edge would pass the camera
            // frame's height.
            val yAfterMove = binding.bottomControls.root.y + resources.getDimension(R.dimen.lens_translation_area_controls_height)

            if (yAfterMove > binding.cameraFrame.height) {
                binding.bottomControls.root.y = area.top - resources.getDimension(R.dimen.lens_translation_area_controls_height) - resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)
            }

            binding.textviewTranslation.applyBounds(area)
        }

        if (viewModel?.imageSize?.y == 1) {
            binding.textviewTranslation.rotation = 90f

            binding.topControls.root.visibility = View.GONE
            binding.bottomControls.root.visibility = View.GONE
            binding.rightControls.root.visibility = View.VISIBLE
            binding.leftControls.root.visibility = View.GONE

            // Horizontal placement uses the controls' height dimension and vertical centring uses
            // their width dimension. They flip to the left of the area if they would pass the
            // frame's width.
            binding.rightControls.root.x = area.right + resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)
            val xAfterMove = binding.rightControls.root.x + resources.getDimension(R.dimen.lens_translation_area_controls_height)
            if (xAfterMove > binding.cameraFrame.width) {
                binding.rightControls.root.x = area.left - resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area) - resources.getDimension(R.dimen.lens_translation_area_controls_height)
            }
            binding.rightControls.root.y = area.bottom - area.height() / 2f - resources.getDimension(R.dimen.lens_translation_area_controls_width) / 2f


            // The sideways orientations bound the text by the square inscribed in the area.
            binding.textviewTranslation.applyBounds(area.inscribedSquare())
        }

        if (viewModel?.imageSize?.y == -1) {
            binding.textviewTranslation.rotation = 270f

            binding.topControls.root.visibility = View.GONE
            binding.bottomControls.root.visibility = View.GONE
            binding.rightControls.root.visibility = View.GONE
            binding.leftControls.root.visibility = View.VISIBLE

            // The left controls flip to the right side when their x would be negative.
            binding.leftControls.root.x = area.left - resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area) - resources.getDimension(R.dimen.lens_translation_area_controls_height)
            if (binding.leftControls.root.x < 0f) {
                binding.leftControls.root.x = area.right + resources.getDimension(R.dimen.lens_translation_area_controls_distance_to_area)
            }
            binding.leftControls.root.y = area.bottom - area.height() / 2f - resources.getDimension(R.dimen.lens_translation_area_controls_width) / 2f

            binding.textviewTranslation.applyBounds(area.inscribedSquare())
        }
    }

    private fun isUserPremium(): Boolean {
        return isUserPremiumUseCase.hasAccess()
    }

    /**
     * Null counts are ignored; the interstitial decision runs before the rating bookkeeping.
     */
    private fun onTranslationCountChanged(translationCount: Int?) {
        translationCount ?: return

        maybeShowInterstitial(translationCount)
        recordTranslation(translationCount)
    }

    /**
     * Object mode shares in the source language and text mode in the target language.
     */
    private fun selectedDialectKey(): String? =
        if (viewModel?.inputModeProperty?.value == LensViewModel.InputMode.OBJECT) {
            viewModel?.sourceLanguage?.value?.key?.value
        } else {
            viewModel?.targetLanguage?.value?.key?.value
        }

    private fun maybeShowInterstitial(translationCount: Int) {
        if (RemoteConfig.adsTriggerEvent == TriggerEvent.LensTranslation.value) {
            // E.g. adsTriggerCount 5 shows on counts 5 and 10 but not 11; the load is requested on
            // every count with this flag. A trigger count of 0 makes the remainder throw
            // ArithmeticException.
            val shouldShow = translationCount % RemoteConfig.adsTriggerCount == 0
            adsViewModel.loadInterstitialAd(shouldShow)
        }
    }

    private fun showRatingDialog() {
        val viewModel = viewModel ?: return
        val context = activity ?: return
        try {
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached; the catch below logs it and skips the prompt.
            val fragmentManager = parentFragmentManager

            RatingPrompt(
                context,
                fragmentManager,
                cancelable = false,
                onRating = {
                    handleRatingResult(viewModel, it)
                },
                onShouldAskForFeedback = {
                    shouldShowRating(viewModel)
                },
                analyticsTracker = analyticsTracker)
                    .show2()
        } catch (e: IllegalStateException) {
            TimberLogger.error(e)
        }
    }

    /**
     * Only Dismissed, which also opens the Play Store, passes true.
     */
    private fun handleRatingResult(viewModel: LensViewModel, action: RatingDialogAction) {
        when (action) {
            RatingDialogAction.WriteEmail -> {
                viewModel.setAutoFlash(false)
            }
            RatingDialogAction.NotNow -> {
                viewModel.setAutoFlash(false)
            }
            RatingDialogAction.Dismissed -> {
                viewModel.setAutoFlash(true)
                activity?.let { activity -> activity.openPlayStore()  }
            }
        }
    }

    /**
     * Whether the prompt should ask for feedback is taken from the view model's torch state.
     */
    private fun shouldShowRating(viewModel: LensViewModel) = viewModel.isTorchEnabled()

    /**
     * Blank text opens nothing. The bitmap travels through the LensBitmapStore singleton rather
     * than the intent, and speech is stopped before the activity opens. The imageSize vector goes
     * along so the fullscreen view can orient the text.
     */
    private fun openFullscreen(text: String) {
        if (text.isBlank()) {
            return
        }
        LensBitmapStore.INSTANCE.bitmap = viewModel?.bitmapProperty?.value
        stopTts()
        val intent = Intent(activity, LensFullscreenActivity::class.java)
        intent.putExtra("EXTRA_TEXT", text)
        intent.putExtra("EXTRA_TEXT_DIRECTION_VECTOR", viewModel?.imageSize)
        fullscreenLauncher.launch(intent)
    }

    private fun shareTranslation(text: String?) {
        // The share event is tracked before the text check, so blank text is still recorded.
        analyticsTracker.trackEventWithProperties(
            AnalyticsEvent.FeatureTranslationShared,
            AnalyticsEventProperty(AnalyticsParam.Lang, selectedDialectKey())
        )

        if (text.isNullOrBlank()) {
            return
        }

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        // The chooser's target intent is replaced below by a second ACTION_SEND that also carries
        // the localized share title.
        val chooser = Intent.createChooser(sendIntent, "Share")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share))
        chooser.putExtra(Intent.EXTRA_INTENT, intent)

        startActivity(chooser)
    }

    /**
     * Contract the host activity must fulfil: close the lens screen on request, and receive the
     * fragment once its observers are registered.
     */
    interface LensInteractionListener {
        fun onCloseRequested()
        fun onFragmentAttached(fragment: Fragment)
    }
}
