/*
 * Exposes four API base URLs as computed companion properties; each getter returns a string
 * constant rather than reading a stored field.
 */
package com.privelio.itranslate.app.di

abstract class ApiUrlConfig {

    companion object {

        val apiUrlPrimary
            get() = "https://ssl-api.app.example"

        val apiUrlSecondary
            get() = "https://ssl-api.app.example"

        val apiUrlTertiary
            get() = "https://ssl-api.app.example"

        val apiUrlQuaternary
            get() = "https://ssl-api.app.example"

    }

}
