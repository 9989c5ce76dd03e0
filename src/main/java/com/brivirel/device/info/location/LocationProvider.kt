/*
 * Reads the device's last known location from the fused location provider as a suspending call,
 * and can also return a randomly shifted copy of that location with the requested radius. provide
 * first checks for fine or coarse location permission. It then bridges the client's success and
 * failure callbacks into a cancellable coroutine that resumes with the location or null.
 * provideCoarseLocation builds on provide and passes the real coordinates to
 * RandomGeoPointGenerator, which returns a point within radius km of them.
 */
package com.brivirel.device.info.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location

import androidx.core.content.ContextCompat

import com.brivirel.android.AppContext
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import timber.log.Timber

class LocationProvider {

    /**
     * The client is created on the first use of fusedClient, through FusedClientFactory, so
     * constructing a LocationProvider does not touch location services.
     */
    private val fusedClientLazy = lazy(FusedClientFactory)
    private val fusedClient by fusedClientLazy
    private val randomGeoPointGenerator = RandomGeoPointGenerator()

    @SuppressLint("MissingPermission")
    suspend fun provide(): Location? {
        val request = LastLocationRequest.Builder()
            .setGranularity(Granularity.GRANULARITY_COARSE)
            .build()

        // Either permission is enough, so null is returned here only when both are denied.
        if (ContextCompat.checkSelfPermission(AppContext.app, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(AppContext.app, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            logMessage("Location permission is not granted")
            return null
        }

        return suspendCancellableCoroutine { continuation ->
            val locationResumer = LocationResumer(continuation)
            fusedClient.getLastLocation(request)
                .addOnSuccessListener(locationResumer::resumeWithLocation)
                .addOnFailureListener {
                    logMessage(it.message ?: "Unable to get last known location")
                    // The isActive check stops a cancelled or already resumed continuation from
                    // being resumed a second time.
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
        }
    }

    /**
     * radius is in kilometres and is returned unchanged alongside the shifted point; the result is
     * null whenever provide yields no location.
     */
    suspend fun provideCoarseLocation(radius: Double): ApproximateLocation? {
        val location = provide() ?: return null
        logMessage("Actual location: ${location.latitude}, ${location.longitude}")

        val fuzzedPoint = randomGeoPointGenerator.generateRandomPoint(
            latitude = location.latitude,
            longitude = location.longitude,
            radiusInKm = radius
        )
        logMessage("Approximate location: ${fuzzedPoint.first}, ${fuzzedPoint.second}, radius: $radius")

        return ApproximateLocation(
            latitude = fuzzedPoint.first,
            longitude = fuzzedPoint.second,
            radius = radius
        )
    }

    private fun logMessage(message: String) {
        Timber.tag(TAG)
            .d(message)
    }

    data class ApproximateLocation(
        val latitude: Double,
        val longitude: Double,
        val radius: Double
    )

    private class LocationResumer(
        private val continuation: CancellableContinuation<Location?>,
    ) {
        /**
         * The task can succeed with a null location when none is known, and that null is passed on
         * as the result.
         */
        fun resumeWithLocation(location: Location?) {
            if (continuation.isActive) {
                continuation.resume(location)
            }
        }
    }

    private object FusedClientFactory : () -> FusedLocationProviderClient {
        override fun invoke(): FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(AppContext.app)
    }

    private companion object {
        private const val TAG = "LocationProvider"
    }
}
