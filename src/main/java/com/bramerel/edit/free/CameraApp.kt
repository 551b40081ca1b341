package com.bramerel.edit.free

import android.app.Application
import android.content.Context

class CameraApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: CameraApp

        @JvmStatic
        fun getInstance(): CameraApp = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}
