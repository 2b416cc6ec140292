package com.zaldemex.knx_home.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Base for activities whose binding is created in onCreate, so subclasses can use mViewBinding
 * right after super.onCreate.
 */
abstract class BaseActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    // Initialized for lifecycle of activity
    protected lateinit var mViewBinding: VB

    /**
     * Each subclass supplies this; the base class never reads it.
     */
    protected abstract val mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = getViewBinding()
    }

    /**
     * Called once per onCreate, after super.onCreate; mViewBinding is unset before that.
     */
    abstract fun getViewBinding(): VB
}
