/*
 * Adds a header describing the app and device to every outgoing request, building its value afresh
 * on each call.
 */
package com.brivirel.android.network

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

open class BrivirelHeaderInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val packageName = context.packageName
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        val version = packageInfo.versionName
        val sdkInt = Build.VERSION.SDK_INT
        // From Android P on, longVersionCode is used; earlier releases only have the int
        // versionCode. A result looks like com.example.app/vn:2.1/vc:42/a:30/d:<model>.
        val versionCode = if (sdkInt >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
        val userAgent = "$packageName/vn:$version/vc:$versionCode/a:$sdkInt/d:${Build.MODEL}"
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(Constants.USER_AGENT_HEADER, userAgent)
                .build()
        )
    }
}
