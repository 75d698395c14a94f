package com.weldaza.winemarket.util

import androidx.lifecycle.MutableLiveData

import java.util.HashMap

/**
 * The instance is created lazily on the first getInstance call, through the holder object.
 */
class LiveDataBus private constructor() {
    private val liveDataMap = HashMap<String, MutableLiveData<Any>>()

    companion object {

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
     * There is one LiveData per key whatever clazz is given. The cast is unchecked, so callers
     * using the same key with different types share one object.
     */
    fun <T> getLiveData(key: String, clazz: Class<T>): MutableLiveData<T> {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap[key] = MutableLiveData()
        }
        return liveDataMap[key] as MutableLiveData<T>
    }

}
