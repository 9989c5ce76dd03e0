@file:JvmName("b")

package com.otaliastudios.opengl.types

import java.nio.Buffer

// Intentionally does nothing.
fun Buffer.a() {
}
