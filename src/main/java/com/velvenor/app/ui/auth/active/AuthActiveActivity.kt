/*
 * Runs an activation screen that takes a code from saved preferences, a barcode scan or a text
 * field, sends it with the device's MAC address and Android ID to the view model, and plays a
 * bundled intro video while the request runs. Leaving for LiveZalPlayer needs two events:
 * authSucceeded is set by a Success state and canLaunch by the player callback reporting playback
 * state 4. Whichever of the two arrives second starts the next activity and finishes this one.
 * Error states release the player, and onStop and onStart restart an intro that was cut short.
 * attachBaseContext applies the saved language before any layout is inflated.
 */
package com.velvenor.app.ui.auth.active

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels

import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.liveb2.pp.R
import com.velvenor.app.MyApp
import com.velvenor.app.ui.live.LiveZalPlayer

import app.device.DeviceUtils.getAndroidID
import app.device.DeviceUtils.getMacAddress
import app.prefs.AppPreferences
import app.ui.auth.active.ActiveCodeClickListener
import app.ui.auth.active.BaseActivity
import app.ui.auth.active.LoginClickListener
import app.ui.auth.active.RawIntroDataSource
import app.ui.auth.active.ScanClickListener
import app.ui.auth.active.ShowKeyboardClickListener
import app.utils.AuthState
import app.utils.ContextUtils
import app.utils.LocaleContextWrapper

import f.d.a.b.h1.v
import f.d.a.b.l1.n_2
import f.d.a.b.l1.p
import f.d.a.b.n1.t
import f.d.a.b.p0
import f.d.a.b.s
import f.d.a.b.v0
import f.d.a.b.x
import f.d.a.b.z

import java.util.Locale

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.helper.PermissionHelper

/**
 * Registers itself with the player through e, and with EasyPermissions through the permission and
 * rationale callbacks below.
 */
