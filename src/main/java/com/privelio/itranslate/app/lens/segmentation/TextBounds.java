/*
 * Derives geometry for recognised text from a non-empty list of polygons: an outline path, its
 * bounding rectangle, a reading direction, one oriented four-corner polygon, edge midpoints, two
 * lengths and four strip-shaped regions next to the edges. Every value is a Kotlin Lazy, computed
 * on first access and then cached. The values chain: the oriented polygon needs the bounds and
 * direction, the midpoints need the oriented polygon, and the strips need midpoints, center and
 * getWidth. Corners 0 and 1 of the oriented polygon form its top edge, 1 and 2 its right, 2 and 3
 * its bottom, and 3 and 0 its left, as the midpoint getters show. The two overlap tests check
 * whether the midpoint between opposite corners of two instances falls inside one of these strips.
 */
package com.privelio.itranslate.app.lens.segmentation;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Declares no abstract methods; subclasses differ only in the polygon list they pass up.
 */
public abstract class TextBounds {

    /**
     * Kept as passed, not copied. Direction and the single-polygon case of orientedPoly both read
     * its first entry, which is why the constructor demands at least one polygon.
     */
    private final List<Polygon> polys;

    /**
     * Bounding rectangle of the outline
     */
    private final Lazy<RectF> bounds = LazyKt.lazy(new Function0<RectF>() {

        @Override
        public RectF invoke() {
            RectF rect = new RectF();
            // The rectangle covers the union of every polygon's path and is axis-aligned even when
            // the text is rotated.
            getOutline().computeBounds(rect, true);
            return rect;
        }
    });

    /**
     * Outline of all bounding polygons
     */
    private final Lazy<Path> outline = LazyKt.lazy(new Function0<Path>() {

        @Override
        public Path invoke() {
            Path path = new Path();
            // Each polygon's path is appended in turn; the combined path is read only by the
            // bounds computation above.
            for (Polygon poly : polys) {
                path.addPath(poly.getPath());
            }
            return path;
        }
    });

    /**
     * The element as a single polygon whose corners are ordered by the reading direction
     */
    @SuppressWarnings("WeakerAccess")
    private final Lazy<Polygon> orientedPoly = LazyKt.lazy(new Function0<Polygon>() {

        @Override
        public Polygon invoke() {
            // A single polygon is returned unchanged, keeping whatever corner order its creator
            // gave it; this is the case for every TextElement.
            if (polys.size() == 1) {
                return CollectionsKt.first(polys);
            } else {
                // With several polygons their axis-aligned bounding rectangle is used instead,
                // listed top-left, top-right, bottom-right, bottom-left in screen coordinates
                // where y grows downwards.
                List<PointF> points = new ArrayList<>();
                points.add(new PointF(getBounds().left, getBounds().top));
                points.add(new PointF(getBounds().right, getBounds().top));
                points.add(new PointF(getBounds().right, getBounds().bottom));
                points.add(new PointF(getBounds().left, getBounds().bottom));
                // The rectangle corners are rotated to match the direction: x == -1 starts at
                // bottom-right, y == 1 at top-right and y == -1 at bottom-left. Example: bounds
                // (0,0)-(100,20) with direction (0,1) give (100,0),(100,20),(0,20),(0,0).
                if (getDirection().x == 1) {
                    return new Polygon(points);
                } else if (getDirection().x == -1) {
                    return new Polygon(
                            CollectionsKt.listOf(points.get(2), points.get(3), points.get(0), points.get(1))
                    );
                } else if (getDirection().y == 1) {
                    return new Polygon(
                            CollectionsKt.listOf(points.get(1), points.get(2), points.get(3), points.get(0))
                    );
                } else if (getDirection().y == -1) {
                    return new Polygon(
                            CollectionsKt.listOf(points.get(3), points.get(0), points.get(1), points.get(2))
                    );
                } else {
                    return new Polygon(points);
                }
            }
        }
    });

    /**
     * The four midpoints below average pairs of oriented corners. For corners
     * (0,0),(100,0),(100,20),(0,20) they are left (0,10), right (100,10), top (50,0) and bottom
     * (50,20); later examples reuse these corners.
     */
    @SuppressWarnings("WeakerAccess")
    private final Lazy<PointF> leftMid =
            LazyKt.lazy(new Function0<PointF>() {

                @Override
                public PointF invoke() {
                    return new PointF(
                            (getOrientedPoly().getPoints().get(0).x + getOrientedPoly().getPoints().get(3).x) / 2,
                            (getOrientedPoly().getPoints().get(0).y + getOrientedPoly().getPoints().get(3).y) / 2
                    );
                }
            });

