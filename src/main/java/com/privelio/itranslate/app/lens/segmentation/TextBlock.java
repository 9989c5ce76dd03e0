/*
 * Groups text lines into one block. Its geometry is built from the oriented polygon of every word
 * in every line, not from the line outlines. Its text is each line rendered by
 * TextLine.joinElements, joined in list order.
 */
package com.privelio.itranslate.app.lens.segmentation;

import androidx.annotation.NonNull;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import lombok.Getter;

public final class TextBlock extends TextBounds {

    /**
     * Lines that make up the text block
     */
    @Getter
    @NonNull
    private final List<TextLine> lines;

    @NonNull
    private static List<Polygon> polygonsOf(@NonNull List<TextLine> lines) {
        // Flattens the words of all lines in order. An empty list of lines leaves this list empty,
        // and the TextBounds constructor then rejects the block.
        List<TextElement> elements = new ArrayList<>();
        for (TextLine line : lines) {
            CollectionsKt.addAll(elements, line.getElements());
        }
        List<Polygon> polys = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(elements, 10)
        );
        for (TextElement element : elements) {
            polys.add(element.getOrientedPoly());
        }
        return polys;
    }

    public TextBlock(@NonNull List<TextLine> lines) {
        super(polygonsOf(lines));
        this.lines = lines;
    }

    public String joinLines(@NonNull Dialect dialect) {
        String separator;

        // Japanese and both Chinese variants join lines with no separator; every other language
        // uses one space, e.g. lines "Hello world" and "again" give "Hello world again".
        switch (dialect.getLanguage()) {
            case JA:
            case ZH_CN:
            case ZH_TW:
                separator = "";
                break;

            default:
                separator = " ";
                break;
        }

        List<String> texts = new ArrayList<>();
        for (TextLine line : lines) {
            texts.add(line.joinElements(dialect));
        }

        // A limit of -1 means nothing is truncated, so the "..." marker never appears.
        return CollectionsKt.joinToString(texts, separator, "", "", -1, "...", null);
    }
}
