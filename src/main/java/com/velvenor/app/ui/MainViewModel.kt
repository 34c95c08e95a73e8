/*
 * Exposes the app-wide home repository to Java callers as a plain field.
 */
package com.velvenor.app.ui

import androidx.lifecycle.ViewModel
import app.repository.HomeRepo
import com.velvenor.app.MyApp

class MainViewModel : ViewModel() {
    @JvmField
    val repository: HomeRepo = MyApp.instance.homeRepo
}