    private final Lazy<PointF> rightMid =
            LazyKt.lazy(new Function0<PointF>() {

                @Override
                public PointF invoke() {
                    return new PointF(
                            (getOrientedPoly().getPoints().get(1).x + getOrientedPoly().getPoints().get(2).x) / 2,
                            (getOrientedPoly().getPoints().get(1).y + getOrientedPoly().getPoints().get(2).y) / 2
                    );
                }
            });

    private final Lazy<PointF> topMid =
            LazyKt.lazy(new Function0<PointF>() {

                @Override
                public PointF invoke() {
                    return new PointF(
                            (getOrientedPoly().getPoints().get(0).x + getOrientedPoly().getPoints().get(1).x) / 2,
                            (getOrientedPoly().getPoints().get(0).y + getOrientedPoly().getPoints().get(1).y) / 2
                    );
                }
            });

    private final Lazy<PointF> bottomMid =
            LazyKt.lazy(new Function0<PointF>() {

                @Override
                public PointF invoke() {
                    return new PointF(
                            (getOrientedPoly().getPoints().get(2).x + getOrientedPoly().getPoints().get(3).x) / 2,
                            (getOrientedPoly().getPoints().get(2).y + getOrientedPoly().getPoints().get(3).y) / 2
                    );
                }
            });

    /**
     * Midpoint of the left and right midpoints, (50,10) in the example. For a non-rectangular
     * quadrilateral it need not equal the midpoint of top and bottom.
     */
    private final Lazy<PointF> center =
            LazyKt.lazy(new Function0<PointF>() {

                @Override
                public PointF invoke() {
                    return new PointF((getLeftMid().x + getRightMid().x) / 2,
                            (getLeftMid().y + getRightMid().y) / 2);
                }
            });

    /**
     * Distance between the top and bottom midpoints, i.e. the extent across the reading direction.
     * It is 20 in the example, whereas getHeight gives 100 along the direction. The strips and
     * overlap tests rely on exactly these meanings.
     */
    private final Lazy<Float> width =
            LazyKt.lazy(new Function0<Float>() {
                @Override
                public Float invoke() {
                    return (float) Math.hypot(getBottomMid().x - getTopMid().x, getBottomMid().y - getTopMid().y);
                }
            });

    /**
     * Distance between the left and right midpoints, 100 in the example.
     */
    private final Lazy<Float> height =
            LazyKt.lazy(new Function0<Float>() {
                @Override
                public Float invoke() {
                    return (float) Math.hypot(getRightMid().x - getLeftMid().x, getRightMid().y - getLeftMid().y);
                }
            });

    /**
     * Area along the right edge, reaching outwards by the width
     */
    @SuppressWarnings("WeakerAccess")
    private final Lazy<Polygon> rightPoly = LazyKt.lazy(new Function0<Polygon>() {

        @Override
        public Polygon invoke() {
            // The vector from leftMid to the center points towards the right edge; it is
            // normalised, then scaled by getWidth. In the example, (50,0) becomes (1,0) and then
            // (20,0). If leftMid equals the center its length is 0 and the float division gives
            // NaN coordinates.
            PointF centerToRightMid = new PointF(getCenter().x - getLeftMid().x,
                    getCenter().y - getLeftMid().y);
            PointF width = new PointF(centerToRightMid.x / centerToRightMid.length()
                    * getWidth(),
                    centerToRightMid.y / centerToRightMid.length()
                            * getWidth());
            // The outer corners lie getWidth beyond corners 1 and 2: (120,0) and (120,20) in the
            // example.
            PointF farRight1 = new PointF(getOrientedPoly().getPoints().get(1).x + width.x,
                    getOrientedPoly().getPoints().get(1).y + width.y);
            PointF farRight2 = new PointF(getOrientedPoly().getPoints().get(2).x + width.x,
                    getOrientedPoly().getPoints().get(2).y + width.y);
            // The inner corners reach a third of getWidth back inside the element, (93.33,0) and
            // (93.33,20), so the strip overlaps the right edge slightly.
            PointF nearLeft1 = new PointF(getOrientedPoly().getPoints().get(1).x - width.x / 3,
                    getOrientedPoly().getPoints().get(1).y - width.y / 3);
            PointF nearLeft2 = new PointF(getOrientedPoly().getPoints().get(2).x - width.x / 3,
                    getOrientedPoly().getPoints().get(2).y - width.y / 3);
            return new Polygon(
                    CollectionsKt.listOf(nearLeft1, farRight1, farRight2, nearLeft2)
            );
        }
    });

