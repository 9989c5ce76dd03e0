package com.dormevan.monopoly.contracts

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.monopoly.AvailableProducts
import com.dormevan.monopoly.PurchaseSnapshot

/**
 * Represents the outcome of a verification operation.
 */
sealed interface VerificationResult2 {
  /**
   * Represents successful verification.
   */
  data class Success(val userInfo: PurchaseSnapshot, val availableProducts: AvailableProducts) : VerificationResult2

  /**
   * Represents verification completed but no valid purchases found.
   */
  data class InvalidPurchases(val message: String, val info: AdditionalInfo = AdditionalInfo()) : VerificationResult2

  /**
   * Represents a verification failure.
   */
  data class Error(val message: String, val errorType: String, val info: AdditionalInfo) : VerificationResult2
}
