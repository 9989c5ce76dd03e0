/*
 * Sorts paragraphs so that the one whose center lies nearest (0.5, 0.5) comes first. compare only
 * casts both arguments and delegates, so anything other than a LensParagraph throws
 * ClassCastException.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import android.graphics.PointF;

import com.privelio.itranslate.app.lens.ocr.LensParagraph;

import java.util.Comparator;

// Orders paragraphs by the distance of their center from the middle of the image
final class DistanceComparator implements Comparator {
    public static final DistanceComparator INSTANCE = new DistanceComparator();

    @Override
    public int compare(Object a, Object b) {
        return this.compareParagraphs((LensParagraph)a, (LensParagraph)b);
    }

    public final int compareParagraphs(LensParagraph paragraphA, LensParagraph paragraphB) {
        PointF pointA = paragraphA.getCenter();
        PointF pointB = paragraphB.getCenter();
        // Plain Euclidean distance from (0.5, 0.5). For example, a center at (0.8, 0.9) gives
        // sqrt(0.3² + 0.4²) = sqrt(0.09 + 0.16) = 0.5; equal distances return 0.
        double distA = Math.sqrt(Math.pow(pointA.x - 0.5, 2.0) + Math.pow(pointA.y - 0.5, 2.0));
        double distB = Math.sqrt(Math.pow(pointB.x - 0.5, 2.0) + Math.pow(pointB.y - 0.5, 2.0));
        return distA < distB ? -1 : (distB < distA ? 1 : 0);
    }
}
