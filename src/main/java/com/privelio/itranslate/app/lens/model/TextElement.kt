package com.privelio.itranslate.app.lens.model

import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.hypot

internal abstract class TextElement constructor(private val polys : List<Polygon>) {

    /**
     * Every element needs at least one polygon, so a Line or TextBlock built from an empty list
     * throws here.
     */
    init {
        if (polys.isEmpty()) {
            throw Exception("Cannot create text bounds without at least 1 poly")
        }
    }

    /**
     * Picks the first poly and returns a point that shows the direction of the text in the image
     */
    val direction : Point by lazy { computeDirection() }
    /**
     * Uses only the first two points of the first polygon, so that polygon needs at least 2
     * points. A tie between |x| and |y|, including a zero vector, falls to the vertical branch.
     * Example: (10,5) to (30,8) gives (1,0).
     */
    private fun computeDirection() : Point {
        val firstPoly = polys.first()
        var firstPoint = PointF(firstPoly.pointList[0].x, firstPoly.pointList[0].y)
        var secondPoint = PointF(firstPoly.pointList[1].x, firstPoly.pointList[1].y)
        val vector = PointF(secondPoint.x - firstPoint.x, secondPoint.y - firstPoint.y)
        if (abs(vector.x) > abs(vector.y)) {
            return Point(if (vector.x > 0) 1 else -1, 0)
        } else {
            return Point(0, if (vector.y > 0) 1 else -1)
        }
    }

    private val path : Path by lazy { computePath() }
    private fun computePath() : Path {
        val path = Path()
        for (poly in polys.withIndex()) {
            path.addPath(poly.value.path)
        }
        return path
    }

    val bounds : RectF by lazy { computeBounds() }
    private fun computeBounds() : RectF {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        return bounds
    }

    val boundingPoly : Polygon by lazy { computeBoundingPoly() }

    /**
     * A single poly is used as it is; otherwise a new poly is built from the bounds
     *
     * Corners are ordered by the text direction
     */
    private fun computeBoundingPoly() : Polygon {
        // A single polygon is kept with its own rotation. Several polygons are replaced by their
        // axis-aligned box.
        if (polys.size == 1) {
            return polys.first()
        }
        val points = mutableListOf<PointF>()
        points.add(PointF(bounds.left, bounds.top))
        points.add(PointF(bounds.right, bounds.top))
        points.add(PointF(bounds.right, bounds.bottom))
        points.add(PointF(bounds.left, bounds.bottom))

        // The box corners are rotated so that index 0 is the top-left relative to reading
        // direction. All later corner lookups depend on this order.
        if (this.direction.x == 1) {
            return Polygon(points)
        } else if (this.direction.x == -1) {
            return Polygon(listOf(points[2], points[3], points[0], points[1]))
        } else if (this.direction.y == 1) {
            return Polygon(listOf(points[1], points[2], points[3], points[0]))
        } else if (this.direction.y == -1) {
            return Polygon(listOf(points[3], points[0], points[1], points[2]))
        } else {
            return Polygon(points)
        }
    }

    private val leftMid : PointF by lazy { computeLeftMid() }
    private val rightMid : PointF by lazy { computeRightMid() }
    private val topMid : PointF by lazy { computeTopMid() }
    private val bottomMid : PointF by lazy { computeBottomMid() }
    val center : PointF by lazy { computeCenter() }
    val height : Float by lazy { computeHeight() }
    val width : Float by lazy { computeWidth() }

    /**
     * The midpoints below need at least 4 points, in the order top-left, top-right, bottom-right,
     * bottom-left relative to the text.
     */
    private fun computeLeftMid() : PointF {
        return PointF((boundingPoly.pointList[0].x + boundingPoly.pointList[3].x) / 2.0f, (boundingPoly.pointList[0].y + boundingPoly.pointList[3].y) / 2.0f)
    }

