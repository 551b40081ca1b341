package com.bramerel.edit.free

import android.app.Application
import android.content.Context
import minomex.AppInitializer
import minomex.DownloadManager
import minomex.ProcessUtils

class CameraApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        minomex.ActivityHolder.init(this)
        // The main process runs the whole start-up; other processes of the app only what initConditional allows.
        if (packageName == ProcessUtils.getProcessName()) {
            AppInitializer().initMain(this)
        } else {
            AppInitializer().initConditional(this)
        }
    }

    companion object {
        private lateinit var instance: CameraApp

        /** When start-up last recorded the app waking, in milliseconds. */
        @JvmField
        var registerWakeTime: Long = 0L

        @JvmStatic
        fun getInstance(): CameraApp = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** Starts the download service, or schedules its job, for the downloads that wait. */
        fun startServices() {
            DownloadManager.getInstance(getAppContext()).startService(false, false)
        }
    }
}
