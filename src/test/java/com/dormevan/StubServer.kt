package com.dormevan

import org.junit.rules.ExternalResource
import stubserver.Main
import java.nio.file.Path

/** Runs the server stand-in on a free port of 127.0.0.1 for each test. */
class StubServer : ExternalResource() {
    /** The running server, for its records of what the app sent. */
    lateinit var server: Main
        private set

    val baseUrl: String
        get() = "http://127.0.0.1:${server.port()}/"

    override fun before() {
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
    }

    public override fun after() = server.stop()
}
