/*
 * Exception carrying a fixed message that user authentication is required.
 */
package com.cynolor.subscriptionkit.user.api

class UserAuthenticationRequiredException : Exception("User authentication required")
