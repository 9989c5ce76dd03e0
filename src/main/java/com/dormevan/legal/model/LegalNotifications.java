/*
 * Immutable value pair of two flags, one for terms of service and one for the privacy policy, with
 * equality, hashing and text form all covering both flags.
 */
package com.dormevan.legal.model;

public final class LegalNotifications {

  private final boolean shouldNotifyTermsOfService;

  private final boolean shouldNotifyPrivacyPolicy;

  public LegalNotifications(boolean shouldNotifyTermsOfService, boolean shouldNotifyPrivacyPolicy) {
    this.shouldNotifyTermsOfService = shouldNotifyTermsOfService;
    this.shouldNotifyPrivacyPolicy = shouldNotifyPrivacyPolicy;
  }

  public final boolean getShouldNotifyTermsOfService() {
    return this.shouldNotifyTermsOfService;
  }

  public final boolean getShouldNotifyPrivacyPolicy() {
    return this.shouldNotifyPrivacyPolicy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof test also returns false for null, so no separate null check is needed.
    if (!(o instanceof LegalNotifications)) return false;

    LegalNotifications other = (LegalNotifications) o;

    if (shouldNotifyTermsOfService != other.shouldNotifyTermsOfService) return false;
    return shouldNotifyPrivacyPolicy == other.shouldNotifyPrivacyPolicy;
  }

  @Override
  public int hashCode() {
    // Order matters here: (true, false) gives 31*1231+1237 = 39398, while (false, true) gives
    // 31*1237+1231 = 39578.
    int result = Boolean.hashCode(shouldNotifyTermsOfService);
    result = 31 * result + Boolean.hashCode(shouldNotifyPrivacyPolicy);
    return result;
  }

  @Override
  public String toString() {
    return "LegalNotifications(shouldNotifyTermsOfService=" + shouldNotifyTermsOfService + ", shouldNotifyPrivacyPolicy=" + shouldNotifyPrivacyPolicy + ")";
  }
}
