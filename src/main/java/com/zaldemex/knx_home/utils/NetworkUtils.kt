/*
 * Exposes one shared LiveData telling whether the device is online, and acts as its own
 * connectivity callback. The first getNetworkLiveData call registers that callback. Every call
 * also posts a fresh snapshot, which is true when any network reports internet capability. After
 * that, onAvailable and onLost post true or false, so all callers observe the same value.
 */
package com.zaldemex.knx_home.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object NetworkUtils : ConnectivityManager.NetworkCallback() {
    private val networkLiveData = MutableLiveData<Boolean>()
    private var registered = false

    fun getNetworkLiveData(context: Context): LiveData<Boolean> {

        val connectivityManager =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // This callback is registered on the first call only; registering it again throws.
        if (!registered) {
            // From API 24 only the default network is tracked. Older versions register a request
            // that has the default capabilities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(this)
            } else {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(), this
                )
            }
            registered = true
        }
        var isOnline = false
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                isOnline = true
            }
        }
        networkLiveData.postValue(isOnline)

        return networkLiveData
    }

    override fun onAvailable(network: Network) {
        networkLiveData.postValue(true)
    }

    override fun onLost(network: Network) {
        networkLiveData.postValue(false)
    }
}
