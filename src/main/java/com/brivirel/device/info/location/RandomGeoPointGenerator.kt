package com.brivirel.device.info.location

import java.util.Random

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class RandomGeoPointGenerator {

    /**
     * Generate a random geo point within the location circle with a given [radiusInKm]
     * @param latitude latitude in degree of the center of location circle
     * @param longitude longitude in degree of the center of location circle
     * @param radiusInKm radius of the location circle in km
     */
    fun generateRandomPoint(
        latitude: Double,
        longitude: Double,
        radiusInKm: Double
    ): Pair<Double, Double> {
        val latitudeRadians = latitude.toRadians()
        val longitudeRadians = longitude.toRadians()

        val random = Random()

        // Random bearing, uniform in [0, 2π) radians.
        val seed = random.nextDouble() * 2 * PI
        // Distance is uniform in [0, radiusInKm), so points fall more densely near the centre than
        // per unit area.
        val offset = random.nextDouble() * radiusInKm

        // Angular distance in radians, e.g. 10 km / 6371 ≈ 0.00157.
        val distance = offset / EARTH_RADIUS_KM

        // Spherical destination point from the start, bearing and angular distance.
        val latitudePoint = asin(sin(latitudeRadians) * cos(distance) + cos(latitudeRadians) * sin(distance) * cos(seed))
        val longitudePoint = longitudeRadians + atan2(
            sin(seed) * sin(distance) * cos(latitudeRadians),
            cos(distance) - sin(latitudeRadians) * sin(latitudePoint)
        )

        return latitudePoint.toDegrees() to longitudePoint.toDegrees()
    }

    private fun Double.toRadians(): Double = Math.toRadians(this)

    private fun Double.toDegrees(): Double = Math.toDegrees(this)

    private companion object {
        private const val EARTH_RADIUS_KM = 6371.0
    }
}