    /**
     * Area along the left edge, reaching outwards by the width
     */
    private final Lazy<Polygon> leftPoly =
            LazyKt.lazy(new Function0<Polygon>() {

                @Override
                public Polygon invoke() {
                    // This mirrors rightPoly: the vector from rightMid to the center points left,
                    // giving an offset of (-20,0) in the example.
                    PointF centerToLeftMid = new PointF(getCenter().x - getRightMid().x,
                            getCenter().y - getRightMid().y);
                    PointF width = new PointF(centerToLeftMid.x / centerToLeftMid.length()
                            * getWidth(),
                            centerToLeftMid.y / centerToLeftMid.length()
                                    * getWidth());
                    // The outer corners (-20,0) and (-20,20) lie beyond corners 0 and 3. The inner
                    // corners (6.67,0) and (6.67,20) reach a third of getWidth inside.
                    PointF farLeft1 = new PointF(getOrientedPoly().getPoints().get(0).x + width.x,
                            getOrientedPoly().getPoints().get(0).y + width.y);
                    PointF farLeft2 = new PointF(getOrientedPoly().getPoints().get(3).x + width.x,
                            getOrientedPoly().getPoints().get(3).y + width.y);
                    PointF nearRight1 = new PointF(getOrientedPoly().getPoints().get(0).x - width.x / 3,
                            getOrientedPoly().getPoints().get(0).y - width.y / 3);
                    PointF nearRight2 = new PointF(getOrientedPoly().getPoints().get(3).x - width.x / 3,
                            getOrientedPoly().getPoints().get(3).y - width.y / 3);
                    return new Polygon(
                            CollectionsKt.listOf(farLeft1, nearRight1, nearRight2, farLeft2)
                    );
                }
            });

    /**
     * Area below the bottom edge, reaching outwards by half the width
     */
    private final Lazy<Polygon> bottomPoly =
            LazyKt.lazy(new Function0<Polygon>() {

                @Override
                public Polygon invoke() {
                    // The vector from topMid to the center points downwards and is scaled to half
                    // of getWidth: (0,10) becomes (0,1) and then (0,10).
                    PointF centerToTopMid = new PointF(getCenter().x - getTopMid().x,
                            getCenter().y - getTopMid().y);
                    PointF width = new PointF(
                            centerToTopMid.x / centerToTopMid.length() * getWidth() / 2,
                            centerToTopMid.y / centerToTopMid.length() * getWidth() / 2
                    );
                    // The strip runs from the bottom edge (corners 3 and 2) out to y 30 in the
                    // example. Unlike the side strips, it does not reach inside the element.
                    PointF farBottom1 = new PointF(getOrientedPoly().getPoints().get(3).x + width.x,
                            getOrientedPoly().getPoints().get(3).y + width.y);
                    PointF farBottom2 = new PointF(getOrientedPoly().getPoints().get(2).x + width.x,
                            getOrientedPoly().getPoints().get(2).y + width.y);
                    return new Polygon(
                            CollectionsKt.listOf(getOrientedPoly().getPoints().get(3),
                                    getOrientedPoly().getPoints().get(2), farBottom2, farBottom1)
                    );
                }
            });

    /**
     * Area above the top edge, reaching outwards by half the width
     */
    private final Lazy<Polygon> topPoly =
            LazyKt.lazy(new Function0<Polygon>() {

                @Override
                public Polygon invoke() {
                    // The vector from bottomMid to the center points upwards, giving an offset of
                    // (0,-10) in the example, so the strip spans y -10 to 0.
                    PointF centerToBottomMid = new PointF(getCenter().x - getBottomMid().x,
                            getCenter().y - getBottomMid().y);
                    PointF width = new PointF(
                            centerToBottomMid.x / centerToBottomMid.length() * getWidth() / 2,
                            centerToBottomMid.y / centerToBottomMid.length() * getWidth() / 2
                    );
                    PointF farTop1 = new PointF(getOrientedPoly().getPoints().get(0).x + width.x,
                            getOrientedPoly().getPoints().get(0).y + width.y);
                    PointF farTop2 = new PointF(getOrientedPoly().getPoints().get(1).x + width.x,
                            getOrientedPoly().getPoints().get(1).y + width.y);
                    // The polygon runs from half of getWidth() above the top edge down to the
                    // top corners, so it does not cover the element itself.
                    return new Polygon(
                            CollectionsKt.listOf(farTop1, farTop2, getOrientedPoly().getPoints().get(1),
                                    getOrientedPoly().getPoints().get(0))
                    );
                }
            });

