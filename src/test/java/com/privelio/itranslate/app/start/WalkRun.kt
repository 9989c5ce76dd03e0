/*
 * Explores the app under Robolectric, depth first. It opens the launcher activity, or the class
 * named by walk.start. For each screen it dumps the views with ScreenCheck, taps every visible
 * clickable view, reports any dialog a tap shows and follows the activities a tap starts until the
 * depth runs out. Dumps go to numbered files and every event goes to walk.log in the walk.dir
 * folder. The seen set is shared by the whole walk, so each activity class or action is opened at
 * most once.
 */
package com.privelio.itranslate.app.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Exploration: taps every control of each screen reached from the start, to a depth, and dumps each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class WalkRun {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File(System.getProperty("walk.dir", "target/walk"))
    private val seen = mutableSetOf<String>()
    /**
     * Prefix of each dump file. report reads it and then increments it, so the files sort in the
     * order the screens were reached.
     */
    private var n = 0
    private val log = File(out, "walk.log").also { it.parentFile.mkdirs() }.printWriter()
    /**
     * Hides Kotlin's println inside this class, so every message goes to walk.log and is flushed
     * at once.
     */
    private fun println(line: String) { log.println(line); log.flush() }
    private val skip = System.getProperty("walk.skip", "ProActivity,RestoreSubscriptionActivity,LegalUpdatesActivity").split(",")

    private fun idle() { repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) } }

    private fun report(label: String, root: View) {
        // Characters other than letters, digits, underscore, dot and dash become underscores, and
        // the label is cut to 80 characters. With n = 3, the label "/MainActivity>ok" gives
        // "03-_MainActivity_ok.txt".
        val file = File(out, "%02d-%s.txt".format(n++, label.replace(Regex("[^A-Za-z0-9_.-]"), "_").take(80)))
        ScreenCheck.dump(root, file)
        val faults = ScreenCheck.faults(root)
        println("SCREEN $label -> ${file.name}")
        faults.forEach { println("  FAULT $it") }
    }

    private fun clickables(root: View): List<View> = ScreenCheck.views(root).filter { it.isShown && it.isClickable && it.width > 0 }.toList()

    private fun open(intent: Intent): Activity? {
        // Skipping compares the simple class name. An intent with no component passes this check,
        // then fails on the !! below inside runCatching and opens nothing.
        if (intent.component?.className?.substringAfterLast('.') in skip) { println("  SKIP ${intent.component?.className}"); return null }
        val cls = runCatching { Class.forName(intent.component!!.className).asSubclass(Activity::class.java) }.getOrNull() ?: return null
        return runCatching { Robolectric.buildActivity(cls, intent).setup().get().also { idle() } }.onFailure { println("  OPEN FAIL ${cls.simpleName}: $it") }.getOrNull()
    }

    /** Taps each control of the activity, reports what each opens; goes on into new activities to the depth. */
    private fun explore(activity: Activity, path: String, depth: Int) {
        val label = "$path/${activity.javaClass.simpleName}"
        report(label, activity.window.decorView)
        if (depth == 0) return
        val ids = clickables(activity.window.decorView).map { ScreenCheck.name(it) }.distinct()
        for (id in ids) {
            // The view is looked up again before each tap because an earlier tap may have rebuilt
            // the tree; a name no longer present is skipped.
            val v = clickables(activity.window.decorView).firstOrNull { ScreenCheck.name(it) == id } ?: continue
            // Remembering the latest dialog keeps one shown by an earlier tap from being reported
            // again.
            val before = ShadowDialog.getLatestDialog()
            runCatching { ScreenCheck.tap(activity.window.decorView, v); idle() }.onFailure { println("  TAP FAIL $id: $it") }
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog !== before && dialog.isShowing) {
                dialog.window?.decorView?.let { report("$label>$id>dialog", it) }
                dialog.dismiss(); idle()
            }
            // Drains the queue of intents the tap started; nextStartedActivity gives null when the
            // queue is empty, which ends the sequence.
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            for (intent in started) {
                val key = intent.component?.className ?: intent.action ?: continue
                if (!seen.add(key)) continue
                println("  $id opens $key")
                open(intent)?.let { explore(it, "$label>$id", depth - 1) }
            }
            if (activity.isFinishing) { println("  $id closes ${activity.javaClass.simpleName}"); break }
        }
        report("$label-after", activity.window.decorView)
    }

    @Test
    fun walk() {
        val depth = System.getProperty("walk.depth", "2").toInt()
        val start = System.getProperty("walk.start")
        val intent = if (start != null) Intent().setClassName(app, start)
            else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app,
                app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0).first().activityInfo.name)
        val first = open(intent)!!
        // A launcher that immediately starts other screens has those screens explored instead. If
        // it starts nothing, the launcher intent itself is opened again and explored.
        val started = generateSequence { shadowOf(first).nextStartedActivity }.toList()
        println("launcher opens ${started.map { it.component?.className }}")
        for (i in started.ifEmpty { listOf(intent) }) { seen += i.component!!.className; open(i)?.let { explore(it, "", depth) } }
    }
}
