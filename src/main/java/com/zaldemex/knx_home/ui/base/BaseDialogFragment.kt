/*
 * Base for dialogs typed by a ViewModel and a ViewBinding: subclasses supply mViewModel and
 * getViewBinding, which onCreate calls once to fill mViewBinding, so the binding exists only after
 * onCreate.
 */
package com.zaldemex.knx_home.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VM : ViewModel, VB : ViewBinding> : DialogFragment() {

    // Initialized for lifecycle of fragment
    protected lateinit var mViewBinding: VB

    protected abstract val mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = getViewBinding()
    }

    abstract fun getViewBinding(): VB
}
