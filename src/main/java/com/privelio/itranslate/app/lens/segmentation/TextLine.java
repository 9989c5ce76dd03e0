/*
 * Groups word elements into a line whose geometry comes from each word's oriented polygon and
 * whose text is the words joined by a language-dependent separator. With more than one word,
 * TextBounds turns the line's oriented polygon into the axis-aligned bounding rectangle, rotated
 * to match the reading direction.
 */
package com.privelio.itranslate.app.lens.segmentation;

import androidx.annotation.NonNull;

import com.cynolor.translationkit.dialects.Dialect;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import lombok.Getter;

@SuppressWarnings("unused")
public final class TextLine extends TextBounds {

    @Getter
    @NonNull
    private final List<TextElement> elements;

    @NotNull
    private static List<Polygon> polygonsOf(@NonNull List<TextElement> textElements) {
        // An empty element list yields no polygons, and the TextBounds constructor rejects it.
        List<Polygon> polys = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(textElements, 10)
        );
        for (TextElement element : textElements) {
            polys.add(element.getOrientedPoly());
        }
        return polys;
    }

    public TextLine(@NonNull List<TextElement> textElements) {
        super(polygonsOf(textElements));
        this.elements = textElements;
    }

    public String joinElements(@NonNull Dialect dialect) {
        String separator;

        // Japanese and both Chinese variants join words with no separator; every other language
        // uses a single space.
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
        for (TextElement element : elements) {
            texts.add(element.getText());
        }

        // Any writing direction other than LEFT_TO_RIGHT reverses the element order first, e.g.
        // elements "a","b","c" give "c b a". A limit of -1 means nothing is truncated.
        if (dialect.getWritingDirection() == Dialect.WritingDirection.LEFT_TO_RIGHT) {
            return CollectionsKt.joinToString(texts, separator, "", "", -1, "...", null);
        } else {
            return CollectionsKt.joinToString(CollectionsKt.reversed(texts), separator, "", "", -1, "...", null);
        }
    }
}
