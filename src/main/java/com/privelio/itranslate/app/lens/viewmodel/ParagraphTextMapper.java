/*
 * Adapts LensParagraph.getText to a Kotlin Function1, so joinToString in
 * LensViewModel.translateParagraphList can turn each paragraph into its text. The dialect is fixed
 * when the mapper is built and is passed to every getText call.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import com.cynolor.translationkit.dialects.Dialect;
import com.privelio.itranslate.app.lens.ocr.LensParagraph;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParagraphTextMapper extends Lambda implements Function1 {
    final Dialect dialect;

    @Override
    public Object invoke(Object p1) {
        return this.map((LensParagraph)p1);
    }

    public final String map(LensParagraph it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getText(this.dialect);
    }

    ParagraphTextMapper(Dialect dialect) {
        super(1);
        this.dialect = dialect;
    }
}
