package com.dormevan.pico

import android.content.Context
import com.dormevan.pico.data.trackingSettings.repository.SharedPreferencesTrackingSettings
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.picox.persistence.internal.dao.PicoXEventDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/** The tests' pico client: events kept in the given store, uploads aimed at a closed local port. */
fun localPico(context: Context, dao: PicoXEventDao) = PicoConfigHolder(
    config = PicoConfigHolder.PicoConfig(
        appName = "app",
        baseUrl = "http://127.0.0.1:9/",
        userIds = mapOf("installation" to "test"),
        userInfo = PicoNetworkBaseUserInfo(PicoNetworkDeviceInfo("35", "15", "build", 6.1, "maker", "model"), "en", "3.2"),
    ),
    dao = dao,
    trackingSettings = SharedPreferencesTrackingSettings(context.getSharedPreferences("pico", Context.MODE_PRIVATE)),
    httpClient = OkHttpClient(),
    scope = CoroutineScope(Dispatchers.Unconfined),
)
