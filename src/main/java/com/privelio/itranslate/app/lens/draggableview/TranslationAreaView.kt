/*
 * Provides a draggable, resizable selection frame for the lens screen. It is a FrameLayout that
 * inflates a background plus eight handles: four corners and four sides. One touch listener sends
 * every event to the companion's onTouch, which works in screen coordinates. On ACTION_DOWN and on
 * pointer changes, recordStartPoints takes a snapshot of translation, size and touch-down points.
 * Each ACTION_MOVE then recomputes translation (moveBy) or size (resize) from that snapshot, so
 * moves never add up step by step. ACTION_UP reports the parent-relative box through
 * WindowChangeListener, while placeAndResize sets the frame from code and reports the box after
 * the next layout.
 */
package com.privelio.itranslate.app.lens.draggableview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import at.nk.tools.iTranslate.databinding.LensSelectionBinding
import com.privelio.itranslate.app.extensions.findLifecycleOwner
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel
import com.privelio.itranslate.app.utils.AppUtilsException
import timber.itranslate.TimberLogger
import kotlin.math.roundToInt

/*
 The visible area (background) is dragged by changing translationX/Y and kept within the bounds of the parent.
 Resizing changes the layout params and shifts the view when the top or left side is moved.
 */
@SuppressLint("ClickableViewAccessibility")
class TranslationAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onDragStarted fires on every ACTION_DOWN, and onAreaReleased fires on ACTION_UP or ACTION_CANCEL.
     */
    interface WindowChangeListener {
        fun onDragStarted()
        /**
         * areaBoundingBox is measured from the parent's top-left corner, as getAreaBoundingBox
         * computes it.
         */
        fun onAreaReleased(areaBoundingBox: Rect)
    }

    companion object {

        /**
         * Example: with both corner handles 48 px high, 48 + 48 * 1.3 = 110.4, which rounds to
         * 110. The lazy field that calls this keeps the value from its first use.
         */
        private fun computeMinimumSideLength(area: TranslationAreaView): Int {
            // Room for two corner handles plus some space
            return (area.binding.handleBl.height + area.binding.handleTl.height * 1.3).roundToInt()
        }

        /**
         * Example: with three handles 48 px high, 144 * 1.2 = 172.8, which rounds to 173.
         */
        private fun computeMinimumSideLengthForSideHandle(area: TranslationAreaView): Int {
            // At or below this size the side handles are hidden
            return ((area.binding.handleBl.height + area.binding.handleLeft.height + area.binding.handleTl.height) * 1.2).roundToInt()
        }

        private fun computeParentBoundingBox(area: TranslationAreaView): Rect {
            val parentScreenLocation: IntArray = IntArray(4)
            (area.parent as? ViewGroup)?.getLocationOnScreen(parentScreenLocation)
            return with(parentScreenLocation) { Rect(get(0), get(1), get(0) + (area.parent as ViewGroup).width, get(1) + (area.parent as ViewGroup).height) }
        }

        private fun logTextToDisplay(text: String?) {
            TimberLogger.d("LENS textToDisplay: '$text'")
        }

        private fun logTranslationTextVisibility(integer: Int?) {
            // True only for a non-null value equal to View.VISIBLE.
            val isVisible = integer != null && integer == View.VISIBLE
            TimberLogger.d("LENS translationTextViewVisibility: '$integer' $isVisible")
        }

        /**
         * Returns true for every event, so this view keeps getting the moves of a gesture once it
         * has taken the down event. Local event coordinates are turned into screen coordinates by
         * adding the touched view's screen position.
         */
        private fun onTouch(area: TranslationAreaView, touchedView: View, event: MotionEvent): Boolean {

            // The array is refreshed here at the start of each event because isTouchWithin reuses
            // it for handle positions.
            touchedView.getLocationOnScreen(area.parentScreenLocation)

            when (event.actionMasked) {

                MotionEvent.ACTION_DOWN -> {
                    area.recordStartPoints(event, 0, null)
                    area.windowChangeListener?.onDragStarted()
                    // rawX/rawY are screen coordinates, which match the screen rectangles built in
                    // isTouchWithin.
                    area.activeHandleId = area.findHandleAt(event.rawX, event.rawY)
                    // The background is dimmed during the gesture and restored on ACTION_UP or ACTION_CANCEL.
                    area.binding.background.alpha = 0.2f
                }
                // pointerCount includes the new pointer, so 2 means a pinch starts. The pointer at
                // actionIndex is the new one, and index 0 stays primary as in ACTION_MOVE. Size and translation
                // are re-recorded so the pinch starts from the current state.
                MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                    // second finger down
                    if (event.actionIndex == 0) {
                        area.recordStartPoints(event, 0, 1)
                    } else {
                        area.recordStartPoints(event, 0, 1)
                    }
                }
                // With two pointers, one finger is lifting and one stays. Taking a new snapshot
                // from the finger that stays lets the single-finger drag go on from the current
                // state without a jump. With three or more pointers, no new snapshot is taken.
                MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount == 2) {
                    if (event.actionIndex == 0) {
                        // if first finger up, index 0 leaves because it was lifted, use 1
                        area.recordStartPoints(event, 1, null)
                    } else {
                        area.recordStartPoints(event, 0, null)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // With no active handle, the when block in ACTION_MOVE matches nothing, so
                    // later moves change nothing.
                    area.activeHandleId = null
                    area.binding.background.alpha = 1.0f

                    area.windowChangeListener?.onAreaReleased(area.getAreaBoundingBox())

                    TimberLogger.d("==================================================")
                    TimberLogger.d("LENS up area view size: ${touchedView.width} ${touchedView.height} (${area.width} ${area.height})")
                    TimberLogger.d("LENS up area parent bounds: ${area.parentBoundingBox.left} ${area.parentBoundingBox.top} ${area.parentBoundingBox.right} ${area.parentBoundingBox.bottom}")
                    TimberLogger.d("LENS up area area bounds: l=${area.getAreaBoundingBox().left} t=${area.getAreaBoundingBox().top} r=${area.getAreaBoundingBox().right} b=${area.getAreaBoundingBox().bottom} w=${area.getAreaBoundingBox().width()} h=${area.getAreaBoundingBox().height()}")
                    TimberLogger.d("LENS up area screen location: slx=${area.areaScreenLocation[0].toString()} sly=${area.areaScreenLocation[1].toString()}")
                }
                MotionEvent.ACTION_MOVE -> {

                    // In spite of its name, this holds the primary pointer's current screen
                    // position for this move.
                    area.startPointPrimary = PointF(area.parentScreenLocation[0] + event.getX(0), area.parentScreenLocation[1] + event.getY(0))

                    if (event.pointerCount == 1) {

                        // This is the total offset since the last snapshot, not since the previous
                        // move. Example: touch-down at screen x 300, finger now at 340, so
                        // moveDeltaX is 40 and moveBy sets translationX to startTranslationX + 40.
                        area.moveDeltaX = area.startPointPrimary.x - area.touchDownPrimary.x
                        area.moveDeltaY = area.startPointPrimary.y - area.touchDownPrimary.y

                        // Each handle passes only the deltas for the sides it moves. For example,
                        // top-right passes the vertical delta as deltaTop and the horizontal delta
                        // as deltaRight. A null id, meaning the touch started outside every view,
                        // matches no branch.
                        when (area.activeHandleId) {
                            area.binding.background.id -> area.moveBy(area.moveDeltaX, area.moveDeltaY, true)
                            area.binding.handleTop.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, 0f, area.moveDeltaY, 0f, 0f)
                            area.binding.handleLeft.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, area.moveDeltaX, 0f, 0f, 0f)
                            area.binding.handleBottom.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, 0f, 0f, 0f, area.moveDeltaY)
                            area.binding.handleRight.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, 0f, 0f, area.moveDeltaX, 0f)
                            area.binding.handleTl.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, area.moveDeltaX, area.moveDeltaY, 0f, 0f)
                            area.binding.handleTr.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, 0f, area.moveDeltaY, area.moveDeltaX, 0f)
                            area.binding.handleBr.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, 0f, 0f, area.moveDeltaX, area.moveDeltaY)
                            area.binding.handleBl.id -> area.resize(area.widthBeforeMove, area.heightBeforeMove, area.moveDeltaX, 0f, 0f, area.moveDeltaY)
                        }

                    } else {

                        area.startPointSecondary = PointF(area.parentScreenLocation[0] + event.getX(1), area.parentScreenLocation[1] + event.getY(1))

                        // difference(a, b) returns b - a, so each resulting vector is how far that
                        // finger has moved since the snapshot.
                        area.midPoint = area.midpoint(area.startPointPrimary, area.startPointSecondary)
                        area.vectorPrimary = area.difference(area.midPoint, area.startPointPrimary)
                        area.resultingVectorPrimary = area.difference(area.touchDownPrimary, area.startPointPrimary)
                        area.resultingVectorSecondary = area.difference(area.touchDownSecondary, area.startPointSecondary)
                        area.deltaLeft = 0f
                        area.deltaTop = 0f
                        area.deltaRight = 0f
                        area.deltaBottom = 0f

                        // Horizontal side deltas from the movement of both pointers
                        if (area.startPointPrimary.x - area.startPointSecondary.x > 0) {
                            if (area.touchDownPrimary.x - area.touchDownSecondary.x > 0) {
                                area.deltaRight = 0f + area.resultingVectorPrimary.x
                                area.deltaLeft = 0f + area.resultingVectorSecondary.x
                            } else {
                                // The fingers have crossed. Because resultingVector + touchDown
                                // equals the current point, these deltas are midPoint minus each
                                // current x. Example: primary 400, secondary 300, midpoint 350
                                // gives deltaLeft -50 and deltaRight +50.
                                area.deltaLeft = 0f - (area.resultingVectorPrimary.x + area.touchDownPrimary.x - area.midPoint.x)
                                area.deltaRight = 0f - (area.resultingVectorSecondary.x + area.touchDownSecondary.x - area.midPoint.x)
                            }
                        } else {

                            // Equal x values land in this branch: here the primary finger is on
                            // the left or level, so it drives the left side when the order is
                            // kept.
                            if (area.touchDownPrimary.x - area.touchDownSecondary.x < 0) {
                                area.deltaLeft = 0f + area.resultingVectorPrimary.x
                                area.deltaRight = 0f + area.resultingVectorSecondary.x
                            } else {
                                area.deltaLeft = 0f - (area.resultingVectorSecondary.x + area.touchDownSecondary.x - area.midPoint.x)
                                area.deltaRight = 0f - (area.resultingVectorPrimary.x + area.touchDownPrimary.x - area.midPoint.x)
                            }
                        }

                        // Same for the vertical sides
                        if (area.startPointPrimary.y - area.startPointSecondary.y > 0) {

                            // The lower finger drives the bottom side and the upper finger the top
                            // side, the same way as the horizontal case.
                            if (area.touchDownPrimary.y - area.touchDownSecondary.y > 0) {
                                area.deltaTop = 0f + (0 + area.resultingVectorSecondary.y)
                                area.deltaBottom = 0f + area.resultingVectorPrimary.y
                            } else {
                                area.deltaBottom = 0f - (area.resultingVectorPrimary.y + area.touchDownPrimary.y - area.midPoint.y)
                                area.deltaTop = 0f - (area.resultingVectorSecondary.y + area.touchDownSecondary.y - area.midPoint.y)
                            }
                        } else {
                            if (area.touchDownPrimary.y - area.touchDownSecondary.y < 0) {
                                area.deltaTop = 0f + area.resultingVectorPrimary.y
                                area.deltaBottom = 0f + (0 + area.resultingVectorSecondary.y)
                            } else {
                                area.deltaTop = 0f - (area.resultingVectorSecondary.y + area.touchDownSecondary.y - area.midPoint.y)
                                area.deltaBottom = 0f - (area.resultingVectorPrimary.y + area.touchDownPrimary.y - area.midPoint.y)
                            }

                        }

                        // All four deltas are measured from the snapshot size, so resize builds
                        // the new size again on each move.
                        area.resize(area.widthBeforeMove, area.heightBeforeMove, area.deltaLeft, area.deltaTop, area.deltaRight, area.deltaBottom)


                    }

                }

            }
            return true
        }
    }

    /**
     * Scratch buffer for the background's screen position, filled by getAreaBoundingBox.
     */
    private val areaScreenLocation: IntArray = intArrayOf(0, 0)
    /**
     * Holds whichever view's screen location was last asked for: the touched view in onTouch, or
     * each checked handle in isTouchWithin.
     */
    private val parentScreenLocation: IntArray = areaScreenLocation.copyOf()

    private val minimumSideLength: Int by lazy { computeMinimumSideLength(this) }
    private val minimumSideLengthForSideHandle: Int by lazy { computeMinimumSideLengthForSideHandle(this) }
    /**
     * Taken once at first use, so later changes to the parent's position or size are not seen.
     */
    private val parentBoundingBox: Rect by lazy { computeParentBoundingBox(this) }

    private var startPointPrimary: PointF = PointF(-1f, -1f)
    private var startPointSecondary: PointF = PointF(-1f, -1f)
    private var midPoint: PointF = PointF(-1f, -1f)
    private var vectorPrimary: PointF = PointF(-1f, -1f)
    private var vectorSecondary: PointF = PointF(-1f, -1f)
    /**
     * Screen positions of the pointers at the last snapshot. The pinch and drag deltas are
     * measured from these.
     */
    private var touchDownPrimary: PointF = PointF(-1f, -1f)
    private var touchDownSecondary: PointF = PointF(-1f, -1f)
    /**
     * How far each pointer has moved since the snapshot (current minus touch-down).
     */
    var resultingVectorPrimary: PointF = PointF(-1f, -1f)
    var resultingVectorSecondary: PointF = PointF(-1f, -1f)

    /**
     * Per-side offsets of the pinch, reset to zero on every two-finger move before they are worked
     * out.
     */
    var deltaLeft = 0f
    var deltaTop = 0f
    var deltaRight = 0f
    var deltaBottom = 0f

    /**
     * Translation at the snapshot. moveBy adds the total drag delta to this value.
     */
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var placedTranslationX = 0f // Translation the resize offsets are applied to
    private var placedTranslationY = 0f // Translation the resize offsets are applied to
    /**
     * View size at the snapshot. resize adds the side deltas to this size.
     */
    private var widthBeforeMove = 0
    private var heightBeforeMove = 0
    /**
     * Shared by two steps: onTouch stores the total delta here, then moveBy overwrites it with the
     * step from the current translation.
     */
    private var moveDeltaX = 0f
    private var moveDeltaY = 0f
    private var resizedWidth = 0f
    private var resizedHeight = 0f
    /**
     * View id of the handle or background hit at ACTION_DOWN. It chooses the branch on each
     * single-finger move.
     */
    private var activeHandleId: Int? = null

    private lateinit var currentLayoutParams: ViewGroup.LayoutParams

    var windowChangeListener: WindowChangeListener? = null

    /**
     * Inflated with this view as parent and attached, so the background and handles are its
     * children.
     */
    val binding: LensSelectionBinding = LensSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    var viewModel: LensViewModel?
        get() = binding.viewModel
        set(viewModel) {
            binding.viewModel = viewModel
        }

    private val touchListener = OnTouchListener { touchedView: View, event: MotionEvent -> onTouch(this, touchedView, event) }

    /**
     * Converts the background's screen rectangle into parent coordinates. Example: background at
     * screen (120, 400) with size 200×150, parent at (0, 300), gives Rect(120, 100, 320, 250).
     */
    private fun getAreaBoundingBox() = with(binding.background) {
        getLocationOnScreen(areaScreenLocation)
        return@with Rect(areaScreenLocation[0] - parentBoundingBox.left, areaScreenLocation[1] - parentBoundingBox.top, areaScreenLocation[0] + width - parentBoundingBox.left, areaScreenLocation[1] + height - parentBoundingBox.top)
    }

    /**
     * Raises a requested size to the handling minimum and keeps the enlarged area centred on the
     * request, with x and y held at or above 0.
     */
    private fun computeClampedArea(areaX: Float, areaY: Float, areaWidth: Float, areaHeight: Float): RectF {
        var resultingAreaX = areaX
        var resultingAreaY = areaY

        val horizontalSpaceWithoutArea = width.toFloat() - getAreaBoundingBox().width()
        // The space around the background inside this view is taken off, so the minimum applies to
        // the whole view. Example: minimum 110, view 240 wide, background 200 gives 70. The same
        // value also bounds the height.
        val minWidthForHandling = minimumSideLength - horizontalSpaceWithoutArea

        val resultingWidth = if (areaWidth < minWidthForHandling) minWidthForHandling else areaWidth
        val resultingHeight = if (areaHeight < minWidthForHandling) minWidthForHandling else areaHeight

        if (resultingWidth != areaWidth) {
            // Example: a width of 50 at x 100 raised to 70 shifts x by 10 to 90, which keeps the
            // centre.
            resultingAreaX -= (resultingWidth - areaWidth) / 2
            if(resultingAreaX < 0) {
                resultingAreaX = 0f
            }
        }
        if (resultingHeight != areaHeight) {
            resultingAreaY -= (resultingHeight - areaHeight) / 2
            if(resultingAreaY < 0) {
                resultingAreaY = 0f
            }
        }

        return RectF(resultingAreaX, resultingAreaY, resultingAreaX + resultingWidth, resultingAreaY + resultingHeight)
    }

    private fun midpoint(startPoint: PointF, endPoint: PointF): PointF {
        return PointF((endPoint.x + startPoint.x) / 2, (endPoint.y + startPoint.y) / 2)
    }

    private fun difference(startPoint: PointF, endPoint: PointF): PointF {
        return PointF((endPoint.x - startPoint.x), (endPoint.y - startPoint.y))
    }

    /**
     * The total deltas are measured from startTranslation, and moveDeltaX/Y become the step from
     * the current translation to the target.
     */
    private fun moveBy(totalDeltaX: Float, totalDeltaY: Float, respectBoundaries: Boolean) {
        moveDeltaX = startTranslationX + totalDeltaX - translationX
        moveDeltaY = startTranslationY + totalDeltaY - translationY

        TimberLogger.d("LENS move by total $totalDeltaX | $totalDeltaY relative $moveDeltaX | $moveDeltaY" +
                "        translationBeforeMove: $startTranslationX | $startTranslationY     currentTranslation: ${translationX} | ${translationY}")

        // && binds tighter than ||, so when respectBoundaries is false the target is taken without
        // any bounds check.
        if (!respectBoundaries || getAreaBoundingBox().left + moveDeltaX >= 0 && getAreaBoundingBox().right + moveDeltaX <= parentBoundingBox.width()) {
            translationX = startTranslationX + totalDeltaX
        } else {
            if (getAreaBoundingBox().left + moveDeltaX < 0) {
                // If the step would push the left edge past the parent, the edge is set at 0
                // instead. Example: left 10 with a step of -30 shifts translationX by only -10.
                translationX = translationX - getAreaBoundingBox().left
            } else {
                translationX = translationX + parentBoundingBox.width() - getAreaBoundingBox().right
            }

        }
        if (!respectBoundaries || getAreaBoundingBox().top + moveDeltaY >= 0 && getAreaBoundingBox().bottom + moveDeltaY <= parentBoundingBox.height()) {
            translationY = startTranslationY + totalDeltaY
        } else {
            if (getAreaBoundingBox().top + moveDeltaY < 0) {
                translationY = translationY - getAreaBoundingBox().top
            } else {
                translationY = translationY + parentBoundingBox.height() - getAreaBoundingBox().bottom
            }
        }
    }

    /**
     * Only logs the status values. Nothing is observed if viewModel is still null when the view is
     * attached.
     */
    private fun observeViewModel(lifecycleOwner: LifecycleOwner) {

        viewModel?.also { viewModel ->
            viewModel.statusMessage.observe(lifecycleOwner) { text -> logTextToDisplay(text) }
            viewModel.statusVisibilityLD.observe(lifecycleOwner) { visibility -> logTranslationTextVisibility(visibility) }
        }
    }

    private fun startObserving(lifecycleOwner: LifecycleOwner) {
        observeViewModel(lifecycleOwner)
    }

    /**
     * New size = before - deltaLeft + deltaRight, which is then raised to the minimum. When the
     * top or left side moves, translation keeps the opposite edge fixed at its placed position.
     */
    private fun resize(widthBeforeResize: Int, heightBeforeResize: Int, deltaLeft: Float, deltaTop: Float, deltaRight: Float, deltaBottom: Float) {
        resizedWidth = widthBeforeResize - deltaLeft + deltaRight
        resizedHeight = heightBeforeResize - deltaTop + deltaBottom

        TimberLogger.d("LENS resize $widthBeforeResize | $heightBeforeResize with delta $deltaLeft $deltaTop $deltaRight $deltaBottom to $resizedWidth | $resizedHeight")
        TimberLogger.d("LENS placement resize: $left $top $right $bottom")

        // The new width and height only take effect when the params are assigned back at the end.
        currentLayoutParams = layoutParams

        if (resizedHeight < minimumSideLength) {
            resizedHeight = minimumSideLength.toFloat()
        }

        currentLayoutParams.height = resizedHeight.roundToInt()

        // If the dragged side is the bottom side, there is no need to translate here
        if (deltaTop != 0f) {
            // Example: placed translation 100, height 300, deltaTop 280 gives height 20, raised to
            // 110, so translationY becomes 290 and the bottom edge stays at 400.
            translationY = placedTranslationY + heightBeforeResize + deltaBottom - resizedHeight
        }

        // Height decides whether the left and right handles are shown, and width decides the top
        // and bottom handles further down.
        if (resizedHeight <= minimumSideLengthForSideHandle) {
            binding.handleLeft.visibility = INVISIBLE
            binding.handleRight.visibility = INVISIBLE
        } else {
            binding.handleLeft.visibility = VISIBLE
            binding.handleRight.visibility = VISIBLE
        }

        if (resizedWidth < minimumSideLength) {
            resizedWidth = minimumSideLength.toFloat()
        }

        currentLayoutParams.width = resizedWidth.roundToInt()

        // Only a moved left side needs a translation
        if (deltaLeft != 0f) {
            translationX = placedTranslationX + widthBeforeResize + deltaRight - resizedWidth
        }

        if (resizedWidth <= minimumSideLengthForSideHandle) {
            binding.handleTop.visibility = INVISIBLE
            binding.handleBottom.visibility = INVISIBLE
        } else {
            binding.handleTop.visibility = VISIBLE
            binding.handleBottom.visibility = VISIBLE
        }

        layoutParams = currentLayoutParams
    }

    /**
     * Snapshots translation, size and touch-down points so the following moves are measured from
     * the present state. Touch-down points depend on the touched view's screen position that
     * onTouch stored just before.
     */
    private fun recordStartPoints(motionEvent: MotionEvent, primaryPointerIndex: Int, secondaryPointerIndex: Int?) {
        // Snapshots are skipped while three or more pointers are down.
        if (motionEvent.pointerCount <= 2) {
            startTranslationX = translationX
            startTranslationY = translationY
            placedTranslationX = translationX
            placedTranslationY = translationY
            widthBeforeMove = width
            heightBeforeMove = height
            touchDownPrimary = PointF(parentScreenLocation[0] + motionEvent.getX(primaryPointerIndex), parentScreenLocation[1] + motionEvent.getY(primaryPointerIndex))

            if (secondaryPointerIndex != null) {
                touchDownSecondary = PointF(parentScreenLocation[0] + motionEvent.getX(secondaryPointerIndex), parentScreenLocation[1] + motionEvent.getY(secondaryPointerIndex))
                // These use the midpoint and current points from the latest move event.
                vectorPrimary = difference(midPoint, startPointPrimary)
                vectorSecondary = difference(midPoint, startPointSecondary)
            }
        }
    }

    /**
     * The checks run in order: corners, then sides, then background, so where views overlap the
     * earliest match wins. Despite the parameter names, the values are compared against screen
     * rectangles.
     */
    private fun findHandleAt(localX: Float, localY: Float): Int? {
        return when {
            isTouchWithin(binding.handleTl, localX, localY) -> binding.handleTl.id
            isTouchWithin(binding.handleTr, localX, localY) -> binding.handleTr.id
            isTouchWithin(binding.handleBl, localX, localY) -> binding.handleBl.id
            isTouchWithin(binding.handleBr, localX, localY) -> binding.handleBr.id
            isTouchWithin(binding.handleTop, localX, localY) -> binding.handleTop.id
            isTouchWithin(binding.handleLeft, localX, localY) -> binding.handleLeft.id
            isTouchWithin(binding.handleRight, localX, localY) -> binding.handleRight.id
            isTouchWithin(binding.handleBottom, localX, localY) -> binding.handleBottom.id
            isTouchWithin(binding.background, localX, localY) -> binding.background.id
            else -> null
        }
    }

    private fun isTouchWithin(view: View, localX: Float, localY: Float): Boolean {
        view.getLocationOnScreen(parentScreenLocation)
        val handleRect = Rect(parentScreenLocation[0], parentScreenLocation[1], parentScreenLocation[0] + view.width, parentScreenLocation[1] + view.height)
        // The coordinates are rounded to whole pixels before the hit test.
        return handleRect.contains(localX.roundToInt(), localY.roundToInt())
    }

    init {
        this.findLifecycleOwner()?.let { lifecycleOwner -> binding.lifecycleOwner = lifecycleOwner }
        setOnTouchListener(touchListener)
        // The frame stays hidden until placeAndResize shows it.
        visibility = INVISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Throws AppUtilsException when no lifecycle owner can be found for this view.
        this.findLifecycleOwner()?.let { lifecycleOwner -> startObserving(lifecycleOwner) } ?: throw AppUtilsException()
    }

    /**
     * Places the area at the given position and size, enlarged to the minimum size if necessary.
     *
     * onPlaced receives the area's bounding box after the next layout pass.
     */
    fun placeAndResize(areaX: Float, areaY: Float, width: Float, height: Float, onPlaced: (Rect) -> Unit) {

        TimberLogger.d("LENS PLace and resize: $areaX $areaY $width $height")
        binding.background.getLocationOnScreen(areaScreenLocation)

        // Ensures at least the minimum side length
        var resultingAreaRect = computeClampedArea(areaX, areaY, width, height)
        TimberLogger.d("LENS placement calculated: ${resultingAreaRect.left} ${resultingAreaRect.top} ${resultingAreaRect.right} ${resultingAreaRect.bottom}")

        // Setting the snapshot to the current translation makes moveBy's total delta equal the
        // move from where the view is now.
        startTranslationX = translationX
        startTranslationY = translationY

        // Moves by the gap between the target and the current top-left, ignoring the parent's
        // bounds. Example: current left 50 and target 90 shifts translationX by 40.
        moveBy(resultingAreaRect.left - getAreaBoundingBox().left, resultingAreaRect.top - getAreaBoundingBox().top, false)

        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so onPlaced runs once, after the layout that
                // the resize below triggers.
                binding.background.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onPlaced(getAreaBoundingBox())
            }
        }
        binding.background.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Stored after the move so resize works from the new position. Here deltaLeft and deltaTop
        // are 0, so resize changes no translation.
        placedTranslationX = translationX
        placedTranslationY = translationY

        // The deltas are the target size minus the background's current size, so the view grows or
        // shrinks by exactly the change the background needs.
        resize(this.width, this.height, 0f, 0f, resultingAreaRect.width() - binding.background.width, resultingAreaRect.height() - binding.background.height)

        visibility = VISIBLE

    }


}
