package com.privelio.itranslate.app.start

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command's runner (./start.sh), not part of the test run (its name matches no surefire
 * pattern): starts the app as Android would — the Application from the manifest, then the activity
 * the manifest names as launcher, then each activity that comes on top of the task, and each service
 * the app starts — and prints the texts on the screen on top and saves it as a PNG (system property start.png, default
 * target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartRun {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // The device is online, as a phone would be: Robolectric's network lacks the internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        // The task's activities not yet created, the top last: Android creates only the top one of
        // several started together, and one beneath when the screen above it closes.
        val task = ArrayDeque(listOf(launch.setClassName(app, launcher)))
        var screen: Activity? = null
        var hops = 0
        while (task.isNotEmpty() && hops++ < 5) {
            val intent = task.removeLast()
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            println("Activity: ${activityClass.name}")
            screen = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Robolectric hands the started activities back the latest first.
            val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList().asReversed()
            if (started.isEmpty() && !screen.isFinishing) break
            task.addAll(started)
        }
        // Android runs each service the app starts (one instance each); Robolectric only records them.
        val services = mutableMapOf<String, ServiceController<out Service>>()
        var starts = 0
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            var service = shadowOf(app).nextStartedService
            while (service != null) {
                val serviceClass = Class.forName(service.component!!.className).asSubclass(Service::class.java)
                val controller = services.getOrPut(serviceClass.name) {
                    println("Service: ${serviceClass.name}")
                    Robolectric.buildService(serviceClass, service).create()
                }
                controller.withIntent(service).startCommand(0, ++starts)
                service = shadowOf(app).nextStartedService
            }
            Thread.sleep(100)
        }
        val decor = screen!!.window.decorView
        texts(decor).forEach { println("Text: $it") }
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
