/*
 * Inverts the suspending premium check of the given Monopoly instance.
 */
package com.cynolor.appkit.dormevan.usecase

import com.dormevan.monopoly.Monopoly

class MonopolyUseCase(private val monopoly: Monopoly) {

    suspend fun isNotPremium(): Boolean {
        val isPremium = monopoly.isPremium()
        return isPremium.not()
    }
}
