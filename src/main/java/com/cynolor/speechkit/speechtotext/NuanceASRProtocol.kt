/*
 * Builds the text pieces of one chunked HTTP POST whose body is a multipart form sent to the
 * recognition server. A request is written as the request header, the RequestData chunk, the
 * DictParameter chunk, the audio chunks (each a header, the raw audio bytes and
 * audioChunkTrailer), then the end chunk. Every piece uses the one random boundary made when the
 * instance is created, so all pieces of a request must come from the same instance.
 */
package com.cynolor.speechkit.speechtotext

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.SecureRandom

class NuanceASRProtocol(
    private val nuanceConfiguration: NuanceConfiguration,
    private val nuanceCodec: NuanceCodec) {

    companion object {
        /**
         * Blank line that ends a header block. The end chunk also writes it after the zero-size
         * chunk.
         */
        val headerEnd = "\r\n\r\n"

        /**
         * Line break written right after the audio bytes of each chunk.
         */
        val audioChunkTrailer = "\r\n"
    }

    private val boundary = createRandomBoundary()

    /**
     * Sets the codec name sent as inCodec and outCodec and the Content-Type of each audio part.
     */
    enum class NuanceCodec {
        PCM_16_BIT { override val mimeType = "audio/x-wav;codec=pcm;bit=16;rate=16000"; override val codecName = "PCM_16_16K" },
        SPEEX_16K { override val mimeType = "audio/x-speex;rate=16000"; override val codecName = "SPEEX_16K" };

        abstract val codecName: String
        abstract val mimeType: String
    }

    /**
     * Picks each character independently from 62 letters and digits with SecureRandom, so the
     * default call returns 32 characters.
     */
    fun createRandomBoundary(length: Int = 32): String {
        val rand = SecureRandom()
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        var boundary = ""
        for (i in 0..length - 1) {
            boundary += chars[rand.nextInt(chars.length)]
        }
        return boundary
    }

    /**
     * The final empty line ends the HTTP headers; because of chunked transfer encoding every later
     * piece needs its own hex size line, which the other builders prepend.
     */
    fun buildRequestHeader(uri: String, userAgent: String, host: String): String {
        return "POST $uri HTTP/1.1\r\n" +
            "Host: $host\r\n" +
            "Connection: Keep-Alive\r\n" +
            "Keep-Alive: timeout=100\r\n" +
            "User-Agent: $userAgent\r\n" +
            "Transfer-Encoding: chunked\r\n" +
            "Content-Type: multipart/form-data; boundary=$boundary\r\n" +
            "\r\n"
    }

    fun buildRequestDataChunk(languageKey: String): String {
        val requestData = JsonObject()
        requestData.addProperty("appKey", nuanceConfiguration.appKey)
        requestData.addProperty("appId", nuanceConfiguration.appId)
        requestData.addProperty("uId", nuanceConfiguration.userId)
        requestData.addProperty("inCodec", nuanceCodec.codecName)
        requestData.addProperty("outCodec", nuanceCodec.codecName)
        requestData.addProperty("cmdName", "NVC_ASR_CMD")
        requestData.addProperty("appName", nuanceConfiguration.appName)
        requestData.addProperty("appVersion", "1")
        requestData.addProperty("language", languageKey)
        requestData.addProperty("carrier", "Carrier Name")
        requestData.addProperty("deviceModel", "Phone Model")

        val dictData = JsonObject()
        dictData.addProperty("nmaid", nuanceConfiguration.appId)
        dictData.addProperty("dictation_type", "dictation")
        dictData.addProperty("dictation_language", languageKey)
        requestData.add("cmdDict", dictData)
        val requestDataJson = Gson().toJson(requestData)

        var requestDataBoundary = ""
        requestDataBoundary += "--$boundary\r\n"
        requestDataBoundary += "Content-Disposition: form-data; name=\"RequestData\"" + "\r\n"
        requestDataBoundary += "Content-Type: application/json; charset=utf-8\r\n"
        requestDataBoundary += "Content-Transfer-Encoding: 8bit\r\n"
        requestDataBoundary += "\r\n"
        requestDataBoundary += requestDataJson
        requestDataBoundary += "\r\n"

        return Integer.toHexString(requestDataBoundary.length) + "\r\n" + requestDataBoundary + "\r\n"
    }

    /**
     * Holds only fixed values, so apart from the boundary it is identical for every request, and
     * it is framed exactly like the RequestData chunk.
     */
    fun buildDictParameterChunk(): String {
        val requestInfo = JsonObject()
        requestInfo.addProperty("start", 0)
        requestInfo.addProperty("end", 0)
        requestInfo.addProperty("text", "")
        requestInfo.addProperty("enable_intermediate_response", 1)
        requestInfo.addProperty("intermediate_response_mode", "NoUtteranceDetectionWithPartialRecognition")
        val requestInfoJson = Gson().toJson(requestInfo)

        var dictParameterDataBoundary = ""
        dictParameterDataBoundary += "--$boundary\r\n"
        dictParameterDataBoundary += "Content-Disposition: form-data; name=\"DictParameter\";paramName=\"REQUEST_INFO\"" + "\r\n"
        dictParameterDataBoundary += "Content-Type: application/json; charset=utf-8\r\n"
        dictParameterDataBoundary += "Content-Transfer-Encoding: 8bit\r\n"
        dictParameterDataBoundary += "\r\n"
        dictParameterDataBoundary += requestInfoJson
        dictParameterDataBoundary += "\r\n"

        return Integer.toHexString(dictParameterDataBoundary.length) + "\r\n" + dictParameterDataBoundary + "\r\n"
    }

    /**
     * Returns only the size line and the part headers; the caller must then write exactly
     * audioChunk.size bytes and audioChunkTrailer, since the size already counts both. For 640
     * audio bytes and a 150-character header the size is 640 + 150 + 2 = 792, written as 318.
     */
    fun buildAudioChunkHeader(audioChunk: ByteArray): String {
        var header = ""
        header += "--$boundary\r\n"
        header += "Content-Disposition: form-data; name=\"ConcludingAudioParameter\";paramName=" + "\"" + "AUDIO_INFO" + "\"" + "\r\n"
        header += "Content-Type: ${nuanceCodec.mimeType}" + "\r\n"
        header += "Content-Transfer-Encoding: binary\r\n"
        header += "\r\n"

        // Chunk size covers this header, the audio bytes and the trailing line break
        val contentLength = audioChunk.size + header.length + "\r\n".length

        return Integer.toHexString(contentLength) + "\r\n" + header
    }

    /**
     * Writes the closing boundary as its own chunk, then the zero-size chunk that ends the body.
     * With a 32-character boundary the closing line has 38 characters, so its size line reads 26.
     */
    fun buildEndChunk(): String {
        val end = "--$boundary--\r\n"
        return Integer.toHexString(end.length) + "\r\n" +
            end + "\r\n" +
            Integer.toHexString(0) + headerEnd
    }
}
