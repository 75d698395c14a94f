/*
 * An RxJava Consumer that parses each JSON string into a GameVersion with Gson, logs it and passes
 * it to callback.
 */
package com.weldaza.winemarket.ui.game.download

import android.util.Log
import com.weldaza.winemarket.bean.GameVersion
import com.google.gson.Gson
import io.reactivex.functions.Consumer
class VersionParser(private val callback: (GameVersion) -> Unit) : Consumer<String> {
    override fun accept(s: String?) {
        val gameVersion = Gson().fromJson(s, GameVersion::class.java)
        Log.e("---------game_version", gameVersion.toString())
        callback(gameVersion)
    }
}