    private fun computeRightMid() : PointF {
        return PointF((boundingPoly.pointList[1].x + boundingPoly.pointList[2].x) / 2.0f, (boundingPoly.pointList[1].y + boundingPoly.pointList[2].y) / 2.0f)
    }

    private fun computeTopMid() : PointF {
        return PointF((boundingPoly.pointList[0].x + boundingPoly.pointList[1].x) / 2.0f, (boundingPoly.pointList[0].y + boundingPoly.pointList[1].y) / 2.0f)
    }

    private fun computeBottomMid() : PointF {
        return PointF((boundingPoly.pointList[2].x + boundingPoly.pointList[3].x) / 2.0f, (boundingPoly.pointList[2].y + boundingPoly.pointList[3].y) / 2.0f)
    }

    private fun computeCenter() : PointF {
        return PointF((leftMid.x + rightMid.x) / 2.0f, (leftMid.y + rightMid.y) / 2.0f)
    }

    /**
     * Measured between edge midpoints, so it follows the rotation. Example: box (0,0)-(40,10) read
     * left to right has width 40 and height 10.
     */
    private fun computeHeight() : Float {
        return hypot((bottomMid.x - topMid.x).toDouble(), (bottomMid.y - topMid.y).toDouble()).toFloat()
    }

    private fun computeWidth() : Float {
        return hypot((rightMid.x - leftMid.x).toDouble(), (rightMid.y - leftMid.y).toDouble()).toFloat()
    }

    val rightExtended : Polygon by lazy { computeRightExtended() }

    /**
     * Computes an extended bounding polygon in the right direction
     */
    private fun computeRightExtended() : Polygon {
        // The unit vector along the reading direction is scaled to the element's height. The right
        // edge is pushed forward by height and back by height/3. Example: box x 0..40, height 10
        // gives x 36.67..50. A zero width divides by zero and gives NaN coordinates.
        val vector = PointF(this.center.x - this.leftMid.x, this.center.y - this.leftMid.y)
        var axisMoveVector = PointF(vector.x / vector.length() * this.height, vector.y / vector.length() * this.height)
        var topRight = PointF(this.boundingPoly.pointList[1].x + axisMoveVector.x, this.boundingPoly.pointList[1].y + axisMoveVector.y)
        var bottomRight = PointF(this.boundingPoly.pointList[2].x + axisMoveVector.x, this.boundingPoly.pointList[2].y + axisMoveVector.y)
        var topLeft = PointF(this.boundingPoly.pointList[1].x - axisMoveVector.x / 3.0f, this.boundingPoly.pointList[1].y - axisMoveVector.y / 3.0f)
        var bottomLeft = PointF(this.boundingPoly.pointList[2].x - axisMoveVector.x / 3.0f, this.boundingPoly.pointList[2].y - axisMoveVector.y / 3.0f)

        return Polygon(listOf(topLeft, topRight, bottomRight, bottomLeft))
    }

    val leftExtended : Polygon by lazy { computeLeftExtended() }

    /**
     * Computes an extended bounding polygon in the left direction
     */
    private fun computeLeftExtended() : Polygon {
        // Mirror of rightExtended at the left edge. Example: box x 0..40, height 10 gives x
        // -10..3.33.
        val vector = PointF(this.center.x - this.rightMid.x, this.center.y - this.rightMid.y);
        var axisMoveVector = PointF(vector.x / vector.length() * this.height, vector.y / vector.length() * this.height)
        var topLeft = PointF(this.boundingPoly.pointList[0].x + axisMoveVector.x, this.boundingPoly.pointList[0].y + axisMoveVector.y)
        var bottomLeft = PointF(this.boundingPoly.pointList[3].x + axisMoveVector.x, this.boundingPoly.pointList[3].y + axisMoveVector.y)
        var topRight = PointF(this.boundingPoly.pointList[0].x - axisMoveVector.x / 3.0f, this.boundingPoly.pointList[0].y - axisMoveVector.y / 3.0f)
        var bottomRight = PointF(this.boundingPoly.pointList[3].x - axisMoveVector.x / 3.0f, this.boundingPoly.pointList[3].y - axisMoveVector.y / 3.0f)

        return Polygon(listOf(topLeft, topRight, bottomRight, bottomLeft))
    }

