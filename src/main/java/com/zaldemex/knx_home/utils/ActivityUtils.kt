/*
 * Activity helpers: toasts and color lookups go through the application context, and viewModelOf
 * gets a ViewModel built by the given factory.
 */
package com.zaldemex.knx_home.utils

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun Activity.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, message, duration).show()
}


fun Activity.getColorRes(id: Int) : Int {
   return ContextCompat.getColor(applicationContext, id)
}

/**
 * ViewModelProvider keeps instances in the activity's store, so repeat calls return the same
 * ViewModel and the factory runs only when none exists yet.
 */
inline fun <reified VM : ViewModel> AppCompatActivity.viewModelOf(factory: ViewModelProvider.Factory): VM {
    val provider = ViewModelProvider(this, factory)
    return provider.get(VM::class.java)
}
