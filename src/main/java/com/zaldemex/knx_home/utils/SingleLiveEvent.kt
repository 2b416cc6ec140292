package com.zaldemex.knx_home.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value once: an observer that starts observing later does not get
 * a value that was already delivered. An owner's new observer replaces that owner's earlier
 * observers, so the latest one gets the next value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Drops this owner's earlier wrappers. Observers of other owners still share one pending
        // flag, so only the first wrapper that runs gets the value.
        removeObservers(owner)
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        // Marked before dispatch so the wrapper sees the value as pending during super.setValue. A
        // value set while nobody observes is delivered to the next observer.
        pending.set(true)
        super.setValue(value)
    }
}
