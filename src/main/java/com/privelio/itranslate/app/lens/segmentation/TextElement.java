/*
 * Holds one recognised word's text and exactly one polygon. TextBounds then hands that polygon
 * back unchanged as the oriented polygon.
 */
package com.privelio.itranslate.app.lens.segmentation;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;
import lombok.Getter;

/**
 * A single word together with its bounding polygon.
 */
@SuppressWarnings("unused")
public final class TextElement extends TextBounds {

    @Getter
    @NonNull
    private final String text;

    public TextElement(@NonNull String text, @NonNull Polygon boundingPoly) {
        super(CollectionsKt.listOf(boundingPoly));
        this.text = text;
    }
}
