package com.brivirel.android.network

object Constants {

    /**
     * Header name under which BrivirelHeaderInterceptor sends its user agent string.
     */
    const val USER_AGENT_HEADER = "X-UserAgent"
}
