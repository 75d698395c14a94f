/*
 * Process-wide registry that maps string keys to shared MutableLiveData instances. Each lookup
 * creates the LiveData for its key on first use, so every caller asking for that key gets the same
 * object. The typed variants differ only by an unchecked cast.
 */
package com.weldaza.winemarket.util

import androidx.lifecycle.MutableLiveData

import java.util.HashMap

class LiveDataBus private constructor() {
    /**
     * One entry per key, created lazily, never removed.
     */
    private val liveDataMap = HashMap<String, MutableLiveData<Any>>()

    companion object {

        // The field and getInstance both return the same holder-created object.
        @JvmField
        val instance: LiveDataBus = SingletonHolder.instance

        @JvmStatic
        fun getInstance(): LiveDataBus {
            return SingletonHolder.instance
        }

        private object SingletonHolder {
            val instance = LiveDataBus()
        }
    }


    fun getLiveData(key: String): MutableLiveData<Any> {
        return getLiveData(key, Any::class.java)
    }

    /**
     * clazz plays no part in the lookup; the cast is unchecked, so one key asked for as two types
     * yields the same LiveData, and a wrong type fails only when a value is read.
     */
    fun <T> getLiveData(key: String, clazz: Class<T>): MutableLiveData<T> {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap[key] = MutableLiveData()
        }
        return liveDataMap[key] as MutableLiveData<T>
    }

    fun <T> with(key: String, clazz: Class<T>): MutableLiveData<T> {
        return getLiveData(key, clazz)
    }

    fun with(key: String): MutableLiveData<Any> {
        return getLiveData(key)
    }

    fun getUntypedLiveData(key: String): MutableLiveData<Any> {
        return getLiveData(key)
    }

}

/**
 * The typed forms that callers write with a type argument (getLiveData<String>(key)); the member
 * forms without one give MutableLiveData<Any>. There is one LiveData per key either way.
 */
fun <T> LiveDataBus.getLiveData(key: String): MutableLiveData<T> {
    @Suppress("UNCHECKED_CAST")
    return getLiveData(key, Any::class.java) as MutableLiveData<T>
}

/**
 * Same lookup and cast as the getLiveData extension above.
 */
fun <T> LiveDataBus.with(key: String): MutableLiveData<T> {
    @Suppress("UNCHECKED_CAST")
    return getLiveData(key, Any::class.java) as MutableLiveData<T>
}
