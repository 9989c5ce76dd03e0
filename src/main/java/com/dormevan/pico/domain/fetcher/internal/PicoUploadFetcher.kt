/*
 * Each run of the task reads all stored events, stamps them with one shared timestamp, converts
 * them for the network and uploads them as one batch. The task returns Empty when there is nothing
 * to send; every other path returns a Stop carrying a reason for the runner. The batch is deleted
 * from storage after a successful upload or a rejection, and kept after a network error.
 */
package com.dormevan.pico.domain.fetcher.internal

import com.dormevan.core.coroutines.DispatcherProvider
import com.dormevan.core.coroutines.FetcherRunner
import com.dormevan.core.functional.Result
import com.dormevan.pico.domain.eventManager.internal.repository.EventStorage
import com.dormevan.pico.domain.fetcher.PicoFetcher
import com.dormevan.pico.domain.fetcher.UploadDelayProvider
import com.dormevan.pico.domain.uploader.PicoEventUploader
import com.dormevan.pico.domain.uploader.internal.adapter.NetworkEventAdapter

internal class PicoUploadFetcher(
    picoEventRetriever: EventStorage,
    picoEventAdapter: NetworkEventAdapter,
    picoEventUploader: PicoEventUploader,
    picoUploadDelayProvider: UploadDelayProvider,
    timestampProvider: (() -> Double),
    dispatcherProvider: DispatcherProvider,
) : PicoFetcher {
    /**
     * The constructor arguments are only captured here, so the runner and its task share the same
     * storage, adapter and uploader instances.
     */
    private val fetcherRunner = FetcherRunner.create(
        picoUploadDelayProvider, dispatcherProvider,
        UploadTask(picoEventRetriever, timestampProvider, picoEventUploader, picoEventAdapter)
    )

    override fun start() {
        fetcherRunner.start()
    }

    private class UploadTask(
        private val eventStorage: EventStorage,
        private val timestampProvider: (() -> Double),
        private val uploader: PicoEventUploader,
        private val adapter: NetworkEventAdapter,
    ) : FetcherRunner.Task {
        override suspend fun run(): FetcherRunner.Result {
            // A storage read failure ends the run before anything is converted or uploaded.
            val events = when (val result = eventStorage.retrieveEvents()) {
                is Result.Failure -> {
                    return FetcherRunner.Result.Stop(UploadDelayProvider.FetcherStopReason.REPOSITORY_ERROR)
                }

                is Result.Success -> result.value
            }

            // An empty store yields Empty rather than a Stop, so no stop reason is reported.
            if (events.isEmpty()) {
                return FetcherRunner.Result.Empty
            }

            // The timestamp is read once per run, so three events in one batch all get the same
            // value.
            val eventTimestamp = timestampProvider()
            val networkEvents = events.map { adapter.toNetworkEvent(it, eventTimestamp) }

            return when (val uploadResult = uploader.uploadEvents(networkEvents)) {
                is Result.Failure -> {
                    // NetworkError keeps the events stored for a later attempt. InvalidEvents
                    // deletes them and reports SUCCESS, like an accepted upload, so a rejected
                    // batch is never resent.
                    when (uploadResult.value) {
                        is PicoEventUploader.UploadError.NetworkError -> FetcherRunner.Result.Stop(UploadDelayProvider.FetcherStopReason.NETWORK_ERROR)
                        is PicoEventUploader.UploadError.InvalidEvents -> {
                            eventStorage.deleteEvents(events)
                            FetcherRunner.Result.Stop(UploadDelayProvider.FetcherStopReason.SUCCESS)
                        }
                    }
                }

                is Result.Success -> {
                    // Only the list read at the start of this run is deleted, so events stored
                    // during the upload remain.
                    eventStorage.deleteEvents(events)

                    FetcherRunner.Result.Stop(UploadDelayProvider.FetcherStopReason.SUCCESS)
                }
            }
        }
    }
}
