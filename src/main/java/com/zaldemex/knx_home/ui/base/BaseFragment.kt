/*
 * Same pattern for ordinary fragments: subclasses provide mViewModel and getViewBinding, and
 * onCreate stores the factory's binding in mViewBinding, which must not be read before onCreate
 * has run.
 */
package com.zaldemex.knx_home.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VM : ViewModel, VB : ViewBinding> : Fragment() {

    // Initialized for lifecycle of fragment
    protected lateinit var mViewBinding: VB

    protected abstract val mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = getViewBinding()
    }

    abstract fun getViewBinding(): VB
}
