/*
 * Application class whose onCreate builds preferences, one API client, the Room database and the
 * repositories. The server URL is read from preferences only here, so a later change reaches the
 * client only in a new process.
 */
package com.velvenor.app

import android.app.Application
import androidx.room.Room
import app.dao.ContentDao
import app.prefs.AppPreferences
import app.remote.ApiService
import app.repository.AuthRepo
import app.repository.HomeRepo
import app.repository.LiveRepo
import com.velvenor.app.data.AppDatabase

/** Creates the app's shared parts once; screens and view models take them from [instance]. */
class MyApp : Application() {
    lateinit var prefs: AppPreferences
    lateinit var database: AppDatabase
    lateinit var contentDao: ContentDao
    lateinit var authRepo: AuthRepo
    lateinit var homeRepo: HomeRepo
    lateinit var liveRepo: LiveRepo

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else, so code run during the rest of onCreate can already use
        // instance.
        instance = this
        prefs = AppPreferences(this)
        val apiService = ApiService.create(prefs.getUrl())
        // allowMainThreadQueries lets DAO calls run on the UI thread, where Room would otherwise
        // throw.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "content.db")
            .allowMainThreadQueries()
            .build()
        contentDao = database.contentDao()
        authRepo = AuthRepo(apiService)
        homeRepo = HomeRepo(apiService, prefs, contentDao)
        liveRepo = LiveRepo(apiService, prefs, contentDao)
    }

    companion object {
        lateinit var instance: MyApp
    }
}