class AuthActiveActivity : BaseActivity(), p0.a, t, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private var playerView: SimpleExoPlayerView? = null
    private var player: v0? = null
    /**
     * The preferences that the application created once.
     */
    var preferencesHelper: AppPreferences = MyApp.instance.prefs
    /**
     * Set only by a Success state and never cleared, so a later end of the intro can still launch.
     */
    private var authSucceeded = false
    /**
     * True once the current intro has reached its end; setupPlayer clears it for each new intro.
     */
    private var canLaunch = false
    /**
     * Carries across onStop and onStart whether an intro was interrupted before its end.
     */
    private var introStopped = false

    private val viewModel: AuthActiveViewModel by viewModels()

    /**
     * Once request code 1 is fully granted and the result is forwarded in
     * onRequestPermissionsResult, EasyPermissions calls this method again, so the clock gets set
     * after a grant.
     */
    @AfterPermissionGranted(1)
    private fun checkPermission() {
        val perms = arrayOf(Manifest.permission.SET_TIME, Manifest.permission.SET_TIME_ZONE)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val time = preferencesHelper.currentTime
            // Needs a stored time; a null currentTime throws here.
            alarmManager.setTime(time!!)
        }else{
            Log.e("else","else")
            val helper = PermissionHelper.newInstance(this)
            val positiveText = helper.context.getString(android.R.string.ok)
            val negativeText = helper.context.getString(android.R.string.cancel)
            if (!EasyPermissions.hasPermissions(helper.context, *perms)) {
                var shouldShowRationale = false
                for (perm in perms) {
                    if (helper.shouldShowRequestPermissionRationale(perm)) {
                        shouldShowRationale = true
                        break
                    }
                }
                if (shouldShowRationale) {
                    // Uses request code 1. Confirming this dialog reaches onRationaleAccepted
                    // below, which finishes the activity.
                    helper.showRequestPermissionRationale("Permission Needed To Set Date", positiveText, negativeText, -1, 1, *perms)
                    return
                }
                // The answer comes back through onRequestPermissionsResult, which hands it to
                // EasyPermissions.
                helper.directRequestPermissions(1, *perms)
                return
            }
            // Already granted: report every permission as granted (0)
            val grantResults = IntArray(perms.size)
            EasyPermissions.onRequestPermissionsResult(1, perms, grantResults, helper.host)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Device type 0 gets the phone layout, which has a scan button; other types get the layout
        // with a keyboard button, and focus goes to the login button.
        if (ContextUtils.getDeviceType(this) == 0) {
            setContentView(R.layout.activity_auth_active_phone)
            findViewById<TextView>(R.id.scanTV).setOnClickListener(ScanClickListener(this))
        } else {
            setContentView(R.layout.activity_auth_active)
            findViewById<TextView>(R.id.loginTV).requestFocus()
            findViewById<TextView>(R.id.showKeyboardTV).setOnClickListener(ShowKeyboardClickListener(this))
        }
        // Registered before any submit, so the Loading state caused by a saved code below reaches
        // this screen.
        viewModel.authState.observe(this) { onAuthStateChanged(it) }
        val activeCode = preferencesHelper.activeCode
        // A saved code is shown and submitted at once, which also starts the intro.
        if (!activeCode.isNullOrEmpty()) {
            findViewById<TextView>(R.id.activeEt).text = preferencesHelper.activeCode
            submitActiveCode()
        } else if (ContextUtils.getDeviceType(this) != 0) {
            findViewById<TextView>(R.id.activeEt).setOnClickListener(ActiveCodeClickListener(this))
        }
        findViewById<TextView>(R.id.loginTV).setOnClickListener(LoginClickListener(this))
    }

    /**
     * The spinner is hidden and the login layout shown first, and each state then changes only
     * what differs. Success launches at once only when the intro has already ended; otherwise e
     * launches when it ends.
     */
    private fun onAuthStateChanged(authState: AuthState) {
        findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.loginEtLayout).visibility = View.VISIBLE
        when (authState) {
            AuthState.Loading -> {
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.loginEtLayout).visibility = View.GONE
            }
            is AuthState.Success -> {
                findViewById<LinearLayout>(R.id.loginEtLayout).visibility = View.GONE
                authSucceeded = true
                if (canLaunch) {
                    checkPermission()
                    startActivity(Intent(this, LiveZalPlayer::class.java))
                    finish()
                }
            }
            is AuthState.Error -> {
                val message = authState.message
                // Error states without a message release the player and show no toast.
                message?.let { ContextUtils.showToast(this, it) }
                releasePlayer()
                findViewById<LinearLayout>(R.id.loginEtLayout).visibility = View.VISIBLE
            }
            // The login layout stays visible from the reset above, so the user can retry.
            AuthState.ConnectionError -> {
                releasePlayer()
                val error = resources.getString(R.string.connection_error)
                ContextUtils.showToast(this, error)
            }
        }
    }

    /**
     * Reads the language through its own AppPreferences instance. With system "en" and saved "de",
     * the default locale and the configuration become "de". An empty saved language, or one
     * already matching, leaves the configuration as it is.
     */
    override fun attachBaseContext(newBase: Context?) {
        val application = MyApp.instance
        val preferencesHelper = AppPreferences(application.applicationContext)
        val selectedLanguage = preferencesHelper.getLanguage()
        val configuration = newBase!!.resources.configuration
        val currentLocale: Locale
        val currentSdk = Build.VERSION.SDK_INT
        currentLocale = if (currentSdk > Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            configuration.locale
        }
        if (selectedLanguage != "" && currentLocale.language != selectedLanguage) {
            val locale = Locale(selectedLanguage)
            Locale.setDefault(locale)
            if (currentSdk >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
            } else {
                configuration.locale = locale
            }
        }
        val context = newBase.createConfigurationContext(configuration)
        val localeContextWrapper = LocaleContextWrapper(context)
        super.attachBaseContext(localeContextWrapper)
    }

    /**
     * Any callback makes the code field unfocusable, not only the end of the intro, until
     * releasePlayer restores focus.
     */
    override fun e(playWhenReady: Boolean, playbackState: Int) {
        findViewById<TextView>(R.id.activeEt).isFocusable = false
        findViewById<TextView>(R.id.activeEt).isFocusableInTouchMode = false
        // 4: playback of the intro has ended
        if (playbackState == 4) {
            canLaunch = true
            if (authSucceeded) {
                checkPermission()
                startActivity(Intent(this, LiveZalPlayer::class.java))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 49374 is the request code the barcode scanner is started with; other request codes
        // give null. A cancelled or failed scan yields an empty result with no text, so nothing
        // is submitted.
        val scanResult: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // holds the scanned text
        val code = scanResult?.contents
        // A scanned code goes through the same submit path as a typed one.
        if (code != null) {
            findViewById<TextView>(R.id.activeEt).text = code
            submitActiveCode()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Lets EasyPermissions dispatch to the callbacks below and to the method annotated with
        // request code 1.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    override fun onRationaleAccepted(requestCode: Int) {
        // Accepting the rationale closes this screen.
        finish()
    }

    override fun onRationaleDenied(requestCode: Int) {

    }

    /**
     * Called on every submit that has a code. It builds the player field from the parts below,
     * shows it in playerView, and opens the raw login_intro resource through RawIntroDataSource.
     * It then registers this activity in player.f_4 and through player.c.h, and releasePlayer
     * later removes it again.
     */
    fun setupPlayer() {
        // A new intro has not ended yet, whatever an earlier one did.
        canLaunch = false
        playerView = findViewById(R.id.playerView)
        playerView?.visibility = View.VISIBLE
        val bandwidthMeter = f.d.a.b.m1.e_2.a
        val defaultTrackSelection = p(null, SparseArray(), 2000, bandwidthMeter, false)
        val defaultTrackSelector = f.d.a.b.j1.a.d_2(defaultTrackSelection)
        val trackSelector = f.d.a.b.j1.c_2(defaultTrackSelector)
        val renderersFactory = z(this)
        val allocator = x()
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        val analyticsCollector = f.d.a.b.z0.a(bandwidthMeter)
        val mediaSourceFactory = p.j(this)
        player = v0(
            this,
            renderersFactory,
            trackSelector,
            allocator,
            null,
            mediaSourceFactory,
            analyticsCollector,
            bandwidthMeter,
            looper)
        playerView?.player = player
        val rawResourceDataSpec = n_2(
            RawResourceDataSource.buildRawResourceUri(R.raw.login_intro), 0)
        val rawResourceDataSource = RawResourceDataSource(this)
        // A failure to open the resource is only printed, and setup carries on.
        try {
            rawResourceDataSource.a(rawResourceDataSpec)
        } catch (e: RawResourceDataSource.a) {
            e.printStackTrace()
        }
        val rawResourceDataSourceFactory = RawIntroDataSource(rawResourceDataSource)

        val mediaSource = v(
            rawResourceDataSource.f_4,
            rawResourceDataSourceFactory,
            f.d.a.b.e1.c0.a.a,
            null,
            null
        )
        player!!.L(mediaSource)
        player!!.b(true)
        playerView?.useController = false
        player!!.W()
        player!!.c.h.addIfAbsent(s.a(this))
        player!!.f_4.add(this)
        playerView?.resizeMode = 3
        player!!.P(2)
    }

    /**
     * Does nothing when player is null, so the calls from error states and onStop do not repeat
     * the work.
     */
    fun releasePlayer() {
        if (player != null) {
            playerView?.visibility = View.GONE
            player!!.W()
            player!!.c.A(this)
            player!!.f_4.remove(this)
            // Clearing the field lets onStop tell whether an intro is still running.
            player!!.M()
            player = null
            // The intro no longer plays, so the code field takes focus again as its layout lets it.
            findViewById<TextView>(R.id.activeEt).isFocusable = true
            findViewById<TextView>(R.id.activeEt).isFocusableInTouchMode = ContextUtils.getDeviceType(this) == 0
        }
    }

    override fun onStart() {
        super.onStart()
        // An intro stopped before its end plays again, so its end can still open the player.
        if (introStopped) {
            introStopped = false
            setupPlayer()
        }
    }

    override fun onStop() {
        // Example: leaving mid-intro with player set and canLaunch false gives true; leaving after
        // the intro ended gives false.
        introStopped = player != null && !canLaunch
        // Released before super.onStop so nothing plays while the screen is hidden.
        releasePlayer()
        super.onStop()
    }

    /**
     * The phone layout reads activeEt. Other layouts read activeEt while it is visible and
     * activeEt2 otherwise. An empty field shows a toast and starts neither player nor request. The
     * emptiness check runs before trimming, so a code of only spaces is sent as an empty string.
     */
    fun submitActiveCode() {
        if (ContextUtils.getDeviceType(this) == 0) {
            if (!findViewById<TextView>(R.id.activeEt).text.isNullOrEmpty()) {
                // The intro starts before the request, so it plays while the request is Loading.
                setupPlayer()
                viewModel.activate(
                    findViewById<TextView>(R.id.activeEt).text.toString().trim(),
                    getMacAddress(),
                    getAndroidID(),
                    "live-p2")
            } else {
                val invalidActiveCode = resources.getString(R.string.invalid_active_code)

                ContextUtils.showToast(this, invalidActiveCode)
            }
        } else {
            if (findViewById<TextView>(R.id.activeEt).visibility == View.VISIBLE) {
                if (!findViewById<TextView>(R.id.activeEt).text.isNullOrEmpty()) {
                    setupPlayer()
                    viewModel.activate(
                        findViewById<TextView>(R.id.activeEt).text.toString().trim(),
                        getMacAddress(),
                        getAndroidID(),
                        "live-p2"
                    )
                } else {
                    val invalidActiveCode = resources.getString(R.string.invalid_active_code)
                    ContextUtils.showToast(this, invalidActiveCode)
                }
            } else {
                if (!findViewById<EditText>(R.id.activeEt2).text.isNullOrEmpty()) {
                    setupPlayer()
                    viewModel.activate(
                        findViewById<EditText>(R.id.activeEt2).text.toString().trim(),
                        getMacAddress(),
                        getAndroidID(),
                        "live-p2")
                } else {
                    val invalidActiveCode = resources.getString(R.string.invalid_active_code)
                    ContextUtils.showToast(this, invalidActiveCode)
                }
            }
        }
    }
}
