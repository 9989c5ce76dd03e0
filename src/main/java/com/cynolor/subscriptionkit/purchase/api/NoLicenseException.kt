/*
 * Defines an exception type that carries no message or cause; callers can tell it apart only by
 * its type.
 */
package com.cynolor.subscriptionkit.purchase.api

class NoLicenseException: Exception()