    /**
     * Reading direction of the first polygon as a unit step along either x or y
     */
    private final Lazy<Point> direction =
            LazyKt.lazy(new Function0<Point>() {

                @Override
                public Point invoke() {
                    // Only the first polygon's edge from corner 0 to corner 1 decides the
                    // direction. For a TextBlock this is the first word of the first line.
                    PointF p1 = CollectionsKt.first(polys).getPoints().get(0);
                    PointF p2 = CollectionsKt.first(polys).getPoints().get(1);
                    PointF dir = new PointF(p2.x - p1.x, p2.y - p1.y);

                    int x;
                    int y;
                    // The dominant axis wins, and ties go to the vertical axis: an edge (10,2)
                    // gives (1,0), (-3,3) gives (0,1), and a zero-length edge gives (0,-1) because
                    // dy > 0 is false.
                    if (Math.abs(dir.x) > Math.abs(dir.y)) {
                        x = dir.x > 0 ? 1 : -1;
                        y = 0;
                    } else {
                        x = 0;
                        y = dir.y > 0 ? 1 : -1;
                    }
                    return new Point(x, y);
                }
            });

    public TextBounds(List<Polygon> polys) {
        super();
        // polys is assigned before the emptiness check. The Lazy fields read polys only on first
        // access, so nothing is computed during construction.
        this.polys = polys;
        // sneakyThrow throws the checked Exception itself, so callers get an undeclared checked
        // exception; the outer throw only satisfies the compiler.
        if (polys.isEmpty()) throw TextBounds.<RuntimeException>sneakyThrow(new Exception("Cannot create text bounds without at least 1 poly"));
    }

    private Path getOutline() {
        return outline.getValue();
    }

    private PointF getLeftMid() {
        return leftMid.getValue();
    }

    private PointF getRightMid() {
        return rightMid.getValue();
    }

    private PointF getTopMid() {
        return topMid.getValue();
    }

    private PointF getBottomMid() {
        return bottomMid.getValue();
    }

    /**
     * The first call to any public getter starts the lazy chain; getBounds first builds the
     * outline path.
     */
    public final RectF getBounds() {
        return bounds.getValue();
    }

    public final Polygon getOrientedPoly() {
        return orientedPoly.getValue();
    }

    public final PointF getCenter() {
        return center.getValue();
    }

    public final float getWidth() {
        return width.getValue();
    }

    public final float getHeight() {
        return height.getValue();
    }

    public final Polygon getRightPoly() {
        return rightPoly.getValue();
    }

    public final Polygon getLeftPoly() {
        return leftPoly.getValue();
    }

    public final Polygon getBottomPoly() {
        return bottomPoly.getValue();
    }

    public final Polygon getTopPoly() {
        return topPoly.getValue();
    }

    public final Point getDirection() {
        return direction.getValue();
    }

    public final boolean overlapsVertically(@NonNull TextBounds otherElement) {
        // The midpoint between the other's corner 3 and this element's corner 1 is tested. If this
        // element has the larger getHeight, its topPoly is used; otherwise, ties included, the
        // other's bottomPoly is used. Example: for other (0,0)-(100,20) and this (0,30)-(100,50),
        // the midpoint of (0,20) and (100,30) is (50,25). Equal heights select the other's
        // bottomPoly, which spans y 20 to 30.
        Segment segment = new Segment(otherElement.getOrientedPoly().getPoints().get(3),
                getOrientedPoly().getPoints().get(1));
        return getHeight() > otherElement.getHeight() ? getTopPoly().contains(segment.getMidpoint()) :
                otherElement.getBottomPoly().contains(segment.getMidpoint());
    }

    public final boolean overlapsHorizontally(@NonNull TextBounds otherElement) {
        // The midpoint between the other's corner 1 and this element's corner 3 is tested. If this
        // element has the larger getWidth, its leftPoly is used; otherwise, ties included, the
        // other's rightPoly is used. Example: for other (0,0)-(100,20) and this (110,0)-(200,20),
        // the midpoint is (105,10), inside the other's rightPoly, which spans x 93.33 to 120.
        Segment segment = new Segment(otherElement.getOrientedPoly().getPoints().get(1),
                getOrientedPoly().getPoints().get(3));
        return getWidth() > otherElement.getWidth() ? getLeftPoly().contains(segment.getMidpoint()) :
                otherElement.getRightPoly().contains(segment.getMidpoint());
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the given Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
