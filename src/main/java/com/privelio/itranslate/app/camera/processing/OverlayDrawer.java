/*
 * Draws outlines of text geometry directly onto a bitmap. Every method treats polygon points as
 * fractions of the bitmap size, scaling x by the width and y by the height. Each call builds a
 * fresh Canvas and Paint and draws plain line segments, and a null bitmap makes each public method
 * do nothing. drawPolygon closes each shape by joining the last point back to the first, while
 * drawPolyline leaves its path open.
 */
package com.privelio.itranslate.app.camera.processing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.privelio.itranslate.app.lens.segmentation.Polygon;
import com.privelio.itranslate.app.lens.segmentation.TextBlock;
import com.privelio.itranslate.app.lens.segmentation.TextElement;
import com.privelio.itranslate.app.lens.segmentation.TextLine;

import java.util.Iterator;
import java.util.List;

public final class OverlayDrawer {

    // Draws the closed outline of a polygon given in coordinates relative to the canvas size
    private final void drawPolygon(Canvas canvas, Polygon polygon, Paint paint) {
        List<PointF> path = polygon.getPath();
        int size = path.size();

        for (int i = 0; i < size; ++i) {
            // Example: the point (0.5, 0.25) on an 800x600 canvas lands at (400, 150).
            float startX = path.get(i).x * (float) canvas.getWidth();
            float startY = path.get(i).y * (float) canvas.getHeight();
            int next = i + 1;
            // next % size wraps the last index to 0, which closes the shape. A one-point polygon
            // yields a zero-length line, and an empty one draws nothing.
            canvas.drawLine(startX, startY, path.get(next % path.size()).x * (float) canvas.getWidth(), path.get(next % path.size()).y * (float) canvas.getHeight(), paint);
        }

    }

    public final void drawTextAnnotations(Bitmap bitmap, List<TextElement> visionTextAnnotations) {
        if (bitmap != null) {
            // A Canvas can only wrap a mutable bitmap, so callers must pass one.
            Canvas canvas = new Canvas(bitmap);
            Paint box = new Paint();
            box.setColor(-16777216);
            box.setStrokeWidth(2.0F);
            Paint polygon = new Paint();
            polygon.setColor(-65536);
            polygon.setStrokeWidth(2.0F);
            Iterator<TextElement> iterator = visionTextAnnotations.iterator();

            // Each element's bounds are drawn as a closed outline, as in drawPolygon, and every
            // outline here uses the box paint.
            while (iterator.hasNext()) {
                TextElement element = iterator.next();
                List<PointF> path = element.getBounds().getPath();
                int size = path.size();

                for (int i = 0; i < size; ++i) {
                    float startX = path.get(i).x * (float) bitmap.getWidth();
                    float startY = path.get(i).y * (float) bitmap.getHeight();
                    int next = i + 1;
                    float endX = path.get(next % path.size()).x;
                    float width = (float) bitmap.getWidth();
                    canvas.drawLine(startX, startY, width * endX, path.get(next % path.size()).y * (float) bitmap.getHeight(), box);
                }
            }
        }

    }

    public final void drawParagraphBoxes(Bitmap bitmap, List<TextBlock> paragraphs) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint polygon = new Paint();
            polygon.setColor(-256);
            polygon.setStrokeWidth(2.0F);
            Paint polygon2 = new Paint();
            polygon2.setColor(-16776961);
            polygon2.setStrokeWidth(2.0F);
            Iterator<TextBlock> blocks = paragraphs.iterator();

            while (blocks.hasNext()) {
                TextBlock b = blocks.next();
                Iterator<TextLine> lines = b.getLines().iterator();

                // All line outlines are drawn first, in one paint.
                while (lines.hasNext()) {
                    TextLine l = lines.next();
                    this.drawPolygon(canvas, l.getBounds(), polygon);
                }
            }

            // A second pass draws the block outlines after every line outline, so they sit on top
            // wherever the two overlap.
            blocks = paragraphs.iterator();

            while (blocks.hasNext()) {
                TextBlock b1 = blocks.next();
                this.drawPolygon(canvas, b1.getBounds(), polygon2);
            }
        }

    }

    public final void drawWordBoxes(Bitmap bitmap, List<TextBlock> paragraphs) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint polygon = new Paint();
            polygon.setColor(-12303292);
            polygon.setStrokeWidth(2.0F);
            Iterator<TextBlock> blocks = paragraphs.iterator();

            while (blocks.hasNext()) {
                TextBlock b = blocks.next();
                Iterator<TextLine> lines = b.getLines().iterator();

                while (lines.hasNext()) {
                    TextLine l = lines.next();
                    Iterator<TextElement> elements = l.getElements().iterator();

                    while (elements.hasNext()) {
                        TextElement e = elements.next();
                        // Top and bottom edges are Polygons in their own right, so each is drawn
                        // closed; a two-point edge is traced there and back.
                        this.drawPolygon(canvas, e.getTopEdge(), polygon);
                        this.drawPolygon(canvas, e.getBottomEdge(), polygon);
                    }
                }
            }

            // Left and right edges belong to lines rather than elements, hence the second walk
            // over blocks and lines. All four kinds of edge share one paint.
            blocks = paragraphs.iterator();

            while (blocks.hasNext()) {
                TextBlock b1 = blocks.next();
                Iterator<TextLine> lines = b1.getLines().iterator();

                while (lines.hasNext()) {
                    TextLine l1 = lines.next();
                    this.drawPolygon(canvas, l1.getLeftEdge(), polygon);
                    this.drawPolygon(canvas, l1.getRightEdge(), polygon);
                }
            }
        }

    }

    // Draws the open path through the polygon's points, without closing it
    public final void drawPolyline(Bitmap bitmap, Polygon paragraph) {
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(-16711936);
            paint.setStrokeWidth(2.0F);
            int index = 0;

            for (PointF point : paragraph.getPath()) {
                int current = index++;
                // Only indices below size − 1 start a segment, so n points give n − 1 segments,
                // and zero or one point draws nothing.
                if (current < paragraph.getPath().size() - 1) {
                    float startX = paragraph.getPath().get(current).x;
                    canvas.drawLine((float) bitmap.getWidth() * startX, paragraph.getPath().get(current).y * (float) bitmap.getHeight(), paragraph.getPath().get(current + 1).x * (float) bitmap.getWidth(), paragraph.getPath().get(current + 1).y * (float) bitmap.getHeight(), paint);
                }
            }
        }

    }
}
