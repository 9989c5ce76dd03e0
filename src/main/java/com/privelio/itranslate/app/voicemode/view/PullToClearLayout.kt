/*
 * Wraps a single content view and an inflated icon layout, sliding the icon down from above the
 * top edge as the user pulls down while the content is already scrolled to its top, and firing a
 * listener when a long enough pull is released. Pulls arrive either as direct touches through
 * onInterceptTouchEvent and onTouchEvent, or as unconsumed nested scrolls from the content through
 * onNestedScroll. Both paths turn the pull distance into an icon frame, label, colour and position
 * in updatePullProgress, and both end in onPullReleased, which either starts refreshing or
 * animates the icon back. mCurrentTargetOffsetTop mirrors the icon's top after every move so that
 * relative offsets and onLayout agree. mRefreshing and nestedScrollInProgress shut out new pulls
 * until they clear.
 */
package com.privelio.itranslate.app.voicemode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import at.nk.tools.iTranslate.R
import timber.log.Timber

class PullToClearLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs), NestedScrollingChild, NestedScrollingParent {
    /**
     * Called only when the pull crosses the release threshold in either direction, tracked through
     * alphaFaded.
     */
    private var alphaFadeListener: OnAlphaFadeListener? = null
    /**
     * When true, the icon grows with the pull and shrinks on release instead of keeping full size
     * and sliding back.
     */
    var mScale: Boolean = false
    /**
     * Switches the end offset formulas in moveToEndAnimation, setRefreshing and
     * updatePullProgress, and lets an upward scroll hide the icon in onNestedPreScroll.
     */
    var mUsingCustomStart: Boolean = false

    /**
     * Read by refreshAnimationListener to decide whether onRefresh fires. A user release sets it
     * true; setRefreshing sets it false.
     */
    var mNotify: Boolean = false
    var mListener: OnRefreshListener? = null

    /**
     * While true, touch handling and new nested scrolls are refused.
     */
    var mRefreshing: Boolean = false
    /**
     * Current top of the icon layout in this view's coordinates. offsetIconLayout keeps it in step
     * with the icon, and onLayout places the icon here.
     */
    var mCurrentTargetOffsetTop: Int = 0
    var mPullToClearIconLayout: PullToClearIconLayout? = null
    /**
     * Scale that animateShrinkToStart starts from before going linearly to zero.
     */
    var mStartingScale: Float = 0f
    /**
     * Resting offset of a refreshing icon, 64 dp, which also becomes the default trigger distance
     * in init.
     */
    var mSpinnerOffsetEnd: Int = 0

    /**
     * First child that is not the icon layout, chosen lazily by ensureTarget and never replaced
     * once set.
     */
    private var target: View? = null
    /**
     * Pull distance threshold used by onPullReleased (after the 0.4 factor) and as the divisor in
     * updatePullProgress.
     */
    private var distanceToTrigger: Float = 0.toFloat()
    private val nestedScrollingParentHelper = NestedScrollingParentHelper(this)
    private val nestedScrollingChildHelper = NestedScrollingChildHelper(this)
    /**
     * Resting top of the hidden icon, minus the icon height, so the icon sits just above the
     * visible area.
     */
    private var targetOffsetTop: Int = 0
    /**
     * Downward nested-scroll distance gathered since the nested scroll began, in pixels, and
     * reduced again by upward scrolls.
     */
    private var overscroll: Float = 0.toFloat()
    private var nestedScrollInProgress: Boolean = false
    private val decelerateInterpolator: DecelerateInterpolator
    /**
     * Y from which the touch pull is measured. It sits one touch slop below the down position, so
     * the pull starts at zero.
     */
    private var dragStartY: Float = 0.toFloat()
    private var initialDownY: Float = 0.toFloat()
    private var isBeingDragged: Boolean = false
    /**
     * Id of the pointer whose Y drives the pull, or -1 when none is tracked.
     */
    private var activePointerId: Int = 0
    /**
     * Top the move animations interpolate from, set just before each one starts.
     */
    private var fromOffset: Int = 0
    /**
     * Last threshold state reported to alphaFadeListener, used so each crossing is reported only
     * once.
     */
    private var alphaFaded: Boolean = false

