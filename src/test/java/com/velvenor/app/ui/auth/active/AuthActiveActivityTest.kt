/*
 * Tests the activation screen under Robolectric against the server Stub starts. A code is typed,
 * scanned or stored, authState goes Loading and then Success or an error, and on success the
 * account is written to prefs. Opening LiveZalPlayer needs both Success and the end of the intro
 * clip. The v0 player ends that clip PLAY_MS after preparing, and the tests either move the looper
 * clock past it with introEnds or call the activity's e(true, 4), the call v0 makes when its clip
 * ends. LoginActivity's user-name path is tested here too.
 */
package com.velvenor.app.ui.auth.active

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.remote.ApiService
import app.ui.login.LoginActivity
import app.utils.AuthState
import com.liveb2.pp.R
import com.velvenor.app.MyApp
import com.velvenor.app.Stub
import com.velvenor.app.ui.live.LiveZalPlayer
import f.d.a.b.v0
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthActiveActivityTest {
    private val prefs get() = MyApp.instance.prefs

    @Before
    fun startServer() = Stub.start()

    /**
     * setup takes the activity through create, start, resume and making it visible.
     */
    private fun launch() = Robolectric.buildActivity(AuthActiveActivity::class.java).setup().get()

    private fun AuthActiveActivity.state() = ViewModelProvider(this)[AuthActiveViewModel::class.java].authState

    /**
     * Submits as a user would; the request then runs in the background and is awaited with
     * Stub.waitFor.
     */
    private fun AuthActiveActivity.submit(code: String) {
        findViewById<TextView>(R.id.activeEt).text = code
        findViewById<View>(R.id.loginTV).performClick()
    }

    /**
     * Moves the main looper clock forward PLAY_MS, which runs the end-of-clip callback that v0.L
     * posted with that delay.
     */
    private fun introEnds() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(v0.PLAY_MS))

    /**
     * Takes the next activity this one started and gives its class name, or null if there is none.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun activationStoresTheAccountAndOpensThePlayerOnceTheIntroEnds() {
        val activity = launch()
        activity.submit("ABC123")
        // Loading is set at once on submit, before the server answers.
        assertSame(AuthState.Loading, activity.state().value)
        Stub.waitFor { activity.state().value === AuthState.Success }
        assertEquals(listOf("ABC123", "ABC123", "live-p2"), listOf(prefs.activeCode, prefs.userName, prefs.password))
        // Success alone does not navigate; the player opens only after the intro ends.
        assertNull(activity.started())
        introEnds()
        assertEquals(LiveZalPlayer::class.java.name, activity.started())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anIntroEndingBeforeTheResultWaitsForIt() {
        val activity = launch()
        activity.submit("ABC123")
        // Ends the intro before the answer arrives, so the player opens as soon as Success comes,
        // with no further clock movement.
        activity.e(true, 4)
        assertNull(activity.started())
        Stub.waitFor { activity.state().value === AuthState.Success }
        assertEquals(LiveZalPlayer::class.java.name, activity.started())
    }

    @Test
    fun anIntroStoppedByLeavingPlaysAgainOnReturn() {
        val screen = Robolectric.buildActivity(AuthActiveActivity::class.java).setup()
        val activity = screen.get()
        activity.submit("ABC123")
        // Leaves the screen while the request is pending. The intro plays again on return, so
        // nothing opens until a full PLAY_MS has passed.
        screen.pause().stop()
        Stub.waitFor { activity.state().value === AuthState.Success }
        screen.start().resume()
        assertNull(activity.started())
        introEnds()
        assertEquals(LiveZalPlayer::class.java.name, activity.started())
    }

    @Test
    fun aCodeRetypedAfterAnErrorCanBeFocusedAndWaitsForItsOwnIntro() {
        val activity = launch()
        activity.submit("NOPE")
        // This intro end happens during the failed attempt and must not count for the code typed
        // next.
        activity.e(true, 4)
        Stub.waitFor { activity.state().value is AuthState.Error }
        val field = activity.findViewById<TextView>(R.id.activeEt)
        assertTrue(field.isFocusable && field.isFocusableInTouchMode)
        activity.submit("ABC123")
        Stub.waitFor { activity.state().value === AuthState.Success }
        // Success for the retyped code still waits for a fresh intro end, even though one was
        // reported before.
        assertNull(activity.started())
        introEnds()
        assertEquals(LiveZalPlayer::class.java.name, activity.started())
        // The player is started only once.
        assertNull(activity.started())
    }

    @Test
    fun failedCodesShowWhyAndKeepTheInput() {
        val activity = launch()
        // An empty code is refused on the screen itself: no request is made, so the state stays
        // null.
        activity.submit("")
        assertEquals(activity.getString(R.string.invalid_active_code), ShadowToast.getTextOfLatestToast())
        assertNull(activity.state().value)

        activity.submit("NOPE")
        Stub.waitFor { activity.state().value is AuthState.Error }
        // The server's message is shown as a toast, the typed code stays, and the input row stays
        // visible for a retry.
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast())
        assertEquals("NOPE", activity.findViewById<TextView>(R.id.activeEt).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginEtLayout).visibility)

        // OLD123 gets "Account expired". The code is not stored, and nothing opens even after the
        // intro ends.
        activity.submit("OLD123")
        Stub.waitFor { ShadowToast.getTextOfLatestToast() == "Account expired" }
        assertNull(prefs.activeCode)
        introEnds()
        assertNull(activity.started())
    }

    @Test
    fun aServerThatIsDownGivesTheConnectionError() {
        // Binding port 0 gets a free port that is closed again at once, so the address refuses
        // connections.
        System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val activity = launch()
        activity.submit("ABC123")
        Stub.waitFor { activity.state().value === AuthState.ConnectionError }
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStoredCodeIsSubmittedAtOnceInTheStoredLanguage() {
        MyApp.instance.prefs.setActiveCode("ABC123")
        MyApp.instance.prefs.setLanguage("fr")
        val activity = launch()
        // The stored language is applied to the activity's configuration when it is created.
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        assertEquals("ABC123", activity.findViewById<TextView>(R.id.activeEt).text.toString())
        // The stored code is filled in and sent with no click.
        Stub.waitFor { activity.state().value === AuthState.Success }
    }

    @Test
    fun aScannedCodeIsSubmitted() {
        val activity = launch()
        activity.findViewById<View>(R.id.scanTV).performClick()
        val scanner = shadowOf(activity).nextStartedActivity
        // Scanning starts the barcode library's capture activity, and its result comes back
        // through receiveResult with the SCAN_RESULT extra.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.component!!.className)
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "ABC123"))
        assertEquals("ABC123", activity.findViewById<TextView>(R.id.activeEt).text.toString())
        Stub.waitFor { activity.state().value === AuthState.Success }
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvTheCodeComesFromTheOnScreenKeyboardOrTheSystemOne() {
        val activity = launch()
        // On TV, clicking the code field opens the on-screen keyboard dialog instead of typing.
        activity.findViewById<View>(R.id.activeEt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keyboard = ShadowDialog.getLatestDialog() as AlertDialog
        keyboard.findViewById<EditText>(R.id.keyboardEt)!!.setText("ABC")
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The keyboard's confirm posts its result to the main looper, so the field only changes
        // after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ABC", activity.findViewById<TextView>(R.id.activeEt).text.toString())

        // Switches to activeEt2 for the system keyboard and hides activeEt; login then reads
        // activeEt2.
        activity.findViewById<View>(R.id.showKeyboardTV).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activeEt).visibility)
        activity.findViewById<EditText>(R.id.activeEt2).setText("ABC123")
        activity.findViewById<View>(R.id.loginTV).performClick()
        Stub.waitFor { activity.state().value === AuthState.Success }
        assertEquals("ABC123", prefs.activeCode)
    }

    @Test
    fun loginChecksTheAccountAndOpensThePlayer() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.userNameEt).setText("demo")
        activity.findViewById<EditText>(R.id.passwordEt).setText("wrong")
        activity.findViewById<View>(R.id.loginBtn).performClick()
        Stub.waitFor { ShadowToast.getTextOfLatestToast() == "Invalid user name or password" }
        assertNull(activity.started())

        activity.findViewById<EditText>(R.id.passwordEt).setText("demo123")
        activity.findViewById<View>(R.id.loginBtn).performClick()
        // Login has no authState to watch here, so success is detected by the activity finishing.
        Stub.waitFor { activity.isFinishing }
        assertEquals(LiveZalPlayer::class.java.name, activity.started())
        assertEquals(listOf("demo", "demo123"), listOf(prefs.userName, prefs.password))
    }
}
