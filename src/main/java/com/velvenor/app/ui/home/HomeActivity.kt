/*
 * Hosts SettingsFragment in the content area and gives its fragments the shared preferences and
 * this activity's MainViewModel.
 */
package com.velvenor.app.ui.home

import android.os.Bundle
import androidx.activity.viewModels
import app.prefs.AppPreferences
import app.ui.auth.active.BaseActivity
import app.ui.settings.SettingsFragment
import com.velvenor.app.MyApp
import com.velvenor.app.ui.MainViewModel

class HomeActivity : BaseActivity() {
    private val mainViewModel: MainViewModel by viewModels()

    fun getSessionManager(): AppPreferences = MyApp.instance.prefs

    fun getViewModel(): MainViewModel = mainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the first one, so a second copy never appears.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
        }
    }
}
