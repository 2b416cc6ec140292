/*
 * Application class that records itself in a static field as soon as it is constructed, so any
 * code can reach the application context through the companion object. On start it installs the
 * Android log adapter and picks the day or night theme once.
 */
package com.zaldemex.knx_home

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.zaldemex.knx_home.utils.isNight
import com.maltaisn.icondialog.pack.IconPack
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class KnxHomeApp : Hilt_KnxHomeApp() {
    var iconPack: IconPack? = null

    companion object {
        private var mInstance: KnxHomeApp? = null
        fun getInstance(): KnxHomeApp? {
            return this.mInstance
        }

        fun setInstance(instance: KnxHomeApp?) {
            mInstance = instance
        }

        /**
         * Returns the application context
         *
         * @return application context
         */
        fun applicationContext(): Context {
            // Throws a NullPointerException if no instance has been recorded, for example after
            // setInstance(null).
            return getInstance()!!.applicationContext
        }
    }

    init {
        mInstance = this
    }

    /**
     * Sets up logging and picks the night mode based on the current time.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.addLogAdapter(AndroidLogAdapter())
        // The mode is chosen only here, at process start.
        AppCompatDelegate.setDefaultNightMode(if (isNight()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }
}
