/*
 * Each key maps to one MutableLiveData of Event records with a rising id. post stamps the next id
 * on the main thread, and subscribe remembers the id current at registration, so the value that
 * LiveData replays to a new observer is dropped. Posts made while an owner is inactive collapse to
 * the latest one when it becomes active.
 */
package com.obraren.tool.core.bus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Event bus by key, on LiveData: a value posted under a key reaches the observers of that key
 * while their owner is active. An observer sees only the values posted after it was registered,
 * and only those of the type it observes.
 * The other names the code gives it (Bus, BusManager, BusUtils, EventBus, LiveDataBus,
 * LiveEventBus) are this class.
 */
object MessageBus {

    private class Event(val id: Long, val value: Any?)

    private val channels = HashMap<String, MutableLiveData<Event>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastId = 0L

    @Synchronized
    private fun channel(key: String): MutableLiveData<Event> = channels.getOrPut(key) { MutableLiveData() }

    @JvmStatic
    fun post(key: String, value: Any?) {
        // Posts from other threads are re-posted to the main looper, since setValue must run
        // there, and this keeps ids in call order.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { post(key, value) }
            return
        }
        channel(key).value = Event(++lastId, value)
    }

    @PublishedApi
    internal fun subscribe(key: String, owner: LifecycleOwner, receiver: (Any?) -> Unit) {
        val channel = channel(key)
        // With lastId 5 at registration, the replayed event 5 is ignored and event 6 is delivered;
        // LiveData.observe itself must be called on the main thread.
        val registeredAfter = lastId
        channel.observe(owner, Observer { event -> if (event.id > registeredAfter) receiver(event.value) })
    }

    inline fun <reified T> observe(key: String, owner: LifecycleOwner, observer: Observer<in T>) =
        subscribe(key, owner) { if (it is T) observer.onChanged(it) }

    inline fun <reified T> observe(key: String, owner: LifecycleOwner, noinline block: (T) -> Unit) =
        subscribe(key, owner) { if (it is T) block(it) }

    /**
     * The JVM name keeps this from clashing with the inline observe, whose function parameter
     * erases to the same signature.
     */
    @JvmName("observeText")
    fun observe(key: String, owner: LifecycleOwner, block: (String) -> Unit) = observe<String>(key, owner, block)

    fun observeInt(key: String, owner: LifecycleOwner, block: (Int) -> Unit) = observe<Int>(key, owner, block)

    fun observeString(key: String, owner: LifecycleOwner, block: (String) -> Unit) = observe<String>(key, owner, block)
}
