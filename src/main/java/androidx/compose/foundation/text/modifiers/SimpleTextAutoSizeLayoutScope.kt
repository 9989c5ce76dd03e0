/*
 * Declares an abstract, stability-inferred base implementing TextAutoSizeLayoutScope for
 * subclasses.
 */
package androidx.compose.foundation.text.modifiers

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class SimpleTextAutoSizeLayoutScope : TextAutoSizeLayoutScope
