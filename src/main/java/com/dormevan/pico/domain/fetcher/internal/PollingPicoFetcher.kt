/*
 * Repeatedly uploads stored events, with the pause between runs set through the SizeCalculator
 * given to the runner. Each run reads the stored events, stamps them with one timestamp, uploads
 * them and then deletes or keeps them depending on the outcome. Every path ends in pollAgain, so
 * the task itself never stops the runner, and errors only postpone work to the next poll.
 */
package com.dormevan.pico.domain.fetcher.internal

import com.dormevan.core.coroutines.DispatcherProvider
import com.dormevan.core.coroutines.FetcherRunner
import com.dormevan.core.coroutines.pollAgain
import com.dormevan.core.functional.Result
import com.dormevan.core.utils.SizeCalculator
import com.dormevan.pico.domain.eventManager.internal.repository.EventStorage
import com.dormevan.pico.domain.fetcher.PicoFetcher
import com.dormevan.pico.domain.uploader.PicoEventUploader
import com.dormevan.pico.domain.uploader.internal.adapter.NetworkEventAdapter

/**
 * Fetches stored events and uploads them
 * at a pace determined by [pollingDelayProvider].
 */
internal class PollingPicoFetcher(
    picoEventRetriever: EventStorage,
    picoEventAdapter: NetworkEventAdapter,
    picoEventUploader: PicoEventUploader,
    pollingDelayProvider: SizeCalculator,
    timestampProvider: (() -> Double),
    dispatcherProvider: DispatcherProvider,
) : PicoFetcher {
    private val fetcherRunner = FetcherRunner.create(
        pollingDelayProvider, dispatcherProvider,
        PollingTask(picoEventRetriever, timestampProvider, picoEventUploader, picoEventAdapter)
    )

    override fun start() {
        this.fetcherRunner.start()
    }

    private class PollingTask(
        private val eventStorage: EventStorage,
        private val timestampProvider: (() -> Double),
        private val uploader: PicoEventUploader,
        private val adapter: NetworkEventAdapter,
    ) : FetcherRunner.Task {
        override suspend fun run(): FetcherRunner.Result {
            // A storage failure is swallowed, and the next poll simply tries the read again.
            val events = when (val result = this.eventStorage.retrieveEvents()) {
                is Result.Failure -> return FetcherRunner.Result.pollAgain()

                is Result.Success -> result.value
            }

            // An empty store waits for the next poll without calling the uploader.
            if (events.isEmpty()) {
                return FetcherRunner.Result.pollAgain()
            }

            // All events in a batch share this single timestamp taken for the run.
            val timestamp = timestampProvider()
            val networkEvents = events.map { adapter.toNetworkEvent(it, timestamp) }

            when (val uploadResult = this.uploader.uploadEvents(networkEvents)) {
                is Result.Failure -> {
                    // After a network error the same batch is read and sent again on the next
                    // poll. Rejected events are deleted, or they would be resent on every poll.
                    when (uploadResult.value) {
                        is PicoEventUploader.UploadError.NetworkError -> {
                            // keep the events locally to be processed later
                        }

                        is PicoEventUploader.UploadError.InvalidEvents -> {
                            // the events were rejected, so drop them
                            this.eventStorage.deleteEvents(events)
                        }
                    }
                }

                is Result.Success -> {
                    this.eventStorage.deleteEvents(events)
                }
            }

            // Each branch above reaches this line, so success and failure look the same to the
            // runner.
            return FetcherRunner.Result.pollAgain()
        }
    }
}
