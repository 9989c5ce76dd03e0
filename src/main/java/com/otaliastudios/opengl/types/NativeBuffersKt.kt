/*
 * Allocates direct buffers in native byte order with the limit set to full capacity, sized in
 * bytes or, through b, in four-byte floats.
 */
@file:JvmName("a")

package com.otaliastudios.opengl.types

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun byteBuffer(size: Int): ByteBuffer {
    val buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
    buffer.limit(buffer.capacity())
    return buffer
}

fun b(size: Int): FloatBuffer {
    return byteBuffer(size * java.lang.Float.BYTES).asFloatBuffer()
}
