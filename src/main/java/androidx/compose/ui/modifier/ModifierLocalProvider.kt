package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * An object that can define both a [ModifierLocal] and a value for that [ModifierLocal].
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The [ModifierLocal] provided by this [ModifierLocalProvider].
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value provided by this [ModifierLocalProvider] for the [key].
     */
    val value: T
}
