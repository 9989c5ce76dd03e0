/*
 * Supplies fixed recognizer parameters: sample rate and buffer size both return 8000.
 */
package com.cynolor.offlinekit.speechrecognition

internal class DefaultEncoder : RecognizerParameters {

    companion object

    private var rate = 8000

    override fun getSampleRate(): Int {
        return rate
    }

    override fun getBufferSize(): Int {
        return rate
    }
}
