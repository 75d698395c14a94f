/*
 * Collects the preference keys for the stored login, user and location objects and the
 * update-cancel version key.
 */
package com.weldaza.winemarket.config

/**
 * Keys under which JsonUtils stores objects. The key names are reachable as properties and as
 * functions, from the object itself or through `instance`.
 */
object StorageKeys {

    @JvmField
    val instance: StorageKeys = this

    @JvmField
    val loginBeanKey: String = "login_bean"

    @JvmField
    val userBeanKey: String = "user_bean"

    @JvmField
    val locationInfoKey: String = "location_info"

    /**
     * Reachable only through getUpdateCancelVersionKey, unlike the keys above, which are also
     * public fields.
     */
    private const val UPDATE_CANCEL_VERSION_KEY = "update_cancel_version"

    fun loginBeanKey(): String = loginBeanKey

    fun getLoginBeanKey(): String = loginBeanKey

    fun userBeanKey(): String = userBeanKey

    fun userInfoKey(): String = userBeanKey

    fun getUserBeanKey(): String = userBeanKey

    fun getUpdateCancelVersionKey(): String = UPDATE_CANCEL_VERSION_KEY

    /** Keys read straight from the preferences. */
    object PrefKeys {
        /**
         * Returns the same key as the outer userBeanKey, so both paths read one stored entry.
         */
        fun getUserBeanKey(): String = userBeanKey
    }
}