    private var iconSize: Int = 0
    private var iconLayoutWidth: Int = 0
    private var iconLayoutHeight: Int = 0
    private var touchSlop: Int = 0
    private var animDuration: Int = 0
    /**
     * Cleared on every ACTION_DOWN. While true, touches and nested scrolls are refused.
     */
    private var ignoreTouch: Boolean = false
    private var iconColorRes: Int = 0
    /**
     * Reused buffer for the parent's share of a pre-scroll, so no array is allocated per event.
     */
    private val scrollConsumed: IntArray = IntArray(2)
    /**
     * Filled by dispatchNestedScroll with how far the parent moved this view, so onNestedScroll
     * can add that shift to the unconsumed delta.
     */
    private val offsetInWindow: IntArray = IntArray(2)
    /**
     * Child index of the icon layout, found in onMeasure and used by getChildDrawingOrder; -1
     * means not found.
     */
    private var iconChildIndex: Int = 0

    private lateinit var scaleUpAnimation: Animation

    private lateinit var scaleDownAnimation: Animation

    private var shrinkAnimation: Animation? = null

    // Notifies the listener once the icon reached its refresh position, otherwise resets the icon
    private val refreshAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        // Syncing the offset field lets later relative moves start from wherever the animation
        // left the icon.
        override fun onAnimationEnd(animation: Animation) {
            if (mRefreshing) {
                if (mNotify) {
                    mListener?.onRefresh()
                }
                mCurrentTargetOffsetTop = mPullToClearIconLayout?.top ?: 0
            } else {
                reset()
            }
        }
    }

    /**
     * At density 2, iconSize is 80 px, the icon layout measures 320 by 80, mSpinnerOffsetEnd is
     * 128, and the resting top is -80.
     */
    init {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        animDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
        iconSize = (40 * resources.displayMetrics.density).toInt()
        iconLayoutWidth = iconSize * 4
        iconLayoutHeight = iconSize
        iconColorRes = R.color.online_color
        distanceToTrigger = -1.0f
        activePointerId = -1
        iconChildIndex = -1
        mSpinnerOffsetEnd = (64 * resources.displayMetrics.density).toInt()
        setWillNotDraw(false)
        decelerateInterpolator = DecelerateInterpolator(2f)
        createIconLayout()
        setChildrenDrawingOrderEnabled(true)
        // The earlier -1 is always overwritten here, so the default trigger distance equals the
        // refresh offset.
        distanceToTrigger = mSpinnerOffsetEnd.toFloat()
        mCurrentTargetOffsetTop = -iconLayoutHeight
        setNestedScrollingEnabled(true)
        targetOffsetTop = mCurrentTargetOffsetTop
        // With fromOffset still 0, this moves the unlaid-out icon from top 0 to targetOffsetTop,
        // hiding it above the edge before the first layout.
        moveIconLayoutTo(1.0f)
        // LAYOUT_ATTRS holds only android:enabled, so index 0 reads that attribute, with true as
        // the default.
        val attributes = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS)
        setEnabled(attributes.getBoolean(0, true))
        attributes.recycle()
    }

    /**
     * Slides the icon from fromOffset toward the refresh offset. With the default values,
     * endTarget is 128 - 80 = 48, and at half time from -80 the top is -80 + 128 * 0.5 = -16. Each
     * frame applies only the difference from the icon's current top.
     */
    private val moveToEndAnimation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            val endTarget = if (!mUsingCustomStart) mSpinnerOffsetEnd - Math.abs(targetOffsetTop) else mSpinnerOffsetEnd
            val targetTop = fromOffset + ((endTarget - fromOffset) * interpolatedTime).toInt()
            val offset = targetTop - (mPullToClearIconLayout?.top ?: 0)
            offsetIconLayout(offset, false)
        }
    }

    /**
     * Slides the icon from fromOffset back to targetOffsetTop.
     */
    private val moveToStartAnimation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            moveIconLayoutTo(interpolatedTime)
        }
    }

    override fun onStartNestedScroll(child: View, targetView: View, nestedScrollAxes: Int): Boolean {
        // Accepts only nested scrolls that include the vertical axis flag (2 in the
        // nested-scrolling API), and only when a pull is allowed at all.
        return isEnabled && !ignoreTouch && !mRefreshing && (nestedScrollAxes and 2) != 0
    }

    override fun onNestedScrollAccepted(child: View, targetView: View, axes: Int) {
        nestedScrollingParentHelper.onNestedScrollAccepted(child, targetView, axes)
        // Starts its own nested scroll so that scrolls can still be passed on to an outer parent.
        startNestedScroll(axes and 2)
        overscroll = 0.0f
        // Blocks the direct touch path until onStopNestedScroll, so the same gesture is not
        // counted twice.
        nestedScrollInProgress = true
    }

    /**
     * An upward scroll (dy > 0) first eats into a pull that is showing. With overscroll 30, dy 10
     * consumes 10 and leaves 20. With dy 50, it consumes 20 and leaves 0.
     */
    override fun onNestedPreScroll(view: View, dx: Int, dy: Int, consumed: IntArray) {
        if (dy > 0) {
            val overScrollY = this.overscroll
            if (overScrollY > 0) {
                if (dy.toFloat() > overScrollY) {
                    consumed[1] = dy - overScrollY.toInt()
                    this.overscroll = 0.0f
                } else {
                    this.overscroll = overScrollY - dy.toFloat()
                    consumed[1] = dy
                }
                updatePullProgress(this.overscroll)
            }
        }
        // True once the pull is used up and some upward scroll is still left over.
        val shouldHideIconLayout: Boolean = dy > 0 && this.overscroll == 0.0f && Math.abs(dy - consumed[1]) > 0
        if (mUsingCustomStart && shouldHideIconLayout) {
            mPullToClearIconLayout?.visibility = View.GONE
        }
        val parentConsumed = this.scrollConsumed
        // Whatever remains is offered to this view's own parent, and any amount the parent takes
        // is added to what the child is told was consumed.
        val leftOverScrollXY = dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)
        if (leftOverScrollXY) {
            consumed[0] += parentConsumed[0]
            consumed[1] += parentConsumed[1]
        }
    }

    override fun onNestedScroll(view: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.offsetInWindow)
        // A negative sum is a downward drag that the content could not scroll because it is
        // already at its top, so it grows the pull.
        val nestedScrollY = dyUnconsumed + this.offsetInWindow[1]
        if (nestedScrollY < 0 && !canChildScrollUp()) {
            this.overscroll += Math.abs(nestedScrollY).toFloat()
            updatePullProgress(this.overscroll)
        }
    }

    /**
     * When the content has nested scrolling turned off, its request to block interception is
     * dropped, so this layout can still take over a drag. With no target, the request passes
     * through.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        val view = this.target
        if (view != null && !ViewCompat.isNestedScrollingEnabled(view)) {
            return
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onStopNestedScroll(view: View) {
        nestedScrollingParentHelper.onStopNestedScroll(view)
        nestedScrollInProgress = false
        val previousOverScrollY: Float = overscroll
        // A release is judged only if the nested scroll actually pulled the icon down.
        if (previousOverScrollY > 0) {
            onPullReleased(previousOverScrollY)
            overscroll = 0f
        }
        stopNestedScroll()
    }

    /**
     * Flings are only forwarded to this view's parent and never move the icon.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun getNestedScrollAxes(): Int {
        return nestedScrollingParentHelper.nestedScrollAxes
    }

    private fun createIconLayout() {
        // Inflated without a parent and hidden until a pull starts. Because it is added as a
        // child, ensureTarget has to skip it.
        mPullToClearIconLayout = LayoutInflater.from(context).inflate(R.layout.layout_pulltoclear, null) as PullToClearIconLayout
        mPullToClearIconLayout?.visibility = View.GONE
        addView(mPullToClearIconLayout)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // Disabling hides the icon and returns it to rest, so a pull cannot stay on screen.
            reset()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * Runs moveToEndAnimation over 200 ms from the given top. A listener passed in runs when the
     * icon arrives.
     */
    private fun animateToEndPosition(from: Int, listener: Animation.AnimationListener?) {
        fromOffset = from
        moveToEndAnimation.reset()
        moveToEndAnimation.setInterpolator(decelerateInterpolator)
        startIconAnimation(moveToEndAnimation, listener, 200.toLong())
    }

    /**
     * In scale mode the shrink animation does the moving as well, so the plain slide is skipped.
     */
    private fun animateToStartPosition(from: Int, listener: Animation.AnimationListener?) {
        if (mScale) {
            animateShrinkToStart(from, listener)
            return
        }
        fromOffset = from
        moveToStartAnimation.reset()
        moveToStartAnimation.setInterpolator(decelerateInterpolator)
        startIconAnimation(moveToStartAnimation, listener, 200.toLong())
    }

    /**
     * Hides the icon. In scale mode it only sets the scale to zero and leaves the position alone;
     * otherwise it moves the icon back to targetOffsetTop. The last line covers the scale branch,
     * which does not go through offsetIconLayout.
     */
    fun reset() {
        mPullToClearIconLayout?.visibility = View.GONE
        if (mScale) {
            setAnimationProgress(0.0f)
        } else {
            offsetIconLayout(this.targetOffsetTop - this.mCurrentTargetOffsetTop, true)
        }
        this.mCurrentTargetOffsetTop = this.mPullToClearIconLayout?.top ?: 0
    }

    /**
     * When the tracked pointer lifts, tracking switches to index 1 if it was index 0, otherwise to
     * index 0.
     */
    private fun onSecondaryPointerUp(motionEvent: MotionEvent) {
        val actionIndex: Int = motionEvent.getActionIndex()
        if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
            this.activePointerId = motionEvent.getPointerId(if (actionIndex == 0) 1 else 0)
        }
    }

    /**
     * A pull may start only when this returns false. A list counts as scrollable up if its first
     * visible item is past position 0 or its first child is clipped above the padding. Any other
     * view is asked through canScrollVertically(-1) or a positive scrollY. A null target yields
     * false.
     */
    fun canChildScrollUp(): Boolean {
        val view = this.target
        if (view is AbsListView) {
            val absListView: AbsListView? = view
            return absListView != null && absListView.childCount > 0 && (absListView.firstVisiblePosition > 0 || absListView.getChildAt(0).top < absListView.paddingTop)
        } else {
            return this.target?.canScrollVertically(-1) == true || (this.target?.scrollY ?: 0) > 0
        }
    }

    /**
     * Picks the first child that is not the icon layout. It is a no-op once a target exists, and
     * it leaves the target null if there is no such child.
     */
    private fun ensureTarget() {
        if (this.target == null) {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                if (childAt != this.mPullToClearIconLayout) {
                    this.target = childAt
                    return
                }
            }
            return
        }
    }

    fun setColorSchemeColors(vararg colors: Int) {
        ensureTarget()
    }

    fun setColorSchemeResources(vararg colorResIds: Int) {
        val context = getContext()
        val colors = IntArray(colorResIds.size)
        for (i in colors.indices) {
            colors[i] = ContextCompat.getColor(context, colorResIds[i])
        }
        setColorSchemeColors(*colors)
    }

    /**
     * Sets the trigger distance. A release then starts a refresh only when the pull times 0.4
     * exceeds this value.
     */
    fun setDistanceToTriggerSync(distance: Int) {
        distanceToTrigger = distance.toFloat()
    }

    fun setOnAlphaFadeListener(listener: OnAlphaFadeListener?) {
        alphaFadeListener = listener
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        mListener = listener
    }

    /**
     * Colours the background of the icon layout.
     */
    fun setProgressBackgroundColorSchemeColor(color: Int) {
        this.mPullToClearIconLayout?.setBackgroundColor(color)
    }

    fun setProg(colorRes: Int) {
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * The chosen colour is applied only while the pull is past the release threshold; below it the
     * primary text colour is used.
     */
    fun setIconLayoutActiveColor(isOffline: Boolean) {
        iconColorRes = if (isOffline) R.color.offline_color else R.color.online_color
    }

    /**
     * Turning refreshing on from code jumps the icon straight to its end offset without notifying,
     * then scales it up. With the defaults, the offset is 128 + (-80) - (-80) = 128, giving top
     * 48. Every other call goes through setRefreshingState with notify false.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing && this.mRefreshing != refreshing) {
            this.mRefreshing = refreshing
            val offset: Int
            val top = this.targetOffsetTop
            offset = (if (!this.mUsingCustomStart) this.mSpinnerOffsetEnd + top else this.mSpinnerOffsetEnd) - this.mCurrentTargetOffsetTop
            offsetIconLayout(offset, true)

            this.mNotify = false
            animateScaleUp(this.refreshAnimationListener)
            return
        }
        setRefreshingState(refreshing, false)
    }

    /**
     * Does nothing unless the state changes. Starting slides the icon to its end offset and lets
     * refreshAnimationListener notify if asked. Stopping scales the icon down, after which the
     * listener sees mRefreshing false and resets.
     */
    private fun setRefreshingState(refreshing: Boolean, notify: Boolean) {
        if (this.mRefreshing != refreshing) {
            this.mNotify = notify
            ensureTarget()
            this.mRefreshing = refreshing
            if (this.mRefreshing) {
                animateToEndPosition(this.mCurrentTargetOffsetTop, this.refreshAnimationListener)
            } else {
                animateScaleDown(this.refreshAnimationListener)
            }
        }
    }

    /**
     * With the default trigger of 128, dy must exceed 320. In the touch path dy is already half
     * the finger travel past the slop, so the finger must travel more than 640 px.
     */
    private fun onPullReleased(dy: Float) {
        if (dy * 0.4f > this.distanceToTrigger) {
            setRefreshingState(true, true)
            return
        }
        // A short pull slides back to rest. In non-scale mode it is then shrunk to zero scale once
        // it arrives.
        this.mRefreshing = false
        animateToStartPosition(
                this.mCurrentTargetOffsetTop,
                if (this.mScale) null else object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }


                    override fun onAnimationEnd(animation: Animation) {
                        if (!mScale) {
                            animateScaleDown(null)
                        }
                    }
                }
        )
    }

    /**
     * Over 150 ms, scales from mStartingScale to zero while sliding from the given top back to
     * targetOffsetTop.
     */
    private fun animateShrinkToStart(from: Int, listener: Animation.AnimationListener?) {
        fromOffset = from
        shrinkAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
                setAnimationProgress(mStartingScale + -mStartingScale * interpolatedTime)
                moveIconLayoutTo(interpolatedTime)
            }
        }
        startIconAnimation(shrinkAnimation, listener, 150)
    }

    /**
     * Makes the icon visible and grows it from zero to full scale over the platform's medium
     * animation time. A new Animation is built on each call.
     */
    private fun animateScaleUp(listener: Animation.AnimationListener?) {
        this.mPullToClearIconLayout?.visibility = View.VISIBLE
        scaleUpAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
                setAnimationProgress(interpolatedTime)
            }
        }
        startIconAnimation(this.scaleUpAnimation, listener, this.animDuration.toLong())
    }

    /**
     * Shrinks the icon from full scale to zero over 150 ms. Its visibility is left unchanged.
     */
    fun animateScaleDown(listener: Animation.AnimationListener?) {
        scaleDownAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
                setAnimationProgress(1 - interpolatedTime)
            }
        }
        startIconAnimation(this.scaleDownAnimation, listener, 150)
    }


    /**
     * Clears any running icon animation first, so only one animation drives the icon at a time.
     * The listener is handed to the icon layout before the new animation starts.
     */
    private fun startIconAnimation(
            animation: Animation?,
            listener: Animation.AnimationListener?,
            duration: Long
    ) {
        animation?.setDuration(duration)
        this.mPullToClearIconLayout?.clearAnimation()
        this.mPullToClearIconLayout?.setAnimationListener(listener)
        this.mPullToClearIconLayout?.startAnimation(animation)
    }

    /**
     * Scales both axes equally: 0 collapses the icon and 1 is full size.
     */
    fun setAnimationProgress(progress: Float) {
        this.mPullToClearIconLayout?.setScaleX(progress)
        this.mPullToClearIconLayout?.setScaleY(progress)
    }

    /**
     * Computes an absolute top between fromOffset and targetOffsetTop and turns it into a delta
     * from the current top, since offsetIconLayout moves relatively. For example, from 48 toward
     * -80 at time 0.25, the top becomes 48 - 128 * 0.25 = 16.
     */
    fun moveIconLayoutTo(interpolatedTime: Float) {
        offsetIconLayout(
                fromOffset + ((targetOffsetTop - fromOffset) * interpolatedTime).toInt() - (mPullToClearIconLayout?.top ?: 0),
                false
        )
    }

    /**
     * Only a downward move past the touch slop starts a drag. With a down at 100, a slop of 16 and
     * a move to 130, dragStartY becomes 116 and the pull in onTouchEvent is (130 - 116) * 0.5 = 7.
     */
    private fun startDragIfNeeded(y: Float) {
        if (y - initialDownY > touchSlop.toFloat() && !isBeingDragged) {
            dragStartY = initialDownY + touchSlop.toFloat()
            isBeingDragged = true
        }
    }

    /**
     * The pull passed in is in pixels. stepThing is the pull as a share of the trigger distance
     * times 0.4, so it passes 1.0 exactly when a release at this point would start a refresh: with
     * a trigger of 128, at a pull of 320.
     */
    private fun updatePullProgress(dyUnconsumed: Float) {
        val stepThing = (dyUnconsumed / distanceToTrigger) * 0.4f
        // The child views are looked up again on every call.
        val textView = mPullToClearIconLayout?.findViewById<TextView>(R.id.pulltoclear_textview)
        val imageView = mPullToClearIconLayout?.findViewById<ImageView>(R.id.pulltoclear_imageview)

        // Picks one of 30 frames. The bands are 0.04 wide up to 0.52, then 0.03 wide up to 1.0,
        // and frame 29 is used for anything past 1.0. A negative or zero value falls into the
        // first band.
        if (stepThing <= 0.04f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_00
                    )
            )
        } else if (stepThing > 0.04f && stepThing <= 0.08f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_01
                    )
            )
        } else if (stepThing > 0.08f && stepThing <= 0.12f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_02
                    )
            )
        } else if (stepThing > 0.12f && stepThing <= 0.16f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_03
                    )
            )
        } else if (stepThing > 0.16f && stepThing <= 0.20f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_04
                    )
            )
        } else if (stepThing > 0.20f && stepThing <= 0.24f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_05
                    )
            )
        } else if (stepThing > 0.24f && stepThing <= 0.28f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_06
                    )
            )
        } else if (stepThing > 0.28f && stepThing <= 0.32f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_07
                    )
            )
        } else if (stepThing > 0.32f && stepThing <= 0.36f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_08
                    )
            )
        } else if (stepThing > 0.36f && stepThing <= 0.40f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_09
                    )
            )
        } else if (stepThing > 0.40f && stepThing <= 0.44f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_10
                    )
            )
        } else if (stepThing > 0.44f && stepThing <= 0.48f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_11
                    )
            )
        } else if (stepThing > 0.48f && stepThing <= 0.52f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_12
                    )
            )
        } else if (stepThing > 0.52f && stepThing <= 0.55f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_13
                    )
            )
        } else if (stepThing > 0.55f && stepThing <= 0.58f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_14
                    )
            )
        } else if (stepThing > 0.58f && stepThing <= 0.61f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_15
                    )
            )
        } else if (stepThing > 0.61f && stepThing <= 0.64f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_16
                    )
            )
        } else if (stepThing > 0.64f && stepThing <= 0.67f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_17
                    )
            )
        } else if (stepThing > 0.67f && stepThing <= 0.70f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_18
                    )
            )
        } else if (stepThing > 0.70f && stepThing <= 0.73f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_19
                    )
            )
        } else if (stepThing > 0.73f && stepThing <= 0.76f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_20
                    )
            )
        } else if (stepThing > 0.76f && stepThing <= 0.79f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_21
                    )
            )
        } else if (stepThing > 0.79f && stepThing <= 0.82f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_22
                    )
            )
        } else if (stepThing > 0.82f && stepThing <= 0.85f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_23
                    )
            )
        } else if (stepThing > 0.85f && stepThing <= 0.88f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_24
                    )
            )
        } else if (stepThing > 0.88f && stepThing <= 0.91f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_25
                    )
            )
        } else if (stepThing > 0.91f && stepThing <= 0.94f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_26
                    )
            )
        } else if (stepThing > 0.94f && stepThing <= 0.97f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_27
                    )
            )
        } else if (stepThing > 0.97f && stepThing <= 1.0f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_28
                    )
            )
        } else if (stepThing > 1.0f) {
            imageView?.setImageDrawable(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.icon_clear_29
                    )
            )
        }

        // Above 1.0 the label changes to the release text and takes the chosen active colour.
        // alphaFaded makes the listener fire only on each crossing, not on every move.
        if (stepThing > 1.0f) {
            textView?.text = resources.getString(R.string.release_to_clear)
            imageView?.setColorFilter(ContextCompat.getColor(context, iconColorRes))
            textView?.setTextColor(ContextCompat.getColor(context, iconColorRes))
            if (!alphaFaded) {
                alphaFaded = true
                alphaFadeListener?.onAlphaFade(true)
            }
        } else {
            textView?.text = resources.getString(R.string.pull_to_clear)
            imageView?.setColorFilter(ContextCompat.getColor(context, R.color.text_color_primary))
            textView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
            if (alphaFaded) {
                alphaFaded = false
                alphaFadeListener?.onAlphaFade(false)
            }
        }
        // Drives the linear part of the move, capped at 1 so that only extraMove keeps the icon
        // going once the pull passes 2.5 times the trigger.
        val currentDragPercent = Math.min(1.0f, Math.abs(stepThing))
        // Unlike stepThing this is not scaled by 0.4, so it becomes positive once the raw pull
        // passes the trigger distance itself.
        val extraOS = Math.abs(dyUnconsumed) - distanceToTrigger
        // Pulling past the trigger distance moves the icon further with a damped tension
        val slingshotDist: Float = (if (mUsingCustomStart) mSpinnerOffsetEnd - targetOffsetTop else mSpinnerOffsetEnd).toFloat()
        // Worked example with the defaults and a pull of 256: slingshotDist is 128, extraOS is
        // 128, tension is 0.25, and extraMove is (0.25 - 0.0625) * 512 = 96. The drag percent is
        // 0.8, so targetY is -80 + 198 = 118. Tension stops growing at 0.5, which caps extraMove
        // at 128.
        val tension: Double = (Math.max(0.0f, Math.min(extraOS, slingshotDist * 2) / slingshotDist) / 4).toDouble()
        val extraMove: Float = (tension - Math.pow(tension, 2.0)).toFloat() * 2f * slingshotDist * 2
        val targetY: Int = targetOffsetTop + (slingshotDist * currentDragPercent + extraMove).toInt()
        if (mPullToClearIconLayout == null || mPullToClearIconLayout?.visibility != View.VISIBLE) {
            mPullToClearIconLayout?.visibility = View.VISIBLE
        }
        // Restores full scale in non-scale mode, undoing the zero scale left by the scale-down
        // after a short release.
        if (!mScale) {
            mPullToClearIconLayout?.setScaleX(1f)
            mPullToClearIconLayout?.setScaleY(1f)
        }
        if (mScale) {
            // In scale mode the icon reaches full size when the raw pull equals the trigger
            // distance.
            setAnimationProgress(Math.min(1f, dyUnconsumed / distanceToTrigger))
        }
        // Turns the absolute target top into a relative move.
        offsetIconLayout(targetY - this.mCurrentTargetOffsetTop, true)
    }


    /**
     * Steals the gesture from the content only after startDragIfNeeded sees a downward move past
     * the slop, and only while the content is at its top and no refresh or nested scroll is
     * running.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        ensureTarget()
        // A new gesture clears ignoreTouch.
        if (ignoreTouch && motionEvent.action == MotionEvent.ACTION_DOWN) {
            ignoreTouch = false
        }
        if (isEnabled && !ignoreTouch && !canChildScrollUp() && !mRefreshing && !nestedScrollInProgress) {
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new gesture starts with the icon snapped back to its resting top.
                    offsetIconLayout(targetOffsetTop - (mPullToClearIconLayout?.top ?: 0), true)
                    activePointerId = motionEvent.getPointerId(0)
                    isBeingDragged = false
                    val findPointerIndex = motionEvent.findPointerIndex(activePointerId)
                    // Without a valid index for the pointer, no start Y is recorded, so
                    // interception is refused.
                    if (findPointerIndex < 0) {
                        return false
                    }
                    initialDownY = motionEvent.getY(findPointerIndex)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isBeingDragged = false
                    activePointerId = -1
                }
                MotionEvent.ACTION_MOVE -> {
                    if (activePointerId == -1) {
                        // A move with no tracked pointer is logged and never intercepted.
                        Timber.e(IllegalArgumentException("Got ACTION_MOVE event but don't have an active pointer id."))
                        return false
                    }
                    val findPointerIndex = motionEvent.findPointerIndex(activePointerId)
                    if (findPointerIndex < 0) {
                        return false
                    }
                    startDragIfNeeded(motionEvent.getY(findPointerIndex))
                }
                MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(motionEvent)
            }
            return isBeingDragged
        }
        return false
    }

    /**
     * The content is forced to fill the padded area exactly, and the icon gets a fixed size of
     * four icon sizes by one. The icon's child index is recorded for getChildDrawingOrder.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (target == null) {
            ensureTarget()
        }
        val view = target ?: return
        view.measure(
            MeasureSpec.makeMeasureSpec(
                measuredWidth - paddingLeft - paddingRight,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(
                measuredHeight - paddingTop - paddingBottom,
                MeasureSpec.EXACTLY
            )
        )
        mPullToClearIconLayout?.measure(
            MeasureSpec.makeMeasureSpec(iconLayoutWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(iconLayoutHeight, MeasureSpec.EXACTLY)
        )
        iconChildIndex = -1
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (childAt === this.mPullToClearIconLayout) {
                this.iconChildIndex = index
                return
            }
        }
    }

    /**
     * If the target is still unknown, it is found here but this pass lays nothing out.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width: Int = measuredWidth
        val height: Int = measuredHeight
        if (childCount == 0) {
            return
        }
        if (target == null) {
            ensureTarget()
            return
        }
        val paddingLeft = getPaddingLeft()
        val paddingTop = getPaddingTop()
        val viewWidth = (width - getPaddingLeft() - getPaddingRight())
        val viewHeight = (height - getPaddingTop() - getPaddingBottom())

        // The content fills the area inside the padding.
        target?.layout(paddingLeft, paddingTop, viewWidth + paddingLeft, viewHeight + paddingTop)

        val iconMeasuredWidth: Int = mPullToClearIconLayout?.measuredWidth ?: 0
        val iconMeasuredHeight: Int = mPullToClearIconLayout?.measuredHeight ?: 0

        // The icon is centred horizontally and placed at mCurrentTargetOffsetTop, so a new layout
        // keeps it wherever the last offset put it.
        mPullToClearIconLayout?.layout(
                (width / 2) - (iconMeasuredWidth / 2),
                mCurrentTargetOffsetTop,
                (width / 2) + (iconMeasuredWidth / 2),
                iconMeasuredHeight + mCurrentTargetOffsetTop)
    }

    /**
     * Moves the icon relative to where it is now. bringToFront moves it to the end of the child
     * list and requests a layout, which reads mCurrentTargetOffsetTop, so updating that field
     * right away keeps the move in place.
     */
    fun offsetIconLayout(offset: Int, requiresUpdate: Boolean) {
        mPullToClearIconLayout?.bringToFront()
        mPullToClearIconLayout?.offsetTopAndBottom(offset)
        mCurrentTargetOffsetTop = mPullToClearIconLayout?.top ?: 0
    }

    // The icon layout is drawn last so that it stays above the target view
    override fun getChildDrawingOrder(childCount: Int, iIndex: Int): Int {
        // For example, with three children and the icon at index 0, drawing slots 0, 1 and 2 map
        // to children 1, 2 and 0.
        return if (this.iconChildIndex < 0) iIndex else if (iIndex == childCount - 1) iconChildIndex else if (iIndex >= iconChildIndex) iIndex + 1 else iIndex
    }

    /**
     * Returns true to keep receiving the gesture, false when a pull is not allowed, on cancel,
     * after a release, or when a move goes above the drag start.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        var onTouchEvent: Boolean = true
        if (ignoreTouch && motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            ignoreTouch = false
        }
        if (isEnabled) {
            if (!ignoreTouch && !canChildScrollUp() && !mRefreshing && !nestedScrollInProgress) {
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        activePointerId = motionEvent.getPointerId(0)
                        isBeingDragged = false
                    }
                    MotionEvent.ACTION_UP -> {
                        val pointerIndex = motionEvent.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            Timber.e(IllegalArgumentException("Got ACTION_UP event but don't have an active pointer id."))
                            onTouchEvent = false
                        } else {
                            if (isBeingDragged) {
                                // The release distance is half the finger travel past dragStartY,
                                // matching the move handling below.
                                val y: Float = (motionEvent.getY(pointerIndex) - dragStartY) * 0.5f
                                isBeingDragged = false
                                onPullReleased(y)
                            }
                            activePointerId = -1
                            onTouchEvent = false
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> onTouchEvent = false
                    MotionEvent.ACTION_MOVE -> {
                        val pointerIndex = motionEvent.findPointerIndex(activePointerId)
                        if (pointerIndex < 0) {
                            Timber.e(IllegalArgumentException("Got ACTION_MOVE event but have an invalid active pointer id."))
                            onTouchEvent = false
                        } else {
                            val y: Float = motionEvent.getY(pointerIndex)
                            startDragIfNeeded(y)
                            if (isBeingDragged) {
                                // Halving the finger travel makes the icon follow at half speed.
                                // Moving back above the drag start neither updates the icon nor
                                // claims the event.
                                val overscrollTop = (y - this.dragStartY) * 0.5f
                                onTouchEvent = overscrollTop > 0
                                if (onTouchEvent) {
                                    updatePullProgress(overscrollTop)
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        val actionIndex: Int = motionEvent.actionIndex
                        if (actionIndex < 0) {
                            Timber.e(IllegalArgumentException("Got ACTION_POINTER_DOWN event but have an invalid action index."))
                            onTouchEvent = false
                        } else {
                            // The newest pointer to go down takes over the pull.
                            activePointerId = motionEvent.getPointerId(actionIndex)
                        }
                    }
                    MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(motionEvent)
                }
            } else {
                onTouchEvent = false
            }
        } else {
            onTouchEvent = false
        }
        return onTouchEvent
    }

    /**
     * The NestedScrollingChild methods below only delegate to the helper, which passes nested
     * scrolls on to this view's own parent.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingChildHelper.hasNestedScrollingParent()
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollingChildHelper.isNestedScrollingEnabled()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled)
    }

    /**
     * Fired by refreshAnimationListener only when mNotify is true, which happens after a user
     * release and not after setRefreshing(true).
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    /**
     * Receives true when the pull crosses into the release zone and false when it drops back below
     * it.
     */
    interface OnAlphaFadeListener {
        fun onAlphaFade(isFaded: Boolean)
    }

    companion object {
        /**
         * Read in init, where index 0 gives the android:enabled value.
         */
        private val LAYOUT_ATTRS = intArrayOf(android.R.attr.enabled)
    }

}
