/*
 * Builds, as strings, a chunked HTTP POST that carries a multipart/form-data dictation request.
 * The pieces go in this order: the request line and headers, then the JSON form parts, then the
 * audio part's prefix followed by raw audio, and last the end part. Each part after the header is
 * framed as one HTTP chunk (hex size, CRLF, data, CRLF), except that the caller finishes the audio
 * chunk's data. All pieces share the instance's boundary.
 */
package app.speech

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.SecureRandom

class NuanceRequestBuilder(private val nuanceConfiguration: NuanceConfiguration, private val nuanceCodec: AudioCodec) {

    companion object {
        val HEADER_END = "\r\n\r\n"
    }

    /**
     * Fixed for the instance's lifetime, so pieces from different builders carry different
     * boundaries and must not be mixed in one request.
     */
    private val boundary: String = randomBoundary()

    /**
     * The full name fills inCodec and outCodec in the request data, and the content type becomes
     * the audio part's Content-Type header.
     */
    enum class AudioCodec {
        PCM_16_BIT {
            override fun getFullName(): String {
                return "PCM_16_16K"
            }

            override fun getBitRate(): Int {
                return 16000
            }

            override fun getContentType(): String {
                return "audio/x-wav;codec=pcm;bit=16;rate=16000"
            }
        },
        SPEEX_16K {
            override fun getFullName(): String {
                return "SPEEX_16K"
            }

            override fun getBitRate(): Int {
                return 16000
            }

            override fun getContentType(): String {
                return "audio/x-speex;rate=16000"
            }
        };

        abstract fun getFullName(): String
        abstract fun getBitRate(): Int
        abstract fun getContentType(): String
    }

    /**
     * Picks len characters uniformly from the 62 letters and digits. It reads no instance state,
     * so the boundary initialiser can call it during construction.
     */
    fun randomBoundary(len: Int = 32): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = SecureRandom()
        return (1..len)
                .map { random.nextInt(chars.length).let { i -> chars[i] } }
                .joinToString("")
    }

    /**
     * Chunked encoding replaces Content-Length, so the body is made of the chunks returned by the
     * part builders. The bare CRLF at the end closes the header block.
     */
    fun buildRequestHeader(uri: String, userAgent: String, host: String): String {
        var request = "POST $uri HTTP/1.1\r\n"
        request += "Host: $host\r\n"
        request += "Connection: Keep-Alive\r\n"
        request += "Keep-Alive: timeout=100\r\n"
        request += "User-Agent: $userAgent\r\n"
        request += "Transfer-Encoding: chunked\r\n"
        request += "Content-Type: multipart/form-data; boundary=$boundary\r\n"
        request += "\r\n"
        return request
    }

    fun buildRequestInfoPart(): String {
        val requestInfo = JsonObject()
        requestInfo.addProperty("start", 0)
        requestInfo.addProperty("end", 0)
        requestInfo.addProperty("text", "")
        requestInfo.addProperty("enable_intermediate_response", 1)
        requestInfo.addProperty("intermediate_response_mode", "NoUtteranceDetectionWithPartialRecognition")
        val requestText = Gson().toJson(requestInfo)
        var requestPartChunk = "--$boundary\r\n"
        requestPartChunk += "Content-Disposition: form-data; name=\"DictParameter\";paramName=\"REQUEST_INFO\"\r\n"
        requestPartChunk += "Content-Type: application/json; charset=utf-8\r\n"
        requestPartChunk += "Content-Transfer-Encoding: 8bit\r\n"
        requestPartChunk += "\r\n"
        requestPartChunk += requestText
        requestPartChunk += "\r\n"
        // The chunk size is the part's length in hex, counted from the boundary line through the
        // CRLF after the JSON. The appended CRLF ends the chunk and is not counted.
        return Integer.toHexString(requestPartChunk.length) + "\r\n" + requestPartChunk + "\r\n"
    }

    /**
     * languageKey is sent twice, as language and as dictation_language, and appId is sent again as
     * nmaid.
     */
    fun buildRequestDataPart(languageKey: String): String {
        val requestData = JsonObject()
        requestData.addProperty("appKey", nuanceConfiguration.appKey)
        requestData.addProperty("appId", nuanceConfiguration.appId)
        requestData.addProperty("uId", nuanceConfiguration.userId)
        requestData.addProperty("inCodec", nuanceCodec.getFullName())
        requestData.addProperty("outCodec", nuanceCodec.getFullName())
        requestData.addProperty("cmdName", "NVC_ASR_CMD")
        requestData.addProperty("appName", nuanceConfiguration.appName)
        requestData.addProperty("appVersion", "1")
        requestData.addProperty("language", languageKey)
        requestData.addProperty("carrier", "Carrier Name")
        requestData.addProperty("deviceModel", "Phone Model")
        requestData.addProperty("backend", "auto")
        val cmdDic = JsonObject()
        cmdDic.addProperty("nmaid", nuanceConfiguration.appId)
        cmdDic.addProperty("dictation_type", "dictation")
        cmdDic.addProperty("dictation_language", languageKey)
        requestData.add("cmdDict", cmdDic)
        val requestText = Gson().toJson(requestData)
        var requestPart = "--$boundary\r\n"
        requestPart += "Content-Disposition: form-data; name=\"RequestData\"\r\n"
        requestPart += "Content-Type: application/json; charset=utf-8\r\n"
        requestPart += "Content-Transfer-Encoding: 8bit\r\n"
        requestPart += "\r\n"
        requestPart += requestText
        requestPart += "\r\n"
        return Integer.toHexString(requestPart.length) + "\r\n" + requestPart + "\r\n"
    }

    fun buildAudioPart(audioChunk: ByteArray): String {
        var audioPart = "--$boundary\r\n"
        audioPart += "Content-Disposition: form-data; name=\"ConcludingAudioParameter\";paramName=\"AUDIO_INFO\"\r\n"
        audioPart += "Content-Type: ${nuanceCodec.getContentType()}\r\n"
        audioPart += "Content-Transfer-Encoding: binary\r\n"
        audioPart += "\r\n"
        // The size counts these headers, the audio bytes and 2 more bytes, yet only the size line
        // and headers are returned. The caller must therefore follow with the audio, two further
        // bytes and the chunk's closing CRLF.
        return Integer.toHexString(audioPart.length + audioChunk.size + 2) + "\r\n" + audioPart
    }

    fun buildEndPart(): String {
        var request = "--$boundary--\r\n"
        // With the default 32-character boundary the closing line is 38 characters, so its size
        // line reads 26. The 0 chunk written after it is the empty last chunk that ends the body.
        request = Integer.toHexString(request.length) + "\r\n$request"
        request += "\r\n"
        request += Integer.toHexString(0) + "\r\n"
        request += "\r\n"

        return request
    }
}
