package com.bramerel.edit.free

import android.app.Application
import android.content.Context
import minomex.AppInitializer
import minomex.DownloadManager
import minomex.LaunchState
import minomex.PrivacyPolicy
import minomex.ProcessUtils

class CameraApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        minomex.ActivityHolder.init(this)
        val mainProcess = packageName == ProcessUtils.getProcessName()
        LaunchState.startTime = System.currentTimeMillis()
        LaunchState.status = if (mainProcess) 1 else 2
        LaunchState.enabled = PrivacyPolicy.isAccepted(this)
        // The main process runs the whole start-up; other processes of the app only what initConditional allows.
        if (mainProcess) {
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
