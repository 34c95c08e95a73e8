/*
 * Runs the app as a scripted session rather than an assertion test. It starts one activity,
 * applies each script line to the topmost dialog or activity, and lets the looper, clock and
 * background threads run after every step. After each step it prints the visible texts, new toasts
 * and started intents. Intents for the app's own activities are built and pushed onto screens; any
 * other intent is kept so a later scan step can answer it. Finished activities are dropped, and
 * the last entry in screens is always the one that steps act on.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.velvenor.app.Stub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start: Robolectric is the host. Runs the stand-in server, starts an activity as the device
 * would (-Dactivity=CLASS, default the launcher; -Ddevice=tv for a TV), then plays the user's input
 * from -Dscript=FILE, one step a line: type ID TEXT, click ID, focus ID, scan CODE, back, screen.
 * After each step it prints what the screen shows and saves target/start/step-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartDriver {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Activities in the order they were opened; show removes the finished ones.
     */
    private val screens = ArrayList<Activity>()
    /**
     * The last intent aimed at another app; a scan step returns its result to it. It stays null
     * until one is started.
     */
    private var scanner: Intent? = null
    /**
     * The number of toasts already reported, so only a newer toast is printed.
     */
    private var toasts = 0

    @Test
    fun start() {
        Stub.start()
        if (System.getProperty("device") == "tv") {
            // A 960 by 540 dp landscape screen with the television UI mode.
            RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television")
            // A TV is driven by its remote's keys, never in touch mode.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        val name = System.getProperty("activity").orEmpty()
        // With no -Dactivity the launcher intent is used; otherwise the named class is started
        // directly.
        open(if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!! else Intent().setClassName(app, name))
        show(0, "start")
        val script = System.getProperty("script").orEmpty()
        // Blank lines are skipped, and with no script a single "screen" step prints the state
        // again.
        val steps = if (script.isEmpty()) listOf("screen") else File(script).readLines().filter { it.isNotBlank() }
        steps.forEachIndexed { n, line ->
            val (command, id, text) = (line.trim().split(" ", limit = 3) + listOf("", "")).take(3)
            // Taken before the step; activities started by the step only join screens in show.
            val top = screens.last()
            when (command) {
                "type" -> (view(id) as TextView).text = text
                "click" -> view(id).performClick()
                "focus" -> view(id).requestFocus()
                "scan" -> shadowOf(top).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", id))
                "back" -> dialogs().lastOrNull()?.onBackPressed() ?: top.onBackPressed()
                "screen" -> {}
                else -> println("unknown step: $line")
            }
            settle()
            show(n + 1, line)
        }
    }

    private fun open(intent: Intent) {
        // Unchecked cast; a class that is not an Activity fails when Robolectric builds it.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        screens.add(activity)
        settle()
    }

    /** Lets the app's work run, with the clock moving on 4 s. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * The shown-dialog list keeps dismissed dialogs, so only those still showing are kept.
     */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun view(idName: String): View {
        // Looks the name up as an app id first, then as a platform id such as button1.
        // getIdentifier gives 0 when a name is missing, so first throws when neither exists.
        val id = listOf(app.packageName, "android").map { app.resources.getIdentifier(idName, "id", it) }.first { it != 0 }
        // Dialogs are searched newest first and then the activity, so an id present in both
        // resolves to the top dialog.
        return (dialogs().reversed().map { it.window!!.decorView } + screens.last().window.decorView)
            .firstNotNullOfOrNull { it.findViewById(id) } ?: error("no view $idName on screen")
    }

    private fun show(n: Int, step: String) {
        println("== step $n: $step")
        // Drains every started intent; opening one runs settle, and any activity started then is
        // picked up by the same loop.
        var started = shadowOf(app).nextStartedActivity
        while (started != null) {
            println("started: ${started.component?.className ?: "${started.action} ${started.dataString.orEmpty()}"}")
            if (started.component?.packageName == app.packageName) open(started) else scanner = started
            started = shadowOf(app).nextStartedActivity
        }
        screens.removeAll { it.isFinishing }
        // println returns Unit, so this prints the note and ends the step when every activity has
        // finished.
        val top = screens.lastOrNull() ?: return println("(no activity left)")
        println("activity: ${top.javaClass.simpleName}")
        texts(top.window.decorView, "  ")
        dialogs().forEach { println("  dialog:"); texts(it.window!!.decorView, "    ") }
        if (ShadowToast.shownToastCount() > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        val root = top.window.decorView
        val file = File("target/start/step-$n.png").apply { parentFile.mkdirs() }
        try {
            // A window that was never laid out has zero size, and createBitmap throws; the catch
            // turns that into a printed note.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            for (dialog in dialogs().map { it.window!!.decorView }) {
                // Each dialog is drawn centred over the activity, and setMatrix(null) undoes the
                // shift before the next one.
                canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
                dialog.draw(canvas)
                canvas.setMatrix(null)
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: RuntimeException) {
            println("(no picture: $e)")
        }
    }

    private fun texts(view: View, indent: String) {
        // isShown is false for a hidden view or one under a hidden parent, so whole hidden
        // subtrees are skipped.
        if (!view.isShown) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            // Views without an id print "-".
            val id = if (view.id > 0) app.resources.getResourceEntryName(view.id) else "-"
            // An empty field prints its hint in parentheses instead.
            println("$indent$id: ${view.text.ifEmpty { "(${view.hint})" }}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), indent) }
    }
}
