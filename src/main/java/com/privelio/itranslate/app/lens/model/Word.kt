/*
 * A recognized word: its text plus one polygon as its bounds.
 */
package com.privelio.itranslate.app.lens.model

internal class Word(val text : String, boundingPoly: Polygon) :
    TextElement(listOf(boundingPoly))
