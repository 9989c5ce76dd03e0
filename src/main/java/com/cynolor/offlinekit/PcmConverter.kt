/*
 * Converts signed 16-bit PCM samples to floats in the range -1 to 1.
 */
package com.cynolor.offlinekit

object PcmConverter {

    fun toFloatArray(pcmShorts: ShortArray): FloatArray {
        val floatArray = FloatArray(pcmShorts.size)
        var index = 0
        for (shortVal in pcmShorts) {
            floatArray[index++] =
                if (shortVal < 0)
                    // Dividing by the negative MIN_VALUE flips the sign and the * -1 restores it,
                    // so -32768 maps to -1.0 and 32767 maps to 1.0.
                    shortVal.toFloat() / Short.MIN_VALUE * -1
                else
                    shortVal.toFloat() / Short.MAX_VALUE
        }
        return floatArray
    }

}
