/*
 * Drives the settings entries of HomeActivity under Robolectric. Each test sets the account
 * password to "secret", builds HomeActivity, clicks one entry and checks the dialog, toast,
 * started activity or stored preference that follows. Dialog tests fill fields by id and press
 * tv_ok through submit, which returns the latest toast. One open dialog can therefore be submitted
 * again and again to step through each validation message in order. Tests with the television
 * qualifier fill password fields from an on-screen keyboard dialog instead of typing into them.
 */
package app.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.ui.login.LoginActivity
import com.liveb2.pp.R
import com.velvenor.app.MyApp
import com.velvenor.app.data.model.live.ChannelModel
import com.velvenor.app.ui.home.HomeActivity
import com.velvenor.app.ui.lockCategories.LockCategoriesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val prefs get() = MyApp.instance.prefs
    /**
     * Set by open and read by started, so started only works after open.
     */
    private lateinit var home: HomeActivity

    /** Opens settings as HomeActivity shows them, clicks [button] and returns the dialog it opened. */
    private fun open(button: Int): AlertDialog? {
        // Stored before the activity is built, so every password check in the dialogs compares
        // against "secret".
        prefs.setPassword("secret")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(button).performClick()
        // The click posts its dialog work to the main looper, and idling runs it before the shown
        // dialogs are read.
        idle()
        // Takes the first dialog, not the latest: on TV the keyboard dialog opens on top of the
        // password dialog.
        return ShadowDialog.getShownDialogs().firstOrNull() as AlertDialog?
    }

    /**
     * Runs only what is already due on the main looper and leaves the clock where it is.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gives the text of the latest toast ever shown, so a press that shows no toast returns the
     * previous message.
     */
    private fun AlertDialog.submit(vararg fields: Pair<Int, String>): CharSequence? {
        // The !! fails the test at once if this dialog has no field with that id.
        fields.forEach { (id, text) -> findViewById<EditText>(id)!!.setText(text) }
        findViewById<View>(R.id.tv_ok)!!.performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Each call takes the next activity started from home, or null when none has been started
     * since the last call.
     */
    private fun started() = shadowOf(home).nextStartedActivity

    @Test
    fun theParentalLockOpensOnlyForTheAccountPassword() {
        val dialog = open(R.id.parentalLockTV)!!
        // Only the current password is asked for here, so the new-password field is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.et_new_pass)!!.visibility)
        // A two-letter entry gets the same message as an empty one, and the message is also set as
        // the field's error.
        assertEquals("please write password", dialog.submit(R.id.et_pass to "se"))
        assertEquals("please write password", dialog.findViewById<EditText>(R.id.et_pass)!!.error)
        // The comparison is case-sensitive, so "secreT" is refused and nothing is started.
        assertEquals("wrong password", dialog.submit(R.id.et_pass to "secreT"))
        assertNull(started())
        dialog.submit(R.id.et_pass to "secret")
        assertEquals(LockCategoriesActivity::class.java.name, started().component!!.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun changingThePasswordChecksOldThenNewThenConfirmation() {
        val dialog = open(R.id.changePasswordTV)!!
        val old = R.id.et_pass
        val new = R.id.et_new_pass
        val confirm = R.id.et_confirm_pass
        // Checks run in order: an empty old password is reported even though the new pair is
        // valid.
        assertEquals("please write password", dialog.submit(old to "", new to "abcd", confirm to "abcd"))
        // A wrong old password is reported before the short and mismatched new pair.
        assertEquals("wrong password", dialog.submit(old to "nope", new to "ab", confirm to "xy"))
        // Fields left out keep their last text, so the confirmation is still "xy"; the length
        // message comes before the match check.
        assertEquals("The new password must be at least four letters", dialog.submit(old to "secret", new to "ab"))
        // "abc" against "abC" is reported as a mismatch, so case counts in the confirmation too.
        assertEquals("The password is not match", dialog.submit(new to "abc", confirm to "abC"))
        // None of the failed submits changed the stored password or closed the dialog.
        assertEquals("secret", prefs.password)
        assertTrue(dialog.isShowing)
        // Only the confirmation is typed; the old and new fields still hold "secret" and "abc"
        // from earlier submits.
        assertEquals("Password successfully changed", dialog.submit(confirm to "abc"))
        assertEquals("abc", prefs.password)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun thePlayerChoiceIsSizedForAPhone() {
        val dialog = open(R.id.changePlayerTV)!!
        assertTrue(dialog.isShowing)
        // 350 dp converted to pixels with the screen density; the delta of 1 allows for rounding.
        assertEquals(home.resources.displayMetrics.density * 350, dialog.window!!.attributes.width.toFloat(), 1f)
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvThePlayerChoiceIsWiderAndFocusable() {
        val dialog = open(R.id.changePlayerTV)!!
        // The television qualifier widens the dialog to 450 dp, and both player choices become
        // focusable for a remote.
        assertEquals(home.resources.displayMetrics.density * 450, dialog.window!!.attributes.width.toFloat(), 1f)
        assertTrue(dialog.findViewById<View>(R.id.tv_vlc)!!.isFocusable && dialog.findViewById<View>(R.id.tv_exo)!!.isFocusable)
    }

    @Test
    fun logOutClearsTheSessionAndTheCachedContent() {
        prefs.setActiveCode("ABC123")
        MyApp.instance.contentDao.insertChannel(ChannelModel().apply { stream_id = 1; name = "News" })
        // Clicking log out does the whole job at once: there is no confirmation to press before
        // the checks.
        open(R.id.logoutTV)
        assertNull(prefs.activeCode)
        // The password is cleared to an empty string, while the active code becomes null.
        assertEquals("", prefs.password)
        assertTrue(MyApp.instance.contentDao.allChannels.isEmpty())
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun rateAppOpensTheStoreOrElseItsWebPage() {
        open(R.id.rateAppTV)
        // Activity checks are off at first, so the market intent counts as started even though no
        // store app is installed.
        assertEquals("market://details?id=com.liveb2.pp", started().dataString)

        val web = "https://play.google.com/store/apps/details?id=com.liveb2.pp"
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Registers a browser for the web address only, so that is the one intent that resolves.
        shadowOf(home.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        // With checks on, starting an intent that nothing resolves throws, so the market address
        // fails and the web page is started instead.
        shadowOf(home.application).checkActivities(true)
        home.findViewById<View>(R.id.rateAppTV).performClick()
        assertEquals(web, started().dataString)
    }

    @Test
    fun recordedVideosAreListedOrReportedEmpty() {
        open(R.id.recordedVideosTV)
        // With no records folder, the click only shows this toast.
        assertEquals("Empty Recorded Videos", ShadowToast.getTextOfLatestToast())

        // The list counts files in filesDir/records, so two files give two rows.
        val records = File(home.filesDir, "records").apply { mkdirs() }
        File(records, "a.ts").writeText("a")
        File(records, "b.ts").writeText("b")
        // Clicked directly, because calling open again would build a second HomeActivity.
        home.findViewById<View>(R.id.recordedVideosTV).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_Records)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvThePasswordIsTypedOnTheOnScreenKeyboard() {
        val dialog = open(R.id.parentalLockTV)!!
        // The keyboard dialog opens as soon as the password dialog shows, so it is the latest
        // dialog, while open returned the first.
        val keyboard = ShadowDialog.getLatestDialog() as AlertDialog
        val field = keyboard.findViewById<EditText>(R.id.keyboardEt)!!
        assertEquals("", field.text.toString())
        field.setText("secret")
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The visible TextView shows one star per character, six for "secret", while the typed
        // text goes into et_pass.
        assertEquals("******", dialog.findViewById<TextView>(R.id.et_passTv)!!.text.toString())
        assertEquals("secret", dialog.findViewById<EditText>(R.id.et_pass)!!.text.toString())
        // Out of touch mode, focus moves as it does with a remote. Focusing tv_close first makes
        // the focus on et_passTv a real change, and that change opens the keyboard again.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        dialog.findViewById<View>(R.id.tv_close)!!.requestFocus()
        dialog.findViewById<View>(R.id.et_passTv)!!.requestFocus()
        idle()
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        // The reopened keyboard starts from the text already entered, so confirming it keeps the
        // same password.
        assertEquals("secret", again.findViewById<EditText>(R.id.keyboardEt)!!.text.toString())
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("secret", dialog.findViewById<EditText>(R.id.et_pass)!!.text.toString())
        dialog.findViewById<View>(R.id.tv_ok)!!.performClick()
        assertEquals(LockCategoriesActivity::class.java.name, started().component!!.className)
    }
}