    val bottomHalf : Polygon by lazy { computeBottomHalf() }

    /**
     * Creates a vertical polygon that represents the bottom half of this TextElement
     */
    private fun computeBottomHalf() : Polygon {
        // The vector points from the top edge toward the bottom, so this is a band of height/2
        // below the bottom edge. Example: box y 0..10 gives y 10..15.
        val vector = PointF(this.center.x - this.topMid.x, this.center.y - this.topMid.y)
        var axisMoveVector = PointF(vector.x / vector.length() * this.height / 2.0f, vector.y / vector.length() * this.height / 2.0f)

        var top1 = PointF(this.boundingPoly.pointList[3].x + axisMoveVector.x, this.boundingPoly.pointList[3].y + axisMoveVector.y)
        var top2 = PointF(this.boundingPoly.pointList[2].x + axisMoveVector.x, this.boundingPoly.pointList[2].y + axisMoveVector.y)

        return Polygon(listOf(boundingPoly.pointList[3], boundingPoly.pointList[2], top2, top1))
    }

    val topHalf : Polygon by lazy { computeTopHalf() }

    /**
     * Creates a vertical polygon that represents the top half of this TextElement
     */
    private fun computeTopHalf() : Polygon {
        // The vector points upward, so this is a band of height/2 above the top edge.
        // Example: box y 0..10 gives y -5..0.
        val vector = PointF(this.center.x - this.bottomMid.x, this.center.y - this.bottomMid.y)
        var axisMoveVector = PointF(vector.x / vector.length() * this.height / 2.0f, vector.y / vector.length() * this.height / 2.0f)

        var bottom1 = PointF(this.boundingPoly.pointList[0].x + axisMoveVector.x, this.boundingPoly.pointList[0].y + axisMoveVector.y)
        var bottom2 = PointF(this.boundingPoly.pointList[1].x + axisMoveVector.x, this.boundingPoly.pointList[1].y + axisMoveVector.y)

        return Polygon(listOf(bottom1, bottom2, this.boundingPoly.pointList[1], this.boundingPoly.pointList[0]))
    }

    /**
     * Checks whether the other [TextElement] is connected to this one vertically. Used in the context of textBlock to check if 2 lines between them can be made into one
     * @param otherElement other [TextElement]
     * @return true if the [TextElement]s are vertically connected
     */
    fun isVerticallyAligned(otherElement : TextElement) : Boolean {
        // Takes the midpoint between the other's bottom-left and this one's top-right, then tests
        // it against the wider element's region.
        var bottomSegment = LineSegment(otherElement.boundingPoly.pointList[3], this.boundingPoly.pointList[1])
        var midPoint = bottomSegment.midpoint
        return if (this.width > otherElement.width) {
            this.topHalf.contains(midPoint)
        } else {
            otherElement.bottomHalf.contains(midPoint)
        }
    }

    /**
     * Checks whether the other [TextElement] is connected to this one horizontally. Used in the context of textLine to check if 2 words between them can be made into one
     * @param otherElement [TextElement] the word to compare to
     * @return true if the [TextElement]s are horizontally connected
     */
    fun isHorizontallyAligned(otherElement : TextElement) : Boolean {
        // Takes the midpoint between the other's top-right and this one's bottom-left, then tests
        // it against the taller element's region. Example: A x 0..40, B x 45..80, both y 0..10,
        // gives midpoint (42.5,5), inside A.rightExtended (x 36.67..50).
        val connectingSegment = LineSegment(otherElement.boundingPoly.pointList[1], this.boundingPoly.pointList[3])
        val segmentMidpoint = connectingSegment.midpoint
        return if (this.height > otherElement.height) {
            this.leftExtended.contains(segmentMidpoint)
        } else {
            otherElement.rightExtended.contains(segmentMidpoint)
        }
    }
}
