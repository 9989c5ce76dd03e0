package com.cynolor.offlinekit.speechrecognition

internal class DefaultEncoder : RecognizerParameters {

    companion object

    /**
     * The buffer size equals the sample rate, so each read requests 8000 samples.
     */
    private var sampleRate = 8000

    override fun getSampleRate(): Int {
        return sampleRate
    }

    override fun getBufferSize(): Int {
        return sampleRate
    }
}
