/*
 * Streams audio to a speech recognizer over a TLS socket and reports its replies through
 * StreamingCallbacks. Each connect queues a task on a single-thread executor. That task opens the
 * socket, starts a HandlerThread that performs every write, queues the start messages, and then
 * starts a reader thread that parses reply lines. Audio calls always go to the most recently added
 * writer. Both thread lists are shared with those threads and guarded by this object's monitor.
 * Results arrive on the reader thread, and errors are posted to the main looper.
 */
package com.cynolor.speechkit.speechtotext

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.cynolor.translationkit.dialects.Dialect
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.SocketException
import java.util.ConcurrentModificationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class NuanceStreamConnection(
        val configuration: NuanceConfiguration,
        nuanceCodec: NuanceASRProtocol.NuanceCodec,
        val parser: ResponseParser) {

    /**
     * Builds every text message sent on the stream from the configuration and codec.
     */
    private var protocol: NuanceASRProtocol = NuanceASRProtocol(configuration, nuanceCodec)
    /**
     * Holds started readers and writers so closeAllThreads can stop them; each thread removes
     * itself when it ends.
     */
    private val inputThreads = ArrayList<InputStreamThread>()
    private val outputThreads = ArrayList<OutputStreamThread>()

    /**
     * onConnected runs on the executor thread once the reader has started, onResult runs on the
     * reader thread, and onError is always posted to the main looper.
     */
    internal interface StreamingCallbacks {
        fun onConnected()
        fun onResult(isFinal: Boolean, transcriptions: List<Transcription>)
        fun onError(e: Exception)
    }

    /**
     * All sends target the newest writer, so after a reconnect, older writers receive no new data.
     */
    private val lastOutputThread: OutputStreamThread?
        get() = synchronized(this) { outputThreads.lastOrNull() }

    private val executor: ThreadPoolExecutor

    init {
        // Has one thread and an unbounded queue, so connection attempts run one at a time in
        // submission order.
        executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
    }

    fun connect(asr: Dialect.Asr, callbacks: StreamingCallbacks) {
        // The queue holds only tasks that have not started yet. When an earlier attempt is still
        // waiting, it is dropped and existing threads are closed before the new attempt is queued.
        if (executor.queue.size > 0) {
            executor.queue.clear()
            closeAllThreads()
        }
        executor.submit(ConnectionRunnable(asr, callbacks))
    }

    /**
     * These three messages must be queued before any audio; a null host is sent as an empty
     * string.
     */
    private fun sendStartMessages(asr: Dialect.Asr) {
        var message = protocol.buildRequestHeader(configuration.uri, configuration.userAgent, asr.host ?: "")
        lastOutputThread?.sendText(message)

        message = protocol.buildRequestDataChunk(asr.key.value)
        lastOutputThread?.sendText(message)

        message = protocol.buildDictParameterChunk()
        lastOutputThread?.sendText(message)
    }

    /**
     * Each chunk is framed as a header, the raw bytes, then the fixed trailer.
     */
    fun sendAudio(audioChunk: ByteArray) {
        lastOutputThread?.sendText(protocol.buildAudioChunkHeader(audioChunk))
        lastOutputThread?.sendBytes(audioChunk)
        lastOutputThread?.sendBytes(NuanceASRProtocol.audioChunkTrailer.toByteArray())
    }

    /**
     * The end chunk tells the server that no more audio follows.
     */
    private fun sendEndOfAudio() {
        lastOutputThread?.sendBytes(protocol.buildEndChunk().toByteArray())
    }

    fun finishAudio() {
        sendEndOfAudio()
    }

    /**
     * Readers only see the flag after their next line arrives, while writers close asynchronously
     * on their own loopers.
     */
    @Synchronized
    fun closeAllThreads() {
        // Threads remove themselves from these lists on their own threads, under this same lock,
        // so iterating here is not disturbed by those removals.
        try {
            inputThreads.forEach {
                it.stopRequested = true
            }
            outputThreads.forEach {
                it.closeSocket()
            }
        } catch (e: ConcurrentModificationException) {
        }

    }

    /**
     * The order of steps matters: the writer must be running with its handler before the start
     * messages are queued, and those messages precede the reader and onConnected.
     */
    inner class ConnectionRunnable(private val asr: Dialect.Asr, private val callbacks: StreamingCallbacks) : Runnable {

        override fun run() {
            try {
                val s = SSLSocketFactory.getDefault() as SSLSocketFactory
                val socket = s.createSocket(asr.host, configuration.port) as SSLSocket
                socket.keepAlive = true

                val out = OutputStreamThread(socket)
                synchronized(this@NuanceStreamConnection) { outputThreads.add(out) }
                // start() must come first, because the handler needs this thread's looper, which
                // exists only once the thread runs.
                out.start()
                out.setupHandler()

                sendStartMessages(asr)

                val inputThread = InputStreamThread(socket, parser, callbacks, out)
                synchronized(this@NuanceStreamConnection) { inputThreads.add(inputThread) }
                inputThread.start()
                callbacks.onConnected()
            } catch (e: Exception) {
                // Any failure while connecting, including socket creation, is reported on the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    callbacks.onError(e)
                }
            }

        }

    }

    /**
     * All writes run on this thread's looper, so bytes reach the socket in the order they were
     * queued.
     */
    private inner class OutputStreamThread(val socket: SSLSocket, name: String = "OutputStreamThread") : HandlerThread(name) {
        /**
         * This stays null until the task posted in setupHandler runs; that task is queued before
         * any send, so it runs first.
         */
        var out: BufferedOutputStream? = null
        private var mHandler: Handler? = null

        fun setupHandler() {
            mHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    val bytes = msg.obj as ByteArray
                    // Empty arrays are skipped and write errors are ignored.
                    if (bytes.isNotEmpty()) {
                        try {
                            out?.write(bytes)
                            out?.flush()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
            mHandler?.post {
                try {
                    out = BufferedOutputStream(socket.outputStream)
                } catch (e: Exception) {
                }
            }
        }

        fun sendText(data: String) {
            sendBytes(data.toByteArray())
        }

        fun sendBytes(data: ByteArray) {
            val msg = Message.obtain()
            // The message holds the caller's array itself, so the array must not be changed until
            // it is written.
            msg.obj = data
            val thread = lastOutputThread
            // Nothing is sent when the newest writer is no longer alive, or when setupHandler has
            // not run.
            if (thread != null && thread.isAlive) {
                mHandler?.sendMessage(msg)
            }
        }

        /**
         * Runs after all writes already queued, closes only the buffered stream, then unregisters
         * and stops the looper.
         */
        fun closeStream() {
            mHandler?.post {
                try {
                    out?.close()
                } catch (e: SocketException) {
                }

                synchronized(this@NuanceStreamConnection) { outputThreads.remove(this@OutputStreamThread) }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    quitSafely()
                } else {
                    quit()
                }
            }
        }

        /**
         * Like closeStream, but it also closes the socket itself.
         */
        fun closeSocket() {
            mHandler?.post {
                try {
                    out?.close()
                    socket.close()
                } catch (e: SocketException) {
                }

                synchronized(this@NuanceStreamConnection) { outputThreads.remove(this@OutputStreamThread) }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    quitSafely()
                } else {
                    quit()
                }
            }
        }
    }

    /**
     * Reads replies line by line until end of stream, a line equal to "0", a stop request, or a
     * FAIL status.
     */
    private inner class InputStreamThread internal constructor(
            private val socket: SSLSocket,
            private val parser: ResponseParser,
            val callbacks: StreamingCallbacks,
            private val outputThread: OutputStreamThread) : Thread() {

        @Volatile
        var stopRequested: Boolean = false

        override fun run() {
            try {
                val `in` = BufferedReader(InputStreamReader(socket.inputStream))
                var line: String? = `in`.readLine()
                while (line != null && line != "0") {
                    // The flag is checked only after readLine returns, so a blocked read keeps the
                    // thread alive until data arrives or the socket closes.
                    if (stopRequested) {
                        break
                    }
                    val result = parser.parse(line)
                    // NORESULT replies are ignored. For example, a FINALRESULT reply calls
                    // onResult with isFinal true.
                    if (result.status == ResponseParser.Result.Status.RESULT || result.status == ResponseParser.Result.Status.FINALRESULT) {
                        callbacks.onResult(result.status == ResponseParser.Result.Status.FINALRESULT, result.transcriptions)
                    }

                    if (result.status == ResponseParser.Result.Status.FAIL) {
                        // A FAIL ends the loop without reading further and is reported as an
                        // error.
                        line = null
                        Handler(Looper.getMainLooper()).post {
                            callbacks.onError(Exception("Nuance Response Result Status FAIL"))
                        }
                    } else {
                        line = `in`.readLine()
                    }
                }

                try {
                    `in`.close()
                } catch (e: SocketException) {
                }

                // On a normal end, the writer closes its stream once its pending writes are done.
                outputThread.closeStream()
            } catch (e: Exception) {
                // On an exception, the writer closes the socket as well, and the error is posted.
                outputThread.closeSocket()
                Handler(Looper.getMainLooper()).post {
                    callbacks.onError(e)
                }
            } finally {
                // The socket is closed on every path before the thread unregisters.
                try {
                    socket.close()
                } catch (e: SocketException) {
                }

            }
            synchronized(this@NuanceStreamConnection) { inputThreads.remove(this@InputStreamThread) }
        }
    }

}
